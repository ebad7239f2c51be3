/*
 * Lists every song as a checkbox for choosing songs to add to a set. Songs already in the set
 * appear checked and disabled. The user's other picks are kept by position in the fragment's
 * selectFlags array, which SaveSetTask reads later.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prisario.music.entity.Music;

final class AddToSetAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	private final AddToSetFragment fragment;

	AddToSetAdapter(AddToSetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return fragment.allSongs.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.allSongs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox = convertView == null ? new CheckBox(fragment.activity) : (CheckBox) convertView;
		Music music = (Music) getItem(position);
		boolean inSet = fragment.setSongs.contains(music);
		// Clearing the listener first stops setChecked on a recycled box from writing into the
		// flag of the position that box showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(music.getTitle());
		checkBox.setChecked(inSet || fragment.selectFlags[position]);
		checkBox.setEnabled(!inSet);
		// The position travels in the tag, so onCheckedChanged knows which flag to set.
		checkBox.setTag(position);
		checkBox.setOnCheckedChangeListener(this);
		return checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.selectFlags[(Integer) buttonView.getTag()] = isChecked;
	}
}
