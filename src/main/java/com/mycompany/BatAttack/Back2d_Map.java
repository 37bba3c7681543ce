/*
 * Keeps a rectangular grid of map cells, each holding an integer tile id (-1 meaning empty) and a
 * resolved tile object, and scrolls it through the position fields inherited from Scroll_Box
 * (X_pos, at_x, error_x, view_x and their y versions). Loaders and Create_Grid fill only ids;
 * Set_Tile binds a tile source and resolves every cell's id to a tile, while Set resolves one
 * cell. The source is either a Sprite, whose directions become animated per-cell frame lists, or a
 * Node list searched by id. Draw renders the visible window and steps animations, and the
 * collision methods turn a pixel position into a cell plus an offset inside that tile before
 * testing ids or pixels, recording visited cells in the shared collision_map. Static helpers save,
 * load and reposition lists of Map_Node objects.
 */
package com.mycompany.BatAttack;

import android.graphics.Canvas;

import java.nio.IntBuffer;

public class Back2d_Map extends Scroll_Box
	
{ public long ticks=0;
  public  final static int SPRITE=0;

  /**
   * SPRITE means tiles_object is a Sprite and cells hold Sprite_Dir tiles; any other value means
   * tiles_object is a Node. Draw and the pixel collision tests need SPRITE.
   */
  private int type=0;

  private int grid_x,grid_y;
  private int grid_size;

  /**
   * Row-major cells: cell (x,y) is at index x+y*grid_x.
   */
  private Map_Item   grid[];

  private Object     tiles_object;

  private int        tiles_Width,tiles_Height;

  /**
   * Scratch reference reused by Set_Tile, Set, Draw and the collision methods; its value between
   * calls means nothing.
   */
  private Sprite_Dir sprite_item;

  private IntBuffer  int_buf;

  /**
   * Sized in Set_Tile to the longer tile side so it can hold either one pixel row or one pixel
   * column for the line tests.
   */
  private int	     collision_line[];
  private int	     collision_line_size;
  public  int        collision_size;
  /**
   * Filled by the collision methods with the grid cell for each tile visited, null for empty
   * cells, in row order; a test covering more than 100 tiles would index past its end.
   */
  public  Map_Item   collision_map[]=new Map_Item[100];
  public  int        collision_start_x;
  public  int        collision_start_y;

  /**
   * The tile frame whose pixels are currently in the tile sprite's data array, letting
   * Collision_Bit skip recopying the same frame.
   */
  public  Sprite_Tile collision_tile=null;


  Back2d_Map()
  {
  }
  public int Type()
  {
    return type;
  }
  public Object Item()
  {
    return tiles_object;
  }
  @Override
  public  void Set_Item(int x,int y)
  {
    tiles_Width =x;
    tiles_Height=y;
    super.Set_Item(x,y);
  }
  /**
   * Pixel x of the grid's left edge: screen position minus the scrolled-off columns and the
   * sub-tile offset. With X_pos 0, at_x 3, 32-pixel tiles and error_x 5 it is 0-96-5 = -101.
   */
  public  long Boundary_Left()
  {
    return (X_pos-at_x*tiles_Width-error_x);
  }
  public  long Boundary_Right()
  {
    return (X_pos+tiles_Width *(grid_x-at_x)-error_x);
  }
  public  long Boundary_Top()
  {
    return (Y_pos-at_y*tiles_Height-error_y);
  }
  public  long Boundary_Bottom()
  {
    return (Y_pos+tiles_Height*(grid_y-at_y)-error_y);
  }


