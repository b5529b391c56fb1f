/*
 * Caches the letter header and name views of one row in SortListAdapter.
 */
package com.zalsavan.xuexinbao.adapter;

import android.widget.TextView;

final class SortHolder {
    TextView catalogText;
    TextView titleText;

    SortHolder() {
    }
}
