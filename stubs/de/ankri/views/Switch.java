/*
 * Stand-in for the ankri Switch library, which no registry serves: a switch that is a
 * CompoundButton, handed on to android.widget.Switch.
 */
package de.ankri.views;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
