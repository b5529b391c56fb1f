/*
 * Moves a view sideways by building new params from its current ones with the given left margin,
 * then assigning them as RelativeLayout params.
 */
package com.zalsavan.xuexinbao.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class LayoutMarginHelper {
    /**
     * 调整View的左边界
     */
    public static void setLeftMargin(View target, int leftMargin) {
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(target.getLayoutParams());
        // The right margin becomes leftMargin plus the width field, e.g. left 20 and width 100
        // give a right margin of 120.
        marginParams.setMargins(leftMargin, marginParams.topMargin,
                leftMargin + marginParams.width, marginParams.bottomMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginParams);
        target.setLayoutParams(layoutParams);
    }
}
