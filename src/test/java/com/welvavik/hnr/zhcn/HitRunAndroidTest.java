/*
 * Plays the whole game under Robolectric through Phone, which sends touch and key events into the
 * game view and idles the main looper while the game's thread draws frames. Each test launches the
 * activity, taps at screen points or at the centres of Loc's touch rectangles, and uses await to
 * wait until Global.GameStage and the step reach the expected numbers. Stage 1 is the title and
 * stage 2 the game. Launched's finish resets the shared static state after each test.
 */
package com.welvavik.hnr.zhcn;

import android.opengl.GLSurfaceView;
import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.dorveto.game.hitrun.Drawing;
import com.dorveto.game.hitrun.GameLogic;
import com.dorveto.game.hitrun.Global;
import com.dorveto.game.hitrun.HitRunGame;
import com.dorveto.game.hitrun.Loc;
import com.dorveto.game.library.media.AudioLibrary;
import com.google.ads.AdView;

import device.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The ten jobs of the game, each played through the game view's touch and key events. */
@RunWith(RobolectricTestRunner.class)
public class HitRunAndroidTest extends Launched {
	/**
	 * Returns the first AdView in the current activity's window, or null.
	 */
	private View banner () {
		return Phone.find(controller.get().getWindow().getDecorView(), AdView.class);
	}

	@Test
	public void launchFillsTheScreenWithTheBannerHiddenAtTheTopRight () throws Exception {
		HitRunAndroid activity = launch();
		View game = Phone.find(activity.getWindow().getDecorView(), GLSurfaceView.class);
		// The default screen is 800x480 pixels, and the game view fills it.
		assertEquals(800, game.getWidth());
		assertEquals(480, game.getHeight());
		View banner = banner();
		assertFalse(banner.isShown());
		int[] at = new int[2];
		banner.getLocationOnScreen(at);
		// The banner's top is at 0 and its right edge at 800, so it sits at the top right while
		// hidden.
		assertEquals(0, at[1]);
		assertEquals(800, at[0] + banner.getWidth());
	}

	@Test
	public void firstRunShowsHelpThenTheTitleMenuWithMusic () throws Exception {
		launch();
		toTitle();
		assertTrue(Phone.musicOn());
	}

	@Test
	public void settingsSilenceTheMusicAndTheSounds () throws Exception {
		launch();
		toTitle();
		tap(Loc.Title.SettingsButtonRectTouch);
		// Title step 3 is the settings screen.
		await(() -> step(1, 3));
		Music music = AudioLibrary.GetMusic("bgm.mp3", false);
		// Turning music off sets the flag but leaves the music playing at volume 0. A second tap
		// brings the volume back to 1.
		tap(Loc.Title.Settings.MusicButtonRectTouch);
		assertTrue(Global.Option.MusicDisabled);
		assertTrue(music.isPlaying());
		assertEquals(0f, music.getVolume(), 0f);
		tap(Loc.Title.Settings.MusicButtonRectTouch);
		assertEquals(1f, music.getVolume(), 0f);
		tap(Loc.Title.Settings.SoundButtonRectTouch);
		assertTrue(Global.Option.SoundDisabled);
		tap(Loc.Title.Settings.BackButtonRectTouch);
		await(() -> step(1, 1));
		// The counter is registered under the game's key before the game loads its own start
		// sound, so the game plays the counter. With sounds off, reaching step 30 must leave it at
		// zero.
		AtomicInteger starts = countPlays("game/start.mp3");
		tap(Loc.Title.StartButtonRectTouch);
		await(() -> step(2, 30));
		assertEquals(0, starts.get());
	}

	@Test
	public void backKeyOpensTheExitDialogAndCancelReturnsToTheMenu () throws Exception {
		launch();
		toTitle();
		Phone.back(controller.get());
		// The Back key opens the exit dialog at title step 5, and Cancel returns to the menu at
		// step 1.
		await(() -> step(1, 5));
		tap(Loc.Title.CancelRectTouch);
		await(() -> step(1, 1));
	}

