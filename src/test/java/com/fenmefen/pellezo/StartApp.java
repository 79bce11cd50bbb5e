package com.fenmefen.pellezo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app as Android would, prints the texts on screen
 * and saves a screenshot to target/screenshot.png. Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		MainTabActivity tabs = AppHost.launch();
		AppHost.home(tabs);
		// let the slide images arrive
		AppHost.idleUntil(() -> true);
		Thread.sleep(1000);
		AppHost.idleUntil(() -> true);

		View decor = tabs.getWindow().getDecorView();
		System.out.println("---- on screen ----");
		for (String text : AppHost.texts(decor)) {
			System.out.println(text);
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File(AppHost.ROOT, "target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + png);
	}
}
