/*
 * Keeps particles in a doubly linked list headed by start, and each Add or AddF pushes a new
 * Partical_Item onto the front. A frame pass calls Made to put the cursor node on the head. For
 * each particle it then calls UpDate, Anim and Delete_if_Zero, and moves on with Next until Next
 * returns false. The type bits choose the behaviour: bit 1 marks a colour particle (otherwise a
 * sprite particle) and bit 16 marks fixed-point velocities.
 */
package com.mycompany.BatAttack;

public class Partical
{


/**
 * Scratch reference to the item being built or unlinked; after any Add it points at the item just
 * pushed.
 */
public Partical_Item temp_part ; 



// List state

public Partical_Item start = null ;
/**
 * Iteration cursor shared by UpDate, Item, Anim, Set_Sprite, Delete_if_Zero and Next; Next leaves
 * it on start after the last item.
 */
public Partical_Item node = null ;
/**
 * When set, the next call to Next returns true without moving and clears the flag.
 */
private boolean PARTICAL_ERROR = false ; 

// Constructors

public Partical() // Create empty
{
}

/**
 * Moves the cursor particle one frame: position gains velocity first, then velocity gains the
 * modifier, so the modifier shows from the next frame; life drops by one. Returns null with no
 * cursor.
 */
public Partical_Item UpDate()
{
    if(node == null){return null ;}
    
    // Bit 16: velocities are fixed point, accumulate the fraction in X_calc / Y_calc
    if( (node.type & 16)==16)
    {
        node.X_calc += node.X_vol ;
        node.Y_calc += node.Y_vol ;
        node.X_pos += (Fixed.FIXED_TO_INT(node.X_calc)) ;
        node.Y_pos += (Fixed.FIXED_TO_INT(node.Y_calc)) ;
        // Keep only the low 16 bits as the carried fraction, since the whole part was just added
        // to the position; e.g. X_calc 0x18000 leaves 0x8000 for the next frame.
        node.X_calc = (node.X_calc & 0xffff) ;
        node.Y_calc = (node.Y_calc & 0xffff) ;
    }
    else
    {
        node.X_pos += (node.X_vol) ;
        node.Y_pos += (node.Y_vol) ;
    }
    node.X_vol += node.X_mod ;
    node.Y_vol += node.Y_mod ;
    node.life-- ;
    return node ;
}

public Partical_Item Item()
{
    return node ;
}

/**
 * Pushes a colour particle (type 1) with whole-pixel velocity and modifier onto the front of the
 * list.
 */
public Partical_Item Add(int X1,int Y1,int wide,int high,int life, 
            int X2,int Y2,int X3,int Y3 ,int id, int color1,int color2)
{
    
    temp_part = new Partical_Item() ;
    temp_part.X_pos = X1 ;
    temp_part.Y_pos = Y1 ;
    temp_part.width = wide ;
    temp_part.height = high ;
    temp_part.X_calc = 0 ;
    temp_part.Y_calc = 0 ;
    temp_part.life = life ;
    temp_part.X_vol = X2 ;
    temp_part.Y_vol = Y2 ;
    temp_part.X_mod = X3 ;
    temp_part.Y_mod = Y3 ;
    temp_part.sprite = null ;
    temp_part.type = 1 ;
    temp_part.id = id ;
    
    // color
    temp_part.color = new COLOR() ;
    temp_part.color_anim = new COLOR() ;
    
    // start
    temp_part.color.red = (color1 & 0xff0000) ;
    temp_part.color.green = ((color1 & 0xff00)<<8) ;
    temp_part.color.blue = ((color1 & 0xff)<<16) ;
        
    
    // anim values
    temp_part.color_anim.red = Fixed.Fix_Div((color2&0xff0000) - temp_part.color.red , Fixed.INT_TO_FIXED(life)) ;
    temp_part.color_anim.green = Fixed.Fix_Div(((color2&0xff00)<<8) - temp_part.color.green , Fixed.INT_TO_FIXED(life)) ;
    temp_part.color_anim.blue = Fixed.Fix_Div(((color2&0xff)<<16) - temp_part.color.blue , Fixed.INT_TO_FIXED(life)) ;
    
    
    // Head insertion; the old head's prev is linked back so Delete_if_Zero can unlink from either
    // side.
    if(start == null)
    {
        temp_part.next = null ;
        temp_part.prev = null ;
    }
    else
    {
        temp_part.next = start ;
        temp_part.prev = null ;
        start.prev = temp_part ;
    }
    
    start = temp_part ;
    return temp_part ;
}

/**
 * Like the colour Add but type 17 (colour plus bit 16); float velocity and modifier become fixed
 * point so UpDate can move by fractions of a pixel.
 */
public Partical_Item AddF(int X1,int Y1,int wide,int high,int life,
                                float X2,float Y2,float X3,float Y3,
                                int id, int color1,int color2)
{
    temp_part = new Partical_Item() ;
    temp_part.X_pos = X1 ;
    temp_part.Y_pos = Y1 ;
    temp_part.width = wide ;
    temp_part.height = high ;
    temp_part.X_calc = 0 ;
    temp_part.Y_calc = 0 ;
    temp_part.life = life ;
    temp_part.X_vol = Fixed.FLOAT_TO_FIXED(X2) ;
    temp_part.Y_vol = Fixed.FLOAT_TO_FIXED(Y2) ;
    temp_part.X_mod = Fixed.FLOAT_TO_FIXED(X3) ;
    temp_part.Y_mod = Fixed.FLOAT_TO_FIXED(Y3) ;
    temp_part.sprite = null ;
    temp_part.type = 17 ;
    temp_part.id = id ;
    
    // color
    temp_part.color = new COLOR() ;
    temp_part.color_anim = new COLOR() ;
    
    // start
    temp_part.color.red = (color1 & 0xff0000) ;
    temp_part.color.green = ((color1 & 0xff00)<<8) ;
    temp_part.color.blue = ((color1 & 0xff)<<16) ;
        
    
    // anim values
    temp_part.color_anim.red = Fixed.Fix_Div((color2&0xff0000) - temp_part.color.red , Fixed.INT_TO_FIXED(life)) ;
    temp_part.color_anim.green = Fixed.Fix_Div(((color2&0xff00)<<8) - temp_part.color.green , Fixed.INT_TO_FIXED(life)) ;
    temp_part.color_anim.blue = Fixed.Fix_Div(((color2&0xff)<<16) - temp_part.color.blue , Fixed.INT_TO_FIXED(life)) ;
    
    if(start == null)
    {
        temp_part.next = null ;
        temp_part.prev = null ;
    }
    else
    {
        temp_part.next = start ;
        temp_part.prev = null ;
        start.prev = temp_part ;
    }
    
    start = temp_part ;
    return temp_part ;
}

/**
 * Pushes a sprite particle (type 0); a null sprt leaves no sprite and zero size until Set_Sprite.
 */
public Partical_Item Add(int x, int y, int life, int X2,int Y2,int X3,int Y3 ,int id, Sprite_Dir sprt)
{
    
    temp_part = new Partical_Item() ;
    temp_part.X_pos = x ;
    temp_part.Y_pos = y   ;
    temp_part.X_calc = 0 ;
    temp_part.Y_calc = 0 ;
    temp_part.life = life ;
    temp_part.X_vol = X2 ;
    temp_part.Y_vol = Y2 ;
    temp_part.X_mod = X3 ;
    temp_part.Y_mod = Y3 ;
    temp_part.id = id  ;
    if(sprt == null)
    {
        temp_part.width = 0 ;
        temp_part.height = 0 ;
        temp_part.sprite = null ;
    }
    else
    {
        temp_part.width = sprt.Tile_node.image.getWidth() ;
        temp_part.height = sprt.Tile_node.image.getHeight() ;
        // A fresh Sprite_Dir holding the same tile references gives this particle its own
        // animation position, so Anim stepping it does not move sprt.
        temp_part.sprite = new Sprite_Dir() ;
        temp_part.sprite.Tile_start = sprt.Tile_start ;
        temp_part.sprite.Tile_node = sprt.Tile_node ;
    }
    temp_part.type = 0 ;
    
    if(start == null)
    {
        temp_part.next = null ;
        temp_part.prev = null ;
    }
    else
    {
        temp_part.next = start ;
        temp_part.prev = null ;
        start.prev = temp_part ;
    }
    
    start = temp_part ;
    return temp_part ;
}

public Partical_Item AddF(int x, int y, int life, float X2,float Y2,float X3,float Y3 ,int id, Sprite_Dir sprt)
{
    
    temp_part = new Partical_Item();
    temp_part.X_pos = x ;
    temp_part.Y_pos = y ;
    temp_part.X_calc = 0 ;
    temp_part.Y_calc = 0 ;
    temp_part.life = life ;
    temp_part.X_vol = Fixed.FLOAT_TO_FIXED(X2) ;
    temp_part.Y_vol = Fixed.FLOAT_TO_FIXED(Y2) ;
    temp_part.X_mod = Fixed.FLOAT_TO_FIXED(X3) ;
    temp_part.Y_mod = Fixed.FLOAT_TO_FIXED(Y3) ;
    temp_part.id = id  ;
    if(sprt == null)
    {
        temp_part.width = 0 ;
        temp_part.height = 0 ;
        temp_part.sprite = null ;
    }
    else
    {
        temp_part.width = sprt.Tile_node.image.getWidth() ;
        temp_part.height = sprt.Tile_node.image.getHeight() ;
        temp_part.sprite = new Sprite_Dir();
        temp_part.sprite.Tile_start = sprt.Tile_start ;
        temp_part.sprite.Tile_node = sprt.Tile_node ;
    }
    temp_part.type = 16 ;
    
    if(start == null)
    {
        temp_part.next = null ;
        temp_part.prev = null ;
    }
    else
    {
        temp_part.next = start ;
        temp_part.prev = null ;
        start.prev = temp_part ;
    }
    
    start = temp_part ;
    
    return temp_part ;
}

/**
 * Pushes a caller-built item as is; its type and other fields are left untouched.
 */
public boolean Add(Partical_Item ptr)
{
    temp_part = ptr ;
    if(start == null)
    {
        temp_part.next = null ;
        temp_part.prev = null ;
    }
    else
    {
        temp_part.next = start ;
        temp_part.prev = null ;
        start.prev = temp_part ;
    }
    
    start = temp_part ;
    
    return true ;
}

/**
 * Walks the list dropping each item's sprite or colour references by type, then leaves start and
 * node null.
 */
public boolean Delete()
{
    node = start ;
    while(node != null)
    {
        start = node ;
        if((start.type & 1) == 0) // sprite particle
        {
            start.sprite = null ;
        }
        else
        {
           start.color = null ;
           start.color_anim = null ;
        }
        
        node = node.next ;
        start = null ;
    }
    node = null ;
    start = null ;
    return true ;
}

/**
 * Unlinks the cursor particle once life is at most zero. The cursor moves back to the previous
 * item so the caller's Next lands on the one that followed; when the head goes, the cursor is the
 * new head and the flag holds it there for one Next. Returns true whenever a cursor exists,
 * removed or not.
 */
public boolean Delete_if_Zero()
{
    if(node == null){return false ;}
    temp_part = node ;
    if(node.life <= 0)
    {
        /*** Delete node ***/
        if(node.prev != null)
        {
            if(node.next != null)
            {
                // two way
                node.prev.next = node.next ;
                node.next.prev = node.prev ;
                node = node.prev ;
            }
            else
            {
                // at end
                node = node.prev ;
                node.next = null ;
            }
        }
        else // first
        {
            if(node.next != null)
            {
                start = node.next ;
                start.prev = null ;
                node = start ;
                PARTICAL_ERROR = true ; // next call to Next() stays on the new start
            }
            else
            {
                // Last particle removed: the list is empty and the following Next returns false.
                start = null ;
                node = null ;
            }
        }
        if((temp_part.type & 1 ) == 0) // sprite particle
        {
            temp_part.sprite = null ;
        }
        else
        {
            temp_part.color = null ;
            temp_part.color_anim = null ;
        }
        temp_part = null ;
    }
    return true ;
}


/**
 * At the end of the list returns false and rewinds the cursor to start, ready for the next pass.
 */
public boolean Next()
{
    if(PARTICAL_ERROR){PARTICAL_ERROR = false ; return true ;}
    if(node == null){return false ;}
    if(node.next != null)
    {
        node = node.next ;
        return true ;
    }
    else
    {
        node = start ;
        return false ;
    }
}

public boolean Made()
{
    if(start != null)
    {
        node = start ;
        return true ;
    }
    else
    {
        return false ;
    }
}

/**
 * Needs a non-null cursor. A sprite particle steps to the next tile and, past the last, wraps to
 * Tile_start and returns false; a colour particle adds its colour step.
 */
public boolean Anim()
{
    if((node.type & 1) == 0) // sprite particle
    {
        if(node.sprite == null){return false ;} 
        if(node.sprite.Tile_node.next == null)
        {
            node.sprite.Tile_node = node.sprite.Tile_start ;
            return false ;
        }
        node.sprite.Tile_node = node.sprite.Tile_node.next ;
    }
    else
    {
        node.color.red += node.color_anim.red ;
        node.color.green += node.color_anim.green ;
        node.color.blue += node.color_anim.blue ;
    }
    return true ;
}


/**
 * A null ptr means the cursor; colour particles (bit 1) are refused. Size comes from the current
 * tile image.
 */
public boolean Set_Sprite(Sprite_Dir sprt,Partical_Item ptr )
{
    Partical_Item item ;
    item = ptr ;
    
    if(sprt == null){return false ;}
    
    if(item == null)
    {
        if(node == null){return false ;}
        item = node ;
    }
    if((item.type & 1) == 1)
    {
        return false ;
    }
    
    if(item.sprite == null)
    {
        item.sprite = new Sprite_Dir() ;
    }
    
    item.sprite.Tile_start = sprt.Tile_start ;
    item.sprite.Tile_node = sprt.Tile_node ;
    item.width = sprt.Tile_node.image.getWidth() ;
    item.height = sprt.Tile_node.image.getHeight() ;
    
    return true ;
}

public boolean Create()
{
    if(start != null) {
        Delete() ;
    }
    return true ;
}

}
