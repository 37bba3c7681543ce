package com.mycompany.BatAttack;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard input for a SurfaceView. visible is 0 when hidden, 1 after a show request, and 2
 * once the window frame shows the keyboard on screen.
 */
class Back2d_Key
{
	public	int		key_code;
	public	char	key;
	public	int		visible;

	private	int		key_code_old;
	private	int		key_action;
	private	Rect	area = new Rect();
	private	SurfaceView surface;
	private	InputMethodManager imm;

	public	Back2d_Key() {}

	/**
	 * Reports each ACTION_DOWN once, because key_code and key are cleared on the next call. A
	 * newline comes back as 13 and also hides the keyboard.
	 */
	public	char Key_Press()
	{
		key = 0;
		key_code = key_code_old;
		key_code_old = 0;

		if (visible == 0) return 0;

		if (key_action != 0)
		{
			key = (char)key_action;
			key_action = 0;
			if (key == 10)
			{
				key = 13;
				visible = 0;
				key_code = 13;
				imm.toggleSoftInput(0, 0);
			}
		}

		return key;
	}

	/**
	 * Call this before View_Keyboard, Visible or Key_Press, since they use surface and imm without
	 * checks.
	 */
	public	void Set_InputMethodManager(SurfaceView sv, InputMethodManager im)
	{
		surface = sv;
		imm = im;
	}
	public	void View_Keyboard(boolean truth)
	{
		if (!truth)
		{
			visible = 0;
			imm.hideSoftInputFromWindow(surface.getWindowToken(), 0);
		}
		else
		{
			visible = 1;
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}
	public	boolean Visible()
	{
		// Return true if keyboard deployed.
		//
		if (visible == 0) return false;

		surface.getRootView().getWindowVisibleDisplayFrame(area);
		// A frame bottom equal to the view height means nothing covers the view. In state 2 that
		// means the user closed the keyboard, so the flag drops to 0.
		if (area.bottom == surface.getHeight())
		{
			// When first deploying the keyboard we dont want to turn the view_keyboard flag off.
			// So when turning keyboard on set flag to 1. Once true set flag to 2.
			if (visible == 1) return true;

			visible = 0;
			return false;
		}
		else
		{
			if (visible == 1) visible = 2;
			return true;
		}

	}
	public	void useEvent(KeyEvent event)
	{
		switch(event.getAction())
		{
			case KeyEvent.ACTION_DOWN :
				{
					key_code_old = event.getKeyCode();
					key_action = event.getUnicodeChar();
					// 67 is KeyEvent.KEYCODE_DEL, which has no Unicode char, so it becomes
					// backspace 8. The event is tested, as Key_Press on the game thread may
					// already have cleared key_code_old.
					if (event.getKeyCode() == 67) {key_action = 8; key = 8;}
				}
				break;
		}


	}
}
