/*
 * Owns one MediaPlayer and its PlayQueue. It starts songs chosen by set and index or by song,
 * moves to the next queue entry when a song completes, and tells the attached fragment which song
 * and which list index are current. A Handler-posted task makes the sleep timer by stopping
 * playback after a delay. updateQueue reads the queue from the library again and pushes the new
 * list to the listener.
 */
package com.prisario.music.model.player;

import android.media.MediaPlayer;
import android.os.Handler;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

public class PlaybackModel implements MediaPlayer.OnCompletionListener {
	private final PlayQueue queue = new PlayQueue();
	private final MediaPlayer mediaPlayer = new MediaPlayer();
	/**
	 * The Handler is bound to the looper of the thread that builds this object. stopTask is kept
	 * as one instance so removeCallbacks can find and cancel it.
	 */
	private final Handler handler = new Handler();
	private final Runnable stopTask = this::stop;
	private BaseFragment listener;

	public PlaybackModel() {
		mediaPlayer.setOnCompletionListener(this);
	}

	public PlayQueue getQueue() {
		return queue;
	}

	public void setListener(BaseFragment listener) {
		this.listener = listener;
	}

	public void play(MusicSet set, int index) {
		queue.load(set, index);
		start();
	}

	public void play(Music music) {
		queue.moveTo(music);
		start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// With no current song (an empty queue or an index past the end), completion ends playback
		// instead of advancing.
		if (queue.getCurrentMusic() != null) {
			queue.next();
			start();
		}
	}

	private void start() {
		Music music = queue.getCurrentMusic();
		// Reset returns the player to idle, which setDataSource requires, whatever state it was
		// in.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(music.getPath());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			// A song that cannot be opened leaves the player idle; the listener is still told
			// about it.
			mediaPlayer.reset();
		}
		if (listener != null) {
			listener.showMusic(music);
			// The index is found by equality in a fresh copy of the queue's list.
			listener.onPlayIndexChanged(queue.getMusicList().indexOf(music));
		}
	}

	public void stop() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
	}

	public int getPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	public int getAudioSessionId() {
		return mediaPlayer.getAudioSessionId();
	}

	public void updateQueue() {
		queue.reload(false);
		if (listener != null) {
			listener.refreshList(queue.getMusicList());
		}
		// showMusic is skipped when the reloaded queue has no current song.
		if (listener != null && queue.getCurrentMusic() != null) {
			listener.showMusic(queue.getCurrentMusic());
		}
	}

	public void sleep(int minutes) {
		// Cancels any earlier timer first, so a new call replaces it, and 0 or a negative value
		// only cancels. Example: 20 minutes gives 1,200,000 ms, computed as a long.
		handler.removeCallbacks(stopTask);
		if (minutes > 0) {
			handler.postDelayed(stopTask, minutes * 60000L);
		}
	}
}
