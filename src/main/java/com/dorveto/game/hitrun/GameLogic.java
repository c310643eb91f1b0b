/*
 * Runs the game's per-frame logic as a state machine: each handler is meant to be called once per
 * frame for the current Global.GameStage and Global.GameStep value, and it moves the game on by
 * assigning a new step. Logo fades in and hands off to Title, which covers loading, help, the main
 * menu, exit confirmation and settings. Game runs loading, a ready/start lead-in, a two-tap hit,
 * the flight with timed arrow sequences, and the game-over menu. Everything is static, so the
 * nested classes share fields directly; GameOver, for instance, resets Hit and Flying state.
 * Timing uses named HighResTimer slots or Global.Wait, and a button fires only when its touch both
 * starts and ends inside its rectangle.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.dorveto.game.library.animation.AnimationManager;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.system.HighResTimer;
import com.dorveto.game.library.system.TouchTracker;

public class GameLogic
{
    /**
     * Fades the logo in from the Wait timer slot, holds it, then hands control to the title
     * screen.
     */
    public static class Logo
    {
        /**
         * Logo alpha in the range 0 to 1; ShowLogo clamps it with Math.min so it never goes above
         * 1.
         */
        public static float Opacity = 0f;

        public static void ShowLogo()
        {
            // Start is called on every frame, so the fade depends on a repeated Start with false
            // leaving the running slot's elapsed time in place.
            HighResTimer.Start(Constant.Timer.Wait, false);

            final int elapsedMilliSecond = Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.Wait));

            // Fade progress is elapsed time over FadeInTime. For example, with a FadeInTime of
            // 1000, 500 ms gives 0.5 and 1500 ms gives 1.5, which is clamped to 1.
            Opacity = Math.min((float)elapsedMilliSecond / Constant.Logo.FadeInTime, 1.0f);

            // TotalTime covers the fade and the hold that follows it. The slot is stopped before
            // the stage changes so it is not left running once the logo is gone.
            if (elapsedMilliSecond > Constant.Logo.TotalTime)
            {
                HighResTimer.Stop(Constant.Timer.Wait);

                Global.GameStage = Enums.GameStage.Title;
                Global.GameStep.Title = Enums.GameStep.Title.Loading;
            }
        }
    }

    /**
     * Handles input and step changes for the title screen. The public *Pressed flags report which
     * button is being held, so it can be drawn as pressed.
     */
    public static class Title
    {
        /**
         * Each of these flags is true only while a finger is down over a button and the same
         * gesture started on that button; otherwise it is reset to false every frame.
         */
        public static boolean StartGamePressed = false;
        public static boolean SettingsPressed = false;
        public static boolean HelpPressed = false;
        public static boolean BackPressed = false;
        public static boolean OKPressed = false;
        public static boolean CancelPressed = false;

        /**
         * Where the current gesture first touched down, or null when no gesture is in progress.
         * DetectInput, DetectExitInput and DetectSettingsInput share this field, so a gesture that
         * crosses a step change carries its start point with it.
         */
        private static Vector2 _firstTouchPoint = null;

        /**
         * Does nothing until Global.Wait reports that WaitForRefresh has passed, and only then
         * loads the title resources.
         */
        public static void Loading()
        {
            if (Global.Wait(Constant.Global.WaitForRefresh))
            {
                Resource.Title.Load();

                // On a first run with no saved data, help is shown first and HasSavedData is set,
                // so later title loads in the same session go straight to the menu.
                if (Global.HasSavedData)
                {
                    Global.GameStep.Title = Enums.GameStep.Title.Normal;
                }
                else
                {
                    Global.GameStep.Title = Enums.GameStep.Title.Help;

                    Global.HasSavedData = true;
                }

                // Music is started on every title load, including a return from the game.
                AudioLibrary.PlayMusic("bgm.mp3");
            }
        }

        /**
         * Any completed release, wherever it lands, closes help and returns to the menu.
         */
        public static void DetectHelpInput()
        {
            TouchTracker.StartTracking();

            if (TouchTracker.IsReleased())
            {
                TouchTracker.StopTracking();

                Global.GameStep.Title = Enums.GameStep.Title.Normal;
            }

            TouchTracker.UpdateTrackingState();
        }

        public static void DetectInput()
        {
            // BACK is the Android back key and ESCAPE is its desktop counterpart. isKeyPressed
            // reports whether the key is held, so this branch keeps firing while the key stays
            // down.
            if (Gdx.input.isKeyPressed(Input.Keys.BACK) || Gdx.input.isKeyPressed(Input.Keys.ESCAPE))
            {
                Global.GameStep.Title = Enums.GameStep.Title.Exit;
            }
            else
            {
                TouchTracker.StartTracking();

                // A new gesture only records where it started; buttons are resolved later, on
                // release.
                if (TouchTracker.IsFirstTouched())
                {
                    _firstTouchPoint = TouchTracker.GetLastTrackedTouchPoint();
                }
                else if (TouchTracker.IsReleased())
                {
                    final Vector2 touchPoint = TouchTracker.GetLastTrackedTouchPoint();

                    // Both the release point and the touch-down point must lie in the same
                    // rectangle. A press that starts on Help and is dragged onto Start matches
                    // neither button, so nothing happens.
                    if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.HelpButtonRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.HelpButtonRectTouch))
                    {
                        TouchTracker.StopTracking();

                        Global.GameStep.Title = Enums.GameStep.Title.Help;
                    }
                    else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.SettingsButtonRectTouch) &&
                             Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.SettingsButtonRectTouch))
                    {
                        TouchTracker.StopTracking();

                        Global.GameStep.Title = Enums.GameStep.Title.Settings;

                        // The ad is hidden on the way to settings and to the game; Game.Loading
                        // shows it again.
                        HitRunGame.GameInstance.HideAdView();
                    }
                    else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.StartButtonRectTouch) &&
                             Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.StartButtonRectTouch))
                    {
                        TouchTracker.StopTracking();

                        // Title resources are released before the stage changes; Game.Loading then
                        // loads the game's own resources.
                        Resource.Title.Release();

                        Global.GameStage = Enums.GameStage.Game;
                        Global.GameStep.Game = Enums.GameStep.Game.Loading;

                        HitRunGame.GameInstance.HideAdView();
                    }

                    // Cleared after every release, whether or not it hit a button, so the next
                    // gesture has to record a new start point.
                    _firstTouchPoint = null;
                }

                // Tracking state is updated after this frame's first-touch and release checks, on
                // every path through this branch.
                TouchTracker.UpdateTrackingState();

                // Highlighting reads the live Gdx pointer coordinates rather than TouchTracker's,
                // and only while a gesture that started in this handler is still in progress.
                if (Gdx.input.isTouched() && _firstTouchPoint != null)
                {
                    final Vector2 touchPoint = new Vector2(Gdx.input.getX(), Gdx.input.getY());

                    HelpPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.HelpButtonRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.HelpButtonRectTouch);

                    SettingsPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.SettingsButtonRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.SettingsButtonRectTouch);

                    StartGamePressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.StartButtonRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.StartButtonRectTouch);
                }
                else
                {
                    HelpPressed = false;
                    SettingsPressed = false;
                    StartGamePressed = false;
                }
            }
        }

        /**
         * Handles the exit confirmation: OK saves and ends the process, and Cancel goes back to
         * the menu.
         */
        public static void DetectExitInput()
        {
            TouchTracker.StartTracking();

            if (TouchTracker.IsFirstTouched())
            {
                _firstTouchPoint = TouchTracker.GetLastTrackedTouchPoint();
            }
            else if (TouchTracker.IsReleased())
            {
                final Vector2 touchPoint = TouchTracker.GetLastTrackedTouchPoint();

                if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.OKRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.OKRectTouch))
                {
                    TouchTracker.StopTracking();

                    Global.GameStage = Enums.GameStage.Logo;

                    // Data.Save has to come before System.exit, because System.exit ends the JVM
                    // and nothing after it runs.
                    Data.Save();

                    System.exit(0);
                }
                else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.CancelRectTouch) &&
                         Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.CancelRectTouch))
                {
                    TouchTracker.StopTracking();

                    Global.GameStep.Title = Enums.GameStep.Title.Normal;
                }

                _firstTouchPoint = null;
            }

            TouchTracker.UpdateTrackingState();

            if (Gdx.input.isTouched() && _firstTouchPoint != null)
            {
                final Vector2 touchPoint = new Vector2(Gdx.input.getX(), Gdx.input.getY());

                OKPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.OKRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.OKRectTouch);

                CancelPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.CancelRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.CancelRectTouch);
            }
            else
            {
                CancelPressed = false;
                OKPressed = false;
            }
        }

        /**
         * Like DetectHelpInput, any release returns to the menu. Unlike it, the tracking state is
         * updated only when no release was seen.
         */
        public static void DetectAboutInput()
        {
            TouchTracker.StartTracking();

            if (TouchTracker.IsReleased())
            {
                TouchTracker.StopTracking();

                Global.GameStep.Title = Enums.GameStep.Title.Normal;
            }
            else
            {
                TouchTracker.UpdateTrackingState();
            }
        }

        /**
         * Handles the settings screen: the music and sound toggles act on release, and Back
         * returns to the menu.
         */
        public static void DetectSettingsInput()
        {
            TouchTracker.StartTracking();

            if (TouchTracker.IsFirstTouched())
            {
                _firstTouchPoint = TouchTracker.GetLastTrackedTouchPoint();
            }
            else if (TouchTracker.IsReleased())
            {
                final Vector2 touchPoint = TouchTracker.GetLastTrackedTouchPoint();

                if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.Settings.MusicButtonRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.Settings.MusicButtonRectTouch))
                {
                    // Muting sets the bgm volume to 0 instead of stopping the music, so the track
                    // keeps its place and resumes at volume 1.
                    Global.Option.MusicDisabled = !Global.Option.MusicDisabled;

                    if (Global.Option.MusicDisabled)
                    {
                        AudioLibrary.GetMusic("bgm.mp3", true).setVolume(0F);
                    }
                    else
                    {
                        AudioLibrary.GetMusic("bgm.mp3", true).setVolume(1F);
                    }
                }

                // This is a separate if, not an else-if of the music check, so a release that
                // toggles music still goes through the sound and Back tests.
                if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.Settings.SoundButtonRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.Settings.SoundButtonRectTouch))
                {
                    Global.Option.SoundDisabled = !Global.Option.SoundDisabled;
                }
                else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.Settings.BackButtonRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.Settings.BackButtonRectTouch))
                {
                    TouchTracker.StopTracking();

                    Global.GameStep.Title = Enums.GameStep.Title.Normal;
                }

                _firstTouchPoint = null;
            }

            // Updated on every call, whether or not a release happened this frame.
            TouchTracker.UpdateTrackingState();

            // Only Back has a pressed highlight here; the toggles have no held-state flag.
            if (Gdx.input.isTouched() && _firstTouchPoint != null)
            {
                final Vector2 touchPoint = new Vector2(Gdx.input.getX(), Gdx.input.getY());

                BackPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Title.Settings.BackButtonRectTouch) &&
                    Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Title.Settings.BackButtonRectTouch);
            }
            else
            {
                BackPressed = false;
            }
        }
    }

    /**
     * Runs the play stage: loading, lead-in, hitting, flying and game over. Distance, Speed and
     * the three animation managers are shared by all of its nested classes.
     */
    public static class Game
    {
        /**
         * Distance flown so far, computed by Flying.Fly as elapsed seconds times Speed and set
         * back to 0 by GameOver.
         */
        public static float Distance = 0F;
        /**
         * Launch speed, set once per hit by Hit.CalcSpeed and then used as a constant rate by Fly.
         */
        public static float Speed = 0F;

        /**
         * Each manager holds one group of animations. Which IDs go into which manager decides what
         * each StopAll call clears.
         */
        public static AnimationManager AniMgrBack = null;
        public static AnimationManager AniMgrFront = null;
        public static AnimationManager AniMgrFrontMost = null;

        /**
         * Has to run before Loading or any later step, because those call Start and Stop on the
         * managers without checking for null.
         */
        public static void InitAnimationManagers()
        {
            AniMgrBack = new AnimationManager(HitRunGame.Batch);
            AniMgrBack.Add(Constant.Animation.Game.ID_BearStatic, AnimationLibrary.Get(Constant.Animation.Game.ID_BearStatic));
            AniMgrBack.Add(Constant.Animation.Game.ID_RabbitJump, AnimationLibrary.Get(Constant.Animation.Game.ID_RabbitJump));
            AniMgrBack.Add(Constant.Animation.Game.ID_BearSwing, AnimationLibrary.Get(Constant.Animation.Game.ID_BearSwing));
            AniMgrBack.Add(Constant.Animation.Game.ID_BearFailed, AnimationLibrary.Get(Constant.Animation.Game.ID_BearFailed));
            AniMgrBack.Add(Constant.Animation.Game.ID_RabbitCry, AnimationLibrary.Get(Constant.Animation.Game.ID_RabbitCry));
            AniMgrBack.Add(Constant.Animation.Game.ID_RabbitFlying, AnimationLibrary.Get(Constant.Animation.Game.ID_RabbitFlying));
            AniMgrBack.Add(Constant.Animation.Game.ID_RabbitImpact, AnimationLibrary.Get(Constant.Animation.Game.ID_RabbitImpact));

            AniMgrFront = new AnimationManager(HitRunGame.Batch);
            AniMgrFront.Add(Constant.Animation.Game.ID_TurtleRoll, AnimationLibrary.Get(Constant.Animation.Game.ID_TurtleRoll));
            AniMgrFront.Add(Constant.Animation.Game.ID_TurtleSpin, AnimationLibrary.Get(Constant.Animation.Game.ID_TurtleSpin));
            AniMgrFront.Add(Constant.Animation.Game.ID_TurtleFinal, AnimationLibrary.Get(Constant.Animation.Game.ID_TurtleFinal));

            AniMgrFrontMost = new AnimationManager(HitRunGame.Batch);
            AniMgrFrontMost.Add(Constant.Animation.Game.ID_Start, AnimationLibrary.Get(Constant.Animation.Game.ID_Start));
            AniMgrFrontMost.Add(Constant.Animation.Game.ID_ClickText, AnimationLibrary.Get(Constant.Animation.Game.ID_ClickText));
            AniMgrFrontMost.Add(Constant.Animation.Game.ID_Boom, AnimationLibrary.Get(Constant.Animation.Game.ID_Boom));
        }

        public static void Loading()
        {
            if (Global.Wait(Constant.Global.WaitForRefresh))
            {
                // Game resources are loaded only after the WaitForRefresh delay has passed.
                Resource.Game.Load(HitRunGame.Batch);

                HitRunGame.GameInstance.ShowAdView();

                // A resumed session goes straight to GameOver. IsResumed is then cleared so that
                // the next load starts a normal round.
                if (Global.IsResumed)
                {
                    Global.GameStep.Game = Enums.GameStep.Game.GameOver;

                    Global.IsResumed = false;
                }
                else
                {
                    Global.GameStep.Game = Enums.GameStep.Game.Ready;

                    // Starts the idle animations that a normal round opens with;
                    // DetectHitAgainInput and GameOver's Again restart the same three.
                    AniMgrBack.Start(Constant.Animation.Game.ID_RabbitJump);
                    AniMgrBack.Start(Constant.Animation.Game.ID_BearStatic);
                    AniMgrFront.Start(Constant.Animation.Game.ID_TurtleRoll);
                }
            }
        }

        public static void Ready()
        {
            // Ready waits ReadyWait and shows the start animation; Start then waits StartWait and
            // shows the tap prompt before hitting is allowed.
            if (Global.Wait(Constant.Game.ReadyWait))
            {
                Global.GameStep.Game = Enums.GameStep.Game.Start;

                AniMgrFrontMost.Start(Constant.Animation.Game.ID_Start);
            }
        }

        public static void Start()
        {
            if (Global.Wait(Constant.Game.StartWait))
            {
                Global.GameStep.Game = Enums.GameStep.Game.Hit;

                AniMgrFrontMost.Start(Constant.Animation.Game.ID_ClickText);
            }
        }

        /**
         * Runs the two-tap hit. The first touch fixes the direction angle, the second fixes the
         * power, and the result becomes Speed.
         */
        public static class Hit
        {
            /**
             * The power sweep and the direction sweep write to these two fields, and CalcSpeed
             * reads them.
             */
            public static float CurrentPower = Constant.Game.Hit.PowerMin;
            public static float CurrentDirectionAngle = 0f;

            /**
             * True while the angle sweeps and false while the power sweeps. Each way back to Ready
             * or to the title sets it to true again.
             */
            public static boolean IsDirection = true;
            /**
             * Chooses whether the sweep runs from 0 up to the maximum or back down. It flips
             * whenever a sweep finishes.
             */
            public static boolean IsDecreasing = false;

            public static boolean BackPressed = false;
            public static boolean AgainPressed = false;

            /**
             * Touch-down point for the hit-again buttons, kept apart from the title's and game
             * over's start points.
             */
            private static Vector2 _firstTouchPoint = null;

            // Sweeps the direction angle (or the power) up and down, one way every 330 ms
            public static void ChangeHitStatus()
            {
                // The ratio is elapsed time over the phase's change time, so it grows from 0
                // toward 1 during one sweep.
                float ratio;

                boolean directionCompleted = false;

                HighResTimer.Start(Constant.Timer.GameHit, false);
                int elapsedMilliSecond = Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.GameHit));

                if (IsDirection)
                    ratio = elapsedMilliSecond / Constant.Game.Hit.DirectionChangeTime;
                else
                    ratio = elapsedMilliSecond / Constant.Game.Hit.PowerChangeTime;

                // Once the full time has passed, the ratio is pinned at 1 and the sweep is marked
                // finished.
                if (ratio >= 1f)
                {
                    ratio = 1f;

                    directionCompleted = true;
                }

                if (IsDecreasing)
                {
                    // A falling sweep mirrors the ratio. At a quarter of the time, a rising sweep
                    // gives 0.25 and a falling one gives 0.75.
                    ratio = 1f - ratio;
                }

                if (IsDirection)
                {
                    // The angle is scaled into the range 0 to DirectionAngleMax.
                    CurrentDirectionAngle = ratio * Constant.Game.Hit.DirectionAngleMax;
                }
                else
                {
                    CurrentPower = ratio * 0.99999994f;
                }

                if (directionCompleted)
                {
                    // The slot is restarted with true to begin the next sweep, and the direction
                    // is reversed, which makes the value swing back and forth. The switch from
                    // angle to power does not restart the slot or change IsDecreasing, so the
                    // power sweep carries on from the running elapsed time.
                    HighResTimer.Start(Constant.Timer.GameHit, true);

                    IsDecreasing = !IsDecreasing;
                }
            }

            public static void DetectHitInput()
            {
                TouchTracker.StartTracking();

                // The lock happens on touch-down, not on release. While the angle is sweeping, the
                // first touch only switches to the power phase.
                if (TouchTracker.IsFirstTouched())
                {
                    if (!IsDirection)
                    {
                        // The second touch freezes the power by stopping the sweep timer, then
                        // starts the swing animation.
                        HighResTimer.Stop(Constant.Timer.GameHit);

                        TouchTracker.StopTracking();

                        Global.GameStep.Game = Enums.GameStep.Game.HitAnimation;

                        AniMgrBack.Stop(Constant.Animation.Game.ID_BearStatic);
                        AniMgrBack.Start(Constant.Animation.Game.ID_BearSwing);

                        AniMgrFrontMost.Stop(Constant.Animation.Game.ID_ClickText);

                        // Returns before UpdateTrackingState because tracking was just stopped.
                        return;
                    }
                    else
                    {
                        IsDirection = false;
                    }
                }

                TouchTracker.UpdateTrackingState();
            }

            public static void HitAnimation()
            {
                HighResTimer.Start(Constant.Timer.HitAnimation, false);

                // Speed is decided only after HitAnimationWait, once the swing has played.
                if (Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.HitAnimation)) >= Constant.Game.HitAnimationWait)
                {
                    HighResTimer.Stop(Constant.Timer.HitAnimation);

                    Speed = CalcSpeed();

                    // A speed below SpeedMin counts as a miss: the bear and rabbit switch to their
                    // fail animations, and the flight never starts.
                    if (Speed < Constant.Game.SpeedMin)
                    {
                        Global.GameStep.Game = Enums.GameStep.Game.HitFailed;

                        AniMgrBack.Stop(Constant.Animation.Game.ID_BearStatic);
                        AniMgrBack.Start(Constant.Animation.Game.ID_BearFailed);

                        AniMgrBack.Stop(Constant.Animation.Game.ID_RabbitJump);
                        AniMgrBack.Start(Constant.Animation.Game.ID_RabbitCry);

                        AudioLibrary.PlaySound("game/miss.mp3");
                    }
                    else
                    {
                        Global.GameStep.Game = Enums.GameStep.Game.Flying;

                        // A good hit clears all three managers before the flight animations start,
                        // so no leftover from the lead-in stays on screen.
                        AniMgrBack.StopAll();
                        AniMgrBack.Start(Constant.Animation.Game.ID_RabbitFlying);

                        AniMgrFront.StopAll();
                        AniMgrFront.Start(Constant.Animation.Game.ID_TurtleSpin);

                        AniMgrFrontMost.StopAll();

                        AudioLibrary.PlaySound("game/hit.mp3");
                    }
                }
            }

            public static void HitFailed()
            {
                HighResTimer.Start(Constant.Timer.HitFailed, false);

                // After HitFailedWait the Again and Back choices are offered, and the lose sound
                // plays once as the step changes.
                if (Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.HitFailed)) >= Constant.Game.HitFailedWait)
                {
                    HighResTimer.Stop(Constant.Timer.HitFailed);

                    Global.GameStep.Game = Enums.GameStep.Game.HitAgain;

                    AudioLibrary.PlaySound("game/lose.mp3");
                }
            }

            /**
             * Handles the choices after a miss. Again restarts the lead-in in the Game stage, and
             * Back returns to the title.
             */
            public static void DetectHitAgainInput()
            {
                TouchTracker.StartTracking();

                if (TouchTracker.IsFirstTouched())
                {
                    _firstTouchPoint = TouchTracker.GetLastTrackedTouchPoint();
                }
                else if (TouchTracker.IsReleased())
                {
                    final Vector2 touchPoint = TouchTracker.GetLastTrackedTouchPoint();

                    if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.Hit.AgainRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.Hit.AgainRectTouch))
                    {
                        TouchTracker.StopTracking();

                        // Again skips Loading and goes straight to Ready with the idle animations
                        // restarted. IsDirection is reset so the next hit starts with the angle.
                        Global.GameStep.Game = Enums.GameStep.Game.Ready;

                        AniMgrBack.StopAll();
                        AniMgrFront.StopAll();
                        AniMgrFrontMost.StopAll();

                        AniMgrBack.Start(Constant.Animation.Game.ID_RabbitJump);
                        AniMgrBack.Start(Constant.Animation.Game.ID_BearStatic);
                        AniMgrFront.Start(Constant.Animation.Game.ID_TurtleRoll);

                        IsDirection = true;

                        return;
                    }
                    else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.Hit.BackRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.Hit.BackRectTouch))
                    {
                        TouchTracker.StopTracking();

                        Global.GameStage = Enums.GameStage.Title;
                        Global.GameStep.Title = Enums.GameStep.Title.Loading;

                        IsDirection = true;

                        return;
                    }
                    else
                    {
                        // Only an unmatched release clears the start point here; the two matched
                        // branches return before reaching it.
                        _firstTouchPoint = null;
                    }
                }

                TouchTracker.UpdateTrackingState();

                if (Gdx.input.isTouched() && _firstTouchPoint != null)
                {
                    final Vector2 touchPoint = new Vector2(Gdx.input.getX(), Gdx.input.getY());

                    BackPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.Hit.BackRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.Hit.BackRectTouch);

                    AgainPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.Hit.AgainRectTouch) &&
                        Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.Hit.AgainRectTouch);
                }
                else
                {
                    BackPressed = false;
                    AgainPressed = false;
                }
            }

            // Best at a 45 degree angle and full power
            private static float CalcSpeed()
            {
                // The angle factor falls in a straight line with the distance from 45. With a
                // DirectionAngleMax of 90, for example, an angle of 0 or 90 keeps half the speed.
                // An angle of 45 with CurrentPower at PowerMax gives SpeedMax.
                return Constant.Game.SpeedMax * ((1f - (Math.abs(45f - CurrentDirectionAngle) / Constant.Game.Hit.DirectionAngleMax)) * CurrentPower / Constant.Game.Hit.PowerMax);
            }
        }

            /**
             * Runs the flight: the background scrolls with distance, and the player repeats random
             * arrow sequences that get longer and are timed more tightly after each success, until
             * a miss or a timeout.
             */
            public static class Flying
            {
                /**
                 * Number of arrows in the current sequence. It starts at InputLengthMin and grows
                 * during the run.
                 */
                public static int CurrentInputLength = Constant.Game.InputLengthMin;
                /**
                 * Successes counted since the last length increase.
                 */
                public static int CurrentInputLengthGrowth = 0;
                /**
                 * Sized for InputLengthMax, so only the first CurrentInputLength entries are used.
                 * Values 0 to 3 index ArrowPressed and the arrow rectangles.
                 */
                public static int[] CurrentInputArrow = new int[Constant.Game.InputLengthMax];
                public static int CurrentInputPosition = 0;
                /**
                 * Milliseconds allowed for the whole sequence. It shrinks by InputTimeSub after
                 * each success.
                 */
                public static int CurrentInputTime = Constant.Game.InputTimeMax;

                public static boolean[] ArrowPressed = new boolean[4];
                /**
                 * Arrow chosen by the last DetectArrowInput call, or -1 when no arrow was touched.
                 */
                public static int LastPressedArrow = -1;

                public static int CurrentElapsedTime = 0;
                public static int CurrentRemainingTime = 0;

                /**
                 * Edge detector: a press counts only when this is true, and it becomes true again
                 * only when no arrow is touched at all, so holding a finger down does not repeat
                 * input.
                 */
                public static boolean IsReleased = true;

                public static float CurrentBackgroundPosition = 0f;

                public static void Fly()
                {
                    HighResTimer.Start(Constant.Timer.BackgroundFlying, false);

                    final int elapsedMilliSecond = Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.BackgroundFlying));

                    // Distance is elapsed seconds times Speed. For example, 2500 ms at a Speed of
                    // 8 gives 20.
                    Distance = (elapsedMilliSecond / 1000f) * Speed;
                    // Takes one minus the fractional part of Distance over MeterPerBackground, so
                    // the value stays above 0 and at most 1. For example, 23 over 10 is 2.3, the
                    // fraction is 0.3, and the result is 0.7.
                    CurrentBackgroundPosition = 1.0f - (Distance / Constant.Game.MeterPerBackground - (int)(Distance / Constant.Game.MeterPerBackground));
                }

                public static void WaitForInput()
                {
                    HighResTimer.Start(Constant.Timer.InputInterval, false);

                    int elapsedTime = Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.InputInterval));

                    // After InputInterval the sequence opens. The input-time slot is restarted
                    // with true so the player's time is counted from now, and new arrows are
                    // generated.
                    if (elapsedTime >= Constant.Game.InputInterval)
                    {
                        HighResTimer.Stop(Constant.Timer.InputInterval);

                        HighResTimer.Start(Constant.Timer.InputTime, true);

                        Global.GameStep.Game = Enums.GameStep.Game.Inputting;

                        GenerateInputArrows();
                    }
                }

                public static void DetectArrowInput()
                {
                    // The remaining time is stored for display as well as for the timeout test
                    // below.
                    CurrentElapsedTime = Global.NanoToMilli(HighResTimer.GetElapsedTime(Constant.Timer.InputTime));
                    CurrentRemainingTime = CurrentInputTime - CurrentElapsedTime;

                    if (CurrentElapsedTime < CurrentInputTime)
                    {
                        LastPressedArrow = -1;

                        // Pointers are scanned from 3 down to 0, so when several fingers are on
                        // arrows, the lowest pointer index sets LastPressedArrow last and wins.
                        for (int i = 3; i >= 0; i--)
                        {
                            if (Gdx.input.isTouched(i))
                            {
                                final int x = Gdx.input.getX(i);
                                final int y = Gdx.input.getY(i);

                                for (int j = 0; j < 4; j++)
                                {
                                    if (Global.IsPointInRectangle(x, y, Loc.Game.Flying.TouchArrowRectsTouch[j]))
                                    {
                                        // A flag set here stays true until no arrow is touched at
                                        // all, even if its finger moves off while another arrow is
                                        // still held.
                                        ArrowPressed[j] = true;
                                        LastPressedArrow = j;
                                    }
                                }
                            }
                        }

                        if (LastPressedArrow == -1)
                        {
                            for (int i = 0; i < 4; i++)
                            {
                                ArrowPressed[i] = false;
                            }

                            IsReleased = true;
                        }
                        else if (IsReleased)
                        {
                            // Only the first frame of a new press is judged, and IsReleased is
                            // cleared at once so later frames of the same press are ignored.
                            IsReleased = false;

                            AudioLibrary.PlaySound("game/button.mp3");

                            // A right arrow moves along the sequence, and matching the last one
                            // finishes it. A wrong arrow ends the flight at once.
                            if (CurrentInputArrow[CurrentInputPosition] == LastPressedArrow)
                            {
                                CurrentInputPosition++;

                                if (CurrentInputPosition >= CurrentInputLength)
                                {
                                    Global.GameStep.Game = Enums.GameStep.Game.Correct;

                                    AudioLibrary.PlaySound("game/win.mp3");
                                }
                            }
                            else
                            {
                                Global.GameStep.Game = Enums.GameStep.Game.Incorrect;

                                AudioLibrary.PlaySound("game/lose.mp3");

                                AniMgrBack.StopAll();
                                AniMgrFront.StopAll();
                                AniMgrFrontMost.StopAll();
                            }
                        }
                    }
                    else
                    {
                        // Running out of time ends the flight the same way a wrong arrow does.
                        Global.GameStep.Game = Enums.GameStep.Game.Incorrect;

                        AudioLibrary.PlaySound("game/lose.mp3");

                        AniMgrBack.StopAll();
                        AniMgrFront.StopAll();
                        AniMgrFrontMost.StopAll();
                    }
                }

                public static void GenerateInputArrows()
                {
                    for (int i = 0; i < CurrentInputLength; i++)
                    {
                        // Each arrow is drawn on its own from 0 to 3, so repeated arrows can
                        // occur. Slots past CurrentInputLength keep old values but are never read.
                        CurrentInputArrow[i] = Global.Rnd.nextInt(4);
                    }

                    // Resetting the position is needed because a successful sequence leaves it at
                    // CurrentInputLength.
                    CurrentInputPosition = 0;
                }

                public static void CorrectWait()
                {
                    // After ShowWait, a success plays the rabbit's impact and the boom before play
                    // goes on.
                    if (Global.Wait(Constant.Game.ShowWait))
                    {
                        Global.GameStep.Game = Enums.GameStep.Game.CorrectAnimation;

                        AniMgrBack.Stop(Constant.Animation.Game.ID_RabbitFlying);
                        AniMgrBack.Start(Constant.Animation.Game.ID_RabbitImpact);

                        AniMgrFrontMost.Start(Constant.Animation.Game.ID_Boom);
                    }
                }

                public static void IncorrectWait()
                {
                    // After ShowWait, a miss plays the turtle's final animation and moves to
                    // Ending.
                    if (Global.Wait(Constant.Game.ShowWait))
                    {
                        Global.GameStep.Game = Enums.GameStep.Game.Ending;

                        AniMgrFront.Start(Constant.Animation.Game.ID_TurtleFinal);
                    }
                }

                public static void CorrectAnimation()
                {
                    if (Global.Wait(Constant.Game.CorrectAnimationWait))
                    {
                        // Returns to Flying for the next sequence and makes the next one harder.
                        Global.GameStep.Game = Enums.GameStep.Game.Flying;

                        AniMgrBack.Start(Constant.Animation.Game.ID_RabbitFlying);

                        CurrentInputLengthGrowth++;

                        // For example, with InputLengthGrowth at 3, every third success adds one
                        // arrow.
                        if (CurrentInputLengthGrowth >= Constant.Game.InputLengthGrowth)
                        {
                            CurrentInputLength++;
                            CurrentInputLengthGrowth = 0;
                        }

                        // Capping at InputLengthMax keeps the sequence within the array allocated
                        // for CurrentInputArrow.
                        if (CurrentInputLength >= Constant.Game.InputLengthMax)
                        {
                            CurrentInputLength = Constant.Game.InputLengthMax;
                        }

                        // For example, starting at 3000 with a step of 200 and a floor of 1000,
                        // the time reaches 1000 after ten successes and stays there.
                        CurrentInputTime -= Constant.Game.InputTimeSub;

                        if (CurrentInputTime < Constant.Game.InputTimeMin)
                        {
                            CurrentInputTime = Constant.Game.InputTimeMin;
                        }
                    }
                }

                public static void Ending()
                {
                    // Holds the ending for EndingWait, then shows the game-over menu.
                    if (Global.Wait(Constant.Game.EndingWait))
                    {
                        Global.GameStep.Game = Enums.GameStep.Game.GameOver;
                    }
                }
            }

            /**
             * Game-over menu: Again starts a new round in the Game stage, and Back returns to the
             * title. Both set the run's state back to its starting values.
             */
            public static class GameOver
            {
                public static boolean BackPressed = false;
                public static boolean AgainPressed = false;

                private static Vector2 _firstTouchPoint = null;

                public static void DetectInput()
                {
                    TouchTracker.StartTracking();

                    if (TouchTracker.IsFirstTouched())
                    {
                        _firstTouchPoint = TouchTracker.GetLastTrackedTouchPoint();
                    }
                    else if (TouchTracker.IsReleased())
                    {
                        final Vector2 touchPoint = TouchTracker.GetLastTrackedTouchPoint();

                        if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.GameOver.AgainRectTouch) &&
                            Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.GameOver.AgainRectTouch))
                        {
                            TouchTracker.StopTracking();

                            // Again restarts the lead-in without reloading resources, so the ad
                            // shown during the game stays visible.
                            Global.GameStep.Game = Enums.GameStep.Game.Ready;

                            AniMgrBack.StopAll();
                            AniMgrFront.StopAll();
                            AniMgrFrontMost.StopAll();

                            AniMgrBack.Start(Constant.Animation.Game.ID_RabbitJump);
                            AniMgrBack.Start(Constant.Animation.Game.ID_BearStatic);
                            AniMgrFront.Start(Constant.Animation.Game.ID_TurtleRoll);

                            // IsDirection must be true so the next hit starts with the angle
                            // sweep.
                            Hit.IsDirection = true;

                            // Every value that grows or shrinks during a run goes back to its
                            // starting value, so the next run begins with the shortest sequence
                            // and the most time.
                            Distance = 0f;
                            Flying.CurrentBackgroundPosition = 0f;
                            Flying.CurrentElapsedTime = 0;
                            Flying.CurrentInputLength = Constant.Game.InputLengthMin;
                            Flying.CurrentInputLengthGrowth = 0;
                            Flying.CurrentInputPosition = 0;
                            Flying.CurrentInputTime = Constant.Game.InputTimeMax;
                            Flying.CurrentRemainingTime = 0;

                            // The flight timer is stopped so the next Fly counts distance from
                            // zero instead of from the previous run's elapsed time.
                            HighResTimer.Stop(Constant.Timer.BackgroundFlying);

                            return;
                        }
                        else if (Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.GameOver.BackRectTouch) &&
                            Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.GameOver.BackRectTouch))
                        {
                            TouchTracker.StopTracking();

                            // Back sends the title through Loading, which reloads its resources
                            // and starts the music again. The ad is hidden because it belongs to
                            // the game stage.
                            Global.GameStage = Enums.GameStage.Title;
                            Global.GameStep.Title = Enums.GameStep.Title.Loading;

                            Hit.IsDirection = true;

                            Distance = 0f;
                            Flying.CurrentBackgroundPosition = 0f;
                            Flying.CurrentElapsedTime = 0;
                            Flying.CurrentInputLength = Constant.Game.InputLengthMin;
                            Flying.CurrentInputLengthGrowth = 0;
                            Flying.CurrentInputPosition = 0;
                            Flying.CurrentInputTime = Constant.Game.InputTimeMax;
                            Flying.CurrentRemainingTime = 0;

                            HighResTimer.Stop(Constant.Timer.BackgroundFlying);

                            HitRunGame.GameInstance.HideAdView();
                        }

                        // Reached after Back or after an unmatched release; Again returns before
                        // this point.
                        _firstTouchPoint = null;
                    }

                    TouchTracker.UpdateTrackingState();

                    // The pressed flags are recomputed from the live pointer while a gesture that
                    // started in this menu is held down.
                    if (Gdx.input.isTouched() && _firstTouchPoint != null)
                    {
                        final Vector2 touchPoint = new Vector2(Gdx.input.getX(), Gdx.input.getY());

                        AgainPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.GameOver.AgainRectTouch) &&
                            Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.GameOver.AgainRectTouch);

                        BackPressed = Global.IsPointInRectangle(touchPoint.x, touchPoint.y, Loc.Game.GameOver.BackRectTouch) &&
                            Global.IsPointInRectangle(_firstTouchPoint.x, _firstTouchPoint.y, Loc.Game.GameOver.BackRectTouch);
                    }
                    else
                    {
                        BackPressed = false;
                        AgainPressed = false;
                    }
                }
            }
    }
}
