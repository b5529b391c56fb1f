/*
 * Keeps detached list item views for reuse, grouped by view type and keyed by position.
 * setViewTypeCount must run first, because it creates one SparseArray per type and the other
 * methods assume those heaps exist. clearActiveViews moves every non-null entry of activeViews
 * into the heap of its type, keyed by its index, and pruneScrapViews then trims each heap to
 * activeViews.length entries. getScrapView prefers a view stored under the same position and
 * otherwise hands out the one with the largest key.
 */
package com.zalsavan.xuexinbao.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

@SuppressLint("NewApi")
public class ViewRecycler {

    /**
     * Parallel arrays: activeViewTypes[i] holds the type of activeViews[i], and -1 marks an
     * emptied slot.
     */
    private View[] activeViews = new View[0];
    private int[] activeViewTypes = new int[0];
    /**
     * Alias of typedScrapHeaps[0], used directly when there is only one view type.
     */
    private SparseArray scrapHeap;
    private SparseArray[] typedScrapHeaps;
    /**
     * 表示要显示的view的类型总数，一般情况下为1。
     */
    private int viewTypeCount;
    
    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
		//viewType数量的数组，数组中每一项分别用来存放每一个类型的View。
        SparseArray[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        scrapHeap = scrapViews[0];
        typedScrapHeaps = scrapViews;
    }

    public View getScrapView(int position,int viewType) {
        // With one type the viewType argument is ignored; with several, an out-of-range type
        // returns null instead of throwing.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(scrapHeap, position);
        } else if (viewType >= 0 && viewType < typedScrapHeaps.length) {
            return retrieveFromScrap(typedScrapHeaps[viewType], position);
        }
        return null;
    }

    /**
     * Scans for an exact position match first and removes it from the heap. For example, with keys
     * 2, 5 and 9 and position 5, the view at key 5 is returned. With position 7 no key matches, so
     * the view at the last index, key 9, is removed and returned, since SparseArray keeps its keys
     * in ascending order.
     */
    static View retrieveFromScrap(SparseArray scrapViews, int position) {
        int size = scrapViews.size();
        if (size > 0) {
            // See if we still have a view for this position.
            for (int i=0; i<size; i++) {
            	int fromPosition = scrapViews.keyAt(i);
                View view = (View) scrapViews.get(fromPosition);
                if (fromPosition == position) {
                	scrapViews.remove(fromPosition);
                    return view;
                }
            }
            int index = size-1;
            Object temp = scrapViews.valueAt(index);
            View r = (View) temp;
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        } else {
            return null;
        }
    }
    
    /**
     * Only negative types are rejected; the upper bound is not checked here.
     */
    protected boolean isViewTypeValid(int viewType) {
        return viewType >= 0;
    }

    public void addScrapView(View scrap, int position, int viewType) {
        if (viewTypeCount == 1) {
            scrapHeap.put(position, scrap);
        } else {
            // viewType must lie in 0..viewTypeCount-1, otherwise this array access throws
            // ArrayIndexOutOfBoundsException.
            typedScrapHeaps[viewType].put(position, scrap);
        }
        // setAccessibilityDelegate exists from API 14 on, hence the version guard; passing null
        // detaches any delegate the scrapped view had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scrap.setAccessibilityDelegate(null);
        }
    }
    
    /**
     * 清除listview现在在使用的view
     */
    public void clearActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        // True when several types exist, in which case each view goes to the heap of its own type
        // instead of the shared scrapHeap.
        final boolean hasListener = viewTypeCount > 1;
        SparseArray scrapHeap = this.scrapHeap;
        
        // Walks from the last slot down; each slot is nulled and set to -1 before its view is
        // scrapped, so a second call finds nothing to move.
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;
                
                // A view with a negative type is dropped from the active list without being kept
                // for reuse.
                if (!isViewTypeValid(whichScrap)) {
                    continue;
                }

                // Either way the view is keyed by its index in activeViews, which
                // retrieveFromScrap later compares with the requested position.
                if (hasListener) {
                	int position = i;
                    scrapHeap = typedScrapHeaps[whichScrap];
                    scrapHeap.put(position, victim);
                } else {
                	scrapHeap.put(i, victim);  
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    victim.setAccessibilityDelegate(null);
                }
            }
        }

        // Pruning runs once, after all views have been moved, so the limit applies to the final
        // heap sizes.
        pruneScrapViews();
    }
    
    // 每种类型的废弃view最多保留activeViews.length个，多余的从末尾删除
    private void pruneScrapViews() {
        final int maxViews = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray[] scrapViews = typedScrapHeaps;

        for (int i = 0; i < viewTypeCount; ++i) {
            final SparseArray scrapPile = scrapViews[i];
            int size = scrapPile.size();
            // extras is how many entries exceed maxViews. For example, a heap of 7 with maxViews 5
            // gives 2, and the loop removes the entries at indexes 6 and 5, the two largest
            // positions. A zero or negative value removes nothing.
            final int extras = size - maxViews;
            size--;
            for (int j = 0; j < extras; j++) {
                scrapPile.remove(scrapPile.keyAt(size--));
            }
        }
    }
}
