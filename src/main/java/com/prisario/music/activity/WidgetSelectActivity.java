/*
 * Lets the user pick a song or a music set and turns the choice into a launcher shortcut. onCreate
 * places WidgetMainFragment in the container, and fragments move deeper with showFragment or
 * return to the start with clearFragments. addSetShortcut and addMusicShortcut broadcast the
 * launcher's INSTALL_SHORTCUT intent. Its launch intent opens WelcomeActivity carrying
 * "extra_type" and "extra_data", and then the activity finishes.
 */
package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.WidgetMainFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.ImageLoader;

import mp3.musicwitheq.player.R;

public class WidgetSelectActivity extends BaseActivity {

	/**
	 * Starts at -1 and is replaced in onCreate by the current time in milliseconds; here it is
	 * only written to the log.
	 */
	private long widgetId = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_widget_main);
		widgetId = System.currentTimeMillis();
		Log.e("WidgetSelectActivity", "mWidgetId:" + widgetId);
		// The result defaults to cancelled, and nothing in this class sets RESULT_OK.
		setResult(RESULT_CANCELED);
		// The first fragment is added without a back-stack entry, so pressing back from it leaves
		// the activity.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = new WidgetMainFragment();
		transaction.add(R.id.widget_select_type_fragment, fragment);
		transaction.commit();

	}

	public final void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Each replaced fragment is tagged with its simple class name and pushed on the back
		// stack, so back returns to the previous screen.
		transaction.replace(R.id.widget_select_type_fragment, fragment, fragment.getClass().getSimpleName());
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public final void addSetShortcut(MusicSet musicSet) {
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// "duplicate" set to true lets the launcher add the same shortcut more than once.
		addShortcutIntent.putExtra("duplicate", true);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", musicSet.getName());
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON", ImageLoader.getInstance().loadIcon(musicSet.getCoverArt()));
		// Tapping the shortcut opens WelcomeActivity with type "music_set" and the set's id;
		// finish then closes the selector.
		Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
		intent.putExtra("extra_type", "music_set");
		intent.putExtra("extra_data", musicSet.getId());
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		sendBroadcast(addShortcutIntent);
		finish();
	}

	public final void addMusicShortcut(Music music) {
		Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		addShortcutIntent.putExtra("duplicate", true);
		addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", music.getTitle());
		addShortcutIntent.putExtra("android.intent.extra.shortcut.ICON", ImageLoader.getInstance().loadIcon(music.getAlbumArt()));
		Intent intent = new Intent(getApplicationContext(), WelcomeActivity.class);
		intent.putExtra("extra_type", "music");
		// Songs are identified by their file path rather than an id, under type "music".
		intent.putExtra("extra_data", music.getPath());
		addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
		sendBroadcast(addShortcutIntent);
		finish();
	}

	public final void clearFragments() {
		// A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, leaving only the
		// first fragment, which was never put on the stack.
		getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

}
