/*
 * Drives one surface loss and return in arcade play through helpers inherited from PlayTest,
 * checking sound, the saved file, frame count and game state.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

import java.io.File;

public class SurfaceTest extends PlayTest
{
	/** Losing the surface stops music, saves and ends the loop; a new surface goes on where it was. */
	@Test
	public void surfaceLostAndBack()
	{
		arcade();
		waitFor("music", () -> view.sound.Playing_Music());
		set(() -> view.score.score = 1234);
		surfaceDestroyed();
		assertFalse(view.sound.Playing_Music());
		assertTrue(new File(activity.getDir("", Context.MODE_PRIVATE), ".bat attack/score.dat").exists());
		// The frame count is taken before a 300 ms pause, so an unchanged count shows the loop
		// drew nothing without a surface.
		int drawn = holder.frames;
		pause(300);
		assertEquals("no frames without a surface", drawn, holder.frames);

		surfaceCreated();
		// Five frames let the resumed loop run before its state is read.
		frames(5);
		assertEquals(GameView.GAME_STATE_PLAY, view.game_state);
		assertEquals(0, view.Mode_level);
		assertEquals(1234, view.score.score);
		waitFor("music again", () -> view.sound.Playing_Music());
	}
}
