package com.mycompany.BatAttack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

public class HighScoreTest extends PlayTest
{
	static final int BLUE = 0xff0000ff;

	void table(int... scores)
	{
		set(() -> {
			for (int i = 0; i < scores.length; i++)
				view.high_score.Add(MenuTest.entry("P" + i, scores[i]), 0, 1);
		});
	}

	/** An arcade game ends with this score: the game-over movie, then a tap on fire. */
	void gameOver(int score)
	{
		arcade();
		set(() -> {
			view.score.score = score;
			view.lives = 0;
			view.video_stage = 0;
			view.Mode_Movie = 4;
		});
		frames(5);
		tap(608, 448);
		waitFor("the high score screen", () -> view.Mode_Movie == 6 && view.video_stage != 0);
	}

	boolean keyboard()
	{
		return shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	String name(int at)
	{
		char[] n = ((SCORE_TYP) view.high_score.Set(at)).name;
		int end = 0;
		while (n[end] != 0) end++;
		return new String(n, 0, end);
	}

	/** A qualifying score asks for a name, stores it upper-cased in score order and highlights it. */
	@Test
	public void newScoreIsEnteredAndHighlighted()
	{
		table(500, 300, 100);
		gameOver(200);
		assertEquals(1, view.video_stage);
		waitFor("ENTER YOUR NAME", () -> drawn(0xffffc828, 200, 28, 16, 28));
		assertTrue(keyboard());
		key(KeyEvent.KEYCODE_B);
		key(KeyEvent.KEYCODE_O);
		key(KeyEvent.KEYCODE_X);
		key(KeyEvent.KEYCODE_DEL);
		key(KeyEvent.KEYCODE_B);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("the table", () -> view.video_stage == 2);
		assertFalse(keyboard());
		assertEquals("BOB", name(2));
		assertEquals(200, ((SCORE_TYP) view.high_score.Set(2)).score);
		assertEquals(4, view.high_score.Size());
		waitFor("the new row highlighted", () -> pixel(460, 135) == BLUE);
		assertTrue(pixel(460, 105) != BLUE && pixel(460, 165) != BLUE);
		tap(608, 448);
		waitFor("the main menu", () -> view.game_state == GameView.GAME_STATE_MENU);
	}

	/** The lowest score goes to the end of the table, and its row is the one highlighted. */
	@Test
	public void lowestScoreIsAppended()
	{
		table(500, 300);
		gameOver(50);
		key(KeyEvent.KEYCODE_Z);
		key(KeyEvent.KEYCODE_ENTER);
		waitFor("the table", () -> view.video_stage == 2);
		assertEquals("Z", name(2));
		waitFor("the new row highlighted", () -> pixel(460, 135) == BLUE);
		assertTrue(pixel(460, 105) != BLUE);
	}

	/** A score not above the 100th entry goes straight to the table without asking a name. */
	@Test
	public void scoreTooLowGoesStraightToTable()
	{
		int[] scores = new int[100];
		for (int i = 0; i < 100; i++) scores[i] = 1000 - i;
		table(scores);
		gameOver(901);
		assertEquals(2, view.video_stage);
		assertFalse(keyboard());
		frames(5);
		assertEquals(100, view.high_score.Size());
		assertFalse(drawn(0xffffc828, 200, 28, 16, 28));
	}

	/** Losing the surface writes the scores; the next start reads them back in the same order. */
	@Test
	public void scoresPersist()
	{
		menu();
		table(900, 700, 300);
		surfaceDestroyed();
		File file = new File(activity.getDir("", Context.MODE_PRIVATE), ".bat attack/score.dat");
		assertEquals(3 * 30, file.length());

		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		GameView again = (GameView) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(3, again.high_score.Size());
		int[] expected = {900, 700, 300};
		for (int i = 0; i < 3; i++)
		{
			SCORE_TYP s = (SCORE_TYP) again.high_score.Set(i);
			assertEquals(expected[i], s.score);
			assertEquals('P', s.name[0]);
			assertEquals((char) ('0' + i), s.name[1]);
		}
	}

	/** Scores saved while the table steps through the list are all written once, in order. */
	@Test
	public void scoresSavedWhileTableShows() throws Exception
	{
		menu();
		int[] scores = new int[100];
		for (int i = 0; i < 100; i++) scores[i] = 1000 - i;
		table(scores);
		tap(470, 397);
		waitFor("the table", () -> view.Mode_Menu == 1);
		File file = new File(activity.getDir("", Context.MODE_PRIVATE), ".bat attack/score.dat");
		for (int round = 0; round < 10; round++)
		{
			frames(2);
			surfaceDestroyed();
			ByteBuffer saved = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
			assertEquals(100 * 30, saved.capacity());
			for (int i = 0; i < 100; i++)
				assertEquals(1000 - i, saved.getInt(i * 30));
			surfaceCreated();
		}
	}
}
