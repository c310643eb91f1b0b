/*
 * Runs the texture and atlas caches and Character.DrawNumber on the game's thread through
 * onGameThread, since libGDX creates GL resources on that thread. Results are gathered into a list
 * there and checked afterwards on the test thread.
 */
package com.welvavik.hnr.zhcn;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.dorveto.game.hitrun.Character;
import com.dorveto.game.hitrun.Drawing;
import com.dorveto.game.hitrun.HitRunGame;
import com.dorveto.game.library.media.TextureAtlasLibrary;
import com.dorveto.game.library.media.TextureLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The texture and atlas caches and the number drawing, on the game's own thread. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesTest extends Launched {
	@Test
	public void texturesAndAtlasesLoadOnceUntilRemoved () throws Exception {
		launch();
		List<Object> got = new ArrayList<Object>();
		// Each cache adds five entries in order: the first Add, a second Add, Get(true), then
		// after Remove a Get(false) and a Get(true).
		onGameThread(() -> {
			Texture texture = TextureLibrary.Add("game/pack.png");
			got.addAll(Arrays.asList(texture, TextureLibrary.Add("game/pack.png"), TextureLibrary.Get("game/pack.png", true)));
			TextureLibrary.Remove("game/pack.png");
			got.addAll(Arrays.asList(TextureLibrary.Get("game/pack.png", false), TextureLibrary.Get("game/pack.png", true)));
			TextureAtlas atlas = TextureAtlasLibrary.Add("game/pack");
			got.addAll(Arrays.asList(atlas, TextureAtlasLibrary.Add("game/pack"), TextureAtlasLibrary.Get("game/pack", true)));
			TextureAtlasLibrary.Remove("game/pack");
			got.addAll(Arrays.asList(TextureAtlasLibrary.Get("game/pack", false), TextureAtlasLibrary.Get("game/pack", true)));
		});
		// Index 0 is for textures and index 5 for atlases. A repeated Add and a Get return the
		// same object. After Remove, Get(false) gives null and Get(true) loads a new object.
		for (int i = 0; i < 10; i += 5) {
			assertSame(got.get(i), got.get(i + 1));
			assertSame(got.get(i), got.get(i + 2));
			assertNull(got.get(i + 3));
			assertNotSame(got.get(i), got.get(i + 4));
		}
	}

	@Test
	public void drawNumberStopsAtTheFirstNonDigit () throws Exception {
		launch();
		RecordingBatch batch = new RecordingBatch();
		onGameThread(() -> {
			Drawing.batch = batch;
			batch.begin();
			// For "12x3" from x 10 with spacing 2, the digits 1 and 2 are drawn at 10 and 52, 42
			// apart. Drawing stops at x, so the 3 is never drawn.
			Character.DrawNumber("12x3", TextureAtlasLibrary.Get("game/pack", true), "number", 0, new Vector2(10, 0), 2);
			batch.end();
			// Puts back the game's own batch so that later frames do not draw into the recorder.
			Drawing.batch = HitRunGame.Batch;
		});
		assertEquals(Arrays.asList(10f, 52f), batch.xs);
	}
}
