/*
 * Stand-in for the achartengine library, which no registry serves: the series renderers and axes
 * of one chart. Settings that the stand-in chart does not draw are taken and ignored.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores series renderers, axis maxima and point size, but every setter from
 * setApplyBackgroundColor down is empty here, whereas achartengine's apply that styling, grid,
 * zoom or pan setting.
 */
public class XYMultipleSeriesRenderer implements Serializable {
	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private double xAxisMax;
	private double yAxisMax;
	private float pointSize = 3;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getYAxisMax() {
		return yAxisMax;
	}

	public void setYAxisMax(double max) {
		yAxisMax = max;
	}

	public float getPointSize() {
		return pointSize;
	}

	public void setPointSize(float size) {
		pointSize = size;
	}

	public void setApplyBackgroundColor(boolean apply) {
	}

	public void setAxesColor(int color) {
	}

	public void setXTitle(String title) {
	}

	public void setXLabels(int labels) {
	}

	public void setYTitle(String title) {
	}

	public void setYLabels(int labels) {
	}

	public void setYLabelsPadding(float padding) {
	}

	public void setYLabelsVerticalPadding(float padding) {
	}

	public void setShowGrid(boolean showGrid) {
	}

	public void setGridColor(int color) {
	}

	public void setMarginsColor(int color) {
	}

	public void setBackgroundColor(int color) {
	}

	public void setAxisTitleTextSize(float size) {
	}

	public void setChartTitleTextSize(float size) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setMargins(int[] margins) {
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setPanEnabled(boolean enabled) {
	}
}
