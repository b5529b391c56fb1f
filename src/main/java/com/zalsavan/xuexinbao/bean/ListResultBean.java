package com.zalsavan.xuexinbao.bean;

import java.util.List;

/**
 * @function 结果码、提示信息与列表数据Bean
 * 
 */
public class ListResultBean {
    /**
     * 结果码
     */
	private String code;
	
	/**
	 * 提示信息
	 */
	private String message;

	/**
	 * 列表数据
	 */
	private List list;

	public ListResultBean() {
	};

	/**
	 * 
	 * @param code    结果码
	 * @param message 提示信息
	 * @param list    列表数据
	 */
	public ListResultBean(String code, String message, List list) {
		this.code = code;
		this.message = message;
		this.list = list;
	}
	
	public List getList() {
		return list;
	}
	
}
