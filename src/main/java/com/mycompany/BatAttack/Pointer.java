/*
 * Plain holder of pointer state: position and movement, drag start, offset and previous position,
 * plus press, action, id, count and clicked object.
 */
package com.mycompany.BatAttack;

class Pointer
{
    // Normal pointer
    public int X_pos ;
    public int Y_pos ;
    public int X_mov ;
    public int Y_mov ;
    // Drag pointer
    public int X_start ;
    public int Y_start ;
    public int X_off ;
    public int Y_off ;
    public int X_old ;
    public int Y_old ;
    public int press ;
    public int action ;
    public int Id ;
    public int count ;
    public Object click_on = null ;



    public Pointer()
    {
            
        
    }
}
