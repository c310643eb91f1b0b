/*
 * Runs single steps of GameLogic's hit and flight outside Android, calling each step in a loop as
 * frames would, with sound off and three empty animation managers in place. Steps are plain ints
 * in Global.GameStep.Game. Each test sets its inputs, runs one step until that number changes, and
 * checks which step came next.
 */
package com.dorveto.game.hitrun;

import com.dorveto.game.Stub;
import com.dorveto.game.library.animation.AnimationManager;
import com.dorveto.game.library.system.HighResTimer;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameLogicTest {
	@BeforeClass
	public static void game () {
		Stub.app();
		Global.Option.SoundDisabled = true;
		GameLogic.Game.AniMgrBack = new AnimationManager(null);
		GameLogic.Game.AniMgrFront = new AnimationManager(null);
		GameLogic.Game.AniMgrFrontMost = new AnimationManager(null);
	}

	/** Runs one step of the game until it moves on, as the frames do. */
	static void until (int from, Runnable step) throws InterruptedException {
		Global.GameStep.Game = from;
		// The loop ends only when the step leaves from, so a step that never moves on hangs the
		// test. The sleep puts a gap between calls like the gap between frames.
		while (Global.GameStep.Game == from) {
			step.run();
			Thread.sleep(5);
		}
	}

	@Test
	public void aHitBelowSpeed10MissesAndFromSpeed10Flies () throws Exception {
		GameLogic.Game.Hit.CurrentDirectionAngle = 45;
		// At angle 45, power 0.2 ends in step 45, a miss, while 0.22 ends in step 50, a flight.
		// The test's name places speed 10 between the two.
		GameLogic.Game.Hit.CurrentPower = 0.2f;
		until(40, GameLogic.Game.Hit::HitAnimation);
		assertEquals(45, Global.GameStep.Game);
		GameLogic.Game.Hit.CurrentPower = 0.22f;
		until(40, GameLogic.Game.Hit::HitAnimation);
		assertEquals(50, Global.GameStep.Game);
	}

	@Test
	public void roundsGrowUpTo7ArrowsAndShortenDownTo1500Ms () throws Exception {
		// The length is already at 7 with growth 1 and the time is at 1600. After a correct round
		// the length must stay at 7, and a 150 ms drop that would reach 1450 stops at 1500.
		GameLogic.Game.Flying.CurrentInputLength = 7;
		GameLogic.Game.Flying.CurrentInputLengthGrowth = 1;
		GameLogic.Game.Flying.CurrentInputTime = 1600;
		until(75, GameLogic.Game.Flying::CorrectAnimation);
		assertEquals(7, GameLogic.Game.Flying.CurrentInputLength);
		assertEquals(1500, GameLogic.Game.Flying.CurrentInputTime);
	}

	@Test
	public void theTimeRunningOutEndsTheFlight () {
		// With no input time left and timer 70 freshly started, a single arrow check in step 60
		// moves straight to step 80.
		GameLogic.Game.Flying.CurrentInputTime = 0;
		HighResTimer.Start(70, true);
		Global.GameStep.Game = 60;
		GameLogic.Game.Flying.DetectArrowInput();
		assertEquals(80, Global.GameStep.Game);
	}
}
