/*
 * Lets the tire width, profile and rim of the loaded record be changed with three wheel pickers in
 * a dialog without a title bar. onCreateView parses the record's three tire strings, sets each
 * wheel to the matching index in its value table in Global.tiresValues, and registers the fragment
 * as the wheels' listener. Each wheel change stores the new index in shared preferences under the
 * wheel's tag, writes the matching value back into the loaded record, and asks the gearing
 * fragment to refresh.
 */
package com.syvalia.ducati;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockDialogFragment;
import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TiresDialogFragment extends SherlockDialogFragment implements OnWheelChangedListener
{
	/**
	 * Tire values parsed when the view is created; onChanged does not update them.
	 */
	public Integer tiresWidthValue;
    public Integer tiresProfileValue;
    public Integer tiresRimValue;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    // Inflate Slot Machines
	    View view = inflater.inflate(R.layout.fragment_dialog_tires, container);
	    
		// Removes the dialog's title bar, as onCreateDialog also does.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
		// Close button action
		Button btnClose = (Button)view.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
		    public void onClick(View v) {
		    	getDialog().dismiss();
		    }
		});
		
        SavedData currentSavedData = Global.getLoadedSavedData();
        // The stored strings must be plain decimal integers, or parseInt throws
        // NumberFormatException and the dialog is not built.
        tiresWidthValue = Integer.parseInt(currentSavedData.getTiresWidth());
        tiresProfileValue = Integer.parseInt(currentSavedData.getTiresProfile());
        tiresRimValue = Integer.parseInt(currentSavedData.getTiresRim());

		// Tires Width Slot Machine
		WheelView tiresWidth = (WheelView)view.findViewById(R.id.tiresWidth);
		tiresWidth.setVisibleItems(3);
		ArrayWheelAdapter<Integer> adapter = new ArrayWheelAdapter<Integer>(getActivity(), Global.tiresValues[0]);
		adapter.setTextSize(18);
		tiresWidth.setViewAdapter(adapter);
		// Converts the stored value to a wheel index using table 0 for width. The profile and rim
		// wheels follow the same pattern with tables 1 and 2.
		tiresWidth.setCurrentItem(Global.getIndexForTireValue(0, tiresWidthValue));
		// The tag serves both as the preferences key and as the way onChanged tells the wheels
		// apart.
		tiresWidth.setTag("prefs_tires_width");

		// Tires Proflie Slot Machine
		WheelView tiresProfile = (WheelView)view.findViewById(R.id.tiresProfile);
		tiresProfile.setVisibleItems(5);
		adapter = new ArrayWheelAdapter<Integer>(getActivity(), Global.tiresValues[1]);
		adapter.setTextSize(18);
		tiresProfile.setViewAdapter(adapter);
		tiresProfile.setCurrentItem(Global.getIndexForTireValue(1, tiresProfileValue));
		tiresProfile.setTag("prefs_tires_profile");

		// Tires RIM Slot Machine
		WheelView tiresRim = (WheelView)view.findViewById(R.id.tiresRim);
		tiresRim.setVisibleItems(5);
		adapter = new ArrayWheelAdapter<Integer>(getActivity(), Global.tiresValues[2]);
		adapter.setTextSize(18);
		tiresRim.setViewAdapter(adapter);
		tiresRim.setCurrentItem(Global.getIndexForTireValue(2, tiresRimValue));
		tiresRim.setTag("prefs_tires_rim");
		
		// bind change events
		tiresWidth.addChangingListener(this);
		tiresProfile.addChangingListener(this);
		tiresRim.addChangingListener(this);
		return view;
	}
	

	@Override  
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
	    Dialog dialog = super.onCreateDialog(savedInstanceState);                               
	    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);     
	    return dialog;  
	}
	
	/**
	 * Runs on every wheel step, and newValue is an index. For example, index 2 on the width wheel
	 * stores 2 under prefs_tires_width and writes tiresValues[0][2] as text into the loaded
	 * record.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
        // Preferences store the wheel index, not the tire value.
        SharedPreferences settings = getActivity().getSharedPreferences("prefs_car", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        prefEditor.putInt((String)wheel.getTag(), newValue);
        // commit writes the preference synchronously before the record is changed.
        prefEditor.commit();
        
        SavedData currentSavedData = Global.getLoadedSavedData();
        String strSettings = (String)wheel.getTag(); 
        // A tag outside the three known keys only saves the preference and leaves the record
        // unchanged.
        if(strSettings.equals("prefs_tires_width")){
        	currentSavedData.setTiresWidth(String.valueOf(Global.tiresValues[0][newValue]));
        }else if(strSettings.equals("prefs_tires_profile")){
        	currentSavedData.setTiresProfile(String.valueOf(Global.tiresValues[1][newValue]));	
        }else if(strSettings.equals("prefs_tires_rim")){
        	currentSavedData.setTiresRim(String.valueOf(Global.tiresValues[2][newValue]));
        }
        Global.setLoadedSavedData(currentSavedData);
        
        // Refresh Main Screen
        refreshGearingFragment();        
	}

    /**
     * Looks up the gearing screen by the tag GearingFragmentTag and refreshes it only when the
     * fragment manager holds that fragment.
     */
    public void refreshGearingFragment()
    {
        GearingActivity fragment = (GearingActivity)getActivity().getSupportFragmentManager().findFragmentByTag("GearingFragmentTag");
        if (fragment != null) {
            fragment.refreshValues();
        }
    }
    
    
}
