/*
 * Supplies one pager page per Music in the list it shares with MusicPlayFragment. Each page shows
 * the song's album art and a lyric view bound to that song. Each lyric view is stored in the
 * fragment's lrcViews under the song's id, so the fragment can update progress and visibility, and
 * destroyItem takes it out again when the page goes away.
 */
package com.prisario.music.activity.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ImageLoader;
import com.prisario.music.model.lrc.LrcBinder;
import com.prisario.music.model.lrc.LrcView;

import java.util.List;

import mp3.musicwitheq.player.R;

final class MusicPagerAdapter extends PagerAdapter {
	LayoutInflater inflater;
	/**
	 * This is the fragment's own list object, so contents rebuilt by prepareList show up after
	 * notifyDataSetChanged.
	 */
	List musicList;
	final MusicPlayFragment fragment;

	public MusicPagerAdapter(MusicPlayFragment fragment, List musicList) {
		this.fragment = fragment;
		this.musicList = musicList;
		inflater = fragment.activity.getLayoutInflater();
	}

	@Override
	public final int getCount() {
		// A null list gives zero pages.
		return musicList == null ? 0 : musicList.size();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		View view = inflater.inflate(R.layout.music_play_pager_item, null);
		// The page view's id is set to its position in the list.
		view.setId(position);
		ImageView imageView = (ImageView) view.findViewById(R.id.music_play_pager_item_image);
		// bg_albumdetail_default is shown while the album art is missing or loading.
		ImageLoader.getInstance().displayImage(imageView, ((Music) musicList.get(position)).getAlbumArt(), R.drawable.bg_albumdetail_default, false);
		LrcView lrcView = (LrcView) view.findViewById(R.id.music_play_lrc);
		LrcBinder.bind((Music) musicList.get(position), lrcView);
		// Each new page follows the current lyric setting, so it matches pages already built.
		lrcView.setVisibility(fragment.settings.isLrcShown() ? View.VISIBLE : View.GONE);
		fragment.lrcViews.put(((Music) musicList.get(position)).getId(), lrcView);
		// The page is inserted at child index 0 of the container.
		container.addView(view, 0);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// Entries are keyed by music id, so drop the entry holding this page's lyric view
		fragment.lrcViews.values().remove(((View) object).findViewById(R.id.music_play_lrc));
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Pages are the inflated views themselves, so identity is enough.
		return view == object;
	}
}
