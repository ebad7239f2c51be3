/*
 * Home screen list of playlists, Favourites included. Tapping a row opens an AddToSetFragment for
 * that set through MainActivity.showFragment, a long press opens an operations dialog, and the new
 * button opens a dialog for creating a playlist. The rows come straight from the database, and the
 * playlists field keeps the same order, so a row position maps to its set.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.dialog.PlaylistOperationDialog;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import java.util.ArrayList;

import mp3.musicwitheq.player.R;

public final class PlayListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	private ListView listView;
	private ArrayList<MusicSet> playlists;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_playlist, null);
		listView = (ListView) view.findViewById(R.id.playlist_list);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		view.findViewById(R.id.playlist_new).setOnClickListener(this);
		refreshPlaylist(0);
		return view;
	}

	public void refreshPlaylist(int setId) {
		// Reloads from the database and sets a new adapter on each call, so changes made elsewhere
		// show up in the list.
		playlists = MusicLibrary.getInstance().getPlaylists(true);
		listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, playlists));
	}

	@Override
	public void onClick(View v) {
		NewPlaylistDialog.newInstance(null).show(getChildFragmentManager(), null);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AddToSetFragment fragment = new AddToSetFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("set", playlists.get(position));
		// AddToSetFragment receives the chosen set and an add_music flag set to true.
		bundle.putBoolean("add_music", true);
		fragment.setArguments(bundle);
		((MainActivity) activity).showFragment(fragment);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Favourites (id 1) gets no operations dialog; returning true consumes the press, so no
		// click follows it.
		if (playlists.get(position).getId() != 1) {
			PlaylistOperationDialog.newInstance(playlists.get(position)).show(getChildFragmentManager(), null);
		}
		return true;
	}
}
