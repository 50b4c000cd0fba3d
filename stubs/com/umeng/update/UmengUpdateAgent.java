// Stand-in for Umeng's update service: no update server is reached. The newest version
// published is only what publish (a test's or a try's own call) sets; update compares it
// with the installed versionCode and answers the listener later, on the main thread.
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

	private static int newestCode;
	private static String newestName;
	private static boolean onlyWifi = true;
	private static UmengUpdateListener updateListener;
	private static UmengDialogButtonListener dialogListener;

	public static void publish(int versionCode, String versionName) {
		newestCode = versionCode;
		newestName = versionName;
	}

	public static void update(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				int installed;
				try {
					installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					installed = 0;
				}
				// Only 0, 1 or 2 can come back here. The Umeng agent can also answer 3 when its
				// update server times out, but this stub never reaches a server.
				int status = 1;
				UpdateResponse response = null;
				// If publish was never called, newestCode stays 0, so each check answers 1 with a
				// null response, where the Umeng agent would ask its update server.
				if (newestCode > installed) {
					response = new UpdateResponse(newestName);
					status = onlyWifi && !onWifi(context) ? 2 : 0;
				}
				if (updateListener != null) {
					updateListener.onUpdateReturned(status, response);
				}
			}
		});
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static void setUpdateOnlyWifi(boolean wifiOnly) {
		onlyWifi = wifiOnly;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage("新版本 " + response.version)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogListener.onClick(5);
					}
				})
				.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialogListener.onClick(7);
					}
				})
				.show();
	}
}
