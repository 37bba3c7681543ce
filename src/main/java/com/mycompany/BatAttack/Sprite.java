/*
 * Holds a sprite's bitmap and position plus a list of directions, each with its own list of
 * animation tiles. Change_Dir picks a direction by index, Change_Tile picks a tile by Id, and Anim
 * steps to the next tile; each sets Image to the chosen bitmap. Each also clears Video_Memory's
 * bits above 0x0F, which Sprite_Locker reads to know whether data still mirrors Image.
 */
package com.mycompany.BatAttack;

import android.graphics.Bitmap;

public class Sprite {
	public final static int COPY = 2;
	public final static int NO_SFX = 8;

	public static final int TYPE_TRANS = 0;
	public static final int TYPE_SOLID = 1;

	public static final int ID = 416723918;

	public int Height;
	public int Width;

	public int X_pos;
	public int Y_pos;

	public int Video_Memory;

	public Bitmap Image;
	public Bitmap Sfx_Image;

	public int size;
	public int Visible;
	public int data[];

	public Sprite_Dir Dir_start;
	public Sprite_Dir Dir_end;
	public Sprite_Dir Dir_node;
	private int at;

	public Object extra;

	public Sprite_Dir Change_Dir(int Direction) {
		if (Dir_node == null) {
			Dir_node = Dir_start;
			at = 0;

			if (Dir_start == null) {
				return null;
			}
		}

		Video_Memory &= 0x0F;

		if (Direction < 0) {
			Direction = 0;
		}

		// The walk only goes forward, so a lower target restarts from Dir_start. An index past the
		// list's end resets to the first direction and returns null.
		if (Direction < at) {
			Dir_node = Dir_start;
			at = 0;
		}

		while (Dir_node != null && at != Direction) {
			Dir_node = Dir_node.next;
			at++;
		}

		if (Dir_node == null) {
			Dir_node = Dir_start;
			at = 0;
			return null;
		} else {
			Image = Dir_node.Tile_node.image;
			return Dir_node;
		}
	}

	public int Dir_Number() {
		return at;
	}

	public int Tile_Number() {
		return Dir_node.Tile_node.Id;
	}

	public boolean Change_Tile(int Id) {
		if (Dir_node.Tile_start == null) {
			return false;
		}
		Video_Memory &= 0x0F;

		if (Dir_node.Tile_node == null) {
			Dir_node.Tile_node = Dir_node.Tile_start;
		} else {
			// Finding a tile earlier in the list relies on Ids rising along it, because the search
			// restarts only for an Id below the current one.
			if (Id < Dir_node.Tile_node.Id) {
				Dir_node.Tile_node = Dir_node.Tile_start;
			}
		}

		while (Dir_node.Tile_node != null && Id != Dir_node.Tile_node.Id) {
			Dir_node.Tile_node = Dir_node.Tile_node.next;
		}

		if (Dir_node.Tile_node == null) {
			Dir_node.Tile_node = Dir_node.Tile_start;
			return false;
		} else if (Dir_node.Tile_node.Id != Id) {
			Dir_node.Tile_node = Dir_node.Tile_start;
			return false;
		} else {
			Image = Dir_node.Tile_node.image;
			return true;
		}
	}

	public boolean Anim() {
		if (Dir_start == null) {
			return false;
		}

		Video_Memory &= 0x0F;

		// Dir_node must already be set by Change_Dir. Passing the last tile wraps to the first and
		// returns false.
		if (Dir_node.Tile_node.next == null) {
			Dir_node.Tile_node = Dir_node.Tile_start;
			Image = Dir_node.Tile_node.image;

			return false;
		} else {
			Dir_node.Tile_node = Dir_node.Tile_node.next;
			Image = Dir_node.Tile_node.image;

			return true;
		}
	}

	public Sprite() {
		Dir_start = null;
		Dir_end = null;
		Dir_node = null;
		size = 0;
		at = 0;
		extra = null;
	}

	public void Reset_Mask() {
		Video_Memory &= 0x0F;
	}
}
