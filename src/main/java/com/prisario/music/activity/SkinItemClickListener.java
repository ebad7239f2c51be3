/*
 * Applies a tapped skin by passing the adapter's item at that position to SkinActivity.applySkin.
 */
package com.prisario.music.activity;

import android.view.View;
import android.widget.AdapterView;

final class SkinItemClickListener implements AdapterView.OnItemClickListener {
	private final SkinActivity activity;

	SkinItemClickListener(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.applySkin(activity.adapter.getItem(position));
	}
}
