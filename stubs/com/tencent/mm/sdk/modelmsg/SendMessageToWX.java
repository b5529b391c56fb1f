// Stand-in for the old WeChat SDK SendMessageToWX: the share request and its scenes.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	public static class Req {
		/** Moments; 0 is a chat. */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
