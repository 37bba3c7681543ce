/*
 * Wraps one open stream, either a caller's InputStream or a file opened by name for reading or
 * writing, and moves raw byte arrays and little-endian integers of 1, 2, 4 or 8 bytes through it.
 * IOExceptions are caught rather than thrown: a failed open, read or write sets the public error
 * flag, which callers test after the call. The private type field records which stream is live, so
 * Close knows whether to close the input or to flush, sync and close the output. Both Open methods
 * call Close first, so one Disk can be reused for a series of files.
 */
package com.mycompany.BatAttack;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Disk
{
   /**
    * Raised by any failed open, read or write and lowered only by a successful constructor or
    * Open; reads never reset it, so it stays set once a read has hit end of stream.
    */
   public boolean error=false;

   public FileOutputStream write;
   public InputStream read;
   public String name=null;

   /**
    * Which stream is live: NONE, READ or WRITE; Close relies on it to pick the right stream.
    */
   private int type;
   /**
    * Scratch values for assembling multi-byte reads: data or the result collects the bytes, and
    * error_test ORs every raw read so that any -1 shows up as a negative value.
    */
   private int data;
   private int error_test=0;
   private int read_data=0;
   /**
    * Byte count captured when a stream is opened for reading; it is not updated as bytes are read.
    */
   private long size;
   
   public static final int NONE=0;
   public static final int READ=1;
   public static final int WRITE=2;
   

   public long Size()
   {
     return(size);
   }

   /**
    * A null stream only raises error and leaves type NONE. size comes from available(), which
    * counts bytes readable without blocking and can be smaller than the full stream; if it throws,
    * size stays 0.
    */
   public Disk(InputStream read)
   {
     if(read == null)
     {
       error=true;
       return;
     }

     this.read=read;
     try
     {
       size=this.read.available();
     }
     catch (IOException e)
     {
     }
     type=READ;
     error=false;
   }

   public Disk()
   {
     type=NONE;
     error=false;
   }

   /**
    * A mode other than READ or WRITE opens nothing but still records name with error false. For
    * reads, size comes from the file channel, which gives the whole file length.
    */
   public Disk(String name,int mode)
   {
     try
     { 
       if(mode == READ)
       {
         read=new FileInputStream(name);
         size=((FileInputStream)read).getChannel().size();
         type=READ;
       }
       else if(mode == WRITE)
       {
         write=new FileOutputStream(name);
         type=WRITE;
       }
       error=false;
       this.name=name;
     }
     catch (IOException e)
     {
       error=true;
       type=NONE;
       return;
     }
   }

   public boolean Open(InputStream read)
   {
     if(read == null)
     {
       error=true;
       return(false);
     }
     
     // Releases any stream this object already held; Close's result is not checked here.
     Close();

     this.read=read;
     try
     {
       size=this.read.available();
     }
     catch (IOException e)
     {
     }
     type=READ;
     error=false;

     return(true);
   }

   public boolean Open(String name,int mode)
   {
     // Same steps as the named constructor, after releasing the previous stream; an unknown mode
     // returns true with type NONE.
     Close();
     try
     { 
       if(mode == READ)
       {
         read=new FileInputStream(name);
         size=((FileInputStream)read).getChannel().size();
         type=READ;
       }
       else if(mode == WRITE)
       {
         write=new FileOutputStream(name);
         type=WRITE;
       }
       error=false;
       this.name=name;
     }
     catch (IOException e)
     {
       error=true;
       type=NONE;
       return(false);
     }
     return(true);
   }

   public boolean Close()
   {
     try
     {
       // With type NONE nothing is closed and the call returns true.
       if(type == READ)
         read.close();
       else if(type == WRITE)
       {
         write.flush();
         // sync forces the written bytes out to the storage device before close, so the file on
         // disk is complete once Close returns true.
         write.getFD().sync();
         write.close();
       }
       type=NONE;
     }
     catch (IOException e)
     {
       // A failed flush or sync still releases the file.
       try { if(type == WRITE) write.close(); } catch (IOException e2) {}
       type=NONE;
       return(false);
     }
     return(true);
   }

   /**
    * Returns the count read, or -1 at end of stream, which also raises error; an IOException gives
    * 0.
    */
   public int Read_Array(byte b[],int off,int len)
   {
     int result=0;
     try
     {
       result=read.read(b,off,len);
       if(result == -1)
         error=true;
     }
     catch (IOException e)
     {
       error=true;
     }
     return (result);
   }

   public byte Read_Byte()
   {
     byte result=0;
     try
     {
       data=read.read();
       if(data < 0)  // EOF reached or read error occurred.
          error=true;
       // The cast keeps the low 8 bits, so a byte of 200 comes back as -56.
       result=(byte)data;
     }
     catch (IOException e)
     {
       error=true;
     }
     return (result);
   }
   
   public short Read_Short()
   {
     short result=0;
     try
     {
       // Little-endian, low byte first: bytes 0x34 then 0x12 give 0x1234.
       data=read.read();
       // A good byte is always 0 to 255, so error_test turns negative only when one of the reads
       // returned -1.
       error_test=data;
       read_data=read.read();
       data|=read_data << 8;
       error_test|=read_data;
       if(error_test < 0) error=true; // EOF reached or read error occurred.
       result=(short)data;
     }
     catch (IOException e)
     {
       error=true;
     }
     return (result);
   }

   public int Read_Int()
   {
     int result=0;
     try
     {
       // Four bytes, low first: 01 02 03 04 assemble to 0x04030201.
       data=read.read();
       error_test=data;
       read_data=read.read();
       data|=read_data << 8;
       error_test|=read_data;
       read_data=read.read();
       data|=read_data << 16;
       error_test|=read_data;
       read_data=read.read();
       data|=read_data << 24;
       error_test|=read_data;
       if(error_test < 0) error=true; // EOF reached or read error occurred.
       result=data;
     }
     catch (IOException e)
     {
       error=true;
     }
     return (result);
   }

   public long Read_Long()
   {
     long result=0;
     try
     {
       result=read.read();
       error_test=(int)result;
       read_data=read.read();
       // Each byte is widened to long before shifting, because an int shift count wraps modulo 32
       // and would fold bytes five to eight onto the first four.
       result|= ((long) read_data) << 8;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 16;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 24;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 32;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 40;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 48;
       error_test|=read_data;
       read_data=read.read();
       result|= ((long) read_data) << 56;
       error_test|=read_data;
       if(error_test < 0) error=true; // EOF reached or read error occurred.
     }
     catch (IOException e)
     {
       error=true;
     }
     return (result);
   }

   public boolean Write_Array(byte b[],int off,int len)
   {
     try
     {
       write.write(b,off,len);
       return(true);
     }
     catch (IOException e)
     {
       error=true;
       return(false);
     }
   }

   public boolean Write_Byte(int b)
   {
     try
     {
       write.write(b);
       return(true);
     }
     catch (IOException e)
     {
       error=true;
       return(false);
     }
   }

   public boolean Write_Short(int v)
   {
     try
     {
       // write(int) stores only the low 8 bits, so 0x1234 goes out as 34 12, the order Read_Short
       // takes back.
       write.write(v);
       write.write(v >>> 8);
       return(true);
     }
     catch (IOException e)
     {
       error=true;
       return(false);
     }
   }

   public boolean Write_Int(int v)
   {
     try
     {
       // Unsigned shifts walk the value from low byte to high; 0x04030201 is written as 01 02 03
       // 04.
       write.write(v);
       v>>>=8;
       write.write(v);
       v>>>=8;
       write.write(v);
       v>>>=8;
       write.write(v);
       return(true);
     }
     catch (IOException e)
     {
       error=true;
       return(false);
     }
   }

   public boolean Write_Long(long v)
   {
     try
     {
       // The cast keeps the low 32 bits and write keeps the low 8 of those, so each step emits one
       // byte, low first.
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       v>>>=8;
       write.write((int)v);
       return(true);
     }
     catch (IOException e)
     {
       error=true;
       return(false);
     }

   }

}
