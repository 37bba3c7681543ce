/*
 * Runs a whole 2D arcade shooter inside one SurfaceView: a man on the ground shoots upward at a
 * formation of small bats, or at bouncing big bats every fifth level, with cutscenes between
 * levels. The constructor loads every sprite, sound, dialogue line and saved score through G_Init
 * and creates the Back2d loop object; surfaceCreated starts it and surfaceDestroyed stops it and
 * saves the scores. G_Main draws and advances one frame, dispatching on game_state and then on
 * Mode_Movie/Mode_Game to the movie methods or the live-play methods. Nearly all state is kept in
 * shared public fields, and several arrays change meaning by phase, so the order of calls in
 * G_Main matters.
 */
package com.mycompany.BatAttack;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Receives touch and key events on the UI thread and hands them to mouse_input and input, which
 * G_Main reads back at the start of each frame.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback
{	
    /**
     * A single interstitial ad. The listener set in Setup_Ads reloads it after each close, so the
     * next Load_Ads call can show it again.
     */
    public InterstitialAd mInterstitialAd;
    /**
     * Seeded with the current time. It drives every random choice: bat targets, swoops, droppings,
     * drops, quips and particle spread.
     */
    public Random Rand = new Random(System.currentTimeMillis());
    /**
     * The logical resolution. surfaceCreated fixes the surface to this size, so the hard-coded
     * coordinates (640 width, ground at 393, bottom bar at 425) all assume 640x480.
     */
    public int SCREEN_X = 640;
    public int SCREEN_Y = 480;
    
	private Window window;
	private Context context;
	private Activity activity;
	/**
	 * Display pixel format read in the constructor and passed to both Back2d and Sprite_Maker, so
	 * loaded bitmaps match the surface.
	 */
	public int SCREEN_BPP;
	
	private Back2d back2d;
    /**
     * G_Init adds both fonts to it, and surfaceCreated connects it to back2d.
     */
    public Canvas_Link canvas_link = new Canvas_Link();
    private Back2d_Mouse mouse_input = new Back2d_Mouse();
    private Back2d_Key input = new Back2d_Key();
    
    /**
     * Movement control built from button_sp[2]. Operations reads pad.move, where 1 means left and
     * 2 means right.
     */
    Back2d_Gamepad pad = new Back2d_Gamepad();
    /**
     * Fire button built from button_sp[1]. Operations_Movie also uses it to skip or advance
     * cutscenes.
     */
    Sprite_Button button = new Sprite_Button();
    /**
     * Weapon-cycle button built from button_sp[0].
     */
    Sprite_Button wep_button = new Sprite_Button();
    
    Back2d_Font text = new Back2d_Font();
    Back2d_Font score_text = new Back2d_Font();
    
    /**
     * Intro and ending dialogue. Intro starts at entry 0 and Ending at entry 11, and both wait for
     * state 2 before moving on.
     */
    Back2d_Chat into_words = new Back2d_Chat();
    /**
     * Per-level story dialogue in groups of ten. Entries 0-9 open story mode; Change_Level selects
     * 10, 20 and 30 for the big-bat levels 4, 9 and 14.
     */
    Back2d_Chat game_words = new Back2d_Chat();
    /**
     * Entries 0 and 1 are cries when the head is hit or shot. Entries 2-13 are quips, picked as 2
     * + nextInt(12).
     */
    Back2d_Chat cool_words = new Back2d_Chat();
    
	Sprite man = new Sprite();
	Sprite woman = new Sprite();
	Sprite head = new Sprite();
	/**
	 * Only entry 0 of each of these arrays is loaded from a resource. G_Init fills the rest with
	 * sm.Copy of entry 0.
	 */
	Sprite[] small_bats = new Sprite[24];
	Sprite[] big_bats = new Sprite[10];
	Sprite[] big_eyes = new Sprite[10];
	Sprite[] ground = new Sprite[20];
	
	Sprite bullets_sp = new Sprite();
	Sprite guns_sp = new Sprite();
	Sprite blood_sp = new Sprite();
	Sprite back_img = new Sprite();
	Sprite menu_img = new Sprite();
	Sprite car = new Sprite();
	Sprite car_window = new Sprite();
	Sprite[] button_sp = new Sprite[3];
	/**
	 * Entry 0 is the HUD icon for the current weapon. Entries 1-5 are ground pickups, reused in
	 * turn through gun_drop_num.
	 */
	Sprite[] weapons_sp = new Sprite[6];
	Sprite game_over = new Sprite();
	Sprite rope = new Sprite();
	Sprite heart = new Sprite();
	Sprite small_poo = new Sprite();
	Sprite small_heart = new Sprite();
    Sprite curs = new Sprite();         
    Sprite back_button = new Sprite();  
	
	Sprite_Maker sm = new Sprite_Maker();	
	/**
	 * Holds player shots (angle 0), bat droppings (angle 1) and muzzle sparks. Bullet_Collision
	 * tells them apart by angle.
	 */
	Partical bullets = new Partical();
	/**
	 * Holds blood drops. In Intro it also holds wheel dust and exhaust particles.
	 */
	Partical blood = new Partical();
    
    Back2d_Sound sound = new Back2d_Sound();	
    Sound_FX[] gun_sfx = new Sound_FX[3];
    Sound_FX ammo_sfx; Sound_FX bat_swoop_sfx; Sound_FX next_gun_sfx; Sound_FX bat_hit_sfx; 
    Sound_FX[] bat_dead_sfx = new Sound_FX[2]; Sound_FX[] hurt_sfx = new Sound_FX[3];
    Sound_FX bat_poo_sfx; Sound_FX bat_bounce_sfx; Sound_FX car_sfx; Sound_FX help_sfx;
    Sound_FX haha_sfx; Sound_FX back2d_sfx;
    Music intro_mus; Music ending_mus; Music highscore_mus;
    Music back_mus[] = new Music[6];  
    
	Text_Button menu_story = new Text_Button();
    Text_Button menu_arcade = new Text_Button();
    Text_Button menu_high = new Text_Button();
    Text_Button menu_quit = new Text_Button();    
    Text_Button pause_exit = new Text_Button();
    Text_Button pause_cont = new Text_Button();    

    public static final int GAME_STATE_INIT = 0;
    public static final int GAME_STATE_PLAY = 1;
    public static final int GAME_STATE_MENU = 2;
    public static final int GAME_STATE_PAUSE = 3;
	
    public int game_state = GAME_STATE_INIT;
    
	File_Manager fm = new File_Manager();
	/**
	 * Score list kept in descending score order by the insert in High_Score. Only positions below
	 * 100 are written by Save and G_Shut.
	 */
	Node high_score = new Node();
	/**
	 * Named integers that survive between frames for the movies and the score view: POS, REAL,
	 * COU1, VIB1, COU2 and AMIN.
	 */
	Variables global = new Variables();
	Text text_input = new Text();
	Text_Box text_box = new Text_Box();
	SCORE_TYP score = new SCORE_TYP();
	/**
	 * Indexed by weapon_num: 0 handgun, 1 shotgun, 2 machine gun. speed is the vertical velocity
	 * (negative is up), repeat 1 lets a held button keep firing, power is the damage per hit and
	 * count is the ammo.
	 */
	WEAPON_TYP Weapon[] = new WEAPON_TYP[3];
	
	/**
	 * Horizontal step of the small-bat formation per frame; Move_Small_Bats negates it at a screen
	 * edge. Intro reuses it as the big bat's horizontal step and Ending as its vertical step.
	 */
	public int Bats_Dir = 1; //Right
	public int Shit_Count = 0; //Time of how many ticks before Bat pass on his offspring
	/**
	 * Change_Level halves this at story big-bat levels and lowers it by 10 at arcade big-bat
	 * levels.
	 */
	public int Shit_Time = 200; 
	public int[] Alive = new int[25]; //To record of all the bats that are alive and store there numbers
	/**
	 * Number of valid entries at the front of Alive. Find_Alive rebuilds it after every pass over
	 * the bullets.
	 */
	public int Alive_Count = 0;
	
	/**
	 * These arrays change meaning by phase. In small-bat play, Swoop_Not holds the indices of bats
	 * not swooping, Swoop_Old the Y a swoop began from and Swoop_Dir its vertical step. In the
	 * death scene, Swoop_Old and Swoop_Not are target X/Y near the head and Swoop_Dir is extra
	 * speed. For big bats, Swoop_Not and Swoop_Dir are vertical and horizontal velocity.
	 */
	public int[] Swoop_Old = new int[25]; 
	public int[] Swoop_Not = new int[25]; 
	public int[] Swoop_Dir = new int[25]; 
	/**
	 * Hits taken by each small bat. At 3 the bat dies, and below that the value picks its damaged
	 * look through Change_Dir.
	 */
	public int[] Lives_Small = new int[25];
	public int Swoop_Count = 0;
	/**
	 * Frames since the last swoop. A swoop starts once this exceeds DoSwoop_Time, which
	 * Change_Level lowers each level.
	 */
	public int DoSwoop_Count = 0;
	public int DoSwoop_Time = 180;
	
	/**
	 * Kills since the last quip. A quip plays when cool_count exceeds cool_on, and cool_on is then
	 * redrawn as 4 to 6.
	 */
	public int cool_on = 6; 
	public int cool_count = 0; 
	/**
	 * Number of big bats in a big-bat level. Change_Level adds one each time, and Reset_Big_Bats
	 * caps it at 10.
	 */
	public int Num_big = 0; 
	/**
	 * Cycles 0..3 in Draw_Screen so that big bats, small bats and the head animate on different
	 * frames. The death scenes spurt blood when it is 0.
	 */
	public int AnimCount = 0; 
	public char key = 0; 
	/**
	 * Index of the bat carrying the head in a death scene, or -1 when none is attached.
	 */
	public int Attach_bat = -1; 
	
	/**
	 * Sub-step inside the current movie or score view. Callers set it to 0 before switching
	 * Mode_Movie so that the target runs its init step.
	 */
	public int video_stage = 0; 
	public int Mode_Movie = 0; 
	public int Mode_Menu = 0; 
	public int Mode_Game = 0; 
	/**
	 * 0 for story (the STORY MODE button) and 1 for arcade (the ARCADE MODE button).
	 */
	public int Mode_Game_Type = 0; 
	/**
	 * Starts at -1 so that the first Change_Level makes it 0. The big-bat levels are those where
	 * Mode_level % 5 == 4.
	 */
	public int Mode_level = -1; 
	public int weapon_num = 0; 
	/**
	 * Kills left before the next pickup drops. gun_drop_num is the next pickup slot (1-5), and
	 * gun_drop_guess is the base used to refill gun_drop.
	 */
	public int gun_drop = 1; 
	public int gun_drop_num = 1; 
	public int gun_drop_guess = 1; 
	/**
	 * Cycled 0..5 by Change_Level to pick the background. It starts at 0, so the first level shows
	 * back2.
	 */
	public int back_no = 0; 
	/**
	 * Raised by 5 per kill and lowered by 1 every fourth Draw_Screen call, down to 1. Each
	 * non-lethal hit on a small bat scores this many points.
	 */
	public int score_mul = 1; 
	public int lives = 1; 
	/**
	 * Index of the small bat last counted as hitting the head, so one overlapping bat takes only
	 * one heart tile. It is cleared once that bat has swooped back above the man.
	 */
	public int collision_num = -1; 
	/**
	 * When set, the next running frame finishes the activity.
	 */
	public boolean winstate = false; 
	/**
	 * True from the moment the interstitial is shown until it is closed. G_Main does nothing while
	 * it is set.
	 */
	public boolean ad_show = false;
	
    public Pointer mouse;
    public static final int STORY = 1; /*Game type */
    public static final int ARCADE = 0;
    public static final int BAT_SHIT = 1;

	/**
	 * Setup_Ads runs first, then the loop object is created, then G_Init loads every asset on the
	 * constructing thread, so everything is ready before surfaceCreated starts the loop. back2d
	 * has no initializer, so the null test holds during construction.
	 */
	public GameView(Context c, Window w, Activity a) 
	{            
		super(c);
		
		this.activity = a;
		this.context = c;

	    Setup_Ads();
	    
		if (back2d == null)
		{
			SCREEN_BPP = w.getWindowManager().getDefaultDisplay().getPixelFormat();
			window = w;		
			getHolder().addCallback(this);
			setFocusable(true);		
			// Focus in touch mode lets dispatchKeyEvent receive keys from the soft keyboard that
			// High_Score opens.
			setFocusableInTouchMode(true); // make sure we get key events 
			back2d = new Back2d(getHolder(), this, SCREEN_BPP);  // create the game loop thread
			
			// Given to input so that View_Keyboard can show and hide the soft keyboard during name
			// entry.
			InputMethodManager mgr = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
		    input.Set_InputMethodManager(this, mgr);			
		}

	    G_Init();
	} 
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)  {}

	/**
	 * surfaceDestroyed sets PAUSE and joins back2d. A returning surface therefore needs a new
	 * Back2d before start().
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{        
		if (back2d.getGameState() == Back2d.PAUSE)
			back2d = new Back2d(getHolder(), this, SCREEN_BPP);

	 	// A fresh Back2d is made only after a pause, which surfaceDestroyed sets before joining
	 	// the old one.
	 	Ratio r = new Ratio();    
    	r.Create(getWidth(), getHeight());
    	
		// Fixes the drawing buffer at 640x480, which the system scales to the view, so game
		// coordinates do not depend on the device size.
		getHolder().setFixedSize(SCREEN_X, SCREEN_Y);
		back2d.Create(SCREEN_X, SCREEN_Y);
	    
		setFocusable(true);
		setFocusableInTouchMode(true); 
				
		// Set to RUNNING before start so that G_Main's state check passes from the very first
		// frame.
		back2d.setGameState(Back2d.RUNNING);

		back2d.SetInput(mouse_input);
		back2d.Connect(canvas_link);
	   	// Called last, once input and the font link are attached to the loop.
	   	back2d.start();			

	}	    
	
    @Override
    public boolean onTouchEvent(MotionEvent event) 
    {    	
    	// Touch events are only queued into mouse_input; they are read on the game side through
    	// Read(index). Returning true keeps the rest of each gesture coming to this view.
    	mouse_input.useEvent(event);
		return true;
	}
    
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) //For keyboard input
    {
      // A plain connection with fullEditor false, so the soft keyboard sends key events that reach
      // dispatchKeyEvent. IME_FLAG_NO_FULLSCREEN keeps the game visible behind the keyboard in
      // landscape.
      BaseInputConnection conn = new BaseInputConnection(this, false);
      
      outAttrs.actionLabel = null;
      outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN;
      conn.finishComposingText();

      return conn;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {  
        // Every key is recorded for the game and then given its default handling.
        input.useEvent(event);
    	return super.dispatchKeyEvent(event); 
    }
    
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{			
		boolean retry = true;
		// Music is stopped before the loop is told to pause.
		sound.Stop_Music();

		// The loop is told to stop and joined again after interrupts until it has ended. Scores are
		// saved after it, so the score list is no longer walked by the game thread.
		back2d.setGameState(Back2d.PAUSE);
		while (retry) 
		{
			try 
			{				
				back2d.join();
				retry = false;
			}
			catch (InterruptedException e)
			{				
			}
		}	
		// Runs only after the loop has ended, so the list is not changed while it is written.
		Save();	
	}
	
	/**
	 * Opens a raw resource by id for the loaders in G_Init and the background loads in the movies.
	 */
	public final InputStream Res(int id)
	{	
		return getResources().openRawResource(id);
	}

	
	/**
	 * Returns null instead of throwing when the asset is missing or cannot be opened, so callers
	 * must check the result.
	 */
	public InputStream Asset(String f)
	{
		InputStream ret = null;
		try
		{			
			ret = context.getAssets().open(f);
		} 
		catch (FileNotFoundException e)
		{
			ret = null;
		} 
		catch (IOException e) 
		{
			ret = null;
		}
		return ret;							
	}
	  
	/**
	 * True for large and extra-large screen layouts, comparing only the size bits of screenLayout.
	 */
	public static boolean isTablet(Context context) 
	{       
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;       
	}  
							
    /**
     * Initializes the ads library, creates the interstitial and requests the first ad. The close
     * listener clears ad_show and preloads the next ad so that later Load_Ads calls find one
     * ready.
     */
    public boolean Setup_Ads()
    {
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
		
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        mInterstitialAd.setAdListener(new AdListener() 
        {
          @Override
          public void onAdClosed() 
          {
            	ad_show = false;
            	mInterstitialAd.loadAd(new AdRequest.Builder().build());
          }
        });
	    
	    adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	   
	    return true;
    }
    
    public AdRequest adRequest;
    /**
     * Posts the show to the UI thread and returns true when it posted, not when an ad appeared.
     * The ad shows only if one has finished loading. ad_show is set on the UI thread, so a few
     * game frames may still run before G_Main starts skipping.
     */
    public boolean Load_Ads()
    {
    	boolean ret = false;
    	
    	if (ad_show == false)
    	{    		
            ((Activity)context).runOnUiThread(new Runnable()
            {
            	public void run() 
            	{                     
            		if (mInterstitialAd.isLoaded()) 
            		{
            			ad_show = true;
            			mInterstitialAd.show();
            		} 
            	}
            });
            
            ret = true;                  
    	}
    	return ret;
    }

	public boolean G_Main() 
	{				
		boolean ret = false;
		
		if (back2d.getGameState() == Back2d.RUNNING)
		{		
			// While an ad is on screen, the frame neither draws nor reads input, so the game
			// stands still underneath it.
			if (ad_show)
				return true;
									
			if (winstate)
			{
				activity.finish();
				return ret;
			}			
			// Key and pointer 0 are read once per frame. Operations reads pointers 0-4 again for
			// multi-touch play.
			key = input.Key_Press();				
			mouse = mouse_input.Read(0);  							
			
			// Back pauses play and resumes from pause. On the main menu it quits, and on the score
			// view it returns to the main menu.
			if (input.key_code == KeyEvent.KEYCODE_BACK)
			{
				switch (game_state)
				{
				case GAME_STATE_INIT: break;
				case GAME_STATE_PLAY: 	
					game_state = GAME_STATE_PAUSE;
					sound.Pause();
					break;
				case GAME_STATE_MENU:	
					if (Mode_Menu == 0) 
					{
						winstate = true;
					}
					else 
					{
						sound.Stop_Music();
						Mode_Menu = 0; //Main Menu
					}
					break;
				case GAME_STATE_PAUSE:
					game_state = GAME_STATE_PLAY;
					sound.Resume();
					break;
				}
			}
			
			switch (game_state)
			{
			case GAME_STATE_INIT: 
				{
					back2d.Fill(Color.WHITE);
					// The logo sound plays once, on the frame where ticks equals 3. After 100
					// ticks the splash gives way to the menu.
					if (back2d.ticks == 3)
						sound.Play(back2d_sfx, 2, 0);
			
					back2d.DrawSprite(back_img, 187,210);
					text.Write("PRESENTS....", 272, 456, 0, -1);
					
					back2d.Update(30);		
		
					if (back2d.ticks > 100)
					{
						game_state = GAME_STATE_MENU;
					}	
				}
				break;
			case GAME_STATE_PLAY: 
				{
					// A non-zero Mode_Movie runs a scripted scene or a death scene.
					// Operations_Movie then handles the fire button that advances or skips it.
					if (Mode_Movie > 0)
					{
						if (Mode_Movie == 1) Move_Man_On();
						if (Mode_Movie == 2) Move_Man_Off();						
						if (Mode_Movie == 3) Intro();						
						if (Mode_Movie == 4) Game_Over();						
						if (Mode_Movie == 5) Ending();	
						if (Mode_Movie == 6) High_Score(0);								
						if (Mode_Movie == 10) Dead_Small_Bats();
						if (Mode_Movie == 11) Dead_Big_Bats();
						Operations_Movie();
					}
					else
					{					
						if (Mode_Game == 0) Move_Small_Bats();						
						if (Mode_Game == 1) Move_Big_Bats();
						Operations();
					}
					// Modes 3 to 9 (intro, game over, ending, score view) draw the whole screen
					// themselves. Death scenes 10 and 11 and the walk-on/walk-off scenes 1 and 2
					// reuse the play screen.
					if (!(Mode_Movie >= 3 &&  Mode_Movie <= 9))
						Draw_Screen();
				}
				break;
			case GAME_STATE_MENU: 	
				{
					curs.X_pos = mouse.X_pos;
					curs.Y_pos = mouse.Y_pos;							
								
					if (Mode_Menu == 0)
					{
						Draw_Menu();		
						
						// A Pressed result of 3 is taken as a finished press on a menu button.
						if (menu_high.Pressed(mouse) == 3)
						{
							video_stage = 0;
							Mode_Menu = 1;
							mouse.action = 0;
						}														
						if (menu_quit.Pressed(mouse) == 3)
						{
							winstate = true;
						}																
						// Story mode starts with the intro movie, which calls Change_Level itself
						// when it ends.
						if (menu_story.Pressed(mouse) == 3)
						{
							video_stage = 0;
							Mode_Game_Type = 0;							
							Reset_Levels();						
							game_state = GAME_STATE_PLAY;
							Mode_Movie = 3; //Intro
							Mode_level = -1;
							 
						}
						// Arcade mode skips the intro and calls Change_Level at once, moving
						// Mode_level from -1 to 0 and loading the first background.
						if (menu_arcade.Pressed(mouse) == 3)
						{
							video_stage = 0;
							Mode_Game_Type = 1;
							Reset_Levels();						
							game_state = GAME_STATE_PLAY;
							Mode_Movie = 1; //Man On
							Mode_level = -1;
							Change_Level();
						}														
					}
						
					// A click sound plays while any of these three buttons reports PRESSED.
					if ((menu_high.press == Text_Button.PRESSED) || (menu_arcade.press == Text_Button.PRESSED) || (menu_story.press == Text_Button.PRESSED))
						sound.Play(bat_hit_sfx, 0, 0);				
					
					// View-only score list that scrolls by itself. The fire button or any
					// touch-down goes back to the main menu.
					if (Mode_Menu == 1)	
					{
						High_Score(1);
						button.Pressed(mouse);
						
						if ((button.press == Sprite_Button.PRESSED) || (mouse.action == Back2d_Mouse.DOWN))
						{
							Mode_Menu = 0;
							sound.Stop_Music();											
						}			
					}
				}
				break;
			case GAME_STATE_PAUSE: 	
				{
					curs.X_pos = mouse.X_pos;
					curs.Y_pos = mouse.Y_pos;		
					
					Draw_Pause();
					
					if (pause_cont.Pressed(mouse) == 3)					
					{
						game_state = GAME_STATE_PLAY;
						sound.Resume();
					}
						
					if (pause_exit.Pressed(mouse) == 3)
					{
						game_state = GAME_STATE_MENU;
						Mode_Menu = 0;
						sound.Stop_Music();	
						
						// Leaving a game through the pause menu shows an interstitial if one is
						// loaded.
						Load_Ads();
					}					
				}				
				break;
			}
			
			// Sound bookkeeping runs once on every running frame, whatever the state.
			sound.Update();
			ret = true;
		}		
		return ret;
	}
	
	public boolean G_Init()
	{		
		// Bitmaps are loaded in the display's pixel format from the constructor.
		sm.Set_Pixel_Format(SCREEN_BPP);
		sm.Load_Bitmap(menu_img, Res(R.drawable.title), 9, true);
		sm.Load_Bitmap(back_img, Res(R.drawable.back2d), 24, true);
		text.Load_Bitmap(Res(R.drawable.sys));
		text.Set_Width_Height(8, 14);
		score_text.Load_Bitmap(Res(R.drawable.score_text));
		score_text.Set_Width_Height(16, 28);
		// Both fonts are registered with the canvas link that surfaceCreated hands to back2d.
		canvas_link.Add(text);
		canvas_link.Add(score_text);
		
		sm.Load(curs, Res(R.raw.curs),           0);	
		sm.Load(blood_sp, Res(R.raw.blood),           0);
		sm.Load(man, Res(R.raw.man),           0);
		sm.Load(woman, Res(R.raw.woman),         0);		
		sm.Load(head, Res(R.raw.head),           0);
		
		small_bats[0] = new Sprite();
		sm.Load(small_bats[0], Res(R.raw.small_bat),         0);
		
		big_bats[0] = new Sprite();
		sm.Load(big_bats[0], Res(R.raw.big_bat),         0);

		ground[0] = new Sprite();
		sm.Load(ground[0], Res(R.raw.grass),         0);

		big_eyes[0] = new Sprite();
		sm.Load(big_eyes[0], Res(R.raw.eyes),         0);
		
		sm.Load(car, Res(R.raw.car),         0);	
		sm.Load(guns_sp, Res(R.raw.guns),         0);	
		sm.Load(bullets_sp, Res(R.raw.bullets),         0);	
		
		button_sp[0] = new Sprite();
		sm.Load(button_sp[0], Res(R.raw.button),         0);	
		
		button_sp[1] = new Sprite();
		sm.Load(button_sp[1], Res(R.raw.button2),         0);	
		
		button_sp[2] = new Sprite();
		sm.Load(button_sp[2], Res(R.raw.button3),         0);	
		
		weapons_sp[0] = new Sprite();
		sm.Load(weapons_sp[0], Res(R.raw.weapons),         0);	
		
		sm.Load(car_window, Res(R.raw.in_car),         8);	

		sm.Load(game_over, Res(R.raw.game_over),         0);	
		sm.Load(rope, Res(R.raw.rope),         8);	
		sm.Load(heart, Res(R.raw.heart),         8);	
		
		sm.Load(small_poo, Res(R.raw.small_bat_poo),         8);	
		sm.Load(small_heart, Res(R.raw.small_heart),         8);				
		
		sm.Load_Bitmap(back_button, Res(R.drawable.back_button), 8, true);  
		
		sound.Create(32, context);
        gun_sfx[0] = sound.Load_Sound(R.raw.handgun);
        gun_sfx[1] = sound.Load_Sound(R.raw.shotgun);
        gun_sfx[2] = sound.Load_Sound(R.raw.machine); 
        ammo_sfx = sound.Load_Sound(R.raw.ammotake);   
        bat_swoop_sfx = sound.Load_Sound(R.raw.bat_attack);        
        next_gun_sfx = sound.Load_Sound(R.raw.nextwep);
        bat_hit_sfx = sound.Load_Sound(R.raw.bat_hit);		
        bat_dead_sfx[0] = sound.Load_Sound(R.raw.blur);
        bat_dead_sfx[1] = sound.Load_Sound(R.raw.blur2);
        hurt_sfx[0] = sound.Load_Sound(R.raw.hurt);		
        hurt_sfx[1] = sound.Load_Sound(R.raw.hurt2);		
        hurt_sfx[2] = sound.Load_Sound(R.raw.death1);		
        bat_poo_sfx = sound.Load_Sound(R.raw.drop_poo);           
        bat_bounce_sfx = sound.Load_Sound(R.raw.bounce);        
        car_sfx = sound.Load_Sound(R.raw.car_sound); 
        help_sfx = sound.Load_Sound(R.raw.help2);        
        haha_sfx = sound.Load_Sound(R.raw.hahaha);        
        back2d_sfx = sound.Load_Sound(R.raw.back_2d);        
        
        intro_mus = sound.Load_Music(R.raw.intro);        
        ending_mus = sound.Load_Music(R.raw.ending);
        highscore_mus = sound.Load_Music(R.raw.highscore);
        back_mus[0] = sound.Load_Music(R.raw.mus1);
        back_mus[1] = sound.Load_Music(R.raw.mus2);
        back_mus[2] = sound.Load_Music(R.raw.mus3);
        back_mus[3] = sound.Load_Music(R.raw.mus4);
        back_mus[4] = sound.Load_Music(R.raw.mus5);
        back_mus[5] = sound.Load_Music(R.raw.mus6);

        for (int i = 0;i < 6; i++)
        	sound.Set_Volume(back_mus[i], 50);
        	                
        sound.Set_Volume(back2d_sfx, 30);                
                
		// The save directory under internal storage is created on first run. Save and G_Shut
		// repeat the same steps before writing.
		fm.Internal_Dir("",context);
		if (!fm.Change_Dir(".bat attack"))
		{
			fm.Make_Dir(".bat attack");
			fm.Change_Dir(".bat attack");
		}			
		
		// Each record is a 4-byte score followed by 26 name bytes, read until a read fails.
		// Records are appended in file order, so the list keeps the order Save wrote it in. A
		// missing file leaves the list empty.
		Disk disk = new Disk();		
		disk.Open(fm.path + "score.dat", Disk.READ);				
		while (!disk.error)
		{
			int s = disk.Read_Int();
			if (disk.error) break;
			SCORE_TYP d = new SCORE_TYP();
			for (int i = 0; i < 26; i++)
				d.name[i] = (char)disk.Read_Byte();
			d.score = s;
			high_score.Add(d, 0, 1);
		}
		disk.Close();		
		
		// The other sprites of each kind are copies of entry 0: 23 small bats, 19 ground tiles, 9
		// big bats with eyes, and 5 pickups.
		for (int i = 1; i < 24; i++)
		{
			small_bats[i] = new Sprite();
			sm.Copy(small_bats[0], small_bats[i], 2);
		}
		
		for (int i = 1; i < 20; i++)
		{
			ground[i] = new Sprite();
			sm.Copy(ground[0], ground[i], 2);
		}		
		
		for (int i = 1; i < 10; i++)
		{
			big_bats[i] = new Sprite();
			big_eyes[i] = new Sprite();
			sm.Copy(big_bats[0], big_bats[i], 2);
			sm.Copy(big_eyes[0], big_eyes[i], 2);
		}			
		
    	for (int i = 1; i < 6; i++)
    	{
			weapons_sp[i] = new Sprite();
			sm.Copy(weapons_sp[0], weapons_sp[i], 2);
    	}
    	
    	bullets.Create();
    	blood.Create();
    	
    	heart.X_pos = 186;
    	heart.Y_pos = 440;
    	heart.Change_Tile(0);
    	
    	// The initial death-scene targets are set at the head's position, and each bat gets an
    	// extra speed of 0 or 1.
    	for (int i = 0; i < 24; i++)
    	{
    		Swoop_Old[i] = head.X_pos;
    		Swoop_Not[i] =  head.Y_pos;
    		Swoop_Dir[i] = Rand.nextInt(2);
    	}
    	
		guns_sp.Change_Dir(weapon_num);
		bullets_sp.Change_Dir(weapon_num);
		
		Weapon[0] = new WEAPON_TYP();
		Weapon[1] = new WEAPON_TYP();
		Weapon[2] = new WEAPON_TYP();
		
		// Handgun: fires upward at 5 px per frame with 24 rounds, one shot per press. The shotgun
		// starts with 10 rounds at speed 4. The machine gun starts with 10 rounds at speed 6 and
		// keeps firing while held.
		Weapon[0].speed = -5;
		Weapon[0].repeat = 0;
		Weapon[0].power = 1;     
		Weapon[0].count = 24;       
		
		Weapon[1].speed = -4;
		Weapon[1].repeat = 0;
		Weapon[1].power = 1; 
		Weapon[1].count = 10;
		
		Weapon[2].speed = -6;
		Weapon[2].repeat = 1;
		Weapon[2].power = 1; 
		Weapon[2].count = 10;		
		
		// The on-screen controls sit on the bottom strip at y 417: back button and pad at the
		// left, weapon and fire buttons at the right.
		back_button.X_pos = 12;
		back_button.Y_pos = 417;		
		
		button_sp[2].X_pos = 64;
		button_sp[2].Y_pos = 417;
		
		button_sp[1].X_pos = 577;
		button_sp[1].Y_pos = 417;		
		
		button_sp[0].X_pos = 513;
		button_sp[0].Y_pos = 417;				
		
		weapons_sp[0].X_pos = 524;
		weapons_sp[0].Y_pos = 428;				
			
		wep_button.Create(button_sp[0]);
		
		button.Create(button_sp[1]);
		
		pad.Create(button_sp[2], button_sp[2].Width/2, 19);
		
		into_words.Create(text);
		
		// The numeric arguments after each string come from Back2d_Chat. The last argument
		// attaches a line to a sprite, and lines with null there use fixed screen positions.
		into_words.Add("I LOVE YOU DAVE", 415, 270, 15, 1, 60, 100, 0, 0, null);
		into_words.Add("LOVE YOU TOO BETTY", 80, 276, 18, 1, 0, 100, 0, 0, null);
		
		into_words.Add("I'M GLAD WE GOT MARRIED", 415, 270, 23, 1, 0, 100, 0, 0, null);
		into_words.Add("CAN'T WAIT TOO SEE WHAT THE CABIN IS LIKE", 40, 264, 23, 2, 0, 100, 0, 0, null);
		into_words.Add("LET'S ENJOY OUR HONEY MOON", 415, 260, 21, 2, 0, 100, 0, 0, null);
		
		into_words.Add("CAN'T WAIT", 150, 276, 10, 1, 0, 100, 0, 0, null);
		into_words.Add("SAME HERE", 415, 270, 9, 1, 0, 100, 0, 0, null);

		into_words.Add(" !", 210, 276, 2, 1, 0, 100, 0, 0, null);
		into_words.Add(" !", 415, 270, 2, 1, 0, 100, 0, 0, null);
		
		into_words.Add("WHAT IS THAT....!", 86, 276, 17, 1, 0, 100, 2, 0, null);
		
		into_words.Add("HELP...!", -70, 10, 8, 1, 0, 100, 0, 0, woman);
		into_words.Add("HELP...!", 36, -10, 8, 1, 0, 100, 0, 0, woman); 
		
		into_words.Add("I'M HERE BETTY", -100, -10, 14, 1, 50, 100, 0, 0, man);
		into_words.Add("OH DAVE..! YOUR MY HERO", 36, -10, 12, 2, 50, 100, 0, 0, woman);
		into_words.Add("COME HERE AND GIVE ME SOME LOVING", -100, -30, 13, 3, 0, 130, 2, 0, man);
		
		into_words.Add("HA HA HA...!", 330, 310, 12, 1, 30, 100, 0, 0, null);
		into_words.Add("I HATE HAPPY ENDINGS!", 142, 310, 21, 1, 20, 100, 0, 0, null); 
		into_words.Add("BYE BYE", 330, 310, 7, 1, 200, 100, 2, 0, null);
		
		into_words.Set_At(0);
		into_words.Start();
		
		game_words.Create(text);
		
		// Speakers are taken from the sprite arrays filled above, so these lines follow those bats
		// as they move.
		game_words.Add("Where's my Betty", 44, 0, 16, 1, 40, 48, 517, 0, man); //0
		game_words.Add("Who's Betty", 26, 21, 11, 1, 0, 39, 517, 0, small_bats[12]);                             
		game_words.Add("I think he means that human Brutus grabbed", 26, 21, 21, 1, 0, 63, 517, 4, small_bats[2]);
		game_words.Add("Oh that tasty piece of meat", 26, 21, 13, 1, 0, 39, 517, 4, small_bats[12]);
		game_words.Add("Hand her back or get ready to die", 44, 0, 16, 1, 0, 48, 517, 4, man);
		game_words.Add("Hahaha", 26, 21, 6, 1, 0, 24, 517, 4, small_bats[16]);
		game_words.Add("Hahaha", 26, 21, 6, 1, 0, 24, 517, 4, small_bats[7]);
		game_words.Add("Hahaha", 26, 21, 6, 1, 0, 24, 517, 4, small_bats[10]);
		game_words.Add("Er...! NO...!", 26, 21, 6, 1, 0, 30, 517, 4, small_bats[12]);
		game_words.Add("Then DIE..!", 44, 0, 11, 1, 0, 49, 519, 4, man);
		
		game_words.Add("You must be Brutus", 44, 0, 18, 1, 40, 55, 517, 0, man);
		game_words.Add("In the flesh", 50, 44, 12, 1, 0, 36, 517, 4, big_bats[0]);                            
		game_words.Add("Then prepare to DIE", 44, 0, 19, 1, 0, 67, 517, 4, man);  
		game_words.Add("Whoa hold on there cowboy", 50, 44, 25, 1, 0, 75, 517, 4, big_bats[0]);
		game_words.Add("You have taken my Betty", 44, 0, 23, 1, 0, 69, 517, 4, man);
		game_words.Add("Wasn't me it must of been my brother Barry", 50, 44, 21, 1, 0, 63, 517, 4, big_bats[0]);  
		game_words.Add("Where is he i'll kill him", 44, 0, 25, 1, 0, 75, 517, 4, man);
		game_words.Add("You have to go through me first", 50, 44, 31, 1, 0, 63, 517, 4, big_bats[0]);  
		game_words.Add("You ready..?", 44, 0, 12, 1, 0, 36, 517, 4, man);  
		game_words.Add("Bring it on", 50, 44, 11, 1, 0, 33, 519, 4, big_bats[0]);
		game_words.Add("Eek! Thats him Barry....!", 50, 44, 14, 1, 0, 45, 517, 4, big_bats[0]);  
		game_words.Add("What that puny human", 50, 44, 20, 1, 0, 60, 517, 4, big_bats[1]);
		game_words.Add("He's come for the other one", 50, 44, 13, 1, 0, 39, 517, 4, big_bats[0]);
		game_words.Add("Our yummy little treat..?", 50, 44, 16, 1, 0, 48, 517, 4, big_bats[1]);
		game_words.Add("Yes so hand her over", 44, 0, 20, 1, 0, 60, 517, 4, man);
		game_words.Add("Brave ain't he..!", 50, 44, 17, 1, 0, 51, 517, 4, big_bats[1]);
		game_words.Add("Are you both ready to DIE", 44, 0, 25, 1, 0, 75, 517, 4, man);
		game_words.Add("Eek..!", 50, 44, 6, 1, 0, 30, 517, 4, big_bats[0]); 
		game_words.Add("You think we can both take him.", 50, 44, 16, 1, 0, 48, 517, 4, big_bats[1]);
		game_words.Add("Lets do this", 50, 44, 12, 1, 0, 36, 519, 4, big_bats[0]);
		game_words.Add("Bruno you got to listen he's dangerous", 50, 44, 14, 1, 0, 42, 517, 4, big_bats[1]); 
		game_words.Add("Hahaha Hahaha is this him.?", 50, 44, 13, 1, 0, 39, 517, 4, big_bats[2]);
		game_words.Add("And he's got big GUNS..!", 50, 44, 16, 1, 0, 48, 517, 4, big_bats[0]);
		game_words.Add("Look all i want is my wife Hand her over and no one gets hurt", 44, 0, 26, 1, 0, 78, 517, 4, man);
		game_words.Add("He stupid as well as brave", 50, 44, 13, 1, 0, 39, 517, 4, big_bats[2]);
		game_words.Add("You have my word", 44, 0, 16, 1, 0, 48, 517, 4, man);
		game_words.Add("Or just stupid...!", 50, 44, 18, 1, 0, 54, 517, 4, big_bats[2]);
		game_words.Add("Bruno lets give him what he wants", 50, 44, 17, 1, 0, 51, 517, 4, big_bats[1]);
		game_words.Add("We cant Bert will beat us", 50, 44, 17, 1, 0, 61, 517, 4, big_bats[2]);
		game_words.Add("No. NOT BERT..! Lets Attack ..!", 50, 44, 15, 1, 0, 55, 519, 4, big_bats[0]);
		
		cool_words.Create(text);
    
		cool_words.Add("ugh..!", 44, 0, 6, 1, 0, 20, 2, 0, man);
	    cool_words.Add("aah..!", 44, 0, 6, 1, 0, 20, 2, 0, man);
	    cool_words.Add("Yeah baby", 44, 0, 9, 1, 0, 27, 2, 0, man);
	    cool_words.Add("Some dirt on your face", 44, 0, 22, 1, 0, 66, 2, 0, man);
	    cool_words.Add("Die you dirty bat", 44, 0, 17, 1, 0, 51, 2, 0, man);
	    cool_words.Add("Boy im good", 44, 0, 11, 1, 0, 33, 2, 0, man);
	    cool_words.Add("Come to papa", 44, 0, 12, 1, 0, 36, 2, 0, man);
	    cool_words.Add("Come get some", 44, 0, 13, 1, 0, 39, 2, 0, man);
	    cool_words.Add("Eat lead and die", 44, 0, 16, 1, 0, 48, 2, 0, man);
	    cool_words.Add("Bring it on", 44, 0, 11, 1, 0, 33, 2, 0, man);
	    cool_words.Add("Whos your daddy", 44, 0, 15, 1, 0, 45, 2, 0, man); //10
	    cool_words.Add("Hurts! dont it", 44, 0, 14, 1, 0, 42, 2, 0, man);
	    cool_words.Add("Ooh! thats got to hurt", 44, 0, 22, 1, 0, 66, 2, 0, man);
	    cool_words.Add("What a blood bath", 44, 0, 17, 1, 0, 51, 2, 0, man);		
	    // Quips start at entry 2 so that Bullet_Collision can test state == 2 and pick a new line.
	    cool_words.Set_At(2);
	    cool_words.Start();
	    
		menu_arcade.Set_Font(score_text);
	    // The four menu buttons are 220x35 and stacked 40 px apart from y 300 to 420 in the right
	    // half of the screen.
	    menu_arcade.Create(360,340,220,35);
	    menu_arcade.Set_Text("ARCADE MODE");
	    
		menu_story.Set_Font(score_text);
	    menu_story.Create(360,300,220,35);
	    menu_story.Set_Text("STORY MODE");
	    
		menu_high.Set_Font(score_text);
	    menu_high.Create(360,380,220,35);
	    menu_high.Set_Text("HIGH SCORE");
	    
		menu_quit.Set_Font(score_text);
	    menu_quit.Create(360,420,220,35);
	    menu_quit.Set_Text("QUIT");
	    
        /*****************************************/
        /*************** GAME ********************/
        /*****************************************/
	    
		pause_cont.Set_Font(score_text);
	    // The pause buttons reuse the two lowest menu slots.
	    pause_cont.Create(360, 380, 220, 35);
	    pause_cont.Set_Text("CONTINUE");
	    
		pause_exit.Set_Font(score_text);
	    pause_exit.Create(360,420,220,35);
	    pause_exit.Set_Text("EXIT");	    
	    
	    video_stage = 0;		
	    // COU1 starts at 60 and COU2 at 1; the movies set their own start values in their init
	    // steps.
	    global.Add("POS");
	    global.Add("REAL");
	    global.Add("COU1", 60);
	    global.Add("VIB1");
	    global.Add("COU2", 1);
	    global.Add("AMIN", 0);	    
		return true;
	}

	/**
	 * Frees sprites, sounds and lists, and writes the score file in the same format that G_Init
	 * reads.
	 */
	public boolean G_Shut()
	{
		sm.Delete(man);
		sm.Delete(head);
		sm.Delete(woman);
		int i;
		for (i = 0; i < 24; i++)
			sm.Delete(small_bats[i]);
		for (i = 0; i < 20; i++)
			sm.Delete(ground[i]);		
		for (i = 0; i < 10; i++)
		{
			sm.Delete(big_bats[i]);
			sm.Delete(big_eyes[i]);
		}
		sm.Delete(bullets_sp);
		sm.Delete(blood_sp);
        sm.Delete(back_img);
        sm.Delete(menu_img);
        sm.Delete(car);
        sm.Delete(car_window);
        sm.Delete(heart);
		sm.Delete(game_over);
		sm.Delete(guns_sp);
		sm.Delete(small_poo);
		sm.Delete(small_heart);
		sm.Delete(curs);		
		for (i = 0; i < 6; i++)
			sm.Delete(weapons_sp[i]);			
		for (i = 0; i < 3; i++)
			sm.Delete(button_sp[i]);
		sm.Delete(game_over);
		sm.Delete(rope);
		
		sound.Delete();
		fm.Internal_Dir("",context);
		if (!fm.Change_Dir(".bat attack"))
		{
			fm.Make_Dir(".bat attack");
			fm.Change_Dir(".bat attack");
		}			

		Disk disk = new Disk();
		disk.Open(fm.path + "score.dat", Disk.WRITE);
		SCORE_TYP entry;		
		int i2;
		for (entry = (SCORE_TYP)high_score.First(); entry != null; entry = (SCORE_TYP)high_score.Next())
		{	
			// Only positions 0 to 99 of the list reach the file.
			if (high_score.At() < 100)
			{
				disk.Write_Int(entry.score);
				for (i2 = 0; i2 < 26; i2++)	disk.Write_Byte(entry.name[i2]);	
			}
		}			
		disk.Close();
		high_score.Delete();
		
		into_words.Delete();
		game_words.Delete();
		cool_words.Delete();
		
		game_words.Delete();
		bullets.Delete();
		blood.Delete();
		
		text.Delete();		
		score_text.Delete();
			
		return true;
	}	

	/**
	 * Writes at most the first 100 entries as a 4-byte score plus 26 name bytes each, in list
	 * order. G_Init can read them back into the same order.
	 */
	public void Save()
	{
		fm.Internal_Dir("",context);
		if (!fm.Change_Dir(".bat attack"))
		{
			fm.Make_Dir(".bat attack");
			fm.Change_Dir(".bat attack");
		}			
		
		Disk disk = new Disk();
		disk.Open(fm.path + "score.dat", Disk.WRITE);
		SCORE_TYP entry;		
		for (entry = (SCORE_TYP)high_score.First(); entry != null; entry = (SCORE_TYP)high_score.Next())
		{						
			if (high_score.At() < 100)
			{
				disk.Write_Int(entry.score);	
				for (int i = 0; i < 26; i++)	disk.Write_Byte(entry.name[i]);			
			}
		}			
		disk.Close();	
	}
	
	/**
	 * Prepares a new game. It sets 3 lives, full ammo, the handgun, score 0 and a swoop interval
	 * of 150. Story play uses a drop base of 0 and arcade play 2.
	 */
	public void Reset_Levels()
	{		
		Mode_Game = 0;
		Bats_Dir = 1;
		Shit_Count = 0;
		Shit_Time = 200;
		
		lives = 3;
		DoSwoop_Count = 0;
		DoSwoop_Time = 150;
		
		gun_drop = 1;
		gun_drop_num = 1;
		gun_drop_guess = 0;
		if (Mode_Game_Type == 1)
			gun_drop_guess = 2;
		
		Weapon[0].count = 24;
		Weapon[1].count = 10;
		Weapon[2].count = 10;
		
		weapon_num = 0;		
		guns_sp.Change_Dir(weapon_num);
		bullets_sp.Change_Dir(weapon_num);		
		
		heart.Change_Tile(0);
		
		blood.Delete();
		
		score.score = 0;
		// Story play replays the opening dialogue at every new game; arcade play hides all story
		// dialogue.
		if (Mode_Game_Type == 0)
		{
			game_words.Set_At(0);
			game_words.Start();
		}
		else
			game_words.Stop();
		
		Num_big = 0;
		// The first quip comes after 5 to 7 kills, since cool_count must exceed cool_on.
		cool_on = 4 + Rand.nextInt(3);
		cool_count = 0;
	}

	public boolean Draw_Pause()
	{	
		// The title image is reused behind a white PAUSED box with a black 1-px border.
		back2d.DrawSprite(menu_img);
		back2d.Fill(Color.BLACK, 404, 300, 128, 42);
		back2d.Fill(Color.WHITE, 405, 301, 126, 40);
				
		score_text.Write("PAUSED", 420, 307, 0, -1);		
		
		pause_exit.Draw();
		pause_cont.Draw();
			
		back2d.DrawSprite(curs);	
		back2d.Update(30);		
		return true;
	}	
	
	public boolean Draw_Menu()
	{	
		back2d.DrawSprite(menu_img);
		
		menu_arcade.Draw();
		menu_story.Draw();		
		menu_high.Draw();
		menu_quit.Draw();
		
		// Credit text drawn on top of the title image.
		score_text.Write("COPYRIGHT", 448, 8, 0, -1);		
		score_text.Write("JOHN DOE", 440, 32, 0, -1);
		
		back2d.DrawSprite(curs);	
		
		back2d.Update(30);		
		return true;
	}
	
	/**
	 * v_mode 0 comes after a game, and v_mode 1 is the menu's view-only list. The result is the
	 * current video_stage, where 1 is name entry and 2 is the list. A score that does not beat
	 * entry 99 skips name entry.
	 */
	public int High_Score(int v_mode)
	{
		SCORE_TYP temp;
		// The two values persist between frames. pos is the scroll anchor; real is the index of
		// the newly added entry to highlight.
		Variable pos = global.Find("POS");
		Variable real = global.Find("REAL");
		temp = null;					
		
		back2d.Fill(G.RGB_2d(10,5,2));
		
		switch (video_stage)
		{
		case 0: //Init		
			score.name[0] = 0;			
			text_box.Set_Font(score_text);
			text_box.Set_Text(score.name, 0);
			text_box.Create(64, 90, 32, 1);
			text_input.Set_Data(score.name);
			text_box.Set_Text(text_input.data, 0);			
			// Set(99) returns the 100th entry or null. With fewer than 100 entries, any score may
			// enter a name.
			temp = (SCORE_TYP)high_score.Set(99);			
			if (temp != null)
				if (score.score <= temp.score)
					v_mode = 2; //Set View mode
			
			if (v_mode == 0)
			{
				input.View_Keyboard(true);
				video_stage = 1; //Name mode
			}
			else
				video_stage = 2; //View mode	
			
			pos.data = 0;
			real.data = 0;      
			back2d.ticks = 0;
			big_bats[0].Visible = 1;
			big_bats[0].Change_Dir(0);
			big_bats[0].Change_Tile(0);
			sound.Play(highscore_mus, 0);
			break;
		case 1: //Name mode					
			score_text.Write("ENTER YOUR NAME", 200, 28, 0, -1);				
			back2d.Fill(Color.RED, 55 - 1,  81 - 1, 530 + 2,  46 + 2);
			text_box.Draw();								
			
			// A touch inside the red box (x 55-585, y 81-127) reopens the soft keyboard if it was
			// dismissed.
			if ((mouse.action == Back2d_Mouse.DOWN) &&
			   (mouse.X_pos > 54) && (mouse.X_pos < 586) &&
			   (mouse.Y_pos > 80) && (mouse.Y_pos < 128))
				input.View_Keyboard(true);
			
			if (key > 0)
			{			
				// Backspace removes the last character, Enter ends entry, and any other key is
				// added in upper case. The text box is redrawn after each key.
				if (key == '\b')
					text_input.Erase(1);
				else					
				{
					if (key != '\r')
						text_input.Add_Char(Character.toUpperCase(key));
				}
				
				text_box.Update();
			}				
							
			if (key == '\r')
			{
				temp = null;
				
				// The search stops at the first entry with a strictly lower score. The new entry
				// goes before that one, so it follows existing equal scores. If none is lower, it
				// is appended.
				if (high_score.Size() != 0)
				{
					//Find the first entry with a lower score
					for (temp = (SCORE_TYP)high_score.First(); temp != null; temp = (SCORE_TYP)high_score.Next())
					if (score.score > temp.score)
						break;
				}
				
				SCORE_TYP entry = new SCORE_TYP();
				for (int i = 0; i < 26; i++)
					entry.name[i] = score.name[i];
				entry.score = score.score;	
				
				if (temp == null)
					high_score.Add(entry, 0, 1);
				else
					high_score.Add_Prev(entry, 0, 1);
				
				// Add_Prev leaves the cursor on the entry after the new one, and Add appends it.
				pos.data = (temp == null) ? high_score.Size() - 1 : high_score.At() - 1;
				// Both values point at the new entry. pos then scrolls, while real keeps the
				// highlight.
				real.data = pos.data;
				
				video_stage = 2; //View mode
				
				back2d.ticks = 0;
				input.View_Keyboard(false);
			}
			break;	
		case 2: //View mode										
			score_text.Write("HIGH SCORE", 240, 28, 0, -1);		
			
			// The window starts 7 rows above pos, stops at the top of the list, and always starts
			// at the top for lists shorter than 14.
			int number = pos.data - 7;
			if (number < 0) number = 0;
			if (high_score.Size() < 14) number = 0;
			temp = (SCORE_TYP)high_score.Set(number);	
			
			// Rows are 30 px apart from y 70. The break after y 440 limits the view to 13 rows (70
			// to 430).
			int i = 70;
			while (temp != null)
			{	
				score_text.Write(""+high_score.At(), 10, i, 0, -1);				
				score_text.Write(""+temp.score, 484, i, 0, -1);				
				if (real.data == high_score.At())
					back2d.Fill(Color.BLUE, 68, i, 400, 30);				
				score_text.Write(temp.name, 68, i, 0, -1);
				
				temp = (SCORE_TYP)high_score.Next();
				i += 30;
				if (i > (440)) break;
			}
			
			// After 200 ticks the list scrolls one row. Setting ticks to 194 leaves a gap of six
			// ticks before the next step. After a game it scrolls up to the top and stops there.
			// From the menu it scrolls down, and once pos - 7 reaches the list size it jumps back
			// to 0 and waits another 200 ticks.
			if (back2d.ticks > 200)
			{
				if (v_mode == 0) //Down
				{
					pos.data -= 1;
					if (pos.data < 0) pos.data = 0;
					back2d.ticks = 194;
				}
				else 
				{
					pos.data += 1;
					if ((pos.data - 7) >= high_score.Size()) {pos.data = 0; back2d.ticks = 0;}
					else back2d.ticks = 194;
				}
			}				
			break;
		}	
		
	    back2d.DrawSprite(big_bats[0],20,12);
	    back2d.DrawSprite(big_bats[0],520,12);	    
		back2d.DrawSprite(button_sp[1]);

		AnimCount++; 
		// The two decorative bats advance a frame on every fourth call.
		if (AnimCount > 3) {AnimCount = 0;big_bats[0].Anim();} 

		back2d.Update(30);				
		return video_stage;
	}	
	
	/**
	 * Ending movie. It has five steps: init, the man walks in, the love dialogue, the big bat
	 * repeatedly slams down, and the laugh. At the end it switches to the score view (Mode_Movie
	 * 6) and returns false.
	 */
	public boolean Ending()
	{
		int vibrate = 0;
		
		Variable count1 = global.Find("COU1");
		
		back2d.DrawSprite(back_img);

		switch (video_stage)
		{
		case 0: //Init
			// The cabin background replaces the level background for this scene.
			sm.Load_Bitmap(back_img, Res(R.drawable.cab), 9, true);
			bullets.Create();	
			Reset_Ground();
			man.Y_pos = 340;
			man.X_pos = - man.Width;
			head.Change_Dir(0);
	    	head.X_pos = man.X_pos + 18;
	    	head.Y_pos = man.Y_pos;     	
	    	woman.X_pos = 320 + 40;
	    	woman.Y_pos = 346;
	    	woman.Visible = 1;
	    	man.Visible = 1;
	    	head.Visible = 1;
	    	big_bats[0].X_pos = 20;
	    	big_bats[0].Y_pos = -300;   
	    	big_bats[0].Visible = 1;
	    	
	    	count1.data = 60;
	    	
	    	video_stage = 1;
	    	// Bats_Dir is the bat's vertical speed here, 6 px per frame downward.
	    	Bats_Dir = 6;
	    	into_words.Set_At(11);
	    	small_heart.Visible = 0;
	    	sound.Play(ending_mus, 1);
	    	return true;
		case 1: //Walking
		    man.X_pos += 1;
		    head.X_pos = man.X_pos + 18;    	    
		    man.Anim();
		    	
		    if (man.X_pos >= 320 - 80) 
		    {
		    	man.X_pos = 320 - 80;
		    	video_stage = 2;
		    }
			break; 
		case 2: //Anim love
			// Once the dialogue is past entry 13, the hearts blink every 14 ticks: ~v & 1 flips
			// Visible between 0 and 1.
			if (back2d.ticks % 14 == 0)
				if (into_words.At() > 13)
					small_heart.Visible = ~small_heart.Visible & 1;
			
			back2d.DrawSprite(small_heart, 320 - 8, 290);
			back2d.DrawSprite(small_heart, 290 - 8, 310);
			back2d.DrawSprite(small_heart, 350 - 8, 310);

			if (into_words.state == 2)
				video_stage = 3;					
			
			break; 
		case 3: //Bat action				
	    	big_bats[0].Y_pos += Bats_Dir;
	    	if (Bats_Dir > 0) //Down
	    	{
	    		// On each landing at y 111 the bounce height is halved. COU1 goes 60, 30, 15, 7,
	    		// 3, 1, 0, so the sixth landing ends the scene.
	    		if (big_bats[0].Y_pos > 111)
	    		{
	    			big_bats[0].Y_pos = 111;
	    			count1.data /= 2;
	    			Bats_Dir = -Bats_Dir;			
	    			bullets.Delete();    			
	    			// Only the first landing hides the couple and sprays blood. Later landings
	    			// find man.Visible already 0.
	    			if (man.Visible == 1)
	    			{
	    				man.Visible = 0;
	    				woman.Visible = 0;
	    				head.Visible = 0;
	    				blood.Add(man.X_pos + 23, 382, 40, 0, -11, 0, 1, 1, blood_sp.Change_Dir(1));
	    				blood.Add(man.X_pos + 23, 382, 40, 1, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(man.X_pos + 23, 382, 40, -1, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(man.X_pos + 23, 392, 40, 0, -11, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(man.X_pos + 23, 392, 40, 2, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(man.X_pos + 23, 392, 40, -2, -10, 0, 1, 0, blood_sp.Dir_node);
	    				
	    				blood.Add(woman.X_pos + 13, 382, 40, 0, -11, 0, 1, 1, blood_sp.Change_Dir(1));
	    				blood.Add(woman.X_pos + 13, 382, 40, 1, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(woman.X_pos + 13, 382, 40, -1, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(woman.X_pos + 13, 392, 40, 0, -11, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(woman.X_pos + 13, 392, 40, 2, -10, 0, 1, 0, blood_sp.Dir_node);
	    				blood.Add(woman.X_pos + 13, 392, 40, -2, -10, 0, 1, 0, blood_sp.Dir_node);
						sound.Play(hurt_sfx[2], 0, 0);
	    			}		    			
	    		}    			
	    	}
	    	else //Up
	    	{
	    		// Going up, the bat turns back once it is count1 px above 111, so each bounce is
	    		// shorter.
	    		if (big_bats[0].Y_pos < (111 - count1.data))
	    			Bats_Dir = -Bats_Dir;
	    			
	    		// Every second tick the ground and bottom bar shake by count1/10 plus 0 or 1 px;
	    		// for example 30 gives 3 or 4 px.
	    		if (back2d.ticks % 2 == 0) 
	    			vibrate = (count1.data / 10) + Rand.nextInt(2); 
	    	}   		
	    	if (count1.data == 0)
	    	{
	    		video_stage = 4;
	    		into_words.Start();
	    		bullets.Delete();
	    		count1.data = 0;
	    	}
			break; 
		case 4: //Laugh
			
			// The laugh plays once, when the counter reaches 20. At 600 the score view takes over.
			if (count1.data == 20)
				sound.Play(haha_sfx, 0, 0);
			
  			count1.data++;
			if (count1.data > 600)
			{
				video_stage = 0;
				Mode_Movie = 6;
				return false;
			}		
			break; 	
		}		
		back2d.DrawSprite(head);
		back2d.DrawSprite(man);
		back2d.DrawSprite(woman);
		
		if (video_stage < 4)
		{
			// Eleven fire particles are spawned each frame across x 307-337. The fifth argument
			// rises by 2 toward the middle and falls after (0, 2, 4, 6, 8, 10, 8, 6, 4, 2, 0),
			// plus a random 0-5.
			int xMove = 0;
			for (int i = 0; i < 33; i += 3)
			{
				bullets.Add(307 + i, 401, 3, 3, (0 + xMove) + Rand.nextInt(6), 0, -3,  0, 0, 0, G.RGB_2d(31,0,0),G.RGB_2d(31,31,0));
				if (i < 15)
					xMove += 2;
				else
					xMove -= 2;

			}	
		
			if (bullets.Made())
			{
				do
				{					
					bullets.UpDate();					 
					back2d.DrawPartical(bullets);
					bullets.Anim();					
					bullets.Delete_if_Zero();									
				}
				while (bullets.Next());
			}
		}
	    back2d.DrawSprite(big_bats[0], big_bats[0].X_pos, big_bats[0].Y_pos, 6);
	
	    into_words.Draw();
	    into_words.Update(0);
	    
	    Do_Blood();

		for (int i = 0; i < 20; i++)  
	    {
			// Ground tiles and the black bar move up by the shake amount, so the whole floor jolts
			// together.
			ground[i].Y_pos = 393 - vibrate;
			back2d.DrawSprite(ground[i]);
	    }			
		if (back2d.ticks % 5 == 0)
			big_bats[0].Anim();
		back2d.Fill(Color.BLACK, 0, 425 - vibrate, 640, 70);		
		score_text.Write("SCORE", 200, 440, 0, -1);
		score_text.Write(""+score.score, 288 , 440, 0, -1);
		
		back2d.Update(30);

		return true;
	}	

	/**
	 * Game-over movie. The banner hanging from the big bat's rope slides in, drops onto the man,
	 * and the screen shakes. After a wait, the score view takes over. Case 0 falls into case 1 and
	 * case 3 into case 4, so those steps also run the next step's code in the same frame.
	 */
	public boolean Game_Over()
	{
		Variable vib1, count2;
		vib1 = global.Find("VIB1");
		count2 = global.Find("COU2");
		
		back2d.DrawSprite(back_img);

		switch (video_stage)
		{
		case 0: //Init
			Reset_Ground();
			blood.Delete();
			man.X_pos = 258;
			head.X_pos = man.X_pos + 18;
			head.Y_pos = man.Y_pos;		
			video_stage = 1;
			head.Change_Dir(0);
			big_bats[0].X_pos = 650;
			big_bats[0].Y_pos = 50;
			big_bats[0].Visible = 1;	
				
			rope.X_pos = 695;
			rope.Y_pos = 98;	
			game_over.X_pos = 640;
			game_over.Y_pos = 118;
					  				
			count2.data = 0;
			vib1.data = 0;		   
		    sound.Play(intro_mus, 1);
		// The rope and the banner slide left 2 px per frame. Once the banner reaches x 228 it
		// starts to fall.
		case 1:
			rope.X_pos -= 2;
			game_over.X_pos -= 2;			
		    back2d.DrawSprite(head);
		    back2d.DrawSprite(man);	
		    back2d.DrawSprite(rope);
		    
		    if (game_over.X_pos <= (640 - 412))
		    {
		    	video_stage = 2;
		    	sound.Play(bat_swoop_sfx, 0, 0);
		    }
		    break;
		case 2:
			// count2 works as falling speed: it grows by 1 each frame, so the drop speeds up (0,
			// 1, 2, ... px).
			game_over.Y_pos += count2.data;
			back2d.DrawSprite(head);
		    back2d.DrawSprite(man);
		    
			count2.data++;
			// The banner lands at y 304, hiding the head and spraying blood.
			if (game_over.Y_pos > 304)
			{
				game_over.Y_pos = 304;
				video_stage = 3;
				count2.data = 0;
				head.Visible = 0;
				blood.Add(man.X_pos + 23, 382, 40, 0, -11, 0, 1, 1, blood_sp.Change_Dir(1));
				blood.Add(man.X_pos + 23, 382, 40, 1, -10, 0, 1, 0, blood_sp.Dir_node);
				blood.Add(man.X_pos + 23, 382, 40, -1, -10, 0, 1, 0, blood_sp.Dir_node);
				blood.Add(man.X_pos + 23, 392, 40, 0, -11, 0, 1, 0, blood_sp.Dir_node);
				blood.Add(man.X_pos + 23, 392, 40, 2, -10, 0, 1, 0, blood_sp.Dir_node);
				blood.Add(man.X_pos + 23, 392, 40, -2, -10, 0, 1, 0, blood_sp.Dir_node);
				sound.Play(hurt_sfx[2], 0, 0);
			}	
			break;
		case 3:
		    // The shake draws 0 to 2 px every second tick. Because case 3 falls into case 4,
		    // count2 also gains one per frame, so the shake ends after about 20 counts.
		    if (back2d.ticks % 2 == 0)
		    {
		    	count2.data++;
		    	vib1.data = Rand.nextInt(3);
		    }
			if (count2.data > 20)
			{
				vib1.data = 0;
				video_stage = 4;
				count2.data = 0;
			}				
			game_over.Y_pos = 304 + vib1.data;			
		case 4: //Wait
  			count2.data++;
			if (count2.data > 600)
			{
				video_stage = 0;
				Mode_Movie = 6;
				return false;
			}		
			break; 			
		}					    
	    back2d.DrawSprite(game_over);
	    
	    Do_Blood();

		for (int i = 0; i < 20; i++)  
	    {
			ground[i].Y_pos = 393 - vib1.data;
			back2d.DrawSprite(ground[i]);
	    }	
	    // The big bat flies left 2 px per frame until it is past x -100.
	    if (big_bats[0].X_pos > -100)
	    	big_bats[0].X_pos -= 2;
	    
	    if (back2d.ticks % 3 == 0) big_bats[0].Anim();

	    back2d.DrawSprite(big_bats[0]);	    
		back2d.Fill(Color.BLACK, 0, 425 - vib1.data, 640, 70);		
		back2d.DrawSprite(button_sp[1]);
		
		score_text.Write("SCORE", 200, 440, 0, -1);
		score_text.Write(""+score.score, 288 , 440, 0, -1);		
		
		back2d.Update(30);
		
		return true;
	}		
	
	/**
	 * Story intro movie. The car drives in, the big bat circles while the couple talk, the bat
	 * dives and carries the woman away, and the man runs off. That exit sets Mode_Movie 1 and
	 * calls Change_Level to begin level 0.
	 */
	public boolean Intro()
	{
		Variable amin;
		
		amin = global.Find("AMIN");
		
		back2d.DrawSprite(back_img);
		
		switch (video_stage)
		{
		case 0://Init
			sm.Load_Bitmap(back_img, Res(R.drawable.cab), 9, true);
			Reset_Ground();		
			
			into_words.Set_At(0);
			into_words.Start();		
			
			man.X_pos = - man.Width;
			man.Y_pos = 340;
			man.Visible = 1;
			man.Change_Dir(0);
			big_bats[0].Visible = 1;
	    	head.X_pos = man.X_pos + 18;
	    	head.Y_pos = man.Y_pos;
	    	head.Visible = 1;
			head.Change_Dir(0);			
		
			car.Change_Dir(0);
			car.X_pos = - car.Width;
			car.Y_pos = 340;
			video_stage = 1;
			amin.data = 0;
			
		    sound.Play(intro_mus, 1);
		    return true;
		case 1://Car enter
			back2d.DrawSprite(car);
			
			for (int i = 0; i < 20; i++)  
		    {
				back2d.DrawSprite(ground[i]);
		    }				
		    
			// % binds tighter than +, so the sum is 0 only when ticks % 6 is 0 and the random part
			// is 0. The rear-wheel dust therefore appears on about half of every sixth tick; the
			// next line does the same on every second tick.
			if ((back2d.ticks) % 6 + Rand.nextInt(2) == 0)
				blood.Add(car.X_pos + 76, car.Y_pos + car.Height - 1, 2, 2, 15 + Rand.nextInt(5), -1, -2 - Rand.nextInt(2), 0, 1, 0, G.RGB_2d(31,15,10), G.RGB_2d(31,15,10));
			if ((back2d.ticks) % 2 + Rand.nextInt(2) == 0)
				blood.Add(car.X_pos + 6,  car.Y_pos + car.Height - 1, 2, 2, 15 + Rand.nextInt(5), -1, -2 - Rand.nextInt(3), 0, 1, 0, G.RGB_2d(31,15,10), G.RGB_2d(31,15,10));				
			if (back2d.ticks % 3 == 0)
			{
				blood.AddF(car.X_pos - 4,  car.Y_pos + 46, 4 + Rand.nextInt(3), 3 + Rand.nextInt(3), 12 + Rand.nextInt(5), -1, -0.7f / Rand.nextInt(5), 0, 0, 0, G.RGB_2d(7,7,7), G.RGB_2d(27,27,27));
			}			
			// The comparison uses the value before the increment, so the car moves 1 px per frame
			// and this step ends the frame after it passes x 200.
			if (car.X_pos++ > 200)
			{
				video_stage = 2;
				blood.Delete();
				
				big_bats[0].X_pos = SCREEN_X;
				big_bats[0].Y_pos = 40;
				Bats_Dir = -1;
			}
			break;
		case 2://Flying around man
			// The inside-car view jiggles by AMIN, which is redrawn as 0-2 every third tick.
			back2d.DrawSprite(car_window, 131, 178 + amin.data, 3);
			back2d.DrawSprite(big_bats[0]);
			
			big_bats[0].X_pos += Bats_Dir;
			
			// The bat patrols between x 100 and 450. It plays the swoop sound only on the frame it
			// turns, tested through the old direction.
			if (big_bats[0].X_pos < 100)
			{
				if (Bats_Dir == -1)
				{
					sound.Set_Volume(bat_swoop_sfx, 30);
					sound.Play(bat_swoop_sfx, 0, 0);
				}
				Bats_Dir = 1;
			}
			if (big_bats[0].X_pos > 450)
			{
				if (Bats_Dir == 1)
				{
					sound.Play(bat_swoop_sfx, 0, 0);
					sound.Set_Volume(bat_swoop_sfx, 60);
				}
				Bats_Dir = -1;
			}
			
			if (back2d.ticks % 3 == 0)
			{
				amin.data = Rand.nextInt(3);
				big_bats[0].Anim();
			}
			if (into_words.Visible())
			{	
				back2d.Fill(Color.BLACK,
						    into_words.X_pos() - 1,
						    into_words.Y_pos() - 1,
						    into_words.Width() + 2,
						    into_words.Height() + 2);
				into_words.Draw();
			}
			into_words.Update(0);
			// When the dialogue finishes, the bat is placed above the car and dives 2 px per
			// frame.
			if (into_words.state == 2)
			{
				video_stage = 3;
				big_bats[0].X_pos = car.X_pos;
				big_bats[0].Y_pos = 150;					
				into_words.Start();
				Bats_Dir = 2;
				sound.Play(bat_swoop_sfx, 0, 0);
				sound.Set_Volume(bat_swoop_sfx, 100);
			}					
			break;
		case 3: //Drive car		
			back2d.DrawSprite(big_bats[0]);
			back2d.DrawSprite(car);
			
			for (int i = 0; i < 20; i++)
		    	back2d.DrawSprite(ground[i]);
						
			car.X_pos++;
			big_bats[0].Y_pos += Bats_Dir;
			big_bats[0].X_pos = car.X_pos;
			
			// The dive ends 40 px above the car's top. The car then switches to its next look.
			if (big_bats[0].Y_pos > car.Y_pos - 40)
			{
				video_stage = 4;
				car.Change_Dir(1);
				sound.Play(car_sfx, 0, 0);
			}
			
			if (back2d.ticks % 3 == 0)
				big_bats[0].Anim();
			
			if ((back2d.ticks) % 6 + Rand.nextInt(2) == 0)
				blood.Add(car.X_pos + 76, car.Y_pos + car.Height - 1, 2, 2, 15 + Rand.nextInt(5), -1, -2 - Rand.nextInt(2), 0, 1, 0, G.RGB_2d(31,15,10), G.RGB_2d(31,15,10));				
			if ((back2d.ticks) % 2 + Rand.nextInt(2) == 0)
				blood.Add(car.X_pos + 6,  car.Y_pos + car.Height - 1, 2, 2, 15 + Rand.nextInt(5), -1, -2 - Rand.nextInt(3), 0, 1, 0, G.RGB_2d(31,15,10), G.RGB_2d(31,15,10));				
			if (back2d.ticks % 3 == 0)
				blood.AddF(car.X_pos - 4,  car.Y_pos + 46, 4 + Rand.nextInt(3), 3 + Rand.nextInt(3), 12 + Rand.nextInt(5), -1, -0.7f / Rand.nextInt(5), 0, 0, 0, G.RGB_2d(7,7,7), G.RGB_2d(27,27,27));
			break; 
		case 4: //Got Chance		
			big_bats[0].Y_pos--;
			big_bats[0].X_pos++;
			woman.X_pos = big_bats[0].X_pos + 38;
			woman.Y_pos = big_bats[0].Y_pos + 38;
			
		    back2d.DrawSprite(big_bats[0]);
		    back2d.DrawSprite(woman);
			back2d.DrawSprite(car);					
			
			into_words.Draw();	

			// Past x 400, the first frame switches the car to look 2 and places the man beside it.
			// The man then walks right, and once he is off screen the first level starts.
			if (big_bats[0].X_pos > 400)
			{
				if (car.Dir_Number() == 1)
				{
					car.Change_Dir(2);
					man.X_pos = car.X_pos + 20;
					sound.Play(help_sfx, 0, 0);
				}
				man.X_pos++;				    
				man.Anim();					
			    head.X_pos = man.X_pos + 18;
			    head.Y_pos = man.Y_pos;
				back2d.DrawSprite(head);
				back2d.DrawSprite(man);
				if (man.X_pos > SCREEN_X)
				{
					Mode_Movie = 1; //Man On;
					man.X_pos = -man.Width;

					Change_Level();
				}
			}
			for (int i = 0; i < 20; i++)
		    	back2d.DrawSprite(ground[i]);
						
			if (back2d.ticks % 3 == 0)
				big_bats[0].Anim();
			break; 
		}
		
		if (blood.Made()) 
		{		
			Partical_Item d;
			do
			{					
				d = blood.UpDate(); 
				
				// Particles that reach y 399 bounce. The speed is reversed and shifted right by 2,
				// so 8 becomes -2 and 3 becomes -1.
				if (d.Y_pos > 399)
				{
					d.Y_pos = 399;
					d.Y_vol = -d.Y_vol >> 2;
				}
				
				back2d.DrawPartical(blood);					
				blood.Anim();					
				blood.Delete_if_Zero();									
			}
			while (blood.Next());
		}			

		back2d.Fill(Color.BLACK, 0, 425, 640, 70);
		back2d.DrawSprite(button_sp[1]);
		
		back2d.Update(30);
		return true;
	}
			
	/**
	 * Advances to the next level and resets the play field. An interstitial is tried first.
	 * Leaving a big-bat level gives an extra life. Story play switches to the ending after its
	 * 15th level (Mode_level 15).
	 */
	public boolean Change_Level()
	{
		Load_Ads();
		
		if (Mode_Game == 1)
			lives++; //Plus 1 live
			
		Mode_level++;
		
		back_no++;
		if (back_no > 5) back_no = 0;
		if (back_no == 0) sm.Load_Bitmap(back_img, Res(R.drawable.back1), 9, true);
		if (back_no == 1) sm.Load_Bitmap(back_img, Res(R.drawable.back2), 9, true);
		if (back_no == 2) sm.Load_Bitmap(back_img, Res(R.drawable.back3), 9, true);
		if (back_no == 3) sm.Load_Bitmap(back_img, Res(R.drawable.back4), 9, true);
		if (back_no == 4) sm.Load_Bitmap(back_img, Res(R.drawable.back5), 9, true);
		if (back_no == 5) sm.Load_Bitmap(back_img, Res(R.drawable.back6), 9, true);
		
		Mode_Movie = 1; 
		
		if (Mode_Game_Type == 0)
		{
			if (Mode_level > 14)
			{
				Mode_Movie = 5; 
				video_stage = 0;
			}				
			// Story levels raise the drop base by 2 and shorten the swoop interval by 10 frames.
			// Arcade levels shorten it by 4 only.
			gun_drop_guess += 2;
			DoSwoop_Time -= 10;
		}
		else
			DoSwoop_Time -= 4;

		// Every fifth level (4, 9, 14, ...) is a big-bat level with one more bat than the last.
		// Story play also cuts the drop base by 6, halves the dropping interval and selects that
		// level's dialogue group.
		if ((Mode_level % 5) == 4) //Big bats
		{
			Num_big++;
			Mode_Game = 1;
			 
			if (Mode_Game_Type == 0)
			{
				gun_drop_guess -= 6;
				Shit_Time /= 2;
				if (Mode_level == 4) game_words.Set_At(10);
				if (Mode_level == 9) game_words.Set_At(20);
				if (Mode_level == 14) game_words.Set_At(30);
				game_words.Start();
			}			
			else
			{
				gun_drop_guess++;
				Shit_Time -= 10;
			}
		}
		else
			Mode_Game = 0;
			
		// pos 0 gives every small bat full health, and Reset_Big_Bats(0) sets the big bats'
		// health.
		Reset_Small_Bats(0);
		Reset_Ground();
		Reset_Alive_And_Swoop();		
		Reset_Big_Bats(0);
		Attach_bat = -1;
		man.Y_pos = 340;
		Bats_Dir = 1;
		man.Change_Dir(0);
		man.X_pos = -man.Width;
		head.Change_Dir(0);
		head.X_pos = man.X_pos + 18;	
		guns_sp.X_pos = man.X_pos - 2;
		guns_sp.Y_pos = man.Y_pos - 10;
		man.Visible = 1;
		head.Visible = 1;
		blood.Delete();
		bullets.Delete();
		// Only handgun ammo is refilled; shotgun and machine-gun ammo carry over between levels.
		Weapon[0].count = 24;
		
		for (int i = 1; i < 6; i++)
			weapons_sp[i].Visible = 0;
		
		cool_words.Stop();
		
		return true;
	}	

	/**
	 * Pickups 1-5 use Visible as a life counter in frames. A drop starts at 120, loses one per
	 * call and disappears at 0. Touching the man adds 12, 6 or 24 rounds (capped at 99) and
	 * removes it.
	 */
	public boolean Move_Guns()
	{
		int i, w;
		
		for (i = 1; i < 6; i++)
		{
			if (weapons_sp[i].Visible > 0)
			{
				if (back2d.Sprite_Collision_BIT(man, weapons_sp[i], 3))			
				{
					w = weapons_sp[i].Dir_Number();
					if (w == 0) Weapon[w].count += 12;
					if (w == 1) Weapon[w].count += 6;
					if (w == 2) Weapon[w].count += 24;
					if (Weapon[w].count > 99) Weapon[w].count = 99;																		
					weapons_sp[i].Visible = 0;
					sound.Play(ammo_sfx, 2, 0);
				}
				weapons_sp[i].Visible--;
				if (weapons_sp[i].Visible < 0)
		    		weapons_sp[i].Visible = 0;					
				// Pickups fall 6 px per frame and rest on the ground line at y 379.
				if (weapons_sp[i].Y_pos < 379)
					weapons_sp[i].Y_pos += 6;
					else
					weapons_sp[i].Y_pos = 379;					
			}		
		}

		return true;
	}

	public boolean Move_Man_On()
	{
	    man.Change_Dir(0);
	    head.Change_Dir(0);

		// The man walks in 2 px per frame until he reaches x 10.
		if (man.X_pos < 10)
		{
			man.X_pos += 2;
		    head.X_pos = man.X_pos + 18;
		    head.Y_pos = man.Y_pos;	 
	    	man.Anim();
		}
		
		// Every time ticks passes 24, one handgun round is restored (up to 24), and a random
		// background track starts if no music is playing. ticks is reset here, and the same check
		// sits in Operations.
		if (back2d.ticks > 24)
		{
			if (Weapon[0].count < 24) Weapon[0].count++;
			back2d.ticks = 0;
			if (!sound.Playing_Music())
			{
				int n = Rand.nextInt(6);
				sound.Play(back_mus[n], 1);
			}
		}
		
		return true;
	}

	public boolean Move_Man_Off()
	{
		// At x 640 the man is put back off the left edge and the next level is set up.
		if (man.X_pos < 640)
		{
			man.X_pos += 2;
		    head.X_pos = man.X_pos + 18;
		    head.Y_pos = man.Y_pos;	    
	    	man.Anim();
		}
		else
		{
			Mode_Movie = 1; //Man on
			man.X_pos = -man.Width;
		    head.X_pos = man.X_pos + 18;
			Change_Level();
		}
		
		return true;
	}
	
	/**
	 * Same bounce physics as Move_Big_Bats, without the head test. The bat in Attach_bat carries
	 * the head, and blood spurts from the body on frames where AnimCount is 0.
	 */
	public boolean Dead_Big_Bats()
	{
		for (int i = 0; i < Num_big; i++)
		{
			// Walls at x 0 and 540 force the horizontal speed to ±4.
			if ( big_bats[i].X_pos < 0) Swoop_Dir[i] = 4;
			if ( big_bats[i].X_pos > (640 - 100)) Swoop_Dir[i] = -4;
			
			// Swoop_Not is vertical speed: gravity adds 1 per frame, up to 6, and a floor bounce
			// at y 350 sets it to -20.
			if ( Swoop_Not[i] > 6) Swoop_Not[i] = 6;
	    	big_bats[i].Y_pos += Swoop_Not[i];
	    	big_bats[i].X_pos += Swoop_Dir[i]; 
			Swoop_Not[i]++;		
			
			// Below y 296, a falling living bat gets its eyes shown (Visible 2), unless they are
			// already in a higher state.
			if (big_bats[i].Y_pos > (350 - 54))
			{
				if ((big_eyes[i].Visible < 2) && (Swoop_Not[i] > 0))
				{
					if (big_bats[i].Visible != 0) 
					{
						big_eyes[i].Visible = 2;
						big_eyes[i].Change_Dir(0);
						big_eyes[i].Change_Tile(0);
					}
				}
			}
	
			if ( big_bats[i].Y_pos > (350))
			{
				big_bats[i].Y_pos = 350;
				Swoop_Not[i] = -20;
										
				// On a floor bounce, one time in three the bat heads toward the man and one in
				// three goes a random way. Otherwise it keeps its direction.
				int r = Rand.nextInt(3);
				if (r == 0)
				{
					if (man.X_pos < (big_bats[i].X_pos))
						Swoop_Dir[i] = -4;
					else
						Swoop_Dir[i] = 4;	
				}
				else
					if (r == 1)
					{
						if (Rand.nextInt(2) == 1) Swoop_Dir[i] = -4;
						else Swoop_Dir[i] = 4;
					}
			
				sound.Play(bat_bounce_sfx, 0, 0);
			}		
			
			for (int i2 = 0; i2 < 10; i2++)
			{		
				if (i2 != i)
				{
					if (back2d.Sprite_Collision_BIT(big_bats[i], big_bats[i2], 4))
					{				
						sound.Play(bat_swoop_sfx, 0, 0);
						
						if (Swoop_Dir[i] == 0)
						{
			                if (Rand.nextInt(2) == 1) Swoop_Dir[i] = -4;
			                	else Swoop_Dir[i] = 4;			
						}    				
		                // Both bats reverse, and the other bat takes the negated new speeds of
		                // this one, so they move apart. This bat is stepped until they no longer
		                // overlap, and its vertical speed is doubled after.
		                Swoop_Not[i] = -Swoop_Not[i];
		                Swoop_Dir[i] = -Swoop_Dir[i];
		                Swoop_Not[i2] = -Swoop_Not[i];
		                Swoop_Dir[i2] = -Swoop_Dir[i];
		                
		                while (back2d.Sprite_Collision_BIT(big_bats[i], big_bats[i2], 4))
		                {
			                big_bats[i].Y_pos += Swoop_Not[i];
			        		big_bats[i].X_pos += Swoop_Dir[i];                		
		                }
		                
		                Swoop_Not[i] *= 2;
		             }	
				}
			}
			
			big_eyes[i].X_pos = big_bats[i].X_pos + 34;
			big_eyes[i].Y_pos = big_bats[i].Y_pos + 14;	
		}
		
		if (Attach_bat != -1)
		{
			head.X_pos = big_bats[Attach_bat].X_pos + 40;
			head.Y_pos = big_bats[Attach_bat].Y_pos + 38;
		
			// With AnimCount 0, blood spurts with probability 1/2. A larger burst, with a drip
			// from the head, comes with probability 1/4.
			if (AnimCount == 0)
			{				
				if (Rand.nextInt(2) == 0)
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 1 - (Rand.nextInt(5) >> 1), -10 - Rand.nextInt(5), 0, 1, 0, blood_sp.Dir_start);
				if (Rand.nextInt(4) == 0) 
				{
					int r = Rand.nextInt(5);
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 0, -11 - r, 0, 1, 0, blood_sp.Dir_start);
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 1, -10 - r, 0, 1, 0, blood_sp.Dir_start);
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, -1, -10 - r, 0, 1, 0 , blood_sp.Dir_start);
					
					blood.Add(head.X_pos + 5, head.Y_pos , 60, 0, 4, 0, 0, 0 , blood_sp.Dir_start);
					sound.Play(bat_poo_sfx, 0, 0);
				}					
			}
		}
		
		return true;
	}
	
	/**
	 * Small-bat death scene. Each living bat steps toward a target point near the head, and the
	 * first to reach its target grabs the head. The head is then dragged up toward the middle of
	 * the screen while the body bleeds.
	 */
	public boolean Dead_Small_Bats()
	{
		for (int i = 0; i < 24; i++)
		{
			if (small_bats[i].Visible != 0)
			{
				// Each axis moves by 1 + Swoop_Dir, that is 1 or 2 px, toward the target X
				// (Swoop_Old) and target Y (Swoop_Not).
				if ((Swoop_Old[i]) < small_bats[i].X_pos)
				    small_bats[i].X_pos -= (1 + Swoop_Dir[i]);                                     
				else                                                                 
				    small_bats[i].X_pos += (1 + Swoop_Dir[i]);                                         
				
				if ((Swoop_Not[i]) < small_bats[i].Y_pos)
				    small_bats[i].Y_pos -= (1 + Swoop_Dir[i]);
				else
				    small_bats[i].Y_pos += (1 + Swoop_Dir[i]);
				
				int m = 0;	
		
				// Within 4 px, a new target is drawn around the head. X is head.X - 36 plus 0-40
				// in steps of 8; Y is head.Y - 20 plus 0-24 in steps of 8. m records which axes
				// arrived.
				if ((small_bats[i].X_pos > ((Swoop_Old[i]) - 4)) && (small_bats[i].X_pos < (Swoop_Old[i] + 4)))
				{
					Swoop_Old[i] = head.X_pos - 36 + (Rand.nextInt(6) << 3);
					m |= 0x1;
				}
				if ((small_bats[i].Y_pos > (Swoop_Not[i] - 4)) && (small_bats[i].Y_pos < (Swoop_Not[i] + 4))) 
				{
					m |= 0x2;
					Swoop_Not[i] = head.Y_pos - 20 + (Rand.nextInt(4) << 3);					
				}
				
				// Only a bat that reached both targets on the same frame can grab the head, and
				// only while no bat holds it.
				if (m == 0x3)
				{
					if (Attach_bat == -1)
					{				
						if (small_bats[i].Visible != 0)
						{
							Attach_bat = i;						
							sound.Play(hurt_sfx[2], 2, 0);
						}
					}					
					
					Swoop_Dir[i] = Rand.nextInt(2);
				}
			}
		}
		
		if (Attach_bat != -1)
		{
			int mov = 0;
		
			// The head is drawn toward x 300-320 and up to y 200 at 2 px per frame. While it
			// moves, every bat gets a new target around its new position.
			if (head.X_pos < 300)
			{
				head.X_pos += 2;
				mov = 1;
			}
			if (head.X_pos > 320)
			{
				head.X_pos -= 2;
				mov = 1;
			}			
			if (head.Y_pos > 200)
			{
				head.Y_pos -= 2;
				mov = 1;
			}	
			if (mov == 1)
			{
				for (int i = 0; i < 24; i++)
				{
					Swoop_Old[i] = head.X_pos - 36 + (Rand.nextInt(6) << 3);
					Swoop_Not[i] = head.Y_pos - 20 + (Rand.nextInt(4) << 3);
					Swoop_Dir[i] = Rand.nextInt(2);
				}
			}
				
			// The grabbing bat is pinned 14 px up and left of the head.
			small_bats[Attach_bat].X_pos = head.X_pos - 14;            
			small_bats[Attach_bat].Y_pos = head.Y_pos - 14;               
			
			if (AnimCount == 0)
			{	
				if (Rand.nextInt(2) == 0)
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 1 - (Rand.nextInt(5) >> 1), -10 - Rand.nextInt(5), 0, 1, 1, blood_sp.Change_Dir(1));
				if (Rand.nextInt(4) == 0) 
				{
					int r = Rand.nextInt(5);
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 0, -11 - r, 0, 1, 1, blood_sp.Change_Dir(1));
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, 1, -10 - r, 0, 1, 1, blood_sp.Change_Dir(1));
					blood.Add(man.X_pos + 23, man.Y_pos + 24, 40, -1, -10 - r, 0, 1, 1, blood_sp.Change_Dir(1));
					
					blood.Add(head.X_pos + 5, head.Y_pos , 60, 0, 4, 0, 0, 0 , blood_sp.Change_Dir(0));
					sound.Play(bat_poo_sfx, 0, 0);
				}											       
			}    
		}
			
		// A random swoop sound plays on about one frame in 14.
		if (Rand.nextInt(14) == 0)
			sound.Play(bat_swoop_sfx, 0, 0);
		
		return true;
	}	
	
	/**
	 * Updates and draws every blood particle and picks its sprite from its velocity. It then
	 * stains the ground tiles the particle touches and re-tiles the ground if any were hit.
	 */
	public void Do_Blood()
	{
		int m = 0;
		int a, i2;
		if (blood.Made())
		{
			do
			{
				Partical_Item d1 = blood.UpDate();	
				a = d1.id; 			
				// Falling faster than 2 px selects sprite 0 and rising faster than 2 selects
				// sprite 1; both are skipped when the particle's id already matches. Near-level
				// drops use sprite 3 facing left and 2 facing right.
				if (d1.X_vol < 0) //facing left
				{
					if (d1.Y_vol > 2) //down
					{
						if (a != 0) blood.Set_Sprite(blood_sp.Change_Dir(0), null); //down left
					}
					else
					{
						if (d1.Y_vol < -2) //up
						{
							if (a != 1) blood.Set_Sprite(blood_sp.Change_Dir(1), null); //up left
						}
						else	
							blood.Set_Sprite(blood_sp.Change_Dir(3), null);
					}
				}
				else //facing right
				{
					if (d1.Y_vol > 2) //down
					{
						if (a != 0) blood.Set_Sprite(blood_sp.Change_Dir(0), null); //down right
					}
					else
					{
						if (d1.Y_vol < -2) //up
						{
							if (a != 1) blood.Set_Sprite(blood_sp.Change_Dir(1), null); //up right
						}
						else	
							blood.Set_Sprite(blood_sp.Change_Dir(2), null);
					}
				}
				
				// Falling speed is capped at 8 px per frame.
				if (d1.Y_vol > 8) d1.Y_vol = 8;
				back2d.DrawPartical(blood);	
										
				// Only the five 32-px tiles in the particle's quarter of the screen are tested.
				// For example, x 200 gives tiles 5-9, which cover x 160-319.
				int i = 0;
				if (d1.X_pos < 320)
				{
					if (d1.X_pos < 160)
						i = 0;
					else								
						i = 5;
				}
				else
				{
					if (d1.X_pos < 480)
						i = 10;
					else
						i = 15;
				}					

				for (i2 = i; i2 < (i + 5); i2++)
				{		 				 
					// A clean tile (Visible 1) becomes stained (4). A stained tile with a stained
					// neighbour gets bit 2 for a stained right neighbour, and that neighbour gets
					// bit 8 for a stained left one. The end tiles 0 and 19 check only their one
					// neighbour.
					if (back2d.Sprite_Collision(ground[i2], blood.node.X_pos, blood.node.Y_pos))
					{
						if (ground[i2].Visible > 1)
						{
							if (i2 == 0)
							{
								if (ground[i2 + 1].Visible > 1)
								{
									ground[i2 + 1].Visible |= 8; //Right
									ground[i2].Visible |= 2;
								}
							}
							else
							if (i2 == 19)
							{
								if (ground[i2 - 1].Visible > 1)
								{
									ground[i2 - 1].Visible |= 2;
									ground[i2].Visible |= 8;
								}
							}
							else
							{
								if (ground[i2 - 1].Visible > 1)
								{
									ground[i2 - 1].Visible |= 2;
									ground[i2].Visible |= 8;
								}
								if (ground[i2 + 1].Visible > 1)
								{
									ground[i2 + 1].Visible |= 8; //Right
									ground[i2].Visible |= 2;
								}
							}
						}
						else
							ground[i2].Visible = 4;
						
						m = 1;
					}
			    }				
				
				blood.Delete_if_Zero();
			}
			while (blood.Next());
		}
		if (m == 1)		
			for (i2 = 0; i2 < 20; i2++)
			{
			    // Stain flags map to tiles: 4 alone is tile 1, 6 (right joined) tile 2, 12 (left
			    // joined) tile 3 and 14 (both) tile 4.
			    if (ground[i2].Visible == 4)
			    	ground[i2].Change_Tile(1);
			    if (ground[i2].Visible == 6)
			    	ground[i2].Change_Tile(2);
			    if (ground[i2].Visible == 12)
			    	ground[i2].Change_Tile(3);
			    if (ground[i2].Visible == 14)
			    	ground[i2].Change_Tile(4);
			}		
	}

	/**
	 * Visible doubles as a big bat's health. pos 0 sets it to 18, drawn as a 54-px bar at 3 px per
	 * point; pos 1 keeps it after a death scene. Bats beyond Num_big are hidden, and every bat's
	 * horizontal speed and eyes are reset.
	 */
	public boolean Reset_Big_Bats(int pos)
	{
		int i;
		if (Num_big > 10) Num_big = 10;
		
		for (i = 0; i < 10; i++)
		{
			if (i < Num_big)
			{
				if (pos == 0)
					big_bats[i].Visible = 18;
			}
			else 
				big_bats[i].Visible = 0;
			big_bats[i].Change_Dir(0);
			Swoop_Dir[i] = 0; 
			big_eyes[i].Visible = 0;
			big_eyes[i].Change_Dir(0);
			big_eyes[i].Change_Tile(0);
		}
		
		// Three columns at x 120, 270 and 420, with rows 85 px apart going up from y 180. Bat 9
		// sits at y -75 and falls in.
		for (i = 0; i < Num_big; i++)
		{
			big_bats[i].X_pos = 120 + ((i % 3) * 150);
			big_bats[i].Y_pos = 180 - ((i / 3) * 85);
			
			big_eyes[i].X_pos = big_bats[i].X_pos + 34;
			big_eyes[i].Y_pos = big_bats[i].Y_pos + 14;			
		}
		
		return true;
	}	
	
	/**
	 * Clears the first 24 entries. It runs before a level or a retry so that no old swoop or
	 * target data carries over.
	 */
	public boolean Reset_Alive_And_Swoop()
	{
		for (int i = 0; i < 24; i++)
		{
			Alive[i] = 0; 
			Swoop_Old[i] = 0;
			Swoop_Not[i] = 0; 
			Swoop_Dir[i] = 0;
		}	
		
		return true;
	}	
	
	/**
	 * Lists the indices of living bats of the current kind into Alive. Move_Small_Bats picks its
	 * dropper from this list, and Alive_Count 0 means the level is cleared.
	 */
	public boolean Find_Alive()
	{
		Alive_Count = 0;
		
		if (Mode_Game == 0)
		{		
			for (int i = 0; i < 24; i++)
				if (small_bats[i].Visible != 0) 
					Alive[Alive_Count++] = i;
		}
		else
		{
			for (int i = 0; i < Num_big; i++)
				if (big_bats[i].Visible != 0) 
					Alive[Alive_Count++] = i;			
		}		

		return true;
	}		

	/**
	 * Only bats with Visible exactly 1 (alive and in formation) are listed. This overwrites the
	 * first Swoop_Count entries of Swoop_Not with bat indices.
	 */
	public boolean Find_Not_Swoop()
	{
		Swoop_Count = 0;
		for (int i = 0; i < 24; i++)
			if (small_bats[i].Visible == 1) //If not dead or not swooping
				Swoop_Not[Swoop_Count++] = i;
		
		return true;
	}	

	/**
	 * Tests every item in bullets. Items with angle below 1 are tested against bats, but only in
	 * live play; any other item is tested against the man. It then recounts living bats and, when
	 * none are left, starts the walk-off scene.
	 */
	public boolean Bullet_Collision()
	{
		if (bullets.Made())
		{
			do
			{
				Partical_Item bullet = bullets.Item();
		    			    		
				if ((bullet.angle < 1) && (Mode_Movie == 0))
				{
					if (Mode_Game == 0)
					{
						for (int i = 0; i < 24; i++)
						{
							if (back2d.Sprite_Collision_DOT(small_bats[i], bullet.X_pos + 4, bullet.Y_pos))
							{			                        
					            // A shot counts only while its life is above 0 and stops at the
					            // first bat it hits, because its life is set to 0.
					            if (bullet.life > 0)
					            {
					                Lives_Small[i] += bullet.data_type;
					                // The third hit kills the bat. The kill spawns a 3x3 grid of
					                // falling blood, adds 5 to the multiplier, counts down toward
					                // a pickup and counts toward a quip. Points are added only in
					                // the branch for hits that leave the bat alive.
					                if (Lives_Small[i] >= 3)
					                {
					                    small_bats[i].Visible = 0;                          
					                    
					                    for (int i3 = 0; i3 < 3; i3++)
						                    for (int i2 = 0; i2 < 3; i2++)
						                    {
						                    	int b_x = small_bats[i].X_pos + 4 + (i2 << 3) + Rand.nextInt(3);
						                    	int b_y = small_bats[i].Y_pos + 4 + (i3 << 3) + Rand.nextInt(3);
						                        blood.Add(b_x, b_y - 8, 60, 0, 6 + Rand.nextInt(2), 0, 0, 0, blood_sp.Dir_start);
						                    }
					                    score_mul += 5;
					                    gun_drop--;
					                    if (gun_drop <= 0)
					                    {
					                    	weapons_sp[gun_drop_num].Visible = 120; //2 seconds before disappearing
					                        weapons_sp[gun_drop_num].Change_Dir(Rand.nextInt(3));
					                        weapons_sp[gun_drop_num].X_pos = small_bats[i].X_pos;
					                        weapons_sp[gun_drop_num].Y_pos = small_bats[i].Y_pos;
					                        // The next drop comes after the base plus up to a
					                        // quarter of it; for example a base of 8 gives 8 +
					                        // 0..2 kills. Drops reuse slots 1-5 in turn.
					                        gun_drop = gun_drop_guess + Rand.nextInt(1 + (gun_drop_guess >> 2)); 
					                        gun_drop_num++;
					                        if (gun_drop_num > 5) gun_drop_num = 1;
					                    }
					                    
										sound.Play(bat_dead_sfx[0], 0,0);
					                    
	
					                    cool_count++;
					                    if (cool_count > cool_on) //Random cool speech
					                    {
					                    	if (cool_words.state == 2)
					                    	{
						                    	cool_words.Set_At(2 + Rand.nextInt(12));
						                    	cool_words.Start();
					                    	}
					                    	cool_count = 0;
					                    	cool_on = 4 + Rand.nextInt(3);
					                    }					                    

					                }
					                else
					                {
					                    small_bats[i].Change_Dir(Lives_Small[i]);
					                    score.score += 1 * score_mul;					                    
										sound.Play(bat_hit_sfx, 0, 0);
					                }
					                bullet.life = 0;
					                break;
					            }
							}
						}
					}
					else if (Mode_Game == 1)	
					{ 
						for (int i = 0; i < 10; i++)
						{		
							if (back2d.Sprite_Collision_DOT(big_bats[i], bullet.X_pos + 4, bullet.Y_pos + 4))
							{	
								// Each hit removes power points of health and plays a hit sound.
								big_bats[i].Visible -= bullet.data_type;											

								sound.Play(bat_hit_sfx,1,0);

								// At 0 health the eyes hide, a 4x5 grid of blood falls and a quip
								// starts if none is playing.
								if (big_bats[i].Visible < 1)
								{
									big_eyes[i].Visible = 0;
									
		            				for (int i2 = 0; i2 < 4; i2++)
		        						for (int i3 = 0; i3 < 5; i3++)
		        						{
		        							int b_x = big_bats[i].X_pos + (i3 << 3) + Rand.nextInt(3);
		        							int b_y = big_bats[i].Y_pos + (i2 << 3) + Rand.nextInt(3);
		        							blood.Add(24 + b_x, b_y - 16, 60, 0, 6 + Rand.nextInt(2), 0, 0, 0, blood_sp.Dir_start);
		        						}									
		        						
		        					sound.Play(bat_dead_sfx[1], 0, 0);
		        					
			                        if (cool_words.state == 2)
			                        {
				                        cool_words.Set_At(2 + Rand.nextInt(12));
				                        cool_words.Start();
			                        }									
								}	
								else
								{
									// Eyes state 1 shows the hurt eyes, and Draw_Screen draws the
									// health bar while it is set.
									big_eyes[i].Visible = 1;
						    		big_eyes[i].Change_Dir(1);
									big_eyes[i].Change_Tile(0);
								}
									
								bullet.life = 0;
								break;
							}
						}
					}
				}
				else
				{
					if (back2d.Sprite_Collision_DOT(man, bullet.X_pos + 4, bullet.Y_pos + 4))							
					{
		 				bullet.life = 0;
		            	// Each hit advances the heart. When Anim returns false, the heart is used
		            	// up: a life is lost, the heart is refilled and the small-bat death scene
		            	// starts. With no lives left, the game-over movie starts instead.
		            	if (!heart.Anim())
		            	{
		                    Mode_Movie = 10;
		                    man.Change_Dir(0);
		                    head.Change_Dir(1);
		                    for (int i = 0; i < 24; i++)
		                    {
	                    		Swoop_Old[i] = head.X_pos - 36;
	                    		Swoop_Not[i] =  head.Y_pos - 20; 
	                    		Swoop_Dir[i] = Rand.nextInt(2); 		                    	
		                    }
		                    lives--;		                                        
		            		heart.Change_Tile(0);
		            		if (lives < 1)
		            		{
		            			video_stage = 0;
		            			Mode_Movie = 4; //Game over
		            		}
		            	}							
								
		 				sound.Play(hurt_sfx[1], 1, 0);
		 				cool_words.Set_At(1);
		 				cool_words.Start();
					}
				}
			}
			while (bullets.Next());
		}

		Find_Alive();	
		
		// The swoop list is not rebuilt in the death scene, because Swoop_Not holds target Y
		// values there.
		if ((Mode_Game == 0) && (Mode_Movie != 10)) Find_Not_Swoop();

	    // With no living bats, the man turns forward and walks off (Mode_Movie 2). A quip plays if
	    // this happened in live play.
	    if (Alive_Count == 0)
	    {
	    	man.Change_Dir(0);
	    	head.Change_Dir(0);
	    	
			if (cool_words.state == 2) 
				if (Mode_Movie == 0)
				{
					cool_words.Set_At(2 + Rand.nextInt(12));
					cool_words.Start();
				}
	    	
	    	Mode_Movie = 2;
	    }
		
	    return true;
	}	
	
	/**
	 * Lays 20 clean 32-px tiles edge to edge from x 0 to 639 at y 393.
	 */
	public boolean Reset_Ground()
	{
		for (int i = 0; i < 20; i++)
		{
			ground[i].Change_Dir(0);
			ground[i].Change_Tile(0);
			ground[i].Visible = 1;
			ground[i].Y_pos = 393;
			ground[i].X_pos = i << 5;
		}	
		
		return true;
	}
	
	/**
	 * pos 0 gives all 24 bats full health for a new level. pos 1 keeps dead bats dead and damage
	 * below 3, and returns swooping bats to the formation. Either way the formation is rebuilt as
	 * three rows of eight, 60 px apart, at y 20, 60 and 100.
	 */
	public boolean Reset_Small_Bats(int pos)
	{
		int im, is, id; 
		
	    for (int i = 0; i < 24; i++)
	    {    
	    	if (pos == 0)
	    	{
	    		Lives_Small[i] = 0;	            
	    		small_bats[i].Visible = 1;
	    	}
	    	
	    	if (Lives_Small[i] > 2) Lives_Small[i] = 2;
	    	if (Lives_Small[i] < 0) Lives_Small[i] = 0;
	    	if (small_bats[i].Visible > 1) small_bats[i].Visible = 1;
	    	
	    	small_bats[i].Change_Dir(Lives_Small[i]);
	    	small_bats[i].Change_Tile(Rand.nextInt(3));
	    }    
	    
		for (im = 0; im < 8; im++)
		{
			small_bats[im].X_pos = 10 + (im * 60);
			small_bats[im].Y_pos = 20; 
		}   
		
		for (is = 8; is < 16; is++)
		{
			small_bats[is].X_pos = 10 + ((is - 8) * 60);
			small_bats[is].Y_pos = 60; 
		}    
		
		for (id = 16; id < 24; id++)
		{
			small_bats[id].X_pos = 10 + ((id - 16) * 60);
			small_bats[id].Y_pos = 100; 
		}
		
		return true;
	}	
	
	public boolean Move_Big_Bats()
	{
		for (int i = 0; i < Num_big; i++)
		{
			if ( big_bats[i].X_pos < 0) Swoop_Dir[i] = 4;
			if ( big_bats[i].X_pos > (640 - 100)) Swoop_Dir[i] = -4;
			
			if ( Swoop_Not[i] > 6) Swoop_Not[i] = 6;
	    	big_bats[i].Y_pos += Swoop_Not[i];
	    	big_bats[i].X_pos += Swoop_Dir[i]; 
			Swoop_Not[i]++;		
			
			if (big_bats[i].Y_pos > (350 - 54))
			{
				if ((big_eyes[i].Visible < 2) && (Swoop_Not[i] > 0))
				{
					if (big_bats[i].Visible != 0) 
					{
						big_eyes[i].Visible = 2;
						big_eyes[i].Change_Dir(0);
						big_eyes[i].Change_Tile(0);
					}
				}
			}
	
			if ( big_bats[i].Y_pos > (350))
			{
				big_bats[i].Y_pos = 350;
				Swoop_Not[i] = -20;
										
				int r = Rand.nextInt(3);
				if (r == 0)
				{
					if (man.X_pos < (big_bats[i].X_pos))
						Swoop_Dir[i] = -4;
					else
						Swoop_Dir[i] = 4;	
				}
				else
					if (r == 1)
					{
						if (Rand.nextInt(2) == 1) Swoop_Dir[i] = -4;
						else Swoop_Dir[i] = 4;
					}
			
				if (Swoop_Dir[i] == 0) Swoop_Dir[i] = 4;
				sound.Play(bat_bounce_sfx, 0, 0);					
			}		
			
			for (int i2 = 0; i2 < 10; i2++)
				if (i2 != i)	
					if (back2d.Sprite_Collision_BIT(big_bats[i], big_bats[i2], 4))				
					{
						sound.Play(bat_swoop_sfx, 0, 0);
						
						if (Swoop_Dir[i] == 0)
						{
			                if (Rand.nextInt(2) == 1) Swoop_Dir[i] = -4;
			                	else Swoop_Dir[i] = 4;			
						}    				
		                Swoop_Not[i] = -Swoop_Not[i];
		                Swoop_Dir[i] = -Swoop_Dir[i];
		                Swoop_Not[i2] = -Swoop_Not[i];
		                Swoop_Dir[i2] = -Swoop_Dir[i];
		                
		                while (back2d.Sprite_Collision_BIT(big_bats[i], big_bats[i2], 4))
		                {
			                big_bats[i].Y_pos += Swoop_Not[i];
			        		big_bats[i].X_pos += Swoop_Dir[i];                		
		                }
		                
		                Swoop_Not[i] *= 2;
		             }	
			
			big_eyes[i].X_pos = big_bats[i].X_pos + 34;
			big_eyes[i].Y_pos = big_bats[i].Y_pos + 14;
				
			if (back2d.Sprite_Collision_BIT(head, big_bats[i], 4))
			{
				Mode_Movie = 11;// Big Bat kill man
				Attach_bat = i; 
				
                man.Change_Dir(0);
                head.Change_Dir(0);
                big_eyes[i].Visible = 0;                
                lives--;		                                        
        		heart.Change_Tile(0);
                bullets.Delete();
                
                sound.Play(hurt_sfx[2], 0, 0)		;
                
				return false;	
			}
		}
		
		return true;
	}
	
	/**
	 * One frame of small-bat play. The formation sweeps sideways and steps down at each edge, and
	 * swooping bats dive and climb back. Head contact costs heart tiles, an idle bat below y 300
	 * costs a life, and swoops and droppings are started on their timers. It uses Alive_Count and
	 * Swoop_Count from the previous frame's Bullet_Collision.
	 */
	public boolean Move_Small_Bats()
	{
		//Small bats can either walk, swoop, or fire. 
		
		if (Mode_Movie == 4) return false;
		
		int m = 0; 
	
	    for (int i = 0; i < 24; i++)
	    {       
	    	if (small_bats[i].Visible != 0) 
	    	{            
	    		small_bats[i].X_pos += Bats_Dir;
	    		
			    // The edge test uses x 630 on the right and x 10 on the left. It only records the
			    // hit, so the whole formation reverses together after the loop.
			    if (((small_bats[i].X_pos + small_bats[i].Width) > (640 - 10)) && (Bats_Dir > 0)) m = 1;
			    	if ((small_bats[i].X_pos < 10) && (Bats_Dir < 0)) m = 1;
			    	
			    // A bat costs only one heart tile while it overlaps the head. When the heart runs
			    // out, the death scene starts and the rest of the frame is skipped.
			    if (back2d.Sprite_Collision_BIT(head, small_bats[i], 3))
			    {
			    	if (collision_num != i)
			    	{
			    		sound.Play(hurt_sfx[0], 2, 0);
			 			cool_words.Set_At(0);
			 			cool_words.Start();
			            if (!heart.Anim())
			            {
			                Mode_Movie = 10;
			                man.Change_Dir(0);
			                head.Change_Dir(1);
			                for (int i2 = 0; i2 < 24; i2++)
			                {
		                		Swoop_Old[i2] = head.X_pos - 36;
		                		Swoop_Not[i2] =  head.Y_pos - 20; 
		                		Swoop_Dir[i2] = Rand.nextInt(2);
			                }
			                lives--;		                                        
		            		heart.Change_Tile(0);
			                bullets.Delete();
			                return false;
			            }
			            else    
			            	collision_num = i;       			    
			    	}	    	
			    }
			}
	    	// A swooping bat moves 4 px per frame down to y 350, then climbs back. Once above its
	    	// start row it rejoins the formation with Visible 1. Climbing clear of the man also
	    	// frees collision_num.
	    	if (small_bats[i].Visible == 2)
	    	{
	    		small_bats[i].Y_pos += Swoop_Dir[i];
	    		if (small_bats[i].Y_pos < Swoop_Old[i])
	    		{
	    			small_bats[i].Y_pos = Swoop_Old[i];
	    			small_bats[i].Visible = 1;
	    		}
	    		if ((small_bats[i].Y_pos > 350) && (Swoop_Dir[i] > 0))
	    			Swoop_Dir[i] = -Swoop_Dir[i];
	    		if ((small_bats[i].Y_pos < (man.Y_pos - small_bats[i].Height)) && (i == collision_num))
	    			collision_num = -1;
	    	}
	    }    
	
	    if (m == 1)
	    {
	    	Bats_Dir = -Bats_Dir; 
	    	for (int i = 0; i < 24; i++) 
	    		if (small_bats[i].Visible != 0) 
	    		{
	    			// Stepping down also moves each swoop's return row, so swooping bats rejoin
	    			// the lowered formation.
	    			small_bats[i].Y_pos += 10;
	    			Swoop_Old[i] += 10;
	    		}
	    }
		
	    if (Alive_Count > 0)
	    {
	    	for (int i2 = 0; i2 < Swoop_Count; i2++)
			{
	    		int i = Swoop_Not[i2];		
	    		
			    // An idle bat below y 300 means the formation has reached the man. This costs a
			    // whole life and starts the death scene.
			    if (small_bats[i].Y_pos > 300)
			    {
			        man.Change_Dir(0);
					head.Change_Dir(1);
			        for (int i3 = 0; i3 < 24; i3++)
			        {
		                Swoop_Old[i3] = head.X_pos - 36;
		                Swoop_Not[i3] =  head.Y_pos - 20; 
		                Swoop_Dir[i3] = Rand.nextInt(2);
			        }
			        lives--;		                                        
		    		heart.Change_Tile(0);
		    		Mode_Movie = 10;
			        bullets.Delete();
			        return true;
			    }	    		
			}

	    	if (Swoop_Count > 0)
	    	{    		 
	            // When the counter passes DoSwoop_Time, one random idle bat starts a 4
	            // px-per-frame dive from its current row.
	            int r = Rand.nextInt(Swoop_Count);
	            int i = Swoop_Not[r];		
	            DoSwoop_Count++;
	            if (DoSwoop_Count > DoSwoop_Time)
	            {
	                small_bats[i].Visible = 2; // Swoop
	                Swoop_Old[i] = small_bats[i].Y_pos; 
	                Swoop_Dir[i] = 4; 
	                DoSwoop_Count = 0;
	    			sound.Play(bat_swoop_sfx,0,0);
	            } 
	    	}
	    	
	        int r = Rand.nextInt(Alive_Count);
	        int i = Alive[r];
	        Shit_Count++;
	        // A random living bat drops a particle marked angle 1 with damage 0, but only if it is
	        // in formation; the timer restarts either way.
	        if (Shit_Count > Shit_Time) //Poo shooters of course
	        {   		            			
	            if (small_bats[i].Visible == 1)
	            {
	            	Partical_Item bullet;
	            	bullet = bullets.Add(small_bats[i].X_pos + 15, small_bats[i].Y_pos + 30, 60, 0, 6, 0, 0, 0, small_poo.Dir_node);  
	            	bullet.angle = 1;//Baddy
	            	bullet.data_type = 0;
	            	sound.Play(bat_poo_sfx, 0, 0);	            	
	            }
	            Shit_Count = 0; 
	    	}	    	
	    }	
	    
	    return true;
	}	
	
	/**
	 * One frame of live play. It reads up to five touches, moves the man, handles weapon switching
	 * and firing, and refills handgun ammo. It then runs pickups and collisions.
	 */
	public boolean Operations()
	{
		int i;
		
        // Each of the five pointers is passed to all three controls, so moving and firing can be
        // held with different fingers.
        for (i = 0; i < 5; i++) 
        {    	
        	mouse = mouse_input.Read(i);   
    		pad.Pressed(mouse);		
    		wep_button.Pressed(mouse);
    		button.Pressed(mouse);		
        }
		
        if (pad.move == 1)
        {
        	man.X_pos -= 2;           	
           	man.Anim();
        }

        if (pad.move == 2)
        {
        	man.X_pos += 2;
        	man.Anim();
        }
        
		// The man is kept between x 10 and 630 - width.
		if (man.X_pos < 10) man.X_pos = 10;
		if ((man.X_pos + man.Width) > (640 - 10)) man.X_pos = 640 - 10 - man.Width;
		
        head.X_pos = man.X_pos + 18;
        head.Y_pos = man.Y_pos;        
        guns_sp.X_pos = man.X_pos - 2;
        guns_sp.Y_pos = man.Y_pos - 10;
        
        if (wep_button.press == Sprite_Button.PRESSED)
        {
            if (weapon_num == 1) sound.Stop(gun_sfx[1]);
        	sound.Play(next_gun_sfx, 2, 0);
            
            // Steps to the next weapon that has ammo. If the search runs past the machine gun, it
            // settles on the handgun even when that is empty.
            weapon_num++;
            if (weapon_num > 2) weapon_num = 0;
            while (Weapon[weapon_num].count < 1)
            {
                weapon_num++;
                if (weapon_num > 2) {weapon_num = 0; break;}
            }
            if (weapon_num > 2) weapon_num = 0;
            
            guns_sp.Change_Dir(weapon_num);
            bullets_sp.Change_Dir(weapon_num);
                        
            weapons_sp[0].Change_Dir(weapon_num);
        }
        
        i = button.press;
        if (i != 0) //Shoot gun
        	if (Weapon[weapon_num].count > 0)
        		if ((i == 1) || (Weapon[weapon_num].repeat == 1))
        		{
            		if (weapon_num == 0) //Handgun
            		{
        				sound.Play(gun_sfx[0], 0, 0);
            			Partical_Item bullet = bullets.Add(man.X_pos - 1, guns_sp.Y_pos, 70, 0, Weapon[weapon_num].speed, 0, 0, 0, bullets_sp.Dir_node);
                        bullet.data_type = Weapon[weapon_num].power;                 
                        bullet.angle = 0;   
            			// The handgun adds three unmarked yellow sparks beside its shot.
            			bullets.Add(man.X_pos - 2, guns_sp.Y_pos + 5, 3, 3, 3, 1, -1, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));                        
            			bullets.Add(man.X_pos + 2, guns_sp.Y_pos + 5, 3, 3, 5, 0, -2, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));     
            			bullets.Add(man.X_pos + 6, guns_sp.Y_pos + 5, 3, 3, 3, -1, -1, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));     
            		}
            		else //shotgun
            		if (weapon_num == 1)
            		{
        				sound.Play(gun_sfx[1], 2, 0);
        				// The shotgun fires three shots that drift 0.4 px left, 0.4 px right and
        				// straight up, plus three sparks.
        				Partical_Item bullet = bullets.AddF(man.X_pos - 1, guns_sp.Y_pos, 82, -0.4f, Weapon[weapon_num].speed, 0, 0, 0, bullets_sp.Dir_node);
                        bullet.data_type = Weapon[weapon_num].power;     
                        bullet.angle = 0;
                        bullet = bullets.AddF(man.X_pos - 1, guns_sp.Y_pos, 82, 0.4f, Weapon[weapon_num].speed, 0, 0, 0, bullets_sp.Dir_node);  
                        bullet.data_type = Weapon[weapon_num].power;                 
                        bullet.angle = 0;                           
                        bullet = bullets.Add(man.X_pos - 1, guns_sp.Y_pos - 4, 82, 0, Weapon[weapon_num].speed, 0, 0, 0, bullets_sp.Dir_node);  
                        bullet.data_type = Weapon[weapon_num].power;                 
                        bullet.angle = 0;      
            			bullets.Add(man.X_pos + 2, guns_sp.Y_pos, 3, 3, 5, -1, -1, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));                            
            			bullets.Add(man.X_pos + 2, guns_sp.Y_pos, 3, 3, 5, 0, -1, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));                            
            			bullets.Add(man.X_pos + 2, guns_sp.Y_pos, 3, 3, 5, 1, -1, 0, 0, 0, G.RGB_2d(31,31,0), G.RGB_2d(15,15,0));                            
            		}
            		else //Machine gun
        			if (weapon_num == 2)
            		{
        				sound.Play(gun_sfx[2], 1, 0);
            			Partical_Item bullet = bullets.Add(man.X_pos - 1, guns_sp.Y_pos, 60, 0, Weapon[weapon_num].speed, 0, 0, 0, bullets_sp.Dir_node);
                        bullet.data_type = Weapon[weapon_num].power;
                        bullet.angle = 0;                                
            		}
        			
                    Weapon[weapon_num].count--;            
                    // An empty weapon falls back to the handgun.
                    if (Weapon[weapon_num].count < 1) weapon_num = 0;
                    
                    guns_sp.Change_Dir(weapon_num);
                    bullets_sp.Change_Dir(weapon_num);
                    weapons_sp[0].Change_Dir(weapon_num);     
        		}
        
        if (back2d.ticks > 24)
        {
        	if (Weapon[0].count < 24) Weapon[0].count++;
        	back2d.ticks = 0;
        	if (!sound.Playing_Music()) //Random background music
        	{
        		int n = Rand.nextInt(6);
        		sound.Play(back_mus[n], 1);
     		}
        }
        Move_Guns();
        Bullet_Collision();

        return true;
	}
	
	/**
	 * Input for the scripted scenes: the fire button advances or skips the current Mode_Movie.
	 * Weapons can be switched only during the walk-on scene. Pickups and collisions still run, so
	 * bullets already in flight still count.
	 */
	public boolean Operations_Movie()
	{
		int i;
		
        for (i = 0; i < 5; i++) 
        {    	
        	mouse = mouse_input.Read(i);   
    		pad.Pressed(mouse);		
    		wep_button.Pressed(mouse);
    		button.Pressed(mouse);		
        }

        if ((wep_button.press == Sprite_Button.PRESSED) && (Mode_Movie == 1))
        {
            if (weapon_num == 1) sound.Stop(gun_sfx[1]);
        	sound.Play(next_gun_sfx, 2, 0);
            
            weapon_num++;
            if (weapon_num > 2) weapon_num = 0;
            while (Weapon[weapon_num].count < 1)
            {
                weapon_num++;
                if (weapon_num > 2) {weapon_num = 0; break;}
            }
            guns_sp.Change_Dir(weapon_num);
            bullets_sp.Change_Dir(weapon_num);
            
            weapons_sp[0].Change_Dir(weapon_num);
        }
        
        //Mode_Movie 0: Game
        //Mode_Movie 1: Man on
        //Mode_Movie 2: Man off
        //Mode_Movie 3: Intro
        //Mode_Movie 4: Game Over
        //Mode_Movie 5: Ending 
        //Mode_Movie 6: High score
        //Mode_Movie 10: Bat killed man
        //Mode_Movie 11: Big bat killed man

        i = button.press;
        if (i == 1)
        	switch (Mode_Movie)
        	{
        	// During the walk-on, fire advances the level dialogue. Once the dialogue is done, the
        	// man faces up and play begins.
        	case 1: if (game_words.state == 2)
        			{
        				man.Change_Dir(1);
        				head.Change_Dir(1);
        				Mode_Movie = 0;
        			}
        			game_words.Update(i);
			    	head.X_pos = man.X_pos + 18;
			    	head.Y_pos = man.Y_pos;        
			    	break;
        	// Case 10 falls into case 11, so a small-bat death also re-lays out the big bats
        	// (health kept) and repeats the reset. With no lives left, both cases choose game
        	// over.
        	case 10: if (lives < 1)
        			{
		            	video_stage = 0;
		            	Mode_Movie = 4; //Game Over
        			}
        			else
        			{
        				Mode_Movie = 1;
        				Reset_Small_Bats(1);
        				Reset_Alive_And_Swoop();
        				Attach_bat = -1;
        				Bats_Dir = 1;
        				man.Change_Dir(0);
        				man.X_pos = -man.Width;
        				head.Change_Dir(0);
        				head.X_pos = man.X_pos + 18;	
        				guns_sp.X_pos = man.X_pos - 2;
        				guns_sp.Y_pos = man.Y_pos - 10;        				
        				blood.Delete();
        				bullets.Delete();
        			}
        			//Falls through to the big bat reset
        	case 11: if (lives < 1)
        			{
		            	video_stage = 0;
		            	Mode_Movie = 4; //Game Over
        			}
        			else
        			{
        				Mode_Movie = 1;
        				Reset_Big_Bats(1);
        				Reset_Alive_And_Swoop();
        				Attach_bat = -1;
        				Bats_Dir = 1;
        				man.Change_Dir(0);
        				man.X_pos = -man.Width;
        				head.Change_Dir(0);
        				head.X_pos = man.X_pos + 18;	
        				guns_sp.X_pos = man.X_pos - 2;
        				guns_sp.Y_pos = man.Y_pos - 10;        				
        				blood.Delete();
        				bullets.Delete();
        			}
        			break;        	
        	// Fire during the walk-off skips straight to the next level; in the intro it also
        	// stops the intro music.
        	case 2: Change_Level(); 
        			break;
        	case 3: sound.Stop_Music();
        			Change_Level();
			        break;
        	// Game over skips to the score view. From the score view, fire returns to the main
        	// menu and clears the press so the menu does not react to it. There is no case for the
        	// ending (Mode_Movie 5).
        	case 4: video_stage = 0;
        			Mode_Movie = 6;
        			break;
        	case 6: sound.Stop_Music();
        			video_stage = 0;
			        button.press = 0;
			        game_state = GAME_STATE_MENU;
			        break;
			}

    	if ((Mode_Movie == 6) && (video_stage == 2))
		{
		}      
        
        Move_Guns();
        Bullet_Collision();
        
        return true;
	}
	
	/**
	 * Draws the play screen back to front: background, blood, bullets, pickups, quips, bats, head,
	 * gun (live play only), man, bottom bar, ground, story dialogue and HUD. It then presents the
	 * frame and steps the shared animation counter.
	 */
	public boolean Draw_Screen()
	{
		back2d.DrawSprite(back_img);
		
		Do_Blood();
			
		// Bullets are moved as they are drawn, and spent ones are removed.
		if (bullets.Made())
		{
			do
			{					
				bullets.UpDate();				
				back2d.DrawPartical(bullets);					
				bullets.Delete_if_Zero();									
			}
			while (bullets.Next());
		}
		
		for (int i = 0; i < 6; i++)
		{
			back2d.DrawSprite(weapons_sp[i]);
		}
		
		cool_words.Draw();
		cool_words.Update(0);
		
		if (Mode_Game == 0) //Small bat
		{
			for (int i = 0; i < 24; i++)
			{
				back2d.DrawSprite(small_bats[i]);
			}
		}
		else
		{
		    for (int i = 0; i < Num_big; i++)
		    {	    	
		    	back2d.DrawSprite(big_bats[i]);
		    	back2d.DrawSprite(big_eyes[i]);
		    	
		    	// The health bar shows only while the eyes are in hurt state 1; its red part is 3
		    	// px per health point.
		    	if (big_eyes[i].Visible == 1)
		    	{
		    		back2d.Fill(Color.WHITE,   big_bats[i].X_pos + 23, big_bats[i].Y_pos - 10, 54, 6);
		    		back2d.Fill(Color.RED, big_bats[i].X_pos + 23, big_bats[i].Y_pos - 10, big_bats[i].Visible * 3, 6);
		    	}
		    }
		}		
		
	    back2d.DrawSprite(head);
	    
	    if (Mode_Movie == 0)
	    	back2d.DrawSprite(guns_sp);
	    back2d.DrawSprite(man);
		
		back2d.Fill(Color.BLACK, 0, 410, 640, 70);		
		
		for (int i = 0; i < 20; i++)
		{
			back2d.DrawSprite(ground[i]);
		}		
		
		// Story dialogue gets a black box and is drawn only while its state is 0. Update runs
		// every frame, so it keeps advancing.
		if (game_words.Visible())
			if (game_words.state == 0)
			{
				back2d.Fill(Color.BLACK,
					    game_words.X_pos() - 1,
					    game_words.Y_pos() - 1,
					    game_words.Width() + 2,
					    game_words.Height() + 2);
				game_words.Draw();			
			}	
			
		game_words.Update(0);	
			
		back2d.DrawSprite(heart);
		
		score_text.Write("" + lives , 220, 440, 0, -1);
		score_text.Write("SCORE", 280, 440, 0, -1);
		score_text.Write("" + score.score , 368, 440, 0, -1);
		
	    back2d.DrawSprite(back_button);		
		back2d.DrawSprite(button_sp[0]);
		back2d.DrawSprite(weapons_sp[0]);
		
		back2d.DrawSprite(button_sp[1]);
		back2d.DrawSprite(button_sp[2]);
	    
	    // The ammo count of the weapon in hand is drawn over the weapon button.
	    text.Write("" + Weapon[weapon_num].count, 532, 450, 0, -1);
	    
		back2d.Update(30);
		
		// Each part animates on its own frame of the four-frame cycle: big bats and eyes on 1,
		// small bats on 2, the head on 0. Eyes whose animation ends are hidden.
		AnimCount++; if (AnimCount > 3) AnimCount = 0;
	    if (AnimCount == 1) for (int i = 0; i < 10; i++)	    	
	    {
		    big_bats[i].Anim(); 
		    if (big_eyes[i].Visible > 0)
		    	if (big_eyes[i].Anim() == false) 
		    		big_eyes[i].Visible = 0;	    	
	    }
	    if (AnimCount == 2) for (int i = 0; i < 24; i++) small_bats[i].Anim();
    	if (AnimCount == 0)
    	{
    		head.Anim();
		    // The multiplier decays once per cycle. After a single kill it goes from 6 back to 1
		    // in five cycles (20 frames).
		    if (score_mul > 1)
		    {
		    	score_mul--;
		    	if (score_mul <= 1) score_mul = 1;
		    }	    		
    	}
	    
	    return true;
	}														    
}
