/*
 * Guards entry to the contact-info screen. It opens only when creditScore is at least 1 and
 * creditLevel parses to 0 or less. Otherwise a toast explains why it cannot open.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalsavan.xuexinbao.utils.ToastUtils;

class OpenContactInfoListener implements OnClickListener {
    final XXBAttestationActivity activity;

    OpenContactInfoListener(XXBAttestationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With creditScore below 1, the toast says identity verification has not been done yet.
        if (activity.creditScore < 1) {
            ToastUtils.showToast(activity, "您还没有进行身份认证哦!!");
        } else {
            // creditLevel is text, and parseInt throws on null or non-numeric values. Above 0, the
            // toast says certification is complete and can no longer be changed.
            if (Integer.parseInt(activity.creditLevel) > 0) {
                ToastUtils.showToast(activity, "认证完成不能再修改哦!!");
            } else {
                Intent in = new Intent(activity,
                        XXBContactInfoActivity.class);
                // The extras use the same keys, "creditlevel" and "stepInt", that
                // OpenIdCardListener sends to the ID card screen.
                in.putExtra("creditlevel",
                        Integer.parseInt(activity.creditLevel));
                in.putExtra("stepInt", activity.creditScore);
                activity.startActivity(in);
            }
        }
    }
}
