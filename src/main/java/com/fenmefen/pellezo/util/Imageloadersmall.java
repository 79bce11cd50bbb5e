package com.fenmefen.pellezo.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

/**
 * The image loader for list thumbnails, which have no progress bar.
 */
public class Imageloadersmall extends ImageLoader {

	public Imageloadersmall(Context context) {
		super(context);
	}

	public void DisplayImage(String url, Activity activity, ImageView imageView) {
		// With no progress bar passed, the loader only sets the image.
		DisplayImage(url, activity, imageView, null);
	}
}
