/*
 * Names one skin background: type tells the source (0 for an asset and 1 for a file, as SkinLoader
 * uses them) and path gives its location.
 */
package com.prisario.music.model.skin;

public class SkinInfo {
	public int type;
	public String path;

	public SkinInfo() {
	}

	public SkinInfo(int type, String path) {
		this.type = type;
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		// Equal when type and path both match. hashCode uses path alone, which is consistent
		// because equal objects share a path.
		return o instanceof SkinInfo && ((SkinInfo) o).type == type && ((SkinInfo) o).path.equals(path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
