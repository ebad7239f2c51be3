package com.prisario.music;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mp3.musicwitheq.player.R;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	private final MusicLibrary library = MusicLibrary.getInstance();

	@Before
	public void setUp() throws Exception {
		Device.insertSongs(3);
		library.scan();
	}

	private Dialog typeName(String name) {
		Dialog dialog = Device.dialog();
		((EditText) dialog.findViewById(R.id.new_playlist_edittext)).setText(name);
		Device.click(dialog, R.id.dialog_button_ok);
		return dialog;
	}

	@Test
	public void createRenameAndDeletePlaylists() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.playlist_list);
		main.findViewById(R.id.playlist_new).performClick();
		typeName("Road");
		assertEquals("Road", list.getAdapter().getItem(1).toString());
		main.findViewById(R.id.playlist_new).performClick();
		assertTrue(typeName("Road").isShowing());
		assertEquals(main.getString(R.string.create_playlist_failed), ShadowToast.getTextOfLatestToast());
		typeName("   ");
		assertEquals(main.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());

		MusicSet road = (MusicSet) list.getAdapter().getItem(1);
		library.addMusicToSet(1, road.getId());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Device.click(Device.dialog(), R.id.playlist_opration_rename);
		Dialog rename = Device.dialog();
		assertEquals(main.getString(R.string.list_rename), ((TextView) rename.findViewById(R.id.new_playlist_title)).getText().toString());
		assertEquals("Road", ((EditText) rename.findViewById(R.id.new_playlist_edittext)).getText().toString());
		typeName("Trip");
		assertEquals("Trip", list.getAdapter().getItem(1).toString());

		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		Device.click(Device.dialog(), R.id.playlist_opration_delete);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(library.getMusicInSet(road).isEmpty());
		Dialog last = Device.dialog();
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertSame(last, Device.dialog());
	}

	@Test
	public void addSongsToThePlayingSet() {
		MusicSet road = library.createPlaylist("Road");
		library.addMusicToSet(3, road.getId());
		((MyApplication) RuntimeEnvironment.getApplication()).player.play(road, 0);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.playlist_list);
		list.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("Add Road", ((TextView) main.findViewById(R.id.main_info_title)).getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.main_title_search_layout).getVisibility());
		assertEquals(R.id.main_add_music, main.titleFlipper.getCurrentView().getId());
		ListView songs = (ListView) main.findViewById(R.id.music_list);
		CheckBox third = (CheckBox) songs.getAdapter().getView(2, null, songs);
		assertTrue(third.isChecked() && !third.isEnabled());
		((CheckBox) main.findViewById(R.id.main_info_checkbox)).setChecked(true);
		assertTrue(((CheckBox) songs.getAdapter().getView(0, null, songs)).isChecked());
		main.findViewById(R.id.main_info_save).performClick();
		Dialog progress = Device.dialog();
		while (progress.isShowing()) {
			ShadowLooper.idleMainLooper();
		}
		assertEquals(3, library.getMusicInSet(road).size());
		Device.runService();
		assertEquals(3, main.getPlayQueue().getMusicList().size());

		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertFalse(main.addMusicMode);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_title_search_layout).getVisibility());
		assertEquals(R.id.main_title_layout, main.titleFlipper.getCurrentView().getId());
		list = (ListView) main.findViewById(R.id.playlist_list);
		list.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(main.findViewById(R.id.main_info_checkbox).isEnabled());
		main.findViewById(R.id.main_info_back).performClick();
		ShadowLooper.idleMainLooper();
		assertNotNull(main.findViewById(R.id.playlist_list));
	}

	@Test
	public void libraryRefusesRepeatsAndKeepsFavouritesApart() {
		MusicSet road = library.createPlaylist("Road");
		assertTrue(library.addMusicToSet(1, road.getId()));
		assertFalse(library.addMusicToSet(1, road.getId()));
		assertFalse(library.addSetToSet(road, road));
		assertEquals(1, library.getPlaylists(false).size());
		assertEquals(2, library.getPlaylists(true).size());
	}
}