  public boolean Create_Grid(int sx,int sy)
  {
  int i;

    // The old grid is dropped before the size check, so a zero dimension returns false and leaves
    // grid null.
    if (grid!=null)
      grid=null;

    if (sx*sy==0) return false;
    grid=new Map_Item[sx*sy];

    if (grid==null) return false;

    grid_x=sx;
    grid_y=sy;
    grid_size=sx*sy;

    for (i=0;i<grid_size;i++)
      grid[i]=new Map_Item();

    Set_Size(grid_x,grid_y);

    // Once a tile source is bound, the tile size is pushed to Scroll_Box again after the new grid
    // size.
    if (tiles_object !=null)
      Set_Item(tiles_Width,tiles_Height);
    return true;
  }
  public  boolean Resize_Grid(int new_x,int new_y)
  {
    int t_x,t_y,i;

    // Ids are copied out before Create_Grid replaces the array, then replayed through Set, which
    // drops coordinates outside the new size and re-resolves each tile; cells beyond the old
    // extent keep fresh Map_Item values.
    int t_real[]=new int[grid_size];

    for (i=0;i<grid_size;i++)
      t_real[i]=grid[i].Id;

    t_x=grid_x;
    t_y=grid_y;

    Create_Grid(new_x,new_y);


    for (int y=0;y<t_y;y++)
      for (int x=0;x<t_x;x++)
        Set(x,y,t_real[x+y*t_x]);

    return true;
  }
  public  boolean Load_dta(Disk disk_item,int offset)
  {
  int i,x;

    if (disk_item==null) return false;
    x=0;
    i=0;
    // Java evaluates arguments left to right, so the first value read is the width; it counts the
    // extra per-row value, hence the -1. The offset is added to every id, so a stored 5 with
    // offset 100 becomes 105, and a stored -1 is shifted too.
    Create_Grid(disk_item.Read_Int()-1,disk_item.Read_Int());
    // each row in the file carries one extra value that is skipped
    while (i<grid_size)
    { grid[i].Id=disk_item.Read_Int()+offset;
      x++;
      if (x==grid_x)
      { x=0;
        disk_item.Read_Int();
      }
      i++;
    }
    return true;
  }
  public  boolean Save(Disk disk_item)
  {
  int    i;
  Buffer buf;

    if (disk_item==null) return false;

    // Layout is width, height, then one 4-byte id per cell in row order. The buffer is flushed
    // once fewer than 4 bytes remain, so no value is split across writes, and the disk is closed
    // at the end.
    buf=new Buffer(4096);

    buf.Write(Size_X(),4);
    buf.Write(Size_Y(),4);

    i=0;
    while (i<grid_size)
    { buf.Write(grid[i].Id,4);
      i++;
      if (buf.Space_Available()<4)
      { disk_item.Write_Array(buf.data,0,buf.Size());
        buf.Reset();
      }
    }
    disk_item.Write_Array(buf.data,0,buf.Size());
    disk_item.Close();

    return true;
  }
  /**
   * Same layout as Save, but written value by value through Write_Int, and the disk is left open;
   * Load_Safe reads it back.
   */
  public  boolean Save_Safe(Disk disk_item)
  {
  int i;

    if (disk_item==null) return false;
    disk_item.Write_Int(Size_X());
    disk_item.Write_Int(Size_Y());

    i=0;
    while (i<grid_size)
    { disk_item.Write_Int(grid[i].Id);
      i++;
    }
    return true;
  }

  public  boolean Load(Disk disk_item)
  {
  int    i;
  Buffer buf;

    if (disk_item==null) return false;

    buf=new Buffer(4096);
    // The first chunk is read into the buffer before the header, so the two size values come from
    // the buffer.
    buf.Set_Size(disk_item.Read_Array(buf.data,0,buf.Space_Available()));

    Create_Grid(buf.Read(4),buf.Read(4));

    i=0;
    while (i<grid_size)
    { grid[i].Id=buf.Read(4);
      i++;
      // A refill happens only when fewer than 4 unread bytes remain and the last fill was a full
      // 4096 bytes; a shorter fill is taken as the file's final chunk.
      if (buf.Size()-buf.At()<4 && buf.Size()==4096)
      { buf.Reset();
        buf.Set_Size(buf.Size()+disk_item.Read_Array(buf.data,buf.Size(),
                                                     buf.Space_Available()));
      }
    }
    disk_item.Close();

    return true;
  }
  public  boolean Load_Safe(Disk disk_item)
  {
  int i;

    if (disk_item==null) return false;
    Create_Grid(disk_item.Read_Int(),disk_item.Read_Int());

    i=0;
    while (i<grid_size)
    { grid[i].Id=disk_item.Read_Int();
      i++;
    }
    return true;
  }


