/*
 * Holds the game's shared static state and helpers: screen scaling and letterbox bars, the current
 * stage and step, a random source, preferences and polling timers. Initialization runs on create
 * and on resume. It builds the SpriteBatch that Drawing uses, and it calls SetScale before
 * CreateBlackEdge, which reads the raw per-axis scales and then makes them equal. The scale and
 * offsets left behind feed the coordinate and hit-test helpers, so touch checks line up with the
 * centered picture.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureLibrary;
import com.dorveto.game.library.system.HighResTimer;

import java.util.Random;

public class Global {
	public static Vector2 CurrentScale = new Vector2(1, 1);
	public static boolean BlackEdgeHorizontal = false;
	public static boolean IsScaled = false;
	public static float OffsetXLeft = 0.0f;
	public static float OffsetXRight = 0.0f;
	public static float OffsetYTop = 0.0f;
	public static float OffsetYBottom = 0.0f;
	public static Texture BlackEdge = null;
	public static int GameStage = Enums.GameStage.Logo;
	public static Random Rnd = new Random();
	/**
	 * Evaluated when the class first loads, so Gdx.app must already exist when Global is first
	 * used.
	 */
	public static Preferences Pref = Gdx.app.getPreferences("settings.xml");
	public static boolean HasSavedData = false;
	public static boolean IsResumed = false;
	public static int ResumedGameStep = 0;

	public static void Initialization(HitRunGame gameInstance, boolean refreshStart) {
		HitRunGame.GameInstance = gameInstance;
		Gdx.input.setCatchBackKey(true);
		HitRunGame.Batch = new SpriteBatch();
		Drawing.batch = HitRunGame.Batch;
		HasSavedData = Data.HasSavedData();
		SetScale();
		CreateBlackEdge();
		Loc.InitLocs();
		// Preload loading.png and bgm.mp3
		AudioLibrary.AddMusic("bgm.mp3");
		TextureLibrary.Add("loading.png");
		// Busy-loops on Wait, blocking this thread until the shared wait timer reports
		// WaitForLoadAudio milliseconds.
		while (!Wait(Constant.Global.WaitForLoadAudio)) {
		}
	}

	public static int GetSystemTimer() {
		return (int) (System.nanoTime() / 1000000L);
	}

	public static int NanoToMilli(long nano) {
		return (int) (nano / 1000000L);
	}

	/**
	 * Meant to be polled: it returns false until the elapsed time on the shared Wait timer reaches
	 * millisecond, then stops that timer and returns true. The overload below does the same on a
	 * caller-chosen timer id.
	 */
	public static boolean Wait(int millisecond) {
		boolean result = false;
		HighResTimer.Start(Constant.Timer.Wait, false);
		if (NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.Wait)) >= millisecond) {
			HighResTimer.Stop(Constant.Timer.Wait);
			result = true;
		}
		return result;
	}

	public static boolean Wait(int timerId, int millisecond) {
		boolean result = false;
		HighResTimer.Start(timerId, false);
		if (NanoToMilli(HighResTimer.GetElapsedTime(timerId)) >= millisecond) {
			HighResTimer.Stop(timerId);
			result = true;
		}
		return result;
	}

	// Get Power of 2 Result
	public static int GetPower2(int num) {
		// Rounds up to a power of two through log base 2: 600 gives about 9.23, which becomes 10
		// and returns 1024, while 512 gives exactly 9 and returns 512. For 0 the log is negative
		// infinity and the result is 0, which is why CreateBlackEdge raises such results to 1.
		double ret = Math.log(num) / Math.log(2);
		if ((int) ret != ret) {
			ret = (int) ret + 1;
			return (int) Math.pow(2, ret);
		} else {
			return num;
		}
	}

	public static class Option {
		public static boolean MusicDisabled = false;
		public static boolean SoundDisabled = false;
		public static float Volume = 1.0f;
	}

	public static class GameStep {
		public static int Title = Enums.GameStep.Title.Loading;
		public static int Game = Enums.GameStep.Game.Loading;
	}

	// Convert Screen Coordinates to OpenGL Touch Coordinates
	public static float ScreenToTouchY(float srcY) {
		// Mirrors Y about the scaled design height, ignoring the bar offsets; with design height
		// 480 and scale 2, 100 maps to 860. The formula is its own inverse.
		return Constant.Global.ScreenSize.y * CurrentScale.y - srcY;
	}

	public static float TouchToScreenY(float touchY) {
		return Constant.Global.ScreenSize.y * CurrentScale.y - touchY;
	}

	// Check if a Point(x,y) is Located in a Rectangle
	public static boolean IsPointInRectangle(float x, float y, Rectangle rect) {
		return IsPointInRectangle(x, y, rect, true);
	}

	public static boolean IsPointInRectangle(float x, float y, Rectangle rect, boolean withScale) {
		boolean result = true;
		// When scaled, the rectangle is in design units, scaled and shifted by the left and bottom
		// offsets: rect (10, 20, 50, 30), scale 2 and OffsetXLeft 40 cover x 60..160 and y
		// 40..100, edges included.
		float tempRectX = rect.x * CurrentScale.x + OffsetXLeft;
		float tempRectY = rect.y * CurrentScale.y + OffsetYBottom;
		if (withScale) {
			if (!(x >= tempRectX && x <= (tempRectX + rect.width * CurrentScale.x) && y >= tempRectY
					&& y <= (tempRectY + rect.height * CurrentScale.y))) {
				result = false;
			}
		} else {
			if (!(x >= rect.x && x <= (rect.x + rect.width) && y >= rect.y && y <= (rect.y + rect.height))) {
				result = false;
			}
		}
		return result;
	}

	// Cut a Rectangle from a TextureRegion
	public static Rectangle GetTextureBlockRect(Vector2 blockSize, int blockPerRow, int blockIndex) {
		// Row-major: index 7 with 3 per row and 32x32 blocks is column 1, row 2, giving (32, 64,
		// 32, 32).
		int x = (blockIndex % blockPerRow);
		int y = (blockIndex / blockPerRow);
		return new Rectangle(x * blockSize.x, y * blockSize.y, blockSize.x, blockSize.y);
	}
	
	public static String GetTextureKey(String prefix, String suffix, int number) {
		return prefix + number + suffix;
	}

	public static void CreateBlackEdge() {
		int heightPower2 = GetPower2(Gdx.graphics.getHeight());
		int widthPower2 = GetPower2(Gdx.graphics.getWidth());
		if (heightPower2 < 1) {
			heightPower2 = 1;
		}
		if (widthPower2 < 1) {
			widthPower2 = 1;
		}
		// Rectangle is Horizontal
		if (CurrentScale.x > CurrentScale.y) {
			BlackEdgeHorizontal = false;
			CurrentScale.x = CurrentScale.y;
			OffsetXLeft = (Gdx.graphics.getWidth() - (Constant.Global.ScreenSize.x * CurrentScale.x)) / 2;
			if (OffsetXLeft < 1) {
				OffsetXLeft = 1;
			}
			OffsetXRight = Gdx.graphics.getWidth() - OffsetXLeft;
			if (OffsetXRight < 1) {
				OffsetXRight = 1;
			}
			Pixmap blackEdge = new Pixmap(GetPower2((int) OffsetXLeft), heightPower2, Pixmap.Format.RGBA8888);
			blackEdge.setColor(Color.BLACK);
			blackEdge.fillRectangle(0, 0, (int) OffsetXLeft + 1, blackEdge.getHeight() + 1);
			BlackEdge = new Texture(blackEdge);
			blackEdge.dispose();
		}
		// Rectangle is Vertical
		else if (CurrentScale.y > CurrentScale.x) {
			BlackEdgeHorizontal = true;
			CurrentScale.y = CurrentScale.x;
			OffsetYBottom = (Gdx.graphics.getHeight() - (Constant.Global.ScreenSize.y * CurrentScale.y)) / 2;
			if (OffsetYBottom < 1) {
				OffsetYBottom = 1;
			}
			OffsetYTop = Gdx.graphics.getHeight() - OffsetYBottom;
			if (OffsetYTop < 1) {
				OffsetYTop = 1;
			}
			Pixmap blackEdge = new Pixmap(widthPower2, GetPower2((int) OffsetYBottom), Pixmap.Format.RGBA8888);
			blackEdge.setColor(Color.BLACK);
			// Pixmap rows count from the top, so this fills the lowest rows of the pixmap.
			blackEdge.fillRectangle(0, blackEdge.getHeight() - (int) OffsetYBottom + 1, blackEdge.getWidth(),
					(int) OffsetYBottom + 1);
			BlackEdge = new Texture(blackEdge);
			blackEdge.dispose();
		} else {
			BlackEdge = null;
		}
	}

	public static void SetScale() {
		// Ratio of the real screen to the design size per axis; IsScaled is false only when both
		// ratios are exactly 1, and it is set before CreateBlackEdge makes the axes equal.
		CurrentScale.x = Gdx.graphics.getWidth() / Constant.Global.ScreenSize.x;
		CurrentScale.y = Gdx.graphics.getHeight() / Constant.Global.ScreenSize.y;
		IsScaled = !(CurrentScale.x == 1.0f && CurrentScale.y == 1.0f);
	}
}
