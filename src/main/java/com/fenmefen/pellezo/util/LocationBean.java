/*
 * Holds one office as ten strings set once by the constructor; nothing changes them afterwards,
 * and each getter returns its field exactly as given, null included.
 */
package com.fenmefen.pellezo.util;

/**
 * One office of the location feed.
 */
public class LocationBean {
	private String country, officename, adress, city, postalcode, telephone, fax, email, latitude, longitude;

	public LocationBean(String country, String officename, String adress, String city, String postalcode,
			String telephone, String fax, String email, String latitude, String longitude) {
		this.country = country;
		this.officename = officename;
		this.adress = adress;
		this.city = city;
		this.postalcode = postalcode;
		this.telephone = telephone;
		this.fax = fax;
		this.email = email;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public String getCountry() {
		return country;
	}

	public String getOfficename() {
		return officename;
	}

	public String getAdress() {
		return adress;
	}

	public String getCity() {
		return city;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getFax() {
		return fax;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Latitude and longitude are kept as text; a caller that needs numbers must parse them and
	 * cope with text that is not a number.
	 */
	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
