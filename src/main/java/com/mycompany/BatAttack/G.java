package com.mycompany.BatAttack;

/*
	Generic
*/
public class G
{
	/**
	 * Flag values shared across the program: ALL, YES and NO are plain ints, not booleans.
	 */
	public static final int ALL = -1;
	public static final int YES = 1;
	public static final int NO = 0;
	public static final int BLACK = 0xFF000000;
	public static final int BLUE = 0xFF0000F8;
	public static final int WHITE = 0xFFF8F8F8;
	public static final int GREEN = 0xFF00F800;
	public static final int RED = 0xFFF80000;
	public static final int INT = 0;
	public static final int FLOAT = 16;
	public static final float PI = 3.1415926535897932384626433f;

	public static final int CLIP_CODE_C = 0x0000;
	public static final int CLIP_CODE_N = 0x0008;
	public static final int CLIP_CODE_S = 0x0004;
	public static final int CLIP_CODE_E = 0x0002;
	public static final int CLIP_CODE_W = 0x0001;
	public static final int CLIP_CODE_NE = 0x000a;
	public static final int CLIP_CODE_SE = 0x0006;
	public static final int CLIP_CODE_NW = 0x0009;  
	public static final int CLIP_CODE_SW = 0x0005;

	public static int x1 = 0,y1 = 0,x2 = 0,y2 = 0; // results of Clip_A_Line

	public static final int COPY = 2;
	
	
	public G()
	{		
	}

	////////////////////////////////////////////////////////
	// Integer Operations //////////////////////////////////
	public static final int abs(int x)
	{	
		// mask is all ones for negative x and zero otherwise, so XOR then subtract negates only
		// negatives. Example: x = -5 gives mask -1, (-5 ^ -1) = 4, and 4 - (-1) = 5.
		// Integer.MIN_VALUE has no positive counterpart and comes back unchanged.
		int mask = x >> 31; 
		return((x ^ mask) - mask);
	}

	public static final long abs(long x)
	{	
		long mask = x >> 63; 
		return((x ^ mask) - mask);
	}

	public static final int neg(int x)
	{	
		// Always yields minus the magnitude: 7 and -7 both give -7.
		int mask = x >> 31; 
		return(-((x ^ mask) - mask));
	}

	public static final int max(int x,int y)
	{	
		// test is all ones only when x < y, so y is returned then and x otherwise. This holds only
		// while x - y fits in the type; a wrapped difference flips the sign.
		int test = x - y >> 31;
		return(x - (x - y & test));
	}

	public static final long max(long x,long y)
	{	
		long test = x - y >> 63;
		return(x - (x - y & test));
	}

	public static final int min(int x,int y)
	{	
		// Same trick mirrored: x is kept unless y - x is negative. The same range rule applies.
		int test = y - x >> 31;
		return(x + (y - x & test));
	}

	public static final long min(long x,long y)
	{	
		long test = y - x >> 63;
		return(x + (y - x & test));
	}

	public static final int reverse(int x)
	{	
		// Two's complement negation, the same as -x.
		return(~x + 1);
	}

	/**
	 * Folds up to the first zero char into an int, 7 bits per char. num is never reset, so earlier
	 * chars stay in it, shifted left, and older bits fall off the top. Example: "AB" gives (65 <<
	 * 7) | 66 = 8386. Null and empty input both give 0.
	 */
	public static final int Id_Tag(char [] tag)
	{	
		int count = 0, i,ok;

		if(tag != null)
		{	
			int final_count = 0;
			int num = 0;
			// The tag ends at the first zero char, so unused buffer space after it does not change
			// the result.
			for(i = 0;i < tag.length && tag[i] != 0;i ++);
			// After every group of four chars the running num is added into the total.
			for(count = 0,i = i,ok = 4;count < i;ok += 4)
			{	
				for(ok = ok;count < ok && count < i;count ++)
					num = (num << 7) | (tag[count] & 0x7f);
				final_count += num;
			}
			return(final_count);
		}
		else
			return(0);
	}

	/**
	 * Uses the full String length with no zero-char stop, so it matches the char[] form only for
	 * text without zero chars.
	 */
	public static final int Id_Tag(String tag)
	{	
		int count = 0, i,ok;

		if(tag != null)
		{
			int final_count = 0;
			int num = 0;
			for(count = 0,i = tag.length(),ok = 4;count < i;ok += 4)
			{	
				for(ok = ok;count < ok && count < i;count ++)
					num = (num << 7) | (tag.charAt(count) & 0x7f);
				final_count += num;
			}
			return(final_count);
		}
		else
			return(0);
	}

