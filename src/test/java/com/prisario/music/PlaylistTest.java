package com.prisario.music;

import static org.junit.Assert.*;

import android.widget.*;

import com.prisario.music.activity.*;
import com.prisario.music.activity.base.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.data.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import mp3.musicwitheq.player.R;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	private final MusicLibrary library = MusicLibrary.getInstance();

	@Before
	public void setUp() throws Exception {
		Device.insertSongs(3);
		library.scan();
	}

	@Test
	public void createRenameAndDeletePlaylists() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView list = main.findViewById(R.id.playlist_list);
		main.findViewById(R.id.playlist_new).performClick();
		Device.name("Road");
		MusicSet road = (MusicSet) list.getAdapter().getItem(1);
		assertEquals("Road", road.getName());
		main.findViewById(R.id.playlist_new).performClick();
		assertTrue(Device.name("Road").isShowing());
		assertEquals(main.getString(R.string.create_playlist_failed), ShadowToast.getTextOfLatestToast());
		Device.name(" ");
		assertEquals(main.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());
		library.addMusicToSet(1, road.getId());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		EditText field = Device.click(Device.dialog(), R.id.playlist_opration_rename).findViewById(R.id.new_playlist_edittext);
		assertEquals("Road", field.getText().toString());
		Device.name("Trip");
		assertEquals("Trip", list.getAdapter().getItem(1).toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		Device.click(Device.dialog(), R.id.playlist_opration_delete);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(library.getMusicInSet(road).isEmpty());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertFalse(Device.dialog().isShowing());
	}

	@Test
	public void addSongsToThePlayingSet() {
		MusicSet road = library.createPlaylist("Road");
		library.addMusicToSet(3, road.getId());
		((MyApplication) RuntimeEnvironment.getApplication()).player.play(road, 0);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((ListView) main.findViewById(R.id.playlist_list)).performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("Add Road", ((TextView) main.findViewById(R.id.main_info_title)).getText().toString());
		assertEquals(R.id.main_add_music, main.titleFlipper.getCurrentView().getId());
		ListView songs = main.findViewById(R.id.music_list);
		CheckBox third = (CheckBox) songs.getAdapter().getView(2, null, songs);
		assertTrue(third.isChecked() && !third.isEnabled());
		((CheckBox) main.findViewById(R.id.main_info_checkbox)).setChecked(true);
		assertTrue(((CheckBox) songs.getAdapter().getView(0, null, songs)).isChecked());
		main.findViewById(R.id.main_info_save).performClick();
		while (Device.dialog().isShowing()) {
			Thread.yield();
		}
		assertEquals(3, library.getMusicInSet(road).size());
		Device.runService();
		assertEquals(3, main.getPlayQueue().getMusicList().size());
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals(R.id.main_title_layout, main.titleFlipper.getCurrentView().getId());
		((ListView) main.findViewById(R.id.playlist_list)).performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertFalse(main.findViewById(R.id.main_info_checkbox).isEnabled());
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
