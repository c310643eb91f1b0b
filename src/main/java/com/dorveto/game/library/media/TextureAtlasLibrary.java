/*
 * Caches TextureAtlas objects loaded from internal files in a static map keyed by path; Get loads
 * through Add on demand, and Remove and Clear dispose the atlases before dropping them.
 */
package com.dorveto.game.library.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectMap;

public class TextureAtlasLibrary 
{
	private static ObjectMap<String, TextureAtlas> _dict = new ObjectMap<String, TextureAtlas>();
	
	public static TextureAtlas Add(String key)
	{
		if (_dict.containsKey(key) == false)
			_dict.put(key, new TextureAtlas(Gdx.files.internal(key)));
		
		// Returns the cached atlas whether it was just loaded or already present.
		return _dict.get(key);
	}
	
	public static TextureAtlas Get(String key, boolean loadFromFileIfNotExist)
	{
		// Null comes back only for a missing key when loading is off.
		return (_dict.containsKey(key)) ? _dict.get(key) : ((loadFromFileIfNotExist) ? Add(key) : null);
	}
	
	public static void Remove(String key)
	{
		if (_dict.containsKey(key))
		{
			TextureAtlas ta = _dict.get(key);
			
			ta.dispose();
			
			_dict.remove(key);
		}
	}
	
	public static void Clear()
	{
		for(String key : _dict.keys())
		{
			TextureAtlas ta = _dict.get(key); 
			
			ta.dispose();
		}
		
		_dict.clear();
	}
}
