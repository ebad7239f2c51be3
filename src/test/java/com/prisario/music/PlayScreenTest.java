package com.prisario.music;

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
import com.prisario.music.model.lrc.*;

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
	private File dir;
	private MusicPlayActivity play;

	@Before
	public void setUp() throws Exception {
		dir = Device.insertSongs(3);
		Files.writeString(new File(dir, "song1.lrc").toPath(), "[ar:x]\nplain\n[00:01.00]one\n[00:10.00][00:20.00]ten\n");
		library.scan();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_title_playing).performClick();
		play = Robolectric.buildActivity(MusicPlayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private String text(int id) {
		return ((TextView) play.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		play.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private Dialog more(int item) {
		click(R.id.music_play_more);
		shadowOf(play.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return Device.dialog();
	}

	@Test
	public void showsPagesLyricsAndShuffle() {
		assertEquals("Song 1", text(R.id.music_play_title));
		assertEquals("Artist 1", text(R.id.music_play_title_artist));
		ImageView art = play.findViewById(R.id.music_play_pager_item_image);
		assertEquals(R.drawable.bg_albumdetail_default, shadowOf(art.getDrawable()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertEquals("ten", text(R.id.music_play_lrc));
		click(R.id.music_play_lrc_show);
		assertEquals(View.GONE, play.findViewById(R.id.music_play_lrc_search).getVisibility());
		ViewPager pager = play.findViewById(R.id.music_play_pager);
		pager.a(1, true);
		assertEquals("Song 2", text(R.id.music_play_title));
		assertEquals(View.GONE, play.findViewById(R.id.music_play_lrc).getVisibility());
		click(R.id.music_play_lrc_show);
		assertEquals(play.getString(R.string.lrc_none), text(R.id.music_play_lrc));
		ShadowLooper.idleMainLooper(121, TimeUnit.SECONDS);
		assertEquals("Song 3", text(R.id.music_play_title));
		click(R.id.music_play_mode);
		click(R.id.music_play_mode);
		assertEquals(2, pager.b());
	}

	@Test
	public void lyricsTakeEveryTagAndTheSearchedFile() throws Exception {
		LrcView view = new LrcView(play, null);
		LrcBinder.bind(library.getAllMusic().get(0), view);
		view.updateProgress(25000);
		assertEquals("ten", view.getText().toString());
		view.updateProgress(500);
		assertEquals("", view.getText().toString());
		((ViewPager) play.findViewById(R.id.music_play_pager)).a(1, true);
		click(R.id.music_play_lrc_search);
		((ListView) Device.dialog().findViewById(R.id.music_add_listview)).performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("one", text(R.id.music_play_lrc));
		new File(dir, "song1.lrc").delete();
		new File(dir, "song2.lrc").delete();
		click(R.id.music_play_lrc_search);
		assertEquals(play.getString(R.string.lrc_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void equalizerHasASliderPerBand() throws Exception {
		click(R.id.music_play_equalizer);
		Field field = EqualizerManager.class.getDeclaredField("equalizer");
		field.setAccessible(true);
		Equalizer equalizer = (Equalizer) field.get(EqualizerManager.getInstance());
		ViewGroup sliders = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(equalizer.getNumberOfBands(), sliders.getChildCount());
		SeekBar slider = (SeekBar) sliders.getChildAt(1);
		slider.setMax(3000);
		slider.setProgress(1200);
		assertEquals(1200 + equalizer.getBandLevelRange()[0], equalizer.getBandLevel((short) 1));
	}

	@Test
	public void shareSendsTheSongFile() {
		more(R.id.spinner_music_share);
		Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("audio/*", send.getType());
		assertEquals(Uri.fromFile(new File(dir, "song1.mp3")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void addsTheSongToFavouritesOrANewPlaylist() {
		((ListView) more(R.id.spinner_add_list).findViewById(R.id.music_add_listview)).performItemClick(null, 0, 0);
		assertEquals(play.getString(R.string.set_fav_tips), ShadowToast.getTextOfLatestToast());
		assertTrue(((CheckBox) play.findViewById(R.id.music_play_favorite)).isChecked());
		((ListView) more(R.id.spinner_add_list).findViewById(R.id.music_add_listview)).performItemClick(null, 1, 1);
		Device.name("Gym");
		assertEquals(1, library.getMusicInSet(library.getPlaylists(false).get(0)).size());
	}

	@Test
	public void showsDetailsAndEditsThem() {
		Dialog detail = more(R.id.spinner_music_info);
		assertEquals("1:00", ((TextView) detail.findViewById(R.id.tv_music_detail_duration)).getText().toString());
		assertEquals("1.00 MB", ((TextView) detail.findViewById(R.id.tv_music_detail_size)).getText().toString());
		EditText title = Device.click(detail, R.id.dialog_button_ok).findViewById(R.id.music_edit_title);
		title.setText("");
		Device.click(Device.dialog(), R.id.dialog_button_ok);
		assertEquals(play.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());
		title.setText("New");
		Device.click(Device.dialog(), R.id.dialog_button_ok);
		Device.runService();
		assertEquals("New", text(R.id.music_play_title));
		assertEquals("New", library.getAllMusic().get(0).getTitle());
	}

	@Test
	public void deletesFromThePlaylistOrTheLibrary() {
		MusicSet road = library.createPlaylist("Road");
		library.addMusicToSet(2, road.getId());
		library.addMusicToSet(3, road.getId());
		((MyApplication) play.getApplication()).player.play(road, 0);
		Device.click(more(R.id.spinner_music_delete), R.id.dialog_button_ok);
		Device.runService();
		assertEquals(1, library.getMusicInSet(road).size());
		assertEquals(3, library.getAllMusic().size());
		((MyApplication) play.getApplication()).player.play(new MusicSet(0), 0);
		Device.click(more(R.id.spinner_music_delete), R.id.dialog_button_ok);
		Device.runService();
		assertEquals(2, library.getAllMusic().size());
		assertFalse(new File(dir, "song1.mp3").exists());
		assertEquals("Song 2", text(R.id.music_play_title));
	}
}
