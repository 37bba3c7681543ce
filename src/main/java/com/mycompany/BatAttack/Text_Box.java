/*
 * Shows text in a box of y_len lines of x_len characters drawn with a Back2d_Font, and can reveal
 * it gradually. The low byte of info_type picks line breaking: CLIP_NONE cuts every x_len
 * characters, and CLIP_WORD breaks at the last space that fits. The bits above 8 pick a reveal
 * mode: 1 adds a letter per step and 2 adds a word. at is the first character shown and vis_size
 * is how many characters are revealed. Draw renders from at up to vis_size and advances the
 * reveal, while Scroll moves at. Set_Font must come before Create, and Set_Text before Draw or
 * Scroll.
 */
package com.mycompany.BatAttack;

import android.graphics.Paint;

public class Text_Box {
	public static final int TEXT_BOX_CLIP_NONE = 0;
	public static final int TEXT_BOX_CLIP_WORD = 1;

	public static final int SCROLL_PAGE = 0;
	public static final int SCROLL_WORD = -1;
	public static final int SCROLL_LINE = -2;

	/**
	 * After a right shift by 8 these equal 1 and 2, the reveal codes Draw checks.
	 */
	public static final int TEXT_BOX_SCROLL_LETTER = 256;
	public static final int TEXT_BOX_SCROLL_WORD = 512;

	public int width;
	public int height;

	public int X_pos;
	public int Y_pos;

	public int delay;
	private int info_type;
	private int x_len, y_len;
	private int vis_size;
	private int count;

	private char text[];
	public int text_size;
	private int at;

	private Back2d_Font text_font;
	private Paint paint = new Paint();

	/**
	 * Returns -1 when the target lies past the revealed text, revealing up to it instead of
	 * moving; returns 0 when at reaches the end, and 1 otherwise. A positive amount moves that
	 * many characters, and other negative values leave the offset unchanged.
	 */
	public int Scroll(int amount) {
		int offset = at;

		if (amount > 0) {
			offset += amount;
		}

		if (amount == 0) {
			if ((info_type & 0xFF) == TEXT_BOX_CLIP_NONE) {
				// A CLIP_NONE page is x_len*y_len characters, cut short at the end of the text.
				int read_ahead = x_len * y_len;

				if ((offset + read_ahead) > text_size) {
					read_ahead = text_size - offset;
					if (read_ahead < 0) {
						read_ahead = 0;
					}
				}

				offset += read_ahead;
			} else if ((info_type & 0xFF) == TEXT_BOX_CLIP_WORD) {
				// for each line
				for (int y = 0; y < y_len; y++) {
					// Walks back from offset + x_len to a space, then forward past spaces, so the
					// next line starts on a word. With x_len 10 and "hello big world", back stops
					// on the space at 9 and the skip lands on 'w' at 10. A line with no space is
					// cut at x_len.
					int read_ahead = x_len;
					int back = read_ahead;

					if ((offset + read_ahead) < text_size) {
						// find first ' '
						while (text[offset + back] != ' ') {
							back--;
							if (back < 0) {
								back = x_len;
								break;
							}
						}

						// find word after spaces
						while (text[offset + back] == ' ') {
							back++;
							if (offset + back >= text_size) {
								back = text_size - offset;
								break;
							}
						}

						read_ahead = back;

					} else {
						read_ahead = text_size - offset;
						if (read_ahead < 0) {
							read_ahead = 0;
						}
					}

					offset += read_ahead;
				}
			}
		}

		if (amount == SCROLL_WORD) {
			int read_ahead = 0;

			if ((offset < text_size)) {
				// find first ' '
				// drawback: text could have multiple
				// spaces between each word
				while (text[offset + read_ahead] != ' ') {
					read_ahead++;

					if (offset + read_ahead >= text_size) {
						read_ahead = text_size - offset;
						break;
					}
				}

				if ((offset + read_ahead < text_size)) {
					// find end of spaces
					while (text[offset + read_ahead] == ' ') {
						read_ahead++;

						if (offset + read_ahead >= text_size) {
							read_ahead = text_size - offset;
							break;
						}
					}
				}
			}

			offset += read_ahead;
		}

		if (amount == SCROLL_LINE) {
			int read_ahead = 0;

			if ((info_type & 0xFF) == TEXT_BOX_CLIP_NONE) {
				read_ahead = x_len;
				if ((offset + read_ahead) > text_size) {
					read_ahead = text_size - offset;
					if (read_ahead < 0) {
						read_ahead = 0;
					}
				}
			} else if ((info_type & 0xFF) == TEXT_BOX_CLIP_WORD) {
				read_ahead = x_len;
				int back = read_ahead;

				if ((offset + read_ahead) < text_size) {
					// find first ' '
					while (text[offset + back] != ' ') {
						back--;
						if (back < 0) {
							back = x_len;
							break;
						}
					}

					// find word after spaces
					while (text[offset + back] == ' ') {
						back++;
						if (offset + back >= text_size) {
							back = text_size - offset;
							break;
						}
					}

					read_ahead = back;

				} else {
					read_ahead = text_size - offset;
					if (read_ahead < 0) {
						read_ahead = 0;
					}
				}
			}

			offset += read_ahead;
		}

		if (offset >= text_size) {
			offset = text_size;
		}

		// With at 0, vis_size 20 and a page of 40, offset is 40. The first call sets vis_size to
		// 40 and returns -1, and the second call moves at to 40.
		if ((vis_size < text_size) && (vis_size < offset)) {
			vis_size = offset;
			return -1;
		} else {
			at = offset;

			if (at >= text_size) {
				return 0;
			}
		}

		return 1;
	}

