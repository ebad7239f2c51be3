/*
 * Lists skin backgrounds from two sources: image assets under skin/res (type 0) and file paths
 * saved in the default shared preferences under "custom_skins" (type 1). setCustomSkin adds or
 * removes one path in that saved set. getImagePath turns a picked image's content URI into a file
 * path through the MediaStore DATA column. loadBitmap decodes a SkinInfo from an asset or a file,
 * according to its type.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

public class SkinLoader {

	public static ArrayList loadBuiltInSkins(Context context) {
		ArrayList<SkinInfo> skins = new ArrayList<>();
		try {
			for (String name : context.getAssets().list("skin/res")) {
				skins.add(new SkinInfo(0, "skin/res/" + name));
			}
		} catch (IOException e) {
			// A listing failure returns whatever skins were collected before it.
			return skins;
		}
		return skins;
	}

	private static Set<String> customPaths(Context context) {
		// Copied into a TreeSet, so custom skins come back sorted by path and edits go to a new
		// set, not the one preferences returned.
		return new TreeSet<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("custom_skins", new HashSet<String>()));
	}

	public static ArrayList loadCustomSkins(Context context) {
		ArrayList<SkinInfo> skins = new ArrayList<>();
		for (String path : customPaths(context)) {
			skins.add(new SkinInfo(1, path));
		}
		return skins;
	}

	public static void setCustomSkin(Context context, String path, boolean kept) {
		Set<String> paths = customPaths(context);
		if (kept) {
			paths.add(path);
		} else {
			paths.remove(path);
		}
		// commit writes synchronously, so a loadCustomSkins call that follows sees the change.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet("custom_skins", paths).commit();
	}

	public static String getImagePath(Context context, Uri uri) {
		// A null URI skips the query. The path stays null when the cursor is null or has no row.
		Cursor cursor = uri == null ? null : context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
		if (cursor != null) {
			cursor.close();
		}
		return path;
	}

	public Bitmap loadBitmap(Context context, SkinInfo skin) {
		// Type 1 is decoded from the file path; any other type is opened as an asset path.
		if (skin.type == 1) {
			return BitmapFactory.decodeFile(skin.path);
		}
		try (InputStream in = context.getAssets().open(skin.path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A missing asset gives null.
			return null;
		}
	}
}
