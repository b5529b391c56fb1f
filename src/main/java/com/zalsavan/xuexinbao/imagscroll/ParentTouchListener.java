/*
 * Touch listener for the text-indicator pager. It pauses auto-scroll during a touch and decides
 * whether the view three levels up may intercept the gesture. On middle pages the touch always
 * stays with the pager. On the first or last adapter page the ancestor may intercept once the
 * finger has moved toward the outer edge. It returns false so the pager still handles every event.
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.view.MotionEvent;
import android.view.View;

class ParentTouchListener implements View.OnTouchListener{
	final MyImgScroll scroll;
	ParentTouchListener(MyImgScroll scroll){
		this.scroll=scroll;
	}
	private long downTime;  
    private int  downX; 
    int lastX;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){  
            case MotionEvent.ACTION_CANCEL:{  
                scroll.startAutoScroll();  
                break;  
            }  
            case MotionEvent.ACTION_DOWN:{  
                scroll.stopAutoScroll();  
                downTime = System.currentTimeMillis();  
                downX = (int)event.getX();  
                break;  
            }  
            case MotionEvent.ACTION_MOVE:{
                break;
            }
            case MotionEvent.ACTION_UP:{  
                scroll.startAutoScroll();  
                  
                break;  
            }  
        }  
        
        // lastX holds the latest event's x, so the checks below compare the press point with the
        // current finger position.
        lastX=(int)event.getX();  
        // On a down event downX equals lastX, so the edge checks below see no movement.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
        	downX=lastX;
        }
        
        // Let the outer container take over the gesture when swiping past the first or last page
        int currentItem=scroll.getCurrentItem();
        if(currentItem==0){
        	// Example on page 0: pressed at x=100 and now at x=180 lets the ancestor intercept;
        	// now at x=40, the gesture stays in the pager.
        	if(downX<=lastX)
        		scroll.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
        	else
        		scroll.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }else if(currentItem==scroll.getAdapter().getCount()-1){
        	// On the last page the test is mirrored: leftward movement, or none, lets the ancestor
        	// intercept.
        	if(downX>=lastX)
        		scroll.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(false);
        	else
        		scroll.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }else{
        	scroll.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
	}
}
