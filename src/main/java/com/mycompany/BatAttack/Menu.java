/*
 * Keeps a set of menus keyed by id plus a chain of open menus, sizes them to the screen, draws
 * them and turns pointer input into item selections. Menus are built with Add_Menu and filled with
 * Add_Item, then Clip fits each to the screen and adds scroll bars where needed; the MAIN flag or
 * Set_Main picks the root. The open chain runs from attach through each menu's attach link to
 * last, with prev links leading back. Over walks that chain from last toward the root and opens
 * sub menus for LINK items. It returns an item only when the pointer is released on it without
 * scrolling.
 */
package com.mycompany.BatAttack;

import android.graphics.Paint;

public class Menu
{
 /**
  * Every menu, keyed by the id given to Add_Menu; lookups cast the Search result to Menu_Item.
  */
 public Node items = new Node();
 public int SCREEN_X, SCREEN_Y;
 /**
  * main is the root that Close and an outside release fall back to; attach is the first open menu
  * and last the deepest one.
  */
 public Menu_Item main = null, attach = null, last = null;
 /**
  * Menu being dragged by pointer motion, or null when no drag is in progress.
  */
 public Menu_Item scroll = null;
 public Back2d_Font text_font;
 /**
  * Set while the pointer holds a scroll bar, so menus neither claim the pointer nor return a
  * selection until release.
  */
 public boolean bar_use = false;
 /**
  * These hold scroll's at, error and over from the press, and are compared later to tell a drag
  * from a tap.
  */
 public int scroll_at = -1;
 public int scroll_click = -1;
 public int scroll_error;
 /**
  * Thickness in pixels given to the scroll bars that Clip creates.
  */
 public int size_of_bar = 10;
 public int back_col = -1;
 /**
  * 0 opens a sub menu right of or below its parent, 1 left of or above; Over flips it when a sub
  * menu meets a screen edge.
  */
 public int direction_X, direction_Y;

/**
 * Orientation is tested as type&HORZ, so any type without bit 1 set is vertical.
 */
public static final int VERT = 0;
public static final int HORZ = 1;
public static final int CLICK = 2;
public static final int STICKY = 4;
public static final int ALIGN = 16;
public static final int MAIN = 32;
public static final int NO_BORDER = 64;


/**
 * opp_code of an item that opens the menu whose id is in opp_num instead of being returned as a
 * selection.
 */
public static final int LINK = 0x0FFFFFFF;

/**
 * NO_SCROLL_BAR stops Clip from making a bar; SCROLL_FORSHOW keeps the bar for display only,
 * because Over skips its input; SCROLL_MATCH makes a drag that ends on another item than the
 * pressed one count as a scroll.
 */
public static final int NO_SCROLL_BAR = 8;
public static final int SCROLL_FORSHOW = 128;
public static final int SCROLL_MATCH = 2048;

/**
 * The reverse flags set a menu's starting direction; DIR_FORCE lets a hovered menu other than
 * attach impose its direction across its own axis.
 */
public static final int DIR_REVERSE_X = 256;
public static final int DIR_REVERSE_Y = 512;
public static final int DIR_FORCE = 1024;
/**
 * SPRITE items keep their data as an Object and take one fixed cell each instead of text-sized
 * cells.
 */
public static final int SPRITE = 4096;


/**
 * Stores the font, whose canvas Draw paints on, and the screen size that Clip and Over clamp to;
 * always returns true.
 */
public boolean Create(Back2d_Font str, int x_screen_set, int y_screen_set)
{
 text_font = str;
 SCREEN_X = x_screen_set;
 SCREEN_Y = y_screen_set;

 return true;
}

public void Set_Color(int back, int border)
{
 back_col = G.RGB_BGR(back);
}

public boolean Draw()
{
 Paint paint;
 // Only the open chain is painted, starting at attach, so each sub menu is drawn over the menu it
 // was opened from.
 Menu_Item move = attach;

 while(move != null)
 {
  paint = new Paint();
  paint.setColor(0xFF000000);
  text_font.canvas.save();
  // A vertical menu's thickness is its width and its length its height; horizontal swaps them.
  if((move.type&HORZ) == VERT)
  {
   // A black rectangle one pixel larger on each side forms the border, and the white fill drawn
   // over it leaves a one-pixel frame.
   text_font.canvas.drawRect(move.X_pos - 1, move.Y_pos - 1, move.X_pos + move.thickness + 1, move.Y_pos + move.length + 1, paint);

   paint.setColor(0xFFFFFFFF);
   text_font.canvas.drawRect(move.X_pos, move.Y_pos, move.X_pos + move.thickness, move.Y_pos + move.length, paint);

   // Items are clipped to the menu; the clip before it is restored after each menu.
   text_font.canvas.clipRect(move.X_pos, move.Y_pos, move.X_pos + move.thickness, move.Y_pos + move.length);
  }
  else
  {
   text_font.canvas.drawRect(move.X_pos - 1, move.Y_pos - 1, move.X_pos + move.length + 1, move.Y_pos + move.thickness + 1, paint);

   paint.setColor(0xFFFFFFFF);
   text_font.canvas.drawRect(move.X_pos, move.Y_pos, move.X_pos + move.length, move.Y_pos + move.thickness, paint);
   text_font.canvas.clipRect(move.X_pos, move.Y_pos, move.X_pos + move.length, move.Y_pos + move.thickness);
  }

  // Menu_Item.Draw gets the paint already set to near-black for its content.
  paint.setColor(G.RGB_2d(15, 15, 15));
  move.Draw(text_font, paint);

  move = move.attach;

  text_font.canvas.restore();

 }

 // Only the deepest open menu's bar is drawn, after the last restore, so it lies outside every
 // menu clip.
 if(last != null) if(last.bar != null) last.bar.Draw(text_font.canvas);

 return true;
}

public Menu_Item Add_Menu(int id, int xpos, int ypos, int w, int h, int type)
{
 Menu_Item place;

 items.Null_Node();

 // An id that is already in use returns the existing menu unchanged, so no duplicate is created.
 sub_menu:{
 place = (Menu_Item)items.Search(id);
 if(place != null) break sub_menu;

 place = new Menu_Item();
 place.X_pos = xpos; place.Y_pos = ypos;

 place.item_width = w;
 place.item_height = h;
 place.thickness = 0;
 place.length = 0;
 place.type = type;
 place.bar = null;
 place.prev = place.attach = null;

 place.direction_X = place.direction_Y = 0;

 // Directions start at 0 and each reverse flag sets its axis to 1.
 if((type&DIR_REVERSE_X) == DIR_REVERSE_X) place.direction_X = 1;
 if((type&DIR_REVERSE_Y) == DIR_REVERSE_Y) place.direction_Y = 1;

 // Set_Item gets the cell size along the menu axis; vertical text cells get 2 extra pixels,
 // matching the +2 per item that Add_Item adds to length.
 if((place.type&SPRITE) == SPRITE)
 {
  if((place.type&HORZ) == VERT) place.Set_Item(place.item_height);
  else place.Set_Item(place.item_width);
 }
 else
 {
  if((place.type&HORZ) == VERT) place.Set_Item(place.item_height + 2);
  else place.Set_Item(place.item_width);
 }

 items.Add(place, id, 1);

 // A MAIN menu becomes the root and resets the open chain to just itself, the same as Set_Main.
 if((type & MAIN) == MAIN)
 {
  main = attach = last = place;
  attach.prev = attach.attach = null;
  direction_X = main.direction_X;
  direction_Y = main.direction_Y;
 }

 }//sub_menu
 return place;
}

/**
 * Appends an item and grows its menu: length gains the item's cells along the axis and thickness
 * tracks the widest item across it; returns null when the menu id is unknown.
 */
public Opp_Data Add_Item(int menu_id, int id, Object data, int opp, int num)
{
 Menu_Item item;
 Opp_Data move = null;
 int Size;

 items.Null_Node();

 sub_menu:{
 item = (Menu_Item)items.Search(menu_id);
 if(item == null) break sub_menu;

 move = new Opp_Data();

 if(move == null) break sub_menu;

 move.opp_code = opp;
 move.opp_num = num;

 if((item.type&SPRITE) == SPRITE)
 {
  // A sprite item fills one cell, so length grows by one item size and thickness is the fixed cell
  // size.
  move.data = data;

  item.items.Add(move, id, 1);

  Size = item.Size();

  if((item.type&HORZ) == VERT)
  {
   Size++;

   item.thickness = item.item_width;
   item.length += item.item_height;
  }
  else
  {
   Size++;

   item.length += item.item_width;
   item.thickness = item.item_height;
  }
 }
 else
 {
  // Text is stored as a char array and data_size is its length; each text item takes data_size+1
  // character widths, one extra as a gap.
  move.data = G.Set_Text((String)data);
  move.data_size = G.len((char[])move.data);

  item.items.Add_End(move, id, 1);

  Size = item.Size();

  if((item.type&HORZ) == VERT)
  {
   Size++;

   // Vertical text keeps the widest item, e.g. item_width 8 and "Save as" (7 chars) give at least
   // 64.
   item.thickness = G.max(item.thickness, item.item_width*(move.data_size+1));
   item.length += item.item_height + 2;
  }
  else
  {
   // Horizontal text counts cells per character, e.g. "File" with item_width 8 adds 5 to Size and
   // 40 to length.
   Size += (move.data_size+1);

   item.length += item.item_width*(move.data_size+1);
   item.thickness = item.item_height + 2;
  }
 }

 item.Set_Size(Size);

 }// sub_menu

 return move;
}

/**
 * Subtracts exactly what Add_Item added for this item; returns false when either id is unknown.
 */
public boolean Remove_Item(int menu_id, int id)
{
 Menu_Item item;
 Opp_Data move;
 int Size;

 items.Null_Node();

 sub_menu:{
 item = (Menu_Item)items.Search(menu_id);
 if(item == null) break sub_menu;

 item.items.Null_Node();
 move = (Opp_Data)item.items.Search(id);

 if(move == null) break sub_menu;

 Size = item.Size();

 if((item.type&SPRITE) == SPRITE)
 {
  if((item.type&HORZ) == VERT)
  {
   Size--;

   item.length -= item.item_height;
  }
  else
  {
   Size--;

   item.length -= item.item_width;
  }
 }
 else
 {
  if((item.type&HORZ) == VERT)
  {
   Size--;

   item.length -= item.item_height + 2;
  }
  else
  {
   // A horizontal text item gives back its data_size+1 cells, the same count Add_Item added.
   Size -= (move.data_size+1);

   item.length -= item.item_width*(move.data_size+1);
  }
 }

 item.Set_Size(Size);

 // Remove takes no id, so it comes straight after the Search that found the item.
 item.items.Remove();

 return true;

 }// sub_menu

 return false;
}

/**
 * Empties the menu's item list, drops it and anything opened from it out of the open chain, clears
 * main or attach if they point at it, then removes it; returns false when the id is unknown.
 */
public boolean Remove_Menu(int id)
{
 Opp_Data item_move;
 Menu_Item place;

 items.Null_Node();

 sub_menu:{
 place = (Menu_Item)items.Search(id);
 if(place == null) break sub_menu;

 item_move = (Opp_Data)place.items.First();

 while(item_move != null)
 {
  item_move = (Opp_Data)place.items.Next();
 }

 place.items.Delete();

 // An open menu leaves the chain together with the menus opened from it.
 for(Menu_Item open = last; open != null; open = open.prev)
 {
  if(open != place) continue;
  // last falls back to the removed menu's parent and the drag is cleared.
  last = place.prev;
  if(last != null) last.attach = null;
  scroll = null;
 }
 if(place == attach) attach = null;
 if(place == main) main = null;

 // The calls since the Search touched only place's own list and the chain, so Remove still acts on
 // the outer list right after the lookup.
 items.Remove();

 return true;

 }// sub_menu;

 return false;
}

/**
 * Sets every menu's visible length to the screen extent along its axis, or to its full content
 * when that is shorter, and makes a scroll bar only when content is cut.
 */
public boolean Clip(boolean in_screen)
{
 Menu_Item move_node;
 int mid;
 int Screen_X, Screen_Y;
 int xlen;

 for(move_node = (Menu_Item)items.First();
     move_node != null;
     move_node = (Menu_Item)items.Next())
 {
  if((move_node.type&HORZ) == HORZ)
  {
   // Example: SCREEN_X 320 and a vertical main of thickness 40 with in_screen give 279; a
   // horizontal menu of 50 items of size 8 (400) is cut to 279 and gets a bar, while 20 items
   // (160) keep length 160 and no bar.
   Screen_X = SCREEN_X - 1;
   if((in_screen == true)&&(main != null))
   {
    // Only a main menu across this axis takes room from it; one along the same axis does not.
    if((main.type&HORZ) == VERT) Screen_X -= main.thickness;
   }

   mid = 1;
   if(Screen_X > (xlen = move_node.Item_Size()*move_node.Size()))
   {
    Screen_X = xlen;
    mid = 0;
   }
   move_node.length = Screen_X;

   move_node.Set_Size(move_node.Size());

   // Any earlier bar is dropped, so a menu that now fits loses its bar.
   if(move_node.bar != null) move_node.bar = null;
   if((move_node.type&NO_SCROLL_BAR) != NO_SCROLL_BAR)
   {
    if(mid == 1)
    {
     move_node.bar = new Scroll_Bar();

     // The bar lies one pixel past the menu's thickness and covers its visible length; Set_Data
     // takes visible and total pixels, and scrolling restarts at 0.
     move_node.bar.Create(move_node.X_pos, move_node.Y_pos + move_node.thickness + 1, move_node.length, size_of_bar, HORZ);
     move_node.bar.Set_Data(move_node.length, move_node.Size()*move_node.Item_Size());
     move_node.bar.Set_Pos(0);
    }
   }
  }
  else
  {
   Screen_Y = SCREEN_Y - 1;
   if((in_screen == true)&&(main != null))
   {
    if((main.type&HORZ) == HORZ) Screen_Y -= main.thickness;
   }

   mid = 1;
   if(Screen_Y > (xlen = move_node.Item_Size()*move_node.Size()))
   {
    Screen_Y = xlen;
    mid = 0;
   }
   move_node.length = Screen_Y;

   move_node.Set_Size(move_node.Size());

   if(move_node.bar != null) move_node.bar = null;
   if((move_node.type&NO_SCROLL_BAR) != NO_SCROLL_BAR)
   {
    if(mid == 1)
    {
     move_node.bar = new Scroll_Bar();

     move_node.bar.Create(move_node.X_pos + move_node.thickness + 1, move_node.Y_pos, move_node.length, size_of_bar, VERT);
     move_node.bar.Set_Data(move_node.length, move_node.Size()*move_node.Item_Size());
     move_node.bar.Set_Pos(0);
    }
   }
  }
 }

 return true;
}

/**
 * Same fitting as the other Clip for one menu and a given length; returns true even when the id is
 * unknown.
 */
public boolean Clip(int menu_id, int length)
{
 Menu_Item item;
 int mid;
 int xlen;

 items.Null_Node();

 sub_menu:{
 item = (Menu_Item)items.Search(menu_id);
 if(item == null) break sub_menu;

 if((item.type&HORZ) == HORZ)
 {
  mid = 1;
  if(length > (xlen = item.Item_Size()*item.Size()))
  {
   length = xlen;
   mid = 0;
  }
  item.length = length;

  item.Set_Size(item.Size());

  if(item.bar != null) item.bar = null;
  if((item.type&NO_SCROLL_BAR) != NO_SCROLL_BAR)
  {
   if(mid == 1)
   {
    item.bar = new Scroll_Bar();

    item.bar.Create(item.X_pos, item.Y_pos + item.thickness + 1, item.length, size_of_bar, HORZ);
    item.bar.Set_Data(item.length, item.Size()*item.Item_Size());
    item.bar.Set_Pos(0);
   }
  }
 }
 else
 {
  mid = 1;
  if(length > (xlen = item.Item_Size()*item.Size()))
  {
   length = xlen;
   mid = 0;
  }
  item.length = length;

  item.Set_Size(item.Size());

  if(item.bar != null) item.bar = null;
  if((item.type&NO_SCROLL_BAR) != NO_SCROLL_BAR)
  {
   if(mid == 1)
   {
    item.bar = new Scroll_Bar();

    item.bar.Create(item.X_pos + item.thickness + 1, item.Y_pos, item.length, size_of_bar, VERT);
    item.bar.Set_Data(item.length, item.Size()*item.Item_Size());
    item.bar.Set_Pos(0);
   }
  }
 }

 }// sub_menu;

 return true;
}

/**
 * Handles one pointer event against the open chain: drags scroll menus, opens and positions sub
 * menus, collapses the chain and returns the selected item or null.
 */
public Opp_Data Over(Pointer input)
{
 Opp_Data move_data = null;
 Menu_Item move_node = last;
 boolean menu_changed;

 int mid = 0;
 int scroll_change = 0;

 // A drag in progress moves its menu before hit testing, so the menu scrolls even when the pointer
 // leaves it.
 if(scroll != null)
 {
  // Motion is negated so the content follows the pointer.
  if((scroll.type&HORZ) == HORZ) scroll.Move(-input.X_mov);
  else scroll.Move(-input.Y_mov);

  // The bar position is in pixels, e.g. at 3, item size 10 and error 4 give 34.
  if(scroll.bar != null) scroll.bar.Set_Pos(scroll.at*scroll.Item_Size() + scroll.error);

  // A drag counts as a scroll once it reaches another item or moves more than half an item from
  // the press offset, e.g. more than 10 pixels for item size 20.
  if(scroll.at != scroll_at) scroll_change = 1;
  else if(G.abs(scroll_error - scroll.error) > (scroll.Item_Size()>>1)) scroll_change = 1;

  input.click_on = this;
 }

 // Menus are tested from the deepest open one back toward the root, so an overlapping sub menu
 // wins.
 while(move_node != null)
 {
  menu_changed = false;

  scroll_error: {
  // only the open end of the chain can be dragged by its scroll bar
  if((move_node.attach == null)&&(move_node.bar != null))
  {
   if((move_node.type&SCROLL_FORSHOW) != SCROLL_FORSHOW)
   {
    if(move_node.bar.Over(input) == true)
    {
     move_node.Set_Pos(move_node.bar.at);

     bar_use = true;

     scroll = null;

     // Jumps to the break at the loop end, so the loop stops with move_node on this menu.
     break scroll_error;
    }
   }
  }

  // Pointer already claimed by another object: no menu below is tested.
  if((input.click_on != null)&&(input.click_on != this)) break scroll_error;

  if((move_node.type&HORZ) == HORZ)
  {
   if((input.X_pos >= move_node.X_pos)&&
      (input.X_pos <= move_node.X_pos + move_node.length)&&
      (input.Y_pos >= move_node.Y_pos)&&
      (input.Y_pos <= move_node.Y_pos + move_node.thickness))
   {
    if(bar_use == false) input.click_on = this;

   }
  }
  else
  {
   if((input.X_pos >= move_node.X_pos)&&
      (input.X_pos <= move_node.X_pos + move_node.thickness)&&
      (input.Y_pos >= move_node.Y_pos)&&
      (input.Y_pos <= move_node.Y_pos + move_node.length))
   {
    if(bar_use == false)  input.click_on = this;
   }
  }

  // Null means the pointer is not over an item here, so the menu this one was opened from is
  // tried.
  move_data = move_node.Over(input);
  if(move_data == null)
  {
   move_node = move_node.prev;
   continue;
  }

  // attach restores its own directions; a DIR_FORCE menu overrides only the axis across its own.
  if(move_node == attach)
  {
   direction_X = attach.direction_X;
   direction_Y = attach.direction_Y;
  }
  else
  if((move_node.type&DIR_FORCE) == DIR_FORCE)
  {
   if((move_node.type&HORZ) == HORZ) direction_Y = move_node.direction_Y;
   else direction_X = move_node.direction_X;
  }

  // A press starts tracking this menu as a possible drag.
  if((scroll != move_node)&&(input.press != 0))
  {
   scroll = move_node;
   scroll_at = move_node.at;

   // PRESSED starts a touch, so the offset and item under it are kept to detect a later scroll;
   // RELEASED is treated as release below.
   if(input.press == Back2d_Mouse.PRESSED)
   {
    scroll_error = scroll.error;
    scroll_click = scroll.over;
   }
  }

  if(scroll == move_node)
  {
   if((scroll.type&SCROLL_MATCH) == SCROLL_MATCH)
   {
    if(scroll_click != scroll.over) scroll_change = 1;
   }
  }

  // A LINK item opens its target only when the pointer has not scrolled.
  if((move_data.opp_code == LINK)&&(scroll_change == 0))
  {
   Menu_Item temp = null;
   menu_changed = false;
   temp = move_node.attach;
   // CLICK menus open their sub menu only on release
   has_stick:{
   if((move_node.type&CLICK) != CLICK)
   {
    items.Null_Node();
    move_node.attach = (Menu_Item)items.Search(move_data.opp_num);

    menu_changed = true;

    break has_stick;
   }

   if(input.press == Back2d_Mouse.RELEASED)
   {
    if(scroll_change == 0)
    {
     items.Null_Node();
     move_node.attach = (Menu_Item)items.Search(move_data.opp_num);

     menu_changed = true;
    }
   }

   }// has_stick;

   // The opened menu becomes the end of the chain and anything beyond it is cut off.
   if((move_node.attach != null)&&(menu_changed == true))
   {
    last = move_node.attach;
    last.prev = move_node;
    last.attach = null;

    // mid is the room the new menu's bar takes, its thickness plus one gap pixel.
    mid = 0;
    if(last.bar != null) mid = last.bar.thickness + 1;

    // Along the parent's axis the sub menu starts at the hovered item's offset, or at the parent's
    // start with ALIGN, never before that start; across it, it sits just past the parent or before
    // it when the direction is reversed. STICKY menus keep their own position.
    if((move_node.type&HORZ) == HORZ)
    {
     if((last.type&STICKY) != STICKY)
     {
      if((last.type&ALIGN) == ALIGN) last.X_pos = move_node.X_pos;
      else last.X_pos = move_node.X_pos + move_node.positioning;
      if(last.X_pos < move_node.X_pos) last.X_pos = move_node.X_pos;
      if(direction_Y == 0) last.Y_pos = move_node.Y_pos + move_node.thickness + 1;
      else
      {
       last.Y_pos = move_node.Y_pos - last.thickness - 1;
       if((last.type&HORZ) == HORZ) last.Y_pos = move_node.Y_pos - last.thickness - 1 - mid;
       else last.Y_pos = move_node.Y_pos - last.length - 1;
      }
     }
    }
    else
    {
     if((last.type&STICKY) != STICKY)
     {
      if((last.type&ALIGN) == ALIGN) last.Y_pos = move_node.Y_pos;
      else last.Y_pos = move_node.Y_pos + move_node.positioning;
      if(last.Y_pos < move_node.Y_pos) last.Y_pos = move_node.Y_pos;
      if(direction_X == 0) last.X_pos = move_node.X_pos + move_node.thickness + 1;
      else
      {
       if((last.type&HORZ) == HORZ) last.X_pos = move_node.X_pos - last.length - 1;
       else last.X_pos = move_node.X_pos - last.thickness - 1 - mid;
      }
     }
    }

    // Clamping to the screen flips the direction, so deeper menus open back toward the free side.
    if((last.type&HORZ) == HORZ)
    {
     if(last.X_pos + last.length > SCREEN_X) last.X_pos = SCREEN_X - last.length;
     if(last.Y_pos + last.thickness + mid > SCREEN_Y)
     {
      last.Y_pos = SCREEN_Y - last.thickness - mid;

      direction_Y = 1;
     }

     if(last.X_pos < 0) last.X_pos = 0;
     if(last.Y_pos < 0)
     {
      last.Y_pos = 0;

      direction_Y = 0;
     }
    }
    else
    {
     if(last.X_pos + last.thickness + mid > SCREEN_X)
     {
      last.X_pos = SCREEN_X - last.thickness - mid;

      direction_X = 1;
     }
     if(last.Y_pos + last.length > SCREEN_Y) last.Y_pos = SCREEN_Y - last.length;

     if(last.X_pos < 0)
     {
      last.X_pos = 0;

      direction_X = 0;
     }
     if(last.Y_pos < 0) last.Y_pos = 0;
    }

    if(last.bar != null)
    {
     if((last.type&HORZ) == VERT)
     {
      last.bar.X_pos = 1 + last.X_pos + last.thickness;
      last.bar.Y_pos = last.Y_pos;
     }
     else
     {
      last.bar.X_pos = last.X_pos;
      last.bar.Y_pos = 1 + last.Y_pos + last.thickness;
     }

     // Scrolling resets to the top only when a different menu was just opened and it has a bar.
     if(temp != move_node.attach)
     {
      move_node.attach.Set_At(0);
      if(move_node.attach.bar != null) move_node.attach.bar.Set_Pos(0);
     }
    }
   }
   else
   if(move_node.attach == null) last = move_node;
  }
  else
  {
   // A plain item, or any item after a scroll, closes deeper menus; CLICK menus wait for release.
   if((move_node.type&CLICK) == CLICK)
   {
    if(input.press == Back2d_Mouse.RELEASED)
    {
     move_node.attach = null;
     last = move_node;
    }
   }
   else
   {
    move_node.attach = null;
    last = move_node;
   }
  }

  }// scroll_error;

  // A menu that handled the pointer ends the walk, so menus below it are not tested.
  break;
 }

 // Releasing outside every menu with no drag, or on a plain item without scrolling, collapses the
 // chain to main; the pointer is claimed if more than main was open.
 if((input.press == Back2d_Mouse.RELEASED)&&(bar_use == false))
 {
  if(move_data == null)
  {
   if(scroll == null)
   {
    if((last != main)&&(attach != null)) input.click_on = this;
    last = attach = main;
    if(last != null)
    {
     last.attach = null;

     direction_X = last.direction_X;
     direction_Y = last.direction_Y;
    }
   }
  }
  else
  {
   if(move_data.opp_code != LINK)
   {
    if(scroll_change == 0)
    {
     if((last != main)&&(attach != null)) input.click_on = this;
     last = attach = main;
     if(last != null)
     {
      last.attach = null;

      direction_X = last.direction_X;
      direction_Y = last.direction_Y;
     }
    }
   }
  }

  scroll = null;
 }
 else
 if(input.press == Back2d_Mouse.RELEASED)
 {
  if(scroll_change == 0)
  {
   bar_use = false;

   scroll = null;
  }
 }

 // With no menu hit, a press outside closes everything back to main.
 if(move_node != null) move_node = move_node.prev;
 else
 if(input.press == Back2d_Mouse.PRESSED)
 {
  if((last != main)&&(attach != null))
  {
   input.click_on = this;
   last = attach = main;
   if(last != null)
   {
    last.attach = null;

    direction_X = last.direction_X;
    direction_Y = last.direction_Y;
   }
  }
 }

 // clear the highlight of the menus below the one under the pointer
 while(move_node != null)
 {
  move_node.item_over = -1;

  move_node = move_node.prev;
 }

 // A selection is returned only on release, for a non-LINK item, with no bar use and no scroll.
 if(move_data == null) return null;

 if(input.press == Back2d_Mouse.RELEASED)
 {
  if(move_data.opp_code != LINK)
  {
   if(bar_use == false)
   {
    if(scroll_change == 0) return move_data;
   }
  }
 }

 return null;
}

/**
 * Opens a menu at a screen point, clamped to the screen; returns null for an unknown id or the
 * main menu.
 */
public Menu_Item Set_On(int menu_id, int set_x, int set_y)
{
 Menu_Item item;
 int mid;

 items.Null_Node();

 set_menu:{
 item = (Menu_Item)items.Search(menu_id);

 if(item == null)
 {
  item = null;

  break set_menu;
 }

 if(item == main)
 {
  item = null;

  break set_menu;
 }

 // With a chain open, the menu is hung directly off attach, replacing anything deeper; otherwise
 // it becomes the whole chain.
 if((last != null)&&(item != attach))
 {
  attach.attach = item;
  item.prev = attach;
 }
 else
 {
  last = attach = item;

  attach.prev = attach.attach = null;
 }

 last = item;

 last.X_pos = set_x; last.Y_pos = set_y;

 mid = 0;
 if(last.bar != null) mid = last.bar.thickness + 1;

 direction_X = last.direction_X;
 direction_Y = last.direction_Y;

 // The directions are taken from the menu itself and, unlike in Over, are not flipped by clamping.
 if((last.type&HORZ) == HORZ)
 {
  if(last.X_pos + last.length > SCREEN_X) last.X_pos = SCREEN_X - last.length;
  if(last.Y_pos + last.thickness + mid > SCREEN_Y)
  {
   last.Y_pos = SCREEN_Y - last.thickness - mid;
  }
 }
 else
 {
  if(last.X_pos + last.thickness + mid > SCREEN_X)
  {
   last.X_pos = SCREEN_X - last.thickness - mid;
  }
  if(last.Y_pos + last.length > SCREEN_Y) last.Y_pos = SCREEN_Y - last.length;
 }

 if(last.X_pos < 0) last.X_pos = 0;
 if(last.Y_pos < 0) last.Y_pos = 0;

 if(last.bar != null)
 {
  if((last.type&HORZ) == VERT)
  {
   last.bar.X_pos = 1 + last.X_pos + last.thickness;
   last.bar.Y_pos = last.Y_pos;
  }
  else
  {
   last.bar.X_pos = last.X_pos;
   last.bar.Y_pos = 1 + last.Y_pos + last.thickness;
  }
 }

 last.attach = null;

 }// set_menu;

 return item;
}

/**
 * Existing bars get the new thickness at once; Clip uses it for bars made later.
 */
public boolean Scroll_Bar_Size(int bar_size)
{
 size_of_bar = bar_size;

 Menu_Item item = (Menu_Item)items.First();
 while(item != null)
 {
  if(item.bar != null) item.bar.thickness = size_of_bar;

  item = (Menu_Item)items.Next();
 }

 return true;
}

/**
 * Scrolls a menu by a signed amount and keeps its bar in step; returns false when the id is
 * unknown.
 */
public boolean Scroll_Menu(int menu_id, int scroll_value)
{
 Menu_Item scroll_item;

 items.Null_Node();

 scroll_menu:{
 scroll_item = (Menu_Item)items.Search(menu_id);
 if(scroll_item == null) break scroll_menu;

 scroll_item.Move(scroll_value);
 if(scroll_item.bar != null) scroll_item.bar.Set_Pos(scroll_item.at*scroll_item.Item_Size() + scroll_item.error);

 return true;

 }// scroll_menu;

 return false;
}

/**
 * Collapses the open chain to main alone and restores main's directions; always returns true.
 */
public boolean Close()
{
 last = attach = main;
 if(last != null)
 {
  last.attach = null;

  direction_X = last.direction_X;
  direction_Y = last.direction_Y;
 }

 return true;
}

/**
 * An unknown id sets main, attach and last all to null.
 */
public Menu_Item Set_Main(int id)
{
 Menu_Item item;

 items.Null_Node();

 item = (Menu_Item)items.Search(id);

 main = attach = last = item;
 if(item != null)
 {
  attach.prev = attach.attach = null;

  direction_X = main.direction_X;
  direction_Y = main.direction_Y;
 }

 return item;
}

/**
 * Room main takes along its thickness, e.g. 40 with a border gives 41, or 0 without a main.
 */
public int Offset()
{
 int offset = 0;

 if(main == null) return 0;

 if((main.type&NO_BORDER) == NO_BORDER) offset = main.thickness;
 else offset = main.thickness + 1;

 return offset;
}

Menu_Item Item(int id)
{
 Menu_Item item;

 items.Null_Node();

 item = (Menu_Item)items.Search(id);

 return item;
}

/**
 * Replaces an item's data and action and corrects the menu size for the new text; returns null
 * when either id is unknown.
 */
Opp_Data Change_Item(int menu_id, int id, Object data, int opp, int num)
{
 Menu_Item item;
 Opp_Data move, ret_data = null;
 int Size;

 items.Null_Node();

 little_menu:{
 item = (Menu_Item)items.Search(menu_id);
 if(item == null) break little_menu;

 item.items.Null_Node();
 move = (Opp_Data)item.items.Search(id);
 if(move == null) break little_menu;

 Size = item.Size();

 move.opp_code = opp;
 move.opp_num = num;

 if((item.type&SPRITE) == SPRITE) move.data = data;
 else
 {
  int was_data_size;

  was_data_size = move.data_size;

  move.data = G.Set_Text((String)data);
  move.data_size = G.len((char[])move.data);

  if((item.type&HORZ) == VERT)
  {
   // When text shrinks, every item is rescanned for the widest one, including this item's new
   // text.
   if(move.data_size < was_data_size)
   {
    // the text got shorter, so the widest remaining item sets the width
    int test_size = move.data_size;

    Opp_Data test_move = (Opp_Data)item.items.First();
    while(test_move != null)
    {
     if(test_move.data_size > test_size) test_size = test_move.data_size;

     test_move = (Opp_Data)item.items.Next();
    }

    item.thickness = item.item_width*(test_size+1);
   }
   else item.thickness = G.max(item.thickness, item.item_width*(move.data_size+1));
  }
  else
  {
   // Horizontal text swaps the old cell count for the new, e.g. "Open" to "Close" with item_width
   // 8 takes 40 off length, adds 48 and adds 1 to Size.
   item.length -= item.item_width*(was_data_size+1);
   Size = Size - (was_data_size+1) + (move.data_size+1);
   item.length += item.item_width*(move.data_size+1);
  }
 }

 item.Set_Size(Size);

 ret_data = move;

 }// little_menu;

 return ret_data;
}

}
