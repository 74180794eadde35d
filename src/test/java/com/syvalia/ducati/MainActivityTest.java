/*
 * Checks the first screen after a launch from empty preferences: Gearing tab selected, 15/38
 * gearing, 10500 rpm, 150/45-17 tyres and every gear speed filled in.
 */
package com.syvalia.ducati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class MainActivityTest extends AppDriver {

	@Test
	public void startShowsGearingTabWithDefaults() {
		assertEquals("Gearing", activity.getSupportActionBar().getSelectedTab().getText());
		assertEquals("15", text(R.id.front));
		assertEquals("38", text(R.id.rear));
		assertEquals("10500", text(R.id.rpm));
		assertEquals("150", text(R.id.tyres1));
		assertEquals("45", text(R.id.tyres2));
		assertEquals("17", text(R.id.tyres3));
		for (int id : SPEEDS) {
			assertFalse(text(id).isEmpty());
		}
	}
}
