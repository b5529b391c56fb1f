/*
 * Handles a tap on a row in the bank-branch list of XXBAddBankCardActivity. The tapped row's name
 * is copied into the activity's branch text, and the matching BankBranch id is stored on the
 * activity.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.BankBranch;

import java.util.ArrayList;

class BankListItemClickListener implements AdapterView.OnItemClickListener {
    final XXBAddBankCardActivity activity;
    private final String[] branchNames;
    private final ArrayList branchList;

    BankListItemClickListener(XXBAddBankCardActivity xxbAddBankCardActivity, String[] branchNames, ArrayList branchList) {
        activity = xxbAddBankCardActivity;
        this.branchNames = branchNames;
        this.branchList = branchList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.branchText.setText(branchNames[position]);
        // The same position indexes both arrays, so branchList must hold BankBranch objects in the
        // same order and count as branchNames.
        activity.branchId = ((BankBranch) branchList.get(position)).getId();
    }
}
