/*
 * Tracks how far a strip of equal-sized items has scrolled through a window that is length pixels
 * long. Create sets the window's place and extent, and Set_Item and Set_Size supply the item pixel
 * size and the item count; each setter recomputes calc, rem and view once the other value is
 * known. The position is an item index at plus a pixel offset error into that item. Set_Pos,
 * Set_At and Move clamp it so the last item's far edge never passes the window's end, and Over
 * maps a point back to an item index.
 */
package com.mycompany.BatAttack;

public class Scroll_Item {
    public int type;
    public int X_pos;
    public int Y_pos;
    public int length;
    public int thickness;
    public int view;
    public int at;
    public int error;
    public int over = 0;
    private int size;
    private int item_size;
    private int calc;
    private int rem;
    /**
     * Only bit 0 of type is tested, so VERT or HORZ picks the axis that length runs along.
     */
    public final static int VERT = 0;
    public final static int HORZ = 1;

    public Scroll_Item() {
    }

    public int Item_Size() {
        return item_size;
    }

    public int Size() {
        return size;
    }

    public int Calc() {
        return calc;
    }

    public void Set_Item(int item_size) {

        this.item_size = item_size;

        // With length 100 and item_size 30, calc is 4 and rem 10, so view is 5. With length 90,
        // rem is 0 and view stays 4. A nonzero size caps view.
        calc = 1 + length / this.item_size;
        rem  = length % this.item_size;
        view = calc + 1;

        if(rem == 0) {view--;}
        if(size != 0) {
            if(view > size) {view = size;}
        }
    }

    public boolean Set_Size(int size) {
        this.size = size;

        // Skipped until Set_Item has given a nonzero item size, so the two setters may be called
        // in either order.
        if(item_size != 0) {
            calc = 1 + length / this.item_size;
            rem  = length % this.item_size;
            view = calc + 1;

            if(rem == 0) {view--;}
            if(this.size != 0) {
                if(view > this.size) {view = this.size;}
            }
        }

        return true;
    }

    public void Create(int x, int y, int length, int thickness, int type) {
        X_pos = x;
        Y_pos = y;

        this.length    = length;
        this.thickness = thickness;

        this.type = type;
    }

    public boolean Over(int x, int y) {
        if((type & 1) == VERT) {
            if((x >= X_pos) && (x <  (X_pos + thickness)) &&
               (y >= Y_pos) && (y <  (Y_pos + length)   )   ) {
                // item_size must be nonzero here, so Set_Item comes first. A point past the last
                // item gives -1 and false.
                over = at + (y -Y_pos +error) / item_size;
                if(over >= size) {over = -1;}
                if(over < 0    ) {return false;}
                return true;
            }
            else {over = -1; return false;}
        }
        else {
            if((x >= X_pos) && (x <  (X_pos + length)   ) &&
               (y >= Y_pos) && (y <  (Y_pos + thickness))   ) {
                over = at + (x -X_pos +error) / item_size;
                if(over >= size) {over = -1;}
                if(over < 0    ) {return false;}
                return true;
            }
            else {over = -1; return false;}
        }
    }

    public boolean Set_Pos(int pos) {
        // When calc exceeds size, every item fits without scrolling, so the position is pinned to
        // zero and false is returned.
        if(calc > size) {
            at = 0; error = 0;
            return false;
        }

        if(pos < 0) {
            at = 0; error = 0;
            return false;
        }

        // pos is in pixels: with item_size 30, pos 75 gives at 2 and error 15.
        at    =  pos / item_size;
        error =  pos % item_size;

        // Perform Out of bounds Safety Checks
        if((at + calc) > size) {
            // Clamping to size - calc with error item_size - rem caps the scroll at size*item_size
            // - length pixels. For size 10, item 30 and length 100 that is at 6 and error 20, a
            // total of 200.
            at = size - calc;

            if(at < 0) {
                at = 0;
                error = 0;
            }

            error = item_size - rem;
        }

        if((at + calc) == size) {
            if(error > (item_size - rem)) {
                error = item_size - rem;
            }

            view = calc;
        }
        else {
            if(view == calc) {
                view = calc + 1;
                if(rem == 0) {view--;}
            }
        }

        return true;
    }

    public boolean Set_At(int at) {
        if(at <= 0) {
            at = 0; error = 0;
        }

        this.at    =  at;

        // Perform Out of bounds Safety Checks
        if((this.at + calc) > size) {
            this.at = size - calc;

            if(this.at < 0) {
                this.at = 0;
                error = 0;
            }

            error = item_size - rem;
        }

        if((this.at + calc) == size) {
            if(error > (item_size - rem)) {
                error = item_size - rem;
            }

            view = calc;
        }
        else {
            error = 0;
            if(view == calc) {
                view = calc + 1;
                if(rem == 0) {view--;}
            }
        }

        return true;
    }

    public boolean Move(int distance) {
        if(distance == 0) {return true;}
        if(calc > size)   {return false;}

        // error carries into and borrows from at like a digit: with item 30, at 2 and error 10,
        // Move(-25) gives at 1 and error 15.
        error += distance;

        while(error < 0) {
            at--;

            if(at < 0) {at = 0; error = 0; break;}

            error += item_size;
        }

        while(error >= item_size) {
            at++;

            if((at + calc) > size) {at = size - calc; break;}

            error -= item_size;
        }

        if((at + calc) == size) {
            if(error > (item_size - rem)) {
                error = item_size - rem;
            }

            view = calc;
        }
        else {
            if(view == calc) {
                view = calc + 1;
                if(rem == 0) {view--;}
            }
        }

        return true;
    }


}
