/*
 * Tracks one rectangular on-screen button against pointer events. It returns PRESSED when a press
 * starts inside it, HELD while that pointer stays down inside, and RELEASED once when the pointer
 * lifts inside. A pointer is claimed through pointer and p.click_on, and a pointer claimed by
 * another button makes this one reset and return 0.
 */
package com.mycompany.BatAttack;

public class Button extends Object
{
    public static final int PRESSED=1;
    public static final int HELD=2;
    public static final int RELEASED=3;
    public int  X_pos,Y_pos,width,height;
    /**
     * 0 when idle, otherwise PRESSED, HELD or RELEASED; RELEASED lasts for one call, and the next
     * call clears it.
     */
    public int  press;
    public Pointer pointer;
    public boolean over=false;
    public void Create(int x,int y,int wid,int hig)
    {
        X_pos=x;
        Y_pos=y;
        width=wid;
        height=hig;
    }
    /**
     * Edges are exclusive, so a point exactly on X_pos or X_pos+width counts as outside. A press
     * only starts from the pointer's start position. A held pointer that slides off keeps its
     * previous state but clears over, and lifting outside cancels to 0.
     */
    public int Pressed(Pointer p)
    {
        over=false;
        if(pointer==null||p==pointer)
        {
            if(p.click_on==this||p.click_on==null)
            {
                // action 0: pointer is no longer down
                if(p.action==Back2d_Mouse.UP)
                {
                    if(press!=0)
                    {
                        if(press==RELEASED)
                        {
                            press=0;
                            pointer=null;
                        }
                        else if(p.X_pos>X_pos&&p.Y_pos>Y_pos&&
                           p.X_pos<X_pos+width&&p.Y_pos<Y_pos+height)
                        {
                            press=RELEASED;
                        }
                        else
                        {
                            press=0;
                            pointer=null;
                        }
                    }
                    if(p.X_pos>X_pos&&p.Y_pos>Y_pos&&
                       p.X_pos<X_pos+width&&p.Y_pos<Y_pos+height)
                    {
                        over=true;
                    }
                }
                else
                {
                    if(press==RELEASED)
                    {
                        press=0;
                        pointer=null;
                    }
                    if(press!=0)
                    {
                        if(p.X_pos>X_pos&&p.Y_pos>Y_pos&&
                    p.X_pos<X_pos+width&&p.Y_pos<Y_pos+height)
                        {
                            press=HELD;
                            over=true;
                        }
                    }
                    else
                    {
                        if(p.X_start>X_pos&&p.Y_start>Y_pos&&
                           p.X_start<X_pos+width&&p.Y_start<Y_pos+height)
                        {
                            press=PRESSED;
                            pointer=p;
                            p.click_on=this;
                            over=true;
                        }
                        else
                            press=0;
                    }
                }
                return press;
            }
            else
            {
                press=0;
                pointer=null;
            }
        }
        return 0;
    }
}
