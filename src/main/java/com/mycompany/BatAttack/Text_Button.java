/*
 * A rectangular on-screen button that follows one pointer through a press, hold and release, and
 * draws itself as a bordered box with centred text. Pressed is fed pointer events. When a pointer
 * starts inside the box, the button claims it by storing it and setting the pointer's click_on to
 * itself, then reports PRESSED, HELD and finally RELEASED if the pointer lifts inside the box.
 * Set_Font and Set_Text must be called before Draw, because Draw reads the font's canvas, its
 * character sizes and the text.
 */
package com.mycompany.BatAttack;

import android.graphics.Color;
import android.graphics.Paint;

public class Text_Button {
    public int X_pos, Y_pos, width, height;
    /**
     * Holds 0 or one of PRESSED, HELD or RELEASED; Draw uses the light or grey fill depending on
     * whether it is 0.
     */
    public int press;

    public Pointer pointer;
    private Paint paint = new Paint();
    private Back2d_Font text_font;
    private String text;

    private int col1 = Color.WHITE;
    private int col2 = Color.LTGRAY;

    public static final int PRESSED = 1;
    public static final int HELD = 2;
    public static final int RELEASED = 3;

    public void Set_Font( Back2d_Font font )
    {
        text_font = font;
    }

    public void Create( int x, int y, int w, int h )
    {
        X_pos = x;
        Y_pos = y;
        width  = w;
        height = h;
    }

    public void Set_Text( String str )
    {
        text = null;
        text = new String( str );
    }
    
    public int Pressed( Pointer ptr )
    {
        // While a pointer is claimed, events from any other pointer return 0 and leave the state
        // untouched.
        if( pointer != null  &&  ptr != pointer )
            return 0;
        // A pointer already claimed by some other object makes this button drop its own claim and
        // report nothing.
        if( ptr.click_on != this  &&  ptr.click_on != null )
        {
            press = 0;
            pointer = null;
            return 0;
        }
        if( ptr.action == Back2d_Mouse.UP )
        {
            if( press != 0 )
            {
                // An UP event arriving when the state is already RELEASED clears it, so the
                // release is reported only once.
                if( press == RELEASED ) {
                    press = 0;
                    pointer = null;
                } else {
                    // The bounds test is strict, so a lift exactly on the border counts as outside
                    // and cancels the press instead of releasing it.
                    if( ptr.X_pos > X_pos  &&  ptr.Y_pos > Y_pos  &&
                         ptr.X_pos < (X_pos + width)  &&  ptr.Y_pos < (Y_pos + height) )
                        press = RELEASED;
                     else
                     {    press = 0;
                          pointer = null;
                     }
                }
            }
            return press;
        }
        // RELEASED lasts for one event; any later non-UP event clears it before the checks below.
        if( press == RELEASED )
            press = 0;
        // While the button is held, leaving the box does not clear the press: the state stays as
        // it was until the pointer comes back or lifts.
        if( press != 0 )
        {
            if( ptr.X_pos > X_pos  &&  ptr.Y_pos > Y_pos  &&
                 ptr.X_pos < (X_pos + width)  &&  ptr.Y_pos < (Y_pos + height) )
                press = HELD;
        }
        else
        {
            // A new press is judged by where the pointer started, X_start and Y_start, not by
            // where it is now.
            if( ptr.X_start > X_pos  &&  ptr.Y_start > Y_pos &&
                 ptr.X_start < (X_pos + width)  &&  ptr.Y_start < (Y_pos + height) )
            {
                press = PRESSED;
                pointer = ptr;
                ptr.click_on = this;
            }
            else
                press = 0;
        }
        return press;
    }

    public boolean Draw(  )
    {
        int x, y;

        paint.setColor( Color.BLACK );
        text_font.canvas.drawRect( X_pos, Y_pos, X_pos + width, Y_pos + height, paint );
        
        if( press == 0 )
        {
            paint.setColor( col1 );
            text_font.canvas.drawRect( X_pos + 1, Y_pos + 1, X_pos + width - 1, Y_pos + height - 1, paint );
        }
        else
        {
            paint.setColor( col2 );
            text_font.canvas.drawRect( X_pos + 1, Y_pos + 1, X_pos + width - 1, Y_pos + height - 1, paint );
        }
        int t = text.length();
        // Centres the text by its fixed character width: X_pos 100, width 80 and 4 characters of
        // width 8 give x = 99 + 40 - 16 = 123.
        x = (X_pos - 1) + (width >> 1) - ((t * text_font.width) >> 1);
        y = Y_pos + (height >> 1) - (text_font.height >> 1);

        text_font.Write( text, x, y, 0, -1 );
        return true;
    }
}
