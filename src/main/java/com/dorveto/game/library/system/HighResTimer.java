/*
 * Keeps stopwatches in static maps from an integer id to a System.nanoTime start stamp, with a
 * second map holding the stamp at which a timer was paused. Elapsed time is now minus start, or
 * pause stamp minus start while paused. Resume moves the start forward by the paused span so
 * paused time is not counted. Stop resumes first, so the value it returns excludes any pause, then
 * removes both entries.
 */
package com.dorveto.game.library.system;

import com.badlogic.gdx.utils.ObjectMap;

public class HighResTimer 
{
	private static ObjectMap<Integer, Long> _timers = new ObjectMap<Integer, Long>();
	private static ObjectMap<Integer, Long> _paused = new ObjectMap<Integer, Long>();
	
	public static void Start(int id, boolean restart)
	{
		if (_timers.containsKey(id) == false)
			_timers.put(id, System.nanoTime());
		else if (restart)
		{
			// A restart goes through Stop, so any pause record is cleared before the fresh start
			// stamp is taken.
			Stop(id);
			Start(id, false);
		}
	}
	
	public static void Start(int id, long initElapsedTime)
	{
		Stop(id);

		// Backdating the start by initElapsedTime makes the timer read that many nanoseconds at
		// once; e.g. 2_000_000 reads as 2 ms straight away.
		_timers.put(id, System.nanoTime() - initElapsedTime);
	}
	
	public static void Pause(int id)
	{
		// Pausing an unknown id or an already paused one is ignored, so the first pause stamp
		// stays.
		if (_timers.containsKey(id))
			if (_paused.containsKey(id) == false)
				_paused.put(id, System.nanoTime());
	}
	
	public static void Resume(int id)
	{
		if (_timers.containsKey(id))
			if (_paused.containsKey(id))
			{
				long pausedTime = _paused.get(id);
				long lastTime = _timers.get(id);
				
				_timers.remove(id);
				// New start = now − (pausedAt − start); e.g. started at 100, paused at 150 and
				// resumed at 400 gives a start of 350, so elapsed reads 50 at that moment.
				_timers.put(id, System.nanoTime() + lastTime - pausedTime);
				
				_paused.remove(id);
			}
	}
	
	public static long Stop(int id)
	{
		long elapsed = 0;
		
		if (_timers.containsKey(id))
		{
			Resume(id);
			
			elapsed = System.nanoTime() - _timers.get(id);
			
			_timers.remove(id);
			
			if (_paused.containsKey(id))
				_paused.remove(id);
		}
		
		return elapsed;
	}
	
	public static long GetElapsedTime(int id)
	{
		long elapsed = 0;
		
		// A paused timer reports its frozen span, and an unknown id gives 0.
		if (_paused.containsKey(id))
			elapsed = _paused.get(id) - _timers.get(id);
		else if (_timers.containsKey(id))
			elapsed = System.nanoTime() - _timers.get(id);
		
		return elapsed;
	}
	
	public static boolean IsStarted(int id)
	{
		return _timers.containsKey(id);
	}
	
	public static boolean IsPaused(int id)
	{
		return _paused.containsKey(id);
	}
}
