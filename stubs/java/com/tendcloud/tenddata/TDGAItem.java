/*
 * Stand-in for TalkingData's item tracking, which no registry serves: each call writes its values
 * to the Android log, which stands for the analytics service.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
		Log.i(TalkingDataGA.TAG, "onPurchase " + item + " " + number + " " + price);
	}
}
