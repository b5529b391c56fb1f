/*
 * Student enrolment data held as one immutable bundle: identity, school, enrolment dates,
 * education level, the school list and two picture references. Every value is stored by reference
 * as given, so the list here is the caller's own list, and its getter hands back that same list.
 */
package com.zalsavan.xuexinbao.bean;

import java.util.List;

/**
 * @function 学籍信息Bean
 * 
 */
public class StudentInfo {
	private String trueName;
	/**
	 * Kept as a string, which preserves leading zeros and any non-digit check character.
	 */
	private String identityNumber;
	private String studentId;
	private String schoolName;
	private String schoolId;
	private String enterTime;// "YYYY.M"
	/**
	 * No format is enforced here; only enterTime has a stated pattern.
	 */
	private String leaveTime;
	private String education;// 学历名
	private String major;// educationid
	private List<BeanSchool> schoolList;// ArrayList，经 Intent 传递
	/**
	 * Both picture fields are plain strings; this class neither loads nor checks them.
	 */
	private String personalPic;
	private String idCardPic;

	public StudentInfo(String trueName, String identityNumber, String studentId, String schoolName, String schoolId,
			String enterTime, String leaveTime, String education, String major, List<BeanSchool> schoolList,
			String personalPic, String idCardPic) {
		this.trueName = trueName;
		this.identityNumber = identityNumber;
		this.studentId = studentId;
		this.schoolName = schoolName;
		this.schoolId = schoolId;
		this.enterTime = enterTime;
		this.leaveTime = leaveTime;
		this.education = education;
		this.major = major;
		this.schoolList = schoolList;
		this.personalPic = personalPic;
		this.idCardPic = idCardPic;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getIdentityNumber() {
		return identityNumber;
	}

	public String getStudentId() {
		return studentId;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public String getEducation() {
		return education;
	}

	public String getMajor() {
		return major;
	}

	public List<BeanSchool> getSchoolList() {
		return schoolList;
	}

	public String getPersonalPic() {
		return personalPic;
	}

	public String getIdCardPic() {
		return idCardPic;
	}
}
