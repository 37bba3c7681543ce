/*
 * Draws a zoomable, scrollable view of a sprite image inside a box whose position, size and scroll
 * fields come from Scroll_Box. Create and Zoom set the content size and item size, and Draw
 * renders the visible part. At zoom above 4, Draw also overlays a pixel grid.
 */
package com.mycompany.BatAttack;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Back2d_Canvas extends Scroll_Box
{ private int SCREEN_X, SCREEN_Y;
public Sprite image;
public int zoom;

 public void Screen_Size(int x, int y)
 { SCREEN_X = x; SCREEN_Y = y; }; 

 /**
  * Content size is the image size in pixels, and each pixel is one item of zoom by zoom screen
  * pixels.
  */
 public boolean Create(int x, int y, int w, int h, Sprite source)
 { Create(x, y, w, h);
   image = source;
   zoom = 1; 
   at_x = at_y = 0;
   error_x = error_y = 0;
   Set_Size(image.Width, image.Height);
   Set_Item(zoom, zoom);   
   return true;
 }
 
 /**
  * Clamps zoom to 1..40, then re-applies the scroll offsets so they stay valid for the new item
  * size.
  */
 public boolean Zoom(int value)
 { zoom = value; 
   if(zoom < 1) zoom = 1;
   if(zoom > 40) zoom = 40;
   Set_Item(zoom, zoom);
   Set_At_X(at_x);
   Set_At_Y(at_y);
   return true;
 }
 
 public boolean Draw(Canvas canvas)
 { if(zoom < 1) zoom = 1;
   if(zoom > 40) zoom = 40;
   Paint paint = new Paint();
   paint.setAntiAlias(false);
   paint.setFilterBitmap(false);
   paint.setDither(false);   
   paint.setColor(0xFFFFFFFF);

   paint.setColor(G.RGB_2d(31, 31, 28));
 
   Rect d_rectf = new Rect();
   Rect s_rectf = new Rect();
   // The background is filled and then ruled every 10 pixels, so any area the image does not cover
   // shows a grid.
   canvas.drawRect(X_pos, Y_pos, X_pos + width, Y_pos + height, paint);
   paint.setColor(G.RGB_2d(28, 28, 25));
   for(int c = 0; c < width; c += 10)
   { canvas.drawLine(X_pos + c, Y_pos, X_pos + c, Y_pos + height, paint); }
   for(int c = 0; c < height; c += 10)
   { canvas.drawLine(X_pos, Y_pos + c, X_pos + width, Y_pos + c, paint); }
   
   paint.setColor(G.RGB_2d(31, 31, 28));
   canvas.drawRect(X_pos, Y_pos, X_pos + G.min(view_x * zoom, width), Y_pos + G.min(view_y * zoom, height), paint);
 
  
   // Source is a view_x by view_y window of image pixels starting at at_x, at_y. The destination
   // is that window scaled by zoom and shifted back by error_x, error_y for partial-pixel
   // scrolling. At zoom 8 with view_x 10, it is 80 pixels wide.
   s_rectf.top = at_y;
   s_rectf.left = at_x;
   s_rectf.bottom = at_y + view_y;
   s_rectf.right= at_x + view_x;  
   
   d_rectf.left = X_pos - error_x;
   d_rectf.top = Y_pos - error_y;
   d_rectf.right = X_pos - error_x + view_x * zoom;
   d_rectf.bottom = Y_pos - error_y + view_y * zoom;
    
  
   
   // Clips to the box so the shifted edge pixels do not spill. The clip is restored at the end.
   canvas.save();
   canvas.clipRect(X_pos, Y_pos, X_pos + width, Y_pos + height);
   if((image.Video_Memory & 0x20) == 0x20)
   { canvas.drawBitmap(image.Sfx_Image, s_rectf, d_rectf, paint); }
   else
   { canvas.drawBitmap(image.Image, s_rectf, d_rectf, paint); }
   // pixel grid once the zoom is large enough
   if(zoom > 4)	
   { int c;
     int pos;
     paint.setColor(G.RGB_2d(28, 28, 28));
     pos = view_y  * zoom; 
     // Grid lines fall on every zoom-pixel boundary, offset by the same sub-pixel shift as the
     // image.
     c = zoom - error_x;
     for(int i = 0; i < view_x; i++)
     { canvas.drawLine(X_pos + c, Y_pos, X_pos + c , Y_pos + pos, paint);
       c += zoom; 
     }
     pos = view_x  * zoom;     
     c = zoom - error_y;
     for(int i = 0; i < view_y; i++)
     { canvas.drawLine(X_pos, Y_pos + c, X_pos + pos, Y_pos + c, paint);  
       c += zoom; 
     }
   }

   canvas.restore();
   return true;
 };  
}
