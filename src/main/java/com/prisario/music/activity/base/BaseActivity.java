/*
 * Base for the app's activities: it reaches the shared play queue through the application's player
 * and repaints the window background with the saved skin each time an activity resumes.
 */
package com.prisario.music.activity.base;

import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;

import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinLoader;

public class BaseActivity extends FragmentActivity {

	public PlayQueue getPlayQueue() {
		return ((MyApplication) getApplication()).player.getQueue();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The preference stores the type and the path joined by &&; the default is type 0 with a
		// bundled image path.
		String[] skin = PreferenceManager.getDefaultSharedPreferences(this).getString("background", "0&&skin/res/bg_001.jpg").split("&&");
		showSkin(new SkinInfo(Integer.parseInt(skin[0]), skin[1]));
	}

	public void showSkin(SkinInfo skin) {
		getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), new SkinLoader().loadBitmap(this, skin)));
	}
}
