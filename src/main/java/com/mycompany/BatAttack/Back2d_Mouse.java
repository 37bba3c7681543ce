package com.mycompany.BatAttack;

import android.view.MotionEvent;

/**
 * Tracks up to five touch pointers by pointer id. Coordinates are multiplied by scale_x and
 * scale_y.
 */
public class Back2d_Mouse
{
    public	static	final	int	UP = 0;
    public	static	final	int	DOWN = 1;
    public	static	final	int	PRESSED = 1;
    public	static	final	int	HELD = 2;
    public	static	final	int	RELEASED = 3;

    // The active pointer is the one holding down 1 active touch
    //
    public	static	final	int	INVALID_POINTER_ID = -1;
    public	int	mActivePointerId = INVALID_POINTER_ID;

    public 	Pointer[] point = new Pointer[10];

    public	float scale_x;
    public	float scale_y;
    private	int X,Y;

    public	Back2d_Mouse()
    {
        // Only slots 0 to 4 are filled and the rest stay null. So ids above 4 are dropped in
        // useEvent, and Read takes only 0 to 4.
        for (int t=0; t< 5; t++) point[t] = new Pointer();
    }
    /**
     * Records only the raw position and action. Press edges and movement are worked out later in
     * Read. Returns false only for a pointer id above 4.
     */
    public	boolean useEvent(MotionEvent event)
    {
        // To implement multi-touch support...
        // Return true when continuing on from the continuous look
        // or false when it never found the pointer specified.

        // Get the pointer index from the event object..
        // setting the pointer specified to point to it.

        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        int pointerIndex = event.getActionIndex();
        int Id = event.getPointerId(pointerIndex);
        if (Id > 4) return false;

        switch(actionCode)
        {
            case MotionEvent.ACTION_DOWN			:
            {
                // scale_x and scale_y must be set before the first event, or every position is 0.
                X = (int)(event.getX(pointerIndex) * scale_x);
                Y = (int)(event.getY(pointerIndex) * scale_y);
                point[Id].X_start = X;
                point[Id].Y_start = Y;
                point[Id].X_pos = X;
                point[Id].Y_pos = Y;
                point[Id].Id = Id;
                point[Id].X_old = X;
                point[Id].Y_old = Y;
                point[Id].count = 0;
                point[Id].action = DOWN;
                point[Id].click_on = null;
            }
            break;

            case MotionEvent.ACTION_POINTER_DOWN	:
            {
                // Multiple fingers on the screen at the same time.
                X = (int)(event.getX(pointerIndex) * scale_x);
                Y = (int)(event.getY(pointerIndex) * scale_y);
                point[Id].X_start = X;
                point[Id].Y_start = Y;
                point[Id].X_pos = X;
                point[Id].Y_pos = Y;
                point[Id].Id = Id;
                point[Id].X_old = X;
                point[Id].Y_old = Y;
                point[Id].count = 0;
                point[Id].action = DOWN;
                point[Id].click_on = null;
            }
            break;

            case MotionEvent.ACTION_UP 				:
            {
                point[Id].action = UP;
            }
            break;

            case MotionEvent.ACTION_POINTER_UP 		:
            {
                point[Id].action = UP;
            }
            break;

            case MotionEvent.ACTION_CANCEL			:
            {
                point[Id].action = UP;
                mActivePointerId = INVALID_POINTER_ID;
            }
            break;

            case MotionEvent.ACTION_MOVE			:
            {
                // Find the correct array index for the data being passed.
                // Action ACTION_MOVE can give back more than 1 position on the
                // screen at any time so need to process all that came through.

                int count = event.getPointerCount();
                if (count > 9) count = 9;
                for (int t=0; t< count; t++)
                {
                    // Get the pointer id from event object.
                    Id = event.getPointerId(t);
                    // Only pointers 0..4 are tracked.
                    if (Id > 4) continue;
                    point[Id].X_pos =  (int)(event.getX(t) * scale_x);
                    point[Id].Y_pos =  (int)(event.getY(t) * scale_y);
                }

            }
            break;
        }

        return true;
    }
    /**
     * Call once per frame for each slot. While down, press goes PRESSED on the first read and HELD
     * after. Once lifted, it is RELEASED for one read and then UP, when click_on becomes 0 and
     * count is reset. A touch that goes down and up between two reads is never seen as pressed.
     */
    public	Pointer Read(int pos)
    {
        if (point[pos].action == UP)
        {
            if (point[pos].press == RELEASED)
            {
                point[pos].press = UP;
                point[pos].click_on = 0;
                point[pos].count = 0;
            }
            else if (point[pos].press != UP) point[pos].press = RELEASED;

            point[pos].X_off = 0;
            point[pos].Y_off = 0;
            point[pos].X_mov = 0;
            point[pos].Y_mov = 0;

        }
        else
        {
            if (point[pos].press == UP) point[pos].press = PRESSED;
            else point[pos].press = HELD;

            // Movement since the previous Read: X_old 100 and X_pos 112 give X_mov 12.
            point[pos].X_mov = point[pos].X_pos - point[pos].X_old;
            point[pos].Y_mov = point[pos].Y_pos - point[pos].Y_old;
            point[pos].X_old = point[pos].X_pos;
            point[pos].Y_old = point[pos].Y_pos;
            point[pos].count++;
        }

        return point[pos];
    }
}
