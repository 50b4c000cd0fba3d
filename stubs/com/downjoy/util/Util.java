// Stand-in for the Downjoy SDK's helpers: the double-click guard and a plain alert.
package com.downjoy.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.SystemClock;

public class Util {

	private static long lastClick = Long.MIN_VALUE;

	public static boolean isFastDoubleClick() {
		long now = SystemClock.uptimeMillis();
		boolean fast = now >= lastClick && now < lastClick + 500;
		lastClick = now;
		return fast;
	}

	public static void alert(Context context, String text) {
		new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
	}
}
