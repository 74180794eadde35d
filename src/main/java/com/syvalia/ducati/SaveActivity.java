/*
 * Edits and saves the session details of the record that Global holds as the loaded SavedData.
 * onCreateView fills seven text fields from that record, and onPause copies them back. The Save
 * action bar item also copies them back, then either appends the record to the stored list or
 * replaces the entry at the loaded index. The two choice flags remember a Create New or Overwrite
 * choice that a duplicate title blocked, so the next Save skips the confirmation dialog. A
 * successful save switches the action bar to its first tab.
 */
package com.syvalia.ducati;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import java.util.ArrayList;
import java.util.Calendar;

public class SaveActivity extends SherlockFragment {

	EditText dateEdit;
	EditText timeEdit;
	EditText titleEdit;
	EditText trackEdit;
	EditText weatherEdit;
	EditText bestTimeEdit;
	EditText notesEdit;
    
    /**
     * Holds the last date and time picked, starting at the current moment. Each picker opens at
     * these values rather than at the text already in the field.
     */
    Calendar myCalendar;
	/**
	 * Set to true when a Create New attempt is blocked by a duplicate title, so the next Save goes
	 * straight to createNewRecord. Like hasSelectedOverwrite, it is reset only when the view is
	 * created again.
	 */
	Boolean hasSelectedCreateNew;
	/**
	 * Same role for Overwrite: set when overwriteExistingRecord is blocked by a duplicate title.
	 */
	Boolean hasSelectedOverwrite;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
    	View v = inflater.inflate(R.layout.tab_save, container, false);
    	
    	// Without this, onCreateOptionsMenu is not called for the fragment, and the Save item
    	// would never be added.
    	setHasOptionsMenu(true);
    	hasSelectedCreateNew = false;
    	hasSelectedOverwrite = false;
    	
    	myCalendar = Calendar.getInstance();
    	
    	dateEdit = (EditText)v.findViewById(R.id.dateEdit);
    	timeEdit = (EditText)v.findViewById(R.id.timeEdit);
    	titleEdit = (EditText)v.findViewById(R.id.titleEdit);
    	trackEdit = (EditText)v.findViewById(R.id.trackEdit);
    	weatherEdit = (EditText)v.findViewById(R.id.weatherEdit);
    	bestTimeEdit = (EditText)v.findViewById(R.id.bestTimeEdit);
    	notesEdit = (EditText)v.findViewById(R.id.notesEdit);
    	
    	setupDateTimeListeners();
    	SavedData currentSavedData = Global.getLoadedSavedData();
    	// With no loaded record, the fields keep the layout's defaults.
    	if (currentSavedData != null) {
    		dateEdit.setText(currentSavedData.getDate());
    		timeEdit.setText(currentSavedData.getTime());
    		titleEdit.setText(currentSavedData.getTitle());
        	trackEdit.setText(currentSavedData.getTrack());
        	weatherEdit.setText(currentSavedData.getWeather());
        	bestTimeEdit.setText(currentSavedData.getBestTime());
        	notesEdit.setText(currentSavedData.getNotes());
    	}
    	
