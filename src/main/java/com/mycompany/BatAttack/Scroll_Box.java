/*
 * Tracks a scrolling viewport over a grid of size_x by size_y cells, each item_width by
 * item_height pixels. It stores the position as the first visible cell plus a pixel offset into
 * that cell. Create sets the pixel area and Set_Size the cell counts, and Set_Item reads both to
 * work out how many cells fit and how many to draw. The Set_Pos, Set_At and Move methods
 * reposition one axis each, clamping so the last cell ends at the viewport edge. Over turns a
 * screen point into a cell index.
 */
package com.mycompany.BatAttack;

//-----------------------------------------------------------------------------------
public class Scroll_Box 
	{
	public int X_pos;		
	public int Y_pos;
	/**
	 * Index of the leftmost visible cell; at_y is the same for rows.
	 */
	public int at_x;
	public int at_y;
	public int width;
	public int height;
	/**
	 * Cell under the last point tested by Over, or -1 for none.
	 */
	public int over_x;
	public int over_y;
	/**
	 * Number of cells to draw across, counting partly shown cells at either edge.
	 */
	public int view_x;
	public int view_y;
	/**
	 * Pixel offset into the first visible cell, normally from 0 up to below item_width.
	 */
	public int error_x;
	public int error_y;

	/**
	 * One more than the number of whole cells that fit across.
	 */
	private int calc_x;
	private int calc_y;

	/**
	 * Pixels left over after the whole cells that fit across.
	 */
	private int rem_x;
	private int rem_y;

	private int item_width;
	private int item_height;

	private int size_x;
	private int size_y;
	
	//--------------------------------------------------------------------------------

	public int Pos_X ()
		{
		// Scroll offset in pixels: the cell index times the cell width, plus the offset inside the
		// cell.
		return ((at_x * item_width) + error_x);
		}

	public int Pos_Y ()
		{
		return ((at_y * item_height) + error_y);
		}
	
	public int Item_Width ()
		{
		return (item_width);
		}
	
	public int Item_Height ()
		{
		return (item_height);
		}
	
	public int Size_X ()
		{
		return (size_x);
		}
	
	public int Size_Y ()
		{
		return (size_y);
		}

	public int Calc_X ()
		{
		return (calc_x);
		}
	
	public int Calc_Y ()
		{
		return (calc_y);
		}

	//--------------------------------------------------------------------------------

	public Scroll_Box ()
		{
		}
		
	//------------------------------------------------------------------------------------
	
	public void Set_Item (int x, int y)
		{
		item_width = x;
		item_height = y;

		// Example: width 100 and item 30 give calc_x 4 and rem_x 10, so view_x is 5. Width 90
		// gives calc_x 4 and rem_x 0, so view_x stays 4.
		calc_x = 1 + (width / item_width);	
		rem_x = width % item_width;
					
		view_x = calc_x + 1;

		if (rem_x == 0) 
			{
			view_x--;
			}

		calc_y = 1 + (height / item_height);	
		rem_y = height % item_height;

		view_y = calc_y + 1;

		if (rem_y == 0) 
			{
			view_y--;
			}

		// A size of zero counts as not yet set, so no clamp is applied.
		if (size_x != 0 && view_x > size_x) view_x = size_x;
		if (size_y != 0 && view_y > size_y) view_y = size_y;
		}
	
	//------------------------------------------------------------------------------------
	
	public boolean Set_Size (int x, int y)
		{
		size_x = x;
		size_y = y;

		return (true);
		}
		
	//------------------------------------------------------------------------------------
	
	public void Create (int x, int y, int x1, int y1)
		{
		X_pos = x;		
		Y_pos = y;
		
		width = x1;
		height = y1;
		}

	//------------------------------------------------------------------------------------
	
	public boolean Over (int x, int y)
		{
		if (x >= X_pos && x < X_pos + width && y >= Y_pos && y < Y_pos + height)
			{
			// Adding error_x counts the part of the first cell scrolled off the left edge. A cell
			// beyond the grid gives -1.
			over_x = at_x + ((x - X_pos + error_x) / item_width);			
			if (over_x >= size_x) over_x = -1;
			
			over_y = at_y + ((y - Y_pos + error_y) / item_height);
			if (over_y >= size_y) over_y = -1;

			if (over_x < 0 || over_y < 0) return (false);
			
			return (true);
			}
			
		over_x = -1;
		over_y = -1;
							
		return (false);
		}

	//-----------------------------------------------------------------------------------
	// use for horzontal scroll boxs X axis

	public boolean Set_Pos_X (int xpos)
		{
		// When the grid has fewer cells than the view needs, scrolling is turned off and the box
		// stays at the start.
		if (calc_x > size_x || xpos < 0)
			{
			at_x = 0;	
			error_x = 0;
		
			return (false);
			}

		// Splits the pixel offset into a cell index and a remainder inside that cell.
		at_x = xpos / item_width;
		error_x = xpos % item_width;

		// Past the end, the box snaps to where the last cell's right edge meets the viewport edge.
		// Example: width 100, item 30 and size 10 give at_x 6 and error_x 20, so the view spans
		// pixels 200 to 300.
		if (at_x + calc_x > size_x)
			{ 
			at_x = size_x - calc_x;
			
			if (at_x < 0) {at_x = 0;	error_x = 0;}			
			error_x = item_width - rem_x;
			}
				
		// At the last position only calc_x cells are drawn, since no cell follows. Anywhere else,
		// view_x goes back to the count Set_Item chose.
		if (at_x + calc_x == size_x)
			{
			if (error_x > item_width - rem_x) error_x = item_width - rem_x;
			
			view_x = calc_x;
			}
		else
			{
			if (view_x == calc_x)
				{
				view_x = calc_x + 1;

				if (rem_x == 0) 
					{
					view_x--;
					}
				}
			}

		return (true);
		}
	
	//-----------------------------------------------------------------------------------
	// used for horizontal scroll boxs 0 to thumb wheel track length

	public boolean Set_At_X (int xpos)
		{
		// Takes a cell index, not pixels.
		if (xpos <= 0)
			{
			xpos = 0;	
			error_x = 0;
			}

		at_x = xpos;
				
		if (at_x + calc_x > size_x)
			{ 
			at_x = size_x - calc_x;
			
			if (at_x < 0) {at_x = 0;	error_x = 0;}			
			error_x = item_width - rem_x;
			}
				
		if (at_x + calc_x == size_x)
			{
			if (error_x > item_width - rem_x) error_x = item_width - rem_x;
			
			view_x = calc_x;
			}
		else
			{
			// Short of the end, the in-cell offset is dropped so a whole cell lines up with the
			// left edge.
			error_x = 0;
			
			if (view_x == calc_x)
				{
				view_x = calc_x + 1;

				if (rem_x == 0) 
					{
					view_x--;
					}
				}
			}

		return (true);
		}
	
	//-----------------------------------------------------------------------------------
	// use for X axis

	public boolean Move_X (int xpos)
		{
		// Shifts by a pixel delta, carrying whole cells between error_x and at_x.
		if (xpos == 0) return (true);
				
		if (calc_x > size_x) return (false);

		error_x += xpos;
				
		// Example with item_width 30: at_x 2, error_x 5 and a delta of -20 give error_x -15, so
		// at_x becomes 1 and error_x 15.
		while (error_x < 0)
			{
			at_x -= 1;

			// Scrolling back past the first cell stops at the very start.
			if (at_x < 0) {at_x = 0;	error_x = 0; break;}			
			error_x += item_width;
			}

		while (error_x >= item_width)
			{
			at_x += 1;

			// Scrolling forward stops at the last start cell. The check below then trims error_x
			// to the end offset.
			if (at_x + calc_x > size_x) { at_x = size_x - calc_x; break;}						
			error_x -= item_width;
			}

		if (at_x + calc_x == size_x)
			{
			if (error_x > item_width - rem_x) error_x = item_width - rem_x;
			
			view_x = calc_x;
			}
		else
			{
			if (view_x == calc_x)
				{
				view_x = calc_x + 1;

				if (rem_x == 0) 
					{
					view_x--;
					}
				}
			}
		
		return (true);
		}

	//-----------------------------------------------------------------------------------
	// use for vertical scroll boxs Y axis

	public boolean Set_Pos_Y (int ypos)
		{
		// Mirrors Set_Pos_X for rows, using item_height, rem_y and size_y.
		if (calc_y > size_y || ypos < 0)
			{
			at_y = 0;	
			error_y = 0;
		
			return (false);
			}

		at_y = ypos / item_height;
		error_y = ypos % item_height;

		if (at_y + calc_y > size_y)
			{ 
			at_y = size_y - calc_y;
			
			if (at_y < 0) {at_y = 0;	error_y = 0;}			
			error_y = item_height - rem_y;
			}
				
		if (at_y + calc_y == size_y)
			{
			if (error_y > item_height - rem_y) error_y = item_height - rem_y;
			
			view_y = calc_y;
			}
		else
			{
			if (view_y == calc_y)
				{
				view_y = calc_y + 1;

				if (rem_y == 0) 
					{
					view_y--;
					}
				}
			}

		return (true);
		}
	
	//-----------------------------------------------------------------------------------
	// used for vertical scroll boxs 0 to thumb wheel track length

	public boolean Set_At_Y (int ypos)
		{
		// Mirrors Set_At_X for rows: a row index, with the offset cleared when short of the end.
		if (ypos <= 0)
			{
			ypos = 0;	
			error_y = 0;
			}

		at_y = ypos;
				
		if (at_y + calc_y > size_y)
			{ 
			at_y = size_y - calc_y;
			
			if (at_y < 0) {at_y = 0;	error_y = 0;}			
			error_y = item_height - rem_y;
			}
				
		if (at_y + calc_y == size_y)
			{
			if (error_y > item_height - rem_y) error_y = item_height - rem_y;
			
			view_y = calc_y;
			}
		else
			{
			error_y = 0;
			
			if (view_y == calc_y)
				{
				view_y = calc_y + 1;

				if (rem_y == 0) 
					{
					view_y--;
					}
				}
			}

		return (true);
		}
	
	//-----------------------------------------------------------------------------------
	// use for Y axis

	public boolean Move_Y (int ypos)
		{
		// Mirrors Move_X for rows. A zero delta returns true without changing anything.
		if (ypos == 0) return (true);
		
		if (calc_y > size_y) return (false);

		error_y += ypos;
				
		while (error_y < 0)
			{
			at_y -= 1;

			if (at_y < 0) {at_y = 0;	error_y = 0; break;}			
			error_y += item_height;
			}

		while (error_y >= item_height)
			{
			at_y += 1;
			
			if (at_y + calc_y > size_y) { at_y = size_y - calc_y; break;}						
			error_y -= item_height;
			}

		// At the bottom, error_y is capped so the last row ends flush with the viewport edge.
		if (at_y + calc_y == size_y)
			{
			if (error_y > item_height - rem_y) error_y = item_height - rem_y;
			
			view_y = calc_y;
			}
		else
			{
			if (view_y == calc_y)
				{
				view_y = calc_y + 1;

				if (rem_y == 0) 
					{
					view_y--;
					}
				}
			}

		return (true);
		}
	//-----------------------------------------------------------------------------------
	}
