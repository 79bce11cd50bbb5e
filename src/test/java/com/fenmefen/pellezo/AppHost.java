package com.fenmefen.pellezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the tests and the start command need of the host: the stand-in server, the launcher, and
 * a main looper that runs while the app's background tasks finish.
 */
public class AppHost {

	/**
	 * This is project.basedir when the build sets it, else the working directory. The server
	 * script and its log are both resolved from here.
	 */
	static final File ROOT = new File(System.getProperty("project.basedir", System.getProperty("user.dir")));
	static final File RECEIVED = new File(ROOT, "target/stub-server/received.log");
	private static Process server;

	/** Starts stubs/server/FeedServer.java unless a server already answers on port 80. */
	static synchronized void ensureServer() throws Exception {
		// Any listener on local port 80 counts, so a server that is already running is reused and
		// never restarted.
		if (answers()) {
			return;
		}
		// Running a .java file straight from source needs Java 11 or later. inheritIO sends the
		// server's output to the test console.
		server = new ProcessBuilder("java", "stubs/server/FeedServer.java").directory(ROOT).inheritIO().start();
		// The hook stops the server when the JVM exits, because nothing else here stops it.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		// The server has up to 60 s to accept connections, polled every 200 ms. A server that
		// exits early fails at once instead of waiting out the limit.
		long end = System.currentTimeMillis() + 60000;
		while (!answers()) {
			if (System.currentTimeMillis() > end || !server.isAlive()) {
				throw new IllegalStateException("stand-in server did not start");
			}
			Thread.sleep(200);
		}
	}

	private static boolean answers() {
		// Only a connection is attempted and nothing is sent, so any program listening on port 80
		// passes.
		try (Socket s = new Socket("127.0.0.1", 80)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the main looper until the condition holds, as the phone would while a task finishes. */
	static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The limit is 20 s. The looper is idled before each check, so posted UI work, such as
		// runOnUiThread results, has already run.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("screen not filled in time");
			}
			// The sleep lets background threads, such as downloads, progress between idles.
			Thread.sleep(50);
		}
	}

	/** Launches SplashScreen as Android would and returns the tab screen it opens. */
	static MainTabActivity launch() throws Exception {
		ensureServer();
		Robolectric.buildActivity(SplashScreen.class).setup();
		Intent[] next = new Intent[1];
		// The array lets the lambda keep the intent it found. getNextStartedActivity removes what
		// it returns, so the intent can be read only once.
		idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// The tab screen is built from the splash's own intent, so any extras it sets arrive.
		return Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
	}

	/** The tab screen, as SplashScreen opens it. */
	static MainTabActivity tabs() throws Exception {
		ensureServer();
		// This skips the splash and builds the tab screen from a bare intent.
		return Robolectric.buildActivity(MainTabActivity.class).setup().get();
	}

	/** Switches to the tab and returns its group. */
	static ActivityGroup tab(MainTabActivity tabs, String tag) {
		tabs.getTabHost().setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idle();
		return (ActivityGroup) tabs.getLocalActivityManager().getActivity(tag);
	}

	/** Whether the group shows the screen now. */
	static boolean showing(ActivityGroup group, Activity screen) {
		// A group shows a screen by making its decor view the first child of the content frame.
		return ((ViewGroup) group.findViewById(android.R.id.content)).getChildAt(0) == screen.getWindow().getDecorView();
	}

	/** The screen the group opened last, checked to be on show and of the type. */
	static <T extends Activity> T screen(ActivityGroup group, Class<T> type) {
		Activity current = group.getLocalActivityManager().getCurrentActivity();
		// Being the current activity is not enough: the screen must also be the view on show.
		if (!type.isInstance(current) || !showing(group, current)) {
			throw new AssertionError("showing " + current + ", not " + type.getSimpleName());
		}
		return type.cast(current);
	}

	/** Taps row position of the list once its feed has filled it. */
	static void tapRow(ListView list, int position) throws InterruptedException {
		// Waits for the row to exist, clicks a newly made row view with the position also as id,
		// then idles so the screen change happens.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts of the list's rows. */
	static List<String> rows(ListView list) throws InterruptedException {
		// Waits for at least one row, so an empty list times out here.
		idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return out;
	}

	/** Waits for the image view to show a picture downloaded from the stand-in (48 pixels wide). */
	static void downloaded(ImageView view) throws InterruptedException {
		// The width of 48 tells the fetched picture apart from any drawable the layout already
		// set.
		idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 48);
	}

	/** The intent the app asked Android to start last. */
	static Intent started() {
		// Each call removes the intent it returns.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The message of the alert on screen. */
	static String alert() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** The Home screen once its feed has loaded. */
	static PellezoHome home(MainTabActivity tabs) throws InterruptedException {
		TabHome group = (TabHome) tabs.getLocalActivityManager().getActivity("TabHome");
		PellezoHome home = (PellezoHome) group.getLocalActivityManager().getActivity("PellezoHome");
		// A non-empty second news title is taken as the sign that the Home feed has loaded.
		idleUntil(() -> home.news2.getText().length() > 0);
		return home;
	}

	/** The texts of the visible TextViews under the view, in order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A hidden view drops its whole subtree.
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
		// With no log yet there are no recorded lines, and the result is an empty list rather than
		// an error.
		if (RECEIVED.exists()) {
			for (String line : Files.readAllLines(RECEIVED.toPath())) {
				// Lines are matched by prefix, so a script name that begins another's also picks
				// up that script's lines.
				if (line.startsWith(script)) {
					out.add(line);
				}
			}
		}
		return out;
	}

}
