/*
 * Checks HighResTimer by id, whose elapsed times are in nanoseconds (MS is one millisecond in
 * those units). Pause freezes the time, Resume leaves the pause out, and Start with restart false
 * keeps a running timer going.
 */
package com.dorveto.game.library.system;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HighResTimerTest {
	static final long MS = 1000000L;

	@Test
	public void pauseFreezesTheTimeAndResumeLeavesThePauseOut () throws Exception {
		HighResTimer.Start(1, true);
		Thread.sleep(20);
		HighResTimer.Pause(1);
		long paused = HighResTimer.GetElapsedTime(1);
		Thread.sleep(50);
		assertEquals(paused, HighResTimer.GetElapsedTime(1));
		HighResTimer.Resume(1);
		long resumed = HighResTimer.GetElapsedTime(1);
		// After a 50 ms pause the resumed time must stay under paused plus 40 ms, which shows the
		// pause was not counted.
		assertTrue(resumed >= paused && resumed < paused + 40 * MS);
		assertTrue(HighResTimer.Stop(1) >= paused);
		assertFalse(HighResTimer.IsStarted(1));
	}

	@Test
	public void aRunningTimerRestartsOnlyWhenAsked () throws Exception {
		HighResTimer.Start(2, true);
		Thread.sleep(30);
		HighResTimer.Start(2, false);
		// Start(2, false) kept the 30 ms already run, while Start(2, true) resets the time below
		// 30 ms.
		assertTrue(HighResTimer.GetElapsedTime(2) >= 30 * MS);
		HighResTimer.Start(2, true);
		assertTrue(HighResTimer.GetElapsedTime(2) < 30 * MS);
		HighResTimer.Stop(2);
	}
}
