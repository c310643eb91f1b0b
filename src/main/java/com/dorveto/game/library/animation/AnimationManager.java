/*
 * Keeps a map of animations by integer key and draws every started one through Drawing, choosing
 * the frame from the milliseconds since its start. Start and StartAll stamp the start time from
 * System.nanoTime in milliseconds. DrawAll then reads elapsed time, picks and draws the frame,
 * plays its sound once, and loops, holds the last frame or stops the animation once TotalTime is
 * reached. While isShaking is set, a random dx, dy offset is added to every drawn frame.
 */
package com.dorveto.game.library.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.dorveto.game.hitrun.Drawing;
import com.dorveto.game.hitrun.Global;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureLibrary;

import java.util.Random;

public class AnimationManager {
	/**
	 * Offset added to each drawn frame position; DrawAll rewrites both before each animation,
	 * random while shaking and zero otherwise.
	 */
	public float dx;
	public float dy;
	public boolean isShaking;
	/**
	 * Inclusive ranges with the minimum in x and maximum in y, e.g. (-3, 3) yields offsets from -3
	 * to 3.
	 */
	public Vector2 shakeXRange;
	public Vector2 shakeYRange;

	private SpriteBatch _spriteBatch;
	private ObjectMap<Integer, Animation> _animations;
	
	public AnimationManager(SpriteBatch spriteBatch)
	{
		dx = 0;
		dy = 0;
		isShaking = false;
		shakeXRange = new Vector2();
		shakeYRange = new Vector2();
		
		_spriteBatch = spriteBatch;
		_animations = new ObjectMap<Integer, Animation>();
	}
	
	/**
	 * The given map is kept rather than copied, so changes through this manager and through the
	 * caller's map affect the same animations; null falls back to an empty map.
	 */
	public AnimationManager(SpriteBatch spriteBatch, ObjectMap<Integer, Animation> animations)
	{
		dx = 0;
		dy = 0;
		isShaking = false;
		shakeXRange = new Vector2();
		shakeYRange = new Vector2();
		
		_spriteBatch = spriteBatch;
		_animations = animations;
		
		if(_animations == null)
		{
			_animations = new ObjectMap<Integer, Animation>();
		}
	}
	
	public ObjectMap<Integer, Animation> GetAll()
	{
		return this._animations;
	}
	
	public void SetOpacity(float opacity)
	{
        // The tint stays on the shared SpriteBatch and also affects anything else drawn with it
        // until changed.
        _spriteBatch.setColor(1, 1, 1, opacity);
	}
	
	public void Clear()
	{
		this._animations.clear();
	}
	
	/**
	 * Stores the vectors themselves, so changing them afterward changes the shake. Each range
	 * needs y >= x, since DrawAll passes y - x + 1 to Random.nextInt, which rejects a bound of
	 * zero or less.
	 */
	public void StartShaking(Vector2 xRange, Vector2 yRange)
	{
		this.isShaking = true;
		this.shakeXRange = xRange;
		this.shakeYRange = yRange;
	}
	
	public void StopShaking()
	{
		this.isShaking = false;
	}
	
	public void StartAll()
	{
		this.StartAll(true);
	}
	
	/**
	 * With resetTime false an animation already running keeps its clock and sound flags; only
	 * stopped ones get a fresh start time.
	 */
	public void StartAll(boolean resetTime)
	{
		for(Animation ani : this._animations.values())
		{
			if(ani.Started == false || resetTime == true)
			{
				ani.StartTime = (int)(System.nanoTime() / 1000000);
				ani.ElapsedTime = ani.StartTime;
				ani.ClearSoundPlayedFlags();
			}
			
			ani.Started = true;
		}
	}
	
	public void Start(int key)
	{
		Start(key, true);
	}
	
	public void Start(int key, boolean resetTime)
	{
		if(this._animations.containsKey(key))
		{
			Animation ani = this._animations.get(key);
			if(ani != null)
			{
				if(ani.Started == false || resetTime == true)
				{
					// Setting ElapsedTime equal to StartTime makes the first DrawAll use an
					// animation time of 0.
					ani.StartTime = (int)(System.nanoTime() / 1000000);
					ani.ElapsedTime = ani.StartTime;
					ani.ClearSoundPlayedFlags();
				}
				
				ani.Started = true;
			}
		}
	}
	
	/**
	 * Unknown keys are ignored; LoopTime is reset too, clearing the count of completed loops.
	 */
	public void Stop(int key)
	{
		if(this._animations.containsKey(key))
		{
			Animation ani = this._animations.get(key);
			if(ani != null)
			{
				ani.Started = false;
				ani.StartTime = 0;
				ani.ElapsedTime = 0;
				ani.LoopTime = 0;
			}
		}
	}
	
