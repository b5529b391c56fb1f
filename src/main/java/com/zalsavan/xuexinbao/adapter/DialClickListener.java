/*
 * Opens the phone dialer prefilled with the number of the TelBean at a stored position when a
 * contact row is tapped. It reads the adapter's list at click time, not at bind time, and trims
 * surrounding whitespace from the number first.
 */
package com.zalsavan.xuexinbao.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalsavan.xuexinbao.bean.TelBean;

 class DialClickListener implements View.OnClickListener {
    private final int position;
    final TelAdapter adapter;

    DialClickListener(TelAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v) {
        String tel = ((TelBean) this.adapter.items.get(this.position)).getTel().trim();
        this.adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }
}