	@Test
	public void startShowsTheBannerThenReadyStartAndTheTwoTapsOfTheHit () throws Exception {
		launch();
		toTitle();
		AtomicInteger starts = countPlays("game/start.mp3");
		tap(Loc.Title.StartButtonRectTouch);
		// Starting shows the banner, then the game passes steps 10 and 20 (Ready and Start) to
		// step 30, the hit.
		await(() -> banner().isShown());
		await(() -> step(2, 10));
		await(() -> step(2, 20));
		await(() -> step(2, 30));
		assertEquals(1, starts.get());
		// The first tap fixes the direction, so IsDirection turns false and power swings. The
		// second tap ends the hit in step 40 with the angle unchanged.
		Phone.tap(controller.get(), 400, 240);
		assertFalse(GameLogic.Game.Hit.IsDirection);
		float angle = GameLogic.Game.Hit.CurrentDirectionAngle;
		Phone.tap(controller.get(), 400, 240);
		assertEquals(40, Global.GameStep.Game);
		assertEquals(angle, GameLogic.Game.Hit.CurrentDirectionAngle, 0f);
	}

	@Test
	public void weakHitMissesThenPlayAgainAndBack () throws Exception {
		launch();
		toTitle();
		tap(Loc.Title.StartButtonRectTouch);
		await(() -> step(2, 30));
		Phone.tap(controller.get(), 400, 240);
		// Tapping while power is below 0.1 gives a weak hit that misses: step 45, then step 47
		// with its Again and Back buttons.
		await(() -> GameLogic.Game.Hit.CurrentPower < 0.1f);
		Phone.tap(controller.get(), 400, 240);
		await(() -> step(2, 45));
		await(() -> step(2, 47));
		tap(Loc.Game.Hit.AgainRectTouch);
		await(() -> step(2, 10));
		Phone.tap(controller.get(), 400, 240);
		await(() -> step(2, 30));
		Phone.tap(controller.get(), 400, 240);
		await(() -> GameLogic.Game.Hit.CurrentPower < 0.1f);
		Phone.tap(controller.get(), 400, 240);
		await(() -> step(2, 47));
		// Back from a missed hit returns to the title menu.
		tap(Loc.Game.Hit.BackRectTouch);
		await(() -> step(1, 1));
	}

	@Test
	public void rightRoundsGrowAndSpeedUpAndAWrongArrowEndsTheFlight () throws Exception {
		launch();
		toTitle();
		tap(Loc.Title.StartButtonRectTouch);
		hitStrongly();
		// These are the expected values after each of two correct rounds, starting from the 3
		// arrows and 5000 ms that Launched restores. The first round keeps 3 arrows and the second
		// makes 4, while the time falls 150 ms per round.
		int[] lengths = {3, 4};
		int[] times = {4850, 4700};
		for (int round = 0; round < 2; round++) {
			// Taps the round's arrows in the order given in CurrentInputArrow.
			for (int i = 0; i < GameLogic.Game.Flying.CurrentInputLength; i++)
				tapArrow(GameLogic.Game.Flying.CurrentInputArrow[i]);
			// Step 70 follows a correct round, and step 60 takes the next round's input.
			await(() -> step(2, 70));
			await(() -> step(2, 60));
			assertEquals(lengths[round], GameLogic.Game.Flying.CurrentInputLength);
			assertEquals(times[round], GameLogic.Game.Flying.CurrentInputTime);
		}
		// (first+1)%4 is always a different arrow of the four, so it is wrong. The flight then
		// runs through steps 80 and 90 to the result at 100.
		tapArrow((GameLogic.Game.Flying.CurrentInputArrow[0] + 1) % 4);
		await(() -> step(2, 80));
		await(() -> step(2, 90));
		await(() -> step(2, 100));
		assertTrue(GameLogic.Game.Distance > 0);
	}

	@Test
	public void resultPlayAgainResetsDistanceAndRoundsAndBackReturnsToTheTitle () throws Exception {
		launch();
		toTitle();
		tap(Loc.Title.StartButtonRectTouch);
		toResult();
		// Values away from the defaults make Again's reset visible: back to distance 0, 3 arrows
		// and 5000 ms.
		GameLogic.Game.Flying.CurrentInputLength = 5;
		GameLogic.Game.Flying.CurrentInputTime = 4000;
		tap(Loc.Game.GameOver.AgainRectTouch);
		await(() -> step(2, 10));
		assertEquals(0f, GameLogic.Game.Distance, 0f);
		assertEquals(3, GameLogic.Game.Flying.CurrentInputLength);
		assertEquals(5000, GameLogic.Game.Flying.CurrentInputTime);
		toResult();
		// The result screen shows the banner, and Back to the title hides it again.
		assertTrue(banner().isShown());
		tap(Loc.Game.GameOver.BackRectTouch);
		await(() -> step(1, 1));
		await(() -> !banner().isShown());
	}

