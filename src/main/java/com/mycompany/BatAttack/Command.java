package com.mycompany.BatAttack;

public class Command {
  public static final int COMMAND = 1;
  public static final int COPY = 2;
  public static final int WORD = 2;
  
  public char[] data;
  public char[] word;
  public int size;
  public int type;
  private int data_type;
  public int at;
  
  /**
   * Keeps a reference to data_ptr rather than copying, so edits to that array change what later
   * Get_Command calls read.
   */
  public boolean Set_Text(char[] data_ptr) {
    // Set the text to be parsed for commands. Data_ptr points at the text.
    // This matrix pointed to shall be considered locked down while this class
    // Is using it.
    
    if(data_type != Command.WORD) {
      data = null;
      word = null;
    }
    
    data = data_ptr;
    size = data.length;
    at = 0;
    
    data_type = Command.WORD;
    
    return(true);
  }
  
  public boolean Set_Text(String text) {
    // Set the text to be parsed for commands.  This method makes a copy of
    // the String text.

    if(data_type != Command.WORD) {
      data = null;
      word = null;
    }
    
    data = text.toCharArray();
    size = data.length;
    at = 0;
    
    return(true);
  }
  
  /**
   * Only the space character separates words. Once the text is used up, each call returns a
   * zero-length array; null only when no text is set.
   */
  public char[] Get_Command() {
    if(data != null) {
      word = null;
      // Move to first nonspace character
      while(at < size && data[at] == ' ') {
        at++;
      }

      // Find length of word
      int at2 = at;
      while(at2 < size && data[at2] != ' ') {
        at2++;
      }
      
      int n = at2 - at;
      word = new char[n];
      
      // Copy this word to Word
      for(int i = 0; i < n; i++) {
        word[i] = data[at + i];
      }
      
      at = at2;
      
      return(word);
    }
    
    return(null);
  }
  
  /**
   * Returns the word read by the last Get_Command call.
   */
  public String Command() {
    String ret;
    
    if(data == null)
      ret = null;
    else
      ret = new String(word);
    
    return(ret);
  }
  
  public void Delete() {
    data = null;
    word = null;
  }
}
