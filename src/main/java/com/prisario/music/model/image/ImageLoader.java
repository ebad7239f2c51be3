/*
 * Decodes image files from disk into bitmaps, and falls back to app resources when the path is
 * null or the file cannot be decoded. displayImage puts the result into an ImageView. loadIcon
 * returns a square bitmap sized to the platform's app icon dimension. init must run before
 * getInstance, which returns null until then; the stored Context supplies the resources used by
 * loadIcon.
 */
package com.prisario.music.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import mp3.musicwitheq.player.R;

public class ImageLoader {
	private static ImageLoader instance;
	private final Context context;

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		instance = new ImageLoader(context);
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	private Bitmap decode(String path, int sampleSize) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 4 decodes at a quarter of the width and height, so one pixel in
		// sixteen.
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	public void displayImage(ImageView imageView, String path, int defaultRes, boolean thumbnail) {
		// Thumbnails are subsampled by 4 and full images by 1, meaning no subsampling.
		Bitmap bitmap = decode(path, thumbnail ? 4 : 1);
		if (bitmap == null) {
			imageView.setImageResource(defaultRes);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	public Bitmap loadIcon(String path) {
		Bitmap bitmap = decode(path, 1);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bg_albumdetail_default);
		}
		// Scaled to an exact square even when the source has another aspect ratio.
		int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}
}
