/*
 * Packs and unpacks chunks of 32 words between a BitArray stream and Compression_Chunk form.
 * Find_Sequence loads words from a Buffer into the shared chunk and calls its Compress to fill
 * size and the compressed flag. Write_To_BitArray then emits a one-bit flag followed by either 32
 * raw words or a per-word nibble encoding, and Decompress reads that same layout back. The chunk
 * field is reused by Find_Sequence and Decompress, so each call overwrites the chunk an earlier
 * call returned.
 */
package com.mycompany.BatAttack;

public class Compression {
  Compression_Chunk chunk;
  Compression_Chunk test;
  
  int[] same;
  int same_at;
  boolean error;
  byte[] back_up;
  
  public Compression() {
    chunk = new Compression_Chunk();
    test = new Compression_Chunk();
    
    
    same = new int[128];
    same_at = 0;
    
    error = false;
    
    back_up = new byte[128];
  }
  
  public boolean Write_To_Buffer(Compression_Chunk data, Buffer buffer) {
		// Writes each of the first 32 words with a width of 32, with no compression flag in front.
		for(int i = 0; i < 32; i++) {
			buffer.Write(data.data[i], 32);
		}
		
		return(true);
  }
  
  public Compression_Chunk Decompress(BitArray data) {
    int n = 32;
    
    // Words are zeroed first because the compressed path builds each word by ORing nibbles into
    // it.
    for(int i = 0; i < n; i++) {
      chunk.data[i] = 0;
    }
    
    chunk.compressed = data.Read_Data(1);
    chunk.real_size = 128;
    
    if(chunk.compressed == 0) {
      for(int i = 0; i < n; i++) {
        chunk.data[i] = data.Read_Data(32);
      }
      chunk.real_size = 128;
      
      return(chunk);
    }
    
    // Each word has its own flag: when set, a 4-bit start nibble, a 4-bit map and a 3-bit len
    // follow; when clear, a raw 32-bit word follows.
    for(int i = 0; i < n; i++) {
      int this_too = data.Read_Data(1);
      
      if(this_too != 0) {
        int start = data.Read_Data(Compression_Chunk.TYPE_MASK + 1);
        int map = data.Read_Data(Compression_Chunk.TYPE_MASK + 1);
        int len = data.Read_Data(Compression_Chunk.TYPE_TRI_MAP);
        
        chunk.map[i] = map;
        chunk.data[i] = start;
        
        // Nibble 0 is start itself, so the remaining seven nibbles are placed from bit 4 upward.
        int at = Compression_Chunk.TYPE_MASK + 1;
        int count = Compression_Chunk.TYPE_MASK + 1;
        
        int j = 1;
        
        for(j = 1; j < len; j++) {
          // Bits of start outside the map are kept, and each set map bit takes one bit from the
          // stream, so nibbles 1 to len-1 cost one bit per set map bit; with map 0101 and len 3,
          // nibbles 1 and 2 read 2 bits each.
          int result = (start & (~ map)) & 15;
          
          int bit = map;
          
          for(int k = 0; k < count; k++) {
            if((bit & 1) == 1) {
              int b = data.Read_Data(1);
              
              result = Bit.Set(result, k, b);
            }
            
            bit >>>= 1;
          }
          
          chunk.data[i] |= result << at;
          
          at += count;
        }
        
        // Nibbles from len to 7 are read raw at four bits each, starting from nibble 1 when len is
        // 0 or 1.
        for( ; j < 8; j++) {
          int d = data.Read_Data(count);
          
          chunk.data[i] |= d << at;
          
          at += count;
        }
      } else {
        int d = data.Read_Data(32);
        
        chunk.data[i] = d;
      }
    }
    
    return(chunk);
  }
  
  public boolean Write_To_BitArray(BitArray data, Compression_Chunk chunk) {
    // Size is in bits, so a size of 1000 needs 126 bytes; when that is not below Space_Available,
    // nothing is written and false is returned.
    int minimum_bytes_needed = (chunk.size >> 3) + 1;
    
    if(minimum_bytes_needed < data.Space_Available()) {
      data.Write_Data(chunk.compressed, 1);
      
      if(chunk.compressed == 0) {
        for(int i = 0; i < 32; i++) {
          data.Write_Data(chunk.data[i], 32);
        }
        
        return(true);
      }
      
      int n = 32;
      long result;
      
      // Each word has its own flag and, when set, is written as Decompress reads it: its first
      // nibble as start, then map and len, nibbles 1 to len-1 as their map bits, raw nibbles to 8.
      for(int i = 0; i < n; i++) {

        // Masked into a long so the unsigned shifts below walk the word's bits without sign
        // extension.
        result = chunk.data[i] & 0xFFFFFFFFL;
        
        int this_too = chunk.comp[i];
        
        int map = chunk.map[i];
        int len = chunk.len[i];
        
        data.Write_Data(this_too, 1);
        
        if(this_too != 0) {
          data.Write_Data(result, Compression_Chunk.TYPE_MASK + 1);
          data.Write_Data(map, Compression_Chunk.TYPE_MASK + 1);
          data.Write_Data(len, Compression_Chunk.TYPE_TRI_MAP);
          
          int j = 0;
          
          // Drops the start nibble just written, so the low bits of result are now nibble 1.
          result >>>= Compression_Chunk.TYPE_MASK + 1;
          
          for(j++; j < len; j++) {

            int m = map;
            
            for(int k = 0; k < Compression_Chunk.TYPE_MASK + 1; k++) {
              if((m & 1) == 1) {
                data.Write_Data(result, 1);
              }
              
              m >>>= 1;
              // Shifts at every bit position, mapped or not, so result stays aligned with the next
              // nibble.
              result >>>= 1;
            }
            
          }
          
          for( ; j < 8; j++) {
            data.Write_Data(result, Compression_Chunk.TYPE_MASK + 1);
            
            result >>>= Compression_Chunk.TYPE_MASK + 1;
          }
        } else {
          data.Write_Data(chunk.data[i], 32);
        }
      }
      
      return(true);
    }
    
    return(false);
  }
  
  
  public Compression_Chunk Find_Sequence(Buffer buffer, int at_arg, int dictionary_size) {
    buffer.Set_At(at_arg);
    
    for(int i = 0; i < 64; i++) {
      chunk.data[i] = buffer.Read(32);
    }
    
    chunk.Compress(true);
    
    return(chunk);
  }
}
