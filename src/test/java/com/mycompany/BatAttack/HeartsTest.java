package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HeartsTest extends PlayTest
{
	/** Leaves only bat 0, in formation at the given height, above the man's head. */
	void oneBatAboveHead(int y)
	{
		set(() -> {
			for (Sprite bat : view.small_bats) bat.Visible = 0;
			view.small_bats[0].Visible = 1;
			view.small_bats[0].X_pos = 310;
			view.small_bats[0].Y_pos = y;
			view.Bats_Dir = 0;
			view.DoSwoop_Count = -100000;
			view.Shit_Count = -100000;
			view.man.X_pos = 300;
		});
	}

	void poo()
	{
		set(() -> view.Shit_Count = view.Shit_Time);
	}

	/** Swoop and poo hits take hearts; the hit that empties the last costs a life and a carry-off. */
	@Test
	public void hitsTakeHeartsThenALife()
	{
		arcade();
		oneBatAboveHead(200);
		set(() -> {
			view.small_bats[0].Visible = 2;
			view.Swoop_Old[0] = 200;
			view.Swoop_Dir[0] = 4;
		});
		waitFor("the swoop hit", () -> view.heart.Tile_Number() == 1);
		waitFor("the bat back in formation", () -> view.small_bats[0].Visible == 1);
		poo();
		waitFor("a poo hit", () -> view.heart.Tile_Number() == 2);
		poo();
		waitFor("a poo hit", () -> view.heart.Tile_Number() == 3);
		assertEquals(3, view.lives);
		poo();
		waitFor("the carry-off", () -> view.Mode_Movie == 10);
		assertEquals(2, view.lives);
		assertEquals(0, view.heart.Tile_Number());
		waitFor("the head carried up", () -> view.Attach_bat == 0 && view.head.Y_pos < 330);
		tap(608, 448);
		waitFor("the man back", () -> view.Mode_Movie == 1 && view.man.X_pos < 10);
		assertEquals(-1, view.Attach_bat);
	}

	/** A bat still in formation below Y 300 kills at once, whatever the hearts. */
	@Test
	public void formationBatBelow300Kills()
	{
		arcade();
		oneBatAboveHead(301);
		waitFor("the carry-off", () -> view.Mode_Movie == 10);
		assertEquals(2, view.lives);
		assertEquals(0, view.heart.Tile_Number());
	}

	/** With no lives left the game-over movie plays, then the high score screen. */
	@Test
	public void noLivesLeftGameOver()
	{
		arcade();
		oneBatAboveHead(200);
		set(() -> {
			view.lives = 1;
			view.heart.Change_Tile(3);
			view.score.score = 70;
		});
		poo();
		waitFor("the game-over movie", () -> view.Mode_Movie == 4);
		assertEquals(0, view.lives);
		waitFor("the sign falling", () -> view.video_stage >= 2);
		assertTrue(view.game_over.X_pos <= 228);
		waitFor("the high score screen", () -> view.Mode_Movie == 6);
		waitFor("ENTER YOUR NAME", () -> drawn(0xffffc828, 200, 28, 16, 28));
	}
}
