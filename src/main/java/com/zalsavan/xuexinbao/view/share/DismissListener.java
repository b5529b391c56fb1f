/*
 * Notified by ActionPopup's cancel handler after the share sheet's dialog has been dismissed.
 */
package com.zalsavan.xuexinbao.view.share;

public interface DismissListener {
	void onDismiss();
}
