/*
 * Holds one product category as three strings, its id, title and image URL, set once by the
 * constructor and only read back.
 */
package com.fenmefen.pellezo.util;

/**
 * One product category: its id, title and image URL.
 */
public class ProductClass {
	private String categoryId, categoryTitle, image;

	public ProductClass(String categoryId, String categoryTitle, String image) {
		this.categoryId = categoryId;
		this.categoryTitle = categoryTitle;
		this.image = image;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public String getImage() {
		return image;
	}
}
