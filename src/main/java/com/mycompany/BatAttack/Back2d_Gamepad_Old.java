/*
 * Uses the same pointer capture, GRAB catch box and direction bits as Back2d_Gamepad. The
 * differences are that a direction fires only once the touch crosses the pad's own edge, the knob
 * moves by len, which Create sets to the sprite width, and tap.click_on is never set.
 */
package com.mycompany.BatAttack;

class Back2d_Gamepad_Old{
	private Sprite sp_joy;
	private Pointer pointer;
	private int type;
	private int len;
	private int box_left, box_right, box_up, box_down;
	public int X_pos, Y_pos, width, height;
	public int move;
	public static final int ALL 	= 0x0f;
	public static final int NONE 	= 0x00;
	public static final int LEFT 	= 0x01;
	public static final int RIGHT 	= 0x02;
	public static final int UP 		= 0x08;
	public static final int DOWN 	= 0x04;
	public static final int GRAB    = 0x10;
	
	public Back2d_Gamepad_Old(){}
	
	public void Create(Sprite sp, int type){
		this.X_pos = sp.X_pos;
		this.Y_pos = sp.Y_pos;
		this.width = sp.Width;
		this.height = sp.Height;
		// No dead-zone argument; len doubles as the knob travel distance.
		this.len = sp.Width;
		this.type = type;
		sp_joy = sp;
		if( (type & GRAB) == GRAB){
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
		if(pointer != null){
			if(tap != pointer)return NONE;
		}
		sp_joy.X_pos = this.X_pos;
		sp_joy.Y_pos = this.Y_pos;
		// A release falls through to the final return NONE.
		if(tap.action == Back2d_Mouse.UP){
			pointer = null;
			move = NONE;
		}else{
			move = NONE;
			//if x,y in box reassign tap
			if((type & GRAB) == GRAB)
				if(tap.X_pos > box_left && tap.X_pos < box_right &&
						tap.Y_pos > box_up && tap.Y_pos < box_down){
					// One pixel inside the top-left corner, because the start test below uses
					// strict comparisons.
					tap.X_start = this.X_pos + 1;
					tap.Y_start = this.Y_pos + 1;
				}
			if(tap.X_start > this.X_pos && tap.Y_start > this.Y_pos &&
					tap.X_start < this.X_pos+this.width && tap.Y_start < this.Y_pos+this.height){
				//in box
				if(pointer == null)pointer = tap;
				//compare x,y with the edges
				if(tap.X_pos < this.X_pos && (type & LEFT) == LEFT){
					sp_joy.X_pos = this.X_pos - this.len;
					move |= LEFT;
					key_count++;
				}
				if(tap.X_pos > this.X_pos + this.width && (type & RIGHT) == RIGHT){
					sp_joy.X_pos = this.X_pos + this.len;
					move |= RIGHT;
					key_count++;
				}
				
				if(tap.Y_pos < this.Y_pos && (type & UP) == UP){
					sp_joy.Y_pos = this.Y_pos - this.len;
					move |= UP;
					key_count++;
				}
				if(tap.Y_pos > this.Y_pos + this.height && (type & DOWN) == DOWN){
					sp_joy.Y_pos = this.Y_pos + this.len;
					move |= DOWN;
					key_count++;
				}
				//diagonal: pull the visible offset back to 5/8
				if(key_count > 1){
					int x, y;
					x = this.X_pos - sp_joy.X_pos;
					y = this.Y_pos - sp_joy.Y_pos;
					// Example: width 48 moves the knob 48, cut to 24 + 6 = 30 on a diagonal.
					sp_joy.X_pos = this.X_pos - ((x>>1)+(x>>3));
					sp_joy.Y_pos = this.Y_pos - ((y>>1)+(y>>3));
				}
				return move;
			}
		}
		
		return NONE;
	}
}
