/*
 * Click handler for the friend share option. It shares the invite webpage with the downloaded
 * thumbnail, or with the bundled appshare drawable when none has arrived yet, and passes 0 where
 * the timeline listener passes 1.
 */
package com.zalsavan.xuexinbao.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.bean.ShareInfo;

class ShareClickListener implements View.OnClickListener {
    private final ShareInfo shareInfo;
    final XXBInviteShareActivity activity;

    ShareClickListener(XXBInviteShareActivity activity, ShareInfo shareInfo) {
        this.activity = activity;
        this.shareInfo = shareInfo;
    }

    @Override
    public void onClick(View view) {
        if (activity.qrBitmap != null) {
            activity.shareHelper.shareWebpage(shareInfo, false, activity.qrBitmap, 0);
        } else {
            // Decoded again on each click for as long as no thumbnail has been loaded.
            Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.appshare);
            activity.shareHelper.shareWebpage(shareInfo, false, thumb, 0);
        }
    }
}