	///////////////////////////////////////////////////////////
	// String Operations //////////////////////////////////////
	public static final boolean same(char [] buff1,String buff2)
	{	
		char [] ch;
		
		// The array is compared at its full length, so a buffer padded with trailing zero chars
		// never equals the String.
		if((ch = buff2.toCharArray()).length == buff1.length)
		{
			for(int i = 0,n = buff1.length;i < n;i ++)
			{
				if(ch[i] != buff1[i]) return(false);				
			}
			return(true);			
		}
		return(false);
	}
	
	public static final boolean same(String buff1,char [] buff2)
	{	
		char [] ch;
		
		if((ch = buff1.toCharArray()).length == buff2.length)
		{
			for(int i = 0,n = buff2.length;i < n;i ++)
			{
				if(ch[i] != buff2[i]) return(false);				
			}
			return(true);			
		}
		return(false);
	}

	public static final boolean same(char [] buff1,char [] buff2)
	{
		if(buff1.length == buff2.length)
		{
			for(int i = 0,n = buff2.length;i < n;i ++)
			{
				if(buff1[i] != buff2[i]) return(false);				
			}
			return(true);			
		}
		return(false);
	}

	/**
	 * buff2 must not be null; a null buff1 simply gives false.
	 */
	public static final boolean same(String buff1,String buff2)
	{
		return(buff2.equals(buff1) == true);		
	}

	/**
	 * An empty array counts as a number; signs and spaces do not.
	 */
	public static final boolean is_number(char [] num)
	{	
		for(int i = 0,n = num.length;i < n; ++i)
			if(num[i] < '0' || num[i] > '9') return(false);
		
		return(true);	
	}
	
	public static final int len(String s)
	{
		return(s.length());
	}

	public static final int len(char [] s)
	{
		int i,n;
		
		// Stops at the first zero char, or at the array end if there is none.
		for(i = 0,n = s.length;i < n && s[i] != 0;i ++);
		return(i);
	}

	public static final char [] Set_Text(String new_string)
	{	
		return(new_string.toCharArray());
	}

	/**
	 * Writes the digits, including any '-', then a zero terminator. s needs length + 1 slots: -123
	 * needs 5.
	 */
	public static final void itoa(int value,char [] s)
	{
		String snum = Integer.toString(value);
		int i,n;

		for(i = 0,n = snum.length();i < n;i ++)
			s[i] = snum.charAt(i);
		s[i] = 0;
	}

	///////////////////////////////////////////////////////////
	// Type Conversions ///////////////////////////////////////
	public static final int atoi(String num)
	{
		return(Integer.parseInt(num));
	}

	public static final int atoi(char [] num)
	{
		// The whole array is parsed, so zero chars after the digits make parseInt throw
		// NumberFormatException.
		return(Integer.parseInt(new String(num)));
	}

	public static final int atoi(char [] num,int len)
	{
		// An empty prefix returns 0 instead of letting parseInt reject "".
		if(len == 0) return(0);
		return(Integer.parseInt(String.copyValueOf(num,0,len)));
	}

	public static final int RGB_COLOR(COLOR c)
	{
		// Each 5-bit channel is shifted left by 3 into the top of a byte, with alpha forced to
		// 0xFF. Blue lands in bits 19-23 and red in bits 3-7.
		return(((c.blue & 0x1f) << 19) | ((c.green & 0x1f) << 11) | ((c.red & 0x1f) << 3) | 0xff000000);
	}
	
	public static final int RGB_2d(int red5,int green5,int blue5)
	{
		// Here red5 goes to bits 19-23, so RGB_2d(31,0,0) = 0xFFF80000, equal to RED.
		return(((red5 & 0x1f) << 19) | ((green5 & 0x1f) << 11) | ((blue5 & 0x1f) << 3) | 0xff000000);
	}

	public static final int RGB_16(int red,int green,int blue)
	{
		return(((blue & 0x1f) << 19) | ((green & 0x1f) << 11) | ((red & 0x1f) << 3) | 0xff000000);
	}
	
	public static final int Get_Red(int RGBVal)
	{
		// Reads bits 3-7 back as 0..31, the position where RGB_16 stores red.
		return((RGBVal >> 3) & 0x1f);
	}

	public static final int Get_Green(int RGBVal)
	{
		return((RGBVal >> 11) & 0x1f);
	}

	public static final int Get_Blue(int RGBVal)
	{
		return((RGBVal >> 19) & 0x1f);
	}
	
