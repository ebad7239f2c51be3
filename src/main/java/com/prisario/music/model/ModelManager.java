/*
 * Holds the single playback model handed in by the application and returns it on request.
 */
package com.prisario.music.model;

import com.prisario.music.model.player.PlaybackModel;

public class ModelManager {
	private final PlaybackModel playbackModel;

	public ModelManager(PlaybackModel playbackModel) {
		this.playbackModel = playbackModel;
	}

	public PlaybackModel getPlaybackModel() {
		return playbackModel;
	}
}
