// Stand-in for the analytics SDK's MobclickAgent (the served 6.x lacks the called members):
// every call is accepted and nothing leaves the machine.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, int value) {
	}

	public static void onEventEnd(Context context, String eventId) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
