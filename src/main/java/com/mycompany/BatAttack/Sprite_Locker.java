/*
 * Gives direct int-array access to a Sprite's pixels. Lock must come first: it exposes sprite.data
 * as Surface, with Pitch equal to Width. UnLock then writes Surface back to a bitmap. Bit 0x10 of
 * Video_Memory marks data as already holding Image's pixels, so Lock copies only when that bit is
 * clear; Sprite's tile and direction changes clear it.
 */
package com.mycompany.BatAttack;

import java.nio.IntBuffer;

class Sprite_Locker {
    public int[] Surface;
    public int Pitch;
    public int width;
    public int height;
    private IntBuffer sp_buf;
    public Sprite sprite_lock;
    public final static int NORMAL = 0;
    public final static int SFX = 1;

    public Sprite_Locker() {
        
    }

    // Locks sprite data and updates Video_Memory to indicate locked
    public boolean Lock(Sprite sprite) {
        sprite_lock = sprite;

        if(sprite.Image == null) return false;

        if((sprite.Video_Memory & 0x10) == 0) {
            sp_buf = IntBuffer.wrap(sprite.data);
            sprite.Image.copyPixelsToBuffer(sp_buf);
        }

        sprite.Video_Memory |= 0x10;

        // Set internal data
        Surface = sprite.data;
        Pitch   = sprite.Width;
        width  = sprite.Width;
        height = sprite.Height;

        return true;
    }

    // Unlock sprite data and updates internal draw surface
    public boolean UnLock(int draw_surface) {
        sp_buf = IntBuffer.wrap(Surface);

        // SFX writes Sfx_Image and sets bit 0x20. NORMAL writes Image and clears 0x20 but keeps
        // 0x10.
        if(draw_surface == Sprite_Locker.SFX) {
            sprite_lock.Sfx_Image.copyPixelsFromBuffer(sp_buf);
            sprite_lock.Video_Memory |= 0x20;
        }
        else {
            sprite_lock.Image.copyPixelsFromBuffer(sp_buf);
            sprite_lock.Video_Memory &= 0x1F;
        }

        return true;
    }
}
