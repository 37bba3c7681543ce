/*
 * Runs the game loop thread on a SurfaceView and gives the game its drawing, timing, collision and
 * scaling helpers. The constructor picks the surface pixel format, and Create fixes the logical
 * screen size and its scale to the view. Enable_Sfx optionally switches drawing to an off-screen
 * bitmap. run repeats while the state is RUNNING: it locks the surface, lets the linked canvas and
 * GameView.G_Main draw, then posts the frame. The draw methods all use the shared canvas field,
 * which run points at the locked surface or at the off-screen bitmap.
 */
package com.mycompany.BatAttack;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.nio.IntBuffer;

public class Back2d extends Thread
{	
 /**gameplay*/
 private Sprite sprite;
 /**
  * Target of every draw method: the locked surface canvas in direct mode, or the canvas over image
  * once Enable_Sfx has run.
  */
 public Canvas canvas;
 public Bitmap image;
 
 /**link to canvas*/
 private Canvas_Link canvas_link;
 
 /**screen*/ 
 public int SCREEN_X, SCREEN_Y, SCREEN_BPP; 
 /**
  * Physical view pixels per logical screen pixel, set by Create and inverted for input in
  * SetInput.
  */
 private float scale_x, scale_y;
 
 /**SurfaceView*/ 
 private SurfaceHolder surfaceHolder;
 public Rect area;
 /**
  * Static, so every instance uses the view given to the most recently constructed one.
  */
 private static GameView mGameView;
 public Paint paint;
 private boolean use_sfx;
 
 /**game time*/
 public long ticks; 
 /**
  * Time in milliseconds at which Update last ended a frame.
  */
 private long timer;

 /**input*/
 private Back2d_Mouse input; 

 /**
  * Wrapper over a sprite's pixel array, reused by the collision tests when they cache a whole
  * sprite.
  */
 private IntBuffer sp_buf; 

 /**game state*/
 private int gamestate;
 /**
  * Only RUNNING keeps run looping; any other state ends the thread after its current frame.
  */
 public final static int READY = 0,
                         PAUSE = 1,
                         RUNNING = 2;   
 
 public Back2d(SurfaceHolder s, GameView view, int format)
 { surfaceHolder = s;
   // SCREEN_BPP saved here later decides whether Enable_Sfx builds an ARGB_8888 or RGB_565 bitmap.
   PixelFormat pixelFormat = new PixelFormat();
   PixelFormat.getPixelFormatInfo(format, pixelFormat); 
   SCREEN_BPP = pixelFormat.bitsPerPixel;
   // A 32-bit display gets RGBA_8888; any other depth falls back to RGB_565.
   if(pixelFormat.bitsPerPixel == 32) 
   { s.setFormat(PixelFormat.RGBA_8888); }
   else 
   { s.setFormat(PixelFormat.RGB_565); }
   mGameView = view;
   gamestate = READY;  
   area = new Rect();
   paint = new Paint();
   // Filtering and antialiasing are off so scaled sprites keep hard pixel edges.
   paint.setAntiAlias(false);
   paint.setFilterBitmap(false);
   paint.setDither(true);
   use_sfx = false;
 }
 
 public void setGameState(int state)
 { gamestate = state; }; 
 
 public int getGameState()
 { return gamestate; }; 

 /**
  * Must run after the view has been laid out and before Enable_Sfx, SetInput, Width and Height,
  * which all use SCREEN_X, SCREEN_Y or the scales. For example, a 960-pixel-wide view with x = 480
  * gives scale_x = 2.
  */
 public void Create(int x, int y)
 { SCREEN_X = x;
   SCREEN_Y = y;
   
   int p_x = mGameView.getWidth();
   int p_y = mGameView.getHeight();
   scale_x = (float) p_x / SCREEN_X;
   scale_y = (float) p_y / SCREEN_Y;
 }; 
 
 /**
  * Builds the off-screen frame with the logical screen size and wraps it in a sprite. The sprite's
  * own bitmap is recycled and replaced by this frame, so animating or drawing that sprite works on
  * the whole screen image. Setting use_sfx makes run draw into this frame and copy it to the
  * surface each pass.
  */
 public Sprite Enable_Sfx(Sprite_Maker link)
 { 
     if(SCREEN_BPP == 32) 
   { image = Bitmap.createBitmap(SCREEN_X, SCREEN_Y, Bitmap.Config.ARGB_8888);
     image.setHasAlpha(false);
   }
   else 
   { image = Bitmap.createBitmap(SCREEN_X, SCREEN_Y, Bitmap.Config.RGB_565);
   }
   
   canvas = new Canvas(image);
   use_sfx = true; 
   

   sprite = new Sprite();
   link.Create(sprite, image.getWidth(), image.getHeight(), 10);
   sprite.Image.recycle();
   sprite.Dir_node.Tile_node.image = image;
   sprite.Image = image;
   return sprite;
 }
  
