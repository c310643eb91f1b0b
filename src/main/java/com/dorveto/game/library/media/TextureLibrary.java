/*
 * Caches textures as TextureRef handles obtained from TextureDict, loaded with linear filtering
 * and repeat wrapping and keyed by path. Get loads through Add when asked, and every lookup
 * returns the Texture inside the handle.
 */
package com.dorveto.game.library.media;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureDict;
import com.badlogic.gdx.graphics.TextureRef;
import com.badlogic.gdx.utils.ObjectMap;

public class TextureLibrary 
{
	private static ObjectMap<String, TextureRef> _dict = new ObjectMap<String, TextureRef>();
	
	public static Texture Add(String key)
	{
		if (_dict.containsKey(key) == false)
			_dict.put(key, TextureDict.loadTexture(key, 
								Texture.TextureFilter.Linear, 
								Texture.TextureFilter.Linear, 
								Texture.TextureWrap.Repeat, 
								Texture.TextureWrap.Repeat)
			);
		
		// Filter and wrap settings apply only at first load; a later Add of the same key returns
		// the cached texture unchanged.
		return _dict.get(key).get();
	}
	
	public static Texture Get(String key, boolean loadFromFileIfNotExist)
	{
		return (_dict.containsKey(key)) ? _dict.get(key).get() : ((loadFromFileIfNotExist) ? Add(key) : null);
	}
	
	public static void Remove(String key)
	{
		if (_dict.containsKey(key))
		{
			TextureRef tr = _dict.get(key);
			
			// The handle is unloaded before the entry is dropped from the map.
			tr.unload();
			
			_dict.remove(key);
		}
	}
	
	public static void Clear()
	{
		// Unloading goes through TextureDict.unloadAll rather than entry by entry, and only then
		// is the map emptied.
		TextureDict.unloadAll();
		
		_dict.clear();
	}
}
