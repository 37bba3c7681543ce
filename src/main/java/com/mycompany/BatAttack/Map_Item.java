/*
 * Holds an item's id, tile and position, with no id yet.
 */
package com.mycompany.BatAttack;

class Map_Item 
{
	public int Id;
	public Object tile;
	public int x, y;
	
	public Map_Item()
	{
		Id = -1;
		tile = null;
	}
}
