/*
 * Hosts the home screen: a title bar with playing, skin and sleep buttons above a content area
 * that starts with the playlist list. showFragment swaps other fragments into that area and pushes
 * each onto the back stack. While addMusicMode is true, the back button runs goBack, which
 * restores the title bar and pops the whole back stack in one go instead of a single step. The
 * playing button makes sure a song is queued before it opens the player screen.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.PlayListFragment;
import com.prisario.music.activity.fragment.SleepTimeFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import mp3.musicwitheq.player.R;

public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Read by onBackPressed to choose between goBack and the default back handling; goBack is the
	 * only code here that resets it.
	 */
	public boolean addMusicMode;
	public ViewFlipper titleFlipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		titleFlipper = (ViewFlipper) findViewById(R.id.titleFlipper);
		findViewById(R.id.main_title_playing).setOnClickListener(this);
		findViewById(R.id.main_title_skin).setOnClickListener(this);
		findViewById(R.id.main_title_sleep).setOnClickListener(this);
		// After recreation the fragment manager restores the existing fragment, so adding another
		// one here would stack a second playlist list.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.main_content, new PlayListFragment());
			transaction.commit();
		}
	}

	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Tagged with the fragment class's simple name and put on the back stack, so back returns
		// to the previous fragment.
		transaction.replace(R.id.main_content, fragment, fragment.getClass().getSimpleName());
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void goBack() {
		addMusicMode = false;
		findViewById(R.id.main_title_search_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.main_add_music).setVisibility(View.GONE);
		titleFlipper.setDisplayedChild(0);
		// A null name with POP_BACK_STACK_INCLUSIVE pops every entry, which leads straight back to
		// the first playlist list.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public void onBackPressed() {
		if (addMusicMode) {
			goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_title_playing:
			// With nothing current, the all-songs set (id 0) is queued from its first song; an
			// empty library shows a toast and stays on this screen.
			if (getPlayQueue().getCurrentMusic() == null) {
				if (MusicLibrary.getInstance().getAllMusic().isEmpty()) {
					Toast.makeText(this, R.string.no_music, Toast.LENGTH_SHORT).show();
					return;
				}
				((MyApplication) getApplication()).player.play(new MusicSet(0), 0);
			}
			startActivity(new Intent(this, MusicPlayActivity.class));
			break;
		case R.id.main_title_skin:
			startActivity(new Intent(this, SkinActivity.class));
			break;
		case R.id.main_title_sleep:
			showFragment(new SleepTimeFragment());
			break;
		}
	}
}
