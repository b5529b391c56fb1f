/*
 * Shares the scratch card page to the WeChat timeline as a webpage message titled shareTitle. The
 * thumbnail comes from the bitmap carried in msg.obj, such as the one the image thread sends, or
 * from the bundled appshare drawable when msg.obj is null.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.share.BitmapBytes;

class ScratchCardShareHandler extends Handler{
	final  XXBScratchCardActivity activity;
ScratchCardShareHandler(XXBScratchCardActivity activity){
		this.activity=activity;
}
	@Override
	public void handleMessage(Message msg) {
		Bitmap bm = null;
		if (msg.obj != null) {
			bm = (Bitmap) msg.obj;
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = activity.shareUrl;
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = activity.shareTitle;
			message.description = "loanapp";
			// BitmapBytes.compressToPng turns the bitmap into the thumbnail bytes the message
			// carries.
			message.thumbData = BitmapBytes.compressToPng(bm, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.appendTimestamp("webpage");
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			// The progress dialog is closed before the request is sent, in both branches.
			activity.progressDialog.dismiss();
			activity.wxApi.sendReq(req);
		}else{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = activity.shareUrl;
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = activity.shareTitle;
			message.description = "loanapp";
			Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(),
					R.drawable.appshare);
			// The fallback decodes the drawable on this handler's thread before compressing it the
			// same way.
			message.thumbData = BitmapBytes.compressToPng(thumb, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = activity.appendTimestamp("webpage");
			req.message = message;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			activity.progressDialog.dismiss();
			activity.wxApi.sendReq(req);
		}
	}
}
