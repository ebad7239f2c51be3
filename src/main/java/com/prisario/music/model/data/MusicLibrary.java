/*
 * SQLite-backed singleton that mirrors the device's audio files and keeps playlists. scan copies
 * MediaStore rows into the music table; playlists live in music_set and song membership in
 * set_music, where each set and song pair is unique. init must run before getInstance, which
 * otherwise returns null. Set id 0 is never stored and means every song, while id 1 is Favourites,
 * seeded when the database is created.
 */
package com.prisario.music.model.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.MediaStore;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.io.File;
import java.util.ArrayList;

public class MusicLibrary extends SQLiteOpenHelper {
	/**
	 * Read by position: the first seven columns map onto FIELDS, and the eighth, album_id, is used
	 * only to look up album art.
	 */
	private static final String[] MEDIA_COLUMNS = {"_id", "title", "artist", "album", "duration", "_size", "_data", "album_id"};
	/**
	 * Column names in the music table, paired by index with MEDIA_COLUMNS.
	 */
	private static final String[] FIELDS = {"_id", "title", "artist", "album", "duration", "size", "path"};
	private static MusicLibrary instance;
	private final Context context;

	private MusicLibrary(Context context) {
		super(context, "music.db", null, 1);
		this.context = context;
	}

	public static void init(Context context) {
		instance = new MusicLibrary(context);
	}

	public static MusicLibrary getInstance() {
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE music (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, album TEXT, duration INTEGER, size INTEGER, path TEXT, album_art TEXT)");
		db.execSQL("CREATE TABLE music_set (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
		db.execSQL("CREATE TABLE set_music (set_id INTEGER, music_id INTEGER, UNIQUE (set_id, music_id))");
		// With AUTOINCREMENT and this row present, playlists created later get ids from 2 upward.
		db.execSQL("INSERT INTO music_set (_id, name) VALUES (1, 'Favourites')");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void scan() {
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MEDIA_COLUMNS, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			for (int i = 0; i < FIELDS.length; i++) {
				// Every value is read with getString; the INTEGER affinity of duration and size
				// turns numeric text back into integers on insert.
				values.put(FIELDS[i], cursor.getString(i));
			}
			Cursor album = context.getContentResolver().query(ContentUris.withAppendedId(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, cursor.getLong(7)),
					new String[]{"album_art"}, null, null, null);
			if (album != null && album.moveToFirst()) {
				values.put("album_art", album.getString(0));
			}
			if (album != null) {
				album.close();
			}
			// CONFLICT_IGNORE keeps any existing row with the same _id, so edits made through
			// updateMusic survive a rescan.
			getWritableDatabase().insertWithOnConflict("music", null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
		cursor.close();
	}

	private ArrayList<Music> readMusic(String sql, String... args) {
		ArrayList<Music> list = new ArrayList<>();
		Cursor c = getReadableDatabase().rawQuery(sql, args);
		while (c.moveToNext()) {
			// Column indexes follow the music table's declared order, so any query passed here
			// must return music.* in that order.
			list.add(new Music(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getLong(4), c.getLong(5), c.getString(6), c.getString(7)));
		}
		c.close();
		return list;
	}

	public ArrayList<Music> getAllMusic() {
		return readMusic("SELECT * FROM music ORDER BY _id");
	}

	public ArrayList<Music> getMusicInSet(MusicSet set) {
		if (set.getId() == 0) {
			return getAllMusic();
		}
		// Ordering by set_music rowid returns a playlist's songs in the order they were added.
		return readMusic("SELECT music.* FROM music JOIN set_music ON music._id = music_id WHERE set_id = ? ORDER BY set_music.rowid",
				String.valueOf(set.getId()));
	}

	public ArrayList<MusicSet> getPlaylists(boolean withFavourites) {
		ArrayList<MusicSet> list = new ArrayList<>();
		// The subquery uses the album art of the set's earliest added song as its cover; the bound
		// value is 0 to include Favourites and 1 to start after it.
		Cursor c = getReadableDatabase().rawQuery("SELECT _id, name, (SELECT album_art FROM music JOIN set_music ON music._id = music_id"
				+ " WHERE set_id = music_set._id ORDER BY set_music.rowid LIMIT 1) FROM music_set WHERE _id > ? ORDER BY _id",
				new String[]{withFavourites ? "0" : "1"});
		while (c.moveToNext()) {
			list.add(new MusicSet(c.getInt(0), c.getString(1), c.getString(2)));
		}
		c.close();
		return list;
	}

	public boolean addMusicToSet(int musicId, int setId) {
		ContentValues values = new ContentValues();
		values.put("set_id", setId);
		values.put("music_id", musicId);
		// insertWithOnConflict returns -1 when the pair already exists, so false means nothing new
		// was added.
		return getWritableDatabase().insertWithOnConflict("set_music", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
	}

	public boolean addSetToSet(MusicSet from, MusicSet to) {
		boolean added = false;
		for (Music music : getMusicInSet(from)) {
			// Ends up true if at least one song was new to the target set.
			added |= addMusicToSet(music.getId(), to.getId());
		}
		return added;
	}

	public MusicSet createPlaylist(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// insert returns -1 on failure, and that value would become the new set's id.
		return new MusicSet((int) getWritableDatabase().insert("music_set", null, values), name, null);
	}

	public void updatePlaylist(MusicSet set) {
		getWritableDatabase().execSQL("UPDATE music_set SET name = ? WHERE _id = ?", new Object[]{set.getName(), set.getId()});
	}

	public void deletePlaylist(MusicSet set) {
		// Links are removed before the set row, so no membership is left pointing at a missing
		// set.
		getWritableDatabase().execSQL("DELETE FROM set_music WHERE set_id = ?", new Object[]{set.getId()});
		getWritableDatabase().execSQL("DELETE FROM music_set WHERE _id = ?", new Object[]{set.getId()});
	}

	public void updateMusic(Music music) {
		getWritableDatabase().execSQL("UPDATE music SET title = ?, artist = ?, album = ? WHERE _id = ?",
				new Object[]{music.getTitle(), music.getArtist(), music.getAlbum(), music.getId()});
	}

	public void removeMusicFromSet(Music music, MusicSet set) {
		getWritableDatabase().execSQL("DELETE FROM set_music WHERE music_id = ? AND set_id = ?", new Object[]{music.getId(), set.getId()});
	}

	public void deleteMusic(Music music) {
		getWritableDatabase().execSQL("DELETE FROM set_music WHERE music_id = ?", new Object[]{music.getId()});
		getWritableDatabase().execSQL("DELETE FROM music WHERE _id = ?", new Object[]{music.getId()});
		// Also removes the audio file from storage.
		new File(music.getPath()).delete();
	}
}