	public void Set_Font(Back2d_Font font) {
		text_font = font;

		width = x_len * text_font.width;
		height = y_len * text_font.height;
	}

	public boolean Draw() {
		paint.setColor(G.WHITE);
		text_font.canvas.drawRect(X_pos, Y_pos, X_pos + width, Y_pos + height,
				paint);

		int offset = at;

		if ((info_type & 0xFF) == TEXT_BOX_CLIP_NONE) {
			for (int y = 0; y < y_len; y++) {
				int read_ahead = x_len;

				if ((offset + read_ahead) > text_size) {
					read_ahead = text_size - offset;
					if (read_ahead < 0) {
						read_ahead = 0;
					}
				}

				int to_read = read_ahead;

				// Each line is drawn only up to vis_size, but offset still advances a full line,
				// so the layout stays put while text is revealed.
				if ((offset + to_read) > vis_size) {
					to_read = vis_size - offset;
					if (to_read < 0) {
						to_read = 0;
					}
				}

				text_font.Write(text, X_pos, Y_pos + y * text_font.height,
						offset, to_read);

				offset += read_ahead;
			}
		}

		if ((info_type & 0xFF) == TEXT_BOX_CLIP_WORD) {
			for (int y = 0; y < y_len; y++) {
				int read_ahead = x_len;

				// The space found ends the line and is not drawn; the spaces after it are skipped
				// below.
				if ((offset + read_ahead) < text_size) {
					// find last space within the line
					while (text[offset + read_ahead] != ' ') {
						read_ahead--;
						// word > x_len so the line is cut at x_len
						if (read_ahead < 0) {
							if (offset + x_len < text_size) {
								read_ahead = x_len;
							} else {
								read_ahead = text_size - offset;
							}
							break;
						}
					}
				} else {
					read_ahead = text_size - offset;
					if (read_ahead < 0) {
						read_ahead = 0;
					}
				}

				int to_read = read_ahead;

				if ((offset + to_read) > vis_size) {
					to_read = vis_size - offset;
					if (to_read < 0) {
						to_read = 0;
					}
				}

				text_font.Write(text, X_pos, Y_pos + y * text_font.height,
						offset, to_read);

				if ((offset + read_ahead) < text_size) {
					// skip spaces up to the next word
					while (text[offset + read_ahead] == ' ') {
						if (offset + read_ahead + 1 >= text_size) {
							read_ahead = text_size - offset;
							break;
						}
						read_ahead++;
					}
				}

				offset += read_ahead;
			}
		}

		if ((info_type >> 8) != 0) {
			// count++ > delay fires once every delay + 2 calls; with delay 0 that is every second
			// Draw.
			if (count++ > delay) {
				if ((info_type >> 8) == 1) {
					// letter by letter
					vis_size++;
				} else if ((info_type >> 8) == 2) {
					// word by word
					if ((vis_size < text_size)) {
						// find first ' '
						int read_ahead = 0;

						// DRAWBACK: text could have multiple
						// spaces between each word
						while (text[vis_size + read_ahead] != ' ') {
							read_ahead++;

							if (vis_size + read_ahead >= text_size) {
								read_ahead = text_size - vis_size;
								break;
							}

						}

						if ((vis_size + read_ahead < text_size)) {
							// find end of spaces
							while (text[vis_size + read_ahead] == ' ') {
								read_ahead++;

								if (vis_size + read_ahead >= text_size) {
									read_ahead = text_size - vis_size;
									break;
								}
							}
						}

						vis_size += read_ahead;
					}
				}

				count = 0;
			}

			// Keeps vis_size between at and text_size, so the reveal never runs past the text or
			// behind the shown page.
			if (vis_size > text_size) {
				vis_size = text_size;
			}
			if (vis_size < at) {
				vis_size = at;
			}
		}

		return true;
	}

	public void Create(int x, int y, int length, int height) {
		x_len = length;
		y_len = height;

		X_pos = x;
		Y_pos = y;

		width = x_len * text_font.width;
		this.height = y_len * text_font.height;
	}

	public void Set_Text(char[] text, int type) {
		// The array is used without copying. text_size is the index of the first '\0', or the
		// array length if there is none.
		this.text = text;

		int max = this.text.length;
		int size = max;

		for (int i = 0; i < max; i++) {
			if (text[i] == '\0') {
				size = i;
				break;
			}
		}

		text_size = size;

		info_type = type;

		// Without a reveal mode all text is visible at once; otherwise it starts hidden.
		if ((info_type >> 8) == 0) {
			vis_size = text_size;
		} else {
			vis_size = 0;
		}

		at = 0;
	}

	/**
	 * Re-measures the text after the array was edited in place; a running reveal keeps its
	 * progress.
	 */
	public void Update() {
		int max = text.length;
		int size = max;

		for (int i = 0; i < max; i++) {
			if (text[i] == '\0') {
				size = i;
				break;
			}
		}

		text_size = size;

		if ((info_type >> 8) == 0) {
			vis_size = text_size;
		}
	}

	/**
	 * Clamps to 0..text_size and raises vis_size to the new start, so the page isn't drawn blank.
	 */
	public void Set_At(int offset) {
		at = offset;
		if (at >= text_size)
			at = text_size;
		if (at < 0)
			at = 0;

		if (vis_size < at)
			vis_size = at;
	}

	public int At() {
		return at;
	}
}
