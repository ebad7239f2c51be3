/*
 * Reads the .lrc file that sits beside a song and turns its timed lines into a sorted map from
 * milliseconds to lyric text, which it hands to an LrcView. A line counts only when it begins with
 * one or more time tags placed back to back. Every tag in a run maps to the text that follows the
 * run.
 */
package com.prisario.music.model.lrc;

import com.prisario.music.entity.Music;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LrcBinder {
	/**
	 * Group 1 holds the minutes and group 2 the seconds, with an optional fraction, for example
	 * [01:02.5].
	 */
	private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(\\.\\d+)?)\\]");

	public static String lrcPath(Music music) {
		// Only the final extension is replaced: /a/song1.mp3 gives /a/song1.lrc. A path with no
		// extension just gets .lrc appended.
		return music.getPath().replaceAll("\\.\\w+$", "") + ".lrc";
	}

	public static void bind(Music music, LrcView view) {
		TreeMap<Integer, String> lines = new TreeMap<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcPath(music)), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				Matcher matcher = TAG.matcher(line);
				ArrayList<Integer> times = new ArrayList<>();
				int end = 0;
				// Stops at the first tag that does not start where the last one ended. "[ar:x]"
				// never matches, so that line adds nothing, and "[00:10.00][00:30.00]ten" maps
				// both 10000 and 30000 to "ten".
				while (matcher.find() && matcher.start() == end) {
					// Example: [01:02.50] gives 1*60000 + round(2.5*1000) = 62500 ms.
					times.add(Integer.parseInt(matcher.group(1)) * 60000 + (int) Math.round(Double.parseDouble(matcher.group(2)) * 1000));
					end = matcher.end();
				}
				for (int time : times) {
					// A later line with the same time replaces the earlier text.
					lines.put(time, line.substring(end));
				}
			}
		} catch (IOException e) {
			// A missing or unreadable file passes null, which the view shows as its no-lyrics
			// text.
			lines = null;
		}
		view.setLrc(lines);
	}
}
