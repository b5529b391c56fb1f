package com.zalsavan.xuexinbao.imagscroll;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller that ignores the duration callers pass and always uses its own, 500 ms unless changed.
 */
public class FixedSpeedScroller extends Scroller {    
    private int duration = 500;    
    Context context;
    public FixedSpeedScroller(Context context) {    
        super(context);
        this.context=context;
    }    
	public void setDuration(int duration)
	{
	    this.duration = duration;
	}    
    /**
     * Puts this scroller into the pager by reflection on the declared field "mScroller". Any
     * exception, such as the field not existing, is swallowed and the pager is left as it was.
     */
    public void installOn(ViewPager viewPager,int duration)
    {
        try
        {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            this.setDuration(duration);
            scrollerField.set(viewPager, this);
            return;
        } catch (Exception ignored)
        {
        }
    }
  
    @Override    
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {    
       super.startScroll(startX, startY, dx, dy, this.duration);
    }    
  
    @Override    
    public void startScroll(int startX, int startY, int dx, int dy) {    
        super.startScroll(startX, startY, dx, dy, this.duration);    
    }    
}
