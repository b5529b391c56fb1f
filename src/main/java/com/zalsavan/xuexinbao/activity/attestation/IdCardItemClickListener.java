/*
 * Click handler for the education list: the tapped row's index picks an entry from
 * educationOptions and shows it in the ID card activity's educationText.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class IdCardItemClickListener implements OnItemClickListener {
    final XXBIdCardActivity activity;

    IdCardItemClickListener(XXBIdCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // position is used directly as an array index, so the list must present educationOptions
        // in the same order.
        activity.educationText.setText(activity.educationOptions[position]);
    }
}
