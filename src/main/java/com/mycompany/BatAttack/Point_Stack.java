/*
 * Fixed-capacity store of x,y pairs in two parallel arrays, filled in order by Add while at counts
 * the entries. Reads past the filled part return either the last entry or a failure value, as
 * grab_last chooses.
 */
package com.mycompany.BatAttack;

class Point_Stack
{




private int[] X_pos ;
private int[] Y_pos ;
private int size ;
private boolean grab_last ;
private int at ;  



public Point_Stack(int size_item,boolean grab_last_item)
{
    // One spare slot beyond size; Add never fills it, but Change at index at can write there when
    // full.
    this.X_pos = new int[size_item+1];
    this.Y_pos = new int[size_item+1];
    this.size = size_item ;
    this.grab_last = grab_last_item ;
    this.at = 0 ;
}


public boolean Create(int size_item,boolean grab_last_item)
{
    if(X_pos != null){this.X_pos=null;}
    this.X_pos = new int[size_item+1] ;
    if(Y_pos != null){this.Y_pos=null;}
    this.Y_pos = new int[size_item+1] ;
    this.size = size_item ;
    this.grab_last = grab_last_item ;
    this.at = 0 ;
    return true;
}


public Point Item(int at_item)
{
    Point item = null;
    // An index at or above at gives the last entry when grab_last is set, else null; e.g. with at
    // 3, index 7 reads entry 2.
    if (at_item<0 || this.at == 0) {
        return null ;
    }
    if (at_item>=this.at) {
        if (!grab_last) {
            return null;
        }
        else {
            
            at_item = this.at-1;
        }
    }
    item = new Point(X_pos[at_item],Y_pos[at_item]) ;
    return item ;
}




public boolean Add(int x, int y)
{
    if (at>=size) {
        return false;
    }
    
    this.X_pos[at] = x;
    this.Y_pos[at] = y;
    at++;
    
    return true;
}

/**
 * Accepts indices up to at inclusive; writing at at stores past the counted entries without
 * raising at.
 */
public boolean Change(int at_pos,int x,int y)
{
    if(at_pos > at){return false;}
    else
    {
        this.X_pos[at_pos] = x;
        this.Y_pos[at_pos] = y;
    }
    return true;
}

public boolean Full() 
{
    if(at >= size) {
        return true ;
    }
    else {
        return false ;
    }
}

public int X_pos(int at_item)
{
   if(at_item < 0 || at == 0) {
       return -1 ;
   }
   if(at_item >= at) 
   {
        if(grab_last) 
        {
            return this.X_pos[at - 1] ;
        }
        else {
            return -1 ;
        }
    }
    return this.X_pos[at_item] ;
}

public int Y_pos(int at_item)
{
    if(at_item < 0 || at == 0) {
        return -1 ;
    }
    if(at_item >= at) 
    {
        if(grab_last) 
        {
            return Y_pos[at - 1] ;
        }
        else {
           return -1 ;
         }
     }
    return Y_pos[at_item] ;
}

/**
 * Only the count resets; stored values stay until overwritten.
 */
public void Reset()
{
    at = 0 ;
}

public int At()
{
    return at ;
}


public int Size()
{
    return size ;
}


/**
 * Orders the first two slots on each axis separately, whatever at is: (5,2),(3,7) becomes
 * (3,2),(5,7).
 */
public boolean Sort_Order_Points()
{
    int temp = 0 ;
    if(X_pos[1]<X_pos[0])
    {
        temp = X_pos[0] ;
        X_pos[0] = X_pos[1] ;
        X_pos[1] = temp ;
    }
    if(Y_pos[1]<Y_pos[0])
    {
        temp = Y_pos[0] ;
        Y_pos[0] = Y_pos[1] ;
        Y_pos[1] = temp ;
    }
    return true ;
}


}
