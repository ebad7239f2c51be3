/*
 * Formats milliseconds as minutes:seconds (61500 gives "1:01") and bytes as MB with two decimals
 * (1048576 gives "1.00 MB").
 */
package com.prisario.music.util;

public final class MediaFormatUtil {

	public static String formatDuration(long ms) {
		long seconds = ms / 1000;
		return String.format("%d:%02d", seconds / 60, seconds % 60);
	}

	public static String formatSize(long bytes) {
		return String.format("%.2f MB", bytes / 1048576.0);
	}
}
