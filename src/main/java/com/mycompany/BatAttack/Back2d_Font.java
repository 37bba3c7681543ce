/*
 * Draws strings one character per fixed-width cell. Glyphs come from a strip bitmap, or are drawn
 * with paint.drawText when no image is loaded. Set_Width_Height sets the cell size and paint,
 * Set_Fisrt_ASCII sets which character code maps to the strip's first glyph, and Load_Bitmap or
 * Load_Sprite supplies the strip. The four Write overloads share one clamping and layout scheme.
 * Those without a Bitmap draw on the inherited canvas, while the others wrap their bitmap in a new
 * Canvas. copy records whether image is borrowed, so only images built here get recycled.
 */
package com.mycompany.BatAttack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.InputStream;

//font bitmap has to be the same spec.
//glyphs are laid out side by side in one row
public class Back2d_Font extends Canvas_Item{
	public int width;
	public int height;
	private Bitmap image;
	private boolean copy = false;
	public Paint paint;
	/**
	 * Character code drawn by glyph 0 of the strip; 33 by default.
	 */
	private int offset;
	/**
	 * Reused for every glyph and every call instead of being allocated per character.
	 */
	private Rect src;
	private Rect dest;
	public Back2d_Font(){
		super();
		offset = 33;
		src = new Rect();
		dest = new Rect();
		paint = new Paint();
	}
	public void Set_Width_Height(int width, int height){
		// Text size is two pixels under the cell height. CENTER alignment is why Write shifts x by
		// half a cell before drawText.
		this.paint.setTextSize(height-2);
		this.width = width;
		this.height = height;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.BLACK);
	}
	//0x21 --> 33 = '!'
	//0x41 --> 65 = 'A'bcdefghijklmno..
	//0x61 --> 97 = 'a'bcdefghijklmno..
	public boolean Set_Fisrt_ASCII(int offset){
		this.offset = offset;
		return true;
	}
	/**
	 * offset is the first index drawn and size the count, with a negative size meaning to the end.
	 * Example: 10 chars at offset 4 give length 6, so size -1 or 9 both become 6. Returns false
	 * when offset is at or past the end, and a 0 char stops drawing early.
	 */
	public boolean Write(char [] string, int x, int y, int offset, int size){
		int length = string.length - offset;
		int i;
		if(length <= 0)return false;
		if(size < 0){
			size = length;
		}else{
			if(size > length)size = length;
		}
		if(image == null){
			x += width>>1;
			for(i = 0;i<size && string[offset + i] != 0;i++){
				// A baseline of -ascent()+y-1 puts the top of the glyph near y.
				canvas.drawText(string, offset+i, 1, x, -paint.ascent()+y-1, paint);
				x += width;
			}
		}else{
			int b;
			dest.left = x;
			dest.right = dest.left + width;
			dest.top = y;
			dest.bottom = dest.top + height;
			src.top = 0;
			src.bottom = height;
			for(i = 0;i<size;i++){
				if(string[offset+i] == 0)break;
				// Glyph index is the code minus the first code: with offset 33 and width 8, 'A'
				// (65) is glyph 32, read from src.left 256.
				b = string[offset+i] - this.offset;
				src.left = b * this.width;
				src.right = src.left + this.width;
				canvas.drawBitmap(image, src, dest,null);
				dest.left += width;
				dest.right += width;
			}
		}
		return true;
	}
	/**
	 * Same layout as the char[] form, but with no 0-char stop, a fixed baseline of y+11 for text,
	 * and paint passed to the glyph blit.
	 */
	public boolean Write(String string, int x, int y, int offset, int size){
		int length = string.length() - offset;
		int i;
		if(length <= 0)return false;
		if(size < 0){
			size = length;
		}else{
			if(size > length)size = length;
		}
		if(image == null){
			x += width>>1;
			for(i = 0;i<size;i++){
				// This drawText form takes start and end indices, whereas the char[] form takes an
				// index and a count.
				canvas.drawText(string, offset+i , offset+i+1, x, 11+y, paint);
				x += width;
			}
		}else{
			int b;
			dest.left = x;
			dest.right = dest.left + width;
			dest.top = y;
			dest.bottom = dest.top + height;
			src.top = 0;
			src.bottom = height;
			for(i = 0;i<size;i++){
				b = string.charAt(offset + i) - this.offset;
				src.left = b * this.width;
				src.right = src.left + this.width;
				canvas.drawBitmap(image, src, dest,paint);
				dest.left += width;
				dest.right += width;
			}
		}
		return true;
	}
	
	public boolean Write(char [] string, int x, int y, int offset, int size, Bitmap bitmap){
		int length = string.length - offset;
		int i;
		if(length <= 0)return false;
		if(size < 0){
			size = length;
		}else{
			if(size > length)size = length;
		}
		// Draws into the given bitmap through a fresh Canvas; the inherited canvas is untouched.
		Canvas canvas = new Canvas(bitmap);
		if(image == null){
			x += width>>1;
			for(i = 0;i<size && string[offset + i] != 0;i++){
				canvas.drawText(string, offset+i, 1, x, -paint.ascent()+y-1, paint);
				x += width;
			}
		}else{
			int b;
			dest.left = x;
			dest.right = dest.left + width;
			dest.top = y;
			dest.bottom = dest.top + height;
			src.top = 0;
			src.bottom = height;
			for(i = 0;i<size;i++){
				if(string[offset+i] == 0)break;
				b = string[offset+i] - this.offset;
				src.left = b * this.width;
				src.right = src.left + this.width;
				canvas.drawBitmap(image, src, dest,null);
				dest.left += width;
				dest.right += width;
			}
		}
		return true;
	}
	public boolean Write(String string, int x, int y, int offset, int size, Bitmap bitmap){
		int length = string.length() - offset;
		int i;
		if(length <= 0)return false;
		if(size < 0){
			size = length;
		}else{
			if(size > length)size = length;
		}
		Canvas canvas = new Canvas(bitmap);
		if(image == null){
			x += width>>1;
			for(i = 0;i<size;i++){
				canvas.drawText(string, offset+i , offset+i+1, x, 11+y, paint);
				x += width;
			}
		}else{
			int b;
			dest.left = x;
			dest.right = dest.left + width;
			dest.top = y;
			dest.bottom = dest.top + height;
			src.top = 0;
			src.bottom = height;
			for(i = 0;i<size;i++){
				b = string.charAt(offset + i) - this.offset;
				src.left = b * this.width;
				src.right = src.left + this.width;
				canvas.drawBitmap(image, src, dest,paint);
				dest.left += width;
				dest.right += width;
			}
		}
		return true;
	}
	
	/**
	 * Decodes a glyph strip from disk.read; if decoding fails, the current image is kept.
	 */
	public boolean Load_Bitmap(Disk disk){
		Bitmap img = BitmapFactory.decodeStream(disk.read);
		if(img == null)return false;
		int [] my_Pixels = new int [img.getWidth() * img.getHeight()];
		int i;
		// An image borrowed from a Sprite is left to the Sprite.
		if(image != null && copy == false)image.recycle();
		img.getPixels(my_Pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		for(i = 0;i<my_Pixels.length;i++){
			// Only pixels exactly equal to this opaque value become fully transparent; near
			// matches are kept as they are.
			if(my_Pixels[i] == 0xff000400)my_Pixels[i] = 0x00000000;
		}
		// ARGB_8888 keeps the alpha set above; the decoded source is recycled once its pixels are
		// copied.
		image = Bitmap.createBitmap(my_Pixels, 0, img.getWidth(), img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
		img.recycle();
		copy = false;
		return true;
	}
	public boolean Load_Bitmap(InputStream my_Stream){
		int i;
		Disk disk = new Disk(my_Stream);
		if(disk == null)return false;
		Bitmap img = BitmapFactory.decodeStream(disk.read);
		if(img == null)return false;
		int [] my_Pixels = new int [img.getWidth()*img.getHeight()];
		
		if(image != null && copy == false)image.recycle();
		img.getPixels(my_Pixels, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());
		for(i = 0;i<my_Pixels.length;i++){
			if(my_Pixels[i] == 0xff000400)my_Pixels[i] = 0x00000000;
		}
		image = Bitmap.createBitmap(my_Pixels, 0, img.getWidth(), img.getWidth(), img.getHeight(), Bitmap.Config.ARGB_8888);
		img.recycle();
		copy = false;
		return true;
	}
	public boolean Load_Sprite(Sprite sp){
		if(sp == null)return false;
		if(sp.Image == null)return false;
		// Shares the sprite's image rather than copying it; copy = true keeps Delete and
		// Load_Bitmap from recycling it.
		image = sp.Image;
		copy = true;
		return true;
	}
	/**
	 * Returns false when no image is loaded. width and height drop to zero, so Set_Width_Height
	 * must run again before the next Write.
	 */
	public boolean Delete(){
		if(image == null)return false;
		if(copy == false)image.recycle();
		image = null;
		width = 0;
		height = 0;
		return true;
	}
}
