/*
 * Loads and releases the assets each screen needs through the shared texture atlas, audio and
 * animation libraries, keyed by asset path or animation ID. Title handles one atlas. Game adds
 * seven sounds, the game atlas and thirteen animations, then builds the game's animation managers
 * and blocks until the wait for audio loading completes. Each Release removes the same keys its
 * Load added, so adding an asset to a Load means adding the same key to the matching Release.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureAtlasLibrary;

public class Resource {
	public static class Title
	{
		public static void Load()
		{
			// The key must match the one in Release exactly for the atlas to be freed.
			TextureAtlasLibrary.Add("title/pack");
		}
		
		public static void Release()
		{
			TextureAtlasLibrary.Remove("title/pack");
		}
	}
	
	public static class Game
	{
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
			
			// Animations are initialized after the game atlas is added and before
			// InitAnimationManagers runs, so anything that call reads from AnimationLibrary
			// already exists.
			AnimationLibrary.Init(Constant.Animation.Game.ID_RabbitJump);
			AnimationLibrary.Init(Constant.Animation.Game.ID_TurtleRoll);
			AnimationLibrary.Init(Constant.Animation.Game.ID_BearStatic);
			AnimationLibrary.Init(Constant.Animation.Game.ID_Start);
			AnimationLibrary.Init(Constant.Animation.Game.ID_ClickText);
			AnimationLibrary.Init(Constant.Animation.Game.ID_BearSwing);
			AnimationLibrary.Init(Constant.Animation.Game.ID_BearFailed);
			AnimationLibrary.Init(Constant.Animation.Game.ID_RabbitCry);
			AnimationLibrary.Init(Constant.Animation.Game.ID_RabbitFlying);
			AnimationLibrary.Init(Constant.Animation.Game.ID_TurtleSpin);
			AnimationLibrary.Init(Constant.Animation.Game.ID_RabbitImpact);
			AnimationLibrary.Init(Constant.Animation.Game.ID_Boom);
			AnimationLibrary.Init(Constant.Animation.Game.ID_TurtleFinal);
			
			GameLogic.Game.InitAnimationManagers();
			
			// Spins on the calling thread until Global.Wait reports that
			// Constant.Global.WaitForLoadAudio has been reached, so Load returns only after that
			// wait.
			while(true)
			{
				if(Global.Wait(Constant.Global.WaitForLoadAudio))
				{
					break;
				}
			}
		}
		
		/**
		 * Keys must match Load's strings exactly for each asset to be released.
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
			
			AnimationLibrary.Remove(Constant.Animation.Game.ID_RabbitJump);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_TurtleRoll);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_BearStatic);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_Start);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_ClickText);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_BearSwing);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_BearFailed);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_RabbitCry);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_RabbitFlying);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_TurtleSpin);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_RabbitImpact);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_Boom);
			AnimationLibrary.Remove(Constant.Animation.Game.ID_TurtleFinal);
		}
	}
}
