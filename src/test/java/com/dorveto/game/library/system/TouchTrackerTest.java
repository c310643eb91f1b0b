/*
 * Checks TouchTracker's edge flags against an Input proxy. Its isTouched follows the static field,
 * getX answers 5 and every other call answers 7, so getY gives 7.
 */
package com.dorveto.game.library.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.dorveto.game.Stub;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TouchTrackerTest {
	static boolean touched;

	@Test
	public void pressAndReleaseAreEdgesOfOneUpdateEach () {
		Gdx.input = Stub.of(Input.class, (proxy, method, args) -> {
			if (method.getName().equals("isTouched")) return touched;
			return method.getName().equals("getX") ? 5 : 7;
		});
		touched = true;
		TouchTracker.StartTracking();
		TouchTracker.UpdateTrackingState();
		// A touch already held when tracking starts is not a first touch. A release is reported
		// for exactly one update.
		assertFalse(TouchTracker.IsFirstTouched());
		touched = false;
		TouchTracker.UpdateTrackingState();
		assertTrue(TouchTracker.IsReleased());
		TouchTracker.UpdateTrackingState();
		assertFalse(TouchTracker.IsReleased());
		touched = true;
		TouchTracker.UpdateTrackingState();
		// A new press reports a first touch for one update and records the point 5,7.
		assertTrue(TouchTracker.IsFirstTouched());
		assertEquals(5f, TouchTracker.GetLastTrackedTouchPoint().x, 0f);
		assertEquals(7f, TouchTracker.GetLastTrackedTouchPoint().y, 0f);
		TouchTracker.UpdateTrackingState();
		assertFalse(TouchTracker.IsFirstTouched());
		TouchTracker.StopTracking();
	}
}
