/*
 * Gives the game two static network helpers: one tells whether an active network is connected, the
 * other asks the player in an alert whether to open the system's wireless settings.
 */
package cn.allerix.basketball;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public class NetworkState {

	// 网络是否已连接
	public static boolean isConn(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so the null check returns
		// false there instead of throwing.
		return info != null && info.isConnected();
	}

	// 提示玩家打开网络设置
	public static void setNetworkMethod(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("网络设置提示");
		builder.setMessage("网络连接不可用，是否进行设置？");
		builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The Intent has no FLAG_ACTIVITY_NEW_TASK, so context has to be an Activity,
				// which the AlertDialog.Builder above needs as well.
				context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}
}
