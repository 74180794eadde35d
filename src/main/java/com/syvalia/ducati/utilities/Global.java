/*
 * Static helpers for a gearing calculator: they read gear, rpm and tire settings from
 * SharedPreferences, convert seek-bar positions to real values and back, and compute per-gear road
 * speeds and rpm drops. getLoadedSavedData needs mainActivity to be set first, and builds its
 * cached SavedData from the "prefs_car" file only while the cache is null. calculate passes its
 * per-1000-rpm figures to calculateGearKPHSpeeds. saveArray and loadArray share one key scheme in
 * the "saved_data" file: a count under name_size and one Gson JSON string per index.
 */
package com.syvalia.ducati.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;
import android.widget.SeekBar;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class Global {
	public final static String PREFS_CAR = "prefs_car";
	public final static String PREFS_FRONT = "prefs_front";
	public final static String PREFS_REAR = "prefs_rear";
	public final static String PREFS_RPM = "prefs_rpm";
	public final static String PREFS_TIRES_WIDTH = "prefs_tires_width";
	public final static String PREFS_TIRES_PROFILE = "prefs_tires_profile";
	public final static String PREFS_TIRES_RIM = "prefs_tires_rim";
	public final static String PREFS_USE_MPH = "prefs_use_mph";

	public final static int SAVED_GEAR = 0;

	public final static int rearDefaultValue = 38;
	public final static int frontDefaultValue = 15;
	public final static int rpmDefaultValue = 10500;

	/**
	 * getLoadedSavedData dereferences this, so it must be assigned before that call or a
	 * NullPointerException follows.
	 */
	public static Activity mainActivity;
	
	private static SavedData loadedSavedData;

	private static int loadedSavedDataIndex = -1;

	public static int getLoadedSavedDataIndex() {
		return loadedSavedDataIndex;
	}

	public static void setLoadedSavedDataIndex(int loadedSavedDataIndex) {
		Global.loadedSavedDataIndex = loadedSavedDataIndex;
	}

	public static SavedData getLoadedSavedData() {
		SharedPreferences settings = Global.mainActivity.getSharedPreferences(PREFS_CAR, Activity.MODE_PRIVATE);

		Integer frontValue = settings.getInt(PREFS_FRONT, Global.frontDefaultValue);
		Integer rearValue = settings.getInt(PREFS_REAR, Global.rearDefaultValue);
		Integer rpmValue = settings.getInt(PREFS_RPM, Global.rpmDefaultValue);

		// The stored tire preferences are indexes into tiresValues rows, not sizes: a stored width
		// of 3 yields 180. A stored index past the end of its row throws
		// ArrayIndexOutOfBoundsException.
		Integer tiresWidthValue = Global.tiresValues[0][settings.getInt(PREFS_TIRES_WIDTH, 0)];
		Integer tiresProfileValue = Global.tiresValues[1][settings.getInt(PREFS_TIRES_PROFILE, 0)];
		Integer tiresRimValue = Global.tiresValues[2][settings.getInt(PREFS_TIRES_RIM, 0)];

		// Preferences are read on every call but used only when the cache is empty, so later
		// preference changes show up only after setLoadedSavedData replaces or clears the cache.
		if (loadedSavedData == null) {
			loadedSavedData = new SavedData();
			loadedSavedData.setFrontGear(String.valueOf(frontValue));
			loadedSavedData.setRearGear(String.valueOf(rearValue));
			loadedSavedData.setRPM(String.valueOf(rpmValue));
			loadedSavedData.setTiresWidth(String.valueOf(tiresWidthValue));
			loadedSavedData.setTiresProfile(String.valueOf(tiresProfileValue));
			loadedSavedData.setTiresRim(String.valueOf(tiresRimValue));
		}

		return loadedSavedData;
	}

	public static void setLoadedSavedData(SavedData loadedSavedData) {
		Global.loadedSavedData = loadedSavedData;
	}

	/**
	 * calculate produces one result per entry, so the length of this array sets the number of
	 * gears.
	 */
	public static double[] internalGearBoxRatios = { 15d / 37d, 17d / 30d, 20d / 27d, 22d / 24d, 24d / 23d, 25d / 22d };

	public static double primaryDriveRatio = 0.5423728813559322;

	/**
	 * Rows are width, profile and rim, in the order getLoadedSavedData and getIndexForTireValue
	 * index them.
	 */
	public static final Integer[][] tiresValues = { { 150, 160, 170, 180, 185, 190, 195, 200 }, { 45, 50, 55, 60, 70 }, { 17, 18 } };

	public static int getRealValueFromProgress(SeekBar seekBar, int progress) {
		// The tag must be a String holding an integer, or the cast or parse throws.
		int tag = Integer.parseInt(((String) seekBar.getTag()));

		return getRealValueFromProgress(tag, progress);
	}

	public static int getRealValueFromProgress(int tag, int progress) {
		int value = 0;

		// Tag 1 offsets by 14, tag 2 by 38, and tag 3 uses 500-rpm steps from 3000, so progress 15
		// gives 10500. Any other tag returns 0.
		switch (tag) {
			case 1:
				value = progress + 14;
				break;
			case 2:
				value = progress + 38;
				break;
			case 3:
				value = (progress * 500) + 3000;
				break;
		}

		return value;
	}

	public static int getProgressFromRealValue(SeekBar seekBar, int value) {
		int tag = Integer.parseInt(((String) seekBar.getTag()));

		return getProgressFromRealValue(tag, value);
	}

	public static int getProgressFromRealValue(int tag, int value) {
		int progress = 0;

		switch (tag) {
			case 1:
				progress = value - 14;
				break;
			case 2:
				progress = value - 38;
				break;
			case 3:
				// Integer division truncates, so 10750 maps to 15 and converts back to 10500.
				progress = (value - 3000) / 500;
				break;
		}

		return progress;
	}

	public static int getIndexForTireValue(int tire, int value) {
		// A value not in the row also returns 0, which cannot be told apart from a match on the
		// first entry.
		int index = 0;
		for (int i = 0; i < Global.tiresValues[tire].length; i++) {
			if (value == Global.tiresValues[tire][i]) {
				index = i;
				break;
			}
		}

		return index;
	}

	public static HashMap<String, double[]> calculate(int front, int rear, int rpm, int tires_profile_width, int tires_profile_height, int tires_rim_size,
			boolean useMPH) {

		double[] gears = new double[Global.internalGearBoxRatios.length];

		// speed per 1000 rpm in each gear
		for (int i = 0; i < gears.length; i++) {
			// Neither this ratio nor the wheel size depends on i, so only internal_ratio changes
			// between gears.
			double front_rear_ratio = (double) front / rear;

			// For 180/55/17 this gives a 99 mm sidewall, a diameter of about 629.8 mm, and after
			// dividing by 6.2832 about 314.9, half that diameter.
			double wheel_size_calc = ((double) tires_profile_width * tires_profile_height / 100.0 * 2.0 / 25.4 + tires_rim_size)
					* 3.141592653589793 * 25.4 / 6.2832;

			double internal_ratio = Global.internalGearBoxRatios[i];

			double speed_factor = 0.3768;

			gears[i] = Global.primaryDriveRatio * internal_ratio * front_rear_ratio * wheel_size_calc * speed_factor;
		}

		// Speed in each gear at the chosen rpm, taken from the per-1000-rpm figures.
		final double[] gear_speeds = Global.calculateGearKPHSpeeds(gears, rpm);

		double[] gear_drop_rpms = new double[gears.length];

		for (int i = 1; i < gear_drop_rpms.length; i++) {
			// Equals rpm times gears[i-1]/gears[i], the engine speed in gear i at the road speed
			// where gear i-1 reached rpm. Index 0 has no lower gear and stays 0.
			gear_drop_rpms[i] = (gear_speeds[i - 1] * 1000) / gears[i];
		}

		// The mph conversion runs only after the drops are computed, so drops always use km/h
		// speeds, and "speedsPer1000Rpm" stays in km/h per 1000 rpm.
		if (useMPH) {
			for (int i = 0; i < gears.length; i++) {
				gear_speeds[i] = gear_speeds[i] * 0.621371;
			}
		}

		// Double-brace initialisation creates an anonymous HashMap subclass. Callers read the
		// results by these three keys.
		return new HashMap<String, double[]>() {
			{
				put("drops", gear_drop_rpms);
				put("speeds", gear_speeds);
				put("speedsPer1000Rpm", gears);
			}
		};
	}

	/**
	 * Returns a new array and leaves the input unchanged, so calculate can still return gears
	 * alongside these speeds.
	 */
	public static double[] calculateGearKPHSpeeds(double[] speedsPer1000Rpm, int rpm) {
		double[] output = new double[speedsPer1000Rpm.length];
		for (int i = 0; i < speedsPer1000Rpm.length; i++) {
			output[i] = (rpm * speedsPer1000Rpm[i]) / 1000;
		}

		return output;
	}

	/**
	 * Same km/h result as the two-argument form, scaled by 0.621371 only when useMPH is true.
	 */
	public static double[] calculateGearKPHSpeeds(double[] speedsPer1000Rpm, int rpm, boolean useMPH) {
		double[] output = Global.calculateGearKPHSpeeds(speedsPer1000Rpm, rpm);

		if (useMPH) {
			for (int i = 0; i < speedsPer1000Rpm.length; i++) {
				output[i] = output[i] * 0.621371;
			}
		}

		return output;
	}

	public static boolean saveArray(ArrayList<SavedData> array, String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("saved_data", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Only the first size entries are written. Leftover entries from an earlier, longer save
		// stay in the file but are never read, because loadArray stops at the stored size.
		editor.putInt(arrayName + "_size", array.size());
		for (int i = 0; i < array.size(); i++) {
			SavedData data = array.get(i);
			editor.putString(arrayName + "_" + i, new Gson().toJson(data));
		}
		// commit writes synchronously and reports whether the write succeeded.
		return editor.commit();
	}

	public static ArrayList<SavedData> loadArray(String arrayName, Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("saved_data", Activity.MODE_PRIVATE);
		int size = prefs.getInt(arrayName + "_size", 0);
		ArrayList<SavedData> array = new ArrayList<SavedData>();
		for (int i = 0; i < size; i++) {
			// A missing key yields null, and Gson returns null for null input, so the list can
			// hold null entries.
			String json = prefs.getString(arrayName + "_" + i, null);
			array.add(new Gson().fromJson(json, SavedData.class));
		}
		return array;
	}

	public static ArrayList<SavedData> loadTrackData(Context mContext) {
		return loadArray("trackData", mContext);
	}

	public static boolean saveTrackData(ArrayList<SavedData> array, Context mContext) {
		return saveArray(array, "trackData", mContext);
	}

	public static void showOkAlert(Context mainActivity, String title, String alert) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
		builder.setTitle(title)
				.setMessage(alert).setNegativeButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog alertDialog = builder.create();

		alertDialog.show();
	}

	public static void resignKeyboardFocus(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view has focus, and this call then throws a
		// NullPointerException.
		imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}
}
