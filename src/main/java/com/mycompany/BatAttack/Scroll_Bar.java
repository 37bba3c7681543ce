/*
 * Draws a vertical or horizontal scroll track with a thumb and converts between the thumb's pixel
 * offset and a content position. Create must set the geometry before Set_Data, because Set_Data
 * sizes the thumb from length and computes the pixels-to-position factor. Over and Set_Pos both
 * use that factor. Over drags the thumb from pointer input, and Draw paints the result.
 */
package com.mycompany.BatAttack;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

//-----------------------------------------------------------------------------------
public class Scroll_Bar extends Canvas_Item
	{
	public int type;		
	public static final int VERT = 0;
	public static final int HORZ = 1;
	/**
	 * Content position the thumb stands for, from 0 up to max minus size.
	 */
	public int at;
	public int X_pos;
    public int Y_pos;
	public int thickness;
	public int length;
	/**
	 * Thumb offset in pixels from the start of the track.
	 */
	public int draw_pos;
	public int bar_len;
    /**
     * Content units per pixel of thumb travel; it is 0 when all the content fits.
     */
    private float inc;

	//-----------------------------------------------------------------------------------

	public Scroll_Bar ()	{ }
		
	//-----------------------------------------------------------------------------------

	public boolean Over (Pointer pos)
		{
		// While another item holds the pointer, this bar ignores it. While this bar holds it, the
		// drag continues even outside the track.
		if ( pos.click_on != this && pos.click_on != null) return (false);

		if (type == 0)
			{
			if ((pos.X_pos > X_pos && pos.X_pos < X_pos + thickness && pos.Y_pos > Y_pos && pos.Y_pos < Y_pos + length) || pos.click_on == this)
				{
				// Centres the thumb on the pointer, then clamps it so the whole thumb stays inside
				// the track.
				draw_pos = pos.Y_pos - (bar_len >> 1) - Y_pos;

				if (draw_pos > (length - bar_len)) draw_pos = length - bar_len;
				if (draw_pos < 0) draw_pos = 0;

				// Example: length 200, max 300 and size 75 give bar_len 50 and inc 1.5, so a thumb
				// offset of 100 maps to at 150.
				at = (int) (draw_pos * inc);

				// Claiming the pointer routes later moves to this bar, even when they fall off the
				// track.
				pos.click_on = this;

				return (true);
				}
			}
		else
			{
			if ((pos.X_pos > X_pos && pos.X_pos < X_pos + length && pos.Y_pos > Y_pos && pos.Y_pos < Y_pos + thickness) || pos.click_on == this)
				{
				// Same centring and clamping as the vertical case, along the X axis.
				draw_pos = pos.X_pos - (bar_len >> 1) - X_pos;

				if (draw_pos > (length - bar_len)) draw_pos = length - bar_len;
				if (draw_pos < 0) draw_pos = 0;
				
				at = (int) (draw_pos * inc);

				pos.click_on = this;

				return (true);
				}
			}

		return (false);
		}
	//------------------------------------------------------------------------------------
	
	public void Create (int x, int y, int len, int thick, int ty)
		{
		X_pos = x;		
		Y_pos = y;
		
		thickness = thick;
		length = len;

		type = ty;
		}

	//-----------------------------------------------------------------------------------

	public boolean Set_Data (int size, int max)
		{		
		// When the content fits, the thumb fills the whole track and inc 0 keeps the position at
		// 0.
		if (size > max)
			{
			bar_len = length;

			inc = 0;
			}
		else
			{
			// The thumb's share of the track matches the visible fraction size/max.
			bar_len = Ratio.Calc_Size (length, size, max);

			// Spreads the content range that is left over across the free thumb travel.
			inc = (float) (((double) max - size) / ((double) length - bar_len));
			}
				
		return (true);
		}
		
	//-----------------------------------------------------------------------------------

	public boolean Set_Pos (int pos)
		{
		// A position of zero or below resets the thumb to the start and returns false.
		if (pos <= 0)
			{
			draw_pos = 0;
	
			at = 0;
	
			return (false);
			}
	
		// Inverse of the mapping in Over: pos 30 with inc 0.5 puts the thumb at 60.
		// inc is 0 when everything fits, and the thumb then stays at the start.
		draw_pos = (inc == 0) ? 0 : (int) (pos / inc);	
		
		at = pos;

		return (true);
		}
		
	//-----------------------------------------------------------------------------------

	public int Draw (Canvas canvas)
		{
		// Each call makes a new Paint. With a null canvas nothing is drawn, but 1 is still
		// returned.
		Paint paint = new Paint();
         		
		if (canvas != null)
			{										
			if (type == VERT)
				{				
				paint.setColor (Color.BLACK);

				// The black one-pixel border is drawn first, then the blue track over its inside,
				// then the white thumb on top, so this order decides what shows.
				canvas.drawRect (X_pos - 1, Y_pos - 1, X_pos + thickness + 1, Y_pos + length + 1, paint);
				
				paint.setColor (Color.BLUE);
				
				canvas.drawRect (X_pos, Y_pos, X_pos + thickness, Y_pos + length, paint);
					        		
				paint.setColor (Color.WHITE);
				
				canvas.drawRect (X_pos, Y_pos + draw_pos, X_pos + thickness, Y_pos + draw_pos + bar_len, paint);
				}
			else
				{				
				paint.setColor (Color.BLACK);

				canvas.drawRect (X_pos - 1, Y_pos - 1, X_pos + length + 1, Y_pos + thickness + 1, paint);
				
				paint.setColor (Color.BLUE);
				
				canvas.drawRect (X_pos, Y_pos, X_pos + length, Y_pos + thickness, paint);
					        		
				paint.setColor (Color.WHITE);
				
				canvas.drawRect (X_pos + draw_pos, Y_pos, X_pos + draw_pos + bar_len, Y_pos + thickness, paint);
				}			
			}
		
		return (1);
		}
	//-----------------------------------------------------------------------------------
	}
