package com.mycompany.BatAttack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.function.BooleanSupplier;

/**
 * The host's part under Robolectric: GameView's surface. Its holder keeps the callback GameView
 * adds and hands out a canvas on one 640x480 bitmap, counting the frames drawn.
 */
@Implements(SurfaceView.class)
public class GameHost extends ShadowSurfaceView
{
	final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder()
	{
		return holder;
	}

	public static class Holder extends ShadowSurfaceView.FakeSurfaceHolder
	{
		final Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		volatile int frames;
		/** Checked by the game thread before each frame; seen turns true once it holds. */
		volatile BooleanSupplier watch;
		volatile boolean seen;

		@Override
		public Canvas lockCanvas()
		{
			frames++;
			BooleanSupplier w = watch;
			if (w != null && w.getAsBoolean()) seen = true;
			return new Canvas(bitmap);
		}

		SurfaceHolder.Callback callback()
		{
			return getCallbacks().iterator().next();
		}
	}
}
