/*
 * Holds one customer record as twelve strings set once by the constructor and not changed
 * afterwards; the getters return the client name, testimonial and client image URL exactly as
 * given.
 */
package com.fenmefen.pellezo.util;

/**
 * One client of the customers feed.
 */
public class CustomersClass {
	private String id, client_name, company_name, country_name, testimonial, client_image, added_date,
			modified_date, published, isdeleted, position, description;

	/**
	 * The arguments come in the same order as the fields are declared, and none is checked, so a
	 * null is stored and handed back as is.
	 */
	public CustomersClass(String id, String client_name, String company_name, String country_name,
			String testimonial, String client_image, String added_date, String modified_date, String published,
			String isdeleted, String position, String description) {
		this.id = id;
		this.client_name = client_name;
		this.company_name = company_name;
		this.country_name = country_name;
		this.testimonial = testimonial;
		this.client_image = client_image;
		this.added_date = added_date;
		this.modified_date = modified_date;
		this.published = published;
		this.isdeleted = isdeleted;
		this.position = position;
		this.description = description;
	}

	public String getClient_name() {
		return client_name;
	}

	public String getTestimonial() {
		return testimonial;
	}

	public String getClient_image() {
		return client_image;
	}
}
