/*
 * Checks that starting a level posts one interstitial request to the UI thread, that play stands
 * still while ad_show is set, and that closing the ad resumes play and loads the next ad.
 */
package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdsTest extends PlayTest
{
	/** A level change asks for an interstitial; while one shows play stands; closed, it goes on. */
	@Test
	public void interstitialOnLevelChange()
	{
		menu();
		// idle() runs what GameView posted to the UI thread, so the ad can load before it is
		// checked.
		idle();
		assertTrue(view.mInterstitialAd.isLoaded());
		tap(470, 357);
		assertEquals("the first level asks for an ad", 1, adRequests());
		idle();
		// adRequests counts only posted callbacks that have not run yet, so after idle() it is 0.
		assertEquals(0, adRequests());
		assertFalse(view.ad_show);
		assertTrue("the next ad is requested", view.mInterstitialAd.isLoaded());

		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);
		set(() -> view.ad_show = true);
		int x = view.small_bats[0].X_pos;
		// Ten frames with ad_show set must leave bat 0 at the same X.
		frames(10);
		assertEquals("no game frame while the ad shows", x, view.small_bats[0].X_pos);
		set(() -> view.mInterstitialAd.show());
		assertFalse(view.ad_show);
		assertTrue(view.mInterstitialAd.isLoaded());
		frames(3);
		assertTrue(view.small_bats[0].X_pos != x);

		set(() -> {
			// Hiding every bat clears the level and starts the walk-off.
			for (Sprite bat : view.small_bats) bat.Visible = 0;
		});
		waitFor("the walk-off", () -> view.Mode_Movie == 2);
		tap(608, 448);
		waitFor("level 1", () -> view.Mode_level == 1);
		assertEquals(1, adRequests());
	}
}