    	return v;
    }

    @Override 
    public void onPause() {
    	
    	// Copies every field into the loaded record so edits survive leaving this tab even when
    	// Save was never pressed. A loaded record must be set, since it is used directly.
    	SavedData currentSavedData = Global.getLoadedSavedData();
    	currentSavedData.setDate(dateEdit.getText().toString());
    	currentSavedData.setTime(timeEdit.getText().toString());
    	currentSavedData.setTitle(titleEdit.getText().toString());
    	currentSavedData.setTrack(trackEdit.getText().toString());
    	currentSavedData.setWeather(weatherEdit.getText().toString());
    	currentSavedData.setBestTime(bestTimeEdit.getText().toString());
    	currentSavedData.setNotes(notesEdit.getText().toString());
    	Global.setLoadedSavedData(currentSavedData);
    	
    	super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) 
    {
        super.onCreateOptionsMenu(menu, inflater);

        //Item Save
        MenuItem itemSave = menu.add("Save");
        itemSave.setIcon(android.R.drawable.ic_menu_save); 
        itemSave.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        itemSave.setTitle("Save");
        itemSave.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
        	@Override
        	public boolean onMenuItemClick(MenuItem item) 
        	{
        		// An empty title stops the save: only the alert is shown, and neither the record
        		// nor storage is touched.
        		String title = titleEdit.getText().toString();
    			
        		if(title.length() == 0){
        			Global.showOkAlert(getActivity(), "", "Please enter title to save records");        			
        		}
        		else{

    				// The record is updated before any storage decision, so it keeps the edits
    				// even if the save is later cancelled or blocked.
    				SavedData currentSavedData = Global.getLoadedSavedData();
            		currentSavedData.setTitle(title);
            		currentSavedData.setDate(dateEdit.getText().toString());
            		currentSavedData.setTime(timeEdit.getText().toString());
            		currentSavedData.setTrack(trackEdit.getText().toString());
            		currentSavedData.setWeather(weatherEdit.getText().toString());
            		currentSavedData.setBestTime(bestTimeEdit.getText().toString());
            		currentSavedData.setNotes(notesEdit.getText().toString());
            		Global.setLoadedSavedData(currentSavedData);
            		
            		// The stored list decides the path. An empty list or a loaded index of -1
            		// always appends a new record; otherwise a remembered flag or the dialog
            		// chooses between Create New and Overwrite.
            		final ArrayList<SavedData> savedDataList = Global.loadTrackData(getActivity());

            		if(savedDataList.size() > 0){
                		if(Global.getLoadedSavedDataIndex() != -1){
                			
                			// A flag set by an earlier duplicate-title failure skips the dialog;
                			// Create New is checked before Overwrite.
                			if(hasSelectedCreateNew){
                				createNewRecord(savedDataList);
                			}
                			else if(hasSelectedOverwrite){
                				overwriteExistingRecord(savedDataList);
                			}
                			else{
		                  		// The buttons route to the same two methods used above. Cancel
		                  		// only dismisses, leaving storage unchanged.
		                  		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		                		builder.setTitle("Confirm")
		                		   .setMessage("Do you want to overwrite the existing record or create a new record?")
		                			       .setPositiveButton("Create New", new DialogInterface.OnClickListener() {
		                			           public void onClick(DialogInterface dialog, int id) {
		                			        	   createNewRecord(savedDataList);
		                			           }
		                			       })
		                			       .setNeutralButton("Overwrite", new DialogInterface.OnClickListener() {
		                			           public void onClick(DialogInterface dialog, int id) {
		                			        	   overwriteExistingRecord(savedDataList);
		                			           }
		                			       })
		                			       .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                			           public void onClick(DialogInterface dialog, int id) {
		                			                dialog.dismiss();
		                			           }
		                			       });
		                		AlertDialog alert = builder.create();
		                		alert.show();
                			}
                		}
                		else{
                			createNewRecord(savedDataList);
                		}
                	}
                	else{
                		createNewRecord(savedDataList);
                	}
            		
                	
                	// Runs after every non-empty-title Save, even while the dialog is still open.
                	Global.resignKeyboardFocus(getActivity());
    			}

        		return false;
        	}
        });         

    }
    /**
     * Reports whether the loaded record's title matches a stored title, using case-sensitive
     * equals. On a match it clears the title in both the record and the field, focuses the field
     * and shows an alert. With excludingCurrentlySelected, if the current title equals the title
     * stored at the loaded index, every iteration is skipped and the result is false; otherwise
     * every entry is compared. Example: stored titles A and B, loaded index 0, excluding true:
     * title A gives false, title B gives true.
     */
    public boolean checkIfTitleAlreadyExists(ArrayList<SavedData> savedDataList, boolean excludingCurrentlySelected)
    {
    	boolean hasExistingTitle = true;
    	
    	SavedData currentSavedData = Global.getLoadedSavedData();

    	Boolean hasExistingData = false;
    	for (SavedData savedData : savedDataList) {

    		if(excludingCurrentlySelected){
    			int index = Global.getLoadedSavedDataIndex();
    			SavedData oldData = savedDataList.get(index);
    			if(currentSavedData.getTitle().equals(oldData.getTitle())){
    				continue;
    			}
    		}
        	    		
    		if(currentSavedData.getTitle().equals(savedData.getTitle())){
    			hasExistingData = true;
        		break;
        	}
		}

    	if(hasExistingData){
			// Clearing the title makes a repeated Save without a new title stop at the empty-title
			// alert.
			currentSavedData.setTitle("");
			titleEdit.setText(currentSavedData.getTitle());
			titleEdit.requestFocus();    			
			
    		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    		builder.setTitle("Confirm")
    		   .setMessage("This title already exists! Please enter a new one to save records.")
    			       .setNegativeButton("OK", new DialogInterface.OnClickListener() {
    			           public void onClick(DialogInterface dialog, int id) {
    			                dialog.dismiss();
    			           }
    			       });
    		AlertDialog alert = builder.create();
    		alert.show();

    	}
    	else{
    		hasExistingTitle = false;
    	}
    	
    	return hasExistingTitle;
    }
    /**
     * Appends the loaded record and persists the list unless its title is taken. On a clash it
     * only sets hasSelectedCreateNew, so the next Save retries this path directly.
     */
    public void createNewRecord(ArrayList<SavedData> savedDataList)
    {
    	SavedData currentSavedData = Global.getLoadedSavedData();

    	if(checkIfTitleAlreadyExists(savedDataList, false)){
    		hasSelectedCreateNew = true;
    	}
    	else{
    		savedDataList.add(currentSavedData);
    		Global.saveTrackData(savedDataList, getActivity());
    		// The new record is last, so with 3 stored records the loaded index becomes 3. Later
    		// saves from this screen then offer Overwrite for it.
    		int index = savedDataList.size() - 1; 
    		Global.setLoadedSavedDataIndex(index);
    		Global.showOkAlert(getActivity(), "", "Successfully Saved");
    		switchToFirstTab();
    	}
    }
    /**
     * Replaces the entry at the loaded index with the loaded record and persists the list. The
     * index must be valid for the list just read from storage.
     */
    public void overwriteExistingRecord(ArrayList<SavedData> savedDataList)
    {
    	SavedData currentSavedData = Global.getLoadedSavedData();

    	// Keeping the title already stored at this index is allowed; any other stored title blocks
    	// the overwrite.
    	if(checkIfTitleAlreadyExists(savedDataList, true)){
    		hasSelectedOverwrite = true;
    	}
    	else{
    		int index = Global.getLoadedSavedDataIndex();
    		savedDataList.set(index, currentSavedData);
    		Global.saveTrackData(savedDataList, getActivity());
    		Global.showOkAlert(getActivity(), "", "Successfully Saved");
    		switchToFirstTab();
    	}
    }
    /**
     * Shows the first tab after a save by selecting navigation item 0 on the host activity's
     * action bar.
     */
    public void switchToFirstTab()
    {
    	ActionBar actionBar = getSherlockActivity().getSupportActionBar();
    	actionBar.setSelectedNavigationItem(0);
    }
    /**
     * Makes the date and time fields open pickers on click and write the picked values back as
     * text. Both pickers share myCalendar.
     */
    public void setupDateTimeListeners()
    {
    	// Date Picker
    	final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
		        // The pick is kept in myCalendar for the next picker. The field gets zero-padded
		        // year-month-day text, with the zero-based month raised by one: month index 0 and
		        // day 5 give "-01-05" after the year.
		        myCalendar.set(Calendar.YEAR, year);
		        myCalendar.set(Calendar.MONTH, month);
		        myCalendar.set(Calendar.DAY_OF_MONTH, day);
		        
		        // month is zero-based
		    	dateEdit.setText(year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day));
			}
		};
		
		// Time Picker
    	final TimePickerDialog.OnTimeSetListener time = new TimePickerDialog.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				// Hour and minute are kept for the next picker. The field shows 24-hour HH:mm, so
				// 9 and 5 become "09:05".
				myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		        myCalendar.set(Calendar.MINUTE, minute);
		        
		        timeEdit.setText(String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute));
			}
		};
		
		// date edit text gesture
		dateEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// Opens at myCalendar's date, which is the current date until a pick is made.
            	new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();    
            }
		});

		// time edit text gesture
		timeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// The final true selects 24-hour mode, matching the HH:mm text written by
            	// onTimeSet.
            	new TimePickerDialog(getActivity(), time, myCalendar.get(Calendar.HOUR_OF_DAY), myCalendar.get(Calendar.MINUTE), true).show();    
            }
		});
    }
}
