/*
 * Click handler for the second relation list: the tapped row's index picks a string from the
 * contact activity's shared relationOptions and shows it in relation2View.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ContactValueItemClickListener implements OnItemClickListener {
    final XXBContactInfoActivity activity;

    ContactValueItemClickListener(XXBContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // This uses the same array as the first relation list, so both lists must be built from
        // relationOptions in its order.
        activity.relation2View.setText(activity.relationOptions[position]);
    }
}
