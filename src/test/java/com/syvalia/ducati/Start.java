/*
 * Prints the selected tab, the gearing, rpm and tyre values, and each gear's speed as shown after
 * a fresh start, with drops from second gear on. It asserts nothing.
 */
package com.syvalia.ducati;

import org.junit.Test;

/**
 * Starts the app under Robolectric (mvn test -Dtest=Start) and prints what the Gearing tab shows.
 */
public class Start extends AppDriver {

	@Test
	public void start() {
		System.out.println("Tab: " + activity.getSupportActionBar().getSelectedTab().getText());
		System.out.println("Front " + text(R.id.front) + ", rear " + text(R.id.rear) + ", rpm " + text(R.id.rpm));
		System.out.println("Tyres " + text(R.id.tyres1) + "/" + text(R.id.tyres2) + "/" + text(R.id.tyres3));
		for (int i = 0; i < 6; i++) {
			System.out.println("Gear " + (i + 1) + ": speed " + text(SPEEDS[i]) + (i > 0 ? ", drop " + text(DROPS[i - 1]) : ""));
		}
	}
}
