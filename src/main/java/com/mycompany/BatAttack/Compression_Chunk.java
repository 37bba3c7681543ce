/*
 * Holds up to 64 words with per-word encoding fields, and picks the run of words that compresses
 * best. Compress compares each start word with the words that follow it and records in compressed,
 * size, real_size and saving whether the chunk shrinks and by how much, for Compression to write
 * out.
 */
package com.mycompany.BatAttack;

class Compression_Chunk {
  public static final int TYPE_MAP = 1;
  public static final int TYPE_LINES = 2;
  public static final int TYPE_MASK = 3;
  public static final int TYPE_TRI_MAP = 3;
  public static final int TYPE_NIBBLE_XOR = 4;
  public static final int TYPE_DROP = 5;
  public static final int TYPE_BYTE = 7;
  public static final int TYPE_ZEROS = 9;
  public static final int TYPE_PLUS = 15;

  
  public int[] data;
  
  public int[] comp;

  public int[] map;
  public int[] len;
  public int[] start;
  public int[] ext;

  public int compressed;
  public int size;
  public int saving;
  
  public int[] tri_map;
  public int[] nibble_map;
  
  public int real_size;
  
  public int data_comp;
  
  int lines;
  
  public Compression_Chunk() {
    data = new int[64];
    comp = new int[32];
    
    map = new int[32];
    len = new int[32];
    start = new int[32];
    ext = new int[32];
    
    size = 0;
    saving = 0;
    real_size = 0;
    
    tri_map = new int[256];
    
    nibble_map = new int[256];
    
    lines = 0;
  }
  
  public boolean Compress(boolean real_compression) {
    long diff;
    
    int where;
    
    int n = 32;
    int most_saved = 0;
    int best_real_size = 128;
    int best_at = 0;
    int end;
    int start_compare = 0;
    
    compressed = 0;
    
    size = 0;
    saving = 0;
    
    real_size = 128;
    
    // Clears the per-word fields left from an earlier call.
    for(int i = 0; i < n; i++) {
      comp[i] = 0;
      map[i] = 0;
      len[i] = 0;
      start[i] = 0;
    }
    
    // For each start word, find the run of following words whose differing
    // bits give the largest saving in bits.
    for(int i = 0; i < 31; i++) {
      long copy = data[i];
      
      diff = 0;
      where = 32 * (i + 1);
      
      // diff collects every bit that differs from the start word across the run, and i + h reaches
      // at most 61, inside the 64-word array.
      for(int h = 0; h < 32; h++) {
        diff |= copy ^ data[i + h];
        
        // Cost is 42 bits plus one bit per differing position for each extra word, and where is
        // the raw end in bits; for i 0, h 3 and two differing bits, end is 48 against a where of
        // 128, saving 80 bits with a real_size of 16 bytes.
        end = 32*i + (42 + Bit.Count_1s((int)diff) * h);
        
        if(end < where) {
          if((where - end) > most_saved) {
            most_saved = (where - end);
            best_real_size = (where >> 3);
            best_at = end;
          }
        }
        
        where += 32;
      }
      
      start_compare += 32;
    }
    
    // With no saving, the chunk stays raw at 1024 bits, which is 32 words of 32 bits.
    if(most_saved != 0) {
      compressed = 1;
      size = best_at;
    } else {
      compressed = 0;
      size = 1024;
    }
      
    real_size = best_real_size;
    saving = most_saved;
    
    return(true);
  }
}
