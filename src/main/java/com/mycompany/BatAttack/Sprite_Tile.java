/*
 * Singly linked animation frame: a bitmap plus the Id that Sprite.Change_Tile searches for.
 */
package com.mycompany.BatAttack;

import android.graphics.Bitmap;

class Sprite_Tile {
    public Sprite_Tile next;
    public Bitmap image;
    public int Id;

    public Sprite_Tile() {
        next = null;
    }
}
