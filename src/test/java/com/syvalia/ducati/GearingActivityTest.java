/*
 * Drives the Gearing tab: the units switch, the three seek bars, the tyre dialog and the graph
 * button. It checks the text views, the "prefs_car" preferences they write, and the chart the
 * graph activity builds from them. Expected numbers follow from the start defaults of 15/38
 * gearing, 10500 rpm and 150/45-17 tyres.
 */
package com.syvalia.ducati;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.syvalia.ducati.utilities.Global;

import kankan.wheel.widget.WheelView;

import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

public class GearingActivityTest extends AppDriver {
	/**
	 * The preferences file the app writes, opened with mode 0 (private).
	 */
	SharedPreferences prefs() {
		return activity.getSharedPreferences("prefs_car", 0);
	}

	String[] texts(int[] ids) {
		String[] texts = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			texts[i] = text(ids[i]);
		}
		return texts;
	}

	/**
	 * Starts in mph, with sixth at 170, because prefs_use_mph is unset. One click switches to kph,
	 * where sixth is 273, the same pair Global.calculate gives for 15/38. Drops are rpm, so they
	 * stay the same. The default of true in getBoolean proves that false was written.
	 */
	@Test
	public void switchShowsMphUncheckedAndKphChecked() {
		String[] drops = texts(DROPS);
		assertEquals("170", text(R.id.txtSixth2));

		activity.findViewById(R.id.switchId).performClick();

		assertEquals("273", text(R.id.txtSixth2));
		assertFalse(prefs().getBoolean("prefs_use_mph", true));
		assertArrayEquals(drops, texts(DROPS));
	}

	/**
	 * Progress 2 on bar 1 gives 16 front teeth, 4 on bar 2 gives 42 rear and 10 on bar 3 gives
	 * 8000 rpm. Speeds stay in mph since the switch is untouched. Drops scale with rpm: at 10500,
	 * second gear's drop is 7512, and at 8000 it is 5723, the same ratio.
	 */
	@Test
	public void seekBarsSetValuesStoreThemAndRecalculate() {
		((SeekBar) activity.findViewById(R.id.seekbar1)).setProgress(2);
		((SeekBar) activity.findViewById(R.id.seekbar2)).setProgress(4);
		((SeekBar) activity.findViewById(R.id.seekbar3)).setProgress(10);

		assertEquals("16", text(R.id.front));
		assertEquals("42", text(R.id.rear));
		assertEquals("8000", text(R.id.rpm));
		assertEquals(16, prefs().getInt("prefs_front", 0));
		assertEquals(42, prefs().getInt("prefs_rear", 0));
		assertEquals(8000, prefs().getInt("prefs_rpm", 0));
		assertArrayEquals(new String[] { "44", "62", "81", "101", "114", "125" }, texts(SPEEDS));
		assertArrayEquals(new String[] { "5723", "6120", "6465", "7028", "7346" }, texts(DROPS));
	}

	/**
	 * Detaching and attaching the fragment rebuilds its view, so this guards that the bars of the
	 * new view still recalculate. With 15/38, sixth falls from 170 at 10500 rpm to 129 at 8000.
	 */
	@Test
	public void seekBarsRecalculateOnRecreatedView() {
		FragmentManager manager = activity.getSupportFragmentManager();
		Fragment gearing = manager.findFragmentByTag("GearingFragmentTag");
		manager.beginTransaction().detach(gearing).commit();
		idle();
		manager.beginTransaction().attach(gearing).commit();
		idle();

		((SeekBar) activity.findViewById(R.id.seekbar3)).setProgress(10);

		assertEquals("129", text(R.id.txtSixth2));
		assertEquals("7346", text(R.id.txtSixth1));
	}

	@Test
	public void tyreDialogWheelsStoreIndexAndRefreshTab() {
		prefs().edit().putInt("prefs_tires_profile", 2).commit();
		Global.setLoadedSavedData(null);

		activity.findViewById(R.id.redMeter).performClick();
		idle();
		TiresDialogFragment dialog = (TiresDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_dialog_wheel");
		WheelView width = (WheelView) dialog.getView().findViewById(R.id.tiresWidth);
		assertEquals(0, width.getValue());
		assertEquals(2, ((WheelView) dialog.getView().findViewById(R.id.tiresProfile)).getValue());

		// A user's turn of the wheel ends here.
		ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, width, "setValueInternal",
				ReflectionHelpers.ClassParameter.from(int.class, 3), ReflectionHelpers.ClassParameter.from(boolean.class, true));

		// setValueInternal with true is the path that fires the picker's value listener and so the
		// wheel's changing listeners; setValue would not.
		assertEquals(3, prefs().getInt("prefs_tires_width", 0));
		// Width index 3 is stored as the index in the preferences and as "180" in the loaded
		// record. Profile index 2 shows as 55, and the larger tyre raises sixth gear from 170 to
		// 188 mph.
		assertEquals("180", Global.getLoadedSavedData().getTiresWidth());
		assertEquals("180", text(R.id.tyres1));
		assertEquals("55", text(R.id.tyres2));
		assertEquals("188", text(R.id.txtSixth2));

		// Close must dismiss the dialog fragment, after which it is no longer added.
		dialog.getView().findViewById(R.id.btnClose).performClick();
		idle();
		assertFalse(dialog.isAdded());
	}

	/**
	 * Moving the front bar writes prefs_front 16, so the chart must match Global.calculate for the
	 * stored 16/38, 10500 rpm and 150/45-17 in mph.
	 */
	@Test
	public void graphButtonShowsChartOfStoredPreferences() {
		((SeekBar) activity.findViewById(R.id.seekbar1)).setProgress(2);
		activity.findViewById(R.id.btn_gear_speed_graph).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GearSpeedGraphActivity.class.getName(), intent.getComponent().getClassName());

		GearSpeedGraphActivity graph = Robolectric.buildActivity(GearSpeedGraphActivity.class, intent).setup().get();
		assertTrue(((LinearLayout) graph.findViewById(R.id.chart)).getChildAt(0) instanceof GraphicalView);
		// Read from private fields by name, so renaming mDataset or mRenderer in the activity
		// breaks this test.
		XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(graph, "mDataset");
		XYMultipleSeriesRenderer renderer = ReflectionHelpers.getField(graph, "mRenderer");
		HashMap<String, double[]> results = Global.calculate(16, 38, 10500, 150, 45, 17, true);
		double[] speedsPer1000Rpm = results.get("speedsPer1000Rpm");

		// Seven series: one line per gear, then one circle series for the shift points.
		assertEquals(7, dataset.getSeriesCount());
		int[] colors = { R.color.GRAPH_YELLOW, R.color.GRAPH_RED, R.color.GRAPH_ORANGE, R.color.GRAPH_GREEN, R.color.GRAPH_BLUE,
				R.color.GRAPH_DEFAULT, R.color.GRAPH_BLACK };
		for (int i = 0; i < 7; i++) {
			assertEquals(graph.getResources().getColor(colors[i]), renderer.getSeriesRendererAt(i).getColor());
			assertEquals(i < 6 ? PointStyle.POINT : PointStyle.CIRCLE, renderer.getSeriesRendererAt(i).getPointStyle());
		}
		// Each gear line runs from 3 to 17 on y, in thousands of rpm. speedsPer1000Rpm is the same
		// for both units, so the chart converts it itself with 0.621371. The line's end at 17 is
		// 17 times that speed in mph.
		for (int i = 0; i < 6; i++) {
			assertArrayEquals(new double[] { 3, 17 }, new double[] { dataset.getSeriesAt(i).getY(0), dataset.getSeriesAt(i).getY(1) }, 0);
			assertEquals(17 * speedsPer1000Rpm[i] * 0.621371, dataset.getSeriesAt(i).getX(1), 1e-9);
		}
		assertEquals(5, dataset.getSeriesAt(6).getItemCount());
		// Shift point j sits at x = speeds[j], the top speed of gear j+1, and y = drops[j+1]/1000,
		// the rpm in thousands after shifting up. drops[0] is 0 for first gear and is skipped.
		for (int j = 0; j < 5; j++) {
			assertEquals(results.get("speeds")[j], dataset.getSeriesAt(6).getX(j), 1e-9);
			assertEquals(results.get("drops")[j + 1] / 1000, dataset.getSeriesAt(6).getY(j), 1e-9);
		}
	}
}
