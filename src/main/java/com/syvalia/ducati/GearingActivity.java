/*
 * Runs the gearing tab. Three seek bars set the front, rear and rpm values, a switch picks the
 * unit, and the tyre fields come from Global's saved data. Each change is committed to the
 * "prefs_car" preferences. calculate then parses the on-screen texts, passes them to
 * Global.calculate and fills six speed fields and five drop fields. It also stores the inputs back
 * into the loaded SavedData. GearSpeedGraphActivity, opened from the graph button, reads the same
 * preferences. calculate reads the text views, so they must be filled before it first runs.
 */
package com.syvalia.ducati;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import de.ankri.views.Switch;

import java.util.ArrayList;
import java.util.HashMap;

public class GearingActivity extends SherlockFragment implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Index i holds gear i+1. Entry 0 is never written, because calculate only sets drops from
	 * second gear on.
	 */
	ArrayList<TextView> txtDropArray = new ArrayList<TextView>();
	ArrayList<TextView> txtSpeedArray = new ArrayList<TextView>();

	/**
	 * calculate parses these texts as integers, so each must hold a plain number.
	 */
	TextView txtFront, txtRear, txtRpm, tyres1, tyres2, tyres3;
	SeekBar frontBar, rearBar, rpmBar;

	Switch kphSwitch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.tab_gearing, container, false);

		// A recreated view brings new fields, so the old ones are dropped first.
		txtDropArray.clear();
		txtSpeedArray.clear();
		txtDropArray.add((TextView) view.findViewById(R.id.txtFirst1));
		txtDropArray.add((TextView) view.findViewById(R.id.txtSecond1));
		txtDropArray.add((TextView) view.findViewById(R.id.txtThird1));
		txtDropArray.add((TextView) view.findViewById(R.id.txtFourth1));
		txtDropArray.add((TextView) view.findViewById(R.id.txtFifth1));
		txtDropArray.add((TextView) view.findViewById(R.id.txtSixth1));

		txtSpeedArray.add((TextView) view.findViewById(R.id.txtFirst2));
		txtSpeedArray.add((TextView) view.findViewById(R.id.txtSecond2));
		txtSpeedArray.add((TextView) view.findViewById(R.id.txtThird2));
		txtSpeedArray.add((TextView) view.findViewById(R.id.txtFourth2));
		txtSpeedArray.add((TextView) view.findViewById(R.id.txtFifth2));
		txtSpeedArray.add((TextView) view.findViewById(R.id.txtSixth2));

		txtFront = (TextView) view.findViewById(R.id.front);
		txtRear = (TextView) view.findViewById(R.id.rear);
		txtRpm = (TextView) view.findViewById(R.id.rpm);
		frontBar = (SeekBar) view.findViewById(R.id.seekbar1);
		rearBar = (SeekBar) view.findViewById(R.id.seekbar2);
		rpmBar = (SeekBar) view.findViewById(R.id.seekbar3);
		frontBar.setOnSeekBarChangeListener(this);
		rearBar.setOnSeekBarChangeListener(this);
		rpmBar.setOnSeekBarChangeListener(this);

		tyres1 = (TextView) view.findViewById(R.id.tyres1);
		tyres2 = (TextView) view.findViewById(R.id.tyres2);
		tyres3 = (TextView) view.findViewById(R.id.tyres3);
		kphSwitch = (Switch) view.findViewById(R.id.switchId);
		kphSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				SharedPreferences settings = getActivity().getSharedPreferences("prefs_car", getActivity().MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				// Checked means km/h, so the stored mph flag is its inverse. commit writes it at
				// once, so the graph screen reads the new unit.
				editor.putBoolean("prefs_use_mph", !isChecked);

				editor.commit();

				// calculate reads the switch itself, not the preference just written.
				calculate();
			}
		});

		ImageButton redMeterButton = (ImageButton) view.findViewById(R.id.redMeter);
		redMeterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentManager fm = getFragmentManager();
				TiresDialogFragment tiresDialog = new TiresDialogFragment();
				// The tag names this dialog instance in the fragment manager.
				tiresDialog.show(fm, "fragment_dialog_wheel");
			}
		});

		Button gearSpeedGraphButton = (Button) view.findViewById(R.id.btn_gear_speed_graph);

		gearSpeedGraphButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setClass makes the intent explicit, so it starts the graph activity whatever the
				// VIEW action would resolve to.
				Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClass(getActivity(), GearSpeedGraphActivity.class);
                startActivity(intent);
			}

		});

		// Loads the saved values and results before the view is returned, so the first layout
		// already shows them.
		refreshValues();

		return view;
	}

	/**
	 * Fills the labels first, then the switch, then the bars. Setting a bar can fire
	 * onProgressChanged, which runs calculate and parses every label; the switch goes before the
	 * bars so those runs use the stored unit. The closing calculate covers the case where nothing
	 * changed and no listener fired.
	 */
	public void refreshValues() {

		Boolean useMph = getActivity().getSharedPreferences("prefs_car", getActivity().MODE_PRIVATE).getBoolean("prefs_use_mph", true);
				
		SavedData loadedSavedData = Global.getLoadedSavedData();
		txtFront.setText(loadedSavedData.getFrontGear());
		txtRear.setText(loadedSavedData.getRearGear());
		txtRpm.setText(loadedSavedData.getRPM());

		tyres1.setText(loadedSavedData.getTiresWidth());
		tyres2.setText(loadedSavedData.getTiresProfile());
		tyres3.setText(loadedSavedData.getTiresRim());

		kphSwitch.setChecked(!useMph);

		// Global turns each saved value into a bar position; if the position changes,
		// onProgressChanged runs and rewrites the label from that position.
		frontBar.setProgress(Global.getProgressFromRealValue(1, Integer.parseInt(loadedSavedData.getFrontGear())));
		rearBar.setProgress(Global.getProgressFromRealValue(2, Integer.parseInt(loadedSavedData.getRearGear())));
		rpmBar.setProgress(Global.getProgressFromRealValue(3, Integer.parseInt(loadedSavedData.getRPM())));

		calculate();
	}

	/**
	 * Throws NumberFormatException if any of the six labels is empty or not an integer.
	 */
	public void calculate() {

		int frontValue 		= Integer.parseInt((String) txtFront.getText());
		int rearValue 		= Integer.parseInt((String) txtRear.getText());
		int rpmValue 		= Integer.parseInt((String) txtRpm.getText());
		
		int tiresWidthValue	 	= Integer.parseInt((String) tyres1.getText());
		int tiresProfileValue 	= Integer.parseInt((String) tyres2.getText());
		int tiresRimValue 		= Integer.parseInt((String) tyres3.getText());

		boolean useMPH = !kphSwitch.isChecked();

		HashMap<String,double[]> results = Global.calculate(frontValue, rearValue, rpmValue, tiresWidthValue, tiresProfileValue, tiresRimValue, useMPH);
		double[] gearRPMDrops = results.get("drops");
		double[] gearKPHSpeeds = results.get("speeds");		
		
		// Exactly six gears are shown, so both result arrays need at least six entries. Math.round
		// turns 8499.6 into 8500 before display.
		for (int i = 0; i < 6; i++) {
			if (i > 0) {
				TextView txtDropView = txtDropArray.get(i);
				txtDropView.setText(String.valueOf(Math.round((gearRPMDrops[i]))));
			}
			TextView txtSpeedView = txtSpeedArray.get(i);
			txtSpeedView.setText(String.valueOf(Math.round(gearKPHSpeeds[i])));
		}

		// Written back so refreshValues restores these inputs when the view is created again.
		SavedData loadedSavedData = Global.getLoadedSavedData();
		loadedSavedData.setFrontGear(String.valueOf(frontValue));
		loadedSavedData.setRearGear(String.valueOf(rearValue));
		loadedSavedData.setRPM(String.valueOf(rpmValue));

		loadedSavedData.setTiresWidth(String.valueOf(tiresWidthValue));
		loadedSavedData.setTiresProfile(String.valueOf(tiresProfileValue));
		loadedSavedData.setTiresRim(String.valueOf(tiresRimValue));
		
		Global.setLoadedSavedData(loadedSavedData);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

		// Global turns the bar position into the real value. The bar's tag, a string from "1" to
		// "3", decides which label and preference it updates.
		int realValue = Global.getRealValueFromProgress(seekBar, progress);

		// fromUser is ignored, so progress set by refreshValues also commits the preference and
		// recalculates.
		SharedPreferences settings = getActivity().getSharedPreferences("prefs_car", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// A tag outside 1 to 3 updates no field, but the empty edit is still committed and
		// calculate still runs.
		switch (Integer.parseInt((String) seekBar.getTag())) {
		case (1):
			txtFront.setText(Integer.toString(realValue));
			editor.putInt("prefs_front", realValue);
			break;
		case (2):
			txtRear.setText(Integer.toString(realValue));
			editor.putInt("prefs_rear", realValue);
			break;
		case (3):
			txtRpm.setText(Integer.toString(realValue));
			editor.putInt("prefs_rpm", realValue);
			break;
		}

		editor.commit();

		calculate();
	}

	/**
	 * Only progress changes matter here, so the start and end of a touch need no action.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