  public  boolean Set_Tile(Object object,int item_type)
  {
  Sprite    sprite_tiles;
  Sprite_Dir t_obj;
  int       i;
  Node      node_tiles;

    if (grid==null)
      return false;

    tiles_object=object;
    type=item_type;
    // Each id selects a direction of the Sprite. Every cell gets its own Sprite_Dir that shares
    // the frame list but has its own current frame, reset to the first, so Draw can step each cell
    // separately.
    if (item_type==Back2d_Map.SPRITE)
    {sprite_tiles=(Sprite)object;
      Set_Item(sprite_tiles.Width,sprite_tiles.Height);

      collision_line_size=G.max(tiles_Width,tiles_Height);

      collision_line=new int[collision_line_size];

      for (i=0;i<grid_size;i++)
      { if(grid[i].Id==-1)
        { if (grid[i].tile!=null)
            grid[i].tile=null;
          continue;
        }
        // An id the Sprite has no direction for leaves the cell without a tile, although its id is
        // kept.
        t_obj=sprite_tiles.Change_Dir(grid[i].Id);
        if (t_obj!=null)
        { if (grid[i].tile==null)
            grid[i].tile=new Sprite_Dir();
          sprite_item=(Sprite_Dir)grid[i].tile;
          sprite_item.Tile_start=t_obj.Tile_start;
          sprite_item.Tile_node =t_obj.Tile_start;
        }
        else
        { if (grid[i].tile!=null)
            grid[i].tile=null;
        }
      }
    }
    else
    { node_tiles=(Node)object;
      for (i=0;i<grid_size;i++)
      { if(grid[i].Id==-1)
        { if (grid[i].tile!=null)
            grid[i].tile=null;
          continue;
        }
        node_tiles.Null_Node();
        grid[i].tile=node_tiles.Search(grid[i].Id);
      }
    }
    return true;
  }

