/*
 * Shares a web page link to WeChat through the WeChat SDK. registerApp must run before
 * shareWebpage, because shareWebpage hands the api field to checkWeixinInstalled. After the
 * install check passes, the ShareInfo fields and a PNG thumbnail go into a WXMediaMessage. That
 * message is wrapped in a SendMessageToWX request with a time-based transaction id and the
 * caller's scene.
 */
package com.zalsavan.xuexinbao.utils.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.ShareInfo;
import com.zalsavan.xuexinbao.utils.ToastUtils;

public class WeChatShareHelper {
    private Context context;
    private boolean installed;
    private IWXAPI api;

    public WeChatShareHelper(Context context) {
        this.context = context;
    }

    /**
     * The id is the prefix followed by the current epoch milliseconds. For example, "webpage" at
     * 1700000000000 gives "webpage1700000000000". A null prefix gives the millisecond digits
     * alone.
     */
    public String buildTransactionId(String prefix) {
        if (prefix == null)
            return String.valueOf(System.currentTimeMillis());
        return prefix + System.currentTimeMillis();
    }

    public void registerApp() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareWebpage(ShareInfo info, boolean recycleThumb, Bitmap thumb, int wxScene) {
        if (checkWeixinInstalled(api)) {
            if (info == null) {
                ToastUtils.showToast(context, "分享数据为空");
            } else {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = info.getUrl();
                WXMediaMessage message = new WXMediaMessage(webpage);
                message.title = info.getTitle();
                // A null content gets a fixed default description, so the message never carries a
                // null description.
                if (info.getContent() != null)
                    message.description = info.getContent();
                else
                    message.description = "campuspay";
                // The thumbnail is sent as PNG bytes. With recycleThumb true, the caller's bitmap
                // is recycled here.
                message.thumbData = BitmapBytes.compressToPng(thumb, recycleThumb);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransactionId("webpage");
                req.message = message;
                // wxScene goes into the request unchanged and picks the WeChat target for the
                // share.
                req.scene = wxScene;
                api.sendReq(req);
            }
        }
    }

    /**
     * Both the app being installed and its API support must be true. Otherwise a toast is shown
     * and false is returned. The result is also stored in the installed field.
     */
    public boolean checkWeixinInstalled(IWXAPI wxApi) {
        installed = wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI();
        if (!installed)
            ToastUtils.showToastRes(context, R.string.not_install_weixin);
        return installed;
    }
}
