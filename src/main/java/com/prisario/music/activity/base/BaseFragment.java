/*
 * Base for fragments: it keeps the attached activity and offers empty hooks for screens to
 * override. MusicPlayActivity calls showMusic and updateLrcProgress, and LrcSearchDialog calls
 * onPlayIndexChanged on its parent fragment.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;

import java.util.ArrayList;

public class BaseFragment extends Fragment {
	public Activity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	public BaseActivity getBaseActivity() {
		return (BaseActivity) activity;
	}

	public PlayQueue getPlayQueue() {
		return getBaseActivity().getPlayQueue();
	}

	public void refreshList(ArrayList list) {
	}

	public void updateLrcProgress(int position) {
	}

	public void onPlayIndexChanged(int index) {
	}

	public void showMusic(Music music) {
	}
}
