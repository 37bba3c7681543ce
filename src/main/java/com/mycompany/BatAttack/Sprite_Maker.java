package com.mycompany.BatAttack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;

/**
 * Builds, loads, saves and copies sprites made of a list of directions, each holding a list of
 * tiles of one size. Sprite.data is a single scratch array of Width*Height ints shared by every
 * tile. Each operation refills it before pushing it into a tile bitmap, so it only reflects the
 * last tile touched.
 */
class Sprite_Maker
{
	public static final int TYPE_TRANS=0;
	public static final int TYPE_SOLID=1;
	public static final int COPY=2;
	public static final int NO_SFX=0x08;
	public static final int TILE_EQUL=0;
	/**
	 * Bit 5 of a stored 16-bit pixel. The save packing never sets bit 5, so this value cannot
	 * match a real color. It marks a fully transparent pixel (int 0). Passed as video_memory to
	 * Load_Tile, it forces a fresh Create.
	 */
	public static final int TILE_NEW=0x20;
	public static final int LOAD_16_BIT=0x10;

	private IntBuffer sp_buf;
	/**
	 * Bits per pixel of the display. The default LOAD_16_BIT is 0x10, i.e. 16, so opaque sprites
	 * take the RGB_565 path until Set_Pixel_Format reports 32.
	 */
	public int pixelformat=LOAD_16_BIT;

	public void Set_Pixel_Format(int format)
	{
		PixelFormat pixelformat=new PixelFormat();
		PixelFormat.getPixelFormatInfo(format,pixelformat);
		this.pixelformat=pixelformat.bitsPerPixel;
	}

