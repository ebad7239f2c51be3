package com.prisario.music;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.prisario.music.service.MusicPlayService;

import java.io.File;
import java.nio.file.Files;

import mediastore.MediaStoreProvider;

public final class Device {

	public static File insertSongs(int count) throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		File dir = Files.createTempDirectory("songs").toFile();
		for (int i = 1; i <= count; i++) {
			File file = new File(dir, "song" + i + ".mp3");
			file.createNewFile();
			ContentValues values = new ContentValues();
			values.put("title", "Song " + i);
			values.put("artist", "Artist " + i);
			values.put("album", "Album " + i);
			values.put("duration", 60000 * i);
			values.put("_size", 1048576 * i);
			values.put("_data", file.getPath());
			values.put("album_id", i);
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000 * i, 0));
		}
		return dir;
	}

	public static Dialog dialog() {
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	public static void runService() {
		Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(MusicPlayService.class, intent).create().startCommand(0, 1);
	}
}
