/*
 * Builds one shared Equalizer on the player's audio session the first time the dialog is
 * requested, and sets every band to level 0 then. It then shows a dialog with one slider per band.
 * Each slider's position is the band level minus the minimum level, so the zero-based SeekBar
 * range covers the whole level range. Moving a slider writes the new level straight back to the
 * equalizer. Later calls reuse the same Equalizer, so the dialog reopens with the levels set
 * before.
 */
package com.prisario.music.model.equalizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.audiofx.Equalizer;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.prisario.music.activity.base.MyApplication;

import mp3.musicwitheq.player.R;

public class EqualizerManager {
	/**
	 * Created eagerly, so the equalizer field is shared by every caller for the life of the class.
	 */
	private static final EqualizerManager instance = new EqualizerManager();
	private Equalizer equalizer;

	public static EqualizerManager getInstance() {
		return instance;
	}

	public void showEqualizer(Activity activity) {
		if (equalizer == null) {
			// Priority 0, attached to the session id of the application's PlaybackModel, so it
			// shapes only that player's output.
			equalizer = new Equalizer(0, ((MyApplication) activity.getApplication()).player.getAudioSessionId());
			equalizer.setEnabled(true);
			for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
				equalizer.setBandLevel(band, (short) 0);
			}
		}
		// Example: with a range of -1500..1500, a slider's max is 3000 and a level of 0 shows as
		// progress 1500.
		final short minLevel = equalizer.getBandLevelRange()[0];
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
			final short bandIndex = band;
			SeekBar seekBar = new SeekBar(activity);
			seekBar.setMax(equalizer.getBandLevelRange()[1] - minLevel);
			seekBar.setProgress(equalizer.getBandLevel(band) - minLevel);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// fromUser is not checked, so a call to setProgress from code also changes the
					// band level.
					equalizer.setBandLevel(bandIndex, (short) (progress + minLevel));
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(seekBar);
		}
		new AlertDialog.Builder(activity).setTitle(R.string.equalizer).setView(layout).show();
	}
}
