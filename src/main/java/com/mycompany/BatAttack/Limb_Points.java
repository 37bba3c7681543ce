/*
 * Samples a sprite's non-zero pixels on a grid with step mul and records each one as a Map_Node. A
 * point's data is 1 when any of its four neighbours, mul pixels away, is zero.
 */
package com.mycompany.BatAttack;

class Limb_Points extends Sprite_Locker
{
	Node points = new Node();
	Data_Box_32 data_box = new Data_Box_32();

	public Limb_Points()
	{

	}

	public void Create(Sprite s,int mul)
	{
		Map_Node node;
		int x,y,z,start_x;
		
		Lock(s);
		x = width >> 1;
		y = height >> 1;
		// Offsets the start so the centre falls on the grid: width 10 with mul 3 gives x = 5 - 3 =
		// 2, so 2, 5 and 8 are sampled.
		x -= (x / mul) * mul;
		y -= (y / mul) * mul;
		start_x = x;
		data_box.Set_Data(s.data,s.Width,s.Height);
		while(y < height)
		{
			x = start_x;
			while(x < width)
			{
				if(data_box.Get(x,y) != 0)
				{
					// flag points with an empty neighbour as edge points
					z = 0;
					if(data_box.Get(x - mul,y) == 0)
						z |= 0x1;
					if(data_box.Get(x,y - mul) == 0)
						z |= 0x1;
					if(data_box.Get(x + mul,y) == 0)
						z |= 0x1;
					if(data_box.Get(x,y + mul) == 0)
						z |= 0x1;
					node = new Map_Node();
					node.orig_x = x;
					node.orig_y = y;
					node.data = z;
					points.Add(node,z,1);
				}
				x += mul;
			}
			y += mul;
		}
	}
}
