/*
 * Each timer tick hands a page advance to the activity's UI thread through SwitchPageRunnable.
 */
package com.zalsavan.xuexinbao.imagscroll;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
	final MyImgScroll scroll;
	AutoScrollTask(MyImgScroll scroll){
		this.scroll=scroll;
	}
    @Override    
    public void run() {  
        scroll.activity.runOnUiThread(new SwitchPageRunnable(this));               
    } 
}
