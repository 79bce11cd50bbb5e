package com.fenmefen.pellezo.util;

/**
 * One service: its category, product text and image URL.
 */
public class ServicesClass {
	private String category, product, image;

	/**
	 * All three fields are stored as given; none is checked for null or empty.
	 */
	public ServicesClass(String category, String product, String image) {
		this.category = category;
		this.product = product;
		this.image = image;
	}

	public String getCategory() {
		return category;
	}

	public String getProduct() {
		return product;
	}

	public String getImage() {
		return image;
	}
}
