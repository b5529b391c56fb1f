/*
 * Pages the views held in XXBGuidesActivity's pages list, adding a page's view to the ViewPager
 * when it is created and removing it when it is destroyed. The list is read live from the
 * activity, so its size is the page count and each element must be a View.
 */
package com.zalsavan.xuexinbao.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalsavan.xuexinbao.activity.XXBGuidesActivity;

public class GuidePagerAdapter extends PagerAdapter {

    private XXBGuidesActivity activity;

    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) this.activity.pages.get(position));
    }

    public int getCount() {
        return this.activity.pages.size();
    }

    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.activity.pages.get(position), 0);
        return this.activity.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key, so identity
        // comparison matches it.
        return view == object;
    }

    /**
     * Returning null saves no pager state, so there is nothing to restore.
     */
    public Parcelable saveState() {
        return null;
    }

    public GuidePagerAdapter(XXBGuidesActivity activity) {
        this.activity = activity;
    }
}
