/*
 * Entry screen that rescans the media library and then routes on to the player or the home screen
 * based on the intent extras. It finishes itself, so it leaves no back entry behind.
 */
package com.prisario.music.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import java.util.ArrayList;

import mp3.musicwitheq.player.R;

public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MusicLibrary.getInstance().scan();
		// With extra_type music_set, extra_data holds a set id; with music, it holds a song path
		// to look for among all songs.
		String type = getIntent().getStringExtra("extra_type");
		MusicSet set = new MusicSet("music_set".equals(type) ? getIntent().getIntExtra("extra_data", 0) : 0);
		ArrayList<Music> songs = MusicLibrary.getInstance().getMusicInSet(set);
		// For a song lookup the index starts at -1, so a path that is never matched counts as not
		// found; for example, a path matching songs[3] gives index 3.
		int index = "music".equals(type) ? -1 : 0;
		for (int i = 0; i < songs.size(); i++) {
			if (songs.get(i).getPath().equals(getIntent().getStringExtra("extra_data"))) {
				index = i;
			}
		}
		Class<?> next = MainActivity.class;
		// A null type means a plain launch, which goes home without playing anything.
		if (type != null && (index < 0 || songs.isEmpty())) {
			Toast.makeText(this, R.string.music_not_found, Toast.LENGTH_SHORT).show();
		} else if (type != null) {
			((MyApplication) getApplication()).player.play(set, index);
			next = MusicPlayActivity.class;
		}
		startActivity(new Intent(this, next));
		finish();
	}
}
