/*
 * Helpers for Robolectric tests. startMain() launches the app the way a user would, through the
 * splash screen and the intent it starts, and idle() and idleFor() run the main looper so that
 * posted work and delayed starts take effect. The reading helpers walk a view tree depth-first and
 * look only at shown TextViews, so tests check what is on screen rather than what is merely in the
 * layout. tap(), assertInWindow(), assertOneLine() and screenshot() work from window coordinates
 * and need views that are already laid out.
 */
package com.application.gameboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import org.robolectric.Robolectric;

/** Starts the app as its launcher does, and reads what a user would see. */
final class TestApp {

	private TestApp() {
	}

	/** The launcher activity, then the activity its SplashLaunchTask starts. */
	static MainActivity startMain() {
		splashScreen splash = Robolectric.buildActivity(splashScreen.class).setup().get();
		// Anything the splash posts to run within 2000 ms of the paused looper clock runs here; if
		// it started nothing, next is null and the following line throws.
		idleFor(2000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Building MainActivity from that intent passes on whatever extras the splash put in it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		idle();
		return main;
	}

	static void idle() {
		// Runs every task that is due now, such as AppConnect replies, but none posted for later.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Taps the middle of view where it lies in its window, as a finger would. */
	static void tap(View view) {
		// The centre in window coordinates is dispatched to the root view, so hit testing picks
		// the target as it would for a finger, and any view on top takes the tap instead.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
					at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
		idle();
	}

	/** Each view lies inside its window with a non-zero size. */
	static void assertInWindow(View... views) {
		for (View v : views) {
			int[] at = new int[2];
			v.getLocationInWindow(at);
			View root = v.getRootView();
			// For example, in a root 800 pixels wide, a view at x 700 passes with width 100 and
			// fails with width 101.
			assertTrue(v + " at " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight(),
					v.getWidth() > 0 && v.getHeight() > 0 && at[0] >= 0 && at[1] >= 0
							&& at[0] + v.getWidth() <= root.getWidth() && at[1] + v.getHeight() <= root.getHeight());
		}
	}

	/** The text is drawn whole on one line. */
	static void assertOneLine(TextView text) {
		assertEquals(1, text.getLineCount());
		// getLayout() is null before layout, so the view must be measured and laid out first.
		assertTrue(text.getLayout().getLineWidth(0) <= text.getWidth());
	}

	/** Draws the window that view is in into a PNG file (under @GraphicsMode(NATIVE)). */
	static void screenshot(View view, String file) throws IOException {
		View root = view.getRootView();
		// createBitmap throws for a root with zero width or height, so the window must already be
		// laid out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The first shown TextView under root whose text is exactly text, or null. */
	static TextView findText(View root, String text) {
		// isShown() also checks ancestors, so nothing under a hidden group matches; the search is
		// pre-order, so a parent or an earlier sibling wins.
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Every shown, non-empty text under view, each in brackets. */
	static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collectTexts(view, out);
		return out.toString();
	}

	private static void collectTexts(View view, StringBuilder out) {
		// Button and EditText are TextViews too, so their texts count; views showing A then B give
		// "[A] [B] ", trailing space included.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			out.append("[").append(((TextView) view).getText()).append("] ");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), out);
	}
}
