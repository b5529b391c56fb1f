/*
 * Holds exactly two emergency contacts as numbered flat fields rather than a list, so a third
 * contact would need new fields and getters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 紧急联系人Bean
 * 
 */
public class ContactInfoBean {
	private String relation1;
	private String contactName1;
	private String phone1;
	private String relation2;
	private String contactName2;
	private String phone2;

	/**
	 * Arguments run relation, name, phone for the first contact, then the same three for the
	 * second.
	 */
	public ContactInfoBean(String relation1, String contactName1, String phone1, String relation2,
			String contactName2, String phone2) {
		this.relation1 = relation1;
		this.contactName1 = contactName1;
		this.phone1 = phone1;
		this.relation2 = relation2;
		this.contactName2 = contactName2;
		this.phone2 = phone2;
	}

	public String getRelation1() {
		return relation1;
	}

	public String getContactName1() {
		return contactName1;
	}

	public String getPhone1() {
		return phone1;
	}

	public String getRelation2() {
		return relation2;
	}

	public String getContactName2() {
		return contactName2;
	}

	public String getPhone2() {
		return phone2;
	}
}
