package com.syvalia.ducati;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric (mvn test -Dtest=Start) and prints what the Gearing tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Tab: " + activity.getSupportActionBar().getSelectedTab().getText());
		System.out.println("Front " + text(activity, R.id.front) + ", rear " + text(activity, R.id.rear) + ", rpm " + text(activity, R.id.rpm));
		System.out.println("Tyres " + text(activity, R.id.tyres1) + "/" + text(activity, R.id.tyres2) + "/" + text(activity, R.id.tyres3));
		int[] speeds = { R.id.txtFirst2, R.id.txtSecond2, R.id.txtThird2, R.id.txtFourth2, R.id.txtFifth2, R.id.txtSixth2 };
		int[] drops = { R.id.txtFirst1, R.id.txtSecond1, R.id.txtThird1, R.id.txtFourth1, R.id.txtFifth1, R.id.txtSixth1 };
		for (int i = 0; i < 6; i++) {
			System.out.println("Gear " + (i + 1) + ": speed " + text(activity, speeds[i]) + ", drop " + text(activity, drops[i]));
		}
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
