// Stand-in for the sortlistview demo's letter listener: SideBar reports the letter under the finger.
package com.wwq.sortlistview;

public interface OnLetterChangedListener {

	void onLetterChanged(String letter);
}
