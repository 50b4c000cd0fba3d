// Stand-in for Umeng share's settings: the platform that shares go to.
package com.umeng.socialize.bean;

import android.content.Context;

public class SocializeConfig {

	public SHARE_MEDIA platform;

	public void supportWXPlatform(Context context, String appId, String contentUrl) {
		platform = SHARE_MEDIA.WEIXIN;
	}
}
