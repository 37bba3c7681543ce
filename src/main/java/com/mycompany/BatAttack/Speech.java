/*
 * Plain record holding a position, a size, two delays, info fields, a char text buffer and a
 * Sprite.
 */
package com.mycompany.BatAttack;

class Speech {
    public int x, y;

    public int width;
    public int height;

    public int on_delay;
    public int off_delay;

    public int info_type;
    public int info_data;

    public Sprite attach;

    public char[] text;
    public int text_size;
}
