// Stand-in for Umeng share's platforms: only the one the app configures.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN
}