  public  boolean Set(int x,int y,int id)
  {
  int i;
  Node node_tiles;
  Sprite_Dir t_obj;

    // Out-of-range coordinates return false without touching the grid.
    if (x<0 || x>=grid_x) return false;
    if (y<0 || y>=grid_y) return false;
    i=x+y*grid_x;

    if (id==-1)
    { grid[i].Id=id;
      if (grid[i].tile!=null)
        grid[i].tile=null;
    }
    else
    { grid[i].Id=id;
      if (type==SPRITE)
      { t_obj=((Sprite)tiles_object).Change_Dir(id);
        if (t_obj!=null)
        { if (grid[i].tile==null)
            grid[i].tile=new Sprite_Dir();
          sprite_item=(Sprite_Dir)grid[i].tile;
          sprite_item.Tile_start=t_obj.Tile_start;
          sprite_item.Tile_node =t_obj.Tile_start;
        }
        else
          grid[i].tile=null;
      }
      else
      {node_tiles=(Node)tiles_object;
        node_tiles.Null_Node();
        grid[i].tile=node_tiles.Search(id);
      }
    }
    return true;
  }
  /**
   * Only the id changes; the cell's tile stays as it was until Set or Set_Tile resolves it again.
   */
  public  boolean Set_Id(int x,int y,int id)
  {
  int i;

    if (x<0 || x>=grid_x) return false;
    if (y<0 || y>=grid_y) return false;
    i=x+y*grid_x;

    grid[i].Id=id;

    return true;
  }
  /**
   * Returns -1 outside the grid, so the collision tests treat off-map cells as empty.
   */
  public  int Get_Id(int x,int y)
  {
  int i;

    if (x<0 || x>=grid_x) return -1;
    if (y<0 || y>=grid_y) return -1;
    i=x+y*grid_x;

    return grid[i].Id;
  }
  public  Map_Item Get(int x,int y)
  {
  int i;

    if (x<0 || x>=grid_x) return null;
    if (y<0 || y>=grid_y) return null;
    i=x+y*grid_x;

    return grid[i];
  }
  public  boolean Delete()
  {
  int i;

    if (grid!=null)
    { i=0;
      while (i<grid_size)
      { grid[i].tile=null;
        i++;
      }
    }
    // With grid null, Draw and Draw(font) return false until Create_Grid runs again.
    grid=null;
    return true;
  }
  public  boolean Draw(Canvas canvas)
  {
  int x,y;
  int t_x,t_y;
  int t_start_x;
  int grid_start;
  int animate;

    if (type!=SPRITE)
      return false;

    if (grid==null)
      return false;

    // Drawing starts at the top-left scrolled cell, placed error_x/error_y pixels left of and
    // above X_pos/Y_pos so a partly scrolled tile shows only its visible part.
    grid_start=at_x+at_y*grid_x;

    t_y=Y_pos-error_y;
    t_start_x=X_pos-error_x;

    // tile animations advance every fourth frame
    animate=(int)(ticks&0x03);

    for (y=0;y<view_y;y++)
    {t_x=X_pos-error_x;
      for (x=0;x<view_x;x++)
      { sprite_item=(Sprite_Dir)grid[grid_start+x].tile;
        if (sprite_item!=null)
        { canvas.drawBitmap(sprite_item.Tile_node.image,t_x,t_y,null);
          // Only visible cells step their frames, wrapping from the end of the list to Tile_start;
          // cells outside the window keep their current frame.
          if (animate==0x03)
          { sprite_item.Tile_node=sprite_item.Tile_node.next;
            if (sprite_item.Tile_node==null)
              sprite_item.Tile_node=sprite_item.Tile_start;
          }
        }
        t_x+=tiles_Width;
      }
      grid_start+=grid_x;
      t_y+=tiles_Height;
    }
    ticks++;
    ticks&=0xffffffffL;
    return true;
  }


  public  boolean Draw(Back2d_Font font)
  {
  int x,y;
  int t_x,t_y;
  int t_start_x;
  int grid_start;


    if (type!=SPRITE)
      return false;

    if (grid==null)
      return false;

    grid_start=at_x+at_y*grid_x;

    t_y=1+(Y_pos-error_y);
    t_start_x=1+(X_pos-error_x);

    for (y=0;y<view_y;y++)
    {t_x=X_pos-error_x;
      for (x=0;x<view_x;x++)
      { font.Write(""+grid[grid_start+x].Id,t_x,t_y,0,-1);
        t_x+=tiles_Width;
      }
      grid_start+=grid_x;
      t_y+=tiles_Height;
    }
    return true;
  }


  /**
   * Each Map_Node becomes a 20-byte record of five 4-byte values. The buffer is flushed once fewer
   * than 20 bytes remain so no record is split, and an empty list returns false without writing.
   */
  public final static boolean Save_Node(Node node,Disk disk)
  {
  Map_Node map_node;
  Buffer   buf;

    if (disk==null) return false;
    if (node==null) return false;
    if (node.Size()==0) return false;

    buf=new Buffer(4096);
    map_node=(Map_Node)node.First();
    while (map_node!=null)
    { buf.Write(map_node.orig_x,4);
      buf.Write(map_node.orig_y,4);
      buf.Write(map_node.data  ,4);
      buf.Write(map_node.Id        ,4);
      buf.Write(map_node.Id_attach ,4);
      if (buf.Space_Available()<20)
      { disk.Write_Array(buf.data,0,buf.Size());
        buf.Reset();
      }
      map_node=(Map_Node)node.Next();
    }
    disk.Write_Array(buf.data,0,buf.Size());
    disk.Close();
    return true;
  }
  public final static boolean Load_Node(Node node,Disk disk)
  {
  Map_Node map_node;
  Buffer   buf;

    if (disk==null) return false;
    if (node==null) return false;

    buf=new Buffer(4096);
    buf.Set_Size(disk.Read_Array(buf.data,0,buf.Space_Available()));

    // Records are read until a fill yields no bytes; positions start at the stored origin, and the
    // buffer is refilled when fewer than 20 unread bytes remain.
    while (buf.Size()!=0)
    { map_node=new Map_Node();
      map_node.orig_x=buf.Read(4);
      map_node.X_pos=map_node.orig_x;
      map_node.orig_y=buf.Read(4);
      map_node.Y_pos=map_node.orig_y;
      map_node.data  =buf.Read(4);
      map_node.Id       =buf.Read(4);
      map_node.Id_attach=buf.Read(4);
      if (buf.Size()-buf.At()<20)
      { buf.Reset();
        buf.Set_Size(buf.Size()+disk.Read_Array(buf.data,buf.Size(),
                          buf.Space_Available()));
      }

      node.Add_End(map_node,0,1);
    }
    disk.Close();
    return true;
  }

