package com.fenmefen.pellezo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads an image off the UI thread and sets it on the ImageView when it arrives, provided the
 * view's tag still names that URL (a recycled row may have moved on to another one).
 */
public class ImageLoader {

	/** The callers hand in their context; the loader needs none of it. */
	public ImageLoader(Context context) {
	}

	/** Loads the image of url into imageView; the progress bar, when given, is hidden when it ends. */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView,
			final ProgressBar progress) {
		// Each call gets its own thread. Nothing limits or cancels these threads, so every request
		// runs to its end.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream is = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Bitmap bm = bitmap;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// If the view was given another URL in the meantime, the bitmap is
						// dropped. A view with no tag never gets the image.
						if (url.equals(imageView.getTag()) && bm != null) {
							imageView.setImageBitmap(bm);
						}
						if (progress != null) {
							progress.setVisibility(View.GONE);
						}
					}
				});
			}
		}.start();
	}
}
