/*
 * Sleep timer screen: the button opens a dialog seeded with the saved minutes, and
 * onSleepTimeSelected stores the choice, sends it to the playback service and updates the status
 * text.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.SleepTimeDialog;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.PlayerSettings;

import mp3.musicwitheq.player.R;

public final class SleepTimeFragment extends BaseFragment implements View.OnClickListener {
	private PlayerSettings settings;
	private TextView statusText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		settings = new PlayerSettings(activity);
		View view = inflater.inflate(R.layout.fragment_sleep_time, null);
		statusText = (TextView) view.findViewById(R.id.sleep_status);
		view.findViewById(R.id.sleep_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		SleepTimeDialog.newInstance(settings.getSleepTime()).show(getChildFragmentManager(), null);
	}

	/**
	 * Any value above zero shows the running status, so 30 fills sleep_status with 30; zero or
	 * less shows the off text.
	 */
	public void onSleepTimeSelected(int minutes) {
		settings.setSleepTime(minutes);
		MusicPlayService.sendAction(activity, "opraton_action_sleep", minutes);
		statusText.setText(minutes > 0 ? activity.getString(R.string.sleep_status, minutes) : getString(R.string.sleep_off));
	}
}