 /**
  * Any earlier clip is restored away first, so the new one replaces it instead of intersecting
  * with it.
  */
 public void Clip_Area(int x1, int y1, int x2, int y2)
 { canvas.restoreToCount(1); canvas.save(); canvas.clipRect(x1, y1, x2, y2); }

 /**
  * Drops any clip set by Clip_Area by returning the canvas to its base save level.
  */
 public void Clip_Clear()
 { canvas.restoreToCount(1); }
 
 /**
  * Waits in a loop until value milliseconds have passed since the previous call, giving a fixed
  * frame time. ticks then counts frames and is masked so it wraps at 32 bits.
  */
 public void Update(int value)
 { while(System.currentTimeMillis() < timer + value); 
   timer = System.currentTimeMillis();
   ticks++;
   ticks = ticks & 0xffffffffL;  
 };
 
 /**
  * Pixel-exact collision of two sprites at their own positions. Any non-zero pixel counts as
  * solid. hint is the sampling step in both rows and columns: 1 tests every overlapping pixel, 2
  * every other one. It must be at least 1 for the loops to advance.
  */
 public boolean Sprite_Collision_BIT(Sprite A, Sprite B, int hint)
 { int buf_size=0;
   if(A.Visible == 0  || B.Visible == 0) return false;
  
   // Bounding boxes must overlap first; touching edges do not count because the tests are strict.
   if(A.X_pos < B.X_pos + B.Width && A.X_pos + A.Width > B.X_pos && A.Y_pos < B.Y_pos + B.Height && A.Y_pos + A.Height > B.Y_pos)
   { int total;
     int shift_x_A = 0, shift_y_A = 0;
     int shift_x_B = 0, shift_y_B = 0;
     int overlap_x = 0, overlap_y = 0;
     int row, col;
     // The sprite further left is shifted into the overlap. Example: A at x 10 width 20 and B at x
     // 25 width 30 give shift_x_A = 15, and since A ends at 30 before B ends at 55, overlap_x = 20
     // - 15 = 5.
     if(A.X_pos < B.X_pos)
     { shift_x_A = B.X_pos - A.X_pos;
       if(A.X_pos + A.Width < B.X_pos + B.Width)
       { overlap_x = A.Width - shift_x_A; }
       else
       { overlap_x = B.Width; }      
     }
     else
     { shift_x_B = A.X_pos - B.X_pos;
       if(B.X_pos + B.Width < A.X_pos + A.Width)
       { overlap_x = B.Width - shift_x_B; }
       else
       { overlap_x = A.Width; }       
     }  
     
     if(A.Y_pos < B.Y_pos)
     { shift_y_A = B.Y_pos - A.Y_pos;
       if(A.Y_pos + A.Height < B.Y_pos + B.Height)
       { overlap_y = A.Height - shift_y_A; }
       else
       { overlap_y = B.Height; }      
     }
     else
     { shift_y_B = A.Y_pos - B.Y_pos;
       if(B.Y_pos + B.Height < A.Y_pos + A.Height)
       { overlap_y = B.Height - shift_y_B; }
       else
       { overlap_y = A.Height; }       
     } 
     
     // Index in each sprite's row-major pixel array of the overlap's top-left pixel.
     int start_x_A = shift_x_A + shift_y_A * A.Width;
     int start_x_B = shift_x_B + shift_y_B * B.Width;
     
     total = overlap_x * overlap_y;  
     
     // small overlaps read only the overlapping pixels, large ones cache the whole sprite
     if((A.Video_Memory & 0x10) == 0)
     { buf_size = A.data.length;
       // The threshold is a fraction of the sprite's size that shrinks as sprites grow. A
       // 2000-pixel sprite gets 2000 >> 4 = 125, so overlaps of up to 125 pixels read just that
       // region into data. Larger ones copy the whole bitmap into data and set bit 0x10, so later
       // calls reuse it without reading again.
       if(buf_size > 1024)
       { if(buf_size > 4096)
         { buf_size >>= 5; }
         else
         { buf_size >>= 4; }
       }
       else
       { if(buf_size > 256)
         { buf_size >>= 3; }
         else
         { if(buf_size > 64)
           { buf_size >>= 2; }
         }
       }
       if(total <= buf_size)
       { A.Dir_node.Tile_node.image.getPixels(A.data, start_x_A, A.Width, shift_x_A, shift_y_A, overlap_x, overlap_y); }  
       else
       { sp_buf = IntBuffer.wrap(A.data);
         A.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
         A.Video_Memory |= 0x10;
       }
     } 

     if((B.Video_Memory & 0x10) == 0)
     { buf_size = B.data.length;
       if(buf_size > 1024)
       { if(buf_size > 4096)
         { buf_size >>= 5; }
         else
         { buf_size >>= 4; }
       }
       else
       { if(buf_size > 256)
         { buf_size >>= 3; }
         else
         { if(buf_size > 64)
           { buf_size >>= 2; }
         }
       }
       if(total <= buf_size)
       { B.Dir_node.Tile_node.image.getPixels(B.data, start_x_B, B.Width, shift_x_B, shift_y_B, overlap_x, overlap_y); }
       else
       { sp_buf = IntBuffer.wrap(B.data);
         B.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
         B.Video_Memory |= 0x10; 
       }
     }

     
     // Walks the overlap row by row; the start indices move down hint rows at a time using each
     // sprite's own width as stride.
     for(row = 0; row < overlap_y; row = row + hint)
     { for(col = 0; col < overlap_x; col = col + hint)
       { if(A.data[col + start_x_A] != 0 && B.data[col + start_x_B] != 0)
         { return true; }
       }
       start_x_A += A.Width * hint;  
       start_x_B += B.Width * hint;  
     }
   }
   return false;
 }  

