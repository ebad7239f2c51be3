/*
 * Lets the user tick songs from the whole library to add to the MusicSet passed in the "set"
 * argument. Selection lives in selectFlags, one flag per song in allSongs at the same index, and a
 * header checkbox sets or clears them all. Save shows a non-cancellable progress dialog and starts
 * SaveSetTask. finishSave then closes the dialog and, if this set is the one playing, asks
 * MusicPlayService to update its queue. The flags are kept across recreation through the saved
 * instance state.
 */
package com.prisario.music.activity.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;
import com.prisario.music.service.MusicPlayService;

import java.util.Arrays;
import java.util.List;

import mp3.musicwitheq.player.R;

public final class AddToSetFragment extends BaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * These fields are package-visible; the adapter and the save task both receive this fragment
	 * in their constructors.
	 */
	LayoutInflater inflater;
	MusicSet musicSet;
	List allSongs;
	List setSongs;
	/**
	 * Its length must equal allSongs.size(), because index i refers to allSongs.get(i).
	 */
	boolean selectFlags[];
	private AddToSetAdapter listAdapter;
	ProgressDialog progressDialog;
	boolean isCurrentSet;
	/**
	 * The Handler is bound to the looper of the thread that creates the fragment.
	 */
	Handler handler = new Handler();
	private MainActivity mainActivity;

	// Called once saving is done: closes the progress dialog and refreshes the queue if this set is playing
	static void finishSave(AddToSetFragment fragment) {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
			fragment.progressDialog = null;
		}
		// isCurrentSet is worked out in onCreateView against the player's current set.
		if (fragment.isCurrentSet) {
			MusicPlayService.sendAction(fragment.activity, "opraton_action_update_music_queue", 0);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		// The fragment assumes its host is MainActivity and writes that activity's addMusicMode
		// flag from the "add_music" argument.
		mainActivity = (MainActivity) activity;
		Bundle bundle = getArguments();
		if (bundle != null) {
			musicSet = (MusicSet) bundle.getSerializable("set");
			mainActivity.addMusicMode = bundle.getBoolean("add_music");
		}

		inflater = layoutInflater;
		View view = layoutInflater.inflate(R.layout.main_fragment_music_add_tolist, null);
		// In add-music mode the search title is hidden and the add-music view shown, and the title
		// flipper moves on if it is showing main_title_layout.
		if (mainActivity.addMusicMode) {

			mainActivity.findViewById(R.id.main_title_search_layout).setVisibility(View.GONE);
			mainActivity.findViewById(R.id.main_add_music).setVisibility(View.VISIBLE);
			if (R.id.main_title_layout == mainActivity.titleFlipper.getCurrentView().getId()) {
				mainActivity.titleFlipper.showNext();
			}

		}
		isCurrentSet = musicSet.equals(((MyApplication) activity.getApplication()).player.getQueue().getCurrentSet());
		ListView listView = (ListView) view.findViewById(R.id.music_list);

		allSongs = MusicLibrary.getInstance().getAllMusic();
		setSongs = MusicLibrary.getInstance().getMusicInSet(musicSet);

		selectFlags = new boolean[allSongs.size()];
		listAdapter = new AddToSetAdapter(this);
		listView.setAdapter(listAdapter);

		String title = getString(R.string.dlg_add) + ' ' + musicSet.getName();
		((TextView) mainActivity.findViewById(R.id.main_info_title)).setText(title);
		mainActivity.findViewById(R.id.main_info_back).setOnClickListener(this);
		mainActivity.findViewById(R.id.main_info_save).setOnClickListener(this);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.main_info_checkbox);
		checkBox.setOnCheckedChangeListener(this);
		// Select-all is disabled when the set already holds as many songs as the library; only the
		// counts are compared.
		if (setSongs.size() == allSongs.size()) {
			checkBox.setEnabled(false);
		}

		// Restored flags are kept only if their length matches the current library size. For
		// example, 10 saved flags against an 11-song library are dropped for a fresh all-false
		// array.
		if (savedInstanceState != null) {

			selectFlags = savedInstanceState.getBooleanArray("mSelectFlags");
			if (selectFlags != null && selectFlags.length == allSongs.size()) {
				return view;
			}

		}

		selectFlags = new boolean[allSongs.size()];
		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (selectFlags != null) {
			// Saved under "mSelectFlags", the same key onCreateView reads.
			outState.putBooleanArray("mSelectFlags", selectFlags);
		}
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticking or clearing the header box sets every flag to the same value, and the list is
		// redrawn.
		Arrays.fill(selectFlags, isChecked);
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_info_back:
			((MainActivity) activity).goBack();
			break;
		case R.id.main_info_save:
			// The dialog cannot be cancelled, so the user waits until finishSave dismisses it.
			// SaveSetTask runs on its own thread through start().
			progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.setCancelable(false);
			progressDialog.show();
			new SaveSetTask(this).start();
		default:
			break;
		}
	}

}
