/*
 * TextView that shows the lyric line in effect at a given playback time, which is the entry with
 * the latest time at or before it.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import mp3.musicwitheq.player.R;

public class LrcView extends TextView {
	private TreeMap<Integer, String> lines;

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLrc(TreeMap<Integer, String> lines) {
		this.lines = lines;
		// Shows the state for time 0 right away, so text from the previous song does not stay on
		// screen.
		updateProgress(0);
	}

	public void updateProgress(int ms) {
		if (lines == null || lines.isEmpty()) {
			setText(R.string.lrc_none);
			return;
		}
		// With keys 1000, 10000, 20000 and 30000, 35000 ms picks the line at 30000. Before the
		// first key the result is null and the text goes blank.
		Map.Entry<Integer, String> line = lines.floorEntry(ms);
		setText(line == null ? "" : line.getValue());
	}
}
