/*
 * Stand-in for the kankan wheel widget library, which no registry serves: told when the user
 * turns a WheelView.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
