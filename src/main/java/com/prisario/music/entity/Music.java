/*
 * Serializable song record, so it can travel in fragment arguments. Id, duration, size, path and
 * album art are fixed, while title, artist and album can be edited. Two songs are equal when their
 * ids match, which contains checks such as the favourite check rely on, and toString gives the
 * title so list adapters show it.
 */
package com.prisario.music.entity;

import java.io.Serializable;

public class Music implements Serializable {
	private final int id;
	private String title;
	private String artist;
	private String album;
	private final long duration;
	private final long size;
	private final String path;
	private final String albumArt;

	public Music(int id, String title, String artist, String album, long duration, long size, String path, String albumArt) {
		this.id = id;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.duration = duration;
		this.size = size;
		this.path = path;
		this.albumArt = albumArt;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public long getDuration() {
		return duration;
	}

	public long getSize() {
		return size;
	}

	public String getPath() {
		return path;
	}

	public String getAlbumArt() {
		return albumArt;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Music && ((Music) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return title;
	}
}
