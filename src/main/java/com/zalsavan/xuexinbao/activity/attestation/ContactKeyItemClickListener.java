/*
 * Click handler for a list of relation options: the tapped row's index picks a string from the
 * contact activity's relationOptions and shows it in relation1View.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ContactKeyItemClickListener implements OnItemClickListener {
    final XXBContactInfoActivity activity;

    ContactKeyItemClickListener(XXBContactInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            final int position, long id) {
        // position indexes relationOptions directly, so the list must show that same array in the
        // same order.
        activity.relation1View.setText(activity.relationOptions[position]);
    }
}
