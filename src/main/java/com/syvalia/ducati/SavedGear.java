/*
 * Shows one stored record in read-only text views and lets it be sent by email. onCreate reads a
 * list position from the launching intent, loads the stored list, and makes that entry the
 * globally loaded record and index, so the editing screens and their Overwrite path then work on
 * this entry. The action bar gets a Send item, which builds an email from the same record, and a
 * Main Menu item, which closes the activity.
 */
package com.syvalia.ducati;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.syvalia.ducati.utilities.Global;
import com.syvalia.ducati.utilities.SavedData;

import java.util.ArrayList;

/**
 * This gets the saved data at the given position and displays it in the TextViews
 */

public class SavedGear extends SherlockActivity {
	/**
	 * Index into the stored list, taken from the "position" intent extra.
	 */
	int position;
	/**
	 * The entry shown on screen; it is also the source of the email text.
	 */
	SavedData textSavedData;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_list);
		
		Intent in = getIntent();
		Bundle extras = in.getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a missing extra shows the first
		// record. The position must be below the list size, or get throws.
		position = extras.getInt("position");
		
		ArrayList<SavedData> savedDataList = Global.loadTrackData(this);
		textSavedData = savedDataList.get(position);
		// Setting both the record and its index here lets SaveActivity offer Overwrite for this
		// entry.
		Global.setLoadedSavedData(textSavedData);
		Global.setLoadedSavedDataIndex(position); 

		// Main Screen Content
		// Date & Title	   
	    TextView titleTxt = (TextView) findViewById(R.id.title1);
	    titleTxt.setText(textSavedData.getTitle());
	    TextView dateTxt = (TextView) findViewById(R.id.date1);
	    // Date and time share one view, separated by a space.
	    dateTxt.setText(textSavedData.getDate() + " " + textSavedData.getTime());
	    // Track & Weather
	    TextView trackTxt = (TextView) findViewById(R.id.track1);
	    trackTxt.setText(textSavedData.getTrack());
	    TextView weatherTxt = (TextView) findViewById(R.id.weather1);
	    weatherTxt.setText(textSavedData.getWeather());
	    TextView bestTimeTxt = (TextView) findViewById(R.id.bestTime1);
	    bestTimeTxt.setText(textSavedData.getBestTime());
	    // Gearing
	    TextView frontGearTxt = (TextView) findViewById(R.id.frontGear1);
	    frontGearTxt.setText(textSavedData.getFrontGear());
	    TextView rearGearTxt = (TextView) findViewById(R.id.rearGear1);
	    rearGearTxt.setText(textSavedData.getRearGear());
	    TextView rpmTxt = (TextView) findViewById(R.id.rpm1);
	    rpmTxt.setText(textSavedData.getRPM());
	    // Tires
	    TextView tires1Txt = (TextView) findViewById(R.id.tyres1);
	    // Tire width, profile and rim go into three separate views, in that order.
	    tires1Txt.setText(textSavedData.getTiresWidth());
	    TextView tires2Txt = (TextView) findViewById(R.id.tyres2);
	    tires2Txt.setText(textSavedData.getTiresProfile());
	    TextView tires3Txt = (TextView) findViewById(R.id.tyres3);
	    tires3Txt.setText(textSavedData.getTiresRim());	
	    // Notes
	    TextView notesTxt = (TextView) findViewById(R.id.txtNotes);
	    notesTxt.setText(textSavedData.getNotes());	
	    
	}

	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	     /**
	      * Set the Menu items to be displayed in Action Bar
	      * 
	      * Send via Email action item
	      * Set  all the values and items to be sent through Mail
	      */
	     
		 //Item Send
	     MenuItem itemSend = menu.add("Send");
	     itemSend.setIcon(android.R.drawable.ic_menu_send);
	     itemSend.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	     itemSend.setTitle("Send");
	     itemSend.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
	     {
	    	   @Override
	    	   public boolean onMenuItemClick(MenuItem item) 
	    	   {
	    	    //Sending Mail Via Email Intent
	    		   	String subject = "CBR RatioPro";

	    	    	// One line per field, joined by CRLF and ordered as on screen. Notes come
	    	    	// last, with no trailing line break.
	    	    	String textMessage = "Title: "+textSavedData.getTitle()+"\r\n"+
	    	    			"Date: "+textSavedData.getDate()+" "+textSavedData.getTime()+"\r\n"+
	    	    			"Track: "+textSavedData.getTrack()+"\r\n"+
	    	    			"Weather: "+textSavedData.getWeather()+"\r\n"+
	    	    			"Best Time: "+textSavedData.getBestTime()+"\r\n"+
	    	    			"Front Gear: "+textSavedData.getFrontGear()+"\r\n"+
	    	    			"Rear Gear: "+textSavedData.getRearGear()+"\r\n"+
	    	    			"RPM: "+textSavedData.getRPM()+"\r\n"+
	    	    			"Tire Width: "+textSavedData.getTiresWidth()+"\r\n"+
	    	    			"Tire Profile: "+textSavedData.getTiresProfile()+"\r\n"+
	    	    			"Tire RIM: "+textSavedData.getTiresRim()+"\r\n"+
	    	    			"Notes: "+textSavedData.getNotes();

	    	    	// ACTION_SEND carries the subject and body as extras. The message/rfc822 type
	    	    	// set below narrows the chooser toward email apps.
	    	    	Intent email = new Intent(Intent.ACTION_SEND);
	    	    	email.putExtra(Intent.EXTRA_SUBJECT, subject);
	    	        email.putExtra(Intent.EXTRA_TEXT, textMessage);

	    	        //need this to prompts email client only
	    	        email.setType("message/rfc822");

	    	        // The chooser asks for the app on every send instead of using a default.
	    	        startActivity(Intent.createChooser(email, "Choose an Email client :"));
	    	        
	    	        return false;
	    	   }
	    	  });
	    //Item Main Menu
	     MenuItem itemBack = menu.add("Main Menu");
	     itemBack.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_WITH_TEXT);
	     itemBack.setTitle("Main Menu");
	     itemBack.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
	     {
	    	   @Override
	    	   public boolean onMenuItemClick(MenuItem item) 
	    	   {
	    		    // Closes this screen and returns to the activity that launched it.
	    		    finish();
	    	        return false;
	    	   }
	    	  });
	    // The base class result decides whether the menu is shown.
	    return super.onCreateOptionsMenu(menu);
	}
	}
