/*
 * Mutable pair of strings whose getType and getContent read second and first, so one bean also
 * serves as a text-or-image item.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 两个字符串配对Bean
 * 
 */
public class PairBean {
	private String first;
	private String second;
	
	public String getFirst() {
		return first;
	}

	public void setFirst(String first) {
		this.first = first;
	}

	public String getSecond() {
		return second;
	}

	public void setSecond(String second) {
		this.second = second;
	}

	// 图文项: second 为类型("0" 文字 "1" 图片), first 为内容
	public String getType() {
		return second;
	}

	public String getContent() {
		return first;
	}
}
