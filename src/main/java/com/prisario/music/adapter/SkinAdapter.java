/*
 * Backs the skin picker list. Each row is a freshly built image of a skin, shown at full opacity
 * if it is the current skin and at half opacity otherwise. addSkin and removeSkin change both the
 * in-memory list and SkinLoader's record of custom skins, and setCurrentSkin also repaints the
 * host activity's window.
 */
package com.prisario.music.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinLoader;
import com.prisario.music.util.DisplayUtil;

import java.util.ArrayList;

public class SkinAdapter extends BaseAdapter {
	private final BaseActivity activity;
	private final ArrayList<SkinInfo> skins;
	private final SkinLoader skinLoader;
	private SkinInfo currentSkin;

	public SkinAdapter(BaseActivity activity, ArrayList skins, SkinLoader skinLoader, SkinInfo currentSkin) {
		this.activity = activity;
		this.skins = skins;
		this.skinLoader = skinLoader;
		this.currentSkin = currentSkin;
	}

	@Override
	public int getCount() {
		return skins.size();
	}

	@Override
	public SkinInfo getItem(int position) {
		return skins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ImageView skinView(int position) {
		ImageView view = new ImageView(activity);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageBitmap(skinLoader.loadBitmap(activity, skins.get(position)));
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView view = skinView(position);
		// Rows are 120 dp tall and fill the list's width; a new view is built on every call, so
		// convertView is not reused.
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(activity, 120)));
		view.setSelected(skins.get(position).equals(currentSkin));
		view.setAlpha(view.isSelected() ? 1f : 0.5f);
		return view;
	}

	/**
	 * Custom skins get type 1; the skin is returned whether or not an equal one was already
	 * listed.
	 */
	public SkinInfo addSkin(String path) {
		SkinInfo skin = new SkinInfo(1, path);
		SkinLoader.setCustomSkin(activity, path, true);
		if (!skins.contains(skin)) {
			skins.add(skin);
		}
		return skin;
	}

	public SkinInfo removeSkin(int position) {
		SkinInfo skin = skins.remove(position);
		SkinLoader.setCustomSkin(activity, skin.path, false);
		// Returns the skin to show next: the first remaining skin if the removed one was current,
		// otherwise the current skin unchanged.
		return skin.equals(currentSkin) ? skins.get(0) : currentSkin;
	}

	public void previewSkin(int position) {
		new AlertDialog.Builder(activity).setView(skinView(position)).show();
	}

	public void setCurrentSkin(SkinInfo skin) {
		currentSkin = skin;
		activity.showSkin(skin);
	}
}