 /**
  * Same test as the other overload, but the sprites are taken at the given positions instead of
  * X_pos and Y_pos, so a move can be checked before it is applied.
  */
 public boolean Sprite_Collision_BIT(Sprite A, int x, int y, Sprite B, int b_x, int b_y, int hint)
 { int buf_size=0;
   if(A.Visible == 0  || B.Visible == 0) return false;
  
   if(x < b_x + B.Width && x + A.Width > b_x && y < b_y + B.Height && y + A.Height > b_y)
   { int total;
     int shift_x_A = 0, shift_y_A = 0;
     int shift_x_B = 0, shift_y_B = 0;
     int overlap_x = 0, overlap_y = 0;
     int row, col;
     if(x < b_x)
     { shift_x_A = b_x - x;
       if(x + A.Width < b_x + B.Width)
       { overlap_x = A.Width - shift_x_A; }
       else
       { overlap_x = B.Width; }      
     }
     else
     { shift_x_B = x - b_x;
       if(b_x + B.Width < x + A.Width)
       { overlap_x = B.Width - shift_x_B; }
       else
       { overlap_x = A.Width; }       
     }  
     
     if(y < b_y)
     { shift_y_A = b_y - y;
       if(y + A.Height < b_y + B.Height)
       { overlap_y = A.Height - shift_y_A; }
       else
       { overlap_y = B.Height; }      
     }
     else
     { shift_y_B = y - b_y;
       if(b_y + B.Height < y + A.Height)
       { overlap_y = B.Height - shift_y_B; }
       else
       { overlap_y = A.Height; }       
     } 
     
     int start_x_A = shift_x_A + shift_y_A * A.Width;
     int start_x_B = shift_x_B + shift_y_B * B.Width;
     
     total = overlap_x * overlap_y;  
     
     // small overlaps read only the overlapping pixels, large ones cache the whole sprite
     if((A.Video_Memory & 0x10) == 0)
     { buf_size = A.data.length;
       if(buf_size > 1024)
       { if(buf_size > 4096)
         { buf_size >>= 5; }
         else
         { buf_size >>= 4; }
       }
       else
       { if(buf_size > 256)
         { buf_size >>= 3; }
         else
         { if(buf_size > 64)
           { buf_size >>= 2; }
         }
       }
       if(total <= buf_size)
       { A.Dir_node.Tile_node.image.getPixels(A.data, start_x_A, A.Width, shift_x_A, shift_y_A, overlap_x, overlap_y); }  
       else
       { sp_buf = IntBuffer.wrap(A.data);
         A.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
         A.Video_Memory |= 0x10;
       }
     } 

     if((B.Video_Memory & 0x10) == 0)
     { buf_size = B.data.length;
       if(buf_size > 1024)
       { if(buf_size > 4096)
         { buf_size >>= 5; }
         else
         { buf_size >>= 4; }
       }
       else
       { if(buf_size > 256)
         { buf_size >>= 3; }
         else
         { if(buf_size > 64)
           { buf_size >>= 2; }
         }
       }
       if(total <= buf_size)
       { B.Dir_node.Tile_node.image.getPixels(B.data, start_x_B, B.Width, shift_x_B, shift_y_B, overlap_x, overlap_y); }
       else
       { sp_buf = IntBuffer.wrap(B.data);
         B.Dir_node.Tile_node.image.copyPixelsToBuffer(sp_buf);
         B.Video_Memory |= 0x10; 
       }
     }

     
     for(row = 0; row < overlap_y; row = row + hint)
     { for(col = 0; col < overlap_x; col = col + hint)
       { if(A.data[col + start_x_A] != 0 && B.data[col + start_x_B] != 0)
         { return true; }
       }
       start_x_A += A.Width * hint;  
       start_x_B += B.Width * hint;  
     }
   }
   return false;
 }   
 
