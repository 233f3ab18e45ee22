/*
 * Keeps four counters in memory and mirrors them in the private preference file "GameSdkAdData",
 * where init opens the file and loads the stored values. prefs and editor stay null until init
 * runs, so load, save and the add methods that save fail before it. The single editor is reused,
 * and every save writes all four values and commits them.
 */
package com.norrivex.cartoon;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class AdDataPrefs {

	public static AdDataPrefs getInstance() {
		return instance;
	}

	final static AdDataPrefs instance = new AdDataPrefs();
	
	private  SharedPreferences  prefs;
	private  SharedPreferences.Editor editor;

	private  int openCount;
	private  int adPlayCount;
	private  int playTime;
	private int redBlockCount;
	
	public void init(Activity activity) {
		prefs = activity.getSharedPreferences("GameSdkAdData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		load();
	}

	public void load() {
		openCount = prefs.getInt("OpenCount", 0);
		adPlayCount = prefs.getInt("AdPlayCount", 0);
		playTime = prefs.getInt("PlayTime", 0);
		redBlockCount = prefs.getInt("RedBlockCount", 0);
	}

	public int getOpenCount() {
		return this.openCount;
	}

	public void addOpenCount() {
		this.openCount++;
		save();
	}
	
	public void save() {
		editor.putInt("OpenCount", openCount);
		editor.putInt("AdPlayCount", adPlayCount);
		editor.putInt("PlayTime", playTime);
		editor.putInt("RedBlockCount", redBlockCount);
		editor.commit();
	}

	/**
	 * Unlike the other add methods this one does not save, so the new value reaches the file only
	 * on a later save triggered by another counter.
	 */
	public void addPlayTime() {
		++playTime;
	}

	public void addRedBlockCount() {
		++redBlockCount;
		save();
	}

	public int getPlayTime() {
		return playTime;
	}
	
	public int getRedBlockCount() { return redBlockCount; }
}
