/*
 * Wraps the default shared preferences for two player settings: whether lyrics are shown (default
 * true) and the sleep timer minutes (default 10). Setters use apply, so getters see the new value
 * at once while the disk write happens in the background.
 */
package com.prisario.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PlayerSettings {
	private final SharedPreferences preferences;

	public PlayerSettings(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public boolean isLrcShown() {
		return preferences.getBoolean("lrc_shown", true);
	}

	public void setLrcShown(boolean shown) {
		preferences.edit().putBoolean("lrc_shown", shown).apply();
	}

	public int getSleepTime() {
		return preferences.getInt("sleep_time", 10);
	}

	public void setSleepTime(int minutes) {
		preferences.edit().putInt("sleep_time", minutes).apply();
	}
}
