/*
 * Pauses arcade play with Back and checks the pause screen's pixels, that play stands still, that
 * CONTINUE and a second Back both resume it, and that EXIT returns to the main menu with one
 * interstitial request posted.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;

public class PauseTest extends PlayTest
{
	/** Back pauses play; CONTINUE or Back again resume it; EXIT returns to the menu and asks for an ad. */
	@Test
	public void backPausesAndResumes()
	{
		arcade();
		key(KeyEvent.KEYCODE_BACK);
		waitFor("the pause screen", () -> view.game_state == GameView.GAME_STATE_PAUSE && drawn(Color.WHITE, 405, 301, 4, 4)
				&& drawn(0xffffc828, 420, 307, 96, 28));
		assertTrue(drawn(Color.WHITE, 361, 381, 4, 4) && drawn(Color.WHITE, 361, 421, 4, 4));
		int x = view.small_bats[0].X_pos;
		frames(10);
		assertEquals("paused play stands still", x, view.small_bats[0].X_pos);
		tap(470, 397);
		waitFor("play again after CONTINUE", () -> view.game_state == GameView.GAME_STATE_PLAY);

		key(KeyEvent.KEYCODE_BACK);
		waitFor("the pause screen", () -> view.game_state == GameView.GAME_STATE_PAUSE);
		key(KeyEvent.KEYCODE_BACK);
		waitFor("play again after Back", () -> view.game_state == GameView.GAME_STATE_PLAY);

		key(KeyEvent.KEYCODE_BACK);
		// idle() runs the work already posted to the UI thread, so the single request counted
		// later is the one EXIT posts.
		idle();
		tap(470, 437);
		waitFor("the main menu", () -> view.game_state == GameView.GAME_STATE_MENU && view.Mode_Menu == 0);
		assertEquals(1, adRequests());
	}
}
