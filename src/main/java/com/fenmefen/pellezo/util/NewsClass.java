package com.fenmefen.pellezo.util;

/**
 * One news item: its title and description.
 */
public class NewsClass {
	private String title, description;

	/**
	 * Both values are kept as given, with no null check.
	 */
	public NewsClass(String title, String description) {
		this.title = title;
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
