/*
 * Fills the Saved tab's list with the titles of the stored records each time it resumes, so a
 * record saved on another tab shows on return. A click starts SavedGear with the clicked row's
 * position.
 */
package com.syvalia.ducati;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import java.util.ArrayList;

/**
 * Saved tab: lists the titles of the stored records; a click opens the record in SavedGear.
 */
public class SavedActivity extends SherlockListFragment {

	@Override
	public void onResume() {
		super.onResume();

		ArrayList<String> titles = new ArrayList<String>();
		for (SavedData savedData : Global.loadTrackData(getActivity())) {
			titles.add(savedData.getTitle());
		}
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(getActivity(), SavedGear.class);
		// Rows follow loadTrackData's order, so the position is the record's index in that list.
		intent.putExtra("position", position);
		startActivity(intent);
	}
}
