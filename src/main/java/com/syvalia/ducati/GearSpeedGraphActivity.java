/*
 * Shows a line chart of engine rpm against road speed for each gear. The inputs are the front and
 * rear values, rpm, tyre size and unit stored in the "prefs_car" preferences. onCreate first
 * applies axis and style settings to the shared renderer. setupSeries then runs Global.calculate
 * and passes one line per gear, plus one series of shift-drop markers, through addSeries. Last,
 * drawChart attaches a chart view built on that dataset and renderer. addSeries appends a series
 * and its renderer together, so the nth renderer styles the nth series and the call order sets
 * each gear's colour.
 */
package com.syvalia.ducati;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvalia.ducati.utilities.Global;

import java.util.HashMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GearSpeedGraphActivity extends Activity {

	/**
	 * Created once by drawChart; any later call repaints it instead of adding a second view to the
	 * layout.
	 */
	private GraphicalView mChartView;

	/**
	 * Holds the series in the order addSeries added them, which is the order the renderers must
	 * follow.
	 */
	private XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();

	/**
	 * Holds chart-wide settings plus one series renderer per series, matched to the dataset by
	 * position.
	 */
	private XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Both chart models are Serializable, so they can be put in the bundle whole.
		outState.putSerializable("dataset", mDataset);
		outState.putSerializable("renderer", mRenderer);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		mDataset = (XYMultipleSeriesDataset) savedState.getSerializable("dataset");
		mRenderer = (XYMultipleSeriesRenderer) savedState.getSerializable("renderer");
	}

	/**
	 * Each row of xyValues is one point, read as row[0] for x and row[1] for y. colorId is a
	 * colour resource id. isDropSeries switches the marker from a plain point to a hollow circle.
	 */
	protected void addSeries(double[][] xyValues, int colorId, boolean isDropSeries) {

		// Add single data series to the dataset.
		XYSeries series = new XYSeries("");
		mDataset.addSeries(series);

		for (int i = 0; i < xyValues.length; i++) {
			series.add(xyValues[i][0], xyValues[i][1]);
		}

		// add a new renderer to the multiple data set renderer.
		XYSeriesRenderer renderer = new XYSeriesRenderer();
		
		// Added right after its series so both sit at the same index; adding them out of step
		// would give a series another's style.
		mRenderer.addSeriesRenderer(renderer);

		if (!isDropSeries) {
			renderer.setPointStyle(PointStyle.POINT);
		} else {
			renderer.setPointStyle(PointStyle.CIRCLE);
		}
		// Set single point style
		renderer.setFillPoints(false);
		// Set the width of stroke for the points
		renderer.setPointStrokeWidth(3);
		renderer.setDisplayChartValues(false);
		renderer.setDisplayChartValuesDistance(5);

		renderer.setColor(getResources().getColor(colorId));
		renderer.setDisplayBoundingPoints(true);
		renderer.setLineWidth(3);
		renderer.setShowLegendItem(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.gear_speed_graph);

		// Settings and series are complete before drawChart builds the view over the dataset and
		// renderer.
		applyRendererSettings();

		setupSeries();

		drawChart();
	}

	public void applyRendererSettings() {
		
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setAxesColor(Color.WHITE);
		mRenderer.setPointSize(10);
		// The visible range is 0 to 300 in speed and 0 to 13 in thousands of rpm; zoom and pan are
		// turned off below, so points past these limits cannot be brought into view.
		mRenderer.setXAxisMax(300);
		// The axis is labelled in the unit that setupSeries plots.
		mRenderer.setXTitle(getSharedPreferences("prefs_car", MODE_PRIVATE).getBoolean("prefs_use_mph", true) ? "Speed (MPH)" : "Speed (KPH)");
		mRenderer.setXLabels(20);
		mRenderer.setYAxisMax(13);
		mRenderer.setYTitle("RPM (x1000)");
		mRenderer.setYLabels(17);
		mRenderer.setYLabelsPadding(15.0f);
		mRenderer.setYLabelsVerticalPadding(-5.0f);
		mRenderer.setShowGrid(true);
		mRenderer.setGridColor(Color.LTGRAY);
		// 0 is a fully transparent colour, so whatever is behind the chart shows through the
		// margins and plot area.
		mRenderer.setMarginsColor(0);
		mRenderer.setBackgroundColor(0);		
		mRenderer.setAxisTitleTextSize(18);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setLabelsTextSize(15);
		mRenderer.setMargins(new int[]{30,42,30,42});
		mRenderer.setZoomButtonsVisible(false);

		mRenderer.setPointSize(10);
		
		mRenderer.setZoomEnabled(false);
		mRenderer.setPanEnabled(false);
	}
	

	
	public void setupSeries() {
	
		// Reads the same keys the gearing tab writes, using Global's defaults when a key is
		// absent. The tyre keys hold indexes into the rows of Global.tiresValues, not sizes.
		SharedPreferences settings = getSharedPreferences("prefs_car", MODE_PRIVATE);
		Integer frontValue 	= settings.getInt("prefs_front", Global.frontDefaultValue);
		Integer rearValue 	= settings.getInt("prefs_rear", Global.rearDefaultValue);
		Integer rpmValue 	= settings.getInt("prefs_rpm", Global.rpmDefaultValue);
		
		Boolean useMPH = settings.getBoolean("prefs_use_mph", true);
		
		Integer tiresWidthValue 	= Global.tiresValues[0][settings.getInt("prefs_tires_width", 0)];
		Integer tiresProfileValue 	= Global.tiresValues[1][settings.getInt("prefs_tires_profile", 0)];
		Integer tiresRimValue 		= Global.tiresValues[2][settings.getInt("prefs_tires_rim", 0)];

		HashMap<String,double[]> results = Global.calculate(frontValue, rearValue, rpmValue, tiresWidthValue, tiresProfileValue, tiresRimValue, useMPH);
		double[] gearRPMDrops = results.get("drops");
		double[] gearKPHSpeeds = results.get("speeds");	
		double[] speedsPer1000Rpm = results.get("speedsPer1000Rpm");	
		
		// For each rpm we wish to plot, find the x,y values on the graph and add to an array of x,y values		

		int[] rpmArray = {3000, 17000};

		int samplesNum = rpmArray.length;
		// Indexed by gear, then sampled rpm, then x or y; with six gears and two rpm values this
		// is 6 by 2 by 2, so each gear becomes a straight two-point line.
		double[][][] xyValues = new double[speedsPer1000Rpm.length][samplesNum][2];
		
		for (int j = 0; j < samplesNum; j++) {
			double[] rpmGearKPHSpeeds = Global.calculateGearKPHSpeeds(speedsPer1000Rpm, rpmArray[j], useMPH);
			
			for (int i=0; i < rpmGearKPHSpeeds.length; i++) {

				double x = rpmGearKPHSpeeds[i];
				// Integer division: 3000 / 1000 gives 3 and 17000 / 1000 gives 17, so every gear
				// line runs past the axis maximum of 13.
				double y = rpmArray[j] / 1000;

				xyValues[i][j][0] = x;
				xyValues[i][j][1] = y;
			}
		}
		
		// For each gear in xyValues, add the graph points found above in addSeries
		for (int i = 0; i < speedsPer1000Rpm.length; i++) {
			// The gear index picks the colour; a seventh or later gear keeps GRAPH_DEFAULT, as the
			// sixth does.
			int color = R.color.GRAPH_DEFAULT;
			switch (i) {
				case 0: 
					color = R.color.GRAPH_YELLOW;
					break;
				case 1:
					color = R.color.GRAPH_RED;
					break;
				case 2:
					color = R.color.GRAPH_ORANGE;
					break;
				case 3:
					color = R.color.GRAPH_GREEN;
					break;
				case 4:
					color = R.color.GRAPH_BLUE;
					break;
				case 5:
					color = R.color.GRAPH_DEFAULT;
					break;
			}
			
			addSeries(xyValues[i], color, false);
		}
		
		// Plot the gear shift indicators

		// Skip first gear
		double[][] rpmDropValues = new double[speedsPer1000Rpm.length - 1][2];
				
		// Point j-1 sits at the "speeds" value of the lower gear and the "drops" value of gear j.
		// Drops are doubles, so 8500 for second gear gives y = 8.5 at first gear's speed.
		for (int j = 1; j < speedsPer1000Rpm.length; j++) {			
			rpmDropValues[j-1][0] = gearKPHSpeeds[j-1];
			rpmDropValues[j-1][1] = gearRPMDrops[j] / 1000;
		}
	
		addSeries(rpmDropValues,R.color.GRAPH_BLACK,true);
	}

	public void drawChart() {
		
		// The layout must hold a LinearLayout with id chart; the chart fills it in both
		// directions.
		if (mChartView == null) {
			LinearLayout layout = (LinearLayout) findViewById(R.id.chart);
			
			mChartView = ChartFactory.getLineChartView(this, mDataset, mRenderer);
					
			layout.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
		} else {
			mChartView.repaint();
		}
	}
}
