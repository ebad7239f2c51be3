/*
 * Builds the process-wide objects once: the library and image loader singletons are initialised
 * before any screen uses them, then a single player is created and exposed through the public
 * player field.
 */
package com.prisario.music.activity.base;

import android.app.Application;

import com.prisario.music.model.ModelManager;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.player.PlaybackModel;

public class MyApplication extends Application {
	public PlaybackModel player;
	public ModelManager modelManager;

	@Override
	public void onCreate() {
		super.onCreate();
		MusicLibrary.init(this);
		ImageLoader.init(this);
		player = new PlaybackModel();
		modelManager = new ModelManager(player);
	}
}
