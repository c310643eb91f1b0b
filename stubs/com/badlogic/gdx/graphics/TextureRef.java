// Stand-in for the TextureRef of an old libGDX release (see TextureDict): the Texture loaded for
// one path, which unload disposes and forgets.
package com.badlogic.gdx.graphics;

public class TextureRef {
	private final String path;
	private final Texture texture;

	TextureRef (String path, Texture texture) {
		this.path = path;
		this.texture = texture;
	}

	public Texture get () {
		return texture;
	}

	public void unload () {
		texture.dispose();
		TextureDict.textures.remove(path);
	}
}
