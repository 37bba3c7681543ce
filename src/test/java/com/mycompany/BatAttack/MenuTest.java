/*
 * Checks the main menu through screen pixels and GameView fields. A held button turns light grey
 * and plays the click effect but does nothing until it is released. QUIT and Back both finish the
 * activity. The high score button opens a table that lists rank, name and score, steps through its
 * rows and closes on any tap.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;

public class MenuTest extends PlayTest
{
	/** A held button is drawn in its pressed colour and clicks; released, it opens its screen. */
	@Test
	public void pressedButtonShowsAndClicks()
	{
		menu();
		frames(2);
		assertEquals(Color.WHITE, pixel(362, 382));
		// Holding the button at 470,397 greys only its own frame pixel at 362,382, and the one at
		// 362,342 stays white.
		touch(MotionEvent.ACTION_DOWN, 470, 397);
		frames(3);
		assertEquals(Color.LTGRAY, pixel(362, 382));
		assertEquals(Color.WHITE, pixel(362, 342));
		assertEquals(Back2d_Sound.PLAY, view.bat_hit_sfx.state);
		assertEquals(0, view.Mode_Menu);
		// The table opens only on release; while the button was held, Mode_Menu stayed 0.
		touch(MotionEvent.ACTION_UP, 470, 397);
		waitFor("the high score table", () -> view.Mode_Menu == 1);
	}

	@Test
	public void quitFinishes()
	{
		menu();
		tap(470, 437);
		waitFor("the activity to finish", () -> activity.isFinishing());
	}

	@Test
	public void backOnMainMenuFinishes()
	{
		menu();
		key(KeyEvent.KEYCODE_BACK);
		waitFor("the activity to finish", () -> activity.isFinishing());
	}

	/**
	 * Builds a score entry by copying the name into its char array; HighScoreTest also uses it to
	 * fill the table directly.
	 */
	static SCORE_TYP entry(String name, int score)
	{
		SCORE_TYP s = new SCORE_TYP();
		name.getChars(0, name.length(), s.name, 0);
		s.score = score;
		return s;
	}

	/** The table lists rank, name and score, steps through the list, and a tap leaves it. */
	@Test
	public void highScoreTableFromMenu()
	{
		menu();
		set(() -> {
			for (int i = 0; i < 20; i++)
				view.high_score.Add(entry("PLAYER" + i, 2000 - i * 10), 0, 1);
		});
		tap(470, 397);
		waitFor("the first row", () -> drawn(0xffffc828, 10, 70, 16, 28) && drawn(0xffffc828, 68, 70, 16, 28)
				&& drawn(0xffffc828, 484, 70, 16, 28));
		waitFor("the last row", () -> drawn(0xffffc828, 68, 430, 16, 28));
		assertFalse(drawn(0xffffc828, 68, 460, 16, 20));
		// The POS value in view.global going above 8 is taken as the list having stepped.
		waitFor("the list to step", () -> view.global.Find("POS").data > 8);
		assertEquals(1, view.Mode_Menu);
		tap(300, 200);
		waitFor("the main menu", () -> view.Mode_Menu == 0);
		frames(2);
		assertTrue(drawn(Color.WHITE, 362, 302, 4, 4));
	}
}
