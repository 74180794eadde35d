/*
 * Drives the Saved tab and the SavedGear screen. Two records are written through
 * Global.saveTrackData and the second is opened from the list. It then checks the shown fields,
 * the Send email action, the Main Menu action and a later save that overwrites the opened record.
 */
package com.syvalia.ducati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

public class SavedGearTest extends AppDriver {
	/**
	 * Setter names after "set". With RECORDS they fill a SavedData by reflection, so a renamed
	 * setter fails at run time, not at compile time.
	 */
	static final String[] FIELDS = { "Title", "Date", "Time", "Track", "Weather", "BestTime", "FrontGear", "RearGear", "RPM",
			"TiresWidth", "TiresProfile", "TiresRim", "Notes" };
	/**
	 * One row per record, in FIELDS order.
	 */
	static final String[][] RECORDS = { { "Race 1", "2026-03-07", "09:05", "Mugello", "dry", "1:52", "15", "38", "10500", "150", "45", "17", "first" },
			{ "Race 2", "2026-03-08", "14:30", "Imola", "wet", "1:49", "16", "40", "11000", "180", "55", "18", "second" } };

	/** Stores the two records and opens the second from the Saved tab. */
	SavedGear openSecondRecord() {
		ArrayList<SavedData> records = new ArrayList<SavedData>();
		for (String[] values : RECORDS) {
			SavedData data = new SavedData();
			for (int i = 0; i < FIELDS.length; i++) {
				ReflectionHelpers.callInstanceMethod(data, "set" + FIELDS[i], ReflectionHelpers.ClassParameter.from(String.class, values[i]));
			}
			records.add(data);
		}
		Global.saveTrackData(records, activity);

		selectTab(2);
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		assertEquals(Arrays.asList("Race 1", "Race 2"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
		// Clicking row 1 starts SavedGear with position 1. Robolectric only records started
		// activities, so the test builds it from that intent itself.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SavedGear savedGear = Robolectric.buildActivity(SavedGear.class, intent).setup().get();
		idle();
		return savedGear;
	}

	/**
	 * Fields are shown as stored, except that date and time are joined with one space.
	 */
	@Test
	public void savedTabListsTitlesAndOpensRecord() {
		SavedGear savedGear = openSecondRecord();
		int[] ids = { R.id.title1, R.id.track1, R.id.weather1, R.id.bestTime1, R.id.frontGear1, R.id.rearGear1, R.id.rpm1, R.id.tyres1,
				R.id.tyres2, R.id.tyres3, R.id.txtNotes };
		String[] shown = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			shown[i] = ((TextView) savedGear.findViewById(ids[i])).getText().toString();
		}
		assertEquals(Arrays.asList("Race 2", "Imola", "wet", "1:49", "16", "40", "11000", "180", "55", "18", "second"), Arrays.asList(shown));
		assertEquals("2026-03-08 14:30", ((TextView) savedGear.findViewById(R.id.date1)).getText().toString());
	}

	/**
	 * The body lists the fields in a fixed order with CRLF line ends and labels unlike the field
	 * names, such as "Tire RIM". The subject is a fixed string.
	 */
	@Test
	public void sendStartsEmailChooserWithEveryField() {
		SavedGear savedGear = openSecondRecord();
		clickActionItem(savedGear, "Send");

		Intent chooser = shadowOf(savedGear).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("CBR RatioPro", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Title: Race 2\r\nDate: 2026-03-08 14:30\r\nTrack: Imola\r\nWeather: wet\r\nBest Time: 1:49\r\n"
				+ "Front Gear: 16\r\nRear Gear: 40\r\nRPM: 11000\r\nTire Width: 180\r\nTire Profile: 55\r\nTire RIM: 18\r\nNotes: second", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void mainMenuFinishes() {
		SavedGear savedGear = openSecondRecord();
		clickActionItem(savedGear, "Main Menu");
		assertTrue(savedGear.isFinishing());
	}

	/**
	 * Opening a record makes it the loaded one, and the Save tab is filled from it, title
	 * included. Save therefore asks, and neutral overwrites index 1 only: its notes change while
	 * the first record's stay.
	 */
	@Test
	public void saveAfterOpeningOverwritesThatRecord() {
		openSecondRecord().finish();
		selectTab(1);
		((TextView) activity.findViewById(R.id.notesEdit)).setText("new notes");
		shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.titleEdit));
		clickActionItem(activity, "Save");
		assertEquals("Do you want to overwrite the existing record or create a new record?", latestAlertMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();

		ArrayList<SavedData> stored = Global.loadTrackData(activity);
		assertEquals(2, stored.size());
		assertEquals("Race 2", stored.get(1).getTitle());
		assertEquals("new notes", stored.get(1).getNotes());
		assertEquals("first", stored.get(0).getNotes());
	}
}
