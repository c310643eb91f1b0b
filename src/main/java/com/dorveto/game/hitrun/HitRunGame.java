/*
 * Connects libGDX's lifecycle callbacks to the game's logic and drawing. create and resume both
 * run Global.Initialization and then Data.Load; pause stops the music and saves; dispose saves and
 * releases graphics. Each frame, render first calls update, which runs the handler for the current
 * Global.GameStage and step, then clears the screen and draws the matching screen within one Batch
 * begin/end. A registered listener receives requests from the game, such as showing or hiding the
 * ad view.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureAtlasLibrary;
import com.dorveto.game.library.media.TextureLibrary;

public class HitRunGame implements ApplicationListener {
	public static SpriteBatch Batch = null;
	public static HitRunGame GameInstance = null;
	public AndroidEventListener Listener = null;

	/**
	 * Only one listener is kept; a null argument leaves the current one in place.
	 */
	public void AddAndroidEventListener(AndroidEventListener listener) {
		if (listener != null) {
			Listener = listener;
		}
	}

	public void AndroidEvent(AndroidEventArgs e) {
		// Without a registered listener the event is dropped.
		if (Listener != null) {
			Listener.EventTriggered(e);
		}
	}

	public void ShowAdView() {
		// Built with the static GameInstance that Global.Initialization sets, not this; the two ad
		// calls differ only in EventCode.
		AndroidEventArgs e = new AndroidEventArgs(GameInstance);
		e.EventCode = Enums.EventCode.ShowView;
		AndroidEvent(e);
	}

	public void HideAdView() {
		AndroidEventArgs e = new AndroidEventArgs(GameInstance);
		e.EventCode = Enums.EventCode.HideView;
		AndroidEvent(e);
	}

	@Override
	public void create() {
		// Initialization must run first: it creates the Batch that render begins and ends.
		Global.Initialization(this, true);
		Data.Load();
	}

	/**
	 * Scale, offsets and the black edge are computed only in create and resume, so a size change
	 * while running is not picked up.
	 */
	@Override
	public void resize(int width, int height) {
		// Do nothing
	}

	@Override
	public void resume() {
		// Repeats the full setup, building a new Batch, scale and black-edge texture, and calls
		// AddMusic for the background music again before Data.Load.
		Global.Initialization(this, false);
		Data.Load();
	}

	@Override
	public void render() {
		// Logic runs before drawing, so a step change made in update is drawn in the same frame;
		// only the color buffer is cleared.
		update();
		// Prepare to paint
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		Batch.begin();
		// Do paint
		switch (Global.GameStage) {
		// Title
		case Enums.GameStage.Title:
			switch (Global.GameStep.Title) {
			// Loading
			case Enums.GameStep.Title.Loading:
				Drawing.DrawLoading();
				break;
			// Title
			case Enums.GameStep.Title.Normal:
				Drawing.Title.DrawBackground();
				Drawing.Title.DrawStartButton();
				Drawing.Title.DrawSettingsButton();
				Drawing.Title.DrawHelpButton();
				break;
			// Help
			case Enums.GameStep.Title.Help:
				Drawing.Title.DrawHelpBackground();
				Drawing.Title.DrawHelpContent();
				break;
			// Settings
			case Enums.GameStep.Title.Settings:
				Drawing.Title.DrawSettingsBackground();
				Drawing.Title.DrawSettingsMusicButton();
				Drawing.Title.DrawSettingsSoundButton();
				Drawing.Title.DrawSettingsBackButton();
				break;
			// Exit
			case Enums.GameStep.Title.Exit:
				Drawing.Title.DrawBackground();
				Drawing.Title.DrawStartButton();
				Drawing.Title.DrawSettingsButton();
				Drawing.Title.DrawHelpButton();
				Drawing.Title.DrawExitFrame();
				Drawing.Title.DrawOKButton();
				Drawing.Title.DrawCancelButton();
				break;
			}
			break;
		// Game
		case Enums.GameStage.Game:
			switch (Global.GameStep.Game) {
			// Game loading
			case Enums.GameStep.Game.Loading:
				Drawing.DrawLoading();
				break;
			// Game init
			case Enums.GameStep.Game.Ready:
			// Ready and Start share one screen; they differ only in update.
			case Enums.GameStep.Game.Start:
				Drawing.Game.Ready.DrawBackground();
				Drawing.Game.Ready.DrawMushroom();

				Drawing.Game.DrawAnimations();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Power meter run or stop
			case Enums.GameStep.Game.Hit:
			case Enums.GameStep.Game.HitAnimation:
				Drawing.Game.Ready.DrawBackground();
				Drawing.Game.Ready.DrawMushroom();

				Drawing.Game.DrawAnimations();

				// Once IsDirection is set the power meter is hidden, while the direction arrow and
				// frame remain.
				if (!GameLogic.Game.Hit.IsDirection) {
					Drawing.Game.Hit.DrawPowerMeter();
				}
				Drawing.Game.Hit.DrawDirectionArrow();
				Drawing.Game.Hit.DrawMeterFrame();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Hit failed
			case Enums.GameStep.Game.HitFailed:
				Drawing.Game.Ready.DrawBackground();
				Drawing.Game.Ready.DrawMushroom();

				Drawing.Game.DrawAnimations();

				if (!GameLogic.Game.Hit.IsDirection) {
					Drawing.Game.Hit.DrawPowerMeter();
				}
				Drawing.Game.Hit.DrawDirectionArrow();
				Drawing.Game.Hit.DrawMeterFrame();

				Drawing.Game.Hit.DrawFailed();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Wait for input to hit again
			case Enums.GameStep.Game.HitAgain:
				Drawing.Game.Ready.DrawBackground();
				Drawing.Game.Ready.DrawMushroom();

				Drawing.Game.DrawAnimations();

				if (!GameLogic.Game.Hit.IsDirection) {
					Drawing.Game.Hit.DrawPowerMeter();
				}
				Drawing.Game.Hit.DrawDirectionArrow();
				Drawing.Game.Hit.DrawMeterFrame();

				Drawing.Game.Hit.DrawFailed();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();

				Drawing.Game.Hit.DrawBackButton();
				Drawing.Game.Hit.DrawPlayAgainButton();
				break;
			// Flying
			case Enums.GameStep.Game.Flying:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Arrow key: Wait
			case Enums.GameStep.Game.Inputting:
				// Only Inputting and Incorrect show the time remaining; Correct keeps the panel
				// and arrows without it, and CorrectAnimation drops the panel.
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.Flying.DrawPanel();
				Drawing.Game.Flying.DrawTimeRemaining();
				Drawing.Game.Flying.DrawDisplayArrows();
				Drawing.Game.Flying.DrawTouchArrows(); // Up Down Left Right

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Arrow key: Correct
			case Enums.GameStep.Game.Correct:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.Flying.DrawPanel();
				Drawing.Game.Flying.DrawDisplayArrows();
				Drawing.Game.Flying.DrawTouchArrows();
				Drawing.Game.Flying.DrawCorrect();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Arrow key: Correct animation
			case Enums.GameStep.Game.CorrectAnimation:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Arrow Key: Incorrect
			case Enums.GameStep.Game.Incorrect:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.Flying.DrawPanel();
				Drawing.Game.Flying.DrawTimeRemaining();
				Drawing.Game.Flying.DrawDisplayArrows();
				Drawing.Game.Flying.DrawTouchArrows();
				Drawing.Game.Flying.DrawIncorrect();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Falling
			case Enums.GameStep.Game.Ending:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.DrawDistance();
				Drawing.Game.DrawDistanceText();
				Drawing.Game.DrawM();
				break;
			// Result
			case Enums.GameStep.Game.GameOver:
				Drawing.Game.Flying.DrawBackground();

				Drawing.Game.DrawAnimations();

				Drawing.Game.GameOver.DrawResultFrame();
				Drawing.Game.GameOver.DrawBackButton();
				Drawing.Game.GameOver.DrawPlayAgainButton();
				Drawing.Game.GameOver.DrawResultScore();
				break;
			}
			break;
		}
		// Drawn last, still inside the batch, so the bars cover anything drawn past the content
		// area.
		Drawing.DrawBlackEdge();
		Batch.end();
	}

	public void update() {
		switch (Global.GameStage) {
		// Update Logo
		case Enums.GameStage.Logo:
			GameLogic.Logo.ShowLogo();
			break;
		// Update Title
		case Enums.GameStage.Title:
			switch (Global.GameStep.Title) {
			case Enums.GameStep.Title.Loading:
				GameLogic.Title.Loading();
				break;
			case Enums.GameStep.Title.Normal:
				GameLogic.Title.DetectInput();
				break;
			case Enums.GameStep.Title.Help:
				GameLogic.Title.DetectHelpInput();
				break;
			case Enums.GameStep.Title.Settings:
				GameLogic.Title.DetectSettingsInput();
				break;
			case Enums.GameStep.Title.Exit:
				GameLogic.Title.DetectExitInput();
				break;
			}
			break;
		// Update Game
		case Enums.GameStage.Game:
			switch (Global.GameStep.Game) {
			// Game loading
			case Enums.GameStep.Game.Loading:
				GameLogic.Game.Loading();
				break;
			// Game init
			case Enums.GameStep.Game.Ready:
				GameLogic.Game.Ready();
				break;
			// Going to start
			case Enums.GameStep.Game.Start:
				GameLogic.Game.Start();
				break;
			// Power metering
			case Enums.GameStep.Game.Hit:
				// The hit status is advanced before input is read, so a tap acts on this frame's
				// status.
				GameLogic.Game.Hit.ChangeHitStatus();
				GameLogic.Game.Hit.DetectHitInput();
				break;
			// After Hit
			case Enums.GameStep.Game.HitAnimation:
				GameLogic.Game.Hit.HitAnimation();
				break;
			// Hit Failed
			case Enums.GameStep.Game.HitFailed:
				GameLogic.Game.Hit.HitFailed();
				break;
			// Wait for input to hit again
			case Enums.GameStep.Game.HitAgain:
				GameLogic.Game.Hit.DetectHitAgainInput();
				break;
			// Flying
			case Enums.GameStep.Game.Flying:
				GameLogic.Game.Flying.Fly(); // Keep Flying
				GameLogic.Game.Flying.WaitForInput(); // Detect Input
				break;
			// Input for arrow
			case Enums.GameStep.Game.Inputting:
				GameLogic.Game.Flying.Fly(); // Keep Flying
				GameLogic.Game.Flying.DetectArrowInput(); // Detect Input
				break;
			// Arrow key: Correct
			case Enums.GameStep.Game.Correct:
				GameLogic.Game.Flying.Fly(); // Keep Flying
				GameLogic.Game.Flying.CorrectWait();
				break;
			// Arrow key: Correct animation
			case Enums.GameStep.Game.CorrectAnimation:
				GameLogic.Game.Flying.Fly(); // Keep Flying
				GameLogic.Game.Flying.CorrectAnimation();
				break;
			// Arrow Key: Incorrect
			case Enums.GameStep.Game.Incorrect:
				// Unlike Flying, Inputting, Correct and CorrectAnimation, this step does not call
				// Fly.
				GameLogic.Game.Flying.IncorrectWait();
				break;
			// Falling
			case Enums.GameStep.Game.Ending:
				GameLogic.Game.Flying.Ending();
				break;
			// Result
			case Enums.GameStep.Game.GameOver:
				GameLogic.Game.GameOver.DetectInput();
				break;
			}
			break;
		}
	}

	@Override
	public void pause() {
		AudioLibrary.StopMusic("bgm.mp3");
		Data.Save();
	}

	@Override
	public void dispose() {
		// create does not reset GameStage itself, so it is set back to Logo here, before saving,
		// for a later start to begin at the logo.
		Global.GameStage = Enums.GameStage.Logo;
		Data.Save();
		// The batch and the loaded textures and atlases go with the app; a later create loads them again.
		Batch.dispose();
		TextureLibrary.Clear();
		TextureAtlasLibrary.Clear();
	}
}
