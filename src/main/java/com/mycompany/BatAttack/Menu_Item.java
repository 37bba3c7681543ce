package com.mycompany.BatAttack;

import android.graphics.Paint;

/**
 * Menu whose entries are Opp_Data in items. Bit 0x1000 of type selects sprite entries and is
 * checked before bit 1, which selects horizontal rather than vertical layout.
 */
class Menu_Item extends Scroll_Item
{
public Scroll_Bar		bar=null;
public Menu_Item		attach=null;
public Menu_Item		prev=null;
public int			item_width;
public int			item_height;
public Node			items=new Node();//list in sequence
/**
 * Index into items of the entry under the pointer, -1 when none. Draw highlights the entry with
 * this index.
 */
public int			item_over=-1;
public int			positioning=0;
public int			direction_X=0;
public int			direction_Y=0;

public Menu_Item()
{
}

//returns the over item data, you can get the ID from the data,type, and/or data_size with item_over beeing the relative position
//based on At position
//Note: when (type&0x1000)=4096, the data of each item is a Sprite_Dir
public Opp_Data Over(Pointer pointer)
{
Opp_Data opp;
int at1;
int over2;

// Walking items with Set, First or Next moves the list's selected node, so Over and Draw both
// leave that cursor somewhere new.
item_over=-1;
opp=null;
if (Over(pointer.X_pos,pointer.Y_pos)==true)
	{
	//check for simple list
	if ((type&Menu.SPRITE)==Menu.SPRITE)
		{
		item_over=over;//really an at1 index and not a file name id
		positioning=(over-at)*Item_Size()-error;
		// Set returns null when over is outside 0..items.Size()-1, so opp can be null here.
		opp=(Opp_Data)items.Set(item_over);
		}
	else
	if ((type&HORZ)==0)
		{
		item_over=over;//really an at1 index
		positioning=(over-at)*Item_Size()-error;
		opp=(Opp_Data)items.Set(item_over);
		}
	else
		{
		//horizontal text items, each spanning data_size+1 positions
		opp=(Opp_Data)items.First();
		// Example: entries with data_size 3 and 4 span positions 0-3 and 4-8, so over 6 gives
		// item_over 1 and positioning measured from position 4.
		at1=over2=0;
		if (opp!=null)
			{
			over2=0;
			while (opp!=null)
				{
				if ((over>=over2)&&(over<(over2+opp.data_size+1)))
					{
					item_over=at1;
					positioning=(over2-at)*Item_Size()-error;
					break;
					}
				over2+=opp.data_size+1;
				// If over lies past the last entry, the loop ends with opp null and item_over
				// still -1.
				opp=(Opp_Data)items.Next();
				at1++;
				}
			}
		}
	}
return(opp);
}

//beware that only one of these should be used at a time, the first certain flag type will be used 
public boolean Draw(Back2d_Font font,Paint paint)
{
Opp_Data opp;
int at1,view1,delta_x,delta_y;

if ((type&Menu.SPRITE)==Menu.SPRITE)
	{
	// Sprite cells start at entry at, and at most view cells are drawn, each item_width wide or
	// item_height tall.
	at1=0;
	if ((type&HORZ)==HORZ)
		{
		delta_x=X_pos-error;
		view1=view;
		opp=(Opp_Data)items.Set(at);
		while (opp!=null)
			{
			if (item_over==(at1+at))
				{
				//draw mouse over-> 1 inside over background
				paint.setColor(G.RGB_2d(16,16,31));
				font.canvas.drawRect(delta_x,Y_pos,delta_x+item_width,Y_pos+item_height,paint);
				paint.setColor(G.RGB_2d(26,26,31));
				font.canvas.drawRect(delta_x+1,Y_pos+1,delta_x+item_width-1,Y_pos+item_height-1,paint);
				}
			at1++;
			if (at1>view1)
				break;
			//draw per sprite
			if (opp.data!=null)
				font.canvas.drawBitmap(((Sprite_Dir)opp.data).Tile_node.image,delta_x,Y_pos,paint);
			// The cell advances even when data is null, so a null entry leaves a blank gap.
			delta_x+=item_width;
			opp=(Opp_Data)items.Next();
			}
		}
	else
		{
		delta_y=Y_pos-error;
		view1=view;
		opp=(Opp_Data)items.Set(at);
		while (opp!=null)
			{
			if (item_over==(at1+at))
				{
				//draw mouse over-> 1 inside over background
				paint.setColor(G.RGB_2d(16,16,31));
				font.canvas.drawRect(X_pos,delta_y,X_pos+item_width,delta_y+item_height,paint);
				paint.setColor(G.RGB_2d(26,26,31));
				font.canvas.drawRect(X_pos+1,delta_y+1,X_pos+item_width-1,delta_y+item_height-1,paint);
				}
			at1++;
			if (at1>view1)
				break;
			//draw per sprite
			if (opp.data!=null)
				font.canvas.drawBitmap(((Sprite_Dir)opp.data).Tile_node.image,X_pos,delta_y,paint);
			delta_y+=item_height;
			opp=(Opp_Data)items.Next();
			}
		}
	}
else
if ((type&HORZ)==HORZ)
	{
	//horizontal text items
	delta_x=X_pos+(font.width>>1)-error;
	// Text starts half a character in from X_pos, and the highlight rectangles subtract that half
	// width back.
	opp=(Opp_Data)items.First();
	//find the item to start at based on At
	at1=view1=0;
	// Example: data_size 3 and 4 span 4 and 5 positions. An at of 6 lands in the second entry with
	// view1 2, so 3 positions of it are counted.
	delta_y=0;
	while (opp!=null)
		{
		delta_y=at1;//start position of this item
		at1=at1+opp.data_size+1;
		if (at<at1)
			{
			//item found, view1 is the offset into it
			view1=at-delta_y;
			break;
			}
		opp=(Opp_Data)items.Next();
		}
	//delta_y counts the positions drawn so far
	if (opp!=null)
		delta_y=opp.data_size+1-view1;
	while(opp!=null)
		{
		// items.At() is the index of the current entry, the same index Over stores in item_over.
		if (item_over==items.At())
			{
			//draw mouse over-> 1 inside over background over the length of the word
			paint.setColor(G.RGB_2d(16,16,31));
			font.canvas.drawRect(delta_x-(font.width>>1),Y_pos,delta_x-(font.width>>1)+(opp.data_size-view1+1)*font.width,Y_pos+thickness,paint);
			paint.setColor(G.RGB_2d(26,26,31));
			font.canvas.drawRect(delta_x-(font.width>>1)+1,Y_pos+1,delta_x-(font.width>>1)+(opp.data_size-view1+1)*font.width-1,Y_pos+thickness-1,paint);	
			paint.setColor(G.RGB_2d(15,15,15));
			}
		//write out text
		font.Write((char[])opp.data,delta_x,Y_pos+1,view1,-1);
		delta_x+=(opp.data_size+1-view1)*font.width;
		//check need to continue drawing
		if (delta_y>=view)
			return(true);

		opp=(Opp_Data)items.Next();
		if (opp!=null)
			delta_y+=opp.data_size+1;//add # positions drawn so far
		// Only the first entry is cut by the scroll offset. Every later entry is written from its
		// start.
		view1=0;
		//draw header sperator
		font.canvas.drawRect(delta_x+1-(font.width>>1),Y_pos-1,delta_x-(font.width>>1),Y_pos+thickness+1,paint);	
		}
	}
else
	{
	//vertical text items
	delta_y=Y_pos-error;
	// Rows start at entry at, and at most view rows are written.
	at1=0;
	opp=(Opp_Data)items.Set(at);//get first item
	while (opp!=null)
		{
		//draw open rectangle pane over selected item
		if (item_over==(at1+at))
			{
			//draw mouse over-> 1 inside over background
			paint.setColor(G.RGB_2d(16,16,31));
			font.canvas.drawRect(X_pos,delta_y,X_pos+thickness,delta_y+font.height+2,paint);
			paint.setColor(G.RGB_2d(26,26,31));
			font.canvas.drawRect(X_pos+1,delta_y+1,X_pos+thickness-1,delta_y+font.height+1,paint);	
			paint.setColor(G.RGB_2d(15,15,15));
			}
		at1++;
		//view is a 1 based number like size
		if (at1>view)
			break;
		//write out text
		font.Write((char[])opp.data,X_pos+(font.width>>1),delta_y+1,0,-1);
		// Each row is font.height+2 tall, with a 1-pixel separator at its bottom edge.
		delta_y+=font.height+2;
		opp=(Opp_Data)items.Next();
		//draw item separator line
		font.canvas.drawRect(X_pos,delta_y,X_pos+thickness,delta_y+1,paint);
		}
	}
return(true);
}

}
