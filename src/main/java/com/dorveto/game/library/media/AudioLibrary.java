/*
 * Caches libGDX Sound and Music objects in static maps keyed by internal file path, loading them
 * on demand and disposing them when they are removed or cleared. The play methods fetch through
 * GetSound or GetMusic with loading turned on, then apply the mute and volume settings held in
 * Global.Option. Two wait maps store, for each key, the Global.GetSystemTimer value of its last
 * play, so PlaySoundWait and PlayMusicWait can skip repeats that come sooner than a given gap.
 * Removing or clearing sounds or music leaves these wait entries as they are.
 */
package com.dorveto.game.library.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.ObjectMap;
import com.dorveto.game.hitrun.Global;

public class AudioLibrary
{
	/**
	 * Keys double as internal file paths whenever a sound or track has to be loaded.
	 */
	private static ObjectMap<String, Sound> _dictSound = new ObjectMap<String, Sound>();
	private static ObjectMap<String, Music> _dictMusic = new ObjectMap<String, Music>();
	/**
	 * Last play time per key for PlaySoundWait; _waitMusic below serves PlayMusicWait the same
	 * way.
	 */
	private static ObjectMap<String, Integer> _waitSound = new ObjectMap<String, Integer>();
	private static ObjectMap<String, Integer> _waitMusic = new ObjectMap<String, Integer>();
	
	public static void AddSound(String key)
	{
		// An existing key is kept, so a second call neither reloads nor replaces the cached sound.
		if (_dictSound.containsKey(key) == false)
			_dictSound.put(key, Gdx.audio.newSound(Gdx.files.internal(key)));
	}
	
	/**
	 * The given sound is stored only if the key is free; if the key is taken, the passed sound is
	 * neither stored nor disposed here.
	 */
	public static void AddSound(String key, Sound sound)
	{
		if (_dictSound.containsKey(key) == false)
			_dictSound.put(key, sound);
	}
	
	public static void RemoveSound(String key)
	{
		if (_dictSound.containsKey(key))
		{
			Sound snd = _dictSound.get(key);
			
			// The entry leaves the map before disposal, so a later GetSound with loading on reads
			// the file again instead of returning the disposed sound.
			_dictSound.remove(key);
			
			snd.dispose();
		}
	}
	
	public static Sound GetSound(String key, boolean loadFromFileIfNotExist)
	{
		Sound sound = null;
		
		if (_dictSound.containsKey(key))
			sound = _dictSound.get(key);
		else if (loadFromFileIfNotExist)
		{
			// Load failures are swallowed and null is returned, so callers must check for null
			// rather than catch.
			try
			{
				Sound snd = Gdx.audio.newSound(Gdx.files.internal(key));
				
				if (snd != null) 
				{
					_dictSound.put(key, snd);
					
					sound = snd;
				}
			}
			catch (Exception ex) { }
		}
		
		return sound;
	}
	
	public static void AddMusic(String key)
	{
		if (_dictMusic.containsKey(key) == false)
			_dictMusic.put(key, Gdx.audio.newMusic(Gdx.files.internal(key)));
	}
	
	public static void AddMusic(String key, Music music)
	{
		if (_dictMusic.containsKey(key) == false)
			_dictMusic.put(key, music);
	}
	
	public static void RemoveMusic(String key)
	{
		if (_dictMusic.containsKey(key))
		{
			Music music = _dictMusic.get(key);
			
			_dictMusic.remove(key);
				
			music.dispose();
		}
	}
	
	public static Music GetMusic(String key, boolean loadFromFileIfNotExist)
	{
		Music music = null;
		
		if (_dictMusic.containsKey(key))
			music = _dictMusic.get(key);
		else if (loadFromFileIfNotExist)
		{
			try
			{
				Music loadedMusic = Gdx.audio.newMusic(Gdx.files.internal(key));
				
				if (loadedMusic != null) 
				{
					_dictMusic.put(key, loadedMusic);
					
					music = loadedMusic;
				}
			}
			catch (Exception ex) { }
		}
		
		return music;
	}
	
	public static void ClearAllSounds()
	{
		for (Sound snd : _dictSound.values())
		{
			snd.dispose();
		}
		
		_dictSound.clear();
	}
	
	public static void ClearAllMusic()
	{
		for (Music music : _dictMusic.values())
		{
			music.dispose();
		}
		
		_dictMusic.clear();
	}
	
	public static void PlayMusic(String key, boolean loop)
	{
		Music music = GetMusic(key, true);
		
		if (music != null)
		{
			// When music is disabled the track still starts, only at volume 0.
			if (Global.Option.MusicDisabled)
				music.setVolume(0);
			else
				music.setVolume(1f);
				
			music.setLooping(loop);
			music.play();
		}
	}
	
	/**
	 * This overload always loops.
	 */
	public static void PlayMusic(String key)
	{
		PlayMusic(key, true);
	}
	
	public static void PlaySound(String key)
	{
		if (Global.Option.SoundDisabled == false)
		{
			Sound snd = GetSound(key, true);
			
			if (snd != null)
				snd.play(Global.Option.Volume);
		}
	}
	
	public static void StopMusic(String key)
	{
		// Passing false means stopping a key that was never loaded does nothing instead of loading
		// the file.
		Music music = GetMusic(key, false);
		
		if (music != null)
			music.stop();
	}
	
	public static void PlaySoundWait(String key, int waitTime)
	{
		if (Global.Option.SoundDisabled == false)
		{
			Sound snd = GetSound(key, true);
			
			
			if (snd != null) 
			{
				if (_waitSound.containsKey(key))
				{
					int time = _waitSound.get(key);
					
					// Plays only when strictly more than waitTime has passed; e.g. with a last
					// play at 100 and waitTime 50, a call at 150 is skipped and one at 151 plays.
					if ((Global.GetSystemTimer() - time) > waitTime)
					{
						snd.play(Global.Option.Volume);
						_waitSound.remove(key);
						_waitSound.put(key, Global.GetSystemTimer());
					}
					
				}
				else
				{
					// The first request for a key always plays and opens its wait window.
					snd.play(Global.Option.Volume);
					_waitSound.put(key, Global.GetSystemTimer());
				}
			}
		}
	}
	
	public static void PlayMusicWait(String key, int waitTime)
	{
		if (Global.Option.MusicDisabled == false)
		{
			Music music = GetMusic(key, true);
			
			if (music != null) 
			{
				if (_waitMusic.containsKey(key))
				{
					int time = _waitMusic.get(key);
					
					if ((Global.GetSystemTimer() - time) > waitTime)
					{
						// Repeat plays set the volume from Global.Option.Volume, while the first
						// play below leaves the volume as it is.
						music.setVolume(Global.Option.Volume);
						music.play();
						_waitMusic.remove(key);
						_waitMusic.put(key, Global.GetSystemTimer());
					}
					
				}
				else
				{
					music.play();
					_waitMusic.put(key, Global.GetSystemTimer());
				}
			}
		}
	}
}
