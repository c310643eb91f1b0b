/*
 * Wraps one shared SpriteBatch so every sprite is placed in the game's fixed design coordinates
 * and then mapped to the real screen. When Global.IsScaled is set, a position becomes CurrentScale
 * times the design value plus the left or bottom offset, and sizes are multiplied by the scale.
 * Atlas-region draws apply this mapping whether or not IsScaled is set. The nested Title and Game
 * classes draw each screen element from the "title/pack" or "game/pack" atlas at a point from Loc.
 * They pick pressed, on/off or frame-indexed images from flags in GameLogic and Global.Option. The
 * caller must assign the batch and begin it before any of these run.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dorveto.game.library.media.TextureAtlasLibrary;
import com.dorveto.game.library.media.TextureLibrary;

public class Drawing {
	/**
	 * Assigned from outside; every method here draws through it, so it is null until set.
	 */
	public static SpriteBatch batch;
	
	/**
	 * With scale 1.5 and offsets 20 and 0, the design point (100, 40) lands at (170, 60), and a
	 * 64x32 texture covers 96x48 screen pixels while still sampling its whole 64x32 source.
	 */
	public static void Draw(Texture texture, float x, float y) {
		if (!Global.IsScaled) {
			batch.draw(texture, x, y);
		} else {
			batch.draw(texture,
					Global.CurrentScale.x * x + Global.OffsetXLeft,
					Global.CurrentScale.y * y + Global.OffsetYBottom,
					texture.getWidth() * Global.CurrentScale.x,
					texture.getHeight() * Global.CurrentScale.y,
					0,
					0,
					texture.getWidth(),
					texture.getHeight(),
					false,
					false);
		}
	}
	
	/**
	 * Draws only the part of the texture inside textureRegion, in texel coordinates cut to ints.
	 * Unlike the plain texture overload, it applies scale and offset even when IsScaled is false.
	 */
	public static void Draw(Texture texture,
							Rectangle textureRegion,
							float x,
							float y) {
		batch.draw(texture,
					Global.CurrentScale.x * x + Global.OffsetXLeft,
					Global.CurrentScale.y * y + Global.OffsetYBottom,
					textureRegion.width * Global.CurrentScale.x,
					textureRegion.height * Global.CurrentScale.y,
					(int)textureRegion.x,
					(int)textureRegion.y,
					(int)textureRegion.width,
					(int)textureRegion.height,
					false,
					false
					);
	}
	
	/**
	 * Destination size is given apart from the source rectangle, so a caller can stretch or shrink
	 * a cut-out; the source values pass through unscaled.
	 */
	public static void Draw(Texture texture,
			float x,
			float y,
			float width,
			float height,
			int srcX,
			int srcY,
			int srcWidth,
			int srcHeight) {
		if (!Global.IsScaled) {
			batch.draw(texture, x, y, width, height,
				srcX, srcY, srcWidth, srcHeight,
				false, false);
		} else {
			batch.draw(texture,
					Global.CurrentScale.x * x + Global.OffsetXLeft,
					Global.CurrentScale.y * y + Global.OffsetYBottom,
					width * Global.CurrentScale.x,
					height * Global.CurrentScale.y,
					srcX, srcY, srcWidth, srcHeight,
					false, false);
		}
	}
	
	/**
	 * Rotates by rotation degrees about originX, originY; both branches hand those origin values
	 * to the batch as given, while position and size are mapped.
	 */
	public static void Draw(Texture texture, float x, float y, float originX, float originY,
			float width, float height, int srcX, int srcY, int srcWidth, int srcHeight, float rotation) {
		if (!Global.IsScaled) {
			batch.draw(texture,
					x, y,
					originX, originY,
					width, height,
					1, 1,
					rotation,
					srcX, srcY,
					srcWidth, srcHeight,
					false, false);
		} else {
			batch.draw(texture,
					Global.CurrentScale.x * x + Global.OffsetXLeft,
					Global.CurrentScale.y * y + Global.OffsetYBottom,
					originX, originY,
					width * Global.CurrentScale.x,
					height * Global.CurrentScale.y,
					1, 1,
					rotation,
					srcX, srcY,
					srcWidth, srcHeight,
					false, false);
		}
	}
	
	public static void Draw(TextureAtlas.AtlasRegion ar, float x, float y) {
		Draw(ar, x, y, false, false);
	}
	
	/**
	 * The region's offsetX and offsetY are added before scaling, so a region whose blank borders
	 * were stripped when it was packed lands where the full image would.
	 */
	public static void Draw(TextureAtlas.AtlasRegion ar, float x, float y, boolean flipX, boolean flipY) {
		batch.draw(
				ar.getTexture(),
				(ar.offsetX + x) * Global.CurrentScale.x + Global.OffsetXLeft,
				(ar.offsetY + y) * Global.CurrentScale.y + Global.OffsetYBottom,
				ar.getRegionWidth() * Global.CurrentScale.x,
				ar.getRegionHeight() * Global.CurrentScale.y,
				ar.getRegionX(),
				ar.getRegionY(),
				ar.getRegionWidth(),
				ar.getRegionHeight(),
				flipX,
				flipY
				);
	}
	
	/**
	 * The index picks one numbered frame of a sequence; the name and index must exist in the
	 * atlas, as a missing one yields null from findRegion.
	 */
	public static void Draw(TextureAtlas ta, String name, int index, float x, float y,
			boolean flipX, boolean flipY) {
		TextureAtlas.AtlasRegion ar = ta.findRegion(name, index);
		Draw(ar, x, y, flipX, flipY);
	}
	
	public static void Draw(TextureAtlas ta, String name, float x, float y,
			boolean flipX, boolean flipY) {
		TextureAtlas.AtlasRegion ar = ta.findRegion(name);
		Draw(ar, x, y, flipX, flipY);
	}
	
	public static void Draw(TextureAtlas ta, String name, Vector2 loc,
			boolean flipX, boolean flipY) {
		TextureAtlas.AtlasRegion ar = ta.findRegion(name);
		Draw(ar, loc.x, loc.y, flipX, flipY);
	}
	
	/**
	 * Looks the atlas up by key on every call instead of holding a reference.
	 */
	public static void Draw(String textureAtlasKey, String name, Vector2 loc) {
		Draw(TextureAtlasLibrary.Get(textureAtlasKey, true), name, loc);
	}
	
	public static void Draw(String textureAtlasKey, String name, int index, Vector2 loc) {
		Draw(TextureAtlasLibrary.Get(textureAtlasKey, true), name, index, loc.x, loc.y, false, false);
	}
	
	public static void Draw(TextureAtlas ta, String name, Vector2 loc) {
		TextureAtlas.AtlasRegion ar = ta.findRegion(name);
		Draw(ar, loc.x, loc.y, false, false);
	}
	
	/**
	 * Draws an originSize cut from the texture's bottom-left corner, rotated about its centre.
	 * Source y counts rows from the top, so a 256-high texture with originSize (64, 64) gives srcY
	 * 192, selecting rows 192 to 255 and columns 0 to 63. Only the scaled branch scales the
	 * origin.
	 */
	public static void Draw(Texture texture, float x, float y, float rotation, Vector2 originSize) {
		if (!Global.IsScaled) {
			batch.draw(texture, x, y,
					originSize.x / 2,
					originSize.y / 2,
					originSize.x, originSize.y,
					1, 1,
					rotation,
					0,
					(int)(texture.getHeight() - originSize.y),
					(int)originSize.x,
					(int)originSize.y,
					false, false);
		} else {
			batch.draw(texture,
					Global.CurrentScale.x * x + Global.OffsetXLeft,
					Global.CurrentScale.y * y + Global.OffsetYBottom,
					originSize.x * Global.CurrentScale.x / 2,
					originSize.y * Global.CurrentScale.y / 2,
					originSize.x * Global.CurrentScale.x, originSize.y * Global.CurrentScale.y,
					1, 1,
					rotation,
					0,
					(int)(texture.getHeight() - originSize.y),
					(int)originSize.x,
					(int)originSize.y,
					false, false);
		}
	}
	
	public static void SetColor(float r, float g, float b, float a) {
		batch.setColor(r, g, b, a);
	}
	
	public static void SetColor(Color color) {
		batch.setColor(color);
	}
	
	/**
	 * Goes straight to the batch, skipping the scale mapping. It puts one copy at the screen
	 * origin and the other at OffsetYTop when BlackEdgeHorizontal is set, otherwise at
	 * OffsetXRight. It is skipped while BlackEdge is null.
	 */
	public static void DrawBlackEdge() {
		if (Global.BlackEdge != null) {
			if (Global.BlackEdgeHorizontal) {
				batch.draw(Global.BlackEdge, 0, 0);
				batch.draw(Global.BlackEdge, 0, Global.OffsetYTop);
			} else {
				batch.draw(Global.BlackEdge, 0, 0);
				batch.draw(Global.BlackEdge, Global.OffsetXRight, 0);
			}
		}
	}
	
	public static void DrawLoading() {
		Drawing.Draw(TextureLibrary.Get("loading.png", true), Loc.Loading.x, Loc.Loading.y);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Title draw
	///////////////////////////////////////////////////////////////////////////
	public static class Title {
		public static void DrawBackground() {
			Draw(TextureAtlasLibrary.Get("title/pack", true), "bg", Loc.Title.Background);
		}
		/**
		 * Each button method shows the pressed image while its GameLogic flag is set, so the
		 * sprite follows the touch state frame by frame.
		 */
		public static void DrawStartButton() {
			if (GameLogic.Title.StartGamePressed) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "startpressed", Loc.Title.StartButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "start", Loc.Title.StartButton);
			}
		}
		public static void DrawSettingsButton() {
			if (GameLogic.Title.SettingsPressed) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "settingspressed", Loc.Title.SettingsButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "settings", Loc.Title.SettingsButton);
			}
		}
		public static void DrawHelpButton() {
			if (GameLogic.Title.HelpPressed) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "helppressed", Loc.Title.HelpButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "help", Loc.Title.HelpButton);
			}
		}
		
		public static void DrawHelpBackground() {
			Draw(TextureAtlasLibrary.Get("title/pack", true), "helpbg", Loc.Title.HelpBackground);
		}
		
		public static void DrawHelpContent() {
			Draw(TextureAtlasLibrary.Get("title/pack", true), "helpcontent", Loc.Title.HelpContent);
		}
		
		public static void DrawSettingsBackground() {
			Draw(TextureAtlasLibrary.Get("title/pack", true), "settingsbg", Loc.Title.Settings.Background);
		}
		
		/**
		 * Shows the stored option state rather than a press; these are the flags Data saves and
		 * loads.
		 */
		public static void DrawSettingsMusicButton() {
			if (Global.Option.MusicDisabled) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "musicoff", Loc.Title.Settings.MusicButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "musicon", Loc.Title.Settings.MusicButton);
			}
		}
		
		public static void DrawSettingsSoundButton() {
			if (Global.Option.SoundDisabled) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "soundoff", Loc.Title.Settings.SoundButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "soundon", Loc.Title.Settings.SoundButton);
			}
		}
		
		public static void DrawSettingsBackButton() {
			if (GameLogic.Title.BackPressed) {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "backpressed", Loc.Title.Settings.BackButton);
			} else {
				Draw(TextureAtlasLibrary.Get("title/pack", true), "back", Loc.Title.Settings.BackButton);
			}
		}
		
		public static void DrawExitFrame() {
			Draw("title/pack", "exitframe", Loc.Title.ExitFrame);
		}
		
		public static void DrawOKButton() {
			if (GameLogic.Title.OKPressed) {
				Draw("title/pack", "okpressed", Loc.Title.OK);
			} else {
				Draw("title/pack", "ok", Loc.Title.OK);
			}
		}
		
		public static void DrawCancelButton() {
			if (GameLogic.Title.CancelPressed) {
				Draw("title/pack", "cancelpressed", Loc.Title.Cancel);
			} else {
				Draw("title/pack", "cancel", Loc.Title.Cancel);
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Game draw
	///////////////////////////////////////////////////////////////////////////
	public static class Game {
		public static class Hit {
			public static void DrawMeterFrame() {
				Draw("game/pack", "meterframe", Loc.Game.Hit.MeterFrame);
			}
			
			/**
			 * Scales both sides by CurrentPower while sampling the whole region, so the meter
			 * shrinks toward its bottom-left corner instead of being cropped: power 0.5 draws a
			 * 200x40 region at 100x20 at PowerFrame.
			 */
			public static void DrawPowerMeter() {
				TextureAtlas.AtlasRegion ar = TextureAtlasLibrary.Get("game/pack", true).findRegion("powermeter");
				Texture t = ar.getTexture();
				Draw(t,
						Loc.Game.Hit.PowerFrame.x, Loc.Game.Hit.PowerFrame.y,
						GameLogic.Game.Hit.CurrentPower * ar.getRegionWidth(),
						GameLogic.Game.Hit.CurrentPower * ar.getRegionHeight(),
						ar.getRegionX(), ar.getRegionY(),
						ar.getRegionWidth(), ar.getRegionHeight());
				
			}
			
			/**
			 * The pivot (0, 10) is the arrow's left end, 10 units above its bottom edge, so the
			 * arrow swings around its tail by CurrentDirectionAngle.
			 */
			public static void DrawDirectionArrow() {
				TextureAtlas.AtlasRegion ar = TextureAtlasLibrary.Get("game/pack", true).findRegion("arrow");
				Texture t = ar.getTexture();
				Draw(t,
						Loc.Game.Hit.DirectionAngle.x, Loc.Game.Hit.DirectionAngle.y,
						0, 10,
						ar.getRegionWidth(), ar.getRegionHeight(),
						ar.getRegionX(), ar.getRegionY(),
						ar.getRegionWidth(), ar.getRegionHeight(),
						GameLogic.Game.Hit.CurrentDirectionAngle
						);
			}
			
			public static void DrawFailed() {
				Draw("game/pack", "failed", Loc.Game.Hit.Failed);
			}
			
			public static void DrawBackButton() {
				if (GameLogic.Game.Hit.BackPressed) {
					Draw("game/pack", "backpressed", Loc.Game.Hit.Back);
				} else {
					Draw("game/pack", "back", Loc.Game.Hit.Back);
				}
			}
			
			public static void DrawPlayAgainButton() {
				if (GameLogic.Game.Hit.AgainPressed) {
					Draw("game/pack", "playagainpressed", Loc.Game.Hit.Again);
				} else {
					Draw("game/pack", "playagain", Loc.Game.Hit.Again);
				}
			}
		}
		
		public static class Ready {
			public static void DrawBackground() {
				Draw(TextureAtlasLibrary.Get("game/pack", true), "bg", Loc.Game.Ready.Background);
			}
			
			public static void DrawMushroom() {
				Draw("game/pack", "mushroom", Loc.Game.Ready.Mushroom);
			}
		}
		
		public static class Flying {
			
			/**
			 * Reused by both draws each frame instead of allocating; only x is changed, so y keeps
			 * its starting 0.
			 */
			private static Vector2 BgLoc = new Vector2();
			public static void DrawBackground() {
				// Two copies tile the strip. With screen width 800 and position 0.25, dx is 200
				// and the copies start at -600 and 195, so for a screen-wide image the second
				// overlaps the first by 5 units at the join.
				float dx = Constant.Global.ScreenSize.x * GameLogic.Game.Flying.CurrentBackgroundPosition;
				BgLoc.x = dx - Constant.Global.ScreenSize.x;
				Draw("game/pack", "bgflying", BgLoc);
				BgLoc.x = dx - 5;
				Draw("game/pack", "bgflying", BgLoc);
			}
			
			public static void DrawPanel() {
				Draw("game/pack", "panel", Loc.Game.Flying.Panel);
			}
			
			public static void DrawTouchArrows() {
				// Index i picks frame i of the arrowbig sequences, so the atlas frames,
				// ArrowPressed and Loc.Game.Flying.TouchArrows each need four entries.
				for (int i = 0; i < 4; i++) {
					if (GameLogic.Game.Flying.ArrowPressed[i]) {
					Draw(TextureAtlasLibrary.Get("game/pack", true), "arrowbigpressed", i,
							Loc.Game.Flying.TouchArrows[i].x, Loc.Game.Flying.TouchArrows[i].y,
							false, false);
					} else {
						Draw(TextureAtlasLibrary.Get("game/pack", true), "arrowbig", i,
								Loc.Game.Flying.TouchArrows[i].x, Loc.Game.Flying.TouchArrows[i].y,
								false, false);
					}
				}
			}
			
			public static void DrawDisplayArrows() {
				// CurrentInputArrow[i] picks the direction frame, and arrows before
				// CurrentInputPosition are tinted dark grey: with length 5 and position 2, the
				// first two are dimmed.
				for (int i = 0; i < GameLogic.Game.Flying.CurrentInputLength; i++) {
					if (i < GameLogic.Game.Flying.CurrentInputPosition) {
						SetColor(0.2f, 0.2f, 0.2f, 1);
					}
					Draw("game/pack", "arrowsmall", GameLogic.Game.Flying.CurrentInputArrow[i],
							Loc.Game.Flying.DisplayArrows[i]);
					if (i < GameLogic.Game.Flying.CurrentInputPosition) {
						// The batch colour persists, so the tint is reset at once or every later
						// sprite would be darkened.
						SetColor(Color.WHITE);
					}
				}
			}
			
			public static void DrawTimeRemaining() {
				// Integer division picks the countdown frame: 2500 gives frame 3, 999 gives 1 and
				// 0 gives 1, so each partial block of 1000 counts as a whole one.
				Draw("game/pack", "countdown", GameLogic.Game.Flying.CurrentRemainingTime / 1000 + 1,
						Loc.Game.Flying.TimeRemaining);
			
			}
			
			public static void DrawCorrect() {
				Draw("game/pack", "welldone", Loc.Game.Flying.Correct);
			}
			
			public static void DrawIncorrect() {
				Draw("game/pack", "failed", Loc.Game.Flying.Incorrect);
			}
		}
		
		public static class GameOver {
			public static void DrawBackButton() {
				if (GameLogic.Game.GameOver.BackPressed) {
					Draw("game/pack", "backpressed", Loc.Game.GameOver.Back);
				} else {
					Draw("game/pack", "back", Loc.Game.GameOver.Back);
				}
			}
			
			public static void DrawPlayAgainButton() {
				if (GameLogic.Game.GameOver.AgainPressed) {
					Draw("game/pack", "playagainpressed", Loc.Game.GameOver.Again);
				} else {
					Draw("game/pack", "playagain", Loc.Game.GameOver.Again);
				}
			}
			
			public static void DrawResultFrame() {
				Draw("game/pack", "gameoverframe", Loc.Game.GameOver.Result);
			}
			
			public static void DrawResultScore() {
				// Truncates the distance and pads it to five digits, so 123.7 becomes "00123"; a
				// value with six digits prints all six.
				Character.DrawNumber(String.format("%1$05d", (int)GameLogic.Game.Distance),
						TextureAtlasLibrary.Get("game/pack", true), "number",
						0, Loc.Game.GameOver.Score, 0);
			}
			
		}
		
		/**
		 * Same five-digit form as the result score, drawn at Loc.Game.Distance during play.
		 */
		public static void DrawDistance() {
			Character.DrawNumber(String.format("%1$05d", (int)GameLogic.Game.Distance),
					TextureAtlasLibrary.Get("game/pack", true), "number", 0, Loc.Game.Distance, 0);
		}
		
		public static void DrawDistanceText() {
			Draw(TextureAtlasLibrary.Get("game/pack", true), "distancetext", Loc.Game.DistanceText);
		}
		
		public static void DrawM() {
			Draw(TextureAtlasLibrary.Get("game/pack", true), "m", Loc.Game.M);
		}
		
		public static void DrawAnimations() {
			// The batch draws in call order, so this order sets the layering: sprites from later
			// managers cover earlier ones.
			GameLogic.Game.AniMgrBack.DrawAll();
			GameLogic.Game.AniMgrFront.DrawAll();
			GameLogic.Game.AniMgrFrontMost.DrawAll();
		}
	}
}
