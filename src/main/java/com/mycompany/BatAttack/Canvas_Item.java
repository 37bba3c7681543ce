/*
 * Pairs an Android Canvas with SCREEN_X and SCREEN_Y values, which Canvas_Link copies in.
 */
package com.mycompany.BatAttack;

import android.graphics.Canvas;

class Canvas_Item extends Object
{
    public Canvas canvas;
    public int
        SCREEN_X,
        SCREEN_Y;
}
