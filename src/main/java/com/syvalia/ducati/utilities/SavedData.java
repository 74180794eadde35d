/*
 * Plain bean for one stored record: thirteen text fields, each with a getter and setter and no
 * checks, so any field may be null or hold text that is not a number.
 */
package com.syvalia.ducati.utilities;

/**
 * One saved session with its gearing, stored by Global as Gson JSON. Every value is kept as text.
 */
public class SavedData {
	/**
	 * Gson writes and reads these fields by name, so renaming one, RPM included, leaves that value
	 * unread in records already stored. The title is what the Saved tab lists and what Save
	 * compares to refuse a repeated title.
	 */
	private String title;
	private String date;
	private String time;
	private String track;
	private String weather;
	private String bestTime;
	/**
	 * Gear and RPM fields hold the values as shown, such as "15" teeth or "10500", not seek-bar
	 * progress.
	 */
	private String frontGear;
	private String rearGear;
	private String RPM;
	/**
	 * Tire fields hold the tire size itself, such as "180", while the preferences keep its index
	 * into the tire value lists (index 3 for that width).
	 */
	private String tiresWidth;
	private String tiresProfile;
	private String tiresRim;
	private String notes;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTrack() {
		return track;
	}

	public void setTrack(String track) {
		this.track = track;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getBestTime() {
		return bestTime;
	}

	public void setBestTime(String bestTime) {
		this.bestTime = bestTime;
	}

	public String getFrontGear() {
		return frontGear;
	}

	public void setFrontGear(String frontGear) {
		this.frontGear = frontGear;
	}

	public String getRearGear() {
		return rearGear;
	}

	public void setRearGear(String rearGear) {
		this.rearGear = rearGear;
	}

	public String getRPM() {
		return RPM;
	}

	public void setRPM(String RPM) {
		this.RPM = RPM;
	}

	public String getTiresWidth() {
		return tiresWidth;
	}

	public void setTiresWidth(String tiresWidth) {
		this.tiresWidth = tiresWidth;
	}

	public String getTiresProfile() {
		return tiresProfile;
	}

	public void setTiresProfile(String tiresProfile) {
		this.tiresProfile = tiresProfile;
	}

	public String getTiresRim() {
		return tiresRim;
	}

	public void setTiresRim(String tiresRim) {
		this.tiresRim = tiresRim;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}
}