 /**
  * Tests whether a point lands on a non-zero pixel of a visible sprite. It reads the bitmap
  * directly unless bit 0x10 says data already holds the whole sprite.
  */
 public boolean Sprite_Collision_DOT(Sprite A, int x, int y)
 { int ix, iy;
   if(A.Visible == 0) return false;
   if(x < A.X_pos + A.Width && x >= A.X_pos && y < A.Y_pos + A.Height && y >= A.Y_pos)
   { ix = x - A.X_pos;
     iy = y - A.Y_pos;
       
     if((A.Video_Memory & 0x10) == 0)
     { int color = A.Dir_node.Tile_node.image.getPixel(ix, iy);   
       if(color != 0)
       { return true; }
     } 
     else
     { if(A.data[ix + iy * A.Width] != 0)
       { return true; }
     } 
   }
   return false;
 }

 /**
  * Bounding-box overlap only, with no pixel test; invisible sprites never collide.
  */
 public boolean Sprite_Collision(Sprite A, Sprite B)
 { 
   if(A.Visible == 0  || B.Visible == 0) return false;
   return A.X_pos < B.X_pos + B.Width && A.X_pos + A.Width > B.X_pos && A.Y_pos < B.Y_pos + B.Height && A.Y_pos + A.Height > B.Y_pos;
 }

 public boolean Sprite_Collision(Sprite A, int x, int y)
 { 
   if(A.Visible == 0) return false;
   return x < A.X_pos + A.Width && x >= A.X_pos && y < A.Y_pos + A.Height && y >= A.Y_pos;
 }

 /**
  * Bit 0x20 of Video_Memory selects Sfx_Image over Image; every DrawSprite overload uses it the
  * same way.
  */
 public boolean DrawSprite(Sprite target)
 { if(target.Visible == 0) return false;
   if((target.Video_Memory & 0x20) == 0x20)
   { canvas.drawBitmap(target.Sfx_Image, target.X_pos, target.Y_pos, paint); }
   else
   { canvas.drawBitmap(target.Image, target.X_pos, target.Y_pos, paint); }
   return true;
 }
 
 public boolean DrawSprite(Sprite target, int x_pos, int y_pos)
 { if(target.Visible == 0) return false;  
   if((target.Video_Memory & 0x20) == 0x20)
   { canvas.drawBitmap(target.Sfx_Image, x_pos, y_pos, paint); }
   else
   { canvas.drawBitmap(target.Image, x_pos, y_pos, paint); }
   return true;
 }
  
 /**
  * zoom is an integer factor. For example, a 16 by 16 sprite at zoom 3 fills a 48 by 48 rectangle.
  */
 public boolean DrawSprite(Sprite target, int x_pos, int y_pos, int zoom)
 { if(target.Visible == 0) return false;
   area.top = y_pos;
   area.left = x_pos;
   area.bottom = y_pos + target.Height * zoom;
   area.right = x_pos + target.Width * zoom;
   if((target.Video_Memory & 0x20) == 0x20)    
   { canvas.drawBitmap(target.Sfx_Image, null, area, paint); }
   else
   { canvas.drawBitmap(target.Image, null, area, paint); }
   return true;
 }
 
 public boolean DrawSprite(Sprite target, int x_pos, int y_pos, int size_x, int size_y)
 { if(target.Visible == 0) return false;
   area.top = y_pos;
   area.bottom = y_pos + size_y;
   area.left = x_pos;
   area.right = x_pos + size_x;
   if((target.Video_Memory & 0x20) == 0x20)
   { canvas.drawBitmap(target.Sfx_Image, null, area, paint); }
   else
   { canvas.drawBitmap(target.Image, null, area, paint); }
   return true;
 }
 
