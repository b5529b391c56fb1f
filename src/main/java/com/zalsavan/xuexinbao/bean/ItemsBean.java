/*
 * Pairs a title with an item list; the constructor keeps the caller's list reference itself, and
 * the no-argument constructor leaves both fields null.
 */
package com.zalsavan.xuexinbao.bean;

import java.util.ArrayList;

/**
 * 组名字与成员列表
 * 
 */
public class ItemsBean {
     
     /**
      * 组名字
      */
     private String title;
     
     /**
      * 组员
      */
     private ArrayList items;
     
     public ItemsBean() {
     }
     
     /**
      * 
      * @param title  组名字
      * @param items  组员
      */
     public ItemsBean(String title, ArrayList items) {
      this.title = title;
      this.items = items;
     }

     public String getTitle() {
      return title;
     }

     public ArrayList getItems() {
      return items;
     }

}
