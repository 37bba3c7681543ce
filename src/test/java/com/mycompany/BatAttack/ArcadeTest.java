/*
 * Drives arcade mode from the main menu and checks that it starts at level 0 with no dialogue, and
 * that swoop, poo and weapon-drop timings change as levels are cleared.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ArcadeTest extends PlayTest
{
	/**
	 * Hides every bat, waits for the walk-off, taps fire and waits for the walk-on of level next.
	 */
	void clearLevel(int next)
	{
		set(() -> {
			for (Sprite bat : view.small_bats) bat.Visible = 0;
		});
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		tap(608, 448);
		waitFor("level " + next, () -> view.Mode_level == next && view.Mode_Movie == 1);
	}

	/** Arcade starts level 0 at once, with no intro or dialogue; swoops and drops step up. */
	@Test
	public void startsAtLevelZeroAndStepsUp()
	{
		menu();
		tap(470, 357);
		assertEquals(1, view.Mode_Movie);
		assertEquals(0, view.Mode_level);
		assertEquals(Back2d_Chat.STOP, view.game_words.state);
		assertFalse(view.game_words.Visible());
		assertEquals(146, view.DoSwoop_Time);
		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);

		clearLevel(1);
		assertEquals(142, view.DoSwoop_Time);
		set(() -> view.Mode_level = 3);
		tap(608, 448);
		clearLevel(4);
		assertEquals(138, view.DoSwoop_Time);
		assertEquals(190, view.Shit_Time);
		assertEquals(3, view.gun_drop_guess);
	}
}
