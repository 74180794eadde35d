/*
 * Stand-in for the kankan wheel widget library, which no registry serves: the items that a
 * WheelView shows.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> {
	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.items = items;
	}

	/** The wheel keeps the picker's own text size. */
	public void setTextSize(int textSize) {
	}

	public String[] getItemTexts() {
		String[] texts = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			texts[i] = String.valueOf(items[i]);
		}
		return texts;
	}
}