  /**
   * Reads an older count-prefixed format holding only data, x and y per node; Id and Id_attach
   * keep their defaults.
   */
  public final static boolean Load_Old(Node node,Disk disk)
  {
  Map_Node  map_node;

    if (disk==null) return false;
    if (node==null) return false;

    int count=disk.Read_Int();
    for (int i=0;i<count;i++)
    { map_node=new Map_Node();
      map_node.data  =disk.Read_Int();
      map_node.orig_x=disk.Read_Int();
      map_node.X_pos=map_node.orig_x;
      map_node.orig_y=disk.Read_Int();
      map_node.Y_pos=map_node.orig_y;
      node.Add_End(map_node,0,1);
    }
    disk.Close();
    return true;
  }

  public final static boolean Set_Node_Pos(Node node,int offset_x,int offset_y)
  {
  Map_Node map_node;


    if (node==null)
      return false;

    map_node=(Map_Node)node.First();
    while (map_node!=null)
    {
      // Positions are always rebuilt from the origin, so repeated calls with different offsets do
      // not add up.
      map_node.X_pos=map_node.orig_x+offset_x;
      map_node.Y_pos=map_node.orig_y+offset_y;
      map_node=(Map_Node)node.Next();
    }
    return true;
  }

  public final static boolean Delete_Node(Node node)
  {
  Map_Node map_node;

    if (node==null) return false;

    map_node=(Map_Node)node.First();
    while (map_node!=null)
    { map_node=(Map_Node)node.Next();
    }
    node.Delete();
    return true;
  }



