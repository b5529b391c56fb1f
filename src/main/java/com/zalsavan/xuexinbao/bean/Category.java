/*
 * Pairs an id with a display name, both fixed at construction; BankBranch adds nothing to it.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function id与名字Bean（商家分类）
 * 
 */
public class Category {
	private String id;
	private String name;

	public Category(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
