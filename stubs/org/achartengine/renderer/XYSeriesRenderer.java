/*
 * Stand-in for the achartengine library, which no registry serves: how one series is drawn.
 * Settings that the stand-in chart does not draw are taken and ignored.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

import java.io.Serializable;

/**
 * setFillPoints and later setters do nothing here; achartengine's set point filling, value labels
 * and legend display.
 */
public class XYSeriesRenderer implements Serializable {
	private PointStyle pointStyle = PointStyle.POINT;
	private int color;
	private float lineWidth = 1;

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setPointStyle(PointStyle pointStyle) {
		this.pointStyle = pointStyle;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}

	public void setFillPoints(boolean fill) {
	}

	public void setPointStrokeWidth(float width) {
	}

	public void setDisplayChartValues(boolean display) {
	}

	public void setDisplayChartValuesDistance(int distance) {
	}

	public void setDisplayBoundingPoints(boolean display) {
	}

	public void setShowLegendItem(boolean show) {
	}
}
