package com.mycompany.BatAttack;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity, gives GameView its surface and plays the host and the player: touches in
 * game pixels, key presses, and waits on conditions checked between frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GameHost.class)
public abstract class PlayTest
{
	MainActivity activity;
	GameView view;
	GameHost.Holder holder;
	boolean running;

	@Before
	public void start()
	{
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		holder = ((GameHost) Shadow.extract(view)).holder;
		surfaceCreated();
	}

	@After
	public void stop()
	{
		if (running) surfaceDestroyed();
	}

	void surfaceCreated()
	{
		holder.callback().surfaceCreated(holder);
		running = true;
	}

	void surfaceDestroyed()
	{
		holder.callback().surfaceDestroyed(holder);
		running = false;
	}

	void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the condition between frames until it holds, for at most two minutes. The main looper
	 * is left alone, so what GameView posts to the UI thread waits for idle().
	 */
	void waitFor(String what, BooleanSupplier condition)
	{
		long end = System.currentTimeMillis() + 120000;
		while (true)
		{
			synchronized (holder)
			{
				if (condition.getAsBoolean()) return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			pause(5);
		}
	}

	/** Like waitFor, but the game thread also checks before each frame, for states shown a frame or a few. */
	void waitForFrame(String what, BooleanSupplier condition)
	{
		holder.seen = false;
		holder.watch = condition;
		try
		{
			waitFor(what, () -> holder.seen || condition.getAsBoolean());
		}
		finally
		{
			holder.watch = null;
		}
	}

	void menu()
	{
		waitFor("the main menu", () -> view.game_state == GameView.GAME_STATE_MENU);
	}

	/** From the main menu: arcade mode, then a tap on fire after the walk-on starts play. */
	void arcade()
	{
		menu();
		tap(470, 357);
		tap(608, 448);
		waitFor("play", () -> view.Mode_Movie == 0);
	}

	/** A real pause: SystemClock.sleep only moves Robolectric's clock. */
	static void pause(long ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	void frames(int n)
	{
		int end = holder.frames + n;
		waitFor(n + " frames", () -> holder.frames >= end);
	}

	/** Runs a change to the game's fields between two frames. */
	void set(Runnable change)
	{
		synchronized (holder)
		{
			change.run();
		}
	}

	void touch(int action, int x, int y)
	{
		float vx = x * view.getWidth() / 640f, vy = y * view.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(t, t, action, vx, vy, 0));
	}

	/** Holds a touch down for some frames, then lifts it. */
	void hold(int x, int y, int n)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	void tap(int x, int y)
	{
		hold(x, y, 3);
	}

	void key(int code)
	{
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(3);
	}

	int pixel(int x, int y)
	{
		synchronized (holder)
		{
			return holder.bitmap.getPixel(x, y);
		}
	}

	/** True when some pixel of the area has the colour. */
	boolean drawn(int color, int x, int y, int w, int h)
	{
		synchronized (holder)
		{
			for (int j = y; j < y + h; j++)
				for (int i = x; i < x + w; i++)
					if (holder.bitmap.getPixel(i, j) == color) return true;
		}
		return false;
	}

	/** Interstitial requests GameView has posted to the UI thread that have not run yet. */
	int adRequests()
	{
		int n = 0;
		MessageQueue queue = Looper.getMainLooper().getQueue();
		synchronized (queue)
		{
			for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
				if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(GameView.class.getName())) n++;
		}
		return n;
	}

	void save(String name) throws Exception
	{
		synchronized (holder)
		{
			try (FileOutputStream out = new FileOutputStream(new File("target", name + ".png")))
			{
				holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}
