/*
 * Checks how AnimationManager.DrawAll treats animations that have run past their end: one that
 * loops, one that holds its last frame, and one with neither flag.
 */
package com.dorveto.game.library.animation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AnimationManagerTest {
	@Test
	public void finishedAnimationsLoopHoldTheirLastFrameOrStop () throws Exception {
		AnimationManager manager = new AnimationManager(null);
		Animation[] animations = new Animation[3];
		// Each animation has two frames of universal time 10, 20 ms in all, under its own key.
		// Four draws 30 ms apart run well past that end.
		for (int i = 0; i < 3; i++) {
			animations[i] = AnimationTest.animation(0, 0);
			animations[i].UseUniversalTime = true;
			animations[i].UniversalTime = 10;
			animations[i].CalcTime();
			manager.Add(i, animations[i]);
		}
		animations[0].Loop = true;
		animations[1].ShowLastFrameWhenFinished = true;
		manager.StartAll();
		for (int i = 0; i < 4; i++) {
			manager.DrawAll();
			Thread.sleep(30);
		}
		// The looping one stays started and counts loop time. The holding one stays started with
		// no loop time. The plain one is stopped.
		assertTrue(animations[0].Started);
		assertTrue(animations[0].LoopTime > 0);
		assertTrue(animations[1].Started);
		assertEquals(0, animations[1].LoopTime);
		assertFalse(animations[2].Started);
	}
}
