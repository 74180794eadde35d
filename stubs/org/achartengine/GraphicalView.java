/*
 * Stand-in for the achartengine library, which no registry serves: a plain chart view. It draws
 * each series in its renderer's colour and line width, joined by lines for PointStyle.POINT and
 * as circles for CIRCLE, with x from 0 to the X axis max and y from 0 to the Y axis max filling
 * the view.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GraphicalView extends View {
	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		this.dataset = dataset;
		this.renderer = renderer;
		paint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * Calls invalidate directly, so only the UI thread may call it; achartengine's repaint posts
	 * the invalidate through a handler and works from any thread.
	 */
	public void repaint() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float xScale = (float) (getWidth() / renderer.getXAxisMax());
		float yScale = (float) (getHeight() / renderer.getYAxisMax());
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			XYSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
			paint.setColor(seriesRenderer.getColor());
			paint.setStrokeWidth(seriesRenderer.getLineWidth());
			for (int j = 0; j < series.getItemCount(); j++) {
				float x = (float) series.getX(j) * xScale;
				float y = getHeight() - (float) series.getY(j) * yScale;
				if (seriesRenderer.getPointStyle() == PointStyle.CIRCLE) {
					canvas.drawCircle(x, y, renderer.getPointSize(), paint);
				} else if (j > 0) {
					canvas.drawLine((float) series.getX(j - 1) * xScale, getHeight() - (float) series.getY(j - 1) * yScale, x, y, paint);
				}
			}
		}
	}
}
