/*
 * Unit checks of Global's pure calculations and of its lazily built loaded record. They use the
 * preferences of the activity that AppDriver starts.
 */
package com.syvalia.ducati;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import org.junit.Test;

import java.util.HashMap;

public class GlobalTest extends AppDriver {

	/**
	 * Rounds to whole numbers so the expected arrays need no tolerance.
	 */
	static long[] rounded(double[] values) {
		long[] rounded = new long[values.length];
		for (int i = 0; i < values.length; i++) {
			rounded[i] = Math.round(values[i]);
		}
		return rounded;
	}

	/**
	 * At 15/38, 10500 rpm and 150/45-17, speeds come out in the chosen unit; sixth is 273 km/h or
	 * 170 mph. Drops (rpm after each shift, 0 for first gear) and per-1000-rpm speeds are the same
	 * in both.
	 */
	@Test
	public void calculateGivesSpeedsAndDropsAndConvertsOnlySpeedsToMph() {
		HashMap<String, double[]> kph = Global.calculate(15, 38, 10500, 150, 45, 17, false);
		HashMap<String, double[]> mph = Global.calculate(15, 38, 10500, 150, 45, 17, true);

		assertArrayEquals(new long[] { 97, 136, 178, 220, 250, 273 }, rounded(kph.get("speeds")));
		assertArrayEquals(new long[] { 0, 7512, 8033, 8485, 9224, 9642 }, rounded(kph.get("drops")));
		assertArrayEquals(new long[] { 60, 85, 110, 137, 156, 170 }, rounded(mph.get("speeds")));
		assertArrayEquals(kph.get("drops"), mph.get("drops"), 0);
		assertArrayEquals(kph.get("speedsPer1000Rpm"), mph.get("speedsPer1000Rpm"), 0);
	}

	/**
	 * Tag 1 gives front teeth (progress 2 is 16), tag 2 rear (2 is 40) and tag 3 rpm (15 is
	 * 10500). Tag 4 gives 0 both ways. 10750, which is no whole step, maps back to 15, the
	 * progress of 10500.
	 */
	@Test
	public void progressAndRealValueMapByTag() {
		assertEquals(16, Global.getRealValueFromProgress(1, 2));
		assertEquals(40, Global.getRealValueFromProgress(2, 2));
		assertEquals(10500, Global.getRealValueFromProgress(3, 15));
		assertEquals(0, Global.getRealValueFromProgress(4, 15));

		assertEquals(2, Global.getProgressFromRealValue(1, 16));
		assertEquals(2, Global.getProgressFromRealValue(2, 40));
		assertEquals(15, Global.getProgressFromRealValue(3, 10750));
		assertEquals(0, Global.getProgressFromRealValue(4, 10750));
	}

	/**
	 * Each lookup gives the position in that tag's list, for example width 180 at 3 and rim 18 at
	 * 1, the indexes the preferences store.
	 */
	@Test
	public void tireIndexOfValueOrZero() {
		assertEquals(3, Global.getIndexForTireValue(0, 180));
		assertEquals(1, Global.getIndexForTireValue(2, 18));
		assertEquals(0, Global.getIndexForTireValue(1, 65));
	}

	/**
	 * The record is built from the preferences only while none is loaded. Front 16 becomes "16"
	 * and width index 3 becomes "180", and the unset rear falls back to 38. A later preference
	 * change does not reach it until setLoadedSavedData(null) clears it.
	 */
	@Test
	public void loadedSavedDataIsBuiltOnceFromPreferences() {
		activity.getSharedPreferences("prefs_car", 0).edit().putInt("prefs_front", 16).putInt("prefs_tires_width", 3)
				.putInt("prefs_tires_rim", 1).commit();
		Global.setLoadedSavedData(null);

		SavedData loaded = Global.getLoadedSavedData();
		assertEquals("16", loaded.getFrontGear());
		assertEquals("38", loaded.getRearGear());
		assertEquals("180", loaded.getTiresWidth());
		assertEquals("18", loaded.getTiresRim());

		activity.getSharedPreferences("prefs_car", 0).edit().putInt("prefs_front", 17).commit();
		assertSame(loaded, Global.getLoadedSavedData());
		assertEquals("16", Global.getLoadedSavedData().getFrontGear());
	}
}
