/*
 * Holds a width-to-height proportion and scales lengths by it, rounding to the nearest integer.
 */
package com.mycompany.BatAttack;

public class Ratio
	{
	private int width;
	private int height;
	
	public Ratio ()
		{
		}

	public Ratio (int w, int h)
		{
		width = w;
		height = h;
		}
		
	public void Create (int w, int h)
		{
		width = w;
		height = h;	
		}

	public int Get_Width (int y)
		{
		return (int) (0.5f + (float) width / height * y);			
		}
		
	public int Get_Height (int y)
		{
		return (int) (0.5f + (float) height / width * y);			
		}
		
	public static final int Calc_Size (int w, int pos, int max)
		{
        // Maps pos out of max onto w: Calc_Size (100, 30, 60) gives 50.
        return (int) (0.5f + (float) w / max * pos);
		}
	}
