package com.mycompany.BatAttack;

import android.graphics.Rect;

import java.nio.IntBuffer;
import java.util.Random;

/**
 * Effects and drawing on the int pixel array of one locked Sprite. Each channel is a 5-bit field
 * at bits 3, 11 and 19, named red, green and blue, with alpha in the top byte. Most effects drop
 * the low three bits of each byte and force alpha to 0xff. Several effects treat a pixel value of
 * exactly 0 as empty. Lock must run before any other method.
 */
public class Sfx 
{
	
	/**
	 * Mode numbers for Pixel and Pixel_Clip. INVISIBLE and SOLID are both 0, so mode 0 writes the
	 * colour as given. MAXIMUM and MAXI are both 7. Mode 3 is MASK, declared below.
	 */
	public static final int INVISIBLE   =0;
	public static final int LIGHTER    	=1;
	public static final int DARKER   	=2;
	public static final int REMOVE    	=4;
	public static final int INVERT    	=5;
	public static final int INVERT_COLOR=6;
	public static final int MAXIMUM    	=7;
	public static final int SWAP_RGB	=8;
	public static final int GRAY_SCALE  =9;
	public static final int RGB_SCALE  	=10;
	public static final int MIX_WITH  	=11;
	public static final int REMOVE_POINT=12;
	/**
	 * Flag masks with the full alpha byte set. RED, GREEN and BLUE cover the top five bits of one
	 * channel byte each, and WHITE is 31 in every channel. The swap and primary methods compare a
	 * masked argument against these exact values, so a flag word without the alpha byte matches
	 * none of them.
	 */
	public static final int BLACK    	= 0xff000000;
	public static final int WHITE    	= 0xfff8f8f8;
	public static final int RED    		= 0xff0000f8;
	public static final int GREEN    	= 0xff00f800;
	public static final int BLUE    	= 0xfff80000;
	public static final int ALL    		= 0xfff8F8f8;
	
	// Style Stuff
	public static final int SOLID    =0;
	public static final int Type_INVISIBLE =0;
	public static final int Type_SOLID    =1;
	public static final int MASK    =3;
	public static final int MAXI    =7;

	/**
	 * Indexed by whole degrees 0..360. Index 360 exists so that Rotate can read 360 - ang when ang
	 * is 0.
	 */
	public static double Cos[] = new double[361];
	public static double Sin[] = new double[361];

	static 
	{
		// Cos and Sin Tables	
			for (int a=0; a<360; a++)
			{
				// Math.cos and Math.sin leave small residues at some of these angles, such as
				// 6.1e-17 for cos 90. The exact zeros set after the loop replace them, so quarter
				// turns step by whole pixels.
				double theta;
				theta = (3.141592653589793*a)/180;
				Cos[a]=java.lang.Math.cos(theta);
				Sin[a]=java.lang.Math.sin(theta);
			}

			// 90, 270 and 0, 180 sin, cos
			Cos[90]	= 0;
			Cos[270]= 0;
			Sin[0]	= 0;
			Sin[180] = 0;
			
			// Entry 360 repeats entry 0, so a full turn behaves like no turn.
			Cos[360]=Cos[0];
			Sin[360]=Sin[0];	
	}
	
	/**
	 * Set by Lock and by the resizing methods. A pixel (x, y) is Surface[x + y*Pitch]. After Lock,
	 * Pitch and width hold the same value.
	 */
	private int    Surface[];
	private int    Pitch;
	private int    width, height;
	
	/**
	 * Clip rectangle: the minimums are inclusive and the maximums are exclusive.
	 */
	private boolean clipped = false;
	private int clip_x_min, clip_x_max;
	private int clip_y_min, clip_y_max;
	
	private IntBuffer sp_buf;

    private Sprite sprite_lock;
    
    private Data_Box_32 data_box = new Data_Box_32();
    
    
    private Random rand = new Random(System.currentTimeMillis());
    
    /**
     * Fill colour Rotate uses for destination pixels whose source falls outside the image. Only
     * Set_Return changes it.
     */
    private int ret = 0;
    
    /**
     * Sets the out-of-range value for data_box reads and the Rotate fill. Rotate later resets the
     * data_box value to 0, but it does not change ret.
     */
    public void Set_Return(int color)
    {
    	data_box.Set_Return(color);
    	ret = color;
    }
    
    /**
     * Negative minimums clamp to 0 and maximums clamp to the surface size. The rectangle is not
     * checked for min < max; an empty or inverted one makes every clipped loop run zero times.
     */
    public void Clip_Area(int min_x, int min_y, int max_x, int max_y)
	{
		// this function sets up the clipping rectangle for the surface

		if (min_x<0)    clip_x_min=0;
		else clip_x_min=min_x;

		if (min_y<0)    clip_y_min=0;
		else clip_y_min=min_y;

		if (max_x>width)  clip_x_max=width;
		else clip_x_max=max_x;

		if (max_y>height) clip_y_max=height;
		else clip_y_max=max_y;

		// set clipping flag
		clipped=true;

		}


	
	/**
	 * Points all drawing state at this sprite and resets the clip to the whole sprite. sprite_lock
	 * is assigned before the null check, so a failed Lock still changes the sprite that UnLock and
	 * the resizing methods use.
	 */
	public boolean Lock(Sprite sprite)
	{
      sprite_lock = sprite;
		// this function is used to lock and the surface, so it can be properly
		// accessed, it sets all the globals up

		if( sprite.Image == null)
		{
			return(false);
		}
	
		// Bit 0x10 means data already holds the bitmap pixels. The copy is skipped then, so edits
		// made to data since the last load are not overwritten.
		if((sprite.Video_Memory & 0x10) ==0)
		{
		
        // copy the bitmap's pixels into the sprite's array
        sp_buf = IntBuffer.wrap(sprite.data);
        sprite.Image.copyPixelsToBuffer( sp_buf );
		}
		// From here on the array counts as loaded, and later Lock and Overlay calls reuse it.
		sprite.Video_Memory |=0x10;
        // Set the Surface to the array 
        Surface = sprite.data;
		Pitch = sprite.Width;
		clip_x_min=0;
		clip_y_min=0;
		clip_x_max=sprite.Width;
		clip_y_max=sprite.Height;
		clipped=false;	
		
		width = sprite.Width;
		height = sprite.Height;
			
		// return success
		return(true);
	}
	
	/**
	 * Needs a prior Lock. With which == 1 the pixels go to Sfx_Image and bit 0x20 is set. Any
	 * other value writes to Image and clears every flag above 0x1f, while keeping 0x10.
	 */
	public boolean UnLock(int which)
	{
		// this function is used to unlock the surface
		
		sp_buf  = IntBuffer.wrap(Surface);
		if(which==1)
		{
			sprite_lock.Sfx_Image.copyPixelsFromBuffer( sp_buf );
			sprite_lock.Video_Memory |=0x20;
		}
		else
		{
			sprite_lock.Image.copyPixelsFromBuffer( sp_buf );
			sprite_lock.Video_Memory &= 0x1f;
		}
		
		return(true);
	}
	
