/*
 * Started service that passes commands to the application's PlaybackModel. Callers send an action
 * string with one integer extra, "value", and onStartCommand applies it to the player. Only the
 * queue-update and sleep actions do anything; any other action is ignored.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.player.PlaybackModel;

public class MusicPlayService extends Service {

	public static void sendAction(Context context, String action, int value) {
		// Each call starts the service with a new intent; sendOperation sends a value of 0.
		context.startService(new Intent(context, MusicPlayService.class).setAction(action).putExtra("value", value));
	}

	public static void sendOperation(Context context, String action) {
		sendAction(context, action, 0);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PlaybackModel player = ((MyApplication) getApplication()).player;
		// A null intent gives a null action, which matches neither branch.
		String action = intent == null ? null : intent.getAction();
		if ("opraton_action_update_music_queue".equals(action)) {
			player.updateQueue();
		} else if ("opraton_action_sleep".equals(action)) {
			player.sleep(intent.getIntExtra("value", 0));
		}
		// Not sticky, so the system does not recreate the service after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not offered; the service is used only through startService.
		return null;
	}
}