	public static final int RGB_BGR(int rgb)  // preserves alpha
	{
		// Swaps bytes 0 and 2 and keeps alpha and green: 0xFF112233 becomes 0xFF332211.
		return ((rgb & ~ 0xff00ff) | ((rgb >> 16) & 0xff) | ((rgb << 16) & 0xff0000));
	}

	/**
	 * Integer estimate of sqrt(x*x + y*y), equal to max + min*(1 - 1/2 - 1/4 + 1/16) before the
	 * shifts round down. Example: (3,4) gives 7 - 1 - 0 + 0 = 6, where the exact value is 5.
	 */
	public static final int Fast_Distance(int x1,int y1)
	{ 
		int ax = abs(x1); 
		int ay = abs(y1); 
		int cg = min(ax,ay);
		
	   return(ax + ay - (cg >> 1) - (cg >> 2) + (cg >> 4)); 
	} 

	/**
	 * Clips to the window l <= x < r, t <= y < b. The result goes to the static x1, y1, x2, y2
	 * only when true is returned, so read them before the next call.
	 */
	public static final boolean Clip_A_Line(int x0,int y0,int x1_,int y1_,int l,int t,int r,int b) // returns true if the clipped line is visible
	{
		int xc0,yc0,xc1,yc1;
		int p0_code,p1_code;
		xc0 = x0;
		xc1 = x1_;
		yc0 = y0;
		yc1 = y1_;
		// define codes for each of the sides and corners of the window
		p0_code=CLIP_CODE_C;
		p1_code=CLIP_CODE_C;


		// determine codes for p0 and p1
		if (y0 < t)
			p0_code|=CLIP_CODE_N;
		else
			if (y0 >= b)

				p0_code|=CLIP_CODE_S;

		if (x0 < l)
			p0_code|=CLIP_CODE_W;
		else
			if (x0 >= r)

				p0_code|=CLIP_CODE_E;


		if (y1_ < t)
			p1_code|=CLIP_CODE_N;
		else
			if (y1_ >= b)

				p1_code|=CLIP_CODE_S;


		if (x1_ < l)
			p1_code|=CLIP_CODE_W;
		else
			if (x1_ >= r)

				p1_code|=CLIP_CODE_E;


		// try and trivially accept
		if ((p0_code==CLIP_CODE_C) && (p1_code==CLIP_CODE_C))
		{
			x1 = x0;
			x2 = x1_;
			y1 = y0;
			y2 = y1_;
			// Both ends are inside, so the line is copied unchanged.
			return(true);
		}

		// AND the codes to see if any onscreen
		if ((p0_code & p1_code) != 0)
			return(false);


		// clipping must be performed on line...
		switch(p0_code)
		{	
			case CLIP_CODE_N : 
			{
				yc0 = t;
				// By similar triangles along the edge, in integer math that truncates. y1_ - y0
				// cannot be zero here, because an endpoint 1 also above t was rejected by the AND
				// test. Example: (0,-10) to (10,10) with t = 0 gives xc0 = 0 + 10*10/20 = 5.
				xc0 = x0 + (t - y0)*(x1_ - x0)/(y1_ - y0);
			}break;

			case CLIP_CODE_S : 
			{							
				// The bottom and right limits are exclusive, so the clip lands on b - 1 or r - 1.
				yc0 = b - 1;
 				xc0 = x0 + (b - 1 - y0)*(x1_ - x0)/(y1_ - y0);
			}break;

			case CLIP_CODE_W : 
			{
				xc0 = l;
  				yc0 = y0 + (l - x0)*(y1_ - y0)/(x1_ - x0);
			}break;

			case CLIP_CODE_E : 
			{
				xc0 = r - 1;
 				yc0 = y0 + (r - 1 - x0)*(y1_ - y0)/(x1_ - x0);
			}break;

			// these cases are more complex, must compute 2 intersections
			case CLIP_CODE_NE : 
			{
				// north hline intersection
				yc0 = t;
				// For a corner code the horizontal edge is tried first. The vertical edge is used
				// only when that hit falls outside l..r-1.
				xc0 = x0 + (t - y0)*(x1_ - x0)/(y1_ - y0);

				// test if intersection is valid, of so then done, else compute next
				if (xc0 < l || xc0 >= r)
				{
					// east vline intersection
					xc0 = r - 1;
					yc0 = y0 + (r - 1 - x0)*(y1_ - y0)/(x1_ - x0);
				} // end if
			}break;

			case CLIP_CODE_SE : 
			{
				// south hline intersection
				yc0 = b - 1;
				xc0 = x0 + (b - 1 - y0)*(x1_ - x0)/(y1_ - y0);         

				// test if intersection is valid, of so then done, else compute next
				if (xc0 < l || xc0 >= r)
				{
					// east vline intersection
					xc0 = r - 1;
					yc0 = y0 + (r - 1 - x0)*(y1_ - y0)/(x1_ - x0);
				} // end if
			}break;

			case CLIP_CODE_NW : 
			{
				// north hline intersection
				yc0 = t;
				xc0 = x0 + (t - y0)*(x1_ - x0)/(y1_ - y0);

				// test if intersection is valid, of so then done, else compute next
				if (xc0 < l || xc0 >= r)
				{
					// west vline intersection
					xc0 = l;
					yc0 = y0 + (l - x0)*(y1_ - y0)/(x1_ - x0);
				}
			}break;

			case CLIP_CODE_SW : 
			{
				// south hline intersection
				yc0 = b - 1;
				xc0 = x0 + (b - 1 - y0)*(x1_ - x0)/(y1_ - y0);         
 
				// test if intersection is valid, of so then done, else compute next
				if (xc0 < l || xc0 >= r)
				{
					// west vline intersection
					xc0 = l;
					yc0 = y0 + (l - x0)*(y1_ - y0)/(x1_ - x0);
				}
			}break;

			default:break;
		} // end switch

		// do p1 endpoint
		switch(p1_code)
		{
			case CLIP_CODE_C : 
			{
				xc1 = x1_;
				yc1 = y1_;
			}break;

			case CLIP_CODE_N : 
			{
  				yc1 = t;
				xc1 = x1_ + (t - y1_)*(x0 - x1_)/(y0 - y1_);
			}break;

			case CLIP_CODE_S : 
			{							
	   			yc1 = b - 1;
				xc1 = x1_ + (b - 1 - y1_)*(x0 - x1_)/(y0 - y1_);         
			}break;

			case CLIP_CODE_W : 
			{
				xc1 = l;
				yc1 = y1_ + (l - x1_)*(y0 - y1_)/(x0 - x1_);
			}break;

			case CLIP_CODE_E : 
			{
 				xc1 = r - 1;
				yc1 = y1_ + (r - 1 - x1_)*(y0 - y1_)/(x0 - x1_);
			}break;

			// these cases are more complex, must compute 2 intersections
			case CLIP_CODE_NE : 
			{
				// north hline intersection
				yc1 = t;
				xc1 = x1_ + (t - y1_)*(x0 - x1_)/(y0 - y1_);

				// test if intersection is valid, of so then done, else compute next
				if (xc1 < l || xc1 >= r)
				{
					// east vline intersection
					xc1 = r - 1;
 					yc1 = y1_ + (r - 1 - x1_)*(y0 - y1_)/(x0 - x1_);
				} 
			}break;

			case CLIP_CODE_SE : 
			{
				// south hline intersection
				yc1 = b - 1;
				xc1 = x1_ + (b - 1 - y1_)*(x0 - x1_)/(y0 - y1_);         

				// test if intersection is valid, of so then done, else compute next
				if (xc1 < l || xc1 >= r)
				{
					// east vline intersection
					xc1 = r - 1;
					yc1 = y1_ + (r - 1 - x1_)*(y0 - y1_)/(x0 - x1_);
				} 
			}break;

			case CLIP_CODE_NW : 
			{
				// north hline intersection
				yc1 = t;
				xc1 = x1_ + (t - y1_)*(x0 - x1_)/(y0 - y1_);

				// test if intersection is valid, of so then done, else compute next
				if (xc1 < l || xc1 >= r)
				{
				 	// west vline intersection
					xc1 = l;
					yc1 = y1_ + (l - x1_)*(y0 - y1_)/(x0 - x1_);
				}
			}break;

			case CLIP_CODE_SW : 
			{
				// south hline intersection
				yc1 = b - 1;
				xc1 = x1_ + (b - 1 - y1_)*(x0 - x1_)/(y0 - y1_);         

				// test if intersection is valid, of so then done, else compute next
				if (xc1 < l || xc1 >= r)
				{
					// west vline intersection
					xc1 = l;
					yc1 = y1_ + (l - x1_)*(y0 - y1_)/(x0 - x1_);
				}
			}break;

			default:break;
		} // end switch

		// do bounds check
		if((xc0 < l) || (xc0 > r) || (yc0 < t) || (yc0 > b) ||
		   (xc1 < l) || (xc1 > r) || (yc1 < t) || (yc1 > b) )
		{
		   // Reached when both edge hits fall outside, as for a line passing a corner without
		   // entering the window.
		   return(false);
		}

		// store vars back
		x1 = xc0;
		y1 = yc0;
		x2 = xc1;
		y2 = yc1;
		return(true);
	}
}