	/**
	 * No bounds check. x and y must be inside the surface, because a too large x lands in the next
	 * row. The written pixel always gets alpha 0xff, so this method never leaves a 0 (empty)
	 * pixel.
	 */
	public boolean Pixel(int x, int y, int mode, int color) 
	{
		// this function plots a pixel into the drawing area, use the correct mode
		int temp = Surface[x+(y*Pitch)];
		int red, green, blue;
		
		switch(mode) 
		{
			case SOLID:
			{
				temp = color;
			} break;
	
			// Example: red field 28 with color 5 gives 33, which clamps to 31 and is stored as
			// 31<<3 = 0xf8. Here color is a channel amount, not a packed pixel.
			case LIGHTER:
			{
				red   = (temp>>3  & 0x001f)+ color;
				green = (temp>>11 & 0x001f)+ color;
				blue  = (temp>>19 & 0x001f)+ color;
				if(red>31)red=31;
				if(green>31)green=31;
				if(blue>31)blue=31;
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
				break;
			}
			
			case DARKER:
			{
				red   = (temp>>3  & 0x001f)- color;
				green = (temp>>11 & 0x001f)- color;
				blue  = (temp>>19 & 0x001f)- color;
				if(red<0)red=0;
				if(green<0)green=0;
				if(blue<0)blue=0;
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
				break;
			}
		
			// The AND also acts on alpha, but alpha is forced back to 0xff after the switch.
			case MASK:
			{
				temp = temp & color;
			} break;
			
			case REMOVE:
			{
				temp = temp & ~color;
			} break;
			
			case INVERT:
			{
				temp = temp ^ 0xffffffff;
			} break;		

			// Flips exactly the bits set in color and keeps the others. With GREEN, only the green
			// field is inverted.
			case INVERT_COLOR:
			{
				temp = (temp & ~color) | (~temp & color);				
			} break;
		
			case MAXI:
			{
				temp = temp | color;
			} break;

			// (color & 0xff0000f8) == RED only when color holds the alpha byte and all red bits.
			// With RED and GREEN, red and green swap. With RED alone, red and blue swap. Without
			// RED, green and blue swap.
			case SWAP_RGB:
			{
				red = (temp>>3 & 0x001f);
				green = (temp>>11 & 0x001f);
				blue = (temp>>19 & 0x001f);
				if((color &  ~0x00ffff07) == RED )
				{
					if((color & ~0x00ff07ff )==GREEN)
					{
						temp = ((blue & 0x001f)<<19)
							   |((red & 0x001f)<<11)
							   |((green & 0x001f)<<3);
					}
					else
					{
						temp = ((red & 0x001f)<<19)
							   |((green & 0x001f)<<11)
							   |((blue & 0x001f)<<3);
					}
				}
				else
					temp = ((green & 0x001f)<<19)
						   |((blue & 0x001f)<<11)
						   |((red & 0x001f)<<3);
				
			} break;
			
			// Plain mean of the three fields. Example: 31, 0 and 2 give 11.
			case GRAY_SCALE:
			{
				red = (temp>>3 & 0x001f)+ (temp>>19 & 0x001f)+ (temp>>11 & 0x001f);
				red /=3;
				temp = ((red & 0x001f)<<19)
						|((red & 0x001f)<<11)
						|((red & 0x001f)<<3);
			} break;
			
			// Grey level ANDed with color. GREEN keeps only the green field at the grey level.
			case RGB_SCALE:
			{
				red = (temp>>3 & 0x001f)+ (temp>>19 & 0x001f)+ (temp>>11 & 0x001f);
				red /=3;
				temp = (((red & 0x001f)<<19)
						|((red & 0x001f)<<11)
						|((red & 0x001f)<<3))& color;
			} break;
		
			// Each field is averaged with the same field of color and truncated, so 31 and 0 give
			// 15.
			case MIX_WITH:
			{
				red = ((temp>>19 & 0x001f)+ (color>>19 & 0x001f))>>1;
				green = ((temp>>11 & 0x001f)+ (color>>11 & 0x001f))>>1;
				blue = ((temp>>3 & 0x001f)+ (color>>3 & 0x001f))>>1;
				temp = ((red & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((blue & 0x001f)<<3);
			} break;
		
			// Uses the four direct neighbours. For each channel, if this pixel is more than color
			// away from the neighbour mean, it becomes the average of that mean and the same
			// channel of one random neighbour.
			case REMOVE_POINT:
			{
				int red2;
				int green2;
				int blue2;
				// Border pixels lack a neighbour and are left untouched, with false returned.
				if ((x <= 0) || (x >= width - 1) || (y <= 0) || (y >= height - 1)) return(false);
				int t1 = Surface[x+(y*Pitch) - 1 ];
				int t2 = Surface[x+(y*Pitch) + 1 ];
				int t3 = Surface[x+((y-1)*Pitch)];
				int t4 = Surface[x+((y+1)*Pitch)];
				int near[] = {t1, t2, t3, t4};
				int rand1 = rand.nextInt(4);
				// one of the four neighbours, picked at random
				int pick = near[rand1];
				red2 = (t1>>3 & 0x001f)+ (t2>>3 & 0x001f)+ (t3>>3 & 0x001f)+ (t4>>3 & 0x001f);
				red2 = (red2>>2);
				green2 = (t1>>11 & 0x001f)+ (t2>>11 & 0x001f)+ (t3>>11 & 0x001f)+ (t4>>11 & 0x001f);
				green2 = (green2>>2);
				blue2 = (t1>>19 & 0x001f)+ (t2>>19 & 0x001f)+ (t3>>19 & 0x001f)+ (t4>>19 & 0x001f);
				blue2 = (blue2>>2);
				red = temp>>3 & 0x001f;
				blue = temp>>19 & 0x001f;
				green = temp>>11 & 0x001f;
			
				
				// Example: neighbour reds 10, 12, 14 and 16 give a mean of 13. With color 2 the
				// accepted range is 11..15, so a red of 20 becomes (13 + picked red)/2.
				if((red < (red2 - color)) || (red > (red2 + color))) red =  (red2+(pick>>3 & 0x001f))>>1; 
				if((green < (green2 - color)) || (green > (green2 + color))) green =  (green2+(pick>>11 & 0x001f))>>1; 
				if((blue < (blue2 - color)) || (blue > (blue2 + color))) blue =  (blue2+(pick>>19 & 0x001f))>>1; 
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
			} break;
		
			// Unknown modes keep the old pixel but still get alpha forced below.
			default:
				break;
		}
		
		// Forces full opacity for every mode, including SOLID with color 0.
		temp |= 0xff000000;
		Surface[x + (y*Pitch)] = temp;
		return(true);
	}
	
	/**
	 * Same modes as Pixel, but coordinates outside the clip rectangle write nothing and return
	 * false. The REMOVE_POINT border test still uses the full surface size.
	 */
	public boolean Pixel_Clip(int x, int y, int mode, int color) 
	{
		if ((x<clip_x_min) || (x>=clip_x_max) ||
		(y<clip_y_min) || (y>=clip_y_max))
		{
		// clipping rectangle, bail!
		return(false);
		}
		int temp = Surface[x+(y*Pitch)];
		int red, green, blue;
		
		switch(mode) 
		{
			case SOLID:
			{
				temp = color;
			} break;
	
			case LIGHTER:
			{
				red = (temp>>3  & 0x001f)+ color;
				green = (temp>>11 & 0x001f)+ color;
				blue = (temp>>19 & 0x001f)+ color;
				if(red>31)red=31;
				if(green>31)green=31;
				if(blue>31)blue=31;
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
				break;
			}
			
			case DARKER:
			{
				red = (temp>>3  & 0x001f)- color;
				green = (temp>>11 & 0x001f)- color;
				blue = (temp>>19 & 0x001f)- color;
				if(red<0)red=0;
				if(green<0)green=0;
				if(blue<0)blue=0;
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
				break;
			}
		
			case MASK:
			{
				temp = temp & color;
			} break;
			
			case REMOVE:
			{
				temp = temp & ~color;
			} break;
			
			case INVERT:
			{
				temp = temp ^ 0xffffffff;
			} break;		
	
			case INVERT_COLOR:
			{
				temp = (temp & ~color) | (~temp & color);				
			} break;
			
			case MAXI:
			{
				temp = temp | color;
			} break;
	
			case SWAP_RGB:
			{
				red = (temp>>3 & 0x001f);
				green = (temp>>11 & 0x001f);
				blue = (temp>>19 & 0x001f);
				if((color &  ~0x00ffff07) == RED )
				{
					if((color & ~0x00ff07ff )==GREEN)
					{
						temp = ((blue & 0x001f)<<19)
							   |((red & 0x001f)<<11)
							   |((green & 0x001f)<<3);
					}
					else
					{
						temp = ((red & 0x001f)<<19)
							   |((green & 0x001f)<<11)
							   |((blue & 0x001f)<<3);
					}
				}
				else
					temp = ((green & 0x001f)<<19)
						   |((blue & 0x001f)<<11)
						   |((red & 0x001f)<<3);
				
			} break;
			
			case GRAY_SCALE:
			{
				red = (temp>>3 & 0x001f)+ (temp>>19 & 0x001f)+ (temp>>11 & 0x001f);
				red /=3;
				temp = ((red & 0x001f)<<19)
						|((red & 0x001f)<<11)
						|((red & 0x001f)<<3);
			} break;
			
			case RGB_SCALE:
			{
				red = (temp>>3 & 0x001f)+ (temp>>19 & 0x001f)+ (temp>>11 & 0x001f);
				red /=3;
				temp = (((red & 0x001f)<<19)
						|((red & 0x001f)<<11)
						|((red & 0x001f)<<3))& color;
			} break;
		
			case MIX_WITH:
			{
				red = ((temp>>19 & 0x001f)+ (color>>19 & 0x001f))>>1;
				green = ((temp>>11 & 0x001f)+ (color>>11 & 0x001f))>>1;
				blue = ((temp>>3 & 0x001f)+ (color>>3 & 0x001f))>>1;
				temp = ((red & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((blue & 0x001f)<<3);
			} break;
		
			case REMOVE_POINT:
			{
				int red2;
				int green2;
				int blue2;
				if ((x <= 0) || (x >= width - 1) || (y <= 0) || (y >= height - 1)) return(false);
				int t1 = Surface[x+(y*Pitch) - 1 ];
				int t2 = Surface[x+(y*Pitch) + 1 ];
				int t3 = Surface[x+((y-1)*Pitch)];
				int t4 = Surface[x+((y+1)*Pitch)];
				int near[] = {t1, t2, t3, t4};
				int rand1 = rand.nextInt(4);
				// one of the four neighbours, picked at random
				int pick = near[rand1];
				red2 = (t1>>3 & 0x001f)+ (t2>>3 & 0x001f)+ (t3>>3 & 0x001f)+ (t4>>3 & 0x001f);
				red2 = (red2>>2);
				green2 = (t1>>11 & 0x001f)+ (t2>>11 & 0x001f)+ (t3>>11 & 0x001f)+ (t4>>11 & 0x001f);
				green2 = (green2>>2);
				blue2 = (t1>>19 & 0x001f)+ (t2>>19 & 0x001f)+ (t3>>19 & 0x001f)+ (t4>>19 & 0x001f);
				blue2 = (blue2>>2);
				red = temp>>3 & 0x001f;
				blue = temp>>19 & 0x001f;
				green = temp>>11 & 0x001f;
			
				
				if((red < (red2 - color)) || (red > (red2 + color))) red =  (red2+(pick>>3 & 0x001f))>>1; 
				if((green < (green2 - color)) || (green > (green2 + color))) green =  (green2+(pick>>11 & 0x001f))>>1; 
				if((blue < (blue2 - color)) || (blue > (blue2 + color))) blue =  (blue2+(pick>>19 & 0x001f))>>1; 
				temp = ((blue & 0x001f)<<19)
						|((green & 0x001f)<<11)
						|((red & 0x001f)<<3);
			} break;
		
			default:
				break;
		}
		
		temp |= 0xff000000;
		Surface[x + (y*Pitch)] = temp;
		return(true);
	}
	
	/**
	 * No bounds check; the caller keeps x and y inside the surface.
	 */
	public int Get_Pixel(int x, int y) 
	{
		return (Surface[x + (y*Pitch)]);
	}

	/**
	 * Outside the clip rectangle this returns BLACK, a non-zero value. Edge tests that compare
	 * against a neighbour therefore see the far edge as a black pixel.
	 */
	public int Get_Pixel_Clip( int x, int y) 
		{
			if ((x>=clip_x_min) && (x<clip_x_max) &&
			(y>=clip_y_min) && (y<clip_y_max)) 
			{
				return (Surface[x + (y*Pitch)]);
			}
			else
				return (BLACK);
		}

	/**
	 * Integer line drawing from (x1, y1) to (x2, y2), both endpoints included. It uses unclipped
	 * Pixel, so every point must lie inside the surface.
	 */
	public boolean Line(int x1, int y1, int x2, int y2, int mode, int color) 
	{
		int dx, dy, dx2, dy2; // delta x, y helpers
		int x_inc, y_inc;     // amounts to increment x and y by each cycle
		int error;            // the discriminate i.e. error i.e. decision variable
		int index;            // used for looping

		// do some setup

		// compute deltas
		dx = x2 - x1;
		dy = y2 - y1;

		// test which direction the line is going in i.e. slope angle
		if (dx>=0) 
		{
			x_inc = 1;
		} 
		else 
		{
			x_inc = -1;
			dx    = -dx;  // need absolute value
		} 

		if (dy>=0) 
		{
			y_inc = 1;
		} 
		else 
		{
			y_inc = -1;
			dy    = -dy;  // need absolute value
		} 
		// compute (dx,dy) * 2
		dx2 = dx << 1;
		// Example (0,0) to (4,2): dx2 = 8, dy2 = 4, and the error starts at 0. The loop plots
		// (0,0), (1,1), (2,1), (3,2) and (4,2), stepping y whenever the error is not negative.
		dy2 = dy << 1;

		// run a slope analyzer to figure out what do to next
		if (dx > dy)
		{
			// compute initial error term
			error = dy2 - dx;

			// draw the line
			for (index=0; index<=dx; index++) 
			{
				// set the pixel
				Pixel(x1, y1, mode, color);

				// test if error has overflowed
				if (error >= 0) 
				{
					error -= dx2;

					// move to next line
					y1 += y_inc;
				} // end if

				// adjust the error term
				error += dy2;

				// move to the next pixel
				x1 += x_inc;

			} // end for
		} // end if line is closer to horizontal 
		else
		{
			// compute initial error term
			error = dx2 - dy;

			// draw the line
			for (index=0; index<=dy; index++) 
			{
				// set the pixel
				Pixel(x1, y1, mode, color);

				// test if error has overflowed
				if (error >= 0) 
				{
					error -= dy2;

					// move to next line
					x1 += x_inc;
				} // end if

				// adjust the error term
				error += dx2;

				// move to the next pixel
				y1 += y_inc;

			} // end for

		} // end else line is closer to vertical
		return(true);

	} // end Line

	/**
	 * The line is drawn only when G.Clip_A_Line returns true, with the endpoints then held in
	 * G.x1..G.y2. It returns true in both cases.
	 */
	public boolean Line_Clipped(int x1, int y1, int x2, int y2, int mode, int clr) 
	{
		if (G.Clip_A_Line(x1,y1,x2,y2,clip_x_min, clip_y_min, clip_x_max, clip_y_max))
		{
	    Line(G.x1, G.y1, G.x2, G.y2, mode, clr);
		}
	    return(true);
	}
	
	/**
	 * Fills pixels whose rounded distance from (x, y) is below radius, through Pixel_Clip. The
	 * loops stop one short of x + radius and y + radius, but those offsets never pass the distance
	 * test. A radius of 0 or less draws nothing.
	 */
	public boolean Brush(int x, int y, int radius, int mode, int color)
    {	
		int rad_x =x + radius;
		int rad_y =y + radius;
		for (int a = y - radius; a < rad_y; a++)
		{
			for (int b = x - radius; b < rad_x ; b++)
			{
				// Rounding narrows the disc. With radius 3, offset (2,2) has distance 2.83, which
				// rounds to 3 and is left out.
				if( (int)(0.5 +java.lang.Math.sqrt((x-b)*(x-b) + (y-a)*(y-a))) < radius)
				{
					Pixel_Clip(b,a,mode,color);
				}
			}
		}
		return(true);
     }	
			
	
    /**
     * Outline with both corner coordinates included; each side is clipped separately.
     */
    public boolean Square(int x1, int y1, int x2, int y2, int mode, int color)
 	{
		// test if any of the x's are reversed if so un-reverse them :)
		if (x2 < x1)
		{
		int temp = x1;
		x1 = x2;
		x2 = temp;
		} // end if
		// now the same for y's
		if (y2 < y1)
		{
		int temp = y1;
		y1 = y2;
		y2 = temp;
		} // end if

		// now draw each line one at a time
		Line_Clipped(x1,y1,x2,y1,mode,color);
		Line_Clipped(x1,y2,x2,y2,mode,color);
		Line_Clipped(x1,y1,x1,y2,mode,color);
		Line_Clipped(x2,y1,x2,y2,mode,color);		

		return(true);
	} // end Square
	
    
    /**
     * Filled rectangle over the half-open range [x1, x2) by [y1, y2), clamped to the clip
     * rectangle. Unlike Square, column x2 and row y2 are not painted.
     */
    public boolean Box(int x1, int y1, int x2, int y2, int mode, int color)
	{
		// test if any of the x's are reversed if so un-reverse them :)
		if (x2 < x1)
		{
			int temp = x1;
			x1 = x2;
			x2 = temp;
		} // end if
		// now the same for y's
		if (y2 < y1)
		{
			int temp = y1;
			y1 = y2;
			y2 = temp;
		} // end if

		// clamp the box to the clipping rectangle
		
		if(x1< clip_x_min) x1 = clip_x_min;
		if(y1 < clip_y_min) y1 = clip_y_min;
		if(x2 > clip_x_max) x2 = clip_x_max;
		if(y2 > clip_y_max) y2 = clip_y_max;
       
		for (int a = y1; a < y2; a++)
		{
			for (int b = x1; b < x2; b++)
			{
			Pixel(b,a,mode, color);
			}
		}
		
        return(true);
	} // end Box
	
    /**
     * Paints with unclipped Pixel everything around the box whose edges x1..x2 and y1..y2 are
     * included in the box and left untouched.
     */
    public boolean Out_Box(int x1, int y1, int x2, int y2, int mode, int color) 
    {
 		// test if any of the x's are reversed if so un-reverse them :)
  		if (x2 < x1)
  		{
  		int temp = x1;
  		x1 = x2;
  		x2 = temp;
  		} // end if
  		// now the same for y's
  		if (y2 < y1)
  		{
  		int temp = y1;
  		y1 = y2;
  		y2 = temp;
  		} // end if
  
  		// fill everything outside the box
  		for (int a = 0; a < y1; a++)
  		{
  			for (int b = 0; b < width; b++)
  			{
  			Pixel(b,a,mode, color);
  			}
  		}
  		
  		for (int a = y1; a < y2+1; a++)
  		{
  			for (int b = 0; b < x1; b++)
  			{
  			Pixel(b,a,mode, color);
  			}
  		}
  		
  		for (int a = y1; a < y2+1; a++)
  		{
  			for (int b = x2+1; b < width; b++)
  			{
  			Pixel(b,a,mode, color);
  			}
  		}
  		
  		for (int a = y2+1; a < height; a++)
  		{
  			for (int b = 0; b < width; b++)
  			{
  			Pixel(b,a,mode, color);
  			}
  		}
  	
  		
          return(true);
     }
    
    
    /**
     * Exact 32-bit compare, alpha included, over the whole array; the clip rectangle is ignored.
     */
    public  void COLOR_Replace(int color, int new_color)    
    {
	    int pix_buffer[] = Surface;
	    int size = Surface.length;
	    int cnt = 0;
		
	    	// test if pixel needs to be replaced
	    	for (int a = 0; a < size; a++) 
	    	{
	    		 cnt = pix_buffer[a];
		      
	    		 if (cnt == color)
	    		 {
	    			// replace the color
	    			pix_buffer[a] = new_color;
	    		 }		    	
	    	}
    }

    /**
     * Rotates in place about the image centre by ang whole degrees. Negative angles are refused.
     * Angles above 360 are reduced into 1..360, and 360 behaves like 0.
     */
    public boolean Rotate(int ang)
      {
      	if(ang < 0 ) return(false);
      	// The snapshot is needed because every destination pixel reads a source pixel that may
      	// already have been overwritten in Surface.
      	if((data_box.height != height) ||(data_box.width != width))
      	{
      		data_box.Create(width, height);
      	}
      	data_box.Copy_Whole(Surface,width * height);
      	
      	data_box.Set_Return(0);
      	
      	int loc =0;
     	double x_off = width*0.5;
     	double y_off = height*0.5;
        while (ang>360) ang-=360;

        // Inverse mapping: each destination pixel is traced back into the source, so no
        // destination pixel is left unfilled.
        double cos_angle = Cos[360-ang];
		double sin_angle = Sin[360-ang];
        
		double ox = x_off - 0.5;
		double oy = y_off - 0.5;

		// find the source point of the upper left corner, rotated around the image centre
		   double xnew = Cos[360-ang]*-ox - Sin[360-ang]*-oy + x_off;
		   // The 0.5 terms measure from pixel centres. Example for 90 degrees on a 4x4 image: the
		   // start is (0.5, 3.5). Along a destination row the source y falls by 1 per pixel, and
		   // each new row moves the source x on by 1, so destination (b, a) reads source (a, 3 -
		   // b).
		   double ynew = Sin[360-ang]*-ox + Cos[360-ang]*-oy + y_off;
		
		int x_start_fixed = Fixed.FLOAT_TO_FIXED((float) xnew);
		int y_start_fixed = Fixed.FLOAT_TO_FIXED((float) ynew);
		
		int cos_angle_fixed = Fixed.DOUBLE_TO_FIXED(cos_angle);
		int sin_angle_fixed = Fixed.DOUBLE_TO_FIXED(sin_angle);

		for (int a = 0; a < height; a++)
		{
			int x1_fixed = x_start_fixed;
			int y1_fixed = y_start_fixed;
			for (int b = 0; b < width ; b++)
			{
			// 16.16 fixed point to integer
			int temp1 = x1_fixed >> 16;
			int temp2 = y1_fixed >> 16;
			// The arithmetic shift floors negative values, so -0.5 becomes -1 and counts as
			// outside. Truncation would have pulled it onto column 0.
			if((temp1 >= 0) && (temp1 < data_box.width)&&
			   (temp2 >= 0) && (temp2 < data_box.height))
			   {
				// The snapshot rows are width apart, while the destination rows advance by Pitch.
				Surface[((b + loc))] = data_box.data[temp1+ (temp2*(width))];
			   }
			else
			{
				// Uncovered corners get ret, not the data_box return value, which was reset to 0
				// above.
				Surface[(b + loc)] = ret;
			}
			x1_fixed += cos_angle_fixed;
			y1_fixed += sin_angle_fixed;
			}

			loc = loc + Pitch;
			x_start_fixed -= sin_angle_fixed;
			y_start_fixed += cos_angle_fixed;
		   
		}
		return(true);
     } 	     //end of Rotate
 
    
    /**
     * Copies the sprite at its X_pos, Y_pos, cut to the surface. Example on a 20-wide surface: a
     * 10-wide sprite at X_pos -3 starts at sprite column 3 and copies 7 columns; at X_pos 15 it
     * copies 5.
     */
    public boolean Overlay( Sprite sprite, int style)
    {
    	int x_off = sprite.X_pos, y_off=sprite.Y_pos, x_off1=0, y_off1=0;
    	int w1=sprite.Width;
    	int h1=sprite.Height;

    	if (sprite.X_pos < 0) 
    	{
    		x_off = 0;
    		x_off1 = -sprite.X_pos;
    		w1 -=x_off1;
    	}
    	if (sprite.Y_pos < 0) 
    	{
    		y_off = 0;
    		y_off1 = -sprite.Y_pos;
    		h1 -=y_off1;
    	}
		if( (sprite.X_pos + sprite.Width) > width)
		{
		w1 -= ((sprite.X_pos + sprite.Width) - width);
		}
		if ((sprite.Y_pos + sprite.Height) > height)
		{
		h1 -= ((sprite.Y_pos + sprite.Height) - height);
		}

		// Only a negative size is refused; a zero size passes and copies nothing.
		if((w1 < 0) || (h1 < 0))
		{
		return(false);
		}
		
		// Same load-once rule as Lock, but the pixels come from Dir_node.Tile_node.image.
		if((sprite.Video_Memory & 0x10) ==0)
		{
        // copy the bitmap's pixels into the sprite's array
        sp_buf = IntBuffer.wrap(sprite.data);
        sprite.Dir_node.Tile_node.image.copyPixelsToBuffer( sp_buf );
        sp_buf = IntBuffer.wrap(Surface);
		}
		sprite.Video_Memory |=0x10;
    	
        int sp_loc1 =0;
        int sp_loc2 =0;
        sp_loc1 += (y_off1 * sprite.Width) + x_off1;
        sp_loc2 += (y_off * Pitch)+ x_off;
        int sp_pitch1 = sprite.Width;
        
        int pix_buffer[] = sprite.data;
        int color;
        int pw = sp_loc1;
        
        // Style 0 skips source pixels equal to 0, so empty pixels leave the surface visible. Any
        // other style copies whole rows.
        if(style == 0)
        {
        for (int a = 0; a < h1; a++)
            {
               for (int b = 0; b < w1; b++)
               {
            	color = pix_buffer[pw+b];
            	if ( color != 0)
            		Surface[sp_loc2+b] = color;
            	
               }
               sp_loc2 += width;
               pw += sp_pitch1;
            }
        }
        else
        {
            for (int a = 0; a < h1; a++)
            {
             	 System.arraycopy(pix_buffer,pw,Surface,sp_loc2,w1);
               sp_loc2 += width;
               pw += sp_pitch1;
            }

        }
            	
        return (true);
    }
    
    /**
     * Copies the sprite's top-left corner to the surface origin, cut to the surface size, with no
     * position and no skipping of empty pixels.
     */
    public boolean Overlay( Sprite sprite)
    {
    	
       int w1=sprite.Width;
       int h1=sprite.Height;

       if (width < sprite.Width)    
            w1 = width;

        if (height < sprite.Height)   
        	h1 = height;
		
        // copy the bitmap's pixels into the sprite's array
		if((sprite.Video_Memory & 0x10) ==0)
		{
        sp_buf = IntBuffer.wrap(sprite.data);
        sprite.Dir_node.Tile_node.image.copyPixelsToBuffer( sp_buf );
        sp_buf = IntBuffer.wrap(Surface);
		}
		sprite.Video_Memory |=0x10;
     	
        int sp_loc1 = 0;
        int sp_loc2 = 0;
        int sp_pitch1 = sprite.Width;
        
        int pix_buffer[] = sprite.data;
        int pw = sp_loc1;
        for (int a = 0; a < h1; a++)
        {
         	 System.arraycopy(pix_buffer,pw,Surface,sp_loc2,w1);
           sp_loc2 += width;
           pw += sp_pitch1;
        }
        	
        return (true);
    }
        
    /**
     * Replaces sp with a sprite the size of the clip rectangle, then copies that area into sp's
     * array and its bitmap.
     */
    public boolean Send_To_Sprite(Sprite sp, Sprite_Maker factory)
    {
    	Rect rt = new Rect();
        rt.top = clip_x_min;
        rt.left = clip_y_min;
        rt.right = clip_x_max;
        rt.bottom = clip_y_max;
        factory.Create(sp, clip_x_max-clip_x_min, clip_y_max-clip_y_min,8);
        
		int sp_loc1 =0;
        int sp_loc2 =0;
        // The first source pixel is the clip corner. The rows then advance by width, which equals
        // Pitch after Lock.
        sp_loc2 = (clip_y_min * Pitch) + clip_x_min;
        for (int a = 0; a < sp.Height; a++)
        {
         	 System.arraycopy(Surface,sp_loc2,sp.data,sp_loc1,sp.Width);
           sp_loc2 += width;
           sp_loc1 += sp.Width;
        }
        sp_buf = IntBuffer.wrap(sp.data);
        sp.Dir_node.Tile_node.image.copyPixelsFromBuffer( sp_buf );
        sp_buf = IntBuffer.wrap(Surface);
        return (true);
    }
        
    /**
     * Doubles the locked sprite. Each pixel becomes a 2x2 block, so pixel (3, 1) fills (6..7,
     * 2..3).
     */
    public boolean SIZE_Double(Sprite_Maker factory) 
	{
	  data_box.Create(width<<1, height<<1);
		
		int a,b,bb;
		int loc=0;

		for (a=0; a<height; a++)
		{
			for (b=0; b<width; b++)
			{
				bb = (b<<1);
				int c = Surface[b+loc];
				
				data_box.Set(bb,(a<<1),c);
				data_box.Set(bb+1,(a<<1),c);
				data_box.Set(bb,(a<<1)+1,c);
				data_box.Set(bb+1,(a<<1)+1,c);
			} // end for b

			loc+=Pitch;
	     } // end for a

		// The enlarged image is already held in data_box, so nothing is read from sprite_lock
		// after factory.Create. Surface, Pitch, the clip and the size are then taken again from
		// the new sprite.
		factory.Create(sprite_lock, width * 2, height * 2,sprite_lock.Video_Memory);
		Surface = sprite_lock.data;
		Pitch = sprite_lock.Width;
		clip_x_min=0;
		clip_y_min=0;
		clip_x_max=data_box.width;
		clip_y_max=data_box.height;
					
		width = sprite_lock.Width;
		height = sprite_lock.Height;
		data_box.Copy_To(Surface,Pitch);		 
	    		
		return(true);
		
	}

    /**
     * Halves the locked sprite and returns false below 2x2. Each 2x2 block is averaged over its
     * non-empty pixels only.
     */
    public boolean SIZE_Half(Sprite_Maker factory) 
    {
	  int red, blue, green, c;
	  if ((width<2) || (height<2)) return (false);
	  // round the size down to even values
	  width &=~1;
	  // Only width and height are rounded; Pitch keeps rows addressed correctly. Example: 7x5
	  // becomes 6x4, so the result is 3x2 and the last column and row are dropped.
	  height &=~1;
	  data_box.Create(width>>1, height>>1);
	  int a,b,i;
	  int loc=0;
	  for (a=0; a<height; a+=2)
	  {
		for (b=0; b<width; b+=2)
		{
		 red = 0;
		 blue =0;
		 green =0;
		 i=0;
		 c = Get_Pixel(b,a);
		 // Tests the whole int, so opaque black (0xff000000) counts as a pixel and only 0 is
		 // skipped.
		 if(c!=0)
		 {
			 i++;
			 red+= c>>3 & 0x001f;
			 green+= c>>11 & 0x001f;
			 blue+= c>>19 & 0x001f;
		 }
		 c = Get_Pixel(b+1,a);
		 if(c!=0)
		 {
			 i++;
			 red+= c>>3 & 0x001f;
			 green+= c>>11 & 0x001f;
			 blue+= c>>19 & 0x001f;
		 }
 		 c = Get_Pixel(b,a+1);
 		 if(c!=0)
 		 {
 			 i++;
 			red+= c>>3 & 0x001f;
 			green+= c>>11 & 0x001f;
 	 		blue+= c>>19 & 0x001f;
 	   }
 		 c = Get_Pixel(b+1,a+1);
 		 if(c!=0)
 		 {
 			 i++;
 			 red+= c>>3 & 0x001f;
 	 		 green+= c>>11 & 0x001f;
 	 		 blue+= c>>19 & 0x001f;
 		 }
		 // Fewer than two non-empty pixels give an empty result. Example: reds 10 and 20 plus two
		 // empty pixels give 15.
		 if ( i < 2) data_box.Set((b>>1),(a>>1),0);
		 else
		 {
			 red /=i;
			 green /=i;
			 blue /=i;
		     data_box.Set((b>>1),(a>>1),((blue & 0x001f)<<19)
		                |((green & 0x001f)<<11)
		                |((red & 0x001f)<<3)
		                |0xff000000);
		 }
     }  // end for b
	 loc +=Pitch;
  } // end for a
  
  factory.Create(sprite_lock, data_box.width,data_box.height,sprite_lock.Video_Memory);
  Surface = sprite_lock.data;
  Pitch = sprite_lock.Width;
  clip_x_min=0;
  clip_y_min=0;
  clip_x_max=data_box.width;
  clip_y_max=data_box.height;
  width = data_box.width;
  height = data_box.height;
  data_box.Copy_To(Surface,Pitch);
          
  return(true);
    
    }

      
    /**
     * Mirrors left to right from a snapshot. With width 5, column 0 takes old column 4.
     */
    public boolean PIC_Flip_X()
    {
    	
       data_box.Create(width,height);
       data_box.Copy_From(Surface,Pitch);
       
	   int w, h,loc;
	   h=0;
	   loc =0;
       for (h=0; h<height; h++)
       {
		 
       for(w=0; w <width; w++)
  	   {
  		  Surface[w +loc] = data_box.Get_Fast(width-w-1,h);
  	   }
  	   loc += Pitch;
       } // end for h
	   return (true);
   }	
    
    public boolean PIC_Flip_Y()
    {
      data_box.Create(width,height);
      data_box.Copy_From(Surface,Pitch);
      
	   int w, h,loc;
	   h=0;
	   loc =0;
      for (h=0; h<height; h++)
      {
		
      for(w=0; w <width; w++)
 	   {
 		  Surface[w +loc] = data_box.Get_Fast(w,height-h-1);
 	   }
 	   loc += Pitch;
      } // end for h
	   return (true);
   }
    
    /**
     * Quarter turn. Source (b, a) lands at (height-1-a, b); on a 3-wide, 2-high image, (0,0) moves
     * to (1,0). The sprite is then remade with width and height swapped.
     */
    public boolean Rotate_90(Sprite_Maker factory) 
	{
       data_box.Create(height,width);
       
       int a, b, loc,c; 
       loc =0;
       
       for (a=0; a<height; a++)
       {
      	 for (b=0; b<width; b++)
      	 {
      		c = Surface[b+loc];
      	 data_box.Set((height-1)-a,b,c);
         }   
        loc +=Pitch;
       } // end for a
          	 	
      factory.Create(sprite_lock, height,width,sprite_lock.Video_Memory);
      Surface = sprite_lock.data;
      Pitch = sprite_lock.Width;
      clip_x_min=0;
      clip_y_min=0;
      clip_x_max=sprite_lock.Width;
      clip_y_max=sprite_lock.Height;
      width = sprite_lock.Width;
      height = sprite_lock.Height;
      data_box.Copy_To(Surface,Pitch);
      
       return(true);
    }


    /**
     * No snapshot read is needed because the result is built in data_box and written back whole.
     * The size does not change.
     */
    public boolean Rotate_180()
    {
       data_box.Create(width,height);
       
		int w, h, loc, s;
       h=0;
       loc =0;
	   for (h=0; h<height; h++)
	   {
	   	 for(w=0; w < width; w++)
	   	 {
	   		s = Surface[w +loc];
	   		data_box.Set((width-1)-w, (height-1)-h, s);
	   	 } // end for w
	   	
	   	 loc += Pitch;
	   } // end for h
	    
	   data_box.Copy_To(Surface,Pitch);
	      
	   return(true);
    }


    /**
     * Opposite quarter turn to Rotate_90: source (b, a) lands at (a, width-1-b). The sprite is
     * remade with swapped sizes.
     */
    public boolean Rotate_270(Sprite_Maker factory)
    {
       data_box.Create(height,width);
       
          int a, b, loc, c;
	       loc =0;
	       for (a=0; a<height; a++)
	       {
	      	 for (b=0; b<width; b++)
	      	 {
	      		c = Surface[b+loc];
	      	 
	      	 data_box.Set(a,((width-1)-b),c);
	         }   
	        loc +=Pitch;
	    } // end for a
          	 	
	     factory.Create(sprite_lock, height,width,sprite_lock.Video_Memory);
	      Surface = sprite_lock.data;
	      Pitch = sprite_lock.Width;
	      clip_x_min=0;
	      clip_y_min=0;
	      clip_x_max=sprite_lock.Width;
	      clip_y_max=sprite_lock.Height;
	      width = sprite_lock.Width;
	      height = sprite_lock.Height;
	      data_box.Copy_To(Surface,Pitch);
	      
		 return(true);	
    }
    

    
    /**
     * Paints every other pixel within the clip rectangle and leaves the rest unchanged. The first
     * row starts at clip_x_min and the next one pixel further on. The colour is written as given,
     * without forcing alpha.
     */
    public boolean PIC_Checkered(int color)
    {

       // this function fills a surface with a colored checkerboard pattern

       // start at the top of the clip rectangle
  	   int loc = clip_y_min * Pitch;
	  
       int offset = 0;
	   int index_x = 0;
	  
       // main processing loop
		for (int y = clip_y_min; y < clip_y_max; y++)
		{
			// alternate the starting pixel on every line
			if (offset==0)
				{
					offset=1;
	    			index_x = 0;
				}
				else
				{
					offset=0;
					index_x =  1;
				} // end else
	
				// fill every other pixel of this line
				for (int x=clip_x_min+index_x; x < clip_x_max; x+=2)
				{
					Surface[x + loc] = color;							
					
				}// end for x
	
				// advance the memory address to the next scanline
				loc+=Pitch;
			
		} // end for rows

       return(true);
   }

    /**
     * Scales image to new_width x new_height at (dstx, dsty) using nearest pixels in 16.16 fixed
     * point. The image array is loaded once, as in Lock.
     */
    public boolean PIC_Draw_Image(Sprite image, int dstx, int dsty, int new_width, int new_height)
    {
    	if((image.Video_Memory & 0x10) ==0)
		{
		
        // copy the bitmap's pixels into the sprite's array
        sp_buf = IntBuffer.wrap(image.data);
        image.Dir_node.Tile_node.image.copyPixelsToBuffer( sp_buf );
        sp_buf = IntBuffer.wrap(Surface);
		}
		image.Video_Memory |=0x10;

       int xstart;
       int ystart;
 	   int xend;
 	   int yend;

       int image_width  = image.Width;

       int image_height = image.Height;

       xstart=0;
       ystart=0;
       xend=new_width;
       yend=new_height;
       // scaling variables
       float xscale = ((float)image_width/(float)new_width);
       // The scale is source size over destination size. Drawing 32 columns into 64 gives 0.5, so
       // each source column is used twice.
       float yscale = ((float)image_height/(float)new_height);
       int xscale_fixed = Fixed.FLOAT_TO_FIXED(xscale);
       int yscale_fixed = Fixed.FLOAT_TO_FIXED(yscale);

       // internal clipping variables
       int cxs,cys,cxe,cye;

       // compute clipping extents of the image
       if (dstx<0)
	   {
		  cxs=0;
		  xend=new_width+dstx;
          // compute x starting point on source
          xstart = Fixed.FLOAT_TO_FIXED(-dstx*xscale*0.5f);
       } // end if
       else
          cxs=dstx;

		// clip the right x side
		if ((cxe = (dstx+new_width))>width) 
        xend = width-cxs;

       // now the vertical (y), first the top
       if (dsty<0)
	   {
		  cys=0;
		  yend=new_height+dsty;
          ystart = Fixed.FLOAT_TO_FIXED(-dsty*yscale);
		} // end if
	   else
		  cys=dsty;

       // now the bottom
		if ((cye = (dsty+new_height))>height) 
        yend = height-cys;

		// Nothing is drawn when the clipped area is empty.
		if (xend<=0 || yend<=0) return(false);

		// compute target address
		int dest_addr = (cxs + cys * width);

		int source = Fixed.FIXED_TO_INT(xstart) + Fixed.FIXED_TO_INT(ystart) * image_width;	
		// The whole rows of ystart are already in source, so yfix keeps only its fraction.
		int yfix = ystart & 0x0ffff, xfix;
		int yfixi;

		// outer loop, render scaled bitmap
		for (int y = 0; y < yend; y++)
		{
			// inner loop
            xfix = xstart;
			for (int x = 0; x < xend; x++)
			{
				int xfixi = Fixed.FIXED_TO_INT(xfix);
				int pixel_color = image.data[source+xfixi];
				 Surface[ dest_addr + x ]= pixel_color;
			    xfix += xscale_fixed;		 
			} // end for x
			// next destination line
			dest_addr += width;
			yfix += yscale_fixed;
			// test if an external shift is needed
			yfixi = Fixed.FIXED_TO_INT(yfix);
			// Only the fraction of yfix is kept; each whole unit moves the source down one row.
			// Example: a yscale of 2.0 steps 0x20000 and skips two source rows per destination
			// row.
			if (yfixi > 0)
			{
				while(yfixi > 0)
				{
					source += image_width;
					yfixi--;
					}
				yfix &= 0x0ffff;
			} // end if
		} // end for y
       return(true);	

	}
    
    /**
     * Only non-zero pixels inside the clip rectangle are changed, so empty pixels stay empty.
     */
    public boolean COLOR_Gray_Scale()
    {
	 	int     red, green, blue;
	    int     temp = 0;
	    int     loc = clip_y_min * Pitch;
	
	    // average the channels of every non-transparent pixel
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	          int temp2 = Surface[x+loc];
	          if (temp2!=0)
	          {
	        	red = temp2>>3 & 0x001f;
				green = temp2>>11 & 0x001f;
				blue = temp2>>19 & 0x001f;
				temp = (red + green + blue)/3;
				Surface[x+loc] = ((0xff000000)|((temp & 0x001f)<<19)
				                |((temp & 0x001f)<<11)
				                |((temp & 0x001f)<<3));
	          }
	        } // end for x
	      loc+=Pitch;
	    } // end for y
	
	    return(true);
    } // end COLOR_Gray_Scale
    
    /**
     * Unlike COLOR_Gray_Scale, empty pixels are changed too. The AND with color also sets alpha,
     * so a color without the alpha byte yields transparent pixels.
     */
    public boolean COLOR_RGB_Scale(int color)
    {
    	 	int     red, green, blue;
    	    int     temp = 0;
    	    int     loc = clip_y_min * Pitch;
    	
    	    // gray scale every pixel, then mask it with the color
    	    for (int y = clip_y_min; y < clip_y_max; y++)  
    	    {
    	     for (int x = clip_x_min;  x < clip_x_max; x++)  
    	        {
    	        	int temp2 = Surface[x+loc];
    	        	red = temp2>>3 & 0x001f;
    				green = temp2>>11 & 0x001f;
    				blue = temp2>>19 & 0x001f;
    				temp = (red + green + blue)/3;
    				Surface[x+loc] = (((0xff000000)|((temp & 0x001f)<<19)
    				                |((temp & 0x001f)<<11)
    				                |((temp & 0x001f)<<3))& color);
    	        } // end for x
    	      loc+=Pitch;
    	    } // end for y
    	
    	    return(true);
        } 
    
    /**
     * Alpha is ANDed too and not restored.
     */
    public boolean COLOR_Mask(int color)
    {
	
	    int     loc = clip_y_min * Pitch;
	
	    // AND every pixel inside the clip rectangle with the color
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	        	Surface[x+loc] &= color;
	        } // end for x
	      loc+=Pitch;
	    } // end for y
	
	    return(true);
    } 
    
