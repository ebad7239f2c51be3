/*
 * Shows a grid of skins, with the built-in skins first and then the custom ones, and marks the
 * skin saved under the "background" preference as current. The user can pick an image from the
 * gallery to add as a new skin, or delete or preview a skin from the context menu. Every change
 * goes through applySkin. It writes the "type&&path" string that onCreate reads back, and tells
 * the adapter which skin is current. Item clicks and context-menu creation are handled by listener
 * objects that receive this activity.
 */
package com.prisario.music.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.adapter.SkinAdapter;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinLoader;

import java.util.ArrayList;

import mp3.musicwitheq.player.R;

public class SkinActivity extends BaseActivity {
	private GridView gridView;
	SkinAdapter adapter;
	private SkinLoader skinLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin);

		gridView = (GridView) findViewById(R.id.grid_skin_view);

		// Landscape shows 6 columns and any other orientation shows 3.
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView.setNumColumns(6);
		} else {
			gridView.setNumColumns(3);
		}

		// This instance is handed to the adapter, while the lists below are loaded through the
		// static SkinLoader methods.
		skinLoader = new SkinLoader();

		Context context = getApplicationContext();
		ArrayList skins = new ArrayList<>();
		ArrayList builtInSkins = SkinLoader.loadBuiltInSkins(context);
		ArrayList customSkins = SkinLoader.loadCustomSkins(context);
		// A null or empty result from either loader is skipped, so the grid may show only one kind
		// of skin.
		if (builtInSkins != null && !builtInSkins.isEmpty()) {
			skins.addAll(builtInSkins);
		}
		if (customSkins != null && !customSkins.isEmpty()) {
			skins.addAll(customSkins);
		}

		// The current skin is stored as "type&&path"
		String skinPath = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString("background", "");
		SkinInfo currSkin = new SkinInfo();

		// With nothing saved, the current skin is type 0 at the bundled "skin/res/bg_001.jpg".
		// Otherwise the first part is the type and the second the path, so "1&&/sdcard/a.jpg"
		// gives type 1 and path "/sdcard/a.jpg".
		if (TextUtils.isEmpty(skinPath)) {
			currSkin.type = 0;
			currSkin.path = "skin/res/bg_001.jpg";
		} else {
			String[] skinPaths = skinPath.split("&&");
			currSkin.type = Integer.parseInt(skinPaths[0]);
			currSkin.path = skinPaths[1];
		}

		adapter = new SkinAdapter(this, skins, this.skinLoader, currSkin);
		gridView.setAdapter(adapter);
		gridView.setFocusable(true);
		gridView.setOnItemClickListener(new SkinItemClickListener(SkinActivity.this));
		gridView.setOnCreateContextMenuListener(new SkinContextMenuListener(SkinActivity.this));
	}

	public void handleMoreClicked(View v) {
		// The picker lists images from the external media store, and its result comes back to
		// onActivityResult with request code 0.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the presence of returned data is checked. The picked URI is turned into a file
		// path, and a null path shows a toast instead of adding a skin.
		if (data != null) {
			String path = SkinLoader.getImagePath(this.getApplicationContext(), data.getData());

			if (path == null) {
				Toast.makeText(this, getString(R.string.skin_result_null), Toast.LENGTH_SHORT).show();
			} else {
				// The adapter creates the skin entry and returns it, so the new image becomes the
				// current background at once.
				SkinInfo skinInfo = adapter.addSkin(path);
				applySkin(skinInfo);
			}

		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

		// Ids 0 and 1 must match the ids used when the context menu is built: 0 deletes and 1
		// previews.
		switch (id) {
		case 0:
			// The SkinInfo returned by removeSkin is applied as the new current skin.
			SkinInfo delSkinInfo = adapter.removeSkin(menuInfo.position);
			applySkin(delSkinInfo);
			break;
		case 1:
			adapter.previewSkin(menuInfo.position);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	void applySkin(SkinInfo skinInfo) {
		// The value uses the same "type&&path" form that onCreate splits. commit writes it before
		// returning, and the grid is then redrawn with the new current skin.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		String value = skinInfo.type + "&&" + skinInfo.path;
		preferences.edit().putString("background", value).commit();
		adapter.setCurrentSkin(skinInfo);
		adapter.notifyDataSetChanged();
	}

	public void handleBackClicked(View v) {
		onBackPressed();
	}

}
