/*
 * Runs off the main thread to add each song flagged in selectFlags to the fragment's set, then
 * posts finishSave through the fragment's handler once all the inserts are done.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicLibrary;

final class SaveSetTask extends Thread {
	private final AddToSetFragment fragment;

	SaveSetTask(AddToSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		for (int i = 0; i < fragment.selectFlags.length; i++) {
			if (fragment.selectFlags[i]) {
				// A pair already in the set is skipped by the table's unique constraint.
				MusicLibrary.getInstance().addMusicToSet(((Music) fragment.allSongs.get(i)).getId(), fragment.musicSet.getId());
			}
		}
		fragment.handler.post(() -> AddToSetFragment.finishSave(fragment));
	}
}