 /**
  * Returns false without drawing when the particle lies wholly outside the logical screen.
  */
 public boolean DrawPartical(Partical partical)
 { if(partical.node.X_pos + partical.node.width < 0 || partical.node.X_pos > SCREEN_X ||
      partical.node.Y_pos + partical.node.height < 0 || partical.node.Y_pos > SCREEN_Y)
   return false; 
   
   if((partical.node.type & 1) != 0)
   { 
     // Bit 1 of type draws a solid rectangle. Colour channels are shifted down 16 bits, so each
     // must hold its 0 to 255 value from bit 16 upward.
     paint.setARGB(255, partical.node.color.red >> 16, partical.node.color.green >> 16, partical.node.color.blue >> 16); 
     canvas.drawRect(partical.node.X_pos, partical.node.Y_pos, partical.node.X_pos + partical.node.width, partical.node.Y_pos + partical.node.height, paint);  
   }
   else
   { if(partical.node.sprite == null) return false;
     canvas.drawBitmap(partical.node.sprite.Tile_node.image, partical.node.X_pos, partical.node.Y_pos, paint); 
   }
   return true;
 }
 
 public void Fill(int color)
 { canvas.drawColor(color); }
 
 public void Fill(int color, int x_pos, int y_pos, int size_x, int size_y)
 { paint.setColor(color);
   canvas.drawRect(x_pos, y_pos, x_pos + size_x, y_pos + size_y, paint); }
 
 /**
  * Input arrives in view pixels, so it is given the inverse scales to map touches back to logical
  * coordinates. Create must have run first.
  */
 public void SetInput(Back2d_Mouse link)
 { input = link;
   input.scale_x = 1/scale_x;
   input.scale_y = 1/scale_y; }
 
 /**Public inferface*/ 
 public int Height()
 { mGameView.getRootView().getWindowVisibleDisplayFrame(area);
   return (int)((float)area.bottom / scale_y);
 }
 
 public int Width()
 { mGameView.getRootView().getWindowVisibleDisplayFrame(area);
   return (int)((float)area.right / scale_x);
 }

        public long Free_Memory_Size()
    {       
           Runtime runtime = Runtime.getRuntime();
           long maxMemory = runtime.maxMemory();
           long usedMemory = runtime.totalMemory() - runtime.freeMemory();
           
           // Available heap in megabytes: maximum heap minus the memory in use, each reduced to
           // kilobytes and the difference then divided by 1024.
           long avaliableMemory = (maxMemory/1024)-(usedMemory/1024);
           avaliableMemory = avaliableMemory/1024;
           return avaliableMemory;
    }

          
 /**
  * Copies the current logical screen size, so it should be called after Create.
  */
 public void Connect(Canvas_Link link)
 { canvas_link = link;
   canvas_link.SCREEN_X = SCREEN_X;
   canvas_link.SCREEN_Y = SCREEN_Y; }
 
 @Override
 public void run()
 { while(gamestate == RUNNING)
   {
         if(!use_sfx)
         { 
           // Direct mode: the locked surface canvas becomes the shared canvas field, so every draw
           // method paints straight onto the surface.
           canvas = null;
           try {
                      canvas = surfaceHolder.lockCanvas();
                  if (canvas != null)
                  { synchronized (surfaceHolder)
                    { 
                                if(canvas_link != null) canvas_link.Sync(canvas);
                        mGameView.G_Main();
                              
                    } } }
                  finally
                  { // do this in a finally so that if an exception is thrown
                    // during the above, we don't leave the Surface in an
                    // inconsistent state
                    if (canvas != null) {
                        // Posts the frame only when a canvas was obtained; a null lock skips this
                        // pass and the loop tries again.
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        mGameView.postInvalidate();
                                    }     
                   }
         }
         else
         { // the game draws into the off-screen image, which is then copied to the surface
           Canvas c = null;
           try
           { c = surfaceHolder.lockCanvas();
             if (c != null)
             { synchronized(surfaceHolder)
               { if(canvas_link != null) canvas_link.Sync(this.canvas);
                 mGameView.G_Main();
                           c.drawBitmap(image, 0, 0, null);
                           // Steps the screen sprite's animation once per frame after the frame
                           // has been copied.
                           sprite.Anim();
               } } }
           finally
           { if (c != null)
             { surfaceHolder.unlockCanvasAndPost(c);
                           mGameView.postInvalidate();}
           } }
   }
 }

}
