// Stand-in for Umeng's share service: no platform is reached. A share ends with status -101
// (no platform account here) unless a test's own call to setPlatformAccount(true) makes it 200.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UMSocialService {

	private final Set<SnsPostListener> listeners = new LinkedHashSet<SnsPostListener>();
	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage media;
	private boolean platformAccount;

	public void setPlatformAccount(boolean signedIn) {
		platformAccount = signedIn;
	}

	public void registerListener(SnsPostListener listener) {
		listeners.add(listener);
	}

	public void unregisterListener(SnsPostListener listener) {
		listeners.remove(listener);
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Here the listeners are called at once, with no share panel shown, unlike Umeng, whose
	 * openShare opens a panel and reports only after the user picks a platform.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		int status = platformAccount ? 200 : -101;
		List<SnsPostListener> told = new ArrayList<SnsPostListener>(listeners);
		for (SnsPostListener listener : told) {
			listener.onStart();
		}
		for (SnsPostListener listener : told) {
			listener.onComplete(config.platform, status, new SocializeEntity(content, media));
		}
	}
}
