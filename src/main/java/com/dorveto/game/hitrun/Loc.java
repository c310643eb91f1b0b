/*
 * Holds fixed screen positions for each game screen, grouped into nested static classes per
 * screen, plus touch rectangles derived from them. Positions are measured from the top-left
 * corner. GetRectTouch flips each one into a bottom-left based Rectangle using
 * Constant.Global.ScreenSize.y. Those RectTouch fields are computed once, when their nested class
 * is first initialized, so the screen size must already be set by then. The Flying arrow arrays
 * hold nulls until InitLocs runs.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Loc {
	/**
	 * Multiplier applied to y, width and height in GetRectTouch; at 1 each touch rectangle keeps
	 * the listed pixel sizes, and the x coordinate is passed through without it.
	 */
	public static final float Scale = 1f;
	public static final Vector2 Loading = new Vector2(0f, 0f);
	
	// converts a top-left based location into a bottom-left based touch rectangle
	private static Rectangle GetRectTouch(Vector2 loc, float width, float height)
	{
		// Worked example with Scale 1: the banner at (0, 440) sized 180x40 gives a rectangle at x
		// 0 and y = screenHeight - 440 - 40, so on a 480-high screen it lands at y 0, the bottom
		// strip.
		return new Rectangle(loc.x, Constant.Global.ScreenSize.y * Scale - loc.y - height * Scale, width * Scale, 
                    height * Scale);
	}
	
	/**
	 * Must run before Flying's DisplayArrows, TouchArrows or TouchArrowRectsTouch are read; it
	 * only delegates, so every array fill lives in Flying.InitLocs.
	 */
	public static void InitLocs()
	{
		Game.Flying.InitLocs();
	}
	
	public static class Banner
	{
		public static final Vector2 Banner = new Vector2(0f, 440f);
		public static final Rectangle BannerRectTouch = GetRectTouch(Banner, 180f, 40f);
	}
	
	public static class Title
	{
		public static final Vector2 Background = new Vector2(0f, 0f);
		
		public static final Vector2 StartButton = new Vector2(157f, 26f);
        /**
         * Start, Settings and Help share one 160x82 touch size and the same top-left y of 26,
         * spaced 220 pixels apart in x.
         */
        public static final Rectangle StartButtonRectTouch = GetRectTouch(StartButton, 160f, 82f);
        public static final Vector2 SettingsButton = new Vector2(377f, 26f);
        public static final Rectangle SettingsButtonRectTouch = GetRectTouch(SettingsButton, 160f, 82f);
        public static final Vector2 HelpButton = new Vector2(597f, 26f);
        public static final Rectangle HelpButtonRectTouch = GetRectTouch(HelpButton, 160f, 82f);
        
        public static final Vector2 HelpBackground = new Vector2(0f, 0f);
        public static final Vector2 HelpContent = new Vector2(126f, 90f);
        public static final Vector2 AboutButton = new Vector2(20f, 359f);
        /**
         * About and PlayPlus use 150x120 touch areas on the same row, y 359.
         */
        public static final Rectangle AboutButtonRectTouch = GetRectTouch(AboutButton, 150f, 120f);
        public static final Vector2 PlayPlusButton = new Vector2(181f, 359f);
        public static final Rectangle PlayPlusButtonRectTouch = GetRectTouch(PlayPlusButton, 150f, 120f);
        
        public static final Vector2 AboutBackground = new Vector2(0f, 0f);
        public static final Vector2 ExitFrame = new Vector2(97f, 63f);
        public static final Vector2 OK = new Vector2(213f, 116f);
        public static final Vector2 Cancel = new Vector2(436f, 116f);
        /**
         * Both exit-frame buttons use a 160x80 touch area built from the OK and Cancel positions
         * above.
         */
        public static final Rectangle OKRectTouch = GetRectTouch(OK, 160f, 80f);
        public static final Rectangle CancelRectTouch = GetRectTouch(Cancel, 160f, 80f);
		
        
        
		public static class Settings
		{
			public static final Vector2 Background = new Vector2(0f, 0f);
	        public static final Vector2 MusicButton = new Vector2(436f, 135f);
	        public static final Rectangle MusicButtonRectTouch = GetRectTouch(MusicButton, 78f, 77f);
	        public static final Vector2 SoundButton = new Vector2(436f, 235f);
	        public static final Rectangle SoundButtonRectTouch = GetRectTouch(SoundButton, 78f, 77f);
	        public static final Vector2 BackButton = new Vector2(570f, 50f);
	        public static final Rectangle BackButtonRectTouch = GetRectTouch(BackButton, 156f, 75f);

	       
		}
	}
	
	public static class Logo
	{
		public static final Vector2 SocoLogo = new Vector2(0f, 0f);
		public static final Vector2 Logo = new Vector2(0f, 0f);
	}
	
	public static class Game
	{
		public static final Vector2 Distance = new Vector2(536f, 392f);
		public static final Vector2 M = new Vector2(758f, 392f);
		public static final Vector2 DistanceText = new Vector2(616f, 431f);
		
		
		public static class Ready
		{
			public static final Vector2 Background = new Vector2(0f, 0f);
			public static final Vector2 Mushroom = new Vector2(352f, 38f);
			public static final Vector2 RabbitJump = new Vector2(536f, 152f);
			public static final Vector2 TurtleRoll = new Vector2(205f, 68f);
			public static final Vector2 BearStatic = new Vector2(127f, 115f);
			public static final Vector2 Start = new Vector2(144f, 50f);
		}
		
		public static class Hit
		{
			public static final Vector2 MeterFrame = new Vector2(448f, 102f);
	        public static final Vector2 DirectionAngle = new Vector2(450f, 92f);
	        public static final Vector2 PowerFrame = new Vector2(452f, 105f);
	        public static final Vector2 ClickText = new Vector2(440f, 53f);
	        public static final Vector2 BearSwing = new Vector2(70f, 21f);
	        public static final Vector2 BearFailed = new Vector2(70f, 21f);
	        public static final Vector2 Failed = new Vector2(0f, 274f);
	        public static final Vector2 Back = new Vector2(94f, 29f);
	        public static final Vector2 Again = new Vector2(567f, 29f);
	        
	        /**
	         * Back and Again share a 159x78 touch size at the same y of 29.
	         */
	        public static final Rectangle BackRectTouch = GetRectTouch(Back, 159f, 78f);
	        public static final Rectangle AgainRectTouch = GetRectTouch(Again, 159f, 78f);
		}
		
		public static class GameOver
		{
			/**
			 * Unlike the other groups these fields are not final; each RectTouch below is computed
			 * once from the position values at class initialization, so reassigning Back, Again or
			 * Challenge later does not move its touch rectangle.
			 */
			public static Vector2 Result = new Vector2(220f, 76f);
	        public static Vector2 Back = new Vector2(35f, 20f);
	        public static Vector2 Again = new Vector2(35f, 119f);
	        public static Vector2 Challenge = new Vector2(30f, 350f);
	        public static Vector2 Score = new Vector2(320f, 135f);
	        public static Rectangle BackRectTouch = GetRectTouch(Back, 159f, 78f);
	        public static Rectangle AgainRectTouch = GetRectTouch(Again, 159f, 78f);
	        public static Rectangle ChallengeRectTouch = GetRectTouch(Challenge, 146f, 114f);
		}
		
		public static class Flying
		{
			public static final Vector2 RabbitFlying = new Vector2(110f, 60f);
	        public static final Vector2 Panel = new Vector2(155f, 0f);
	        /**
	         * Seven display slots filled by InitLocs; x values mirror around 389 and y is largest
	         * at the middle index 3.
	         */
	        public static Vector2[] DisplayArrows = new Vector2[7];
	        /**
	         * Four arrow positions; each index lines up with the same index in
	         * TouchArrowRectsTouch, and both arrays are filled together in InitLocs.
	         */
	        public static Vector2[] TouchArrows = new Vector2[4];
	        public static Rectangle[] TouchArrowRectsTouch = new Rectangle[4];
	        public static Vector2 TimeRemaining = new Vector2(614f, 253f);
	        public static Vector2 Correct = new Vector2(240f, 150f);
	        public static Vector2 Incorrect = new Vector2(212f, 135f);
	        
	        public static Vector2 TurtleSpin = new Vector2(550f, 350f);
	        public static Vector2 RabbitImpact = new Vector2(0f, 0f);
	        public static Vector2 Boom = new Vector2(275f, 150f);
	        public static Vector2 TurtleFinal = new Vector2(0f, 30f);
	        
	        public static void InitLocs()
	        {
				// Filled from index 6 down to 0; the order has no effect since each slot is set
				// independently.
				DisplayArrows[6] = new Vector2(576f, 260f);
		        DisplayArrows[5] = new Vector2(516f, 277f);
		        DisplayArrows[4] = new Vector2(453f, 291f);
		        DisplayArrows[3] = new Vector2(389f, 295f);
		        DisplayArrows[2] = new Vector2(326f, 291f);
		        DisplayArrows[1] = new Vector2(264f, 277f);
		        DisplayArrows[0] = new Vector2(202f, 260f);
		        
				TouchArrows[0] = new Vector2(370f, 178f);
		        TouchArrows[1] = new Vector2(258f, 108f);
		        TouchArrows[2] = new Vector2(370f, 40f);
		        TouchArrows[3] = new Vector2(490f, 108f);
				
				// Touch rectangles use their own top-left corners, up and left of the matching
				// TouchArrows position, e.g. slot 0 draws at (370, 178) but its 112x110 touch area
				// starts at (347, 161).
				TouchArrowRectsTouch[0] = GetRectTouch(new Vector2(347f, 161f), 112f, 110f);
	            TouchArrowRectsTouch[1] = GetRectTouch(new Vector2(227f, 86f), 116f, 120f);
	            TouchArrowRectsTouch[2] = GetRectTouch(new Vector2(345f, 16f), 112f, 110f);
	            TouchArrowRectsTouch[3] = GetRectTouch(new Vector2(461f, 82f), 116f, 120f);
			
	        }
		}
	}
	
}
