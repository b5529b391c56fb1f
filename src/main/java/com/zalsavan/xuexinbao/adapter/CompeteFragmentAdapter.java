/*
 * Pages a list of fragments in a ViewPager by position; the page count is the list size, and each
 * element must be a Fragment, since getItem casts it.
 */
package com.zalsavan.xuexinbao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CompeteFragmentAdapter extends FragmentPagerAdapter {
    private List fragments;

    public CompeteFragmentAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int pos) {
        return (Fragment) this.fragments.get(pos);
    }

    public int getCount() {
        return this.fragments.size();
    }
}
