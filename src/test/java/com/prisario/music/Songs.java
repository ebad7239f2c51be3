package com.prisario.music;

import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import mediastore.MediaStoreProvider;

public final class Songs {

	public static File insert(int count) throws Exception {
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
}