  public boolean Collision(Sprite cl_item)
  {
  int width,height;
  int x,y;
  int v_x,v_y;
  int start_x,start_y;
  int width_clip,height_clip;
  int collision;
  int collision_start;
  int x_clip,y_clip;

    collision=0;

    // Converts the sprite's left edge to a grid column and a pixel offset within that column. With
    // X_pos 0, error_x 0, at_x 0 and 32-pixel tiles, a sprite at x 40 gives x_clip 40, column 1
    // and start_x 8. The left-of-map branch decrements because integer division truncates toward
    // zero.
    x_clip=cl_item.X_pos-X_pos+error_x;
    x=at_x+(x_clip/tiles_Width);
    if (cl_item.X_pos<(X_pos-error_x))
    { x--;
      start_x=(at_x-x)*tiles_Width+(x_clip-1);
    }
    else
      start_x=(at_x-x)*tiles_Width+x_clip;


    y_clip=cl_item.Y_pos-Y_pos+error_y;
    y=at_y+(y_clip/tiles_Height);
    if (cl_item.Y_pos<(Y_pos-error_y))
    { y--;
      start_y=(at_y-y)*tiles_Height+(y_clip-1);
    }
    else
      start_y=(at_y-y)*tiles_Height+y_clip;

    collision_start=0;

    height=cl_item.Height;

    height_clip=tiles_Height-start_y;
    if (height<height_clip)
      height_clip=height;

    collision_start=x+y*grid_x;
    collision_size=0;
    v_y=0;
    // Rows and columns of tiles are walked over the sprite's area: the first column covers
    // tiles_Width-start_x pixels, later ones a full tile or the remainder. A 40-pixel sprite at
    // start_x 8 covers 24 then 16 pixels, so two columns.
    while (height>0)
    { width=cl_item.Width;

      v_x=0;

      width_clip=tiles_Width-start_x;
      if (width<width_clip)
        width_clip=width;

      while (width>0)
      { width-=width_clip;

        if (tiles_Width<width)
          width_clip=tiles_Width;
        else
          width_clip=width;

        if (Get_Id(x+v_x,y+v_y)==-1)
          collision_map[collision_size]=null;
        else
        { collision=1;
          // The entry is the grid's own Map_Item, so setting x and y here changes that cell's
          // stored coordinates.
          collision_map[collision_size]=grid[collision_start+v_x];
          collision_map[collision_size].x=x+v_x;
          collision_map[collision_size].y=y+v_y;
        }
        v_x++;
        collision_size++;
      }
      height-=height_clip;
      if (tiles_Height<height)
        height_clip=tiles_Height;
      else
        height_clip=height;

      v_y++;
      collision_start+=grid_x;
    }

    // True when at least one covered cell has an id other than -1; collision_size tells how many
    // collision_map entries this call filled.
    return (collision==1);
  }

  public boolean Collision_Bit(Sprite cl_item)
  {
  int width,height;
  int x,y;
  int v_x,v_y;
  int start_x,start_y;
  int width_clip,height_clip;
  int collision_start;
  int graphics_start;
  int row_start;
  int x_clip,y_clip;
  int b_x;
  int b_y;
  int tile_x;
  int map_index;

  Sprite sprite;

    // Maps whose tiles are not sprites fall back to the cell-only test.
    if (type!=SPRITE)
      return Collision(cl_item);

    // the sprite's current frame pixels are copied once and flagged
    if ((cl_item.Video_Memory&0x10)==0)
    { int_buf=IntBuffer.wrap(cl_item.data);
      cl_item.Dir_node.Tile_node.image.copyPixelsToBuffer(int_buf);
      cl_item.Video_Memory|=0x10;
    }
    sprite=(Sprite)tiles_object;

    x_clip=cl_item.X_pos-X_pos+error_x;
    x=at_x+(x_clip/tiles_Width);
    if (cl_item.X_pos<(X_pos-error_x))
    { x--;
      start_x=(at_x-x)*tiles_Width+(x_clip-1);
    }
    else
      start_x=(at_x-x)*tiles_Width+x_clip;


    y_clip=cl_item.Y_pos-Y_pos+error_y;
    y=at_y+(y_clip/tiles_Height);
    if (cl_item.Y_pos<(Y_pos-error_y))
    { y--;
      start_y=(at_y-y)*tiles_Height+(y_clip-1);
    }
    else
      start_y=(at_y-y)*tiles_Height+y_clip;


    collision_start=0;

    height=cl_item.Height;

    height_clip=tiles_Height-start_y;
    if (height<height_clip)
      height_clip=height;

    collision_start=x+y*grid_x;
    map_index=0;
    b_y=0;
    v_y=0;
    while (height>0)
    { width=cl_item.Width;

      v_x=0;
      b_x=0;
      tile_x=start_x;
      width_clip=tiles_Width-start_x;
      if (width<width_clip)
        width_clip=width;

      while (width>0)
      { if (Get_Id(x+v_x,y+v_y)==-1)
          collision_map[map_index]=null;
        else
        { collision_map[map_index]=grid[collision_start+v_x];
          sprite_item=(Sprite_Dir)collision_map[map_index].tile;

          if (sprite_item!=null)
          { if (sprite_item.Tile_node!=collision_tile)
            { int_buf=IntBuffer.wrap(sprite.data);
              sprite_item.Tile_node.image.copyPixelsToBuffer(int_buf);
            }
            collision_tile=sprite_item.Tile_node;

            // row_start indexes the sprite's pixels at the part overlapping this tile (b_x, b_y),
            // and graphics_start indexes the tile's pixels at (tile_x, start_y); both advance by
            // their own row width.
            row_start=b_x+cl_item.Width*b_y;
            graphics_start=tile_x+start_y*tiles_Width;

            // any pixel set in both sprite and tile is a hit
            for (int iy=0;iy<height_clip;iy++)
            { for (int ix=0;ix<width_clip;ix++)
              if (cl_item.data[ix+row_start]!=0 &&
                  sprite.data [ix+graphics_start]!=0)
              { return true;
              }
              row_start+=cl_item.Width;
              graphics_start+=tiles_Width;
            }
          }
        }
        width-=width_clip;
        // After the first column every tile is entered at its left edge, just as start_y is reset
        // to 0 after the first row.
        tile_x=0;
        b_x+=width_clip;

        if (tiles_Width<width)
          width_clip=tiles_Width;
        else
          width_clip=width;

        v_x++;
        map_index++;
      }
      height-=height_clip;
      start_y=0;
      b_y+=height_clip;
      if (tiles_Height<height)
        height_clip=tiles_Height;
      else
        height_clip=height;

      v_y++;
      collision_start+=grid_x;
    }

    return false;


  }

