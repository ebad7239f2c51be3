/*
 * Now-playing screen with a pager of the queued songs, the title and artist, lyric controls, the
 * equalizer and a "more" popup for adding to a set, details, sharing and deleting. prepareList
 * rebuilds musicList from the play queue, in random order when shuffle is on, and returns the page
 * to show. refreshList, refreshShuffle and onCreateView each follow it with an adapter refresh and
 * a page jump. showMusic sets currentMusic and currentSet, which the lyric updates and popup
 * actions use. onCreateView has to run first, because it creates the pager, adapter and settings
 * the other methods use.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.DeleteMusicDialog;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.dialog.MusicAddDialog;
import com.prisario.music.dialog.MusicDetailDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.equalizer.EqualizerManager;
import com.prisario.music.model.lrc.LrcBinder;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.DisplayUtil;
import com.prisario.music.util.PlayerSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import mp3.musicwitheq.player.R;

public final class MusicPlayFragment extends BaseFragment implements View.OnClickListener {
	MyApplication app;
	private Music currentMusic;
	private MusicSet currentSet;

	MusicPagerAdapter pagerAdapter;

	private PopupWindow morePopup;

	private View rootView;

	private ViewPager viewPager;
	private TextView titleText;
	private TextView artistText;

	PlayerSettings settings;

	private ImageView lrcSearchButton;
	/**
	 * Cleared and refilled in place rather than replaced, so the pager adapter keeps using the
	 * same reference.
	 */
	private List musicList = new ArrayList();

	/**
	 * Holds the shuffle state the list was last built with; refreshShuffle compares it with the
	 * play mode.
	 */
	boolean shuffle = false;
	/**
	 * Keys are music ids and values are LrcViews, filled and emptied by MusicPagerAdapter.
	 */
	HashMap lrcViews = new HashMap();

	/**
	 * Rebuilds the pager list and returns the page to show. Shuffle mode puts the queue in random
	 * order and places the current song at the pager's current index (or the end), so the visible
	 * page stays the same.
	 */
	private int prepareList() {
		List musicList = getBaseActivity().getPlayQueue().getMusicList();
		Music music = getPlayQueue().getCurrentMusic();
		this.musicList.clear();
		if (shuffle) {
			musicList.remove(music);
			Random random = new Random();
			do {
				if (musicList.isEmpty()) {
					break;
				}
				Music shuffled = (Music) musicList.remove(random.nextInt(musicList.size()));
				this.musicList.add(shuffled);
			} while (true);
			// If the current page is 5 and three other songs were drawn, index is 3 and the
			// current song goes at the end. If the page is 1, the song is inserted at 1. A null
			// song, or one with id 0 or less, is left out but the index is still returned.
			int index = Math.min(viewPager.getCurrentItem(), this.musicList.size());
			if (music != null && music.getId() > 0) {
				this.musicList.add(index, music);
			}
			return index;
		}
		this.musicList.addAll(musicList);
		// In queue order the page is the current song's position, and a song not in the list gives
		// indexOf -1, which becomes 0.
		return Math.max(0, this.musicList.indexOf(music));
	}

	private void dismissPopup() {
		if (morePopup != null) {
			morePopup.dismiss();
			morePopup = null;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
		settings = new PlayerSettings(activity);
		app = ((MyApplication) activity.getApplication());
		// The shuffle flag must be read before prepareList, which branches on it.
		shuffle = getPlayQueue().getPlayMode().isShuffle();
		rootView = layoutInflater.inflate(R.layout.music_play_fragment_pager, null);
		this.titleText = (TextView) rootView.findViewById(R.id.music_play_title);
		artistText = (TextView) rootView.findViewById(R.id.music_play_title_artist);
		rootView.findViewById(R.id.music_play_lrc_show).setOnClickListener(this);
		rootView.findViewById(R.id.music_play_equalizer).setOnClickListener(this);
		rootView.findViewById(R.id.music_play_more).setOnClickListener(this);
		viewPager = ((ViewPager) rootView.findViewById(R.id.music_play_pager));
		// viewPager is assigned just above because prepareList reads its current item when
		// shuffling.
		int i = prepareList();
		pagerAdapter = new MusicPagerAdapter(this, musicList);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(i, false);
		viewPager.setOnPageChangeListener(new MusicPageChangeListener(this));
		lrcSearchButton = ((ImageView) rootView.findViewById(R.id.music_play_lrc_search));
		lrcSearchButton.setOnClickListener(this);
		// The lyric search button is shown only while lyrics are visible.
		lrcSearchButton.setVisibility(settings.isLrcShown() ? View.VISIBLE : View.GONE);
		return rootView;
	}

	@Override
	public final void refreshList(ArrayList list) {
		// The list is rebuilt from the play queue, then the pager jumps to the returned page
		// without animation.
		int i = prepareList();
		pagerAdapter.notifyDataSetChanged();
		viewPager.setCurrentItem(i, false);
	}

	@Override
	public final void updateLrcProgress(int position) {
		// The lookup returns null when no page is built for the current song, and then nothing is
		// updated.
		LrcView lrcview = (LrcView) lrcViews.get(currentMusic.getId());
		if (lrcview != null) {
			lrcview.updateProgress(position);
		}
	}

	@Override
	public final void onPlayIndexChanged(int index) {
		// Index -1 is skipped; otherwise the current song's lyrics are bound again to its view.
		if (index != -1) {
			LrcView lrcview = (LrcView) lrcViews.get(currentMusic.getId());
			if (lrcview != null) {
				LrcBinder.bind(currentMusic, lrcview);
			}
		}
	}

	@Override
	public final void showMusic(Music music) {
		currentMusic = music;
		currentSet = getPlayQueue().getCurrentSet();
		// The pager moves without animation to the song's place in musicList.
		viewPager.setCurrentItem(musicList.indexOf(music), false);
		titleText.setText(music.getTitle());
		artistText.setText(music.getArtist());

		// In landscape the title also carries "-" and the artist.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleText.append("-" + music.getArtist());
		}

	}

	public final void refreshShuffle() {
		boolean shuffleMode = getPlayQueue().getPlayMode().isShuffle();
		// The list is rebuilt only when the play mode's shuffle differs from the mode last
		// applied.
		if (shuffle != shuffleMode) {
			shuffle = shuffleMode;
			int i = prepareList();
			pagerAdapter.notifyDataSetChanged();
			viewPager.setCurrentItem(i, false);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.spinner_add_list:
			dismissPopup();
			MusicAddDialog.newInstance(currentMusic).show(getChildFragmentManager(), null);
			break;
		case R.id.spinner_music_info:
			dismissPopup();
			MusicDetailDialog.newInstance(currentMusic).show(getChildFragmentManager(), null);
			break;
		case R.id.spinner_music_share:
			dismissPopup();
			Intent intent = new Intent("android.intent.action.SEND");
			Uri uri = Uri.fromFile(new File(currentMusic.getPath()));
			intent.putExtra("android.intent.extra.STREAM", uri);
			intent.setType("audio/*");
			Intent chooser = Intent.createChooser(intent, activity.getApplicationContext().getString(R.string.slidingmenu_share));
			activity.startActivity(chooser);
			break;
		case R.id.spinner_music_delete:
			dismissPopup();
			// The delete dialog gets the set captured in showMusic along with the song.
			DeleteMusicDialog.newInstance(currentSet, currentMusic).show(getChildFragmentManager(), null);
			break;
		case R.id.music_play_equalizer:
			EqualizerManager.getInstance().showEqualizer(activity);
			break;
		case R.id.music_play_lrc_search:
			LrcSearchDialog.newInstance(currentMusic).show(getChildFragmentManager(), null);
			break;
		case R.id.music_play_lrc_show:
			// The setting is flipped and read back, and the result drives the search button and
			// every built lyric view.
			settings.setLrcShown(!settings.isLrcShown());
			boolean showLrc = settings.isLrcShown();
			lrcSearchButton.setVisibility(showLrc ? View.VISIBLE : View.GONE);

			Collection builtViews = lrcViews.values();
			if (builtViews != null && builtViews.size() != 0) {
				Iterator iterator = builtViews.iterator();
				while (iterator.hasNext()) {
					LrcView lrcview = (LrcView) iterator.next();
					lrcview.setVisibility(showLrc ? View.VISIBLE : View.GONE);
				}
			}
			break;
		case R.id.music_play_more:
			int location[] = new int[2];
			View dragPanel = rootView.findViewById(R.id.drag_panel_layout);
			// The popup's position comes from the drag panel's location on screen.
			dragPanel.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];

			LayoutInflater layoutInflater = activity.getLayoutInflater();
			View popupView = layoutInflater.inflate(R.layout.main_playlist_popwin_layout, null);
			TextView spinnerAddList = (TextView) popupView.findViewById(R.id.spinner_add_list);
			TextView spinnerMusicInfo = (TextView) popupView.findViewById(R.id.spinner_music_info);
			TextView spinnerMusicShare = (TextView) popupView.findViewById(R.id.spinner_music_share);
			TextView spinnerMusicDelete = (TextView) popupView.findViewById(R.id.spinner_music_delete);
			// A background drawable is needed for outside touches to close the popup.
			morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			morePopup.setBackgroundDrawable(new BitmapDrawable());
			morePopup.setOutsideTouchable(true);
			spinnerAddList.setOnClickListener(this);
			spinnerMusicInfo.setOnClickListener(this);
			spinnerMusicShare.setOnClickListener(this);
			spinnerMusicDelete.setOnClickListener(this);
			// Each popup row is taken as 45 dp tall, and the popup is raised by four rows plus a 3
			// dp gap. With lineHeight 90 px and gap 6 px, a panel at y 1000 gives 1000 - (360 + 6)
			// = 634.
			int lineHeight = DisplayUtil.dpToPx(activity, 45F);

			int degrees = 0;

			if (activity != null) {
				int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
				// Each Surface rotation constant is mapped to degrees, and any other value leaves
				// 0.
				switch (rotation) {
				default:
					break;

				case Surface.ROTATION_0:
					degrees = 0;
					break;

				case Surface.ROTATION_90:
					degrees = 90;
					break;

				case Surface.ROTATION_180:
					degrees = 180;
					break;

				case Surface.ROTATION_270:
					degrees = 270;
					break;
				}
			}
			int gap = DisplayUtil.dpToPx(activity, 3F);
			// When the screen is rotated sideways the popup sits at the top at x 0; otherwise at the
			// top right at the panel's x.
			if (degrees == 90 || degrees == 270) {
				morePopup.showAtLocation(dragPanel, Gravity.TOP, 0, y - (4 * lineHeight + gap));
			} else {
				morePopup.showAtLocation(dragPanel, Gravity.TOP | Gravity.RIGHT, x, y - (4 * lineHeight + gap));
			}

			break;
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		// The adapter is refreshed on resume so pages reflect the list and the settings.
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onDestroyView() {
		// The map is emptied along with the view, since its lyric views belong to the pages being
		// torn down.
		lrcViews.clear();
		super.onDestroyView();
	}
}
