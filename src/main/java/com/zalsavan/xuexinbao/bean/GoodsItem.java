/*
 * Holds one best-selling item's image URL, name and price as strings, set once by the constructor
 * with no setters.
 */
package com.zalsavan.xuexinbao.bean;

/**
 * @function 热销商品Bean
 * 
 */
public class GoodsItem {
	private String imageUrl;
	private String name;
	private String price;// 商品价格（goodprice），点选后填入价格栏

	public GoodsItem(String imageUrl, String name, String price) {
		this.imageUrl = imageUrl;
		this.name = name;
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}
}
