/*
 * Stand-in for TalkingData's game analytics, which no registry serves and whose service can't be
 * had: each call writes one line with its values to the Android log, which stands for the service.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
	static final String TAG = "TalkingData";
	private static final String KEY_DEVICE_ID = "deviceId";

	public static void init(Context context, String appId, String channel) {
		Log.i(TAG, "init " + appId + " " + channel);
	}

	/** This device's id: made once, then kept by the app. */
	public static String getDeviceId(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		String deviceId = preferences.getString(KEY_DEVICE_ID, null);
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
			preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
		}
		return deviceId;
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume " + activity.getClass().getSimpleName());
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause " + activity.getClass().getSimpleName());
	}
}
