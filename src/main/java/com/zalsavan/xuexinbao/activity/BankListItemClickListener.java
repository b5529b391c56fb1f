package com.zalsavan.xuexinbao.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zalsavan.xuexinbao.bean.BankBranch;

import java.util.ArrayList;

class BankListItemClickListener implements AdapterView.OnItemClickListener {
    final XXBAddBankCardActivity activity;
    private final String[] items;
    private final ArrayList bankList;

    BankListItemClickListener(XXBAddBankCardActivity xxbAddBankCardActivity, String[] items, ArrayList bankList) {
        activity = xxbAddBankCardActivity;
        this.items = items;
        this.bankList = bankList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.branchText.setText(items[position]);
        activity.branchId = ((BankBranch) bankList.get(position)).getId();
    }
}
