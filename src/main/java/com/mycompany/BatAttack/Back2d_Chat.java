/*
 * Plays a list of timed speech captions through one Text_Box. Add calls node.Null_Node(), adds a
 * Speech and points words at node.First(). Create must run before Start, Update, Draw or the
 * position getters, because it builds Speaker_box. While the box is hidden, each Update counts
 * timer up to the speech's on_delay and then fills and shows the box. While it is shown, touches
 * or the off_delay counter drive Speaker_box.Scroll, and a finished speech moves words to
 * node.Next() and hides the box again.
 */
package com.mycompany.BatAttack;

public class Back2d_Chat{
	private Node node;
	private Speech words;
	private Text_Box Speaker_box;
	/**
	 * Frames counted while the current speech is hidden; shown once it reaches on_delay.
	 */
	private int timer;
	/**
	 * Frames counted while the box is shown; letter mode compares it with off_delay and resets it
	 * after each page.
	 */
	private int delay;
	public int state;
	private boolean visible;
	
	public static final int START			= 0x00;
	public static final int STOP			= 0x02;
	//info_type is the follow
	
	public static final int NO_SCROLL		= 0x0000;
	/**
	 * info_type bits: PRESSED lets a touch advance, SCROLL pages through the box, and SKIP makes a
	 * touch during paging call Scroll a second time. The STOP value 0x02 doubles as an info_type
	 * bit that ends playback after that speech.
	 */
	public static final int PRESSED			= 0x0001;
	public static final int SCROLL			= 0x0004;
	public static final int SKIP			= 0x0008;
	/**
	 * Only the bits in 0xf00 reach Text_Box.Set_Text.
	 */
	public static final int BOX_SCROLL_LETTER		= 0x0100;
	public static final int BOX_SCROLL_WORD		= 0x0200;
	public Back2d_Chat(){
		node = new Node();
	}
	public int At(){
		return node.At();
	}
	public boolean Create(Back2d_Font bitmap){
		// Delete runs only when a speech is current, and it also drops Speaker_box before a new
		// one is built.
		if(words != null)Delete();
		Speaker_box = new Text_Box();
		Speaker_box.Set_Font(bitmap);
		timer = 0;
		visible = false;
		delay = 0;
		return true;
	}
	/**
	 * Shows the current speech at once if timer already reached on_delay, but unlike Update never
	 * advances timer. state becomes START even when the box stays hidden; returns false only with
	 * no current speech.
	 */
	public boolean Start(){
		if(words == null)return false;
		if(visible == false){
			if(timer >= words.on_delay){
				// PRESSED is always forced on for the box, whatever info_type holds in its low
				// bits.
				Speaker_box.Set_Text(words.text, PRESSED | (words.info_type & 0xf00));
				Speaker_box.Create(words.x, words.y, words.width, words.height);
				Speaker_box.delay = words.info_data;
				// With an attached sprite, x and y act as an offset from the sprite's position.
				if(words.attach != null){
					Speaker_box.X_pos = words.attach.X_pos + words.x;
					Speaker_box.Y_pos = words.attach.Y_pos + words.y;
				}
				visible = true;
				delay = 0;
			}
		}
		state = START;
		return true;
	}
	public void Stop(){
		state = STOP;
	}
	public Speech Item(){
		return (Speech)node.Item();
	}
	public int X_pos(){
		return Speaker_box.X_pos;
	}
	public int Y_pos(){
		return Speaker_box.Y_pos;
	}
	public int Width(){
		return Speaker_box.width;
	}
	public int Height(){
		return Speaker_box.height;
	}
	public boolean Visible(){
		return visible;
	}
	public boolean Add(String string, int x, int y, int width, int height, int on_delay,
			int off_delay, int info_type, int info_data, Sprite attach){
		string.length();
		Speech words = new Speech();
		words.text = string.toCharArray();
		words.x = x;
		words.y = y;
		words.width = width;
		words.height = height;
		words.on_delay = on_delay;
		words.off_delay = off_delay;
		words.attach = attach;
		words.info_type = info_type;
		words.info_data = info_data;
		// words is re-read from node.First() after each Add, so the current speech goes back to
		// the list head.
		node.Null_Node();
		node.Add(words, 0, 1);
		this.words = (Speech)node.First();
		return true;
	}
	/**
	 * Selects speech number step and makes it wait its full on_delay again; returns null and
	 * changes nothing when step is not below node.Size().
	 */
	public Speech Set_At(int step){
		if(step >= node.Size())return null;
		words = (Speech)node.Set(step);
		delay = 0;
		timer = 0;
		visible = false;
		return words;
	}
	/**
	 * Returns -1 when nothing is playing or state is STOP, 0 on the call that finishes a speech,
	 * and 1 otherwise; touch == 1 marks a press this frame.
	 */
	public int Update(int touch){
		if(words == null)return -1;
		if(state == STOP)return -1;
		if(visible == false){
			if(timer >= words.on_delay){
				Speaker_box.Set_Text(words.text, PRESSED | (words.info_type & 0xf00));
				Speaker_box.Create(words.x, words.y, words.width, words.height);
				Speaker_box.delay = words.info_data;
				if(words.attach != null){
					Speaker_box.X_pos = words.attach.X_pos + words.x;
					Speaker_box.Y_pos = words.attach.Y_pos + words.y;
				}
				visible = true;
				delay = 0;
			}
			timer++;
		}else if((words.info_type & (PRESSED | SCROLL)) == PRESSED){//Word mode	
			if(touch == 1){
				int result = Speaker_box.Scroll(NO_SCROLL);
				// Every finish path does the same: honour the STOP bit, take node.Next(), stop
				// once the list runs out, and hide the box so the next speech waits its on_delay.
				if(result == 0){//reach done
					if((words.info_type & STOP) == STOP)state = STOP;
					words = (Speech)node.Next();
					if(words == null)state = STOP;
					timer = 0;
					visible = false;
					return 0;
				}else if(result == -1){//doing
					//u try scroll faster
					if((words.info_type & SKIP) == SKIP){//skip
						// A second Scroll in the same frame lets one press finish the box early.
						if(Speaker_box.Scroll(NO_SCROLL) == 0){//reach done
							if((words.info_type & STOP) == STOP)state = STOP;
							words = (Speech)node.Next();
							if(words == null)state = STOP;
							timer = 0;
							visible = false;
							
							return 0;
						}
					}
				}
				delay = 0;
			}
		}else{// letter mode
			delay++;
			// Parsed as delay > off_delay || (touch == 1 && PRESSED set). Example: with off_delay
			// 30 it fires on the 31st shown frame, or earlier on a press if PRESSED is set.
			if(delay > words.off_delay || (touch == 1) && (words.info_type & PRESSED) == PRESSED){
				if((words.info_type & SCROLL) == SCROLL){
					//round robin
					int result = Speaker_box.Scroll(Back2d_Chat.NO_SCROLL);
					if(result == 0){//reach done
						if((words.info_type & STOP) == STOP)state = STOP;
						words = (Speech)node.Next();
						if(words == null)state = STOP;
						timer = 0;
						visible = false;
						return 0;
					}else if(result == -1){//doing
						//u try scroll faster
						if((words.info_type & SKIP) == SKIP){//skip
							result = Speaker_box.Scroll(NO_SCROLL);
							if(result == 0){//reach done
								if((words.info_type & STOP) == STOP)state = STOP;
								words = (Speech)node.Next();
								if(words == null)state = STOP;
								timer = 0;
								visible = false;
								delay = 0;
								return 0;
							}
						}
					}
					// Only a 1 result restarts the off_delay wait. After a timed -1, delay stays
					// above off_delay, so Scroll is tried again next frame.
					if(result == 1)delay = 0;
				}else{
					// Without SCROLL the speech ends as soon as the wait expires or a counted
					// press arrives.
					if((words.info_type & STOP) == STOP)state = STOP;
					words = (Speech)node.Next();
					if(words == null)state = STOP;
					timer = 0;
					visible = false;
					return 0;
				}
				
			}
		}
		return 1;
	}
	public boolean Draw(){
		if(state == STOP)return false;
		if(words == null)return false;
		if(visible == true){
			if(words.attach != null){
				// Set every frame so the box follows the attached sprite as it moves.
				Speaker_box.X_pos = words.attach.X_pos + words.x;
				Speaker_box.Y_pos = words.attach.Y_pos + words.y;
			}
			Speaker_box.Draw();
		}
		return true;
	}
	/**
	 * Clears each speech's text while walking the list, then calls node.Delete(). Speaker_box
	 * becomes null, so Create must run again before further use.
	 */
	public boolean Delete(){
		words = (Speech)node.First();
		while(words != null){
			words.text = null;
			words = null;
			words = (Speech)node.Next();
		}
		node.Delete();
		if(Speaker_box != null)Speaker_box = null;
		visible = false;
		delay = 0;
		timer = 0;
		return true;
	}
}
