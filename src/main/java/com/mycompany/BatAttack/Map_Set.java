/*
 * Pairs a Back2d_Map with a Sprite as one value.
 */
package com.mycompany.BatAttack;

class Map_Set
{
	public Back2d_Map map;
	public Sprite sprite;

	Map_Set(Back2d_Map map,Sprite sprite)
	{
		this.map = map;
		this.sprite = sprite;
	}
}
