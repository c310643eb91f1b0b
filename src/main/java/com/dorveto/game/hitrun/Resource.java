package com.dorveto.game.hitrun;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureAtlasLibrary;

public class Resource {
	public static class Title
	{
		/**
		 * The atlas key here must match the one in Release so the same entry is removed.
		 */
		public static void Load()
		{
			TextureAtlasLibrary.Add("title/pack");
		}
		
		public static void Release()
		{
			TextureAtlasLibrary.Remove("title/pack");
		}
	}
	
	public static class Game
	{
		/**
		 * Sounds and the atlas are added before the animation ids are initialised and before the
		 * animation managers are built, which may read them.
		 */
		public static void Load(SpriteBatch sb)
		{			
			AudioLibrary.AddSound("game/button.mp3");
			AudioLibrary.AddSound("game/lose.mp3");
			AudioLibrary.AddSound("game/start.mp3");
			AudioLibrary.AddSound("game/win.mp3");
			AudioLibrary.AddSound("game/miss.mp3");
			AudioLibrary.AddSound("game/hit.mp3");
			AudioLibrary.AddSound("game/boom.mp3");
			
			TextureAtlasLibrary.Add("game/pack");
			
			AnimationLibrary.Init(100);
			AnimationLibrary.Init(110);
			AnimationLibrary.Init(120);
			AnimationLibrary.Init(130);
			AnimationLibrary.Init(140);
			AnimationLibrary.Init(150);
			AnimationLibrary.Init(160);
			AnimationLibrary.Init(170);
			AnimationLibrary.Init(180);
			AnimationLibrary.Init(190);
			AnimationLibrary.Init(200);
			AnimationLibrary.Init(210);
			AnimationLibrary.Init(220);
			
			GameLogic.Game.InitAnimationManagers();
			
			// This blocks the calling thread until Global.Wait reports true for 1000, holding the
			// loading step for at least that long.
			while(true)
			{
				if(Global.Wait(1000))
				{
					break;
				}
			}
		}
		
		/**
		 * Release must mirror Load key for key. Any sound, atlas or animation id added there but
		 * left out here is never removed.
		 */
		public static void Release()
		{
			AudioLibrary.RemoveSound("game/button.mp3");
			AudioLibrary.RemoveSound("game/lose.mp3");
			AudioLibrary.RemoveSound("game/start.mp3");
			AudioLibrary.RemoveSound("game/win.mp3");
			AudioLibrary.RemoveSound("game/miss.mp3");
			AudioLibrary.RemoveSound("game/hit.mp3");
			AudioLibrary.RemoveSound("game/boom.mp3");
			
			TextureAtlasLibrary.Remove("game/pack");
			
			AnimationLibrary.Remove(100);
			AnimationLibrary.Remove(110);
			AnimationLibrary.Remove(120);
			AnimationLibrary.Remove(130);
			AnimationLibrary.Remove(140);
			AnimationLibrary.Remove(150);
			AnimationLibrary.Remove(160);
			AnimationLibrary.Remove(170);
			AnimationLibrary.Remove(180);
			AnimationLibrary.Remove(190);
			AnimationLibrary.Remove(200);
			AnimationLibrary.Remove(210);
			AnimationLibrary.Remove(220);
		}
	}
}
