/*
 * A point with current and original positions, an attachment and data.
 */
package com.mycompany.BatAttack;

class Map_Node 
{
	public int Id;
	public int X_pos;
	public int Y_pos;
	public int orig_x;
	public int orig_y;
	public Object attach;
	public int Id_attach;
	public int data;

	public Map_Node()
	{
	}
}
