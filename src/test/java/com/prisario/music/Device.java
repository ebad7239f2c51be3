/*
 * Robolectric test helpers. insertSongs fills a fake MediaStore with songs backed by empty temp
 * files and gives each file's duration to ShadowMediaPlayer. The other helpers drive dialogs and
 * the started service. dialog idles the main looper before it fetches the latest dialog, so posted
 * UI work finishes first.
 */
package com.prisario.music;

import android.app.*;
import android.content.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.prisario.music.service.*;

import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.*;

import java.io.*;
import java.nio.file.*;

import mediastore.MediaStoreProvider;
import mp3.musicwitheq.player.R;

public final class Device {

	public static File insertSongs(int count) throws Exception {
		// Registers MediaStoreProvider under the MediaStore authority, so the inserts below go to
		// it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		File dir = Files.createTempDirectory("songs").toFile();
		for (int i = 1; i <= count; i++) {
			File file = new File(dir, "song" + i + ".mp3");
			file.createNewFile();
			ContentValues values = new ContentValues();
			values.put("title", "Song " + i);
			// Song i lasts i minutes and takes i MiB; song 2 is 120000 ms and 2097152 bytes.
			values.put("duration", 60000 * i);
			values.put("_size", 1048576 * i);
			values.put("_data", file.getPath());
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
			// The same duration is registered for the file's path with a preparation delay of 0.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000 * i, 0));
		}
		return dir;
	}

	public static Dialog dialog() {
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	public static Dialog click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		return dialog();
	}

	/**
	 * Types the playlist name and presses OK, then returns the dialog so the caller can check
	 * whether it stayed open.
	 */
	public static Dialog name(String name) {
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.new_playlist_edittext)).setText(name);
		click(dialog, R.id.dialog_button_ok);
		return dialog;
	}

	public static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	public static void runService() {
		// Builds the service from the last intent the app started and runs one onStartCommand,
		// which applies the command that was queued.
		Robolectric.buildService(MusicPlayService.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().startCommand(0, 1);
	}
}
