package com.welvavik.hnr.zhcn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.dorveto.game.Stub;
import com.dorveto.game.hitrun.GameLogic;
import com.dorveto.game.hitrun.Global;
import com.dorveto.game.hitrun.Loc;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureAtlasLibrary;
import com.dorveto.game.library.media.TextureLibrary;
import com.dorveto.game.library.system.HighResTimer;
import com.dorveto.game.library.system.TouchTracker;

import device.Phone;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Launches the game as the start command does; the game's static state is set back after each test. */
public abstract class Launched {
	/**
	 * Set by launch. While it is null, finish has nothing to undo.
	 */
	protected ActivityController<HitRunAndroid> controller;

	protected HitRunAndroid launch () throws InterruptedException {
		controller = Phone.launch();
		return controller.get();
	}

	@After
	public void finish () throws InterruptedException {
		if (controller == null) return;
		Phone.finish(controller);
		// Preferences are cleared so the next launch is a first run again, through the help screen
		// toTitle expects.
		Global.Pref.clear();
		Global.Pref.flush();
		Global.IsResumed = false;
		// Static state outlives the activity in this JVM, so the start values are put back by
		// hand: no offsets, distance 0, 3 arrows and 5000 ms.
		Global.OffsetXLeft = Global.OffsetXRight = Global.OffsetYTop = Global.OffsetYBottom = 0;
		GameLogic.Game.Distance = 0;
		GameLogic.Game.Hit.IsDirection = true;
		GameLogic.Game.Flying.CurrentInputLength = 3;
		GameLogic.Game.Flying.CurrentInputLengthGrowth = 0;
		GameLogic.Game.Flying.CurrentInputTime = 5000;
		AudioLibrary.ClearAllMusic();
		AudioLibrary.ClearAllSounds();
		TextureAtlasLibrary.Clear();
		TextureLibrary.Clear();
		TouchTracker.StopTracking();
		// Stops timers 0, 10, …, 70 so none carries into the next test.
		for (int id = 0; id <= 70; id += 10)
			HighResTimer.Stop(id);
	}

	protected static void await (BooleanSupplier condition) throws InterruptedException {
		// The 20 s limit makes a wait that never holds fail the test instead of hanging.
		assertTrue(Phone.waitFor(condition, 20000));
	}

	protected static boolean step (int stage, int step) {
		// Stage 1 reads the title's step. Any other stage reads the game's step.
		return Global.GameStage == stage && (stage == 1 ? Global.GameStep.Title : Global.GameStep.Game) == step;
	}

	protected void tap (Rectangle touch) throws InterruptedException {
		// Taps the rectangle's centre, so (100, 50, 20, 10) is tapped at (110, 55). The point is
		// passed unscaled, which is why the wide-screen test taps by hand.
		Phone.tap(controller.get(), touch.x + touch.width / 2, touch.y + touch.height / 2);
	}

	/** From the first run's help screen to the title menu. */
	protected void toTitle () throws InterruptedException {
		await(() -> step(1, 2));
		Phone.tap(controller.get(), 400, 240);
		await(() -> step(1, 1));
	}

	/** A hit at about 45 degrees and nearly full power, from the hit step to the flight. */
	protected void hitStrongly () throws InterruptedException {
		await(() -> step(2, 30));
		// The angle must be within 10 degrees of 45 before the direction is fixed.
		await(() -> Math.abs(GameLogic.Game.Hit.CurrentDirectionAngle - 45) < 10);
		Phone.tap(controller.get(), 400, 240);
		// The power must be above 0.85 before the second tap.
		await(() -> !GameLogic.Game.Hit.IsDirection && GameLogic.Game.Hit.CurrentPower > 0.85f);
		Phone.tap(controller.get(), 400, 240);
		await(() -> step(2, 60));
	}

	/** Taps an arrow a moment after the arrows show, as a player would. */
	protected void tapArrow (int arrow) throws InterruptedException {
		Phone.pass(50);
		tap(Loc.Game.Flying.TouchArrowRectsTouch[arrow]);
	}

	/** From the start of a round through a strong hit and a wrong arrow to the result screen. */
	protected void toResult () throws InterruptedException {
		hitStrongly();
		tapArrow((GameLogic.Game.Flying.CurrentInputArrow[0] + 1) % 4);
		await(() -> step(2, 100));
	}

	/** Counts the plays of a sound key: registered before the game loads its own. */
	protected static AtomicInteger countPlays (String key) {
		AtomicInteger plays = new AtomicInteger();
		AudioLibrary.AddSound(key, Stub.sound(plays));
		return plays;
	}

	/** A batch that records the textures drawn with it and where. */
	protected static class RecordingBatch extends SpriteBatch {
		public final List<Texture> textures = new ArrayList<Texture>();
		public final List<Float> xs = new ArrayList<Float>();

		@Override
		public void draw (Texture texture, float x, float y) {
			record(texture, x);
			super.draw(texture, x, y);
		}

		@Override
		public void draw (Texture texture, float x, float y, float width, float height, int srcX, int srcY, int srcWidth,
			int srcHeight, boolean flipX, boolean flipY) {
			record(texture, x);
			super.draw(texture, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
		}

		/**
		 * Draw calls arrive on the game's thread, and the lists are read there too, through
		 * onGameThread.
		 */
		private synchronized void record (Texture texture, float x) {
			textures.add(texture);
			xs.add(x);
		}
	}

	/** Runs on the game's thread between two frames, and waits for it. */
	protected static void onGameThread (Runnable runnable) throws InterruptedException {
		AtomicInteger done = new AtomicInteger();
		// Posted runnables run on the game's thread between frames. The AtomicInteger makes the
		// done mark visible to the waiting thread.
		Gdx.app.postRunnable(() -> {
			runnable.run();
			done.set(1);
		});
		// Polls through Phone.waitFor, which keeps the main looper running meanwhile.
		await(() -> done.get() == 1);
	}
}
