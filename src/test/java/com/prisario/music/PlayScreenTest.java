/*
 * Robolectric tests for MusicPlayActivity: pager pages, showing and searching lyrics, shuffle, the
 * equalizer, share, add-to, editing details and deleting. setUp seeds three songs, writes
 * song1.lrc, scans the library and opens the play screen from the main screen's now-playing
 * button.
 */
package com.prisario.music;

import static com.prisario.music.Device.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.media.audiofx.*;
import android.net.*;
import android.support.v4.view.*;
import android.view.*;
import android.widget.*;

import com.prisario.music.activity.*;
import com.prisario.music.activity.base.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.data.*;
import com.prisario.music.model.equalizer.*;
import com.prisario.music.model.player.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.*;
import java.nio.file.*;
import java.util.concurrent.*;

import mp3.musicwitheq.player.R;

@RunWith(RobolectricTestRunner.class)
public class PlayScreenTest {
	private final MusicLibrary library = MusicLibrary.getInstance();
	private final PlaybackModel player = ((MyApplication) RuntimeEnvironment.getApplication()).player;
	private File dir;
	private MusicPlayActivity play;

	@Before
	public void setUp() throws Exception {
		dir = Device.insertSongs(3);
		// Holds a tag-only line, an untagged line, "one" at 1 s, "ten" at both 10 s and 30 s, and
		// "x" at 20 s.
		Files.writeString(new File(dir, "song1.lrc").toPath(), "[ar:x]\nplain\n[00:01.00]one\n[00:10.00][00:30.00]ten\n[00:20.00]x\n");
		library.scan();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_title_playing).performClick();
		play = Robolectric.buildActivity(MusicPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private View view(int id) {
		// Idles the main looper first, so posted UI updates are applied before the lookup.
		ShadowLooper.idleMainLooper();
		return play.findViewById(id);
	}

	private View page(int id) {
		ViewPager pager = (ViewPager) view(R.id.music_play_pager);
		// Each page is found by a view id equal to its pager position.
		return pager.findViewById(pager.getCurrentItem()).findViewById(id);
	}

	private Dialog more(int item) {
		view(R.id.music_play_more).performClick();
		shadowOf(play.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return Device.dialog();
	}

	@Test
	public void showsPagesLyricsAndShuffle() {
		// Song 1 has no artwork, so the default album image is shown.
		assertEquals(R.drawable.bg_albumdetail_default, shadowOf(((ImageView) page(R.id.music_play_pager_item_image)).getDrawable()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		// At 12 s the latest tag at or before 12000 is 10000, so "ten" shows. At 35 s in total the
		// 30000 tag wins, so "ten" shows again after "x".
		assertEquals("ten", text(page(R.id.music_play_lrc)));
		ShadowLooper.idleMainLooper(23, TimeUnit.SECONDS);
		assertEquals("ten", text(page(R.id.music_play_lrc)));
		view(R.id.music_play_lrc_show).performClick();
		// Hiding lyrics also hides the lyrics search button.
		assertEquals(View.GONE, view(R.id.music_play_lrc_search).getVisibility());
		ViewPager pager = play.findViewById(R.id.music_play_pager);
		pager.setCurrentItem(1, true);
		assertEquals("Song 2", text(view(R.id.music_play_title)));
		assertEquals(View.GONE, page(R.id.music_play_lrc).getVisibility());
		view(R.id.music_play_lrc_show).performClick();
		assertEquals(play.getString(R.string.lrc_none), text(page(R.id.music_play_lrc)));
		// Song 2 lasts 120000 ms, so 121 s later completion has moved to Song 3.
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		assertEquals("Song 3", text(view(R.id.music_play_title)));
		view(R.id.music_play_mode).performClick();
		assertEquals(2, pager.getCurrentItem());
		library.deleteMusic(library.getAllMusic().get(0));
		player.updateQueue();
		// Deleting the first song and updating the queue moves Song 3 to index 1.
		assertEquals(1, pager.getCurrentItem());
		library.getAllMusic().forEach(library::deleteMusic);
		// Updating the queue after every song is deleted must complete without error.
		player.updateQueue();
	}

	@Test
	public void lyricsSearchTakesAFileOfTheFolder() {
		((ViewPager) play.findViewById(R.id.music_play_pager)).setCurrentItem(1, true);
		view(R.id.music_play_lrc_search).performClick();
		((ListView) Device.dialog().findViewById(R.id.music_add_listview)).performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("one", text(page(R.id.music_play_lrc)));
		new File(dir, "song1.lrc").delete();
		new File(dir, "song2.lrc").delete();
		view(R.id.music_play_lrc_search).performClick();
		Device.dialog();
		// With no .lrc files left in the folder, search shows the not-found toast.
		assertEquals(play.getString(R.string.lrc_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void equalizerSetsTheBandOfEachSlider() throws Exception {
		view(R.id.music_play_equalizer).performClick();
		// Reads the private equalizer field by reflection to compare it with the sliders.
		Field field = EqualizerManager.class.getDeclaredField("equalizer");
		field.setAccessible(true);
		Equalizer equalizer = (Equalizer) field.get(EqualizerManager.getInstance());
		ViewGroup sliders = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(equalizer.getNumberOfBands(), sliders.getChildCount());
		SeekBar slider = (SeekBar) sliders.getChildAt(1);
		slider.setMax(3000);
		slider.setProgress(1200);
		// Slider 1 at progress 1200 sets band 1 to 1200 in this environment.
		assertEquals(1200, equalizer.getBandLevel((short) 1));
	}

	@Test
	public void shareSendsTheSongFile() {
		more(R.id.spinner_music_share);
		// The share goes through a chooser, so the send intent is its EXTRA_INTENT.
		Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(dir, "song1.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	private void addTo(int position) {
		((ListView) more(R.id.spinner_add_list).findViewById(R.id.music_add_listview)).performItemClick(null, position, 0);
	}

	@Test
	public void addsTheSongToFavouritesOrANewPlaylist() {
		addTo(0);
		assertTrue(((CheckBox) view(R.id.music_play_favorite)).isChecked());
		// Row 0 adds to Favourites and ticks the favourite box; row 1 creates the playlist "Gym"
		// holding the song.
		addTo(1);
		Device.name("Gym");
		assertEquals(1, library.getMusicInSet(library.getPlaylists(false).get(0)).size());
	}

	@Test
	public void showsDetailsAndEditsThem() {
		Dialog detail = more(R.id.spinner_music_info);
		// Song 1 is 60000 ms and 1048576 bytes, giving "1:00" and "1.00 MB".
		assertEquals("1:00", text(detail.findViewById(R.id.tv_music_detail_duration)));
		assertEquals("1.00 MB", text(detail.findViewById(R.id.tv_music_detail_size)));
		Dialog edit = Device.click(detail, R.id.dialog_button_ok);
		((EditText) edit.findViewById(R.id.music_edit_title)).setText("");
		// An empty title keeps the edit dialog open.
		assertTrue(Device.click(edit, R.id.dialog_button_ok).isShowing());
		((EditText) edit.findViewById(R.id.music_edit_title)).setText("New");
		Device.click(edit, R.id.dialog_button_ok);
		Device.runService();
		assertEquals("New", text(view(R.id.music_play_title)));
	}

	@Test
	public void deletesFromThePlaylistOrTheLibrary() {
		MusicSet road = library.createPlaylist("Road");
		library.addMusicToSet(2, road.getId());
		library.addMusicToSet(3, road.getId());
		player.play(road, 0);
		// While Road (songs 2 and 3) plays, delete removes the song only from Road. While set 0
		// plays, delete removes song 1 from the library and its file, and Song 2 shows next.
		Device.click(more(R.id.spinner_music_delete), R.id.dialog_button_ok);
		Device.runService();
		assertEquals(1, library.getMusicInSet(road).size());
		player.play(new MusicSet(0), 0);
		Device.click(more(R.id.spinner_music_delete), R.id.dialog_button_ok);
		Device.runService();
		assertEquals(2, library.getAllMusic().size());
		assertFalse(new File(dir, "song1.mp3").exists());
		assertEquals("Song 2", text(view(R.id.music_play_title)));
	}
}
