/*
 * Checks Animation's timing. CalcTime sums the frames' own durations, or frame count times
 * UniversalTime, into TotalTime, and getFrame maps a time onto its frame. Clone is checked for
 * frames that have no texture region.
 */
package com.dorveto.game.library.animation;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class AnimationTest {
	/**
	 * Builds an animation with one frame per duration and no texture data.
	 */
	static Animation animation (int... durations) {
		Animation animation = new Animation();
		for (int duration : durations) {
			Animation.AnimationFrame frame = animation.new AnimationFrame();
			frame.Duration = duration;
			animation.Frames.add(frame);
		}
		return animation;
	}

	@Test
	public void framesByTheirOwnDurationsEndTheirSpansInclusively () {
		Animation animation = animation(100, 200);
		animation.CalcTime();
		assertEquals(300, animation.TotalTime);
		// With their own durations the spans are (0,100] and (100,300]. Time 0 gets no frame, 100
		// is still the first frame, and 301 is past the end.
		assertNull(animation.getFrame(0));
		assertSame(animation.Frames.get(0), animation.getFrame(100));
		assertSame(animation.Frames.get(1), animation.getFrame(101));
		assertSame(animation.Frames.get(1), animation.getFrame(300));
		assertNull(animation.getFrame(301));
	}

	@Test
	public void framesByUniversalTimeStartTheirSpansInclusively () {
		Animation animation = animation(0, 0, 0);
		animation.UseUniversalTime = true;
		animation.UniversalTime = 50;
		animation.CalcTime();
		assertEquals(150, animation.TotalTime);
		// With universal time 50 the spans are [0,50), [50,100) and [100,150), so 49 is frame 0,
		// 50 is frame 1, and 150 is past the end.
		assertSame(animation.Frames.get(0), animation.getFrame(49));
		assertSame(animation.Frames.get(1), animation.getFrame(50));
		assertNull(animation.getFrame(150));
	}

	@Test
	public void aCloneCopiesFramesThatUseNoTextureRegion () {
		Animation clone = animation(100).Clone();
		assertEquals(100, clone.Frames.get(0).Duration);
		assertNull(clone.Frames.get(0).TextureBlockSize);
	}
}
