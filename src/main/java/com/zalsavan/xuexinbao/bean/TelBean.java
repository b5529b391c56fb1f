/*
 * Read-only pair of a phone number and the name shown with it, both stored as given.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 学校电话Bean
 * 
 */
public class TelBean {
	private String tel;
	private String name;// 地址/部门名

	public TelBean(String tel, String name) {
		this.tel = tel;
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public String getName() {
		return name;
	}
}
