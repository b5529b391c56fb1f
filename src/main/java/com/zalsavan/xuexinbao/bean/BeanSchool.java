/*
 * Serializable record of one school's id and name, filled either by the two-argument constructor
 * or by the no-argument constructor followed by the setters.
 */
package com.zalsavan.xuexinbao.bean;

import java.io.Serializable;

/**
 * @ClassName BeanSchool
 * @function 用于存放学校id与学校名字
 * 
 */
public class BeanSchool implements Serializable {

	/**
	 * No serialVersionUID is declared, so changing these fields changes the computed one and older
	 * serialized copies no longer read back.
	 */
	private String schoolid;// 学校id
	private String schoolname;// 学校名字

	public BeanSchool() {
	};

    /**
     * 
     * @param schoolid   学校id
     * @param schoolname 学校名字
     */
	public BeanSchool(String schoolid, String schoolname) {
		this.schoolid = schoolid;
		this.schoolname = schoolname;
	}

	public String getSchoolid() {
		return schoolid;
	}

	public String getSchoolname() {
		return schoolname;
	}

	public void setSchoolid(String id) {
		this.schoolid = id;
	}

	public void setSchoolname(String name) {
		this.schoolname = name;
	}

	@Override
	public String toString() {
		return "schoolid=" + schoolid + ", schoolname=" + schoolname;
	}
}
