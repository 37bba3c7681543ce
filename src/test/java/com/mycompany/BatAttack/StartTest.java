package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends PlayTest
{
	/** The splash shows the logo on white and plays its sound, then the main menu opens. */
	@Test
	public void splashThenMainMenu() throws Exception
	{
		waitFor("the splash", () -> pixel(5, 5) == 0xffffffff && pixel(200, 215) == 0xff14288c);
		waitFor("the splash sound", () -> view.back2d_sfx.state == Back2d_Sound.PLAY);
		assertEquals(GameView.GAME_STATE_INIT, view.game_state);
		waitFor("the main menu", () -> view.game_state == GameView.GAME_STATE_MENU);
		frames(2);
		assertEquals(0xffffffff, pixel(362, 302));
		save("main_menu");
	}
}