  /**
   * Tests one horizontal pixel run starting at (off_x, start_y) relative to the sprite, across one
   * tile row only; start_y is reused to hold the row inside the tile.
   */
  public boolean Collision_Line_Horz(Sprite cl_item,int start_y,
                                     int off_x,int width)
  {
  int x,y;
  int v_x,v_y;
  int start_x;
  int width_clip;
  int collision_start;
  int x_clip,y_clip;
  int map_index;

    if (type!=SPRITE)
      return false;

    x_clip=cl_item.X_pos+off_x-X_pos+error_x;
    x=at_x+(x_clip/tiles_Width);
    if (cl_item.X_pos+off_x<(X_pos-error_x))
    { x--;
      start_x=(at_x-x)*tiles_Width+(x_clip-1);
    }
    else
      start_x=(at_x-x)*tiles_Width+x_clip;


    y_clip=cl_item.Y_pos+start_y-Y_pos+error_y;
    y=at_y+(y_clip/tiles_Height);
    if (cl_item.Y_pos+start_y<(Y_pos-error_y))
    { y--;
      start_y=(at_y-y)*tiles_Height+(y_clip-1);
    }
    else
      start_y=(at_y-y)*tiles_Height+y_clip;


    collision_start=x+y*grid_x;
    map_index=0;

    v_y=0;
    v_x=0;

    width_clip=tiles_Width-start_x;
    if (tiles_Width<width_clip)
      width_clip=tiles_Width;

    if (width<width_clip)
      width_clip=width;

    while (width>0)
    { width-=width_clip;

      if (Get_Id(x+v_x,y+v_y)==-1)
        collision_map[map_index]=null;
      else
      { collision_map[map_index]=grid[collision_start+v_x];
        sprite_item=(Sprite_Dir)collision_map[map_index].tile;

        if (sprite_item!=null)
        { sprite_item.Tile_node.image.getPixels(collision_line,0,
              tiles_Width,start_x,start_y,width_clip,1);
          for (int i=0;i<width_clip;i++)
          if  (collision_line[i]!=0)
          { return true;
          }
        }
      }
      start_x=0;

      if (tiles_Width<width)
        width_clip=tiles_Width;
      else
        width_clip=width;

      v_x++;
      map_index++;
    }

    return false;
  }

