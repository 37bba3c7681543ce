/*
 * Keeps a width by height grid of ints in one row-major array, either allocated by Create (type
 * MEMORY) or taken from the caller by Set_Data (type COPY). Get and Set check bounds and fall back
 * to the value given to Set_Return, while the Fast versions index directly. The Copy methods move
 * rows between the packed grid and a caller array that has its own row stride.
 */
package com.mycompany.BatAttack;

public class Data_Box_32 {
  public static final int NONE = 0;
  public static final int MEMORY = 1;
  public static final int COPY = 2;
  
  public int width;
  public int height;
  public int data[];
  
  private int type;
  private int ret;
  private int size;
  
  public Data_Box_32() {
    width = 0;
    height = 0;
    size = 0;
  }
  
  public boolean Copy_Whole(int[] source, int n) {
    System.arraycopy((Object)source, 0, (Object)data, 0, n);
    
    return(true);
  }
  
  /**
   * to_add is the source row stride: row i is read from data_ptr at i*to_add and lands packed at
   * i*width, so with width 3 and to_add 5 the rows start at 0, 5 and 10.
   */
  public boolean Copy_From(int[] data_ptr, int to_add) {
    int data_copy = 0;
    int data_ptr_copy = 0;
    
    for(int i = 0; i < height; i++) {
      System.arraycopy((Object)data_ptr, data_ptr_copy, (Object)data, data_copy, width);
      data_ptr_copy += to_add;
      data_copy += width;
    }
    
    return(true);
  }
  
  public boolean Copy_To(int[] data_ptr, int to_add) {
    int data_copy = 0;
    int data_ptr_copy = 0;
    
    for(int i = 0; i < height; i++) {
      System.arraycopy((Object)data, data_copy, (Object)data_ptr, data_ptr_copy, width);
      data_ptr_copy += to_add;
      data_copy += width;
    }
    
    return(true);
  }
  
  public boolean Set_Data(int[] bmp, int width_arg, int height_arg) {
    if(type != NONE) {
      data = null;
    }
    
    // The caller's array is used as is, so later writes through this box show up in bmp.
    data = bmp;
    
    if(data == null) {
      return(false);
    }
    
    size = width_arg * height_arg;
    
    type = COPY;
    
    width = width_arg;
    height = height_arg;
    
    return(true);
  }
  
  public boolean Create(int width_arg, int height_arg) {
    
    if(type != NONE) {
      data = null;
    }
    
    size = width_arg*height_arg;
    
    data = new int[size];
    
    if(data == null) {
      return(false);
    }
    
    type = MEMORY;
    
    width = width_arg;
    height = height_arg;
    
    return(true);
    
  }
  
  public void Delete() {
    width = 0;
    height = 0;
    size = 0;
    type = NONE;
    data = null;
  }
  
  /**
   * An out-of-range position writes nothing and returns the Set_Return value instead of val.
   */
  public int Set(int i_arg, int j_arg, int val) {
    if((i_arg < 0 || i_arg >= width) || (j_arg < 0 || j_arg >= height)) {
      val = ret;
    } else {
      data[i_arg + j_arg*width] = val;
    }
    return(val);
  }
  
  public int Get(int i_arg, int j_arg) {
    // The index is i + j*width, so (2, 1) in a grid of width 4 reads data[6].
    return((i_arg < 0 || i_arg >= width) || (j_arg < 0 || j_arg >= height) ? ret : data[i_arg + j_arg*width]);
  }
  
  public void Set_Fast(int i_arg,int j_arg,int val) {
    data[i_arg + j_arg*width] = val;
  }
  
  public int Get_Fast(int i_arg,int j_arg) {
    return(data[i_arg + j_arg*width]);
  }
  
  public void Clear(int val) {
    // Fills size entries, the width*height product set by Create or Set_Data.
    for(int i = 0; i < size; i++) {
      data[i] = val;
    }
  }
  
  public void Set_Return(int val) {
    ret = val;
  }
  
}
