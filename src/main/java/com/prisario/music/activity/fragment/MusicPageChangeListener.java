/*
 * When the user swipes to another page in the player's pager, plays that page's song unless it is
 * already current, then refreshes the favourite checkbox on MusicPlayActivity.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.ViewPager;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.entity.Music;

final class MusicPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	private final MusicPlayFragment fragment;

	MusicPageChangeListener(MusicPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		Music music = (Music) fragment.pagerAdapter.musicList.get(position);
		if (!music.equals(fragment.getPlayQueue().getCurrentMusic())) {
			fragment.app.player.play(music);
		}
		((MusicPlayActivity) fragment.activity).refreshFavorite();
	}
}
