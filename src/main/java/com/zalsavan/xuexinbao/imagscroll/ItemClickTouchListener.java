/*
 * Touch listener for the dot-indicator pager. It pauses auto-scroll while a finger is down and
 * resumes it on up or cancel. A quick tap is reported as an image click, with the current item's
 * entries from the owner's parallel lists. It returns false so the pager still scrolls normally.
 */
package com.zalsavan.xuexinbao.imagscroll;

import android.view.MotionEvent;
import android.view.View;

class ItemClickTouchListener implements View.OnTouchListener{
	
	final MyImgScroll owner;

	ItemClickTouchListener(MyImgScroll owner,ImageClickCallback listener){
		this.owner=owner;
		this.listener=listener;
	}
	private long downTime;  
    private int  downX; 
	private final ImageClickCallback listener;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()){  
            case MotionEvent.ACTION_CANCEL:{  
                owner.startAutoScroll();  
                break;  
            }  
            case MotionEvent.ACTION_DOWN:{  
                // Cancelling the timer here keeps the page from changing under the finger.
                owner.stopAutoScroll();  
                downTime = System.currentTimeMillis();  
                downX = (int)event.getX();  
                break;  
            }  
            case MotionEvent.ACTION_MOVE:{
                break;
            }
            case MotionEvent.ACTION_UP:{  
                owner.startAutoScroll();  
                  
                int upX = (int)event.getX();  
                // A short tap without horizontal movement counts as a click
                if(downX==upX && (System.currentTimeMillis()-downTime<500)){  
                	// curIndex is already reduced modulo the item count by the page listener, so
                	// it indexes the lists directly; each list needs at least that many entries.
                	int curIndex=owner.getCurIndex();
                	String destAddressUrl=(String)owner.imageUrls.get(curIndex);
                	String title=(String)owner.titles.get(curIndex);
                	String shareUrlStr=(String)owner.shareUrls.get(curIndex);
                	String sharePicUrl=(String)owner.sharePics.get(curIndex);
                	String shareTitleStr=(String)owner.shareTitles.get(curIndex);
                	listener.onImageClick(destAddressUrl,title,shareUrlStr,sharePicUrl,shareTitleStr);
                }
                break;  
            }  
        }  
        return false;
	}
	
	
    
}
