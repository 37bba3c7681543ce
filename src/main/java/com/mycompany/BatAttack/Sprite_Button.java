/*
 * Turns each Pointer update into a press state for a button drawn as a Sprite. A press must start
 * inside the sprite. The button and the pointer then claim each other through this.pointer and
 * pointer.click_on, so other pointers and buttons are ignored until the pointer is lifted. While
 * the pointer is down over the sprite, the state goes PRESSED then HELD. Lifting it there gives
 * RELEASED once, and the next call clears it to 0.
 */
package com.mycompany.BatAttack;

public class Sprite_Button {
	public Sprite sprite;
	public int press;
	public Pointer pointer;

	public final static int PRESSED = 1;
	public final static int HELD = 2;
	public final static int RELEASED = 3;

	public Sprite_Button() {
	}

	public void Create(Sprite sprite) {
		this.sprite = sprite;
	}

	public int Pressed(Pointer pointer) {
		if (sprite.Visible == 0)
			return 0;

		if (this.pointer != null) {
			if (pointer == this.pointer) {

			} else {
				return 0;
			}
		}

		if (pointer.click_on != null) {
			if (pointer.click_on == this) {

			} else {
				press = 0;
				this.pointer = null;
				return 0;
			}
		}

		// Lifting outside the sprite cancels without RELEASED. All four bounds exclude the
		// sprite's edges.
		if (pointer.action == Back2d_Mouse.UP) {
			if (press == 0) {

			} else if (press == RELEASED) {
				press = 0;
				this.pointer = null;
			} else if (pointer.X_pos > sprite.X_pos
					& pointer.Y_pos > sprite.Y_pos
					& pointer.X_pos < sprite.X_pos + sprite.Width
					& pointer.Y_pos < sprite.Y_pos + sprite.Height) {
				press = RELEASED;
			} else {
				press = 0;
				this.pointer = null;
			}

			return press;
		} else { // pointer still down: check where sprite pressed
			if (press == Sprite_Button.RELEASED) {
				press = 0;
			}

			if (press != 0) { // check if still over sprite
				if (pointer.X_pos > sprite.X_pos
						& pointer.Y_pos > sprite.Y_pos
						& pointer.X_pos < sprite.X_pos + sprite.Width
						& pointer.Y_pos < sprite.Y_pos + sprite.Height) {
					press = HELD;
				} else {
					// Dragged off: the press ends, and the pointer stays claimed until lifted.
					press = 0;
				}
			} else if (pointer.click_on != this) {
				if (pointer.X_start > sprite.X_pos
						&& pointer.Y_start > sprite.Y_pos
						&& pointer.X_start < sprite.X_pos + sprite.Width
						&& pointer.Y_start < sprite.Y_pos + sprite.Height) {
					press = Sprite_Button.PRESSED;
					this.pointer = pointer;
					pointer.click_on = this;
				} else {
					press = 0;
				}
			}

			return press;
		}
	}
}
