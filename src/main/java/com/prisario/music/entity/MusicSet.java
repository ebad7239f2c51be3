/*
 * Serializable set of songs identified by id. Equality and hash use the id only, so a set built
 * from just an id matches a fully loaded one. toString returns the name, which is null when the
 * id-only constructor is used.
 */
package com.prisario.music.entity;

import java.io.Serializable;

public class MusicSet implements Serializable {
	private final int id;
	private String name;
	private String coverArt;

	public MusicSet(int id) {
		this.id = id;
	}

	public MusicSet(int id, String name, String coverArt) {
		this.id = id;
		this.name = name;
		this.coverArt = coverArt;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCoverArt() {
		return coverArt;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MusicSet && ((MusicSet) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}

	@Override
	public String toString() {
		return name;
	}
}
