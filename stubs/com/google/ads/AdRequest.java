// Stand-in for the ad SDK's AdRequest: a request that asks no server for anything.
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}
}
