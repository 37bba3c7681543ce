package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StoryTest extends PlayTest
{
	static final int BOX = 0xfff8f8f8, GLYPH = 0xff0a0a0a;

	void story()
	{
		menu();
		tap(470, 317);
		waitFor("the intro", () -> view.Mode_Movie == 3 && view.video_stage == 1);
	}

	/** The intro plays the car, the big bat and the dialogue; a tap on fire skips to level 0. */
	@Test
	public void introPlaysAndFireSkipsIt()
	{
		story();
		int x = view.car.X_pos;
		frames(5);
		assertTrue(view.car.X_pos > x);
		assertEquals(0xff465a8c, pixel(5, 5));
		waitFor("the dialogue", () -> view.video_stage == 2 && view.into_words.Visible()
				&& pixel(view.into_words.X_pos() + 1, view.into_words.Y_pos() + 1) == BOX);
		tap(608, 448);
		waitFor("level 0", () -> view.Mode_Movie == 1 && view.Mode_level == 0);
	}

	/** Walk-on lines reveal word by word and move on by themselves; fire after the last starts play. */
	@Test
	public void walkOnDialogue()
	{
		story();
		tap(608, 448);
		waitForFrame("the first line, partly shown", () -> view.game_words.Visible() && view.game_words.At() == 0
				&& drawn(GLYPH, view.game_words.X_pos(), view.game_words.Y_pos(), 56, 14)
				&& !drawn(GLYPH, view.game_words.X_pos() + 88, view.game_words.Y_pos(), 40, 14));
		waitForFrame("the first line, whole", () -> view.game_words.At() == 0
				&& drawn(GLYPH, view.game_words.X_pos() + 88, view.game_words.Y_pos(), 40, 14));
		waitFor("the next line", () -> view.game_words.At() == 1);
		waitFor("the end of the dialogue", () -> view.game_words.state == Back2d_Chat.STOP);
		assertEquals(1, view.Mode_Movie);
		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);
	}

	/** After level 14 the ending plays, then the high score screen. */
	@Test
	public void endingAfterLevel14()
	{
		story();
		tap(608, 448);
		waitFor("level 0", () -> view.Mode_Movie == 1);
		set(() -> {
			view.Mode_level = 14;
			for (Sprite bat : view.small_bats) bat.Visible = 0;
		});
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		tap(608, 448);
		waitFor("the ending", () -> view.Mode_Movie == 5);
		waitFor("the bat's bounces", () -> view.video_stage == 3);
		waitFor("the high score screen", () -> view.Mode_Movie == 6);
		waitFor("ENTER YOUR NAME", () -> drawn(0xffffc828, 200, 28, 16, 28));
	}
}
