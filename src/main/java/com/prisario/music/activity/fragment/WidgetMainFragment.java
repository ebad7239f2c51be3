/*
 * Lets the user pick what a shortcut should open. One list holds all playlists followed by all
 * songs, and a tap hands the picked item to WidgetSelectActivity as either a set shortcut or a
 * song shortcut.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import java.util.ArrayList;

public final class WidgetMainFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Playlists are added first, so the leading rows are MusicSet items and the rows after
		// them are Music items.
		ArrayList<Object> items = new ArrayList<>(MusicLibrary.getInstance().getPlaylists(true));
		items.addAll(MusicLibrary.getInstance().getAllMusic());
		ListView listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// The row's type, not its position, decides which kind of shortcut is made.
		if (item instanceof MusicSet) {
			((WidgetSelectActivity) activity).addSetShortcut((MusicSet) item);
		} else {
			((WidgetSelectActivity) activity).addMusicShortcut((Music) item);
		}
	}
}
