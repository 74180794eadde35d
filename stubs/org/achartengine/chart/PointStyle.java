/*
 * Stand-in for the achartengine library, which no registry serves: how a series is drawn.
 */
package org.achartengine.chart;

/**
 * Only two of achartengine's styles; the library also has X, TRIANGLE, SQUARE and DIAMOND.
 */
public enum PointStyle {
	/** Points joined by lines. */
	POINT,
	/** A circle at each point. */
	CIRCLE
}