  /**
   * Tests one vertical pixel run at (start_x, start_y) relative to the sprite, down one tile
   * column.
   */
  public boolean Collision_Line_Vert(Sprite cl_item,int start_x,
                                     int start_y,int height)
  {
  int x,y;
  int v_y;
  int height_clip;
  int collision_start;
  int x_clip,y_clip;
  int map_index;

    if (type!=SPRITE)
      return false;


    x_clip=cl_item.X_pos+start_x-X_pos+error_x;
    x=at_x+(x_clip/tiles_Width);
    if (cl_item.X_pos+start_x<(X_pos-error_x))
    { x--;
      start_x=(at_x-x)*tiles_Width+(x_clip-1);
    }
    else
      start_x=(at_x-x)*tiles_Width+x_clip;


    y_clip=cl_item.Y_pos+start_y-Y_pos+error_y;
    y=at_y+(y_clip/tiles_Height);
    if (cl_item.Y_pos+start_y<(Y_pos-error_y))
    { y--;
      start_y=(at_y-y)*tiles_Height+(y_clip-1);
    }
    else
      start_y=(at_y-y)*tiles_Height+y_clip;

    collision_start=x+y*grid_x;
    map_index=0;

    v_y=0;

    height_clip=tiles_Height-start_y;
    if (tiles_Height<height_clip)
      height_clip=tiles_Height;

    if (height<height_clip)
      height_clip=height;

    while (height>0)
    { if (Get_Id(x,y+v_y)==-1)
        collision_map[map_index]=null;
      else
      { collision_map[map_index]=grid[collision_start];
        sprite_item=(Sprite_Dir)collision_map[map_index].tile;

        if (sprite_item!=null)
        { sprite_item.Tile_node.image.getPixels(collision_line,0,
              1,start_x,start_y,1,height_clip);
          for (int i=0;i<height_clip;i++)
          if  (collision_line[i]!=0)
          { return true;
          }
        }
      }
      height-=height_clip;
      start_y=0;

      if (tiles_Height<height)
        height_clip=tiles_Height;
      else
        height_clip=height;

      v_y++;
      collision_start+=grid_x;
      map_index++;
    }

    return false;
  }

  /**
   * For sprite maps, tests the single pixel under the point in its tile's current frame; other
   * maps fall back to the cell test. A point outside the grid gives a null cell and returns false.
   */
  public boolean Collision_Point(int pos_x,int pos_y)
  {
  int x,y;
  int x_clip,y_clip;
  int x_bit,y_bit;
  Map_Item cl_tile;

    if (type==SPRITE)
    { x_clip=pos_x-X_pos+error_x;
      x=at_x+(x_clip/tiles_Width);
      if (pos_x<(X_pos-error_x))
      { x--;
        x_bit=(at_x-x)*tiles_Width+(x_clip-1);
      }
      else
        x_bit=(at_x-x)*tiles_Width+x_clip;

      y_clip=pos_y-Y_pos+error_y;
      y=at_y+(y_clip/tiles_Height);
      if (pos_y<(Y_pos-error_y))
      { y--;
        y_bit=(at_y-y)*tiles_Height+(y_clip-1);
      }
      else
        y_bit=(at_y-y)*tiles_Height+y_clip;

      cl_tile=Get(x,y);
      if (cl_tile!=null)
      { if (cl_tile.Id!=-1 && cl_tile.tile!=null)
        { sprite_item=(Sprite_Dir)cl_tile.tile;
          if (sprite_item.Tile_node.image.getPixel(x_bit,y_bit)!=0)
            return true;
        }
      }
      return false;
    }
    return Collision(pos_x,pos_y);
  }

  /**
   * True when the cell under the point has an id other than -1; off-grid points read -1 and return
   * false.
   */
  public boolean Collision(int pos_x,int pos_y)
  {
  int x,y;
  int x_clip,y_clip;

    x_clip=pos_x-X_pos+error_x;
    x=at_x+(x_clip/tiles_Width);
    if (pos_x<(X_pos-error_x))
      x--;

    y_clip=pos_y-Y_pos+error_y;
    y=at_y+(y_clip/tiles_Height);
    if (pos_y<(Y_pos-error_y))
      y--;

    return Get_Id(x,y)!=-1;
  }

}
