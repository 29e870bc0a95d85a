package com.caltetix.armyfight;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
