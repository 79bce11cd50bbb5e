package com.fenmefen.pellezo.util;

/**
 * One solution: its title, description page, image page and icon URL.
 */
public class SolutionsClass {
	private String title, description, image, icon;

	/**
	 * All four arguments are strings, so a swap compiles unnoticed; callers must keep title,
	 * description, image, icon.
	 */
	public SolutionsClass(String title, String description, String image, String icon) {
		this.title = title;
		this.description = description;
		this.image = image;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getImage() {
		return image;
	}

	public String getIcon() {
		return icon;
	}
}
