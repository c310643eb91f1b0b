package com.dorveto.game.library.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

public class Animation {
	public int ID;
	public float X;
	public float Y;
	public boolean Started;
	public int ElapsedTime;
	public int LoopTime;
	public int StartTime;
	public boolean IsStatic;
	public String StaticTextureKey;
	public boolean Loop;
	public boolean ShowLastFrameWhenFinished;
	public int TotalTime;
	public boolean UseUniversalTime;
	public int UniversalTime;
	
	public Array<AnimationFrame> Frames;
	
	public float Rotation;
	public boolean FlipX;
	public boolean FlipY;
	
	public boolean UseTextureAtlas;
	public TextureAtlas TextureAtlas;
	
	public Animation() 
	{
		ID = 0;
		X = 0.0f;
		Y = 0.0f;
		Started = false;
		ElapsedTime = 0;
		LoopTime = 0;
		StartTime = 0;
		IsStatic = false;
		StaticTextureKey = null;
		Loop = false;
		ShowLastFrameWhenFinished = false;
		TotalTime = 0;
		UseUniversalTime = false;
		UniversalTime = 0;
		Rotation = 0.0f;
		FlipX = false;
		FlipY = false;
		UseTextureAtlas = false;
		TextureAtlas = null;
		Frames = new Array<AnimationFrame>();
	}
	
	/**
	 * An inner (non-static) class, so every frame is tied to an enclosing Animation instance.
	 * Holder is a separate field and is not set automatically.
	 */
	public class AnimationFrame
	{
		public Animation Holder = null;
		public String TextureKey = null;
		public boolean UseFrameLocation = false;
		public float X = 0f;
		public float Y = 0f;
		public int Duration = 0;
		public int CurrentTotalTime = 0;
		public boolean UseTextureRegion = false;
		public Vector2 TextureBlockSize = null;
		public int TextureBlockPerRow = 0;
		public int TextureBlockIndex = 0;
		public String SoundKey = null;
		public boolean SoundPlayed = false;
		public boolean UseAtlasIndex = false;
		public int AtlasIndex = 0;
		
		/**
		 * TextureBlockSize is copied as a new vector, or stays null if it is null. SoundPlayed is
		 * not copied, so a clone starts with its sound unplayed.
		 */
		public AnimationFrame Clone()
		{
			AnimationFrame af = new AnimationFrame();

			af.CurrentTotalTime = this.CurrentTotalTime;
			af.Duration = this.Duration;
			af.TextureKey = this.TextureKey;
			af.UseFrameLocation = this.UseFrameLocation;
			af.X = this.X;
			af.Y = this.Y;
			af.Holder = this.Holder;
			af.UseTextureRegion = this.UseTextureRegion;
			af.TextureBlockIndex = this.TextureBlockIndex;
			af.TextureBlockPerRow = this.TextureBlockPerRow;
			af.TextureBlockSize = (this.TextureBlockSize == null) ? null : new Vector2(this.TextureBlockSize.x, this.TextureBlockSize.y);
			af.SoundKey = this.SoundKey;
			
			af.UseAtlasIndex = this.UseAtlasIndex;
			af.AtlasIndex = this.AtlasIndex;
			
			return af;
		}
	}
	
	/**
	 * Holder in each cloned frame still points to the source animation, not to the clone. The ID
	 * field is not copied and stays 0.
	 */
	public Animation Clone()
	{
		Animation ani = new Animation();
		ani.ElapsedTime = this.ElapsedTime;
		ani.Frames = new Array<AnimationFrame>();
		for(AnimationFrame af : this.Frames)
		{
			ani.Frames.add(af.Clone());
		}
		ani.Loop = this.Loop;
		ani.IsStatic = this.IsStatic;
		ani.StaticTextureKey = this.StaticTextureKey;
		ani.Started = this.Started;
		ani.StartTime = this.StartTime;
		ani.TotalTime = this.TotalTime;
		ani.UniversalTime = this.UniversalTime;
		ani.UseUniversalTime = this.UseUniversalTime;
		ani.X = this.X;
		ani.Y = this.Y;
		
		ani.FlipX = this.FlipX;
		ani.FlipY = this.FlipY;
		ani.Rotation = this.Rotation;
		ani.LoopTime = this.LoopTime;
		
		ani.ShowLastFrameWhenFinished = this.ShowLastFrameWhenFinished;
		
		ani.UseTextureAtlas = this.UseTextureAtlas;
		ani.TextureAtlas = this.TextureAtlas;
		
		return ani;
	}
	
	// reset the "SoundPlayed" flag in all animation frames
	public void ClearSoundPlayedFlags()
	{
		int i;

		for (i = 0; i < this.Frames.size; i++)
		{
			this.Frames.get(i).SoundPlayed = false;
		}
	}
	
	// calculate the total length of time the animation needs to run
	public void CalcTime()
	{
		int currentTime = 0;

		if (!this.UseUniversalTime)
		{
			for(AnimationFrame frame : this.Frames)
			{
				// Each frame stores the cumulative end time of its span. Eg: durations 100, 200,
				// 150 give 100, 300, 450, and TotalTime is 450.
				currentTime += frame.Duration;
				frame.CurrentTotalTime = currentTime;
			}

			// set the time to the proper value
			this.TotalTime = currentTime;
		}
		else
		{
			// With universal time every frame is UniversalTime long. Eg: 5 frames at 500 give
			// TotalTime 2500.
			currentTime = this.Frames.size * this.UniversalTime;

			// set the time to the proper value
			this.TotalTime = currentTime;
		}
	}
	
	private AnimationFrame getStaticFrame()
	{
		AnimationFrame frame = new AnimationFrame();
		frame.TextureKey = this.StaticTextureKey;
		return frame;
	}
	
	/**
	 * This returns null when time falls outside every frame span. For time 0 with cumulative
	 * spans, no frame matches, because the first frame starts strictly after 0.
	 */
	public AnimationFrame getFrame(long time)
	{
		AnimationFrame frame = null;
		
		if (this.IsStatic)
		{
			frame = getStaticFrame();
		}
		else if (!this.UseUniversalTime)
		{
			// return the current animation frame based on the time passed in
			for(AnimationFrame f : this.Frames)
			{
				// the current frame is the one whose time span contains the value
				// passed in: it ends at or after that time and starts before it
				if ((f.CurrentTotalTime >= time) &&
					(f.CurrentTotalTime - f.Duration < time))
				{
					frame = f;
					break;
				}
			}
		}
		else
		{
			// used for animations where each frame is the same
			// length in time (000 below).  Formula should be:
			// (current time in loop) / (length of time per frame)
			// Eg: (1700) / (500) = 3 (3 would be the index in the animation;
			//     because of the nature of reals and ints, you have to treat it like an int (round down).
			//     So, basically, this will be the current frame)
			//
			// |000|111|222|333|444
		
			int frameIndex = (int)(time / this.UniversalTime);
			// A time at or past the end gives an index beyond the last frame, so the method
			// returns null rather than throwing.
			if (frameIndex < this.Frames.size)
			{
				frame = this.Frames.get(frameIndex);
			}
		}

		return frame;
	}
	
	public AnimationFrame getLastFrame()
	{
		if (this.IsStatic)
		{
			return this.getStaticFrame();
		}
		else
		{
			// This throws on an empty frame list unless the animation is static.
			return this.Frames.get(this.Frames.size - 1);
		}
	}
	
	public AnimationFrame getFirstFrame()
	{
		if (this.IsStatic)
		{
			return this.getStaticFrame();
		}
		else
		{
			return this.Frames.get(0);
		}
	}
}
