/*
 * Holds bytes in a fixed array with a cursor, at, and an end-of-data mark, fill_point, and
 * converts between bytes and little-endian ints, shorts and longs. Copy_From appends after
 * fill_point, while Copy_To always starts at index 0 and leaves at just past the bytes it took.
 * Read and Write and their 64-bit forms move at and check it against fill_point or data_size.
 * Failures in Read, Write and Set_At are reported through error rather than by throwing.
 */
package com.mycompany.BatAttack;

public class Buffer extends Object
{
    /**
     * Set when a Read, Write or Set_At falls outside the data; only Create, Reset and a successful
     * Set_At clear it.
     */
    public boolean error=false;
    public byte[] data;
    private int data_size,at,fill_point;

    /*
    * CONSTRUCTOR
    * sz => size of buffer in bytes;
    */
    public Buffer()
    {

    }
    public Buffer(int sz)
    {
        // One spare byte past data_size lets Reset write a terminating zero even when the buffer
        // is full.
        data=new byte[sz+1];
        data_size=sz;
        at=0;
        fill_point=0;
    }
    public boolean Create(int sz)
    {
        data=new byte[sz+1];
        data_size=sz;
        at=0;
        fill_point=0;
        error=false;
        return true;
    }
    public void Set_Size(int sz)
    {
        if(sz<0)
            sz=0;
        // Clamps the data end to 0..data_size; it never moves at.
        fill_point=(sz>data_size?data_size:sz);
    }
    /**
     * Drops the bytes before at by moving the rest to the front, so reading resumes from index 0.
     * Example: fill_point 10 and at 4 leave 6 bytes and fill_point 6.
     */
    public boolean Reset()
    {
        int sz=fill_point-at;
        fill_point=sz;
        System.arraycopy(data,at,data,0,sz);
        data[fill_point]=0;
        at=0;
        error=false;
        return true;
    }
    public boolean Set_At(int where)
    {
        if(where<0)
            where=0;
        if(where>=fill_point)
        {
            at=fill_point;
            error=true;
            return false;
        }
        at=where;
        error=false;
        return true;
    }
    public int At()
    {
        return at;
    }
    public int Space_Available()
    {
        return data_size-fill_point;
    }
    public int Size()
    {
        return fill_point;
    }
    /**
     * Packs bytes from index 0 into little-endian ints, ignoring at, taking at most len and at
     * most fill_point/4 words. Bytes 01 02 03 04 give 0x04030201. It leaves at after the bytes
     * used and returns the word count.
     */
    public int Copy_To(int[] dst,int dst_at,int len)
    {
        int a=fill_point>>>2;
        if(len<a)
            a=len;
        int e;
        int i=0;
        int va;
        int vb;
        int vc;
        int vd;
        for(e=0;e<a;e++)
        {
            va=data[i]&0x000000ff;
            i++;
            vb=data[i]&0x000000ff;
            i++;
            vc=data[i]&0x000000ff;
            i++;
            vd=data[i]&0x000000ff;
            i++;
            va=va|(vb<<8)|(vc<<16)|(vd<<24);
            dst[dst_at+e]=va;
        }

        at=i;
        return a;
    }
    /**
     * Works like the int form with two bytes per short; fill_point 5 yields 2 shorts and leaves
     * the odd byte unused.
     */
    public int Copy_To(short[] dst,int dst_at,int len)
    {
        int a=fill_point>>>1;
        if(len<a)
            a=len;
        int e;
        int i=0;
        short va;
        short vb;

        for(e=0;e<a;e++)
        {
            va=(short)(((short)data[i])&0x000000ff);
            i++;
            vb=(short)(((short)data[i])&0x000000ff);
            i++;
            va=(short)(va|(vb<<8));
            dst[dst_at+e]=va;
        }

        at=i;
        return a;
    }
    public int Copy_To(byte[] dst,int dst_at,int len)
    {
        int a=fill_point;
        if(len<a)
            a=len;
        System.arraycopy(data,0,dst,dst_at,a);
        at=a;
        return a;
    }
    /**
     * Appends each int as four little-endian bytes at fill_point, limited to whole words that fit
     * in the free space, and returns how many ints were stored.
     */
    public int Copy_From(int[] src,int src_at,int len)
    {
        int a=(data_size-fill_point)>>>2;
        if(len<a)
            a=len;
        int e;
        int va;
        int i=fill_point;

        for(e=0;e<a;e++)
        {
            va=src[src_at+e]&0x000000ff;
            data[i]=(byte)va;
            i++;

            va=(src[src_at+e]>>>8)&0x000000ff;
            data[i]=(byte)va;
            i++;

            va=(src[src_at+e]>>>16)&0x000000ff;
            data[i]=(byte)va;
            i++;

            va=(src[src_at+e]>>>24)&0x000000ff;
            data[i]=(byte)va;
            i++;
        }
        fill_point=i;
        return a;
    }
    public int Copy_From(short[] src,int src_at,int len)
    {
        int a=(data_size-fill_point)>>>1;
        if(len<a)
            a=len;
        int e;
        int va;
        int i=fill_point;

        for(e=0;e<a;e++)
        {
            va=src[src_at+e]&0x00ff;
            data[i]=(byte)va;
            i++;

            va=(src[src_at+e]>>>8)&0x00ff;
            data[i]=(byte)va;
            i++;
        }
        fill_point=i;
        return a;
    }
    /**
     * Appends up to the free space in bytes and returns the count actually copied.
     */
    public int Copy_From(byte[] src,int src_at,int len)
    {
        int a=(data_size-fill_point);
        if(len<a)
            a=len;
        int d=fill_point;
        System.arraycopy(src,src_at,data,d,a);
        fill_point=d+a;
        return a;
    }
    /**
     * An sz of 4 or less is a byte count; larger values are taken as bits and capped at 4 bytes,
     * so Read(16) reads 2 bytes and Read(3) reads 3. Bytes are assembled little-endian from at. If
     * they would pass fill_point, nothing is consumed, error is set and 0 is returned.
     */
    public int Read(int sz)
    {
        if(sz>4)
        {
            sz=(sz>>>3);
            if(sz>4)
                         sz=4;
        }
        int at_temp=at,i=0,total=0;
        if((at+sz)<=fill_point)
        {
            for(;i<sz;i++)
            {
                total|=(((int)data[at_temp])&0x000000ff)<<(8*i);
                at_temp++;
            }
            at+=sz;
        }
        else
        {
            total=0;
            error=true;
        }
        return total;
    }
    /**
     * Follows the same rules as Read with a cap of 8 bytes, so Read_64(64) reads 8; a count of 4
     * or less is still taken as bytes.
     */
    public long Read_64(int sz)
    {
        if(sz>4)
        {
            sz=(sz>>>3);
            if(sz>8)
                         sz=8;
        }
        int at_temp=at,i=0;
        long total=0;
        if((at+sz)<=fill_point)
        {
            for(;i<sz;i++)
            {
                total|=((long)(((int)data[at_temp])&0x000000ff))<<(8*i);
                at_temp++;
            }
            at+=sz;
        }
        else
        {
            total=0;
            error=true;
        }
        return total;
    }
    /**
     * Writes sz bytes little-endian starting at at, sizing sz as Read does, then sets fill_point
     * to the new at, so any data that lay beyond it is cut off.
     */
    public boolean Write(int value,int sz)
    {
        if(sz>4)
        {
            sz=(sz>>>3);
            if(sz>4)
                         sz=4;
        }
        if((at+sz)<=data_size)
        {
            int at_temp=at,i=0;

            for(;i<sz;i++)
            {
                data[at_temp]=(byte)(value&0x00ff);
                value>>>=8;
                at_temp++;
            }
            at+=sz;
            fill_point=at;
        }
        else
        {
            error=true;
            return false;
        }
        return true;
    }
    public boolean Write_64(long value,int sz)
    {
        // Unlike Write, sz is always taken as bits here: Write_64(64) writes 8 bytes and
        // Write_64(4) writes none.
        sz=(sz>>>3);
        if(sz>8)
                     sz=8;

        if((at+sz)<=data_size)
        {
            int at_temp=at,i=0;

            for(;i<sz;i++)
            {
                data[at_temp]=(byte)(value&0x00ff);
                value>>>=8;
                at_temp++;
            }
            at+=sz;
            fill_point=at;
        }
        else
        {
            error=true;
            return false;
        }
        return true;
    }
}
