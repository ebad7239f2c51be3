package com.prisario.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;

import com.prisario.music.activity.*;
import com.prisario.music.model.data.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

import mp3.musicwitheq.player.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void welcomeCopiesSongsAndOpensPlaylists() throws Exception {
		Device.insertSongs(2);
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		assertEquals(2, MusicLibrary.getInstance().getAllMusic().size());
		assertTrue(welcome.isFinishing());
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ListView list = (ListView) main.findViewById(R.id.playlist_list);
		assertEquals("Favourites", list.getAdapter().getItem(0).toString());
	}
}
