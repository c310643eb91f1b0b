/*
 * Plain int constants stand for the stage and for the step within it, so Data can store them as
 * preference integers and switch on them. Game steps are spaced by tens, with a few values in
 * between. In the shown code they are only compared for equality. EventCode holds three codes.
 */
package com.dorveto.game.hitrun;

public class Enums {
	
	public static class GameStage {
		/**
		 * Written under the GameStage key, so changing a value would misread earlier saves.
		 */
		public static final int Logo = 0;
		public static final int Title = 1;
		public static final int Game = 2;
	}
	
	public static class GameStep {
		public static class Title {
			public static final int Loading = 0;
			public static final int Normal = 1;
			public static final int Help = 2;
			public static final int Settings = 3;
			public static final int Exit = 5;
		}
		
		public static class Game {
			
			public static final int Loading = 0;
			public static final int Ready = 10;
			public static final int Start = 20;
			
			public static final int Hit = 30;
			public static final int HitAnimation = 40;
			public static final int HitFailed = 45;
			public static final int HitAgain = 47;
			
			public static final int Flying = 50;
			public static final int Inputting = 60;
			public static final int Correct = 70;
			public static final int CorrectAnimation = 75;
			public static final int Incorrect = 80;
			
			public static final int Ending = 90;
			public static final int GameOver = 100;
		}
	}
	
	public static class EventCode {
		public static final int BannerClicked = 3;
		public static final int HideView = 1;
		public static final int ShowView = 2;
	}
}
