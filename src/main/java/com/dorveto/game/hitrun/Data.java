/*
 * Saves and restores the settings and the player's place in the game through Global.Pref, a
 * key-value preference store. Save clears the store, rewrites every key, then flushes. Load reads
 * the same keys back and keeps a default wherever a read throws. It then sets the stage and step
 * the main loop starts from. A game still in progress is saved as the title stage, so it is not
 * resumed after a restart.
 */
package com.dorveto.game.hitrun;

import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.system.HighResTimer;

public class Data {	
	/**
	 * Returns false both when the flag was never written and when reading it throws; Save writes
	 * it as true on every call.
	 */
	public static boolean HasSavedData() {
		boolean result = false;
		try {
			result = Global.Pref.getBoolean("Saved");
		} catch (Exception e) {
		}
		return result;
	}
	
	public static void Load() {
		try {
			Global.Option.MusicDisabled = Global.Pref.getBoolean("MusicDisabled");
		} catch (Exception e) {
		}
	
		try {
			Global.Option.SoundDisabled = Global.Pref.getBoolean("SoundDisabled");
		} catch (Exception e) {
		}
		
		// Set before the read so a missing or unreadable key leaves the logo stage.
		Global.GameStage = Enums.GameStage.Logo;
		try {
			Global.GameStage = Global.Pref.getInteger("GameStage");
		} catch (Exception e) {
		}
		
		switch (Global.GameStage) {
		case Enums.GameStage.Logo:
			// Spins until Global.Wait(1000) reports true; nothing else is restored for this stage.
			while (!Global.Wait(1000)) {
			}
			break;
		case Enums.GameStage.Title:
			Global.GameStep.Title = Enums.GameStep.Title.Loading;
			// A game in progress was saved as the title, so it is dropped as the result's Back drops
			// it: the banner hides, and the next game starts at distance 0 from the first round.
			HitRunGame.GameInstance.HideAdView();
			GameLogic.Game.Distance = 0f;
			GameLogic.Game.Hit.IsDirection = true;
			GameLogic.Game.Flying.CurrentInputLength = Constant.Game.InputLengthMin;
			GameLogic.Game.Flying.CurrentInputLengthGrowth = 0;
			GameLogic.Game.Flying.CurrentInputTime = Constant.Game.InputTimeMax;
			HighResTimer.Stop(Constant.Timer.BackgroundFlying);
			break;
		case Enums.GameStage.Game:
			try {
				// Only reached when Save ran at GameOver, because Save stores any other game step
				// as the title stage.
				GameLogic.Game.Distance = Global.Pref.getFloat("Score");
			} catch (Exception e) {
			}
			Global.IsResumed = true;
			AudioLibrary.PlayMusic("bgm.mp3");
			Global.GameStep.Game = Enums.GameStep.Game.Loading;
			break;
		}
	}
	
	public static void Save() {
		// Clearing first drops keys from an earlier stage, such as Score once the player is back
		// on the title.
		Global.Pref.clear();
		
		try {
			Global.Pref.putBoolean("Saved", true);
		} catch (Exception e) {
		}
		
		try {
			Global.Pref.putBoolean("MusicDisabled", Global.Option.MusicDisabled);
		} catch (Exception e) {
		}
		
		try {
			Global.Pref.putBoolean("SoundDisabled", Global.Option.SoundDisabled);
		} catch (Exception e) {
		}
		
		if (Global.GameStage == Enums.GameStage.Game &&
			Global.GameStep.Game != Enums.GameStep.Game.GameOver) {
			try {
				Global.Pref.putInteger("GameStage", Enums.GameStage.Title);
			} catch (Exception e) {
			}
		} else {
			try {
				Global.Pref.putInteger("GameStage", Global.GameStage);
			} catch (Exception e) {
			}
		}
		
		switch (Global.GameStage) {
		case Enums.GameStage.Logo:
			break;
		case Enums.GameStage.Title:
			try {
				Global.Pref.putInteger("GameStep", Global.GameStep.Title);
			} catch (Exception e) {
			}
			break;
		case Enums.GameStage.Game:
			try {
				Global.Pref.putInteger("GameStep", Global.GameStep.Game);
			} catch (Exception e) {
			}
			try {
				Global.Pref.putFloat("Score", GameLogic.Game.Distance);
			} catch (Exception e) {
			}
			break;
		}
		
		// Nothing written above is sure to persist until this flush.
		Global.Pref.flush();
	}
}
