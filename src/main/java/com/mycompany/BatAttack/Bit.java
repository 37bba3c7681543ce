package com.mycompany.BatAttack;

/**
 * Static bit helpers on int values. Bits are numbered 0 to 31 from the least significant end. Java
 * uses only the low five bits of a shift count, so bit 32 acts as bit 0.
 */
public class Bit
{
    public	static	final	int		MASK_16 	    = 0x0000ffff;
    public	static	final	int		MASK_24 	    = 0x00ffffff;
    public	static	final	long	MASK_32		    = 0x00000000ffffffffL;
    public	static	final	short	MASK_8			= 0x000000ff;

    public static final int	All_Off(int data)
    {

        return 0;
    }

    public static final int All_On(int data)
    {

        return 0xffffffff;
    }

    public static final int	Set_On(int data, int bit)
    {
        // set 'data' 'bit' on
        //
        return ((1 << (bit)) | data);
    }

    public static final int	Set_Off(int data, int bit)
    {
        // set 'data' 'bit' off
        //
        return (~(1 << (bit)) & data);
    }

    public static final int	Get(int data, int bit)
    {
        // Return data Bit value	from 0 > 1
        //
        return ((data >>> bit) & 1);
    }

    public static final int	Set(int data, int bit, boolean truth)
    {
        // set data bit to truth
        //
        if (truth) return ((1 << (bit)) | data);

        return (~(1 << (bit)) & data);
    }

    public static final	int	Set(int data, int bit, int set)
    {
        // If 'set' do an ON ELSE do an OFF.
        //
        if ((set & 1) == 1) return ((1 << (bit)) | data);

        return(~(1 << (bit)) & data);
    }
    /**
     * The result is cut to 8 bits, so bit numbers 8 and above leave the byte unchanged.
     */
    public static final	byte Set(byte data, int bit, int set)
    {
        // If 'set' do an ON ELSE do an OFF.
        //
        if ((set & 1) == 1) return (byte)((1 << (bit)) | data);

        return (byte)(~(1 << (bit)) & data);
    }

    /**
     * Smallest of the widths 8, 16, 24 or 32 that holds every set bit. 0x00ff gives 8, 0x1234
     * gives 16, 0x123456 gives 24, any negative value gives 32, and 0 gives 0.
     */
    public static final	int	Bit_Type(int data)
    {
        // Function to work out how many Data Bits are actually in use.
        // Then if they fit in the first 8, 16,m 24 or 32 bits.
        //

        if (data == 0) return 0;
        if ((data & ~MASK_16) == 0)  return ((data & 0xff00) == 0) ? 8  : 16;
        else
            if ((data & ~MASK_24) == 0) return 24;

            return 32;
    }

    public static final	int	Inverse_Bit_Type(int data)
    {
        // just look for the lsb available.

        int size = 32;

        while (size > 8 && ((data & 0xff000000) == 0xff000000))
        {
            data = data << 8;
            data |= 0xff;
            size -= 8;
        }

        return size;
    }

    /**
     * Index of the lowest set bit: 0x18 gives 3, and 0 gives 32.
     */
    public static final	int	Find_LSB(int data)
    {
        // Perform a LSb low, to high bit search of...
        //

        int pos = 0;

        for (int a=1<<0; ((data & a) == 0) && pos < 32; a <<= 1) pos++;

        return pos;
    }

    /**
     * Index of the highest set bit: 0x1234 gives 12. The scan starts at the top of the width
     * Bit_Type would pick. Both 0 and 1 give 0.
     */
    public static final	int	Find_MSB(int data)
    {
        // Perform a MSb high, to low bit search of...
        //
        if (data == 0) return 0;

        int pos;

        if ((data & ~MASK_16) == 0) pos = ((data & 0xff00) == 0) ? 8-1 : 16-1;
        else
            pos = ((data & ~MASK_24) == 0) ? 24-1 : 32-1;

        int a=1 << pos;

        while (((data & a) == 0) && pos >= 0)
        {
            a = a >>> 1;
            pos--;
        }

        return pos;
    }

    /**
     * Index of the highest clear bit: 0xfffffff0 gives 3. All ones and 0xfffffffe both give 0.
     */
    public static final	int	Find_MSB_Inverse(int data)
    {
        if (data == 0xffffffff) return 0;

        int pos = 31;

        int a=1 << pos;

        while (((data & a) == a) && pos >= 0)
        {
            a = a >>> 1;
            pos--;
        }

        return pos;
    }

    /**
     * Counts set bits among the lowest top bits only. >>> shifts in zeros, so the sign does not
     * matter.
     */
    public static final int Count_1s(int data, int top)
    {
        if (data == 0) return 0;

        int count = 0;

        for (int t=0; t < top; t++)
        {
            count += (data & 1);
            data = data >>> 1;
        }

        return count;
    }

    public static final int	Count_1s(int data)
    {
        if (data == 0) return 0;

        int count = 0;

        while (data != 0)
        {
            count += (data & 1);
            data = data >>> 1;
        }

        return count;
    }

    /**
     * Always checks all 32 bits, so 0 gives 32.
     */
    public static final int	Count_0s(int data)
    {
        int count = 0;

        for (int t=0; t < 32; t++)
        {
            count += (~data & 1);
            data = data >>> 1;
        }

        return count;
    }
}
