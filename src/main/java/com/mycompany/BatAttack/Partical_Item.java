/*
 * Plain record for one particle, linked through next and prev; Partical fills and reads it, with
 * type bits choosing sprite or colour data.
 */
package com.mycompany.BatAttack;

class Partical_Item
{
public int width ;
public int height ;
public int X_pos ;
public int Y_pos ;
public int X_calc ;
public int Y_calc ;
public int X_vol ;
public int Y_vol ;
public int X_mod ;
public int Y_mod ;
public int X_term_vol ;
public int Y_term_vol ;
public int angle ;
public int life ;
public int data_type ;
public int id ;

Sprite_Dir sprite ;
COLOR color ;
COLOR color_anim ;
public int type ;
public Partical_Item next;
public Partical_Item prev;

public Partical_Item()
{
}

}
