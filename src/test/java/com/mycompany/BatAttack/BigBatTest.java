package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BigBatTest extends PlayTest
{
	/** Arcade play from level 3 with its bats gone, so the next level is the first big-bat one. */
	void bigBatLevel()
	{
		arcade();
		set(() -> {
			view.Mode_level = 3;
			for (Sprite bat : view.small_bats) bat.Visible = 0;
		});
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		tap(608, 448);
		waitFor("level 4", () -> view.Mode_level == 4 && view.Mode_Movie == 1);
		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);
	}

	/** Puts big bat 0 just left of the man's head, rising, in the line of his shots. */
	void bigBatBesideHead()
	{
		set(() -> {
			view.man.X_pos = 300;
			view.big_bats[0].X_pos = 215;
			view.big_bats[0].Y_pos = 150;
			view.Swoop_Not[0] = -10;
			view.Swoop_Dir[0] = 0;
		});
	}

	/** Big bats bounce; a shot lowers a bat's health and shows its health bar. */
	@Test
	public void bigBatsBounceAndShotsLowerHealth()
	{
		bigBatLevel();
		assertEquals(1, view.Mode_Game);
		assertEquals(1, view.Num_big);
		assertEquals(18, view.big_bats[0].Visible);
		waitForFrame("a landing", () -> view.big_bats[0].Y_pos == 350);
		waitFor("the bounce", () -> view.big_bats[0].Y_pos < 300);
		bigBatBesideHead();
		tap(608, 448);
		waitFor("the health bar", () -> view.big_bats[0].Visible < 18 && view.big_eyes[0].Visible == 1
				&& pixel(view.big_bats[0].X_pos + 24, view.big_bats[0].Y_pos - 8) == 0xffff0000
				&& pixel(view.big_bats[0].X_pos + 23 + 52, view.big_bats[0].Y_pos - 8) == 0xffffffff);
	}

	/** Touching the head costs a life at once; clearing a big-bat level gives one back. */
	@Test
	public void headTouchCostsLifeAndClearingGivesOne()
	{
		bigBatLevel();
		set(() -> {
			view.big_bats[0].X_pos = view.man.X_pos - 30;
			view.big_bats[0].Y_pos = 300;
			view.Swoop_Not[0] = 0;
		});
		waitFor("the big bat kill", () -> view.Mode_Movie == 11);
		assertEquals(2, view.lives);
		tap(608, 448);
		waitFor("the man back", () -> view.Mode_Movie == 1);
		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);
		set(() -> view.big_bats[0].Visible = 1);
		bigBatBesideHead();
		tap(608, 448);
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		tap(608, 448);
		waitFor("level 5", () -> view.Mode_level == 5);
		assertEquals(3, view.lives);
		assertEquals(0, view.Mode_Game);
	}
}
