package com.fenmefen.pellezo.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a feed from the JSON server with a plain GET and hands back the reply body.
 */
public class JSONfunctions {

	/**
	 * Returns the body of the reply. A failed request returns an empty string, which the callers'
	 * JSONObject or JSONArray constructors reject with a JSONException.
	 */
	public String getJSONfromURL(String url) {
		StringBuilder sb = new StringBuilder();
		try {
			// Every failure lands in the catch: a bad URL, a failed connect, or an HTTP error
			// status, where getInputStream throws.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line ends, so each line gets a newline back, and the body always
				// ends with one.
				sb.append(line).append("\n");
			}
			reader.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}
}