	public void StopAll()
	{
		for(Animation ani : this._animations.values())
		{
			if(ani != null)
			{
				ani.Started = false;
				ani.StartTime = 0;
				ani.ElapsedTime = 0;
				ani.LoopTime = 0;
			}
		}
	}
	
	/**
	 * Add and Set behave the same: an existing key is replaced.
	 */
	public void Add(int key, Animation animation)
	{
		this._animations.put(key, animation);
	}
	
	public void Remove(int key)
	{
		this._animations.remove(key);
	}
	
	public Animation Get(int key)
	{
		return this._animations.get(key);
	}
	
	public void Set(int key, Animation animation)
	{
		this._animations.put(key, animation);
	}
	
	
	private boolean DrawFrame(Animation.AnimationFrame frame, float x, float y)
	{
		boolean drawn = true;
		
		if(frame == null)
		{
			drawn = false;
		}
		else
		{
			// A frame with its own location ignores the animation's X and Y; the shake offset is
			// added afterward, so it applies in both cases.
			if(frame.UseFrameLocation)
			{
				x = frame.X;
				y = frame.Y;
			} 
			
			
			x += this.dx;
			y += this.dy;
			
			if(frame.TextureKey != null)
			{
				if(frame.UseTextureRegion)
				{
					Rectangle rect = Global.GetTextureBlockRect(frame.TextureBlockSize, frame.TextureBlockPerRow, frame.TextureBlockIndex);
					
					Drawing.Draw(TextureLibrary.Get(frame.TextureKey, true), rect, x, y);
				}
				else
				{
					// This branch reads frame.Holder, so frames drawn from an atlas need Holder
					// set to the owning animation.
					if (frame.Holder.UseTextureAtlas)
					{
						TextureAtlas.AtlasRegion ar;
						if (frame.UseAtlasIndex)
						{
							ar = frame.Holder.TextureAtlas.findRegion(frame.TextureKey, frame.AtlasIndex);
						}
						else
						{
							ar = frame.Holder.TextureAtlas.findRegion(frame.TextureKey);
						}
						
						Drawing.Draw(ar, x, y);
					}
					else
					{
						Drawing.Draw(TextureLibrary.Get(frame.TextureKey, true), x, y);
					}
				}
			}

			// Each frame's sound plays on its first draw only, until ClearSoundPlayedFlags runs on
			// start or on each loop.
			if(frame.SoundKey != null && !frame.SoundPlayed)
			{
				frame.SoundPlayed = true;
				AudioLibrary.PlaySound(frame.SoundKey);
			}
		}
		
		// False only for a null frame; a frame without a texture still counts as drawn and can
		// still play its sound.
		return drawn;
	}
	
	public void DrawAll()
	{
		int aniTime;
		Random rnd = new Random();

		for(Animation ani : this._animations.values())
		{
			if (ani == null || !ani.Started) { continue; }

			float x = ani.X;
			float y = ani.Y;
			
			Animation.AnimationFrame frame;
			
			if(this.isShaking)
			{
				this.dx = this.shakeXRange.x + rnd.nextInt((int)(this.shakeXRange.y - this.shakeXRange.x + 1));
				this.dy = this.shakeYRange.x + rnd.nextInt((int)(this.shakeYRange.y - this.shakeYRange.x + 1));
			}
			else
			{
				this.dy = 0;
				this.dx = 0;
			}
			
			// Uses the ElapsedTime stamped on the previous call, so the chosen frame lags one call
			// behind the clock; e.g. started at 1000 ms, the first call uses 0 and stamps the
			// current time, and the next call uses that time minus 1000.
			aniTime = ani.ElapsedTime - ani.StartTime;

			if (aniTime < 0)
			{
				aniTime = 0;
			}

			ani.ElapsedTime = (int)(System.nanoTime() / 1000000);

			frame = ani.getFrame(aniTime);

			DrawFrame(frame, x, y);

			// Beyond TotalTime getFrame returns null, so the draw above may show nothing and one
			// of these branches supplies the image.
			if (aniTime >= ani.TotalTime)
			{
				if (ani.Loop)
				{
					ani.StartTime = (int)(System.nanoTime() / 1000000);
					// Carries the overrun into the next loop: with TotalTime 1000 and aniTime
					// 1030, the next call starts at an animation time of 30 rather than 0.
					ani.ElapsedTime = ani.StartTime + (aniTime - ani.TotalTime);
					ani.LoopTime++;

					ani.ClearSoundPlayedFlags();

					frame = ani.getFirstFrame();

					DrawFrame(frame, x, y);
				}
				else if(ani.ShowLastFrameWhenFinished)
				{
					frame = ani.getLastFrame();

					DrawFrame(frame, x, y);
				}
				else
				{
					// A finished non-looping animation is stopped and draws nothing more until
					// started again.
					ani.Started = false;
					ani.ClearSoundPlayedFlags();
				}
			}
		}
	}
}
