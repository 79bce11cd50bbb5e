package com.fenmefen.pellezo.util;

import android.content.Context;

/**
 * The thumbnail loader of the customers list.
 */
public class ImageLoaderCustomer extends Imageloadersmall {

	/**
	 * This adds nothing to Imageloadersmall, so thumbnails load the same way.
	 */
	public ImageLoaderCustomer(Context context) {
		super(context);
	}
}
