package com.fenmefen.pellezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the start command need of the host: the stand-in server, the launcher, and
 * a main looper that runs while the app's background tasks finish.
 */
public class AppHost {

	static final File ROOT = new File(System.getProperty("project.basedir", System.getProperty("user.dir")));
	static final File RECEIVED = new File(ROOT, "target/stub-server/received.log");
	private static Process server;

	/** Starts stubs/server/FeedServer.java unless a server already answers on port 80. */
	static synchronized void ensureServer() throws Exception {
		if (answers()) {
			return;
		}
		server = new ProcessBuilder("java", "stubs/server/FeedServer.java").directory(ROOT).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 60000;
		while (!answers()) {
			if (System.currentTimeMillis() > end || !server.isAlive()) {
				throw new IllegalStateException("stand-in server did not start");
			}
			Thread.sleep(200);
		}
	}

	private static boolean answers() {
		try (Socket s = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, as the phone would while a task finishes. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("screen not filled in time");
			}
			Thread.sleep(50);
		}
	}

	/** Launches SplashScreen as Android would and returns the tab screen it opens. */
	static MainTabActivity launch() throws Exception {
		ensureServer();
		Robolectric.buildActivity(SplashScreen.class).setup();
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
	}

	/** The Home screen once its feed has loaded. */
	static PellezoHome home(MainTabActivity tabs) throws InterruptedException {
		TabHome group = (TabHome) tabs.getLocalActivityManager().getActivity("TabHome");
		PellezoHome home = (PellezoHome) group.getLocalActivityManager().getActivity("PellezoHome");
		idleUntil(() -> home.news2.getText().length() > 0);
		return home;
	}

	/** The texts of the visible TextViews under the view, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** The lines the stand-in server recorded for the script. */
	static List<String> received(String script) throws Exception {
		List<String> out = new ArrayList<>();
		if (RECEIVED.exists()) {
			for (String line : Files.readAllLines(RECEIVED.toPath())) {
				if (line.startsWith(script)) {
					out.add(line);
				}
			}
		}
		return out;
	}

	static <T extends Activity> T child(Activity group, String id, Class<T> type) {
		return type.cast(((android.app.ActivityGroup) group).getLocalActivityManager().getActivity(id));
	}
}
