/*
 * Keeps one static table of Animation objects keyed by integer id, and builds the game's
 * animations from frame ranges in the Game pack atlas. Init creates the animation for one known id
 * and stores it directly in the table. Add stores an animation the caller built: it first removes
 * any entry under that id, then registers the frames' standalone textures with TextureLibrary. Get
 * looks an animation up. Remove releases the textures and sounds named by the animation's keys
 * through TextureLibrary and AudioLibrary before it drops the entry.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.utils.Array;
import com.dorveto.game.library.animation.Animation;
import com.dorveto.game.library.animation.Animation.AnimationFrame;
import com.dorveto.game.library.media.AudioLibrary;
import com.dorveto.game.library.media.TextureAtlasLibrary;
import com.dorveto.game.library.media.TextureLibrary;

import java.util.Hashtable;

public class AnimationLibrary {

	/**
	 * Static, so one table serves the whole process; an entry stays until Remove runs or a later
	 * put uses the same id.
	 */
	private static Hashtable<Integer, Animation> _dict = new Hashtable<Integer, Animation>();

	/**
	 * Replaces any animation already under id by passing the old one through Remove first, so the
	 * old textures and sounds are released before the new entry is put.
	 */
	public static void Add(int id, Animation ani) {
		if (_dict.containsKey(id)) {
			Remove(id);
		}

		_dict.put(id, ani);

		if (ani == null)
			return;
		// An animation with no frame array is still stored, but it registers no textures.
		if (ani.Frames == null)
			return;

		// Runs once per frame; for a static animation each pass hands TextureLibrary.Add the same
		// StaticTextureKey, so a three-frame static animation makes three calls with one key.
		for (int i = 0; i < ani.Frames.size; i++) {
			if (ani.IsStatic) {
				// 静止动画
				TextureLibrary.Add(ani.StaticTextureKey);
			} else {
				// Atlas-based animations and frames taken from a texture region are skipped, so
				// only frames with a standalone TextureKey are registered; every animation that
				// Init builds sets UseTextureAtlas, so none would register anything here.
				if (ani.UseTextureAtlas || ani.Frames.get(i).UseTextureRegion) {
					continue;
				}

				TextureLibrary.Add(ani.Frames.get(i).TextureKey);
			}
		}
	}

	/**
	 * Returns null for an id that neither Add nor Init has stored, so callers must check the
	 * result before use.
	 */
	public static Animation Get(int id) {
		if (_dict.containsKey(id)) {
			return _dict.get(id);
		}

		return null;
	}

	public static void Remove(int id) {
		if (_dict.containsKey(id)) {
			Animation ani = _dict.get(id);
			// StaticTextureKey is released whenever it is non-null, even when IsStatic is false.
			if (ani.StaticTextureKey != null) {
				TextureLibrary.Remove(ani.StaticTextureKey);
			}

			if (ani.Frames != null) {
				// For Init-built animations each TextureKey is an atlas region name, and only the
				// first frame of the Start and Boom animations holds a SoundKey, so removing those
				// two also removes their sounds from AudioLibrary.
				for (AnimationFrame frame : ani.Frames) {
					if (frame.TextureKey != null) {
						TextureLibrary.Remove(frame.TextureKey);
					}
					if (frame.SoundKey != null) {
						AudioLibrary.RemoveSound(frame.SoundKey);
					}
				}
			}

			// The entry is dropped only after its textures and sounds are released.
			_dict.remove(id);
		}
	}

	/**
	 * Builds the animation for one known id and stores it with _dict.put, bypassing Add: no
	 * textures are registered, and an existing entry under the id is overwritten without going
	 * through Remove. Every case takes its frames from the Game pack atlas, and TotalTime is frame
	 * count times UniversalTime.
	 */
	public static void Init(int id) {
		switch (id) {
		// The ids can be case labels because they are static final int compile-time constants.
		case Constant.Animation.Game.ID_RabbitJump:
			// Rabbit Jump
			Animation buffer = new Animation();
			buffer.UseUniversalTime = true;
			buffer.UniversalTime = Constant.Animation.UniversalFrameDuration;
			// The frame range is inclusive: (15 - 1 + 1) * 42 = 630 ms for the 15 jump frames, the
			// same value as Constant.Game.CorrectAnimationWait.
			buffer.TotalTime = (Constant.Animation.Game.RabbitJumpFrameIndexMax - Constant.Animation.Game.RabbitJumpFrameIndexMin + 1)
					* buffer.UniversalTime;
			buffer.X = Loc.Game.Ready.RabbitJump.x;
			buffer.Y = Loc.Game.Ready.RabbitJump.y;
			buffer.Loop = true;
			buffer.ID = Constant.Animation.Game.ID_RabbitJump;
			buffer.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer.UseTextureAtlas = true;
			// Frames are added in ascending AtlasIndex order, so playback runs from the Min index
			// up to the Max index.
			buffer.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.RabbitJumpFrameIndexMin; i <= Constant.Animation.Game.RabbitJumpFrameIndexMax; i++) {
				// AnimationFrame is an inner class, so each frame must be created through its
				// owning Animation instance; Holder points back to that same owner.
				AnimationFrame frame = buffer.new AnimationFrame();
				frame.Holder = buffer;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.RabbitJump;
				buffer.Frames.add(frame);
			}
			_dict.put(buffer.ID, buffer);
			break;
		case Constant.Animation.Game.ID_TurtleRoll:
			// Turtle Rolling
			Animation buffer2 = new Animation();
			buffer2.UseUniversalTime = true;
			buffer2.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer2.TotalTime = (Constant.Animation.Game.TurtleRollFrameIndexMax - Constant.Animation.Game.TurtleRollFrameIndexMin + 1)
					* buffer2.UniversalTime;
			buffer2.X = Loc.Game.Ready.TurtleRoll.x;
			buffer2.Y = Loc.Game.Ready.TurtleRoll.y;
			// Plays once and keeps its last frame on screen when it finishes.
			buffer2.Loop = false;
			buffer2.ShowLastFrameWhenFinished = true;
			buffer2.ID = Constant.Animation.Game.ID_TurtleRoll;
			buffer2.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer2.UseTextureAtlas = true;
			buffer2.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.TurtleRollFrameIndexMin; i <= Constant.Animation.Game.TurtleRollFrameIndexMax; i++) {
				AnimationFrame frame = buffer2.new AnimationFrame();
				frame.Holder = buffer2;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.TurtleRoll;
				buffer2.Frames.add(frame);
			}
			_dict.put(buffer2.ID, buffer2);
			break;
		case Constant.Animation.Game.ID_BearStatic:
			// Bear Static
			Animation buffer3 = new Animation();
			buffer3.UseUniversalTime = true;
			buffer3.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer3.TotalTime = (Constant.Animation.Game.BearStaticFrameIndexMax - Constant.Animation.Game.BearStaticFrameIndexMin + 1)
					* buffer3.UniversalTime;
			buffer3.X = Loc.Game.Ready.BearStatic.x;
			buffer3.Y = Loc.Game.Ready.BearStatic.y;
			buffer3.Loop = true;
			buffer3.ID = Constant.Animation.Game.ID_BearStatic;
			buffer3.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer3.UseTextureAtlas = true;
			buffer3.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.BearStaticFrameIndexMin; i <= Constant.Animation.Game.BearStaticFrameIndexMax; i++) {
				AnimationFrame frame = buffer3.new AnimationFrame();
				frame.Holder = buffer3;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.BearStatic;
				buffer3.Frames.add(frame);
			}
			_dict.put(buffer3.ID, buffer3);
			break;
		case Constant.Animation.Game.ID_Start:
			// Start
			Animation buffer4 = new Animation();
			buffer4.UseUniversalTime = true;
			buffer4.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer4.TotalTime = (Constant.Animation.Game.StartFrameIndexMax - Constant.Animation.Game.StartFrameIndexMin + 1)
					* buffer4.UniversalTime;
			buffer4.X = Loc.Game.Ready.Start.x;
			buffer4.Y = Loc.Game.Ready.Start.y;
			buffer4.Loop = false;
			buffer4.ShowLastFrameWhenFinished = false;
			buffer4.ID = Constant.Animation.Game.ID_Start;
			buffer4.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer4.UseTextureAtlas = true;
			buffer4.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.StartFrameIndexMin; i <= Constant.Animation.Game.StartFrameIndexMax; i++) {
				AnimationFrame frame = buffer4.new AnimationFrame();
				frame.Holder = buffer4;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.Start;
				// Only the frame at StartFrameIndexMin gets a SoundKey; the other 14 frames carry
				// none.
				if (i == Constant.Animation.Game.StartFrameIndexMin) {
					frame.SoundKey = Constant.Audio.Sound.Start;
				}
				buffer4.Frames.add(frame);
			}
			_dict.put(buffer4.ID, buffer4);
			break;
		case Constant.Animation.Game.ID_ClickText:
			// Click Text
			Animation buffer5 = new Animation();
			buffer5.UseUniversalTime = true;
			// Uses the input timing instead of the shared frame duration: (int)(500f / 2) = 250 ms
			// per frame, and a 500 ms total across the two frames.
			buffer5.UniversalTime = (int) (Constant.Game.InputInterval / 2);
			buffer5.TotalTime = (int) Constant.Game.InputInterval;
			buffer5.X = Loc.Game.Hit.ClickText.x;
			buffer5.Y = Loc.Game.Hit.ClickText.y;
			buffer5.Loop = true;
			buffer5.ID = Constant.Animation.Game.ID_ClickText;
			buffer5.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer5.UseTextureAtlas = true;
			buffer5.Frames = new Array<Animation.AnimationFrame>();
			{
				AnimationFrame frame = buffer5.new AnimationFrame();
				frame.Holder = buffer5;
				// UseAtlasIndex is false, so this frame is given no AtlasIndex and only its region
				// name.
				frame.UseAtlasIndex = false;
				frame.TextureKey = Constant.TextureAtlas.Game.ClickText;
				buffer5.Frames.add(frame);

				// The local variable is reused, but this is a new frame object; its TextureKey is
				// null, so the looping animation alternates between the ClickText region and a
				// frame with no texture.
				frame = buffer5.new AnimationFrame();
				frame.Holder = buffer5;
				frame.TextureKey = null;
				buffer5.Frames.add(frame);
			}
			_dict.put(buffer5.ID, buffer5);
			break;
		case Constant.Animation.Game.ID_BearSwing:
			// Bear Swing
			Animation buffer6 = new Animation();
			buffer6.UseUniversalTime = true;
			buffer6.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer6.TotalTime = (Constant.Animation.Game.BearSwingFrameIndexMax - Constant.Animation.Game.BearSwingFrameIndexMin + 1)
					* buffer6.UniversalTime;
			buffer6.X = Loc.Game.Hit.BearSwing.x;
			buffer6.Y = Loc.Game.Hit.BearSwing.y;
			buffer6.Loop = false;
			buffer6.ShowLastFrameWhenFinished = false;
			buffer6.ID = Constant.Animation.Game.ID_BearSwing;
			buffer6.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer6.UseTextureAtlas = true;
			buffer6.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.BearSwingFrameIndexMin; i <= Constant.Animation.Game.BearSwingFrameIndexMax; i++) {
				AnimationFrame frame = buffer6.new AnimationFrame();
				frame.Holder = buffer6;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.BearSwing;
				buffer6.Frames.add(frame);
			}
			_dict.put(buffer6.ID, buffer6);
			break;
		case Constant.Animation.Game.ID_BearFailed:
			// Bear Failed
			Animation buffer7 = new Animation();
			buffer7.UseUniversalTime = true;
			buffer7.UniversalTime = Constant.Animation.UniversalFrameDuration;
			// The BearFailed indices start at 25: (49 - 25 + 1) = 25 frames, and 25 * 42 = 1050
			// ms.
			buffer7.TotalTime = (Constant.Animation.Game.BearFailedFrameIndexMax
					- Constant.Animation.Game.BearFailedFrameIndexMin + 1)
					* buffer7.UniversalTime;
			buffer7.X = Loc.Game.Hit.BearFailed.x;
			buffer7.Y = Loc.Game.Hit.BearFailed.y;
			buffer7.Loop = false;
			buffer7.ShowLastFrameWhenFinished = true;
			buffer7.ID = Constant.Animation.Game.ID_BearFailed;
			buffer7.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer7.UseTextureAtlas = true;
			buffer7.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.BearFailedFrameIndexMin; i <= Constant.Animation.Game.BearFailedFrameIndexMax; i++) {
				AnimationFrame frame = buffer7.new AnimationFrame();
				frame.Holder = buffer7;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.BearFailed;
				buffer7.Frames.add(frame);
			}
			_dict.put(buffer7.ID, buffer7);
			break;
		case Constant.Animation.Game.ID_RabbitCry:
			// Rabbit Cry
			Animation buffer8 = new Animation();
			buffer8.UseUniversalTime = true;
			// single static frame
			buffer8.UniversalTime = 1;
			buffer8.TotalTime = 1;
			// Placed at the Ready-state RabbitJump location rather than at a Hit or Flying
			// location.
			buffer8.X = Loc.Game.Ready.RabbitJump.x;
			buffer8.Y = Loc.Game.Ready.RabbitJump.y;
			buffer8.Loop = false;
			buffer8.ShowLastFrameWhenFinished = true;
			buffer8.ID = Constant.Animation.Game.ID_RabbitCry;
			buffer8.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer8.UseTextureAtlas = true;
			buffer8.Frames = new Array<Animation.AnimationFrame>();
			{
				AnimationFrame frame = buffer8.new AnimationFrame();
				frame.Holder = buffer8;
				// A single named region with UseAtlasIndex false; with UniversalTime and TotalTime
				// both 1, this one frame spans the whole animation and stays shown afterwards.
				frame.UseAtlasIndex = false;
				frame.TextureKey = Constant.TextureAtlas.Game.RabbitCry;
				buffer8.Frames.add(frame);
			}
			_dict.put(buffer8.ID, buffer8);
			break;
		case Constant.Animation.Game.ID_RabbitFlying:
			// Rabbit Flying
			Animation buffer9 = new Animation();
			buffer9.UseUniversalTime = true;
			buffer9.UniversalTime = Constant.Animation.UniversalFrameDuration;
			// RabbitFlying reuses RabbitJump's frame range, region name and 630 ms looping timing,
			// but it is stored under its own id at the Flying location, so both entries can exist
			// at once.
			buffer9.TotalTime = (Constant.Animation.Game.RabbitJumpFrameIndexMax
					- Constant.Animation.Game.RabbitJumpFrameIndexMin + 1)
					* buffer9.UniversalTime;
			buffer9.X = Loc.Game.Flying.RabbitFlying.x;
			buffer9.Y = Loc.Game.Flying.RabbitFlying.y;
			buffer9.Loop = true;
			buffer9.ID = Constant.Animation.Game.ID_RabbitFlying;
			buffer9.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer9.UseTextureAtlas = true;
			buffer9.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.RabbitJumpFrameIndexMin; i <= Constant.Animation.Game.RabbitJumpFrameIndexMax; i++) {
				AnimationFrame frame = buffer9.new AnimationFrame();
				frame.Holder = buffer9;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.RabbitJump;
				buffer9.Frames.add(frame);
			}
			_dict.put(buffer9.ID, buffer9);
			break;
		case Constant.Animation.Game.ID_TurtleSpin:
			// Turtle Spin
			Animation buffer10 = new Animation();
			buffer10.UseUniversalTime = true;
			buffer10.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer10.TotalTime = (Constant.Animation.Game.TurtleSpinFrameIndexMax
					- Constant.Animation.Game.TurtleSpinFrameIndexMin + 1)
					* buffer10.UniversalTime;
			buffer10.X = Loc.Game.Flying.TurtleSpin.x;
			buffer10.Y = Loc.Game.Flying.TurtleSpin.y;
			buffer10.Loop = true;
			buffer10.ID = Constant.Animation.Game.ID_TurtleSpin;
			buffer10.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer10.UseTextureAtlas = true;
			buffer10.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.TurtleSpinFrameIndexMin; i <= Constant.Animation.Game.TurtleSpinFrameIndexMax; i++) {
				AnimationFrame frame = buffer10.new AnimationFrame();
				frame.Holder = buffer10;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.TurtleSpin;
				buffer10.Frames.add(frame);
			}
			_dict.put(buffer10.ID, buffer10);
			break;
		case Constant.Animation.Game.ID_RabbitImpact:
			// Rabbit Impact
			Animation buffer11 = new Animation();
			buffer11.UseUniversalTime = true;
			// A fixed 126 ms per frame, three times the shared 42 ms; the 3 impact frames give 378
			// ms.
			buffer11.UniversalTime = 126;
			buffer11.TotalTime = (Constant.Animation.Game.RabbitImpactFrameIndexMax
					- Constant.Animation.Game.RabbitImpactFrameIndexMin + 1)
					* buffer11.UniversalTime;
			buffer11.X = Loc.Game.Flying.RabbitImpact.x;
			buffer11.Y = Loc.Game.Flying.RabbitImpact.y;
			buffer11.Loop = false;
			buffer11.ID = Constant.Animation.Game.ID_RabbitImpact;
			buffer11.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer11.UseTextureAtlas = true;
			buffer11.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.RabbitImpactFrameIndexMin; i <= Constant.Animation.Game.RabbitImpactFrameIndexMax; i++) {
				AnimationFrame frame = buffer11.new AnimationFrame();
				frame.Holder = buffer11;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.RabbitImpact;
				buffer11.Frames.add(frame);
			}
			_dict.put(buffer11.ID, buffer11);
			break;
		case Constant.Animation.Game.ID_Boom:
			// Boom
			Animation buffer12 = new Animation();
			buffer12.UseUniversalTime = true;
			buffer12.UniversalTime = 126;
			// 5 frames at 126 ms each give 630 ms.
			buffer12.TotalTime = (Constant.Animation.Game.BoomFrameIndexMax - Constant.Animation.Game.BoomFrameIndexMin + 1)
					* buffer12.UniversalTime;
			buffer12.X = Loc.Game.Flying.Boom.x;
			buffer12.Y = Loc.Game.Flying.Boom.y;
			buffer12.Loop = false;
			buffer12.ID = Constant.Animation.Game.ID_Boom;
			buffer12.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer12.UseTextureAtlas = true;
			buffer12.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.BoomFrameIndexMin; i <= Constant.Animation.Game.BoomFrameIndexMax; i++) {
				AnimationFrame frame = buffer12.new AnimationFrame();
				frame.Holder = buffer12;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.Boom;
				// Only the first Boom frame carries the boom SoundKey.
				if (i == Constant.Animation.Game.BoomFrameIndexMin) {
					frame.SoundKey = Constant.Audio.Sound.Boom;
				}
				buffer12.Frames.add(frame);
			}
			_dict.put(buffer12.ID, buffer12);
			break;
		case Constant.Animation.Game.ID_TurtleFinal:
			// Turtle Final
			Animation buffer13 = new Animation();
			buffer13.UseUniversalTime = true;
			buffer13.UniversalTime = Constant.Animation.UniversalFrameDuration;
			buffer13.TotalTime = (Constant.Animation.Game.TurtleFinalFrameIndexMax
					- Constant.Animation.Game.TurtleFinalFrameIndexMin + 1)
					* buffer13.UniversalTime;
			buffer13.X = Loc.Game.Flying.TurtleFinal.x;
			buffer13.Y = Loc.Game.Flying.TurtleFinal.y;
			buffer13.Loop = false;
			buffer13.ShowLastFrameWhenFinished = true;
			buffer13.ID = Constant.Animation.Game.ID_TurtleFinal;
			buffer13.TextureAtlas = TextureAtlasLibrary.Get(Constant.TextureAtlas.Game.PackFile, true);
			buffer13.UseTextureAtlas = true;
			buffer13.Frames = new Array<Animation.AnimationFrame>();
			for (int i = Constant.Animation.Game.TurtleFinalFrameIndexMin; i <= Constant.Animation.Game.TurtleFinalFrameIndexMax; i++) {
				AnimationFrame frame = buffer13.new AnimationFrame();
				frame.Holder = buffer13;
				frame.UseAtlasIndex = true;
				frame.AtlasIndex = i;
				frame.TextureKey = Constant.TextureAtlas.Game.TurtleFinal;
				buffer13.Frames.add(frame);
			}
			_dict.put(buffer13.ID, buffer13);
			break;
		// An unknown id leaves the table unchanged.
		default:
			break;
		}
	}

}
