/*
 * Robolectric tests for the main-screen flows: startup routing from WelcomeActivity, home-screen
 * shortcuts, creating, renaming and deleting playlists, adding songs to the playing set, the sleep
 * timer and skins. setUp seeds three songs, and most tests call library.scan, directly or through
 * main, before they look at them.
 */
package com.prisario.music;

import static com.prisario.music.Device.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.*;
import android.preference.*;
import android.provider.*;
import android.view.*;
import android.widget.*;

import com.prisario.music.activity.*;
import com.prisario.music.activity.base.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.data.*;
import com.prisario.music.model.player.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import mp3.musicwitheq.player.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final MusicLibrary library = MusicLibrary.getInstance();
	/**
	 * The application's shared PlaybackModel, so queue state set here is the state the activities
	 * see.
	 */
	private final PlaybackModel player = ((MyApplication) RuntimeEnvironment.getApplication()).player;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		Device.insertSongs(3);
	}

	private String open(Intent intent) {
		// Launches WelcomeActivity with the intent and returns the class name of the next activity
		// it starts, which shows where the intent was routed.
		return shadowOf(Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get()).getNextStartedActivity().getComponent().getClassName();
	}

	private ListView main() {
		// Scanning before the activity is created makes its lists include the seeded songs.
		library.scan();
		main = Robolectric.setupActivity(MainActivity.class);
		return main.findViewById(R.id.playlist_list);
	}

	@Test
	public void startCopiesTheSongsAndShowsThePlaylists() {
		assertEquals(MainActivity.class.getName(), open(null));
		assertEquals(3, library.getAllMusic().size());
		// Favourites is the first row of the playlist list.
		assertEquals("Favourites", main().getAdapter().getItem(0).toString());
	}

	private Intent shortcut(int position) {
		// Opens the widget selection screen, clicks a row and takes the last broadcast as the
		// shortcut install. It checks that the install's name matches the row and that it carries
		// an icon, then returns the launch intent inside it.
		WidgetSelectActivity select = Robolectric.setupActivity(WidgetSelectActivity.class);
		ShadowLooper.idleMainLooper();
		// The list is the first child of the first child of the fragment container.
		ListView list = (ListView) ((ViewGroup) ((ViewGroup) select.findViewById(R.id.widget_select_type_fragment)).getChildAt(0)).getChildAt(0);
		list.performItemClick(null, position, position);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent install = sent.get(sent.size() - 1);
		assertEquals(list.getAdapter().getItem(position).toString(), install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		return install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
	}

	@Test
	public void shortcutsOpenTheirSetOrSong() {
		library.scan();
		// Puts song 2 into set 1; the assertion below expects song 2 to be current after the row 0
		// shortcut is opened.
		library.addMusicToSet(2, 1);
		assertEquals(MusicPlayActivity.class.getName(), open(shortcut(0)));
		assertEquals(2, player.getQueue().getCurrentMusic().getId());
		// Row 3 is expected to open song 3 directly.
		Intent song = shortcut(3);
		assertEquals(MusicPlayActivity.class.getName(), open(song));
		assertEquals(3, player.getQueue().getCurrentMusic().getId());
		// An extra_data path to a file that does not exist routes to MainActivity instead.
		assertEquals(MainActivity.class.getName(), open(song.putExtra("extra_data", "/gone.mp3")));
	}

	@Test
	public void playlistsAreCreatedRenamedAndDeleted() {
		ListView list = main();
		main.findViewById(R.id.playlist_new).performClick();
		// The new playlist appears at row 1, after Favourites.
		Device.name("Road");
		MusicSet road = (MusicSet) list.getAdapter().getItem(1);
		main.findViewById(R.id.playlist_new).performClick();
		// A duplicate name keeps the dialog open and shows the failure toast.
		assertTrue(Device.name("Road").isShowing());
		assertEquals(main.getString(R.string.create_playlist_failed), ShadowToast.getTextOfLatestToast());
		// Gives the playlist a song, so the check after deletion can see that its membership is
		// cleared.
		library.addMusicToSet(1, road.getId());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		// The rename dialog opens with the current name filled in.
		assertEquals("Road", text(Device.click(Device.dialog(), R.id.playlist_opration_rename).findViewById(R.id.new_playlist_edittext)));
		Device.name("Trip");
		assertEquals("Trip", list.getAdapter().getItem(1).toString());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		Device.click(Device.dialog(), R.id.playlist_opration_delete);
		// After deletion only Favourites remains, and the deleted set holds no songs.
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(library.getMusicInSet(road).isEmpty());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		// A long press on Favourites at row 0 opens no operations dialog.
		assertFalse(Device.dialog().isShowing());
	}

	@Test
	public void songsAreAddedToThePlayingSet() {
		library.scan();
		MusicSet road = library.createPlaylist("Road");
		library.addMusicToSet(3, road.getId());
		// Playing Road, which holds only song 3, makes Road the current set.
		player.play(road, 0);
		// Clicking Road's row switches to add-music mode, titled "Add Road".
		main().performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals("Add Road", text(main.findViewById(R.id.main_info_title)));
		assertEquals(R.id.main_add_music, main.titleFlipper.getCurrentView().getId());
		ListView songs = main.findViewById(R.id.music_list);
		// Song 3 is already in Road, so its row at index 2 is disabled.
		assertFalse(songs.getAdapter().getView(2, null, songs).isEnabled());
		((CheckBox) main.findViewById(R.id.main_info_checkbox)).setChecked(true);
		main.findViewById(R.id.main_info_save).performClick();
		// Yields until the dialog shown during saving is dismissed.
		while (Device.dialog().isShowing()) {
			Thread.yield();
		}
		// Saving queues an update-queue command; running it reloads the queue, which then holds
		// all three songs.
		Device.runService();
		assertEquals(3, player.getQueue().getMusicList().size());
		main.onBackPressed();
		ShadowLooper.idleMainLooper();
		// Back leaves add mode and brings back the title layout.
		assertEquals(R.id.main_title_layout, main.titleFlipper.getCurrentView().getId());
	}

	@Test
	public void libraryRefusesRepeatsAndKeepsFavouritesApart() {
		MusicSet road = library.createPlaylist("Road");
		assertTrue(library.addMusicToSet(1, road.getId()));
		// A second add of the same song to the same set returns false.
		assertFalse(library.addMusicToSet(1, road.getId()));
		// Only Road is counted; Favourites is not among the lists that getPlaylists(false)
		// returns.
		assertEquals(1, library.getPlaylists(false).size());
	}

	private String sleep(int row, String custom) {
		// Opens the sleep dialog, types the custom minutes and ticks a row's checkbox. Rows sit at
		// even child positions, so row r is child r*2. It then confirms, runs the service command
		// and returns the status text.
		main.findViewById(R.id.sleep_button).performClick();
		Dialog dialog = Device.dialog();
		((EditText) dialog.findViewById(R.id.sleep_item_edittext)).setText(custom);
		((ViewGroup) dialog.findViewById(R.id.sleep_item_container)).getChildAt(row * 2).findViewById(R.id.sleep_item_checkbox).performClick();
		Device.click(dialog, R.id.dialog_button_ok);
		Device.runService();
		return text(main.findViewById(R.id.sleep_status));
	}

	private boolean playing(int minutes) {
		// Advances the clock by the minutes, samples the position, then advances 10 more seconds.
		// It returns true when the position moved.
		ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
		int position = player.getPosition();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		return position != player.getPosition();
	}

	private void openSleep() {
		main();
		// Starts set 0 at index 0, so there is playback for the timer to stop.
		player.play(new MusicSet(0), 0);
		main.findViewById(R.id.main_title_sleep).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void sleepTimerStopsPlaybackWhenTheMinutesRunOut() {
		openSleep();
		// Row 1 is the 20-minute choice.
		assertEquals(main.getString(R.string.sleep_status, 20), sleep(1, ""));
		assertTrue(playing(19));
		// Still playing at 19 minutes but stopped within the next minute, once the 20-minute task
		// has run.
		assertFalse(playing(1));
	}

	@Test
	public void sleepDialogTakesCustomMinutesAndOff() {
		openSleep();
		// Row 5 with non-numeric text shows 10 minutes; with "45" it shows 45; row 6 turns the
		// timer off.
		assertEquals(main.getString(R.string.sleep_status, 10), sleep(5, "abc"));
		assertEquals(main.getString(R.string.sleep_status, 45), sleep(5, "45"));
		assertEquals(main.getString(R.string.sleep_off), sleep(6, ""));
		// With no timer left, playback is still advancing after 60 simulated minutes, because the
		// order mode wraps the queue on each completion.
		assertTrue(playing(60));
	}

	private int background(Activity activity) {
		// Compares the pixel at (5, 5) of the window background bitmap.
		return ((BitmapDrawable) activity.getWindow().getDecorView().getBackground()).getBitmap().getPixel(5, 5);
	}

	private void skinMenu(SkinActivity skin, int item) {
		// Context-menu item whose menu info points at grid position 3, as if item 3 had been
		// long-pressed.
		skin.onContextItemSelected(new RoboMenuItem(item) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, 3, 3);
			}
		});
	}

	@Test
	public void skinsAreAppliedAddedPreviewedAndDeleted() throws Exception {
		main();
		main.findViewById(R.id.main_title_skin).performClick();
		SkinActivity skin = Robolectric.buildActivity(SkinActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = skin.findViewById(R.id.grid_skin_view);
		// Choosing grid item 1 applies bg_002.jpg to this screen and to a MainActivity created
		// afterwards.
		grid.performItemClick(null, 1, 1);
		assertTrue(grid.getAdapter().getView(1, null, grid).isSelected());
		int second = BitmapFactory.decodeStream(skin.getAssets().open("skin/res/bg_002.jpg")).getPixel(5, 5);
		assertEquals(second, background(skin));
		assertEquals(second, background(Robolectric.setupActivity(MainActivity.class)));
		ContentValues values = new ContentValues();
		// Adds an image row whose DATA is a new empty temp file; its URI is returned below as the
		// picked image.
		values.put(MediaStore.Images.Media.DATA, File.createTempFile("skin", ".jpg").getPath());
		skin.handleMoreClicked(null);
		Intent pick = shadowOf(skin).getNextStartedActivityForResult().intent;
		shadowOf(skin).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(skin.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)));
		// The background preference is stored as type, "&&", path; type 1 marks a custom file.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(skin).getString("background", "").startsWith("1&&"));
		// A result with no data shows the skin_result_null toast.
		shadowOf(skin).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(skin.getString(R.string.skin_result_null), ShadowToast.getTextOfLatestToast());
		skin = Robolectric.setupActivity(SkinActivity.class);
		// Item 1 on position 3 shows a dialog. Item 0 deletes that skin, leaving 3 grid items and
		// setting the background back to the first built-in skin.
		skinMenu(skin, 1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		skinMenu(skin, 0);
		assertEquals(3, ((GridView) skin.findViewById(R.id.grid_skin_view)).getCount());
		assertEquals("0&&skin/res/bg_001.jpg", PreferenceManager.getDefaultSharedPreferences(skin).getString("background", ""));
	}
}
