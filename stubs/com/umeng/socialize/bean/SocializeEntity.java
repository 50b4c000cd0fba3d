// Stand-in for Umeng share's record of what was shared.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMImage;

public class SocializeEntity {

	public final String content;
	public final UMImage media;

	public SocializeEntity(String content, UMImage media) {
		this.content = content;
		this.media = media;
	}
}
