/*
 * Starts the game as a landscape, fullscreen activity without a title bar, keeps the screen on,
 * and shows a GameView as its only content.
 */
package com.mycompany.BatAttack;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class MainActivity extends Activity 
{
	private GameView gameView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		// Android needs window features requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameView = new GameView(this,window,this);
		setContentView(gameView);
	}
	
	/**
	 * Left empty without calling super, so the back button does nothing.
	 */
	@Override
    public void onBackPressed()
	{
    }
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
