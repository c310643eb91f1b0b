/*
 * Checks Global's pure helpers: rounding up to a power of two, hit-testing a screen point against
 * a rectangle given in game coordinates, and placing a block in a texture grid.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.dorveto.game.Stub;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GlobalTest {
	@BeforeClass
	public static void app () {
		Stub.app();
	}

	@Test
	public void power2RoundsUpToThePowerOfTwo () {
		assertEquals(1024, Global.GetPower2(600));
		assertEquals(512, Global.GetPower2(512));
		assertEquals(64, Global.GetPower2(40));
	}

	@Test
	public void pointInRectangleWithScaleAndOffsetsAndWithout () {
		Rectangle rect = new Rectangle(100, 50, 20, 10);
		Global.CurrentScale.set(1.5f, 1.5f);
		Global.OffsetXLeft = 40;
		Global.OffsetYBottom = 0;
		try {
			// With scale 1.5 and a left offset of 40, rect x 100..120 maps to screen 190..220
			// (100*1.5+40) and y 50..60 maps to 75..90. Both corners count as inside, but the
			// unscaled point 110,55 does not. Passing false tests against the raw rect, where 120
			// is inside and 121 is outside.
			assertTrue(Global.IsPointInRectangle(190, 75, rect));
			assertTrue(Global.IsPointInRectangle(220, 90, rect));
			assertFalse(Global.IsPointInRectangle(110, 55, rect));
			assertTrue(Global.IsPointInRectangle(110, 55, rect, false));
			assertTrue(Global.IsPointInRectangle(120, 60, rect, false));
			assertFalse(Global.IsPointInRectangle(121, 60, rect, false));
		} finally {
			// Scale and offsets are static, so they are restored even when an assertion fails.
			Global.CurrentScale.set(1, 1);
			Global.OffsetXLeft = 0;
		}
	}

	@Test
	public void textureBlocksAreRowMajor () {
		// Block 6 in rows of 4 blocks, each 32x16, is column 2 of row 1, so x is 2*32=64 and y is
		// 1*16=16.
		assertEquals(new Rectangle(64, 16, 32, 16), Global.GetTextureBlockRect(new Vector2(32, 16), 4, 6));
	}
}
