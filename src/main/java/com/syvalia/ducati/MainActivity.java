/*
 * Sets up the app's single activity. It records itself in Global.mainActivity and switches the
 * action bar to tab navigation. It adds three tabs, and selecting one swaps a fresh fragment of
 * that tab's class into the window's content area under a fixed tag. The first tab added is
 * selected at once, which is what shows Gearing on start.
 */
package com.syvalia.ducati;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.syvalia.ducati.utilities.Global;

/**
 * Start of the app: action-bar tabs for gearing, saving and the saved records.
 */
public class MainActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Global reads the preferences through this activity.
		Global.mainActivity = this;

		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		addTab(actionBar, "Gearing", GearingActivity.class, "GearingFragmentTag");
		addTab(actionBar, "Save", SaveActivity.class, "SaveFragmentTag");
		addTab(actionBar, "Saved", SavedActivity.class, "SavedFragmentTag");
	}

	/**
	 * Tabs keep the order they are added in, so setSelectedNavigationItem uses 0 for Gearing, 1
	 * for Save and 2 for Saved. The tag lets other code find the current fragment with
	 * findFragmentByTag.
	 */
	private void addTab(ActionBar actionBar, String text, final Class<? extends Fragment> fragmentClass, final String tag) {
		actionBar.addTab(actionBar.newTab().setText(text).setTabListener(new ActionBar.TabListener() {

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// A new instance each time, so that it reads the loaded record again.
				ft.replace(android.R.id.content, Fragment.instantiate(MainActivity.this, fragmentClass.getName()), tag);
			}

			// Nothing to undo here: replace in onTabSelected already removes the previous fragment
			// from the content area.
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));
	}
}