    public boolean COLOR_Maxi(int color)
    {    
	    int     loc = clip_y_min * Pitch;
	
	    // OR every pixel inside the clip rectangle with the color
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	        	Surface[x+loc] |= color;
	        } // end for x
	      loc+=Pitch;
	    } // end for y
	
	    return(true);
    } 

    public boolean COLOR_Remove_Color(int color)
    {    
    	// Example: RED gives 0xfff8f800, which clears red, keeps green and blue without their low
    	// bits, and keeps alpha.
    	color = (~color & ~0x00070707)|0xff000000;
	    int     loc = clip_y_min * Pitch;
	
	    // clear the color bits of every pixel inside the clip rectangle
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	        	Surface[x+loc] &= color;
	        } // end for x
	      loc+=Pitch;
	    } // end for y
	
	    return(true);
    } 

    public boolean COLOR_Invert()
    {
	 	
    	int temp ;
   	    int loc = clip_y_min * Pitch;

    	// invert every pixel inside the clip rectangle
    	for (int y = clip_y_min; y < clip_y_max; y++)  
    	{
    	 for (int x = clip_x_min;  x < clip_x_max; x++)  
    	    {
    		 temp = Surface[x+loc];
 	         // Each field v becomes 31 - v; red 10 becomes 21. The low bits are cleared and alpha
 	         // is forced.
 	         Surface[x+loc] =((~temp & ~0x00070707)| 0xff000000);
    	    } // end for x
    	  loc+=Pitch;
    	} // end for y
    	return(true);
    } 
    
    public boolean COLOR_Invert_Color(int color)
    {
	    int 	mask = ~color & ~0x00070707;
	    int		temp; 
	    int     loc = clip_y_min * Pitch;
	
	    // invert only the given color bits of every pixel inside the clip rectangle
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	        	temp = Surface[x+loc];
	         	// Bits in color are inverted and the others kept. With BLUE the mask is
	         	// 0x0000f8f8, so blue 10 becomes 21 while red and green stay.
	         	Surface[x+loc] = (temp & mask) | (((~temp & color)|0xff000000));
	        } // end for x
	      loc+=Pitch;
	    } // end for y
	
	   return(true);
    } 

    public boolean COLOR_Mix_With_Color(int color)
    {    
    	
    	int    tempa;
	    int    red, green, blue;
	    int    loc = clip_y_min * Pitch;
	
	    // average every pixel inside the clip rectangle with the color
	    for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	          tempa = Surface[x+loc];
	          blue = ((tempa >>19 & 0x001f)+(color>>19 & 0x001f))>>1;
	          green = ((tempa >>11 & 0x001f)+(color>>11 & 0x001f))>>1;
	          red = ((tempa >>3 & 0x001f)+(color>>3 & 0x001f))>>1;
	          Surface[x+loc] = ((0xff000000)|((blue & 0x001f)<<19)
	                  |((green & 0x001f)<<11)
	                  |((red & 0x001f)<<3));
   
	        } // end for x
	      loc+=Pitch;
	     } // end for y
	
	    return(true);
    } 
    
    /**
     * Same channel flags as the SWAP_RGB mode of Pixel, applied to the clip rectangle with alpha
     * forced.
     */
    public boolean COLOR_RGB_Swap(int color)
    {    	
    	int temp;
	    int red, green, blue;
	    int loc = clip_y_min * Pitch;
	
	    // the flags in color pick which channels get swapped
	    if((color &  ~0x00ffff07) == RED )
	    {
	    	if((color & ~0x00ff07ff )==GREEN)
			{
	    		loc = clip_y_min * Pitch;
			
			    for (int y = clip_y_min; y < clip_y_max; y++)  
			    {
			     for (int x = clip_x_min;  x < clip_x_max; x++)  
			        {
			         	temp = Surface[x+loc];
			 	        red = (temp>>3 & 0x001f);
			 	   	    green = (temp>>11 & 0x001f);
			 	   	    blue = (temp>>19 & 0x001F);
			            Surface[x+loc] = ((0xff000000)|((blue & 0x001f)<<19)
					                    |((red & 0x001f)<<11)
					                    |((green & 0x001f)<<3));
			          } // end for x
			      loc+=Pitch;
			    } // end for y
			
			
			}
			else
			{
			    for (int y = clip_y_min; y < clip_y_max; y++)  
			    {
			     for (int x = clip_x_min;  x < clip_x_max; x++)  
			        {
			         	temp = Surface[x+loc];
			 	        red = (temp>>3 & 0x001f);
			 	   	    green = (temp>>11 & 0x001f);
			 	   	    blue = (temp>>19 & 0x001F);
			            Surface[x+loc] = ((0xff000000)|((red & 0x001f)<<19)
					                    |((green & 0x001f)<<11)
					                    |((blue & 0x001f)<<3));
			          } // end for x
			      loc+=Pitch;
			    } // end for y
			}
	    }
	    else
	    {
		    for (int y = clip_y_min; y < clip_y_max; y++)  
		    {
		     for (int x = clip_x_min;  x < clip_x_max; x++)  
		        {
		         	temp = Surface[x+loc];
		 	        red = (temp>>3 & 0x001f);
		 	   	    green = (temp>>11 & 0x001f);
		 	   	    blue = (temp>>19 & 0x001F);
		            Surface[x+loc] = ((0xff000000)|((green & 0x001f)<<19)
				                    |((blue & 0x001f)<<11)
				                    |((red & 0x001f)<<3));
		          } // end for x
		      loc+=Pitch;
		    } // end for y
	   
	   }
	    return(true);
    } 

    public boolean COLOR_RGB_Rotate()
    {    	
    	int temp;
	    int red, green, blue;
	    int loc = clip_y_min * Pitch;
	
	    // rotate the three channels of every pixel inside the clip rectangle
		for (int y = clip_y_min; y < clip_y_max; y++)  
	    {
	     for (int x = clip_x_min;  x < clip_x_max; x++)  
	        {
	         	temp = Surface[x+loc];
	 	        red = (temp>>3 & 0x001f);
	 	   	    green = (temp>>11 & 0x001f);
	 	   	    blue = (temp>>19 & 0x001F);
	            // Cyclic shift: blue takes old red, green takes old blue and red takes old green.
	            // Three calls restore the image, apart from the low bits.
	            Surface[x+loc] = ((0xff000000)|((red & 0x001f)<<19)
			                    |((blue & 0x001f)<<11)
			                    |((green & 0x001f)<<3));
	          } // end for x
	      loc+=Pitch;
	    } // end for y
	
	    return(true);
    } 

    /**
     * Scales each channel of the whole surface by the matching field of color over 31, ignoring
     * the clip. Example: a red field of 15 gives about 0.484, so red 20 becomes 9.
     */
    public boolean COLOR_Blend_With_Color(int color)
    {
	    float fr, fg, fb;
	    int   r,g,b;
	    int   red, green, blue;
	    int   x, y;
	    int   temp =0;

	    // make basis colors
		r=(color>>3 & 0x001f);
		g=(color>>11 & 0x001f);
		b=(color>>19 & 0x001f);

	    // float versions
		 fr = r/31.0f;  // red
		 fg = g/31.0f;  // green
		 fb = b/31.0f;  // blue

	    // scan image and scale
	    for (x=0; x<width; x++)
	      for (y=0; y<height; y++)  
	      {
	           // scale each channel by the basis color
	          temp = Surface[x+y * Pitch];
	          red= 31 & (int)(fr*(temp>>3 & 0x001f));
	          green= 31 & (int)(fg*(temp>>11 & 0x001f));
	          blue= 31 & (int)(fb*(temp>>19 & 0x001f));
	          Surface[x + y * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
	                  |((green & 0x001f)<<11)
	                  |((red & 0x001f)<<3));
	      } // end for 

	    return(true);
    }
    
    /**
     * Needs at least 2x2, because the edges read index width-2 and height-2. The snapshot keeps
     * every average based on the original pixels.
     */
    public boolean PIC_Blur_Normal()
	{
		
		// this function blurs an image, each inner pixel is averaged with the
		// mean of its up, down, left and right neighbors, edges and corners
		// use the neighbors they have
		int r1,b1,g1,r2,b2,g2,r3,b3,g3,r4,b4,g4,r5,b5,g5;// various pixels and counters

		// allocate memory
		data_box.Create(width,height);

	   data_box.Copy_From(Surface,Pitch);

		// blur each inner pixel
		for (int y = 1; y < (height - 1); y++)
		{
			for (int x = 1; x < (width - 1); x++)
			{
				// uses the U, L, R, and D neighbors and averages them
				r1=data_box.Get(x-1,y);
				r2=data_box.Get(x+1,y);
				r3=data_box.Get(x,y-1);
				r4=data_box.Get(x,y+1);
				r1=0x001f & (r1>>19);
				r2=0x001f & (r2>>19);
				r3=0x001f & (r3>>19);
				r4=0x001f & (r4>>19);
				r1=(r1+r2+r3+r4)>>2;
				r2=data_box.Get(x,y);
				r5=0x001f & (r2>>19);
				// The new value is (self + mean of four)/2. Example: a self of 20 with neighbours
				// of 10 gives 15.
				r2=(r5+r1)>>1;
				
				b1=data_box.Get(x-1,y);
				b2=data_box.Get(x+1,y);
				b3=data_box.Get(x,y-1);
				b4=data_box.Get(x,y+1);
				b1=0x001f & (b1>>11);
				b2=0x001f & (b2>>11);
				b3=0x001f & (b3>>11);
				b4=0x001f & (b4>>11);
				b1=(b1+b2+b3+b4)>>2;
				b2=data_box.Get(x,y);
				b5=0x001f & (b2>>11);
				b2=(b5+b1)>>1;
				
				
				g1=data_box.Get(x-1,y);
				g2=data_box.Get(x+1,y);
				g3=data_box.Get(x,y-1);
				g4=data_box.Get(x,y+1);
				g1=0x001f & (g1>>3);
				g2=0x001f & (g2>>3);
				g3=0x001f & (g3>>3);
				g4=0x001f & (g4>>3);
				g1=(g1+g2+g3+g4)>>2;
				g2=data_box.Get(x,y);
				g5=0x001f & (g2>>3);
				g2=(g5+g1)>>1;
				
				// compute new pixel color
				Surface[x + y * Pitch]= ((0xff000000)|((r2 & 0x001f)<<19)
		                  |((b2 & 0x001f)<<11)
		                  |((g2 & 0x001f)<<3));
				} // end for x

			} // end for y
		
		
		// process upper row seperately
				for (int x = 1; x < (width - 1); x++)
				{
					// uses the L, R and D neighbors and the pixel itself
					r1=data_box.Get(x-1,0);
					r2=data_box.Get(x+1,0);
					r3=data_box.Get(x,1);
					r4=data_box.Get(x,0);
					r1=0x001f & (r1>>19);
					r2=0x001f & (r2>>19);
					r3=0x001f & (r3>>19);
					r4=0x001f & (r4>>19);
					// On the edges, self and three neighbours form one mean of four, so self
					// weighs less than on inner pixels.
					r1=(r1+r2+r3+r4)>>2;
					
					b1=data_box.Get(x-1,0);
					b2=data_box.Get(x+1,0);
					b3=data_box.Get(x,1);
					b4=data_box.Get(x,0);
					b1=0x001f & (b1>>11);
					b2=0x001f & (b2>>11);
					b3=0x001f & (b3>>11);
					b4=0x001f & (b4>>11);
					b1=(b1+b2+b3+b4)>>2;
					
					
					g1=data_box.Get(x-1,0);
					g2=data_box.Get(x+1,0);
					g3=data_box.Get(x,1);
					g4=data_box.Get(x,0);
					g1=0x001f & (g1>>3);
					g2=0x001f & (g2>>3);
					g3=0x001f & (g3>>3);
					g4=0x001f & (g4>>3);
					g1=(g1+g2+g3+g4)>>2;
				// compute new pixel color
					Surface[x + 0 * Pitch]= ((0xff000000)|((r1 & 0x001f)<<19)
			                  |((b1 & 0x001f)<<11)
			                  |((g1 & 0x001f)<<3));
		    } // end for x
		
		// process lower row seperately
		for (int x = 1; x < (width - 1); x++)
		{
			// uses the L, R and U neighbors and the pixel itself
			r1=data_box.Get(x-1,(height - 1));
			r2=data_box.Get(x+1,(height - 1));
			r3=data_box.Get(x,(height - 2));
			r4=data_box.Get(x,(height - 1));
			r1=0x001f & (r1>>19);
			r2=0x001f & (r2>>19);
			r3=0x001f & (r3>>19);
			r4=0x001f & (r4>>19);
			r1=(r1+r2+r3+r4)>>2;
			
			b1=data_box.Get(x-1,(height - 1));
			b2=data_box.Get(x+1,(height - 1));
			b3=data_box.Get(x,(height - 2));
			b4=data_box.Get(x,(height - 1));
			b1=0x001f & (b1>>11);
			b2=0x001f & (b2>>11);
			b3=0x001f & (b3>>11);
			b4=0x001f & (b4>>11);
			b1=(b1+b2+b3+b4)>>2;
			
			
			g1=data_box.Get(x-1,(height - 1));
			g2=data_box.Get(x+1,(height - 1));
			g3=data_box.Get(x,(height - 2));
			g4=data_box.Get(x,(height - 1));
			g1=0x001f & (g1>>3);
			g2=0x001f & (g2>>3);
			g3=0x001f & (g3>>3);
			g4=0x001f & (g4>>3);
			g1=(g1+g2+g3+g4)>>2;
		// compute new pixel color
			Surface[x + (height - 1) * Pitch]=  ((0xff000000)|((r1 & 0x001f)<<19)
	                  |((b1 & 0x001f)<<11)
	                  |((g1 & 0x001f)<<3));
	    } // end for
		
		// process left and right sides seperately
				for (int y = 1; y < (height - 1); y++)
				{
					// uses the U, D and R neighbors and the pixel itself
					r1=data_box.Get(0,y-1);
					r2=data_box.Get(0,y+1);
					r3=data_box.Get(1,y);
					r4=data_box.Get(0,y);
					r1=0x001f & (r1>>19);
					r2=0x001f & (r2>>19);
					r3=0x001f & (r3>>19);
					r4=0x001f & (r4>>19);
					r1=(r1+r2+r3+r4)>>2;
					
					b1=data_box.Get(0,y-1);
					b2=data_box.Get(0,y+1);
					b3=data_box.Get(1,y);
					b4=data_box.Get(0,y);
					b1=0x001f & (b1>>11);
					b2=0x001f & (b2>>11);
					b3=0x001f & (b3>>11);
					b4=0x001f & (b4>>11);
					b1=(b1+b2+b3+b4)>>2;
					
					
					g1=data_box.Get(0,y-1);
					g2=data_box.Get(0,y+1);
					g3=data_box.Get(1,y);
					g4=data_box.Get(0,y);
					g1=0x001f & (g1>>3);
					g2=0x001f & (g2>>3);
					g3=0x001f & (g3>>3);
					g4=0x001f & (g4>>3);
					g1=(g1+g2+g3+g4)>>2;
				// compute new pixel color
					Surface[0 + y * Pitch]= ((0xff000000)|((r1 & 0x001f)<<19)
					                  |((b1 & 0x001f)<<11)
					                  |((g1 & 0x001f)<<3));
				} // end for y
				
				
				for (int y = 1; y < (height - 1); y++)
				{
					// uses the U, D and L neighbors and the pixel itself
					r1=data_box.Get((width - 1),y-1);
					r2=data_box.Get((width - 1),y+1);
					r3=data_box.Get((width - 2),y);
					r4=data_box.Get((width - 1),y);
					r1=0x001f & (r1>>19);
					r2=0x001f & (r2>>19);
					r3=0x001f & (r3>>19);
					r4=0x001f & (r4>>19);
					r1=(r1+r2+r3+r4)>>2;
					
					b1=data_box.Get((width - 1),y-1);
					b2=data_box.Get((width - 1),y+1);
					b3=data_box.Get((width - 2),y);
					b4=data_box.Get((width - 1),y);
					b1=0x001f & (b1>>11);
					b2=0x001f & (b2>>11);
					b3=0x001f & (b3>>11);
					b4=0x001f & (b4>>11);
					b1=(b1+b2+b3+b4)>>2;
					
					
					g1=data_box.Get((width - 1),y-1);
					g2=data_box.Get((width - 1),y+1);
					g3=data_box.Get((width - 2),y);
					g4=data_box.Get((width - 1),y);
					g1=0x001f & (g1>>3);
					g2=0x001f & (g2>>3);
					g3=0x001f & (g3>>3);
					g4=0x001f & (g4>>3);
					g1=(g1+g2+g3+g4)>>2;
				// compute new pixel color
					Surface[(width - 1) + y * Pitch]= ((0xff000000)|((r1 & 0x001f)<<19)
			                  |((b1 & 0x001f)<<11)
			                  |((g1 & 0x001f)<<3));

				} // end for y

				//interpolate each of the four corners now
			    
			    // upper left corner first
				r1=data_box.Get(0,0);
				// Corners average self with the two neighbours, dividing by 3.
				r2=data_box.Get(1,0);
				r3=data_box.Get(0,1);
				r1=0x001f & (r1>>3);
				r2=0x001f & (r2>>3);
				r3=0x001f & (r3>>3);
				r1=(r1+r2+r3)/3;

				b1=data_box.Get(0,0);
				b2=data_box.Get(1,0);
				b3=data_box.Get(0,1);
				b1=0x001f & (b1>>19);
				b2=0x001f & (b2>>19);
				b3=0x001f & (b3>>19);
				b1=(b1+b2+b3)/3;
				
				
				g1=data_box.Get(0,0);
				g2=data_box.Get(1,0);
				g3=data_box.Get(0,1);
				g1=0x001f & (g1>>11);
				g2=0x001f & (g2>>11);
				g3=0x001f & (g3>>11);
				g1=(g1+g2+g3)/3;
			// compute new pixel color
				Surface[0 * Pitch+0]= ((0xff000000)|((b1 & 0x001f)<<19)
				                  |((g1 & 0x001f)<<11)
				                  |((r1 & 0x001f)<<3));

				// upper right corner 
				r1=data_box.Get((width - 1),0);
				r2=data_box.Get((width - 2),0);
				r3=data_box.Get((width - 1),1);
				r1=0x001f & (r1>>3);
				r2=0x001f & (r2>>3);
				r3=0x001f & (r3>>3);
				r1=(r1+r2+r3)/3;
				

				b1=data_box.Get((width - 1),0);
				b2=data_box.Get((width - 2),0);
				b3=data_box.Get((width - 1),1);
				b1=0x001f & (b1>>19);
				b2=0x001f & (b2>>19);
				b3=0x001f & (b3>>19);
				b1=(b1+b2+b3)/3;
				
				g1=data_box.Get((width - 1),0);
				g2=data_box.Get((width - 2),0);
				g3=data_box.Get((width - 1),1);
				g1=0x001f & (g1>>11);
				g2=0x001f & (g2>>11);
				g3=0x001f & (g3>>11);
				g1=(g1+g2+g3)/3;

				// compute new pixel color
				Surface[(width - 1) + 0 * Pitch]= ((0xff000000)|((b1 & 0x001f)<<19)
	                  |((g1 & 0x001f)<<11)
	                  |((r1 & 0x001f)<<3));
 
				
				// lower left corner
				r1=data_box.Get(0,(height - 1));
				r2=data_box.Get(1,(height - 1));
				r3=data_box.Get(0,(height - 2));
				r1=0x001f & (r1>>3);
				r2=0x001f & (r2>>3);
				r3=0x001f & (r3>>3);
				r1=(r1+r2+r3)/3;
				
				b1=data_box.Get(0,(height - 1));
				b2=data_box.Get(1,(height - 1));
				b3=data_box.Get(0,(height - 2));
				b1=0x001f & (b1>>19);
				b2=0x001f & (b2>>19);
				b3=0x001f & (b3>>19);
				b1=(b1+b2+b3)/3;
				
				g1=data_box.Get(0,(height - 1));
				g2=data_box.Get(1,(height - 1));
				g3=data_box.Get(0,(height - 2));
				g1=0x001f & (g1>>11);
				g2=0x001f & (g2>>11);
				g3=0x001f & (g3>>11);
				g1=(g1+g2+g3)/3;

				// compute new pixel color
				Surface[0 + (height - 1) * Pitch]= ((0xff000000)|((b1 & 0x001f)<<19)
	                  |((g1 & 0x001f)<<11)
	                  |((r1 & 0x001f)<<3));

				// lower right corner
				r1=data_box.Get((width -1 ),(height - 1));
				r2=data_box.Get((width - 2),(height - 1));
				r3=data_box.Get((width - 1),(height - 2));
				r1=0x001f & (r1>>3);
				r2=0x001f & (r2>>3);
				r3=0x001f & (r3>>3);
				r1=(r1+r2+r3)/3;
				
				b1=data_box.Get((width - 1),(height - 1));
				b2=data_box.Get((width - 2),(height - 1));
				b3=data_box.Get((width - 1),(height - 2));
				b1=0x001f & (b1>>19);
				b2=0x001f & (b2>>19);
				b3=0x001f & (b3>>19);
				b1=(b1+b2+b3)/3;
				
				g1=data_box.Get((width - 1),(height - 1));
				g2=data_box.Get((width - 2),(height - 1));
				g3=data_box.Get((width - 1),(height - 2));
				g1=0x001f & (g1>>11);
				g2=0x001f & (g2>>11);
				g3=0x001f & (g3>>11);
				g1=(g1+g2+g3)/3;

				// compute new pixel color
				Surface[(width - 1) + (height - 1) * Pitch]= ((0xff000000)|((b1 & 0x001f)<<19)
		                  |((g1 & 0x001f)<<11)
		                  |((r1 & 0x001f)<<3));

		return(true);
	}
    
  /**
   * Covers the whole surface regardless of the clip, clamping each channel at 0.
   */
  public boolean COLOR_Darken(int color)
  {
       
		int red, blue, green;

		// this function darkens the image by amount
	        for (int b = 0; b < width; b++)
			{
				for (int a = 0; a < height; a++) 
				{
                              int temp1=Surface[b + a * Pitch];
                            
                            	      red = (temp1>>3 & 0x001f) - color;
                              	green = (temp1>>11 & 0x001f) - color;
                              	blue = (temp1>>19 & 0x001f) - color;
                                    
                              	if(red<0) red=0;
                              	if(green<0) green=0;
                              	if(blue<0) blue=0;
                              	Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
       			                  |((green & 0x001f)<<11)
       			                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x

	     return(true);
                    
	} 
  
  /**
   * Covers the whole surface regardless of the clip, clamping each channel at 31.
   */
  public boolean COLOR_Lighten(int color)
  {
		int red, blue, green;
		

		// this function brightens the image by amount
          for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
                           int temp1=Surface[b + a * Pitch];
                         
                         	red = (temp1>>3 & 0x001f) + color;
                         	green = (temp1>>11 & 0x001f) + color;
                         	blue = (temp1>>19 & 0x001f) + color;
                                 
                         	if(red>31) red=31;
                         	if(green>31) green=31;
                         	if(blue>31) blue=31;
                         	Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
			                  |((green & 0x001f)<<11)
			                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x

	     return(true);
                    
	} 

  /**
   * Same weighting as the inner pixels of PIC_Blur_Normal, applied to every pixel. Neighbours
   * outside the image read as channel 0, which pulls the edges darker. Example: self 20 with one
   * outside neighbour gives (20 + 60/4)/2 = 17.
   */
  public boolean PIC_Blur_Bit()
  {
  
		int r1, g1, b1;// generic color storage
		int r2, g2, b2; // blurred pixel color
		int r3, r4, r5, b3, b4, b5, g3, g4, g5;

		data_box.Create(width,height);

	   data_box.Copy_From(Surface,Pitch);
	   // pixels outside the image count as black
	   data_box.Set_Return(0xff000000);

	   for (int y=0; y < height; y++)
	   {
		  for (int x=0; x < width; x++)
		  {
			 // uses the U, L, R, and D neighbors and averages them

			 r1=data_box.Get(x-1,y);
			r2=data_box.Get(x+1,y);
			r3=data_box.Get(x,y-1);
			r4=data_box.Get(x,y+1);
			r1=0x001f & (r1>>19);
			r2=0x001f & (r2>>19);
			r3=0x001f & (r3>>19);
			r4=0x001f & (r4>>19);
			r1=(r1+r2+r3+r4)>>2;
			r2=data_box.Get(x,y);
			r5=0x001f & (r2>>19);
			r2=(r5+r1)>>1;
			
			b1=data_box.Get(x-1,y);
			b2=data_box.Get(x+1,y);
			b3=data_box.Get(x,y-1);
			b4=data_box.Get(x,y+1);
			b1=0x001f & (b1>>11);
			b2=0x001f & (b2>>11);
			b3=0x001f & (b3>>11);
			b4=0x001f & (b4>>11);
			b1=(b1+b2+b3+b4)>>2;
			b2=data_box.Get(x,y);
			b5=0x001f & (b2>>11);
			b2=(b5+b1)>>1;
			
			
			g1=data_box.Get(x-1,y);
			g2=data_box.Get(x+1,y);
			g3=data_box.Get(x,y-1);
			g4=data_box.Get(x,y+1);
			g1=0x001f & (g1>>3);
			g2=0x001f & (g2>>3);
			g3=0x001f & (g3>>3);
			g4=0x001f & (g4>>3);
			g1=(g1+g2+g3+g4)>>2;
			g2=data_box.Get(x,y);
			g5=0x001f & (g2>>3);
			g2=(g5+g1)>>1;
			
			// compute new pixel color
			Surface[x + y * Pitch]= ((0xff000000)|((r2 & 0x001f)<<19)
	                  |((b2 & 0x001f)<<11)
	                  |((g2 & 0x001f)<<3));
		  } // end for x

	   } // end for y

       return(true);
   }
  
  /**
   * Replaces every 2x2 block with its mean but keeps the size. With odd sizes the last column or
   * row is not written by this loop.
   */
  public boolean Mip_Image()
  {
		data_box.Create(width, height);
		for (int x = 0; x < (width-1); x+=2)
		{
			for (int y = 0; y < (height-1); y+=2)
			{
			int temp1 = Surface[x + (y * Pitch)];
			int temp2 = Surface[x + 1 + (y * Pitch)];
			int temp3 = Surface[x + ((y+1) * Pitch)];
			int temp4 = Surface[x + 1 + ((y+1) * Pitch)];
			int red  = ((temp1>>3  & 0x001f)+ (temp2>>3  & 0x001f)+ (temp3>>3  & 0x001f)+ (temp4>>3  & 0x001f));
			int green= ((temp1>>11 & 0x001f)+ (temp2>>11 & 0x001f)+ (temp3>>11 & 0x001f)+ (temp4>>11 & 0x001f));
			int blue = ((temp1>>19 & 0x001f)+ (temp2>>19 & 0x001f)+ (temp3>>19 & 0x001f)+ (temp4>>19 & 0x001f));
			red = red>>2;
			blue = blue>>2;
			green= green>>2;
				temp1 = ((0xff000000)|((blue & 0x001f)<<19)
		                  |((green & 0x001f)<<11)
		                  |((red & 0x001f)<<3));
				data_box.Set(x,y,temp1);
				data_box.Set((x+1),y,temp1);
				data_box.Set(x,(y+1),temp1);
				data_box.Set((x+1),(y+1),temp1);
			} // end for y
		 } // end for x
		 data_box.Copy_To(Surface,Pitch);
		 return(true);
		 
	}
  
  /**
   * Halves the sprite like SIZE_Half, but every pixel counts, empty ones included.
   */
  public boolean Mip_Map(Sprite_Maker factory) 
	{
	  if ((width<2) || (height<2)) return (false);
	  // round the size down to even values
	  width &=~1;
	  height &=~1;
	  data_box.Create(width>>1, height>>1);
	  int a,b;
	  int r1,b1,g1;
	  int r_final,g_final,b_final;
	  for (a=0; a<height; a+=2)
	  {
		for (b=0; b<width; b+=2)
		{
		int x1=Get_Pixel(b,a);
		int x2=Get_Pixel(b+1,a);
		int x3=Get_Pixel(b,a+1);
		int x4=Get_Pixel(b+1,a+1);
		r1  = ((x1>>3  & 0x001f)+ (x2>>3  & 0x001f)+ (x3>>3  & 0x001f)+ (x4>>3  & 0x001f));
		g1= ((x1>>11 & 0x001f)+ (x2>>11 & 0x001f)+ (x3>>11 & 0x001f)+ (x4>>11 & 0x001f));
		b1 = ((x1>>19 & 0x001f)+ (x2>>19 & 0x001f)+ (x3>>19 & 0x001f)+ (x4>>19 & 0x001f));
		r_final = r1>>2;
		b_final = b1>>2;
		g_final= g1>>2;		
		data_box.Set_Fast((b>>1),(a>>1), (((0xff000000)|((b_final & 0x001f)<<19)
		        |((g_final & 0x001f)<<11)
		        |((r_final & 0x001f)<<3))));
     }  // end for b
  } // end for a
  factory.Create(sprite_lock, data_box.width,data_box.height,sprite_lock.Video_Memory);
  Surface = sprite_lock.data;
  Pitch = sprite_lock.Width;
  clip_x_min=0;
  clip_y_min=0;
  clip_x_max=data_box.width;
  clip_y_max=data_box.height;
  width = data_box.width;
  height = data_box.height;
  data_box.Copy_To(Surface,Pitch);
          
  return(true);
    
    }
  
  public boolean Mip_Image_AND() 
	{
		 data_box.Create(width, height);
		for (int x = 0; x < (width-1); x+=2)
		{
			for (int y = 0; y < (height-1); y+=2)
			{
			int x1=Surface[x + (y * Pitch)];
			int x2=Surface[x + 1 + (y * Pitch)];
			int x3=Surface[x + ((y+1) * Pitch)];
			int x4=Surface[x + 1 + ((y+1) * Pitch)];
			// A bit survives only when all four pixels hold it, so any empty pixel empties the
			// block. RED with BLUE gives opaque black.
			int x5=x1 & x2 & x3 & x4;
			data_box.Set(x,y,x5);
			data_box.Set((x+1),y,x5);
			data_box.Set(x,(y+1),x5);
			data_box.Set((x+1),(y+1),x5);
			} // end for y
		 } // end for x
		 data_box.Copy_To(Surface,Pitch);
		 return(true);
		 
	}

  
	 
  /**
   * Halving version of Mip_Image_AND, with sizes rounded down to even as in SIZE_Half.
   */
  public boolean Mip_Map_AND(Sprite_Maker factory) 
	{
	  if ((width<2) || (height<2)) return (false);
	  // round the size down to even values
	  width &=~1;
	  height &=~1;
	  data_box.Create(width>>1, height>>1);
  int a,b;
	  for (a=0; a<height; a+=2)
	  {
		for (b=0; b<width; b+=2)
		{
		int temp1 = Get_Pixel(b,a);
		int temp2 = Get_Pixel(b+1,a);
		int temp3 = Get_Pixel(b,a+1);
		int temp4 = Get_Pixel(b+1,a+1);
		int temp5 = temp1 & temp2 & temp3 & temp4;
		data_box.Set_Fast((b>>1),(a>>1), temp5);
     }  // end for b
  } // end for a
  factory.Create(sprite_lock, data_box.width,data_box.height,sprite_lock.Video_Memory); 
  Surface = sprite_lock.data;
  Pitch = sprite_lock.Width;
  clip_x_min=0;
  clip_y_min=0;
  clip_x_max=data_box.width;
  clip_y_max=data_box.height;
  width = data_box.width;
  height = data_box.height;
  data_box.Copy_To(Surface,Pitch);
          
  return(true);
    
    }
  
  /**
   * size must be at least 1; with 0 the loops never advance. Example: width 10 with size 4 gives
   * blocks 4, 4 and 2 wide.
   */
  public boolean PIC_Blocky( int size)
	{
		int red1=0,blue1=0,green1=0,count=0;
		int x_size,y_size;

		//this functions uses a mean filter to average the pixel colors, this
		//makes the pic look all blocky

		// loop over the pic in blocks averaging the colors to a single value
		for (int y=0; y < height; y+=size)
		{
			for (int x=0; x < width; x+=size)
			{
		
				// initialize locals
				red1 = 0;
				blue1 = 0;
				green1 =0;
				count = 0;
				x_size = size;
				y_size = size;

				// compute actual block size, x may go out of range so
				// clip block
				if ((x + size)>width)
				{
					x_size = width-x;
				}
		
				// compute actual block size, y may go out of range so
				// clip block
				if ((y + size)>height)
				{
					y_size = height-y;
				}

				// loop and sum the red, green and blue values of this block
				for (int y1=0; y1 < y_size; y1++)
				{
					for (int x1=0; x1 < x_size; x1++)
					{
		        
                              int temp1 = Surface[x + x1 + ((y + y1) * Pitch)];
		    
				red1+= temp1>>3 & 0x001f;
                        blue1+= temp1>>19 & 0x001f;
				green1+= temp1>>11 & 0x001f;
				count++;
					}
				}
		
				if (count!=0)
				{
				// average colors
				red1 = red1 / count;
                        blue1 = blue1 / count;
				green1 = green1 / count;

				// loop back over block and set colors
				for (int y1=0; y1 < y_size; y1++)
				{
					for (int x1=0; x1 < x_size; x1++)
					{
		        	Surface[x + x1 + ((y + y1) * Pitch)] =((0xff000000)|((blue1 & 0x001f)<<19)
		                  |((green1 & 0x001f)<<11)
		                  |((red1 & 0x001f)<<3));
					}
				}
				} // end if value
			}
		}
	
	
		return (true);
	} 


  /**
   * Averages runs of size pixels down each column. The last run is shorter, so height 10 with size
   * 4 gives runs 0-3, 4-7 and 8-9. A size of 1 or less leaves every pixel in its own run.
   */
  public boolean PIC_Stripe_Vert( int size)
	{
		int r1, g1, b1; 
		//this functions uses a mean filter to average the pixel colors, this
		//makes the pic look like is in vertical stripes
		int count=0, j=0;
		

		// loop over the pic in blocks averaging the colors to a single value
		for (int x=0; x < width; x++)
		{
			r1= 0;
			g1=0;
			b1=0;
			count=0;
			j=0;
			int y = 0;
			while (y < height)
			{
				int temp1 = Surface[x+(y * Pitch)];
				r1= r1 + (temp1>>3 & 0x001f);
				g1= g1 + (temp1>>11 & 0x001f);
				b1= b1 + (temp1>>19 & 0x001f);
				count++;
				  if ((count>=size) || (y==(height-1)))
				  {
					r1=r1/count;
					g1=g1/count;
					b1=b1/count;
					// Writes back the run that ends at y, which is count pixels long.
					for (j=y-count+1; j<=y; j++)
					Surface[x + (j * Pitch)]=((0xff000000)|((b1 & 0x001f)<<19)
		                  |((g1 & 0x001f)<<11)
		                  |((r1 & 0x001f)<<3));
					r1= 0;
					g1=0;
					b1=0;
					count=0;
				 } // end if
			  y++;
			} // end while y
		} // end for x
	  
		return(true);
		
	}

  /**
   * Row version of PIC_Stripe_Vert, with runs along x.
   */
  public boolean PIC_Stripe_Horz(int size)
	{
	int r1, g1, b1; 
	//this functions uses a mean filter to average the pixel colors, this
	//makes the pic look like is in horizontal stripes
	int count=0, j=0;

	// loop over the pic in blocks averaging the colors to a single value
		for (int y=0; y < height; y++)
		{
			r1= 0;
			g1=0;
			b1=0;
			count=0;
			j=0;
			int x = 0;
			while (x < width)
			{
				int temp1 = Surface[x+(y * Pitch)];
				r1= r1 + (temp1>>3 & 0x001f);
				g1= g1 + (temp1>>11 & 0x001f);
				b1= b1 + (temp1>>19 & 0x001f);
				count++;
				  if ((count>=size) || (x==(width-1)))
				  {
					r1=r1/count;
					g1=g1/count;
					b1=b1/count;
					for (j=x-count+1; j<=x; j++)
					Surface[j + (y * Pitch)]=((0xff000000)|((b1 & 0x001f)<<19)
			                  |((g1 & 0x001f)<<11)
			                  |((r1 & 0x001f)<<3));
					r1= 0;
					g1=0;
					b1=0;
					count=0;
				 } // end if
			  x++;
			} // end while x
		} // end for y
  
		return(true);
	
}

  /**
   * When all channels of the next pixel lie within tolerance of this one, the next pixel is
   * overwritten with this one. A tolerance of 0 needs equal fields.
   */
  public boolean PIC_Streak_Vert( int tolerance)
	{
		// this function performs a vertical streaking operation on the image
		int r1,g1,b1,r2,g2,b2;
		boolean diffr=false, diffg=false,diffb=false;

		// no allocation necessary

		// input parm 1: number from 0-n which indicates how lax the compare is

		// parm 1 is used to enhance banding at large values

		// loop over the image and perform a vertical streak
		for (int x=0; x<width; x++)
		{
			for (int y=0; y < (height-1); y++)
			{
		   // extract color components
			int temp1 = Surface[x+(y * Pitch)];
		   // Pixel y may already have been copied down on the previous step. A run therefore stays
		   // the colour of its first pixel while each later pixel is within tolerance of that
		   // colour.
		   r1= (temp1 >>3 & 0x001f);
		   g1= (temp1 >>11 & 0x001f);
		   b1= (temp1 >>19 & 0x001f);

			int temp2 = Surface[x+((y+1) * Pitch)];
		   r2=  (temp2>>3 & 0x001f);
		   g2=  (temp2>>11 & 0x001f);
		   b2=  (temp2>>19 & 0x001f);

		   if ((r2< (r1-tolerance)) || (r2 > (r1+tolerance)))
		     diffr=true;

		   if ((g2 < (g1-tolerance)) || (g2 > (g1+tolerance)))
		     diffg=true;

		   if ((b2 < (b1-tolerance)) || (b2 > (b1+tolerance)))
		     diffb=true;

		   // test for streak
		   if (diffr==false && diffg==false && diffb==false)
		      Surface[x+((y+1) * Pitch)]=temp1;
	  
		   // now reset all
		   diffr=false;
		   diffg=false;
		   diffb=false;
		  } // end for y
		} // end for x

		 return(true);
	}
  
  /**
   * Row version of PIC_Streak_Vert, carrying colour to the right.
   */
  public boolean PIC_Streak_Horz(int tolerance)
		{
			// this function performs a horizontal streaking operation on the image
			int r1, g1, b1, r2, g2, b2; 
			boolean diffr=false, diffg=false,diffb=false;

			// no allocation necessary

			// input parm 1: number from 0-n which indicates how lax the compare is

			// parm 1 is used to enhance banding at large values

			// loop over the image and perform a horizontal streak
			for (int y=0; y<height; y++)
			{
				for (int x=0; x < (width-1); x++)
					{
				   // extract color components
					int temp1 = Surface[x+(y * Pitch)];
				   r1= (temp1 >>3 & 0x001f);
				   g1= (temp1 >>11 & 0x001f);
				   b1= (temp1 >>19 & 0x001f);

					int temp2 = Surface[(x+1)+(y * Pitch)];
				   r2=  (temp2>>3 & 0x001f);
				   g2=  (temp2>>11 & 0x001f);
				   b2=  (temp2>>19 & 0x001f);

			   if ((r2 < (r1-tolerance)) || (r2 > (r1+tolerance)))
			     diffr=true;

			   if ((g2 < (g1-tolerance)) || (g2 > (g1+tolerance)))
			     diffg=true;

			   if ((b2 < (b1-tolerance)) || (b2 > (b1+tolerance)))
			     diffb=true;

				   // test for streak
				   if (diffr==false && diffg==false && diffb==false)
				      Surface[(x+1)+(y * Pitch)]=temp1;
		  
				   // now reset all
				   diffr=false;
				   diffg=false;
				   diffb=false;
				  } // end for x
				} // end for y
		
			return(true);
			}

  public boolean COLOR_Lighten_Bit()
  {
	 int temp;
                	        
	 	  for (int x = 0; x < width; x++)
				{
					for (int y = 0; y < height; y++) 
					{
                        temp  = Surface[x + y * Pitch];
                        // Each field v becomes ((v<<1)|1) & 31, keeping the top bit if it was set.
                        // So 0 becomes 1, 10 becomes 21, 20 becomes 25 and 31 stays 31.
                        temp = (temp<<1) & ~0x00070707;
                        temp = temp | 0xff080808 | (0x00808080 & Surface[x + y * Pitch]);
                        Surface[x + y * Pitch] = temp;
					} // end for y
				} // end for x

	    return(true);
                
	}
  
  public boolean COLOR_Darken_Bit()
  {
  	 int temp;
  	        
  	 	  for (int x = 0; x < width; x++)
  				{
  					for (int y = 0; y < height; y++) 
  					{
                          temp  = Surface[x + y * Pitch];
                          // Masking first stops bits from crossing into the next byte. Each field
                          // is halved, so 31 becomes 15.
                          temp = (temp & 0x00f0f0f0)>>1 | 0xff000000;
                          Surface[x + y * Pitch] = temp;
  					} // end for y
  				} // end for x

  	    return(true);
                  
  	}

  /**
   * Rounds each channel of non-empty pixels down to a multiple of scale; with 4, 13 becomes 12. A
   * scale of 0 throws on integer division by zero.
   */
  public boolean PIC_Sharpen(int scale)
	{
		// scale = (2..n) controls the enhancement

		int r1, g1, b1; // intermediate color storage
		int r2;         // final color storage
	
		for (int y = 0; y < height; y++) 
		{
		for (int x = 0; x < width; x++)
		{

 		       r2  = Surface[x + y * Pitch];
 		       if(r2 != 0)
 		       {
 		    	  r1= (r2>>3 & 0x001f);
     	          g1= (r2>>19 & 0x001f);
     	          b1= (r2>>11 & 0x001f);
     	          r1=r1/scale;
     	          b1=b1/scale;
     	          g1=g1/scale;
     	         r2 = ((0xff000000)|((g1 * scale & 0x001f)<<19)
			                  |((b1 * scale & 0x001f)<<11)
			                  |((r1 * scale & 0x001f)<<3));
                           Surface[x + y * Pitch]=r2;
  		       }
  		    } // end for x
		 } // end for y

		return(true);
	}

  public boolean PIC_Sharpen_BIT( int scale)
	{
		// scale = (2..n) controls the enhancement

		int r1; // intermediate color storage

		// loop over pic and zero the low bits
		for (int y = 0; y < height; y++) 
		{
			for (int x = 0; x < width; x++)
			{
			 r1 = 0x001f;
			 // Keeps the top 5 - scale bits of each field. A scale of 3 leaves 0, 8, 16 or 24, and
			 // 5 or more clears all channels while alpha is kept.
			 r1 = (r1 << scale) & 0x001f;

			 Surface[x + (y * Pitch)] &=((0xff000000)|((r1 & 0x001f)<<19)
			                  |((r1 & 0x001f)<<11)
			                  |((r1 & 0x001f)<<3));
				} // end for x
			} // end for y
			return(true);
		}

  /**
   * Grey, then banded by PIC_Sharpen(size), so a size of 0 throws. Non-empty pixels become WHITE,
   * or BLACK where they differ from the right or lower neighbour. Empty pixels stay empty.
   */
  public boolean PIC_Pencilize(int size)
  {
	  int  pix, pix2;
	  COLOR_Gray_Scale();
	  // sharpen it
	  PIC_Sharpen(size);
	
	  for (int y = 0; y < height; y++)  
	   for (int x=0; x<width; x++)
	     {
	       // get the correct pixel
	       pix = Get_Pixel(x,y);

	       if (pix!=0)
	       {
	         // The right and lower neighbours are not yet overwritten in this row-by-row scan. The
	         // last column and row compare against BLACK and so turn black, unless the pixel is
	         // itself opaque black.
	         Surface[x+(y * Pitch)] = WHITE;
	 
	 
	         // test the right and lower neighbors for similarity
	         pix2= Get_Pixel_Clip(x+1, y);
	         if (pix!= pix2)
	           Surface[x+(y * Pitch)] = BLACK;
	             
	         pix2 = Get_Pixel_Clip(x, y+1);
	         if (pix!= pix2)
	           Surface[x+(y * Pitch)] = BLACK;             
	       } // end if

	   } // end for

	  return(true);
  } 
  
 
  
  
 
  /**
   * Only a strictly lowest channel is lowered; with red 5, green 5 and blue 10 nothing changes.
   */
  public boolean COLOR_Increase_Darkness(int color)
  {
	      
		int red, blue, green;

		// this function lowers the weakest color channel of each pixel
	    for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
							red = Surface[b + a * Pitch]>>3 & 0x001f;
			             	green = Surface[b + a * Pitch]>>11 & 0x001f;
			             	blue = Surface[b + a * Pitch]>>19 & 0x001f;

							if ((red<green) && (red<blue)) 
							{
								red -= color;
							} 
							if ((green<red) && (green<blue)) 
							{
								green -= color;
							} 
							if ((blue<green) && (blue<red)) 
							{
								blue -= color;
							} 

							if(red<0) red=0;
							if(green<0) green=0;
							if(blue<0) blue=0;
							            		
							Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
					                  |((green & 0x001f)<<11)
					                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x
	      return(true);
	}
  
  /**
   * Only a strictly highest channel is raised; ties change nothing.
   */
  public boolean COLOR_Increase_Lightness(int color)
  {
		int red, blue, green;

		// this function raises the strongest color channel of each pixel
	    for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
						red = Surface[b + a * Pitch]>>3 & 0x001f;
			        	green = Surface[b + a * Pitch]>>11 & 0x001f;
			        	blue = Surface[b + a * Pitch]>>19 & 0x001f;

						if ((red>green) && (red>blue)) 
						{
							red += color;
						} 
						if ((green>red) && (green>blue)) 
						{
							green += color;
						} 
						if ((blue>green) && (blue>red)) 
						{
							blue += color;
						} 

						if(red>31) red=31;
						if(green>31) green=31;
						if(blue>31) blue=31;
						     		
						Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
		                  |((green & 0x001f)<<11)
		                  |((red & 0x001f)<<3));
				} // end for y
			} // end for x

	      return(true);
	}
  
  public boolean COLOR_Intensify(int color)
  {
		int red, blue, green;

		// this function lowers the weakest and raises the strongest color channel of each pixel
	    for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
				red = Surface[b + a * Pitch]>>3 & 0x001f;
	        	green = Surface[b + a * Pitch]>>11 & 0x001f;
	        	blue = Surface[b + a * Pitch]>>19 & 0x001f;

					if ((red<green) && (red<blue)) 
					{
						red -= color;
					} 
					if ((green<red) && (green<blue)) 
					{
						green -= color;
					} 
					if ((blue<green) && (blue<red)) 
					{
						blue -= color;
					} 

					// These tests see the lowered values, but lowering the minimum cannot create a
					// new maximum.
					if ((red>green) && (red>blue)) 
					{
						red += color;
					} 
					if ((green>red) && (green>blue)) 
					{
						green += color;
					} 
					if ((blue>green) && (blue>red)) 
					{
						blue += color;
					} 
					if(red<0)red=0;
					if(green<0)green=0;
					if(blue<0)blue=0;	
					if(red>31)red=31;
					if(green>31)green=31;
					if(blue>31)blue=31;

					Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
		                  |((green & 0x001f)<<11)
		                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x

	     return(true);
	}

  public boolean COLOR_Decrease_Primary(int flags, int color)
  {
	   
		int red, blue, green;

		// this function lowers the color channels picked by flags
	    for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
				red = Surface[b + a * Pitch]>>3 & 0x001f;
	        	green = Surface[b + a * Pitch]>>11 & 0x001f;
	        	blue = Surface[b + a * Pitch]>>19 & 0x001f;

						// A channel is picked when flags holds its full RED, GREEN or BLUE mask
						// including alpha. RED | BLUE lowers red and blue.
						if((flags &  ~0x00ffff07) == RED )
							{
								red -= color;
								if(red<0) red=0;
							} 
						if((flags & ~0x00ff07ff)==GREEN)
							{
								green-=color;
								if(green<0) green=0;
							}
						if((flags & ~0x0007ffff)==BLUE)			
							{
								blue-=color;
								if(blue<0) blue=0;
							} 
					
					Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
		                  |((green & 0x001f)<<11)
		                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x

	    return(true);
                
	} 
  
  /**
   * Same flag tests as COLOR_Decrease_Primary, clamping at 31.
   */
  public boolean COLOR_Increase_Primary(int flags, int color)
  {
	   
		int red, blue, green;

		// this function raises the color channels picked by flags
	    for (int b = 0; b < width; b++)
		{
			for (int a = 0; a < height; a++) 
			{
				red = Surface[b + a * Pitch]>>3 & 0x001f;
	        	green = Surface[b + a * Pitch]>>11 & 0x001f;
	        	blue = Surface[b + a * Pitch]>>19 & 0x001f;

						if((flags &  ~0x00ffff07) == RED )
							{
								red += color;
								if(red>31) red=31;
							} 
						if((flags & ~0x00ff07ff)==GREEN)
							{
								green+=color;
								if(green>31) green=31;
							}
						if((flags & ~0x0007ffff)==BLUE)			
							{
								blue+=color;
								if(blue>31) blue=31;
							} 
					
					Surface[b + a * Pitch] = ((0xff000000)|((blue & 0x001f)<<19)
		                  |((green & 0x001f)<<11)
		                  |((red & 0x001f)<<3));
					} // end for y
			} // end for x

	      return(true);
	} 
	
  /**
   * Keeps the original colours but sharpens where grey bands meet. The image is first turned into
   * four grey levels, and a band edge is a change against the right or lower pixel.
   */
  public boolean PIC_Outline_Sharpen( int scale, int color)
	{
		// scale = (2..n) controls the enhancement

		int r1, g1, b1; // intermediate color storage
	
		data_box.Create(width,height);
		data_box.Copy_From(Surface,Pitch);
		// The snapshot must come before these two calls, because it supplies the original colours
		// restored below.
		COLOR_Gray_Scale();
		PIC_Sharpen_BIT(3);
		for (int y = 0; y < height; y++) 
		{
		for (int x = 0; x < width; x++)
		{

 		       int temp  = Get_Pixel(x, y);
 		       if(temp != 0)
 		       {
 		    	  int temp1  = data_box.Get(x, y);
 		    	   int test=0;
 		    	   int pix2= Get_Pixel_Clip(x+1, y);
     	           if (temp!= pix2) test=1;
     	             
     	           pix2 = Get_Pixel_Clip(x, y+1);
     	           if (temp!= pix2) test=1;
     	             
     	           if(test!=0)
     	           {
     	        	   
     	        	  r1= (temp1>>3 & 0x001f);
         	          g1= (temp1>>19 & 0x001f);
         	          b1= (temp1>>11 & 0x001f);
         	          r1=r1/scale;
         	          b1=b1/scale;
         	          g1=g1/scale;
         	         temp1 = ((0xff000000)|((g1 * scale & 0x001f)<<19)
			                  |((b1 * scale & 0x001f)<<11)
			                  |((r1 * scale & 0x001f)<<3));
     	          }
  		             // Away from band edges the original colour comes back unchanged. Empty pixels
  		             // stay empty.
  		             Surface[x + y * Pitch] = temp1;
  		     }
  		  } // end for x
		 } // end for y
	

		return(true);
	}

  
	/**
	 * Like PIC_Outline_Sharpen, but band edges get scale added to each channel, clamped at 31.
	 */
	public boolean PIC_Outline_Lighten( int scale, int color)
    {
			int r1, g1, b1; // intermediate color storage
		
			data_box.Create(width,height);
			data_box.Copy_From(Surface,Pitch);
			COLOR_Gray_Scale();
			PIC_Sharpen_BIT(3);
			for (int y = 0; y < height; y++) 
			{
			for (int x = 0; x < width; x++)
			{
  
	 		       int temp  = Get_Pixel(x, y);
	 		       if(temp != 0)
	 		       {
	 		    	  int temp1  = data_box.Get(x, y);
	 		    	   int test=0;
	 		    	   int pix2= Get_Pixel_Clip(x+1, y);
	     	           if (temp!= pix2) test=1;
	     	             
	     	           pix2 = Get_Pixel_Clip(x, y+1);
	     	           if (temp!= pix2) test=1;
	     	             
	     	           if(test!=0)
	     	           {
	     	        	   
	     	        	  r1= (temp1>>3 & 0x001f);
	         	          g1= (temp1>>19 & 0x001f);
	         	          b1= (temp1>>11 & 0x001f);
	         	          r1=r1+scale;
	         	          b1=b1+scale;
	         	          g1=g1+scale;
	         	          if(r1>31) r1=31;
	         	          if(b1>31) b1=31;
	         	          if(g1>31) g1=31;
	         	         temp1 = ((0xff000000)|((g1 & 0x001f)<<19)
				                  |((b1 & 0x001f)<<11)
			 		                  |((r1 & 0x001f)<<3));
	     	          }
	  		             Surface[x + y * Pitch] = temp1;
	  		     }
	  		  } // end for x
			 } // end for y
  
		  return(true);
      
    }
  
  /**
   * Like PIC_Outline_Sharpen, but band edges get scale taken from each channel, clamped at 0.
   */
  public boolean PIC_Outline_Darken( int scale, int color)
	 {
				int r1, g1, b1; // intermediate color storage
			
				data_box.Create(width,height);
				data_box.Copy_From(Surface,Pitch);
				COLOR_Gray_Scale();
				PIC_Sharpen_BIT(3);
				for (int y = 0; y < height; y++) 
				{
				for (int x = 0; x < width; x++)
				{
	  
		 			int temp  = Get_Pixel(x, y);
		 			if(temp != 0)
		 		       {
		 		    	  int temp1  = data_box.Get(x, y);
		 		    	   int test=0;
		 		    	   int pix2= Get_Pixel_Clip(x+1, y);
		     	           if (temp!= pix2) test=1;
		     	             
		     	           pix2 = Get_Pixel_Clip(x, y+1);
		     	           if (temp!= pix2) test=1;
		     	             
		     	           if(test!=0)
		     	           {
		     	        	   
		     	        	  r1= (temp1>>3 & 0x001f);
		         	          g1= (temp1>>19 & 0x001f);
		         	          b1= (temp1>>11 & 0x001f);
		         	          r1=r1-scale;
		         	          b1=b1-scale;
		         	          g1=g1-scale;
		         	          if(r1<0) r1=0;
		         	          if(b1<0) b1=0;
		         	          if(g1<0) g1=0;
		         	         temp1 = ((0xff000000)|((g1 & 0x001f)<<19)
					                  |((b1 & 0x001f)<<11)
				 		                  |((r1 & 0x001f)<<3));
		     	          }
		  		             Surface[x + y * Pitch] = temp1;
		  		     }
	  		  } // end for x
			 } // end for y
	  			return(true);
      } 
  
  /**
   * Like PIC_Outline_Sharpen, but band edges get COLOR_Intensify's change by scale.
   */
  public boolean PIC_Outline_Intensify( int scale, int color)
		{
			// scale controls the enhancement
	    
		int red, green, blue; // intermediate color storage
	
		data_box.Create(width,height);
		data_box.Copy_From(Surface,Pitch);
		COLOR_Gray_Scale();
		PIC_Sharpen_BIT(3);
		for (int y = 0; y < height; y++) 
		{
		for (int x = 0; x < width; x++)
		{

 		       int temp  = Get_Pixel(x, y);
 		       if(temp != 0)
 		       {
 		    	  int temp1  = data_box.Get(x, y);
 		    	   int test=0;
 		    	   int pix2= Get_Pixel_Clip(x+1, y);
     	           if (temp!= pix2) test=1;
     	             
     	           pix2 = Get_Pixel_Clip(x, y+1);
     	           if (temp!= pix2) test=1;
     	             
     	           if(test!=0)
     	           {

   				red = temp1>>3 & 0x001f;
   	        	green = temp1>>11 & 0x001f;
   	        	blue = temp1>>19 & 0x001f;
    
   					if ((red<green) && (red<blue)) 
   					{
   						red -= scale;
   					} 
   					if ((green<red) && (green<blue)) 
   					{
   						green -= scale;
   					} 
   					if ((blue<green) && (blue<red)) 
   					{
   						blue -= scale;
   					} 

   					if ((red>green) && (red>blue)) 
   					{
   						red += scale;
   					} 
   					if ((green>red) && (green>blue)) 
   					{
   						green += scale;
   					} 
   					if ((blue>green) && (blue>red)) 
   					{
   						blue += scale;
   					} 
   					if(red<0)red=0;
   					if(green<0)green=0;
   					if(blue<0)blue=0;	
   					if(red>31)red=31;
   					if(green>31)green=31;
   					if(blue>31)blue=31;

   					temp1= ((0xff000000)|((blue & 0x001f)<<19)
   		                  |((green & 0x001f)<<11)
   		                  |((red & 0x001f)<<3));
     	          }
  		             Surface[x + y * Pitch] = temp1;
  		     }
  		  } // end for x
		 } // end for y
		return(true);
	}
  
  
  /**
   * Empty pixels touching a non-empty pixel in the four directions become BLACK.
   */
  public boolean PIC_Outline( int color)
	{
			data_box.Create(width,height);
			data_box.Copy_From(Surface,Pitch);
			// pixels outside the image count as empty
			data_box.Set_Return(0);
			for (int y = 0; y < height; y++) 
			{
			for (int x = 0; x < width; x++)
			{
				  int temp1  = Get_Pixel(x, y);
				  int temp2 = temp1;
	    	       // The neighbours are read from the snapshot, so outline pixels set earlier in
	    	       // the scan do not spread the outline further.
	    	       if(temp1==0)
	 		       {
	 		    	   // an empty pixel next to a filled one becomes black
	 		    	   int temp  = data_box.Get((x+1), y);
	     	           if (temp!= 0) 
	     	        	  temp2 = BLACK;
	     	           temp  = data_box.Get((x-1), y);
	     	           if (temp != 0) 
		     	            temp2 = BLACK;
		     	        temp  = data_box.Get(x, (y+1));
		     	        if (temp != 0) 
		     	           temp2 = BLACK;
		     	        temp  = data_box.Get(x, (y-1));
		     	        if (temp != 0) 
		     	          temp2 = BLACK;
  		     }
  		  Surface[x + y * Pitch] = temp2;
  		  } // end for x
		 } // end for y
	    		return(true);
      }

 public boolean PIC_Silhouette( int scale)
	 {
				// every empty pixel becomes black
				for (int y = 0; y < height; y++) 
				{
				for (int x = 0; x < width; x++)
				{
					  int temp1  = Get_Pixel(x, y);
		    	       if(temp1 ==0)
		    	    	   Surface[x + y * Pitch] = BLACK; 
		  		  } // end for x
				 } // end for y
		    		return(true);
	      }

}