	@Test
	public void pauseSavesAFinishedGameAndItsSettingsButNotAGameInProgress () throws Exception {
		launch();
		toTitle();
		tap(Loc.Title.SettingsButtonRectTouch);
		await(() -> step(1, 3));
		// Sound is turned off so the restore of settings can be checked.
		tap(Loc.Title.Settings.SoundButtonRectTouch);
		tap(Loc.Title.Settings.BackButtonRectTouch);
		tap(Loc.Title.StartButtonRectTouch);
		toResult();
		float distance = GameLogic.Game.Distance;
		controller.pause();
		// libGDX lets pause return before the game's thread has saved
		Phone.pass(500);
		// Clearing these in memory means only the saved preferences can bring them back on resume.
		Global.Option.SoundDisabled = false;
		GameLogic.Game.Distance = 0;
		controller.resume();
		// Resuming a saved result passes through game step 0 on its way back to the result at step
		// 100.
		await(() -> step(2, 0));
		await(() -> step(2, 100));
		assertEquals(distance, GameLogic.Game.Distance, 0f);
		assertTrue(Global.Option.SoundDisabled);
		// a new round after the restored result, not the result again
		tap(Loc.Game.GameOver.BackRectTouch);
		await(() -> step(1, 1));
		tap(Loc.Title.StartButtonRectTouch);
		hitStrongly();
		// Pausing mid-flight, at step 60, saves the game as the title, as DataTest shows, so
		// resuming lands on the title at steps 0 then 1.
		controller.pause();
		controller.resume();
		await(() -> step(1, 0));
		await(() -> step(1, 1));
		// the flight left is dropped as Back drops it: no banner, and the next game starts at 0
		await(() -> !banner().isShown());
		tap(Loc.Title.StartButtonRectTouch);
		await(() -> step(2, 10));
		assertEquals(0f, GameLogic.Game.Distance, 0f);
	}

	@Test
	@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
	public void wideScreenIsScaledCentredAndEdgedWithBlack () throws Exception {
		launch();
		// For 1280x720: 720/480 gives scale 1.5, 800*1.5 is 1200 wide, the left margin is
		// (1280-1200)/2 = 40, and the right edge is 1240.
		assertEquals(1.5f, Global.CurrentScale.x, 0f);
		assertEquals(1.5f, Global.CurrentScale.y, 0f);
		assertEquals(40f, Global.OffsetXLeft, 0f);
		assertEquals(1240f, Global.OffsetXRight, 0f);
		assertNotNull(Global.BlackEdge);
		RecordingBatch batch = new RecordingBatch();
		// The batch is swapped and later read on the game's thread, where the frames draw. 100 ms
		// lets some frames record.
		onGameThread(() -> Drawing.batch = HitRunGame.Batch = batch);
		Phone.pass(100);
		List<Object> drawn = new ArrayList<Object>();
		List<Float> xs = new ArrayList<Float>();
		onGameThread(() -> {
			drawn.addAll(batch.textures);
			xs.addAll(batch.xs);
		});
		assertTrue(drawn.contains(Global.BlackEdge));
		int first = drawn.indexOf(Global.BlackEdge);
		int last = drawn.lastIndexOf(Global.BlackEdge);
		// The first black edge covers the left margin from x 0, and the last starts at x 1240 on
		// the right.
		assertEquals(0f, xs.get(first), 0f);
		assertEquals(1240f, xs.get(last), 0f);
		// drawn last, over everything else of the frame
		assertEquals(drawn.size() - 1, last);
		toTitle();
		// inside the Start button only as scaled and centred
		Phone.tap(controller.get(), 500, 620);
		await(() -> Global.GameStage == 2);
	}
}
