/*
 * Checks PlaySoundWait with a counting sound. A second play within the 50 ms wait is skipped, and
 * a play 60 ms later goes through. The sound is removed at the end because the library is static.
 */
package com.dorveto.game.library.media;

import com.dorveto.game.Stub;
import com.dorveto.game.hitrun.Global;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;

public class AudioLibraryTest {
	@Test
	public void playSoundWaitSkipsPlaysWithinTheWaitTime () throws Exception {
		Stub.app();
		// The option is static and other tests turn sound off, so it is switched on here.
		Global.Option.SoundDisabled = false;
		AtomicInteger plays = new AtomicInteger();
		AudioLibrary.AddSound("wait.mp3", Stub.sound(plays));
		AudioLibrary.PlaySoundWait("wait.mp3", 50);
		AudioLibrary.PlaySoundWait("wait.mp3", 50);
		assertEquals(1, plays.get());
		Thread.sleep(60);
		AudioLibrary.PlaySoundWait("wait.mp3", 50);
		assertEquals(2, plays.get());
		AudioLibrary.RemoveSound("wait.mp3");
	}
}
