/*
 * Detects touch edges by polling Gdx.input on each UpdateTrackingState call and comparing the
 * result with the previous poll, keeping all state in static fields. IsFirstTouched and IsReleased
 * are true only for the single update in which the press state changed, so UpdateTrackingState
 * must run once per frame while tracking, before the getters are read.
 */
package com.dorveto.game.library.system;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class TouchTracker 
{
	private static boolean isTracking = false;
	private static boolean isTouchedDown = false;
	private static boolean isFirstTouched = false;
	private static boolean isReleased = false;
	
	private static int lastX = 0;
	private static int lastY = 0;
	
	public static void StartTracking()
	{
		if (isTracking == false)
		{
			isTracking = true;
			
			// Polls once at the start, so a finger that is already down counts as a first touch
			// right away.
			UpdateTrackingState();
		}
	}
	
	public static void StopTracking()
	{
		// A full reset means the next StartTracking treats an ongoing touch as new.
		isTracking = false;
		isTouchedDown = false;
		isFirstTouched = false;
		isReleased = false;
		lastX = 0;
		lastY = 0;
	}
	
	public static void UpdateTrackingState()
	{
		if (isTracking)
		{
			boolean oldTouchDown = isTouchedDown;
			
			isTouchedDown = Gdx.input.isTouched();
			
			isFirstTouched = (oldTouchDown == false) && isTouchedDown;
			isReleased = oldTouchDown && (isTouchedDown == false);
			
			// Coordinates are read on every update, not only while a touch is down.
			lastX = Gdx.input.getX();
			lastY = Gdx.input.getY();
		}
	}
	
	public static boolean IsReleased()
	{
		return isReleased;
	}
	
	public static boolean IsFirstTouched()
	{
		return isFirstTouched;
	}
	
	public static Vector2 GetLastTrackedTouchPoint()
	{
		// Each call returns a new Vector2, so callers may change it without affecting later calls.
		return new Vector2(lastX, lastY);
	}
}
