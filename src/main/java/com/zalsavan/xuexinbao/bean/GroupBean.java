/*
 * Pairs a group name with its member list, both set once by the constructor; the list reference is
 * stored and returned as is, so changes a caller makes to it show through here.
 */
package com.zalsavan.xuexinbao.bean;

import java.util.ArrayList;

/**
 * @function 组名字与成员列表Bean
 * 
 */
public class GroupBean {

	   /**
	    * 组名字
	    */
	   private String groupName;
	   
	   /**
	    * 组员
	    */
	   private ArrayList members;
	   
	   public GroupBean() {
	   }
	   
	   /**
	    * 
	    * @param groupName  组名字
	    * @param members    组员
	    */
	   public GroupBean(String groupName, ArrayList members) {
	    this.groupName = groupName;
	    this.members = members;
	   }
	 
	   public String getGroupName() {
	    return groupName;
	   }
	 
	   public ArrayList getMembers() {
	    return members;
	   }
	}
