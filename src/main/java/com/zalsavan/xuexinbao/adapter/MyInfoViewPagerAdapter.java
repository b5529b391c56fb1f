/*
 * Pages a list of MyInfoPage objects in a ViewPager, adding each page's view when it is created
 * and removing it when it is destroyed. instantiateItem returns the view itself as the page key;
 * isViewFromObject compares that key by identity, and destroyItem removes it directly.
 */
package com.zalsavan.xuexinbao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavan.xuexinbao.activity.attestation.a.MyInfoPage;

import java.util.List;

public class MyInfoViewPagerAdapter extends PagerAdapter {

    private List items;

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        MyInfoPage view = (MyInfoPage) this.items.get(position);
        // getView is called twice here, so it must return the same view both times for the
        // returned key to match the added view.
        container.addView(view.getView());
        return view.getView();
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public MyInfoViewPagerAdapter(List items) {
        this.items = items;
    }
}
