/*
 * Turns touches on a sprite-shaped pad into a bitmask of LEFT, RIGHT, UP and DOWN, and moves the
 * sprite as a knob to show it. Create records the sprite's rectangle, its centre, a dead zone len
 * and the allowed directions in type; Pressed then takes each Pointer event. The first pointer
 * that starts inside the pad is captured. Events from other pointers are ignored until an UP
 * action releases it.
 */
package com.mycompany.BatAttack;

public class Back2d_Gamepad{
	private Sprite sp_joy;
	private Pointer pointer;
	private int type;
	private int len;
	private int box_left, box_right, box_up, box_down;
	public int X_pos, Y_pos, width, height, X_mid, Y_mid;
	public int move;
	public static final int ALL 	= 0x0f;
	public static final int NONE 	= 0x00;
	public static final int LEFT 	= 0x01;
	public static final int RIGHT 	= 0x02;
	public static final int UP 		= 0x08;
	public static final int DOWN 	= 0x04;
	public static final int GRAB    = 0x10;
	
	public void Create(Sprite sp, int len, int type){
		this.X_pos = sp.X_pos;
		this.Y_pos = sp.Y_pos;
		this.X_mid = sp.X_pos+(sp.Width>>1);
		this.Y_mid = sp.Y_pos+(sp.Height>>1);
		this.width = sp.Width;
		this.height = sp.Height;
		this.len = len;
		this.type = type;
		sp_joy = sp;
		if( (type & GRAB) == GRAB){
			// With GRAB the catch box reaches one sprite size past each enabled side; e.g. LEFT
			// with X_pos 100 and width 64 gives box_left 36.
			if( (type & LEFT) == LEFT) this.box_left = this.X_pos - sp.Width;
			else this.box_left = this.X_pos;
			
			if( (type & RIGHT) == RIGHT) this.box_right = this.X_pos + sp.Width+sp.Width;
			else this.box_right = this.X_pos + sp.Width;
			
			if( (type & UP) == UP) this.box_up = this.Y_pos - sp.Height;
			else this.box_up = this.Y_pos;
			
			if( (type & DOWN) == DOWN) this.box_down = this.Y_pos + sp.Height+sp.Height;
			else this.box_down = this.Y_pos + sp.Height;
		}
	}
	public int Pressed(Pointer tap){
		int key_count = 0;
		if(pointer != null){//not me
			// Returns before the knob reset below, so a second finger leaves the knob where the
			// captured one put it.
			if(tap != pointer)return NONE;
		}
		sp_joy.X_pos = this.X_pos;
		sp_joy.Y_pos = this.Y_pos;
		// Compared with Back2d_Mouse.UP, not this class's UP direction bit.
		if(tap.action == Back2d_Mouse.UP){
			pointer = null;
			move = NONE;
			return move;
		}
		move = NONE;
		//if x,y in box reassign tap
		
		if((type & GRAB) == GRAB)
			if(tap.X_pos > box_left && tap.X_pos < box_right &&
					tap.Y_pos > box_up && tap.Y_pos < box_down){
				// A touch in the catch box counts as having started at the pad centre, so it
				// passes the start test below.
				tap.X_start = this.X_mid;
				tap.Y_start = this.Y_mid;
			}
		if(tap.X_start > this.X_pos && tap.Y_start > this.Y_pos &&
				tap.X_start < this.X_pos+this.width && tap.Y_start < this.Y_pos+this.height){
			//in box
			if(pointer == null)pointer = tap;
			//compare x,y with mid
			tap.click_on = this;
			// A direction counts only past len from the centre, and the knob then jumps a full pad
			// size that way.
			if(tap.X_pos < this.X_mid - this.len && (type & LEFT) == LEFT){
				sp_joy.X_pos = this.X_pos - this.width;
				move |= LEFT;
				key_count++;
			}
			if(tap.X_pos > this.X_mid + this.len && (type & RIGHT) == RIGHT){
				sp_joy.X_pos = this.X_pos + this.width;
				move |= RIGHT;
				key_count++;
			}
			if(tap.Y_pos < this.Y_mid - this.len && (type & UP) == UP){
				sp_joy.Y_pos = this.Y_pos - this.height;
				move |= UP;
				key_count++;
			}
			if(tap.Y_pos > this.Y_mid + this.len && (type & DOWN) == DOWN){
				sp_joy.Y_pos = this.Y_pos + this.height;
				move |= DOWN;
				key_count++;
			}
			//diagonal: pull the visible offset back to 5/8
			if(key_count > 1){
				int x, y;
				x = this.X_pos - sp_joy.X_pos;
				y = this.Y_pos - sp_joy.Y_pos;
				// Example: a knob moved 64 left gives x = 64, and 32 + 8 = 40, so it sits 40 left.
				sp_joy.X_pos = this.X_pos - ((x>>1)+(x>>3));
				sp_joy.Y_pos = this.Y_pos - ((y>>1)+(y>>3));
			}
			return move;
		}
		
		// Starts outside the pad are neither captured nor tagged with click_on.
		return NONE;
	}
}
