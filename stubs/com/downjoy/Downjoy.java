// Stand-in for the Downjoy sign-in and billing SDK: no Downjoy server is reached.
// Sign-in succeeds only for the account that setAccount (a test's or a try's own call) gives;
// a payment is unpaid unless a test's own call to payNext makes the next one succeed.
package com.downjoy;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class Downjoy {

	private static Downjoy instance;
	private static String accountId;
	private static String accountName;
	private static boolean nextPaid;
	private static int orders;

	private Downjoy() {
	}

	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum, String appKey) {
		if (instance == null) {
			instance = new Downjoy();
		}
		return instance;
	}

	public static Downjoy getInstance() {
		return instance;
	}

	public static void setAccount(String memberId, String username) {
		accountId = memberId;
		accountName = username;
	}

	public static void payNext() {
		nextPaid = true;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	public void setInitLocation(int location) {
	}

	public void resume(Context context) {
	}

	public void pause() {
	}

	public void destroy() {
		instance = null;
	}

	public void openLoginDialog(Context context, CallbackListener listener) {
		if (accountId == null) {
			listener.onLoginError(new DownjoyError(1001, "no account signed in"));
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("dj_mid", accountId);
		bundle.putString("dj_username", accountName);
		bundle.putString("dj_nickname", accountName);
		bundle.putString("dj_token", UUID.randomUUID().toString());
		listener.onLoginSuccess(bundle);
	}

	public void openPaymentDialog(Context context, float money, String productName, String extInfo, CallbackListener listener) {
		String orderNo = String.valueOf(++orders);
		if (nextPaid) {
			nextPaid = false;
			listener.onPaymentSuccess(orderNo);
		} else {
			listener.onPaymentError(new DownjoyError(2001, "unpaid"), orderNo);
		}
	}

	public void logout(Context context, CallbackListener listener) {
		listener.onLogoutSuccess();
	}
}
