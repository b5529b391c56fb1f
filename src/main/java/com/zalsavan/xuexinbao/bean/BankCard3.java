/*
 * Adds a public slideView slot to BankCard2 for a row's swipe view. The added getters only
 * forward, and getCardNumber and getCardTail both return getCardNo.
 */
package com.zalsavan.xuexinbao.bean;

import com.zalsavan.xuexinbao.view.BankSlideView;

/**
 * @function 用户银行卡Bean（列表中可滑动删除）
 * 
 */
public class BankCard3 extends BankCard2 {
	public BankSlideView slideView;

	public BankCard3(String bcid, String bankName, String bankPic, String bankId) {
		super(bcid, bankName, bankPic, bankId);
	}

	public String getCardId() {
		return getId();
	}

	public String getCardNumber() {
		return getCardNo();
	}

	public String getCardTail() {
		return getCardNo();
	}
}
