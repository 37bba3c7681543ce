package com.mycompany.BatAttack;

/**
 * Bit stream packed least significant bit first. at and offset form one cursor shared by writing
 * and reading, so call Set_At(0) before reading back what was written. The no-argument constructor
 * leaves data null until Create.
 */
class BitArray
{
    public byte[]	data;
    public int		offset;
    public boolean	error;

    private	int		count;
    private	int		data_size;
    private	int		fill_point;
    private	int		at;

    public BitArray()
    {
        offset = 0;
        count = 0;
        data_size = 0;
        at = 0;
        fill_point = 0;
    }

    public BitArray(int	size)
    {
        // A spare byte past data_size is needed because a write ending on a byte boundary moves at
        // one past its last byte and still stores the partial byte there.
        data = new byte[size + 1];
        data_size = size;
        error = false;
        at = 0;
        fill_point = 0;
        offset = 0;
    }

    public boolean Create(int	size)
    {
        if (data != null) data = null;

        data = new byte[size + 1];
        data_size = size;
        error = false;
        at = 0;
        fill_point = 0;
        offset = 0;

        return true;
    }

    public boolean Reset()
    {
        // Copy back over to the start all unread data and
        // clear the error and at fields.

        fill_point = fill_point - at;
        // Moves the unread whole bytes to the front, with the partly written byte at fill_point
        // after them. offset stays valid because the byte at at becomes byte 0.
        System.arraycopy(data, at, data, 0, fill_point + 1);
        at = 0;
        error = false;

        return true;
    }
    public int At() {return at;};
    public void Set_At(int pos)
    {
        at = pos;
        offset = 0;
        error = false;
    }
    public void Set_Size(int size)
    {
        if (size < 0) size = 0;
        fill_point = (size > data_size) ? data_size : size;
    }
    /**
     * Counts whole bytes still free; a partly filled current byte counts as used.
     */
    public int Space_Available()
    {
        int total;

        if (offset != 0)
        {
            // we are sharing a data byte, so 1 location less.
            total = (data_size - fill_point) - 1;
            if (total < 0) total = 0;
        }
        else total = data_size - fill_point;

        return total;
    }
    public int Size() {return fill_point;};
    public int Full_Size() {return (offset != 0) ? fill_point+1 : fill_point;};

    /**
     * Appends the low size bits of data at the cursor. offset plus size must not exceed 64, or top
     * bits are lost in the shift. Example: offset 3 and size 10 give total 13, so one whole byte
     * is written and 5 bits remain in the new current byte.
     */
    public boolean Write_Data(long data, int size)
    {
        if (size == 0) return false;

        // Count is how many whole bytes we are writeing.
        //
        // at is the byte we are currently filling to...
        // offset is bits already used in the byte.
        //
        int total = offset + size;
        count = total >>> 3;
        total -= 1;
        total >>>= 3;

        if (at + total >= data_size)
        {
            error = true;
            return false;
        }

        // propogate the final 8 bit blocks over the data

        // get the data at the current location.
        data <<= offset;
        // Only the offset bits already written are kept; the rest of the byte may be stale.
        data |= (this.data[at] & ((1L << offset) - 1));

        // put the current 8 bit value into the byte.
        // we never replace the last item because need
        // to pass on unused bits after data.

        for (int t=0; t< count; t++)
        {
            this.data[at] = (byte)(data & 255L);
            at++;
            data >>>= 8L;
        }

        // set new count for leftover bits.
        offset += size;
        offset &= 7;

        this.data[at] = (byte)(data & ((1 << offset)-1));

        // set the new fill pointer.
        fill_point = at;

        return true;
    }

    /**
     * Returns the next size bits, with size 1 to 32. A read may reach the byte at fill_point,
     * which holds the partial byte. Size 0 at offset 0 sets error. Example: offset 5 and size 6
     * take 3 bits from this byte and 3 from the next, so at moves on by 1 and offset becomes 3.
     */
    public int Read_Data(int size)
    {
        // Offset is the number of bits shared.
        // count is the number of whole 8bit blocks.
        //
        // at is the byte we are reading from.
        // if the offset+size is > 0 then read another one.
        // if the offset+size is greater >7 then read another.
        //
        // need to create from the right bits.

        // Find how many bytes we need to use.
        //
        int total = offset + size;
        count = total >>> 3;
        total -= 1;
        total >>>= 3;

        // The cursor also moves on past the last byte read, which must stay inside the array.
        if ((at + total > fill_point) || (at + count > data_size))
        {
            error = true;
            return 0;
        }

        // Pull out the relevant bits.
        //
        long mask;
        long data;

        data = (this.data[at] & 255L) >> offset;

        int shift = 8 - offset;

        // Read the whole 8bit bytes.
        //
        for (int t=0; t < count; t++)
        {
            at++;
            data |= ((long)this.data[at] & 255L) << shift;
            shift += 8;
        }

        // store how many bits unextracted are shared in the byte.
        offset += size;
        offset &= 7;

        // extract out the bits
        // 0>>lsb buffer.
        //
        mask = (1L << size) - 1;

        return (int)(data & mask);
    }
    /**
     * Bits passed by the cursor: at 2 and offset 3 give 19.
     */
    public long Bits_Size()
    {
        long length = (long)(at << 3);
        length += offset;

        return length;
    }
    public boolean Clear()
    {
        offset = 0;
        at = 0;
        fill_point = 0;
        error = false;

        return true;
    }
}
