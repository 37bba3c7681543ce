/*
 * 16.16 fixed-point arithmetic in an int: the high 16 bits hold the whole part, the low 16 the
 * fraction, so FIXED_UP, 65536, stands for 1.0.
 */
package com.mycompany.BatAttack;

public class Fixed
{
    public static final int FIXED_UP=1 << 16;
    /**
     * Masks for the whole-number bits and the fraction bits.
     */
    public static final int FIXED_WP=0xffff0000;
    public static final int FIXED_DP=(1 << 16)-1;

    public static int FLOAT_TO_FIXED(float a)
    {
        return(((int)(a*(float)FIXED_UP)));
    }
    public static int INT_TO_FIXED(int a)
    {
        return(a << 16);
    }
    public static int DOUBLE_TO_FIXED(double a)
    {
        return(((int)(a*(double)FIXED_UP)));
    }
    public static int FIXED_TO_INT(int a)
    {
        // Arithmetic shift floors: -1.5, 0xFFFE8000, gives -2, while the float and double casts
        // above truncate toward zero.
        return(a >> 16);
    }
    public static float FIXED_TO_FLOAT(int a)
    {
        return(((float)a/(float)FIXED_UP));
    }
    public static double FIXED_TO_DOUBLE(int a)
    {
        return(((double)a/(double)FIXED_UP));
    }

    public static int Fix_Mul(int a,int b)
    {
        // Widened to long before the shift, so 2.0 * 2.0 gives 4.0 instead of overflowing.
        return((int)(((long)a*b)>>16));
    }

    public static int Fix_Div(int a,int b)
    {
        if(b == 0) return(0);
        // The dividend is pre-shifted in a long so the quotient keeps 16 fraction bits: 1.0 / 2.0
        // is (65536 << 16) / 131072 = 32768, which is 0.5.
        return((int)(((long)(a)<<16)/(long)(b)));
    }

}
