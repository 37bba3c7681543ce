package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

public class ControlsTest extends PlayTest
{
	static final int DARK_GLYPH = 0xff0a0a0a, SCORE_GLYPH = 0xffffc828;

	/** No bat bothers the man while a control is tried. */
	void quiet()
	{
		set(() -> {
			view.Bats_Dir = 0;
			view.DoSwoop_Count = -100000;
			view.Shit_Count = -100000;
		});
	}

	/** The pad walks the man left and right and keeps him 10 px inside the edges. */
	@Test
	public void padWalksManInsideEdges()
	{
		arcade();
		quiet();
		int x = view.man.X_pos;
		hold(150, 447, 20);
		assertTrue(view.man.X_pos >= x + 30);
		x = view.man.X_pos;
		hold(30, 447, 10);
		assertTrue(view.man.X_pos < x);
		hold(30, 447, 60);
		assertEquals(10, view.man.X_pos);
		hold(150, 447, 320);
		assertEquals(640 - 10 - view.man.Width, view.man.X_pos);
		assertEquals(view.man.X_pos + 18, view.head.X_pos);
	}

	/** FIRE uses a round of the current weapon, WEAPON skips empty ones, an empty one falls back. */
	@Test
	public void fireAndWeaponSwitch()
	{
		arcade();
		quiet();
		set(() -> {
			view.Weapon[1].count = 0;
			view.Weapon[2].count = 40;
		});
		tap(545, 447);
		assertEquals("the empty shotgun is skipped", 2, view.weapon_num);
		hold(608, 448, 20);
		int used = 40 - view.Weapon[2].count;
		assertTrue("the machine gun fires while held: " + used, used >= 15);
		assertTrue(view.bullets.Made());
		touch(MotionEvent.ACTION_DOWN, 608, 448);
		frames(5);
		touch(MotionEvent.ACTION_MOVE, 400, 300);
		frames(3);
		int left = view.Weapon[2].count;
		frames(10);
		assertEquals("sliding off FIRE stops the machine gun", left, view.Weapon[2].count);
		touch(MotionEvent.ACTION_UP, 400, 300);
		frames(3);

		set(() -> view.Weapon[2].count = 1);
		tap(608, 448);
		assertEquals(0, view.Weapon[2].count);
		assertEquals("an emptied weapon falls back to the handgun", 0, view.weapon_num);

		set(() -> view.Weapon[1].count = 5);
		tap(545, 447);
		assertEquals(1, view.weapon_num);
		hold(608, 448, 20);
		assertEquals("one round a tap, even held", 4, view.Weapon[1].count);
	}

	/** The handgun regains a round every 25 ticks up to 24; the HUD shows lives, score and rounds. */
	@Test
	public void handgunRegainsRoundsAndHud()
	{
		arcade();
		quiet();
		set(() -> view.Weapon[0].count = 20);
		frames(60);
		int count = view.Weapon[0].count;
		assertTrue("regained " + count, count >= 22 && count <= 23);
		frames(150);
		assertEquals(24, view.Weapon[0].count);
		assertTrue(drawn(SCORE_GLYPH, 220, 440, 16, 28));
		assertTrue(drawn(SCORE_GLYPH, 280, 440, 80, 28) && drawn(SCORE_GLYPH, 368, 440, 16, 28));
		assertTrue(drawn(DARK_GLYPH, 532, 450, 16, 14));
	}
}
