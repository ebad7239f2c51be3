/*
 * Builds the long-press menu for a skin row: item 0 deletes and is offered only for type 1 skins,
 * the kind SkinAdapter.addSkin creates, and item 1 previews and is always offered.
 */
package com.prisario.music.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import mp3.musicwitheq.player.R;

final class SkinContextMenuListener implements View.OnCreateContextMenuListener {
	private final SkinActivity activity;

	SkinContextMenuListener(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		if (activity.adapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position).type == 1) {
			menu.add(0, 0, 0, R.string.delete);
		}
		menu.add(0, 1, 1, R.string.preview);
	}
}
