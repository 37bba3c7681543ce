/*
 * Fixed-capacity character buffer: data holds size characters plus a final slot kept at '\0', and
 * at is the current length. Setters and appenders copy until capacity is reached, then leave at
 * equal to size and return false, so text is truncated rather than grown. A '\0' is written after
 * the text whenever room remains, and String returns the first at characters.
 */
package com.mycompany.BatAttack;

public class Text {
    public char[] data;
    public int size, at;

    private int  type;
    public final static int COPY = 2;

    public Text(int size) {
        data = null;

        // A size below 1 is raised to 1, so the buffer always has room for one character.
        if(size < 1) {size = 1;}
        data = new char[size + 1];

        if(data == null) {this.size = 0;}
        else {
            this.size = size;
            at = 0;

            data[at]       = '\0';
            data[this.size] = '\0';
        }

        type = 0;
    }

    public Text() {
    }

    public void Copied() {
        type = COPY;
    }

    public void Delete() {
        data = null;
    }

    public String String() {
        return String.copyValueOf(data,0,at);
    }

    // Uses the given array as storage without copying it
    public boolean Set_Data(char[] data) {
        // The last element is overwritten with '\0' and size becomes length - 1. For the array
        // 'a','b','c','\0','x','y', size is 5 and at is 3.
        this.data = data;

        this.size = this.data.length - 1;
        this.data[this.size] = '\0';

        at = data.length;

        for(int i = 0; i < at; i++) {
            if(this.data[i] == '\0') {at = i; break;}
        }

        type = Text.COPY;

        return true;
    }

    public boolean Set_Text(String string) {
        at = 0;

        int max = string.length();

        for(int i = 0; i < max; i++) {
            if(at >= size) {at = size; return false;}

            data[at] = string.charAt(i);
            at++;
        }

        if(at < size) {data[at] = '\0';}

        return true;
    }

    public boolean Set_Text(char[] text) {
        at = 0;

        int max = text.length;

        for(int i = 0; i < max; i++) {
            // A '\0' in the source ends the copy early.
            if(text[i] == '\0') {break;}
            if(at >= size) {at = size; return false;}

            data[at] = text[i];
            at++;
        }

        if(at < size) {data[at] = '\0';}

        return true;
    }

    public boolean Add_Char(char c) {
        if(at >= size) {at = size; return false;}

        data[at] = c;
        at++;

        if(at < size) {data[at] = '\0';}

        return true;
    }

    public boolean Add_Text(String string) {
        int max = string.length();

        for(int i = 0; i < max; i++) {
            if(at >= size) {at = size; return false;}

            data[at] = string.charAt(i);
            at++;
        }

        if(at < size) {data[at] = '\0';}

        return true;
    }

    public boolean Add_Text(char[] text) {
        int max = text.length;

        for(int i = 0; i < max; i++) {
            if(text[i] == '\0') {break;}
            if(at >= size) {at = size; return false;}

            data[at] = text[i];
            at++;
        }

        if(at < size) {data[at] = '\0';}

        return true;
    }

    public void Erase(int count) {
        while(count > 0) {
            at--;
            // Stops once the buffer is empty, so a count larger than at only clears what exists.
            if(at < 0) {at = 0; break;}

            data[at] = '\0';

            count--;
        }
    }

    public boolean Create(int size) {
        // Drops the old buffer, so any earlier text is lost.
        Delete();

        if(size < 1) {size = 1;}
        data = new char[size + 1];

        if(data == null) {this.size = 0; return false;}

        this.size = size;
        at = 0;

        data[at]        = '\0';
        data[this.size] = '\0';

        type = 0;

        return true;
    }
}
