/*
 * Keeps Canvas_Item objects in a singly linked list so one Canvas can be handed to all of them.
 * Add prepends each item and stamps it with this link's SCREEN_X and SCREEN_Y. Sync sets every
 * item's canvas, and Delete drops the list and resets count.
 */
package com.mycompany.BatAttack;

import android.graphics.Canvas;

public class Canvas_Link extends Object
{
    private Object_Item start,node;
    public int
        SCREEN_X,
        SCREEN_Y,
        count=0;
    /**
     * ci must be a Canvas_Item, or the cast fails; the method always returns 1.
     */
    public int Add(Object ci)
    {
        Object_Item
            node = new Object_Item(),
            last = start;

        node.obj=ci;
        ((Canvas_Item)node.obj).SCREEN_X = this.SCREEN_X;
        ((Canvas_Item)node.obj).SCREEN_Y = this.SCREEN_Y;
        if(last==null)
            node.next=null;
        else
            node.next=last;
        start=node;
        count++;
        return 1;
    }
    public void Sync(Canvas canvas)
    {
        node = start;
        for(;node!=null;node=node.next)
        {
            ((Canvas_Item)node.obj).canvas=canvas;
        }
    }
    public void Delete()
    {
        node = start;
        for(;node!=null;)
        {
            start=node;
            node=node.next;
            start=null;
        }
        node = null;
        count=0;
    }
}
