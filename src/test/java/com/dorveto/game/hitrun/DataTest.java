/*
 * Checks what Data.Save writes into the preferences. Global.Pref is swapped for a proxy that keeps
 * every put in the static map, so the test can read the saved values back by key. A game in any
 * step other than GameOver is saved under the title stage, and a game at GameOver keeps its Game
 * stage.
 */
package com.dorveto.game.hitrun;

import com.badlogic.gdx.Preferences;
import com.dorveto.game.Stub;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class DataTest {
	static final Map<String, Object> saved = new HashMap<String, Object>();

	@BeforeClass
	public static void preferences () {
		Stub.app();
		// A put returns the proxy itself so that chained puts go on working. A get answers from
		// the map and returns null for a key that was never put.
		Global.Pref = Stub.of(Preferences.class, (proxy, method, args) -> {
			String name = method.getName();
			if (name.startsWith("put")) saved.put((String)args[0], args[1]);
			if (name.equals("clear")) saved.clear();
			if (name.startsWith("get")) return saved.get(args[0]);
			return name.startsWith("put") ? proxy : null;
		});
	}

	@Test
	public void aGameInProgressIsSavedAsTheTitleWithItsStepAndScore () {
		Global.GameStage = Enums.GameStage.Game;
		Global.GameStep.Game = Enums.GameStep.Game.Inputting;
		// Save stores Distance under the key Score, so 42f comes back unchanged.
		GameLogic.Game.Distance = 42f;
		Data.Save();
		assertEquals(Enums.GameStage.Title, saved.get("GameStage"));
		assertEquals(Enums.GameStep.Game.Inputting, saved.get("GameStep"));
		assertEquals(42f, saved.get("Score"));
		Global.GameStep.Game = Enums.GameStep.Game.GameOver;
		Data.Save();
		assertEquals(Enums.GameStage.Game, saved.get("GameStage"));
	}
}
