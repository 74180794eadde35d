/*
 * Stand-in for the kankan wheel widget library, which no registry serves: a wheel of the
 * adapter's items that the user turns, handed on to android.widget.NumberPicker.
 */
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends NumberPicker {
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnValueChangedListener(new OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				for (OnWheelChangedListener listener : changingListeners) {
					listener.onChanged(WheelView.this, oldVal, newVal);
				}
			}
		});
	}

	/** The picker shows its own number of rows. */
	public void setVisibleItems(int count) {
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		String[] texts = adapter.getItemTexts();
		setMinValue(0);
		setMaxValue(texts.length - 1);
		setDisplayedValues(texts);
	}

	/**
	 * NumberPicker.setValue notifies no listener, so this fires no changing listener, unlike
	 * kankan's WheelView, which notifies them when the item changes.
	 */
	public void setCurrentItem(int index) {
		setValue(index);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}
}
