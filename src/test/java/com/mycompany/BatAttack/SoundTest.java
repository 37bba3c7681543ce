/*
 * Checks that a new background track starts after the music is stopped, that a shot plays the
 * handgun effect, and that pausing pauses the media player while resuming plays the same track
 * again.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class SoundTest extends PlayTest
{
	/**
	 * Returns the index of the first of the six tracks the sound object reports as playing, or -1
	 * if none is playing.
	 */
	int track()
	{
		for (int i = 0; i < 6; i++)
			if (view.sound.Playing(view.back_mus[i])) return i;
		return -1;
	}

	MediaPlayer player()
	{
		// Reads the private music_player field so that Robolectric's shadow can report its volume
		// and playing state.
		return ReflectionHelpers.getField(view.sound, "music_player");
	}

	/** Play keeps a background track going; shots play effects; pause pauses the track. */
	@Test
	public void musicAndEffects()
	{
		arcade();
		waitFor("a background track", () -> track() >= 0);
		set(() -> view.sound.Stop_Music());
		waitFor("a new background track", () -> track() >= 0);
		int playing = track();
		assertEquals("the track plays at the volume set for it", 0.5f, shadowOf(player()).getLeftVolume(), 0.001f);

		tap(608, 448);
		waitFor("the handgun shot", () -> view.gun_sfx[0].state == Back2d_Sound.PLAY);

		key(KeyEvent.KEYCODE_BACK);
		waitFor("the pause screen", () -> view.game_state == GameView.GAME_STATE_PAUSE);
		assertFalse(player().isPlaying());
		tap(470, 397);
		waitFor("play again", () -> view.game_state == GameView.GAME_STATE_PLAY);
		assertTrue(player().isPlaying());
		assertEquals(playing, track());
	}
}
