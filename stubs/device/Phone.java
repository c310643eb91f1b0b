// Stand-in for the phone and its touchscreen, and the start command (README): Robolectric
// launches HitRunAndroid as a phone does (create, start, resume) with the device stand-ins of
// robolectric.properties, and each line of standard input is a finger or a key:
//   tap X Y   a press and a release at screen pixel X,Y (origin top left), through the game view
//   back      the Back key pressed and released
//   home      the Home key: the activity leaves the screen and comes back
//   wait MS   time passing
// After each line one line tells what the game shows. At the end of the input the activity
// finishes (pause and dispose run), and the command exits 0. An argument, if given, is
// Robolectric's qualifiers for the screen (robolectric.properties gives 800x480).
package device;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.dorveto.game.hitrun.GameLogic;
import com.dorveto.game.hitrun.Global;
import com.dorveto.game.library.media.AudioLibrary;
import com.google.ads.AdView;
import com.welvavik.hnr.zhcn.HitRunAndroid;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Phone {
	/** How long a finger or a key is held, so that the game's frames see it. */
	static final int HOLD = 100;
	/** The system property that hands the argument on to play(), which runs in Robolectric's sandbox. */
	static final String QUALIFIERS = "phone.qualifiers";

	public static void main (String[] args) {
		if (args.length > 0) System.setProperty(QUALIFIERS, args[0]);
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play () throws Exception {
		if (System.getProperty(QUALIFIERS) != null) RuntimeEnvironment.setQualifiers(System.getProperty(QUALIFIERS));
		ActivityController<HitRunAndroid> controller = launch();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("tap"))
				tap(controller.get(), Integer.parseInt(words[1]), Integer.parseInt(words[2]));
			else if (words[0].equals("back"))
				back(controller.get());
			else if (words[0].equals("home"))
				home(controller);
			else if (words[0].equals("wait"))
				pass(Integer.parseInt(words[1]));
			else if (!words[0].isEmpty()) {
				System.out.println("unknown: " + line);
				continue;
			}
			System.out.println(shows(controller.get()));
		}
		finish(controller);
	}

	/** Launches the game as a phone does, and waits until its first frame is drawn. */
	public static ActivityController<HitRunAndroid> launch () throws InterruptedException {
		ActivityController<HitRunAndroid> controller = Robolectric.buildActivity(HitRunAndroid.class).setup();
		waitFor(() -> Gdx.graphics.getFrameId() > 1, 60000);
		return controller;
	}

	/** Leaves the screen and comes back as a phone does, and waits until the resumed game has drawn a frame past its loading. */
	public static void home (ActivityController<HitRunAndroid> controller) throws InterruptedException {
		controller.windowFocusChanged(false).pause().stop();
		long frame = Gdx.graphics.getFrameId();
		// restart() starts the activity too
		controller.restart().resume().windowFocusChanged(true);
		waitFor(() -> Gdx.graphics.getFrameId() > frame + 1 && step() != 0, 60000);
	}

	/** Finishes the game as a phone does, and waits until its GL thread has disposed it and ended. */
	public static void finish (ActivityController<HitRunAndroid> controller) throws InterruptedException {
		controller.get().finish();
		controller.pause().stop().destroy();
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(thread -> thread.getName().equals(ShadowGLSurfaceView.THREAD)), 60000);
	}

	/** Lets time pass on the main thread, running what the game's thread posts to it. */
	public static void pass (int ms) throws InterruptedException {
		waitFor(() -> false, ms);
	}

	/** Passes time until the condition holds or the time is up; tells whether it holds. */
	public static boolean waitFor (BooleanSupplier condition, int ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return true;
			Thread.sleep(5);
		} while (System.currentTimeMillis() < end);
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	public static void tap (Activity activity, float x, float y) throws InterruptedException {
		View view = find(activity.getWindow().getDecorView(), GLSurfaceView.class);
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		pass(HOLD);
		view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		pass(HOLD);
	}

	public static void back (Activity activity) throws InterruptedException {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pass(HOLD);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		pass(HOLD);
	}

	/** The first view of the type in the tree, or null. */
	public static <T extends View> T find (View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
				T found = find(((ViewGroup)view).getChildAt(i), type);
				if (found != null) return found;
			}
		}
		return null;
	}

	public static boolean musicOn () {
		Music music = AudioLibrary.GetMusic("bgm.mp3", false);
		return music != null && music.isPlaying() && music.getVolume() > 0;
	}

	/** The step of the game's stage; 0 is its loading. */
	static int step () {
		return Global.GameStage == 1 ? Global.GameStep.Title : Global.GameStage == 2 ? Global.GameStep.Game : 0;
	}

	/** What the game shows: stage and step, banner, music, sound, distance, and a round's arrows in order. */
	public static String shows (Activity activity) {
		int step = step();
		View banner = find(activity.getWindow().getDecorView(), AdView.class);
		String arrows = "";
		for (int i = 0; Global.GameStage == 2 && step == 60 && i < GameLogic.Game.Flying.CurrentInputLength; i++)
			arrows += (i == 0 ? " arrows " : " ") + GameLogic.Game.Flying.CurrentInputArrow[i];
		return "stage " + Global.GameStage + " step " + step + " banner " + (banner.isShown() ? "shown" : "hidden") + " music "
			+ (musicOn() ? "on" : "off") + " sound " + (Global.Option.SoundDisabled ? "off" : "on") + " distance "
			+ (int)GameLogic.Game.Distance + arrows;
	}
}
