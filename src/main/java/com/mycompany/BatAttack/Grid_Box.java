/*
 * Tracks a scroll position over a grid of fixed-size items, stored as a whole item index (at_x,
 * at_y) plus a pixel remainder (error_x, error_y). Create sets the on-screen window and Set_Item
 * the item size; item sizes must be positive before any Set_Pos, Move or Over call, since these
 * divide or wrap by them.
 */
package com.mycompany.BatAttack;

public class Grid_Box
{
	public int X_pos, Y_pos;
	public int width,height;
	public int item_width, item_height;
	public int at_x, at_y;
	public int error_x, error_y;
	public int over_x,over_y;
	public int Pos_X()
	{
		int tx = at_x * item_width + error_x;
		return(tx);
	}
	public int Pos_Y()
	{
		int ty = at_y * item_height + error_y;
		return(ty);
	}
	public void Set_Item(int w,int h)
	{
		item_width = w;
		item_height = h;
	}
	public void Create(int x,int y,int w,int h)
	{
		X_pos = x;
		Y_pos = y;
		width = w;
		height = h;
	}
	/**
	 * Converts a window point to the item-aligned content pixel under it. With X_pos 10,
	 * item_width 16, at_x 2 and error_x 5, x 30 gives (30-10+5)/16 = 1 and over_x (2+1)*16 = 48.
	 * The first item, partly scrolled off, is rejected: x 10 gives over_x 32, below Pos_X 37.
	 */
	public boolean Over(int x,int y)
	{
		if(x >= X_pos && x < X_pos + width &&
				y >= Y_pos && y < Y_pos + height)
		{
			int tx = x - X_pos + error_x;
			tx /= item_width;
			over_x = at_x + tx;
			over_x *= item_width;
			tx = at_x * item_width + error_x;
			if(over_x < tx)
			{
				over_x = -1;
				over_y = -1;
				return(false);
			}
			
			int ty = y - Y_pos + error_y;
			ty /= item_height;
			over_y = at_y + ty;
			over_y *= item_height;
			ty = at_y * item_height + error_y;
			if(over_y < ty)
			{
				over_x = -1;
				over_y = -1;
				return(false);
			}
			return(true);
		}
		over_x = -1;
		over_y = -1;
		return(false);
	}
	public boolean Set_Pos_X(int x)
	{
		if(x < 0)
		{
			at_x = 0;
			error_x = 0;
			return(false);
		}
		at_x = x / item_width;
		error_x = x % item_width;
		return(true);
	}
	public boolean Set_At_X(int x)
	{
		at_x = x <= 0 ? 0 : x;
		error_x = 0;
		return(true);
	}
	/**
	 * Carries the remainder across item boundaries and clamps at item 0. With item_width 16, at_x
	 * 2 and error_x 5, Move_X(-10) leaves at_x 1 and error_x 11.
	 */
	public boolean Move_X(int x) // data is advanced not object
	{
		int len = x;
		if(len != 0)
		{
			error_x += len;
			while(error_x < 0)
			{
				at_x --;
				if(at_x < 0)
				{
					at_x = 0;
					error_x = 0;
					break;
				}
				error_x += item_width;
			}
			while(error_x >= item_width)
			{
				at_x ++;
				error_x -= item_width;
			}
		}
		return(true);
	}
	public boolean Set_Pos_Y(int y)
	{
		if(y < 0)
		{
			at_y = 0;
			error_y = 0;
			return(false);
		}
		at_y = y / item_height;
		error_y = y % item_height;
		return(true);
	}
	public boolean Set_At_Y(int y)
	{
		at_y = y <= 0 ? 0 : y;
		error_y = 0;
		return(true);
	}
	public boolean Move_Y(int y)  // data is advanced not object
	{
		int len = y;
		if(len != 0)
		{
			error_y += len;
			while(error_y < 0)
			{
				at_y --;
				if(at_y < 0)
				{
					at_y = 0;
					error_y = 0;
					break;
				}
				error_y += item_height;
			}
			while(error_y >= item_height)
			{
				at_y ++;
				error_y -= item_height;
			}
		}
		return(true);
	}
}
