package com.prisario.music.util;

import java.util.Locale;

public final class MediaFormatUtil {

	public static String formatDuration(long ms) {
		long seconds = ms / 1000;
		return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatSize(long bytes) {
		return String.format(Locale.US, "%.2f MB", bytes / 1048576.0);
	}
}
