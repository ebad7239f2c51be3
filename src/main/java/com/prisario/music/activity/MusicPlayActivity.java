/*
 * Shows the now-playing screen: a MusicPlayFragment placed in the content area receives player
 * callbacks and displays the current song, while this activity owns the shuffle and favourite
 * checkboxes. While the activity is resumed, a handler polls the player position every 500 ms and
 * feeds it to the fragment's lyric view, and onPause stops the polling.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CheckBox;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.MusicPlayFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.player.PlaybackModel;

import mp3.musicwitheq.player.R;

public class MusicPlayActivity extends BaseActivity implements View.OnClickListener {
	private MusicPlayFragment fragment;
	private PlaybackModel player;
	private final Handler handler = new Handler();
	/**
	 * Kept in one field so onPause removes the same Runnable instance that showProgress keeps
	 * reposting.
	 */
	private final Runnable progressTask = this::showProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_play);
		player = ((MyApplication) getApplication()).player;
		fragment = new MusicPlayFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.music_play_content, fragment, null);
		transaction.commit();
		findViewById(R.id.music_play_mode).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The player is shared through the application, so its listener is pointed at this
		// fragment each time the screen comes back to the front.
		player.setListener(fragment);
		fragment.showMusic(getPlayQueue().getCurrentMusic());
		((CheckBox) findViewById(R.id.music_play_mode)).setChecked(getPlayQueue().getPlayMode().isShuffle());
		refreshFavorite();
		handler.post(progressTask);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(progressTask);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		// Only the mode checkbox gets this listener, so v is that checkbox: checked means shuffle
		// and unchecked means ordered play.
		getPlayQueue().setPlayMode(((CheckBox) v).isChecked() ? PlayQueue.PlayMode.SHUFFLE : PlayQueue.PlayMode.ORDER);
		fragment.refreshShuffle();
	}

	private void showProgress() {
		fragment.updateLrcProgress(player.getPosition());
		// Reposts itself, which makes a loop that runs until onPause removes the callback.
		handler.postDelayed(progressTask, 500);
	}

	/**
	 * Set id 1 is Favourites, and the contains check goes through Music.equals, which compares ids
	 * only.
	 */
	public void refreshFavorite() {
		((CheckBox) findViewById(R.id.music_play_favorite)).setChecked(MusicLibrary.getInstance().getMusicInSet(new MusicSet(1)).contains(getPlayQueue().getCurrentMusic()));
	}
}
