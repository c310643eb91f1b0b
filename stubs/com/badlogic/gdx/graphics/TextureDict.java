// Stand-in for the TextureDict of an old libGDX release, which no served release has: a small
// working replacement with only the members TextureLibrary calls. Each internal file is loaded
// once as a Texture and shared through its TextureRef until it is unloaded.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ObjectMap;

public class TextureDict {
	static final ObjectMap<String, TextureRef> textures = new ObjectMap<String, TextureRef>();

	public static TextureRef loadTexture (String path, Texture.TextureFilter minFilter, Texture.TextureFilter magFilter,
		Texture.TextureWrap uWrap, Texture.TextureWrap vWrap) {
		TextureRef ref = textures.get(path);
		if (ref == null) {
			Texture texture = new Texture(Gdx.files.internal(path));
			texture.setFilter(minFilter, magFilter);
			texture.setWrap(uWrap, vWrap);
			ref = new TextureRef(path, texture);
			textures.put(path, ref);
		}
		return ref;
	}

	public static void unloadAll () {
		for (TextureRef ref : textures.values())
			ref.get().dispose();
		textures.clear();
	}
}