	/**
	 * Only the low four bits of video_memory are kept, so the 0x10 flag ("data already holds the
	 * current tile") is always cleared here. Bit 1 picks opaque bitmaps and bit 8 (NO_SFX) skips
	 * Sfx_Image. Add_Dir leaves the sprite with one direction holding one blank tile.
	 */
	public int Create(Sprite sprite,int width,int height,int video_memory)
	{
		// switch to first direction
		sprite.Change_Dir(0);
		// delete anything existing
		Delete(sprite);
		// create the color table
		sprite.data=new int[width*height];
		// set sprite dimensions
		sprite.Width=width;
		sprite.Height=height;
		// set visible to true
		sprite.Visible=1;
		// set video memory copy
		sprite.Video_Memory=(video_memory&0xf);
		// create ram copy
		if((video_memory&NO_SFX)==0)
		{
			if((sprite.Video_Memory&1)==0)
			{
				sprite.Sfx_Image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
			}
			else if((sprite.Video_Memory&1)==1)
			{
				// On 32-bit displays opaque bitmaps stay ARGB_8888 but are flagged as having no
				// alpha; otherwise they use RGB_565.
				if(pixelformat==32)
				{
					sprite.Sfx_Image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
					sprite.Sfx_Image.setHasAlpha(false);
				}
				else sprite.Sfx_Image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.RGB_565);
			}
		}
		// add tile dir
		Add_Dir(sprite);
		// switch back to first direction
		sprite.Change_Dir(0);
		return(1);
	}

	/**
	 * Returns 0 and changes nothing when there is no direction list. Tile bitmaps are released
	 * through Delete_Dir; Sfx_Image is recycled here.
	 */
	public int Delete(Sprite sprite)
	{
		if(sprite.Dir_start==null) return(0);
		// delete tile dirs
		while(Delete_Dir(sprite)) {}
		// clean up visual
		if(sprite.Sfx_Image!=null) sprite.Sfx_Image.recycle();
		// free the pointer
		sprite.data=null;
		sprite.Image=null;
		sprite.Sfx_Image=null;
		// set tile list to null
		sprite.Dir_start=null;
		sprite.Dir_node=null;
		// set visible to false
		sprite.Visible=0;
		// set video memory copy
		sprite.Video_Memory=0;
		return(1);
	}

	/**
	 * File layout: three ints (color depth, ignored; width; height), then records of dir index,
	 * tile index and Width*Height 16-bit pixels, low byte first. Records repeat until a read sets
	 * disk.error. Missing directions and tiles are appended on demand, so indexes may arrive in
	 * any order. disk is closed at the end.
	 */
	public int Load(Sprite sprite,InputStream read,int video_memory)
	{
		// get file pointer
		Disk disk=new Disk(read);
		// fail
		if(disk==null) return(0);
		// skip the color depth
		disk.Read_Int();
		// get dimensions of image
		int width=disk.Read_Int();
		int height=disk.Read_Int();
		// delete the current sprite
		Delete(sprite);
		// create the sprite
		Create(sprite,width,height,video_memory);
		// read the file
		byte[] bytedata=new byte[sprite.data.length<<1];
		short pixel=0;
		while(true)
		{
			int dir=disk.Read_Int();
			// End of data is detected only by the dir read failing; a record that gets past this
			// point is decoded as complete.
			if(disk.error) break;

			while(sprite.Change_Dir(dir)==null) Add_Dir(sprite);
			int tile=disk.Read_Int();
			while(!sprite.Change_Tile(tile)) Add_Tile(sprite,dir);
			// Two bytes per pixel, e.g. a 32x32 sprite reads 2048 bytes per record.
			disk.Read_Array(bytedata,0,sprite.data.length<<1);
			int temp_x=0;
			for(int idx=0;idx<sprite.data.length;idx++)
			{
				pixel=(short)(( short)( bytedata[temp_x++]&0xff)
										|(( short)((bytedata[temp_x++]&0xff)<<8)));
				if(pixel==TILE_NEW) sprite.data[idx]=0;
				else
				{
					// Spreads the three 5-bit fields to bits 19-23, 11-15 and 3-7 and fills the three
					// low bits of each channel. For example, 0x441f gives 0xf80000|0x8000|0x40, so
					// with 0xff070707 the result is 0xffff8747. The short sign-extends when promoted,
					// but each field is masked, so the extra bits drop out.
					sprite.data[idx]=
											((pixel&0x1f)<<19)|
											((pixel<<5)&0xf800)|
											((pixel>>8)&0xf8)|
											0xff070707;
				}
			}
			// Add_Tile finishes on tile 0, so the target dir and tile are selected again before
			// the pixels are pushed.
			sprite.Change_Dir(dir);
			sprite.Change_Tile(tile);
			if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			// Rewinding makes the copy start at pixel 0. The buffer must hold at least the
			// bitmap's pixel count.
			sp_buf=IntBuffer.wrap(sprite.data);
			sp_buf.rewind();
			sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		}
		disk.Close();
		// switch to the first node
		sprite.Change_Dir(0);
		sprite.Change_Tile(0);
		return(1);
	}

	public int Load(Sprite sprite,Disk disk,int video_memory)
	{
		if(disk==null) return(0);
		// skip the color depth
		disk.Read_Int();
		// get dimensions of image
		int width=disk.Read_Int();
		int height=disk.Read_Int();
		// delete the current sprite
		Delete(sprite);
		// create the sprite
		Create(sprite,width,height,video_memory);
		// read the file
		byte[] bytedata=new byte[sprite.data.length<<1];
		short pixel=0;
		while(true)
		{
			int dir=disk.Read_Int();
			if(disk.error) break;

			while(sprite.Change_Dir(dir)==null) Add_Dir(sprite);
			int tile=disk.Read_Int();
			while(!sprite.Change_Tile(tile)) Add_Tile(sprite,dir);
			disk.Read_Array(bytedata,0,sprite.data.length<<1);
			int temp_x=0;
			for(int idx=0;idx<sprite.data.length;idx++)
			{
				pixel=(short)(( short)( bytedata[temp_x++]&0xff)
										|(( short)((bytedata[temp_x++]&0xff)<<8)));
				if(pixel==TILE_NEW) sprite.data[idx]=0;
				else
				{
					// ORing in 0xff070707 fills the three low bits of each channel, e.g. 0x441f
					// decodes to 0xffff8747.
					sprite.data[idx]=
											((pixel&0x1f)<<19)|
											((pixel<<5)&0xf800)|
											((pixel>>8)&0xf8)|
											0xff070707;
				}
			}
			sprite.Change_Dir(dir);
			sprite.Change_Tile(tile);
			if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			sp_buf=IntBuffer.wrap(sprite.data);
			sp_buf.rewind();
			sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		}
		disk.Close();
		// switch to the first node
		sprite.Change_Dir(0);
		sprite.Change_Tile(0);
		return(1);
	}

	/**
	 * Appends the file's directions after the existing ones. Width and height must match, or false
	 * is returned before anything is added. File dir 0 becomes dir sprite.size, e.g. 4 on a sprite
	 * with four directions.
	 */
	public boolean Glue(Sprite sprite,InputStream read,int video_memory)
	{
		// get file pointer
		Disk disk=new Disk(read);
		// fail
		if(disk==null) return(false);
		// skip the color depth
		disk.Read_Int();
		int width=disk.Read_Int();
		// not same size
		if(disk.Read_Int()!=sprite.Height||width!=sprite.Width)
		{
			disk.Close();
			return(false);
		}
		// ***** this part works just like the load but there is no memory allocation
		byte[] bytedata=new byte[sprite.data.length<<1];
		short pixel=0;
		int dir_add=sprite.size;
		while(true)
		{
			int dir=disk.Read_Int()+dir_add;
			if(disk.error)	break;
			while(sprite.Change_Dir(dir)==null) Add_Dir(sprite);
			int tile=disk.Read_Int();
			while(!sprite.Change_Tile(tile)) Add_Tile(sprite,dir);
			disk.Read_Array(bytedata,0,sprite.data.length<<1);
			int temp_x=0;
			for(int idx=0;idx<sprite.data.length;idx++)
			{
				pixel=(short)(( short)( bytedata[temp_x++]&0xff)
										|(( short)((bytedata[temp_x++]&0xff)<<8)));
				if(pixel==TILE_NEW) sprite.data[idx]=0;
				else
				{
					sprite.data[idx]=
										  ((pixel&0x1f)<<19)|
										  ((pixel<<5)&0xf800)|
										  ((pixel>>8)&0xf8)|
										  0xff070707;
				}
			}
			if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			sp_buf=IntBuffer.wrap(sprite.data);
			sp_buf.rewind();
			sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
			sprite.Change_Tile(0);
		}

		disk.Close();
		return(true);
	}

	public boolean Glue(Sprite sprite,Disk disk,int video_memory)
	{
		// fail
		if(disk==null) return(false);
		// skip the color depth
		disk.Read_Int();
		int width=disk.Read_Int();
		// not same size
		if(disk.Read_Int()!=sprite.Height||width!=sprite.Width)
		{
			disk.Close();
			return(false);
		}
		// ***** this part works just like the load but there is no memory allocation
		byte[] bytedata=new byte[sprite.data.length<<1];
		short pixel=0;
		int dir_add=sprite.size;
		while(true)
		{
			int dir=disk.Read_Int()+dir_add;
			if(disk.error)	break;
			while(sprite.Change_Dir(dir)==null) Add_Dir(sprite);
			int tile=disk.Read_Int();
			while(!sprite.Change_Tile(tile)) Add_Tile(sprite,dir);
			disk.Read_Array(bytedata,0,sprite.data.length<<1);
			int temp_x=0;
			for(int idx=0;idx<sprite.data.length;idx++)
			{
				pixel=(short)(( short)( bytedata[temp_x++]&0xff)
										|(( short)((bytedata[temp_x++]&0xff)<<8)));
				if(pixel==TILE_NEW) sprite.data[idx]=0;
				else
				{
					sprite.data[idx]=
										  ((pixel&0x1f)<<19)|
										  ((pixel<<5)&0xf800)|
										  ((pixel>>8)&0xf8)|
										  0xff070707;
				}
			}
			if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			sp_buf=IntBuffer.wrap(sprite.data);
			sp_buf.rewind();
			sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
			sprite.Change_Tile(0);
		}

		disk.Close();
		return(true);
	}


	/**
	 * Writes the layout Load reads, with the depth always 16. Tile numbers written are list
	 * positions, not Tile Ids. disk is closed, and the sprite is left on dir 0, tile 0.
	 */
	public int Save(Sprite sprite,Disk disk)
	{
		int dir=0;
		int tile=0;
		if(disk==null) return(0);
		// switch to first node
		sprite.Change_Dir(0);
		sprite.Change_Tile(0);
		// write color depth
		disk.Write_Int(16);
		// write the length in pixels per line
		disk.Write_Int(sprite.Width);
		disk.Write_Int(sprite.Height);
		// allocate file buffer
		byte[] bytedata=new byte[sprite.data.length<<1];
		// Stops at the first dir index Change_Dir rejects; the inner loop stops at the first tile
		// position Change_Tile rejects.
		while(sprite.Change_Dir(dir)!=null)
		{
			for(;sprite.Change_Tile(tile);tile++)
			{
				// write actual tile info
				disk.Write_Int(dir);
				disk.Write_Int(tile);
				// create buffer
				sp_buf=IntBuffer.wrap(sprite.data);
				sp_buf.rewind();
				// Reads the tile back through sprite.data, overwriting it.
				sprite.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
				int temp_x=0;
				for(int idx=0;idx<sprite.data.length;idx++)
				{
					int color=sprite.data[idx];
					int pixel;
					// Only an all-zero int is saved as transparent; any other pixel loses its
					// alpha.
					if(color==0) pixel=TILE_NEW;
					else
					{
						// Bits 19-23 go to 0-4, 11-15 to 6-10 and 3-7 to 11-15, leaving bit 5
						// clear. For example, 0xfff88040 gives 0x1f+0x400+0x4000 = 0x441f, written
						// as 0x1f then 0x44.
						pixel=((color&0xf80000)>>19)+
								 ((color&0xf800)>>5)+
								 ((color&0xf8)<<8);
					}
					bytedata[temp_x++]=(byte)(pixel&0xff);
					bytedata[temp_x++]=(byte)((pixel>>>8)&0xff);
				}
				disk.Write_Array(bytedata,0,sprite.data.length<<1);
			}
			dir++;
			tile=0;
		}
		// close the file
		disk.Close();
		// switch to first node
		sprite.Change_Dir(0);
		sprite.Change_Tile(0);
		return(1);
	}

	/**
	 * Writes only the current tile, with the same header and no dir or tile indexes. When flag
	 * 0x10 is set, data is taken as already holding the tile.
	 */
	public int Save_Tile(Sprite sprite,Disk disk)
	{
		if(disk==null) return(0);
		// write color depth
		disk.Write_Int(16);
		// write the length in pixels per line
		disk.Write_Int(sprite.Width);
		disk.Write_Int(sprite.Height);
		// allocate file buffer
		byte[] bytedata=new byte[sprite.data.length<<1];
		// create buffer
		if((sprite.Video_Memory&0x10)==0)
		{
			sp_buf=IntBuffer.wrap(sprite.data);
			sp_buf.rewind();
			sprite.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
			// Marks data as matching the tile so later calls skip the readback; Create clears the
			// flag.
			sprite.Video_Memory|=0x10;
		}
		int temp_x=0;
		for(int idx=0;idx<sprite.data.length;idx++)
		{
			int color=sprite.data[idx];
			int pixel;
			if(color==0) pixel=TILE_NEW;
			else
			{
				pixel=((color&0xf80000)>>19)+
						 ((color&0xf800)>>5)+
						 ((color&0xf8)<<8);
			}
			bytedata[temp_x++]=(byte)(pixel&0xff);
			bytedata[temp_x++]=(byte)((pixel>>>8)&0xff);
		}
		disk.Write_Array(bytedata,0,sprite.data.length<<1);
		// close the file
		disk.Close();
		return(1);
	}

	/**
	 * Reads one tile as written by Save_Tile into the current tile. video_memory equal to TILE_NEW
	 * creates the sprite from the header first. Create keeps only the low four bits, so 0x20
	 * becomes 0: ARGB_8888 with an Sfx_Image. Otherwise the dimensions must match, or false is
	 * returned before any pixels are read.
	 */
	public boolean Load_Tile(Sprite sprite,Disk ptr,int video_memory)
	{
		// fail
		if(ptr==null) return(false);
		// skip the color depth
		ptr.Read_Int();
		int width=ptr.Read_Int();
		int height=ptr.Read_Int();
		if(video_memory==TILE_NEW)	Create(sprite,width,height,video_memory);
		// not same size
		if(width!=sprite.Width||height!=sprite.Height)
		{
			ptr.Close();
			return(false);
		}
		// ***** this part works just like the load but there is no memory allocation
		byte[] bytedata=new byte[sprite.data.length<<1];
		short pixel=0;
		ptr.Read_Array(bytedata,0,sprite.data.length<<1);
		int temp_x=0;
		for(int idx=0;idx<sprite.data.length;idx++)
		{
			pixel=(short)(( short)( bytedata[temp_x++]&0xff)
									|(( short)((bytedata[temp_x++]&0xff)<<8)));
			if(pixel==TILE_NEW) sprite.data[idx]=0;
			else
			{
				sprite.data[idx]=
									  ((pixel&0x1f)<<19)|
									  ((pixel<<5)&0xf800)|
									  ((pixel>>8)&0xf8)|
									  0xff070707;
			}
		}
		if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Video_Memory|=0x10;
		ptr.Close();
		return(true);
	}

	/**
	 * Rebuilds sprite_to with the same directions, tiles and Ids. Video_Memory takes the source's
	 * bit 1, the caller's NO_SFX bit, and bit 2 when COPY is requested. With COPY both sprites
	 * share the tile bitmaps, and bit 2 keeps Delete_Tile on sprite_to from recycling them.
	 * Without it, each tile is duplicated through sprite_to.data. The source must have at least
	 * one direction with a tile. Both sprites end on their first direction and tile.
	 */
	public int Copy(Sprite sprite_from,Sprite sprite_to,int video_memory)
	{
		// delete the sprite
		Delete(sprite_to);
		// find the begining
		sprite_from.Dir_node=sprite_from.Dir_start;
		// create a dir for the empty sprite
		sprite_to.Dir_start=sprite_to.Dir_node=null;
		// switch to the first dir
		sprite_to.Change_Dir(0);
		sprite_from.Change_Dir(0);
		// copy the data for the sprite
		sprite_to.Visible=sprite_from.Visible;
		sprite_to.size=sprite_from.size;
		sprite_to.Height=sprite_from.Height;
		sprite_to.Width=sprite_from.Width;
		sprite_to.data=new int[sprite_to.Width*sprite_to.Height];
		sprite_to.Video_Memory=(sprite_from.Video_Memory&0x01);
		sprite_to.Video_Memory|=(video_memory&NO_SFX);
		if((video_memory&COPY)==COPY) sprite_to.Video_Memory|=COPY;
		sprite_to.X_pos=0;
		sprite_to.Y_pos=0;
		// loop through the Dir
		while(sprite_from.Dir_node!=null)
		{
			// if the Dir is empty then make a new one
			if(sprite_to.Dir_start==null)
			{
				sprite_to.Dir_start=sprite_to.Dir_node=new Sprite_Dir();
				sprite_to.Dir_node.prev=null;
			}
			// else insert a new one it after the current
			else
			{
				sprite_to.Dir_node.next=new Sprite_Dir();
				sprite_to.Dir_node.next.prev=sprite_to.Dir_node;
				sprite_to.Dir_node=sprite_to.Dir_node.next;
			}
			// set the next node to null
			sprite_to.Dir_node.next=null;
			// switch to first tile
			sprite_from.Dir_node.Tile_node=sprite_from.Dir_node.Tile_start;
			// null the tile node
			sprite_to.Dir_node.Tile_start=sprite_to.Dir_node.Tile_node=null;
			// loop through the tile dir
			while(sprite_from.Dir_node.Tile_node!=null)
			{
				// if the Dir is empty then make a new one
				if(sprite_to.Dir_node.Tile_start==null) sprite_to.Dir_node.Tile_start=sprite_to.Dir_node.Tile_node=new Sprite_Tile();
				// else insert a new one it after the current
				else
				{
					sprite_to.Dir_node.Tile_node.next=new Sprite_Tile();
					sprite_to.Dir_node.Tile_node=sprite_to.Dir_node.Tile_node.next;
				}
				// set the id
				sprite_to.Dir_node.Tile_node.Id=sprite_from.Dir_node.Tile_node.Id;
				// set the next node to null
				sprite_to.Dir_node.Tile_node.next=null;
				// copy graphics data
				if((video_memory&COPY)==COPY)
				{
			 	 sprite_to.Dir_node.Tile_node.image=sprite_from.Dir_node.Tile_node.image;
				}
				else
				{
					// create a place to put it
					if((sprite_to.Video_Memory&1)==0)
					{
						sprite_to.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.ARGB_8888);
					}
					else if((sprite_to.Video_Memory&1)==1)
					{
						if(pixelformat==32)
						{
							sprite_to.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.ARGB_8888);
							sprite_to.Dir_node.Tile_node.image.setHasAlpha(false);
						}
						else sprite_to.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.RGB_565);
					}
					// get buffer
					sp_buf=IntBuffer.wrap(sprite_to.data);
					sp_buf.rewind();
					sprite_from.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
					// The second copy must also read from pixel 0.
					sp_buf.rewind();
					sprite_to.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
				}
				sprite_from.Dir_node.Tile_node=sprite_from.Dir_node.Tile_node.next;
			}
			sprite_from.Dir_node.Tile_node=sprite_from.Dir_node.Tile_start;
			sprite_to.Dir_node.Tile_node=sprite_to.Dir_node.Tile_start;
			sprite_from.Dir_node=sprite_from.Dir_node.next;
		}
		// set a pointer to the end
		sprite_to.Dir_end=sprite_to.Dir_node;
		// go to the sprites begining
		sprite_to.Dir_node=sprite_to.Dir_start;
		sprite_from.Dir_node=sprite_from.Dir_start;
		sprite_to.Image=sprite_to.Dir_node.Tile_node.image;
		// ram copy
		if((video_memory&NO_SFX)==0)
		{
			if((sprite_to.Video_Memory&1)==0)
			{
				sprite_to.Sfx_Image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.ARGB_8888);
			}
			else if((sprite_to.Video_Memory&1)==1)
			{
				if(pixelformat==32)
				{
					sprite_to.Sfx_Image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.ARGB_8888);
					sprite_to.Sfx_Image.setHasAlpha(false);
				}
				else sprite_to.Sfx_Image=Bitmap.createBitmap(sprite_to.Width,sprite_to.Height,Bitmap.Config.RGB_565);
			}
		}
		return(1);
	}

	/**
	 * Appends a direction holding one blank tile. The current direction is kept, except on an
	 * empty list, where the new one becomes current. size counts directions.
	 */
	public boolean Add_Dir(Sprite sprite)
	{
		// allocate the new Dir
		Sprite_Dir dir=new Sprite_Dir();
		// set the next and previous to null
		dir.next=dir.prev=null;
		// if there is nothing then just make the new Dir the begining and the end
		if(sprite.Dir_start==null)
		{
			// set the start to the new ID added
			sprite.Dir_start=dir;
			// set the Dir number to number added
			sprite.Dir_node=dir;
			// set the end to the node
			sprite.Dir_end=dir;
		}
		else
		{
			// put it on the end
			sprite.Dir_end.next=dir;
			// set the previous
			dir.prev=sprite.Dir_end;
			// set the new end
			sprite.Dir_end=dir;
		}
		// adjust the size
		sprite.size++;
		// switch to the new Dir
		Sprite_Dir saved=sprite.Dir_node;
		sprite.Dir_node=dir;
		// add the first tile to it
		Add_Tile_Pos(sprite);
		// restore the current Dir
		sprite.Dir_node=saved;
		return(true);
	}

	/**
	 * Inserts a direction before the current one, or as the only one, and makes it current. A
	 * non-empty list needs a non-null Dir_node.
	 */
	public boolean Add_Dir_Pos(Sprite sprite)
	{
		// allocate the new Dir
		Sprite_Dir dir=new Sprite_Dir();
		// set the next and previous to null
		dir.next=dir.prev=null;
		// if there is nothing then just make the new Dir the begining and the end
		if(sprite.Dir_start==null)
		{
			// set the start to the new ID added
			sprite.Dir_start=dir;
			// set the end to the node
			sprite.Dir_end=dir;
		}
		else if(sprite.Dir_node.prev!=null)
		{
			dir.next=sprite.Dir_node;
			dir.prev=sprite.Dir_node.prev;
			// set the new dir_nodes' previous
			sprite.Dir_node.prev.next=dir;
			// put the Dir in the middle
			sprite.Dir_node.prev=dir;
		}
		else
		{
			// set the new dir_nodes' previous
			sprite.Dir_node.prev=dir;
			// put it at the start
			dir.next=sprite.Dir_node;
			sprite.Dir_start=dir;
		}
		// adjust the size
		sprite.size++;
		sprite.Dir_node=dir;
		Add_Tile_Pos(sprite);
		return(true);
	}

	/**
	 * Always removes the last direction and its tiles. If that was the current one, current first
	 * moves one index back. Returns false only on an empty list, which is how Delete's loop ends.
	 */
	public boolean Delete_Dir(Sprite sprite)
	{
		// no Dir to delete
		if(sprite.Dir_start==null) return(false);
		else if(sprite.Dir_node==sprite.Dir_end) sprite.Change_Dir(sprite.Dir_Number()-1);
		// save the pointer so it can be reassigned at the end
		Sprite_Dir saved=sprite.Dir_node;
		// switch to the end
		sprite.Dir_node=sprite.Dir_end;
		// delete the tile dir's
		while(Delete_Tile_Pos(sprite)==true) {}
		// move back one ptr node
		sprite.Dir_node=sprite.Dir_end.prev;
		// dellocate this dir_node
		sprite.Dir_end=null;
		// if the node is empty
		if(sprite.Dir_node==null)
		{
			// now set it for the begining of the list the end and the current node
			sprite.Dir_start=sprite.Dir_node=sprite.Dir_end=null;
		}
		else
		{
			// set the next to null
			sprite.Dir_node.next=null;
			// reassign the end to new node
			sprite.Dir_end=sprite.Dir_node;
			// switch back to the saved dir node
			sprite.Dir_node=saved;
		}
		// adjust size
		sprite.size--;
		// if size less then zero then set to zero.
		if(sprite.size<0) sprite.size=0;
		return(true);
	}

	/**
	 * Removes the current direction and relinks its neighbours; current is then reselected one
	 * index back.
	 */
	public boolean Delete_Dir_Pos(Sprite sprite)
	{
		// no Dir to delete
		if(sprite.Dir_node==null) return(false);
		// save the pointer so it can be reassigned at the end
		Sprite_Dir removed=sprite.Dir_node;
		// delete the tile dir's
		while(Delete_Tile_Pos(sprite)==true) {}
		// if there is another dir then relink them
		if(removed.prev!=null)
		{
			sprite.Dir_node=sprite.Dir_node.prev;
			// no next link
			if(removed.next==null)
			{
				sprite.Dir_node.next=null;
				sprite.Dir_end=sprite.Dir_node;
			}
			else
			{
				sprite.Dir_node.next=removed.next;
				removed.next.prev=sprite.Dir_node;
			}
		}
		// there is no prev node
		else
		{
			// there is no next either so set dir_node to null
			if(removed.next==null)
			{
				sprite.Dir_start=sprite.Dir_end=sprite.Dir_node=null;
			}
			else
			{
				// move to next node
				sprite.Dir_node=sprite.Dir_node.next;
				// null out the previous ptr
				sprite.Dir_node.prev=null;
				// set the start node to the dir node
				sprite.Dir_start=sprite.Dir_node;
			}
		}
		// adjust size
		sprite.size--;
		// if size less then zero then set to zero.
		if(sprite.size<0) sprite.size=0;
		sprite.Change_Dir(sprite.Dir_Number()-1);
		return(true);
	}

	/**
	 * Appends a tile to direction Dir with an Id one above the last, e.g. 3 after Ids 0, 1, 2.
	 * sprite.data is overwritten with 0xfff8f8f8 and pushed into the new bitmap. Ends on tile 0;
	 * returns false if Dir does not exist.
	 */
	public boolean Add_Tile(Sprite sprite,int Dir)
	{
		// switch to the requested tile dir
		if(sprite.Change_Dir(Dir)==null) return(false);
		// no tiles
		sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
		// if we have tiles
		if(sprite.Dir_node.Tile_start!=null)
		{
			// find the end of tiles
			while(sprite.Dir_node.Tile_node.next!=null) sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			int id=sprite.Dir_node.Tile_node.Id+1;
			sprite.Dir_node.Tile_node.next=new Sprite_Tile();
			sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			sprite.Dir_node.Tile_node.Id=id;
		}
		// else add it with id 0
		else
		{
			sprite.Dir_node.Tile_start=new Sprite_Tile();
			sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
			sprite.Dir_node.Tile_node.Id=0;
		}
		// make the next node equal null
		sprite.Dir_node.Tile_node.next=null;
		// fill the new tile info with the default color
		int count=sprite.Width*sprite.Height;
		for(int idx=0;idx<count;idx++) sprite.data[idx]=0xfff8f8f8;
		// create the offscreen place to draw the image
		if((sprite.Video_Memory&1)==0)
		{
			sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
		}
		else if((sprite.Video_Memory&1)==1)
		{
			if(pixelformat==32)
			{
				sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
				sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			}
			else sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.RGB_565);
		}
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Change_Tile(0);
		return(true);
	}

	/**
	 * Same as Add_Tile on the current direction, ending with Tile_node at the first tile.
	 */
	public boolean Add_Tile_Pos(Sprite sprite)
	{
		// switch to the requested tile dir
		if(sprite.Dir_node==null) return(false);
		// no tiles
		sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
		// if we have tiles
		if(sprite.Dir_node.Tile_start!=null)
		{
			// find the end of tiles
			while(sprite.Dir_node.Tile_node.next!=null) sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			int id=sprite.Dir_node.Tile_node.Id+1;
			sprite.Dir_node.Tile_node.next=new Sprite_Tile();
			sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			sprite.Dir_node.Tile_node.Id=id;
		}
		// else add it with id 0
		else
		{
			sprite.Dir_node.Tile_node=new Sprite_Tile();
			sprite.Dir_node.Tile_start=sprite.Dir_node.Tile_node;
			sprite.Dir_node.Tile_start.Id=0;
		}
		// make the next node equal null
		sprite.Dir_node.Tile_node.next=null;
		// fill the new tile info with the default color
		int count=sprite.Width*sprite.Height;
		for(int idx=0;idx<count;idx++) sprite.data[idx]=0xfff8f8f8;
		// create the offscreen place to draw the image
		if((sprite.Video_Memory&1)==0)
		{
			sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
		}
		else if((sprite.Video_Memory&1)==1)
		{
			if(pixelformat==32)
			{
				sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.ARGB_8888);
				sprite.Dir_node.Tile_node.image.setHasAlpha(false);
			}
			else sprite.Dir_node.Tile_node.image=Bitmap.createBitmap(sprite.Width,sprite.Height,Bitmap.Config.RGB_565);
		}
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
		// data now holds the new blank tile, not the current one, so Save_Tile must read it back.
		sprite.Reset_Mask();
		return(true);
	}

	/**
	 * id selects the direction; the last tile of it is always the one removed. Its bitmap is
	 * recycled unless bit 2 marks bitmaps shared by Copy. Returns false when the direction is
	 * missing or empty.
	 */
	public boolean Delete_Tile(Sprite sprite,int id)
	{
		if(sprite.Change_Dir(id)==null) return(false);
		if(sprite.Dir_node.Tile_start==null) return(false);
		sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
		if(sprite.Dir_node.Tile_start.next!=null)
		{
			Sprite_Tile prev_tile=sprite.Dir_node.Tile_node;
			while(sprite.Dir_node.Tile_node.next!=null)
			{
				prev_tile=sprite.Dir_node.Tile_node;
				sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			}
			if((sprite.Video_Memory&2)==0&&sprite.Dir_node.Tile_node.image!=null)
			{
				sprite.Dir_node.Tile_node.image.recycle();
				sprite.Dir_node.Tile_node.image=null;
			}
			sprite.Dir_node.Tile_node=null;
			prev_tile.next=null;
		}
		else
		{
			if((sprite.Video_Memory&2)==0&&sprite.Dir_node.Tile_start.image!=null)
			{
				sprite.Dir_node.Tile_start.image.recycle();
				sprite.Dir_node.Tile_start.image=null;
			}
			sprite.Dir_node.Tile_start=null;
			sprite.Dir_node.Tile_node=null;
		}
		sprite.Change_Tile(0);
		return(true);
	}

	/**
	 * Same on the current direction; Delete_Dir loops on it until it returns false.
	 */
	public boolean Delete_Tile_Pos(Sprite sprite)
	{
		if(sprite.Dir_node==null) return(false);
		if(sprite.Dir_node.Tile_start==null) return(false);
		sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_start;
		if(sprite.Dir_node.Tile_start.next!=null)
		{
			Sprite_Tile prev_tile=sprite.Dir_node.Tile_node;
			while(sprite.Dir_node.Tile_node.next!=null)
			{
				prev_tile=sprite.Dir_node.Tile_node;
				sprite.Dir_node.Tile_node=sprite.Dir_node.Tile_node.next;
			}
			if((sprite.Video_Memory&2)==0&&sprite.Dir_node.Tile_node.image!=null)
			{
				sprite.Dir_node.Tile_node.image.recycle();
				sprite.Dir_node.Tile_node.image=null;
			}
			sprite.Dir_node.Tile_node=null;
			prev_tile.next=null;
		}
		else
		{
			if((sprite.Video_Memory&2)==0&&sprite.Dir_node.Tile_start.image!=null)
			{
				sprite.Dir_node.Tile_start.image.recycle();
				sprite.Dir_node.Tile_start.image=null;
			}
			sprite.Dir_node.Tile_start=null;
			sprite.Dir_node.Tile_node=null;
		}
		sprite.Change_Tile(0);
		return(true);
	}

	/**
	 * PNG is lossless, so the quality of 100 has no effect. The stream is flushed and closed only
	 * on success; failure or IOException returns 0.
	 */
	public int Save_Bitmap(Sprite sprite,Disk p)
	{
		if(p==null) return(0);
		try
		{
			if(sprite.Dir_node.Tile_node.image.compress(Bitmap.CompressFormat.PNG,100,p.write))
			{
				p.write.flush();
				p.write.close();
				return(1);
			}
		}catch(IOException e){}
		return(0);
	}

	/**
	 * Bounds come from the file name and pixels from the stream. size is in KiB at 4 bytes per
	 * pixel, and scale doubles until size/scale is at most max_size. For example, 1024x1024 is
	 * 4096 KiB; with max_size 1000, scale reaches 8 and the image decodes at 128x128.
	 */
	public boolean Load_Bitmap_Scale(Sprite sprite,Disk file,int Type,int max_size)
	{
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeFile(file.name,options);
		int width=options.outWidth;
		int height=options.outHeight;
		// aquire size in k
		int size=(width*height*4)/1024;

		int scale=1;
		while(size/scale>max_size)
		{
			scale*=2;
		}

		options.inJustDecodeBounds=false;
		options.inSampleSize=scale;

		Bitmap image=BitmapFactory.decodeStream(file.read,null,options);
		if(image==null) return(false);
		// setup dimensions and info
		Create(sprite,image.getWidth(),image.getHeight(),(Type&0x0F));
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		image.copyPixelsToBuffer(sp_buf);
		// Pixels exactly equal to 0xff000400 become 0, which Save writes as TILE_NEW.
		if((Type&LOAD_16_BIT)==LOAD_16_BIT)
		{
			for(int i=0;i<sprite.data.length;i++)
			{
				if(sprite.data[i]==0xff000400)
					sprite.data[i]=0x00000000;
			}
		}
		if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Image=sprite.Dir_node.Tile_node.image;
		image.recycle();
		return(true);
	}

	/**
	 * With create false, no Create is done. data and the current tile must already be at least
	 * as large as the image, since copyPixelsToBuffer throws on a short buffer. Sets flag 0x10.
	 */
	public boolean Load_Bitmap(Sprite sprite,Disk file,int Type,boolean create)
	{
		Bitmap image=BitmapFactory.decodeStream(file.read);
		if(image==null) return(false);
		// setup dimensions and info
		if(create) Create(sprite,image.getWidth(),image.getHeight(),(Type&0x0F));
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		image.copyPixelsToBuffer(sp_buf);
		if((Type&LOAD_16_BIT)==LOAD_16_BIT)
		{
			for(int i=0;i<sprite.data.length;i++)
			{
				if(sprite.data[i]==0xff000400)
				{
					sprite.data[i]=0x00000000;
				}
			}
		}
		if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Video_Memory|=0x10;
		sprite.Image=sprite.Dir_node.Tile_node.image;
		image.recycle();
		return(true);
	}

	public boolean Load_Bitmap(Sprite sprite,InputStream file,int Type,boolean create)
	{
		Disk disk=new Disk(file);
		if(disk==null) return(false);
		Bitmap image=BitmapFactory.decodeStream(disk.read);
		if(image==null) return(false);
		// setup dimensions and info
		if(create) Create(sprite,image.getWidth(),image.getHeight(),(Type&0x0F));
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		image.copyPixelsToBuffer(sp_buf);
		if((Type&LOAD_16_BIT)==LOAD_16_BIT)
		{
			for(int i=0;i<sprite.data.length;i++)
			{
				if(sprite.data[i]==0xff000400)
				{
					sprite.data[i]=0x00000000;
				}
			}
		}
		if((sprite.Video_Memory&1)==1&&pixelformat==32) sprite.Dir_node.Tile_node.image.setHasAlpha(false);
		sp_buf=IntBuffer.wrap(sprite.data);
		sp_buf.rewind();
		sprite.Dir_node.Tile_node.image.copyPixelsFromBuffer(sp_buf);
		sprite.Video_Memory|=0x10;
		sprite.Image=sprite.Dir_node.Tile_node.image;
		image.recycle();
		return(true);
	}

	/**
	 * Decodes bounds only, no pixels, and always returns true. The stream's read position is not
	 * restored.
	 */
	public boolean Get_Bitmap_Dim(Disk file)
	{
		G.x1=0;
		G.y1=0;
		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inJustDecodeBounds=true;
		BitmapFactory.decodeStream(file.read,null,options);
		G.x1=options.outWidth;
		G.y1=options.outHeight;
		return(true);
	}
}
