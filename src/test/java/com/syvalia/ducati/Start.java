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
		int[] speeds = { R.id.txtFirst2, R.id.txtSecond2, R.id.txtThird2, R.id.txtFourth2, R.id.txtFifth2, R.id.txtSixth2 };
		int[] drops = { R.id.txtFirst1, R.id.txtSecond1, R.id.txtThird1, R.id.txtFourth1, R.id.txtFifth1, R.id.txtSixth1 };
		for (int i = 0; i < 6; i++) {
			System.out.println("Gear " + (i + 1) + ": speed " + text(speeds[i]) + ", drop " + text(drops[i]));
		}
	}
}
