/*
 * Moves the pager one page forward; AutoScrollTask posts it to the UI thread.
 */
package com.zalsavan.xuexinbao.imagscroll;

class SwitchPageRunnable implements Runnable{
	final AutoScrollTask task;
	SwitchPageRunnable(AutoScrollTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.scroll.setCurrentItem(task.scroll.getCurrentItem()+1);  
		
	}
}
