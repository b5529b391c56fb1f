/*
 * Stores a branch id and name through Category, whose getId and getName return them unchanged.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 银行网点Bean
 * 
 */
public class BankBranch extends Category {

	public BankBranch(String branchId, String branchName) {
		super(branchId, branchName);
	}
}
