package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SmallBatTest extends PlayTest
{
	int poo()
	{
		int n = 0;
		for (Partical_Item p = view.bullets.start; p != null; p = p.next)
			if (p.angle == 1) n++;
		return n;
	}

	/** The formation walks, turns and drops 10 px at an edge, sends swoops and drops poo. */
	@Test
	public void formationWalksTurnsSwoopsAndPoos()
	{
		arcade();
		set(() -> view.DoSwoop_Count = -100000);
		int x = view.small_bats[0].X_pos;
		frames(10);
		assertTrue(view.small_bats[0].X_pos > x);
		int y = view.small_bats[0].Y_pos;
		waitFor("the turn at the right edge", () -> view.Bats_Dir == -1);
		assertEquals(y + 10, view.small_bats[0].Y_pos);
		assertTrue(view.small_bats[23].X_pos + view.small_bats[23].Width > 600);

		set(() -> view.DoSwoop_Count = view.DoSwoop_Time);
		waitFor("a swoop", () -> {
			for (Sprite bat : view.small_bats)
				if (bat.Visible == 2) return true;
			return false;
		});
		waitFor("poo", () -> {
			if (poo() > 0) return true;
			view.Shit_Count = view.Shit_Time;
			return false;
		});
	}

	/**
	 * Leaves bat k still above the man, and bat 23 far off unless k is the last one alive, and
	 * hands the man the machine gun.
	 */
	void batAboveMan(int k, boolean last)
	{
		set(() -> {
			for (Sprite bat : view.small_bats) bat.Visible = 0;
			view.small_bats[23].Visible = last ? 0 : 1;
			view.small_bats[23].X_pos = 10;
			view.small_bats[23].Y_pos = 20;
			view.small_bats[k].Visible = 1;
			view.small_bats[k].X_pos = 300;
			view.small_bats[k].Y_pos = 100;
			view.Lives_Small[k] = 0;
			view.Bats_Dir = 0;
			view.DoSwoop_Count = -100000;
			view.Shit_Count = -100000;
			view.man.X_pos = 304;
			view.Weapon[1].count = 0;
			view.Weapon[2].count = 10;
		});
		tap(545, 447);
	}

	/** Three shots kill a bat: score rises on hits, its blood stains the ground, a weapon drops. */
	@Test
	public void shotsKillStainAndDropWeapon()
	{
		arcade();
		batAboveMan(5, false);
		tap(608, 448);
		waitFor("a kill", () -> view.small_bats[5].Visible == 0);
		assertTrue(view.score.score >= 2);
		int[] rounds = {24, 3, 5}, add = {12, 6, 24};
		int[] w = new int[1];
		waitFor("the weapon drop", () -> {
			if (view.weapons_sp[1].Visible == 0) return false;
			w[0] = view.weapons_sp[1].Dir_Number();
			for (int i = 0; i < 3; i++) view.Weapon[i].count = rounds[i];
			return true;
		});
		waitFor("the pick-up", () -> view.weapons_sp[1].Visible == 0);
		assertEquals(rounds[w[0]] + add[w[0]], view.Weapon[w[0]].count);
		// The man's top rows are empty: the drop is caught once its lower rows meet his body,
		// before its top row gets there.
		assertTrue("caught at " + view.weapons_sp[1].Y_pos, view.weapons_sp[1].Y_pos < view.man.Y_pos + 14);
		waitFor("a stain", () -> {
			for (Sprite g : view.ground)
				if (g.Visible >= 4 && g.Tile_Number() > 0) return true;
			return false;
		});
	}

	/** A pick-up never takes a weapon above 99 rounds. */
	@Test
	public void pickUpIsCappedAt99()
	{
		arcade();
		batAboveMan(0, false);
		tap(608, 448);
		int[] w = new int[1];
		waitFor("the weapon drop", () -> {
			if (view.weapons_sp[1].Visible == 0) return false;
			w[0] = view.weapons_sp[1].Dir_Number();
			for (int i = 0; i < 3; i++) view.Weapon[i].count = 95;
			return true;
		});
		waitFor("the pick-up", () -> view.weapons_sp[1].Visible == 0);
		assertEquals(99, view.Weapon[w[0]].count);
	}

	/** With no bat left the man walks off and the next level starts on another background. */
	@Test
	public void lastBatGoneStartsNextLevel()
	{
		arcade();
		int back = pixel(5, 5);
		batAboveMan(22, true);
		tap(608, 448);
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		waitFor("the next level", () -> view.Mode_level == 1 && view.Mode_Movie == 1);
		frames(2);
		assertTrue(pixel(5, 5) != back);
		assertEquals(24, view.Alive_Count);
	}
}
