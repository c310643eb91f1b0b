/*
 * Draws a string of decimal digits left to right, using the atlas region called name at index
 * indexStart plus each digit's value.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

public class Character {
	/**
	 * draw number string
	 */
	public static void DrawNumber(String number, TextureAtlas atlas, String name, int indexStart, Vector2 loc, int padding) {
		char[] chs = number.toCharArray();
		float x = loc.x;
		for (int i = 0; i < chs.length; i++) {
			char ch = chs[i];
			int index = ch - '0';
			// Stops at the first non-digit or missing region, so "12a3" draws only 1 and 2.
			if (index < 0 || index > 9) break;
			TextureAtlas.AtlasRegion ar = atlas.findRegion(name, indexStart + index);
			if (ar == null) break;

			Drawing.Draw(atlas, name, indexStart + index, x, loc.y, false, false);
			// Each step moves right by that region's original width plus padding.
			x +=  ar.originalWidth + padding;
		}
	}
}
