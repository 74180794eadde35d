/*
 * Base for the Robolectric tests. Before each test it clears Global's loaded record, builds and
 * starts MainActivity, and runs the main looper until idle. Its helpers read view text, switch
 * tabs, read the newest alert and click action-bar items by their title.
 */
package com.syvalia.ducati;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvalia.ducati.utilities.Global;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts MainActivity as the launcher does, from empty preferences, and drives it as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppDriver {
	/**
	 * Speed views for first to sixth gear, in gear order.
	 */
	static final int[] SPEEDS = { R.id.txtFirst2, R.id.txtSecond2, R.id.txtThird2, R.id.txtFourth2, R.id.txtFifth2, R.id.txtSixth2 };
	/** Second to sixth gear: first gear has no drop. */
	static final int[] DROPS = { R.id.txtSecond1, R.id.txtThird1, R.id.txtFourth1, R.id.txtFifth1, R.id.txtSixth1 };

	MainActivity activity;

	@Before
	public void startApp() {
		// Cleared before the activity is built, so the Gearing tab starts from the preferences
		// rather than from a record left by an earlier test.
		Global.setLoadedSavedData(null);
		Global.setLoadedSavedDataIndex(-1);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	/**
	 * Runs queued main-thread work such as fragment transactions and posted clicks. Call it after
	 * any step that commits a transaction.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	void selectTab(int index) {
		activity.getSupportActionBar().setSelectedNavigationItem(index);
		idle();
	}

	static String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Clicks the view of the action item with this title. */
	static void clickActionItem(Activity activity, String title) {
		// Idles first so that pending work reaches the view tree before the search.
		idle();
		findActionItem(activity.getWindow().getDecorView(), title).performClick();
		idle();
	}

	/**
	 * Depth-first search from the given view. It matches by class simple name, not by type, and
	 * accepts the title either as the text or as the content description. It returns null when
	 * nothing matches, which makes clickActionItem throw NullPointerException.
	 */
	private static View findActionItem(View view, String title) {
		if (view.getClass().getSimpleName().equals("ActionMenuItemView")
				&& (title.equals(String.valueOf(((TextView) view).getText())) || title.equals(String.valueOf(view.getContentDescription())))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findActionItem(((ViewGroup) view).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
