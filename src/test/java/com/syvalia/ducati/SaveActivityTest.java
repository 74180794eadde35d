/*
 * Drives the Save tab: the date and time pickers, and the Save action through an empty title, a
 * new record, a record already loaded (create new, overwrite or cancel) and a repeated title.
 * Results are read back through Global.loadTrackData. After a successful save the app returns to
 * the Gearing tab and the saved record becomes the loaded one, which is why the next save asks
 * whether to overwrite.
 */
package com.syvalia.ducati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

public class SaveActivityTest extends AppDriver {

	EditText edit(int id) {
		return (EditText) activity.findViewById(id);
	}

	/** Opens the Save tab, types the title and clicks Save. */
	void saveAs(String title) {
		selectTab(1);
		edit(R.id.titleEdit).setText(title);
		shadowOf(activity).setCurrentFocus(edit(R.id.titleEdit));
		clickActionItem(activity, "Save");
	}

	ArrayList<String> storedTitles() {
		ArrayList<String> titles = new ArrayList<String>();
		for (SavedData savedData : Global.loadTrackData(activity)) {
			titles.add(savedData.getTitle());
		}
		return titles;
	}

	void clickLatestDialog(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * updateDate takes a zero-based month, so 2 shows as 03. The field reads year-month-day, and
	 * the time field uses a 24-hour clock padded to two digits.
	 */
	@Test
	public void datePickerAndTimePickerWriteFields() {
		selectTab(1);
		edit(R.id.dateEdit).performClick();
		DatePickerDialog datePicker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		datePicker.updateDate(2026, 2, 7);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("2026-03-07", edit(R.id.dateEdit).getText().toString());

		edit(R.id.timeEdit).performClick();
		TimePickerDialog timePicker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(timePicker).getIs24HourView());
		timePicker.updateTime(9, 5);
		clickLatestDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("09:05", edit(R.id.timeEdit).getText().toString());
	}

	/**
	 * An empty title stops at an alert and nothing is written.
	 */
	@Test
	public void saveWithEmptyTitleStoresNothing() {
		saveAs("");
		assertEquals("Please enter title to save records", latestAlertMessage());
		assertEquals(0, storedTitles().size());
	}

	/**
	 * Typed fields go into the record together with the gearing in force (15 front, 10500 rpm,
	 * width 150 here). On success the app selects tab 0 and marks the new record, at index 0, as
	 * loaded.
	 */
	@Test
	public void saveWithNewTitleStoresRecordAndShowsGearingTab() {
		selectTab(1);
		edit(R.id.trackEdit).setText("Mugello");
		edit(R.id.notesEdit).setText("dry");
		saveAs("Race 1");

		ArrayList<SavedData> stored = Global.loadTrackData(activity);
		assertEquals(1, stored.size());
		assertEquals("Race 1", stored.get(0).getTitle());
		assertEquals("Mugello", stored.get(0).getTrack());
		assertEquals("dry", stored.get(0).getNotes());
		assertEquals("15", stored.get(0).getFrontGear());
		assertEquals("10500", stored.get(0).getRPM());
		assertEquals("150", stored.get(0).getTiresWidth());
		assertEquals("Successfully Saved", latestAlertMessage());
		assertEquals(0, activity.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(0, Global.getLoadedSavedDataIndex());
	}

	/**
	 * After A is saved it is loaded, so saving B asks first. Positive creates a new record,
	 * neutral overwrites the loaded one in place (C replaces B at the same index) and negative
	 * cancels.
	 */
	@Test
	public void saveWhileRecordLoadedOffersCreateNewOverwriteOrCancel() {
		saveAs("A");
		saveAs("B");
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("[A, B]", storedTitles().toString());

		saveAs("C");
		assertEquals("Do you want to overwrite the existing record or create a new record?", latestAlertMessage());
		clickLatestDialog(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("[A, C]", storedTitles().toString());

		saveAs("D");
		clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("[A, C]", storedTitles().toString());
	}

	/**
	 * Create new with a title already stored is refused and the title field is cleared. The choice
	 * is kept, so the next Save with a fresh title saves at once without asking again.
	 */
	@Test
	public void existingTitleIsRefusedThenChosenActionRepeats() {
		saveAs("A");
		saveAs("B");
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);

		saveAs("A");
		clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals("This title already exists! Please enter a new one to save records.", latestAlertMessage());
		assertEquals("", edit(R.id.titleEdit).getText().toString());
		assertEquals("[A, B]", storedTitles().toString());

		edit(R.id.titleEdit).setText("C");
		clickActionItem(activity, "Save");
		assertEquals("Successfully Saved", latestAlertMessage());
		assertEquals("[A, B, C]", storedTitles().toString());
	}

	/**
	 * Each tab switch builds a new fragment instance, so this checks that the typed text carries
	 * over to it.
	 */
	@Test
	public void leavingSaveTabKeepsTypedFields() {
		selectTab(1);
		edit(R.id.titleEdit).setText("Practice");
		edit(R.id.weatherEdit).setText("sunny");
		selectTab(0);
		selectTab(1);
		assertEquals("Practice", edit(R.id.titleEdit).getText().toString());
		assertEquals("sunny", edit(R.id.weatherEdit).getText().toString());
	}
}
