/*
 * Holds the music set being played, a snapshot of its songs taken from MusicLibrary, the index of
 * the current song and the order or shuffle mode. PlaybackModel drives it through the
 * package-private load, moveTo and next. reload reads the set again and tries to keep the current
 * song.
 */
package com.prisario.music.model.player;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import java.util.ArrayList;

public class PlayQueue {
	public enum PlayMode {
		ORDER, SHUFFLE;

		public boolean isShuffle() {
			return this == SHUFFLE;
		}
	}

	private MusicSet set = new MusicSet(0);
	private ArrayList<Music> musicList = new ArrayList<>();
	private int index;
	private PlayMode playMode = PlayMode.ORDER;

	public ArrayList<Music> getMusicList() {
		// Returns a copy, so callers cannot reorder or change the queue.
		return new ArrayList<>(musicList);
	}

	public Music getCurrentMusic() {
		// Null when the index is past the end, which includes an empty list.
		return index < musicList.size() ? musicList.get(index) : null;
	}

	public MusicSet getCurrentSet() {
		return set;
	}

	public int getSetId() {
		return set.getId();
	}

	public PlayMode getPlayMode() {
		return playMode;
	}

	public void setPlayMode(PlayMode playMode) {
		this.playMode = playMode;
	}

	public void reload(boolean fromStart) {
		Music current = getCurrentMusic();
		musicList = MusicLibrary.getInstance().getMusicInSet(set);
		// When the current song is no longer in the set, indexOf gives -1 and the index falls back
		// to 0.
		index = fromStart ? 0 : Math.max(0, musicList.indexOf(current));
	}

	void load(MusicSet set, int index) {
		this.set = set;
		reload(true);
		// Replaces the 0 set by reload. The value is not range-checked; if it is out of range,
		// getCurrentMusic returns null.
		this.index = index;
	}

	void moveTo(Music music) {
		// A song that is not in the list moves the queue to its first entry.
		index = Math.max(0, musicList.indexOf(music));
	}

	void next() {
		// In order mode the index wraps: with 3 songs, index 2 goes to 0. Shuffle picks a
		// uniformly random index, which may be the current one.
		index = playMode.isShuffle() ? (int) (Math.random() * musicList.size()) : (index + 1) % musicList.size();
	}
}
