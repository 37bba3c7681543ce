/*
 * Rasterizes shapes into the int pixel array of a sprite. Lock points Surface at sp.data, first
 * filling it from sp.Image unless bit 0x10 of Video_Memory is already set, and resets the clip
 * region to the whole sprite. The drawing methods then write colors straight into Surface at x + y
 * * Pitch. UnLock copies the array back into Image or Sfx_Image. Lock must run before any drawing
 * call, because Surface, Pitch, width and height are only set there, and Clip_Area can narrow the
 * region afterwards. Outlines are built on Line_Clipped or Pixel, and filled shapes on
 * Triangle_Fill, Box_Fill or row spans; Oval, Oval_Fill and the semicircle methods read the
 * degree-indexed Cos and Sin tables filled by the constructor.
 */
package com.mycompany.BatAttack;

import java.nio.IntBuffer;

public class Drawer {
	/**
	 * Same array object as sp.data from the last Lock, row-major with Pitch ints per row, so every
	 * write lands in the sprite's buffer at once.
	 */
	private int Surface[];
	/**
	 * Wrapper over the pixel array, used only for the bulk copies in Lock and UnLock.
	 */
	private IntBuffer sp_buf;
	private Sprite Sp;
	/**
	 * Ints per row; Lock sets it to the sprite width, so it always equals width.
	 */
	private int Pitch;
	/**
	 * Minimum clip edges are inclusive and maximum edges exclusive, as the range tests in Pixel
	 * and Get_Pixel show: x is drawn only when clip_x_min <= x < clip_x_max.
	 */
	private int clip_x_min, clip_y_min;
	public int clip_x_max, clip_y_max;
	/**
	 * Set by Clip_Area and cleared by Lock; the drawing code shown never reads it.
	 */
	private boolean clipped = false;
	private int width, height;
	/**
	 * Indexed by whole degrees 0 to 360; entry 360 repeats entry 0, so a loop over 0..360
	 * inclusive ends where it began.
	 */
	public double Cos[] = new double[361];
	public double Sin[] = new double[361];

	// colors
	public static final int WHITE = 0XFFF8F8F8;
	/**
	 * Each constant is 0xFF in the top byte with one channel in a lower byte: BLUE sets bits 16 to
	 * 23 and RED the lowest byte, so surface pixels carry red in the low byte.
	 */
	public static final int BLUE = 0XFFF80000;
	public static final int RED = 0XFF0000F8;
	public static final int GREEN = 0XFF00F800;
	public static final int BLACK = 0XFF000000;

	public Drawer() {
		double angle;
		// Load up the cos and sine tables
		for (int ang = 0; ang < 360; ang++) {
			// Degrees to radians, for example 90 becomes pi / 2.
			angle = ang * Math.PI / 180;

			Cos[ang] = Math.cos(angle);
			Sin[ang] = Math.sin(angle);
		}

		// Get perfect Pi right angles
		Cos[90] = 0;
		// Math.cos(pi / 2) gives about 6e-17 rather than 0, and Semi_Circle divides Cos by Sin;
		// the exact zeros make the tangent there exactly 0, so angle 90 cuts at the center column.
		Cos[270] = 0;
		Sin[0] = 0;
		Sin[180] = 0;

		// Copying entry 0 keeps the wrap-around entry identical to the start of the table.
		Cos[360] = Cos[0];
		Sin[360] = Sin[0];
	}

	/**
	 * Clamps each edge into the locked sprite: minimums are raised to 0, and maximums are lowered
	 * to the width and height stored by the last Lock. Call it after Lock, because Lock resets the
	 * region. Min and max are not compared, so a region with x_min > x_max makes every range test
	 * fail and nothing is drawn. Always returns true.
	 */
	public boolean Clip_Area(int x_min, int y_min, int x_max, int y_max) {
		if (x_min < 0)
			clip_x_min = 0;
		else
			clip_x_min = x_min;

		if (y_min < 0)
			clip_y_min = 0;
		else
			clip_y_min = y_min;

		if (x_max > width)
			clip_x_max = width;
		else
			clip_x_max = x_max;

		if (y_max > height)
			clip_y_max = height;
		else
			clip_y_max = y_max;

		// set clipped flag
		clipped = true;

		return true;
	}

	/**
	 * Sp is stored before the null check, so it changes even when this returns false. On success
	 * the clip region covers the full sprite.
	 */
	public boolean Lock(Sprite sp) {
		Sp = sp;

		// validate sprite
		if (sp.Image == null)
			return false;

		// copy sprite pixels into raw buffer
		if ((sp.Video_Memory & 0x10) == 0) {
			sp_buf = IntBuffer.wrap(sp.data);
			sp.Image.copyPixelsToBuffer(sp_buf);
		}

		// Surface aliases sp.data rather than a copy, so drawing edits the sprite's array in
		// place.
		Surface = sp.data;
		Pitch = sp.Width;

		// reset the clip region
		clip_x_min = 0;
		clip_y_min = 0;
		clip_x_max = sp.Width;
		clip_y_max = sp.Height;

		clipped = false;
		width = sp.Width;
		height = sp.Height;
		// Marks sp.data as holding current pixels; UnLock with decision other than 1 keeps this
		// bit, since its mask 0x1f includes 0x10.
		sp.Video_Memory |= 0x10;

		return true;
	}

	// point ids: 0 center, 1 east (x - 1), 2 west (x + 1), 8 north (y - 1), 4 south (y + 1)
	public boolean Flood_Fill(int x, int y, int color) {
		// Fills the 4-connected area of the start pixel's color. Each queued Point is a walker: id
		// 0 is the seed, ids 1 and 2 walk left and right along a row, and ids 8 and 4 walk up and
		// down a column, each spawning perpendicular walkers at every pixel it reaches. Returns
		// false when the start is outside the clip region or already has the new color.
		Point p;

		// screen clipping
		if ((x < clip_x_min) || (x >= clip_x_max) || (y < clip_y_min)
				|| (y >= clip_y_max))
			return false;

		// get the fill color
		int fill_color = Get_Pixel(x, y);

		// If the old and new colors were equal, a painted pixel would still match fill_color and
		// be queued again without end; painting is the only visited mark.
		if (fill_color == color)
			return false;

		// create a new list
		Node List = new Node();

		// put nucleous p on list
		List.Add(new Point(x, y, 0), 0, 1);

		// The seed is painted before the loop so that neighbors never see it as fill_color and
		// queue it again.
		p = (Point) List.First();
		Surface[p.X_pos + (p.Y_pos * Pitch)] = color;

		// The inner loop makes one pass over the list with Next; the outer loop restarts at First
		// and stops only when First yields null. Walkers that are not removed stay in the list and
		// advance one pixel per pass.
		while (p != null) {
			while (p != null) {
				// The seed queues up to four neighbors and is removed at once. Example: seed (1,0)
				// in a one-row strip three pixels wide queues (0,0) id 1 and (2,0) id 2. On the
				// next pass neither can move, so both are removed and the list empties.
				if (p.Id == 0) {
					
					// try to put east new point on list
					if ((p.X_pos - 1 >= clip_x_min)
							&& (fill_color == Surface[(p.X_pos - 1)
									+ (p.Y_pos * Pitch)])) {
						// Every neighbor is painted in the same step it is queued, so its color no
						// longer matches fill_color and no pixel is queued twice.
						List.Add_End(new Point(p.X_pos - 1, p.Y_pos, 1), 0, 1);
						Surface[(p.X_pos - 1) + (p.Y_pos * Pitch)] = color;
					}
					
					// try to put west new point on list
					if ((p.X_pos + 1 < clip_x_max)
							&& (fill_color == Surface[(p.X_pos + 1)
									+ (p.Y_pos * Pitch)])) {
						List.Add_End(new Point(p.X_pos + 1, p.Y_pos, 2), 0, 1);
						Surface[(p.X_pos + 1) + (p.Y_pos * Pitch)] = color;
					}
					
					// try to put north new point on list
					if ((p.Y_pos - 1 >= clip_y_min)
							&& (fill_color == Surface[(p.X_pos)
									+ ((p.Y_pos - 1) * Pitch)])) {
						List.Add_End(new Point(p.X_pos, p.Y_pos - 1, 8), 0, 1);
						Surface[p.X_pos + ((p.Y_pos - 1) * Pitch)] = color;
					}
					
					// try to put south new point on list
					if ((p.Y_pos + 1 < clip_y_max)
							&& (fill_color == Surface[(p.X_pos)
									+ ((p.Y_pos + 1) * Pitch)])) {
						List.Add_End(new Point(p.X_pos, p.Y_pos + 1, 4), 0, 1);
						Surface[p.X_pos + ((p.Y_pos + 1) * Pitch)] = color;
					}

					// delete center
					List.Remove();
				}
				
				// test if this point is east or west
				else if (p.Id < 4) {
					
					// is the fill east
					if (p.Id == 1) {
						
						// fill east
						// try to put north new point on list
						if ((p.Y_pos - 1 >= clip_y_min)
								&& (fill_color == Surface[(p.X_pos)
										+ ((p.Y_pos - 1) * Pitch)])) {
							List.Add_End(new Point(p.X_pos, p.Y_pos - 1, 8), 0, 1);
							Surface[p.X_pos + ((p.Y_pos - 1) * Pitch)] = color;
						}
						
						// try to put south new point on list
						if ((p.Y_pos + 1 < clip_y_max)
								&& (fill_color == Surface[(p.X_pos)
										+ ((p.Y_pos + 1) * Pitch)])) {
							List.Add_End(new Point(p.X_pos, p.Y_pos + 1, 4), 0, 1);
							Surface[p.X_pos + ((p.Y_pos + 1) * Pitch)] = color;
						}

						// move over
						if (p.X_pos - 1 >= clip_x_min)
							if (fill_color == Surface[(p.X_pos - 1)
									+ (p.Y_pos * Pitch)]) {
								// Ids 1 and 2 are the only ones below 4, so this branch handles
								// horizontal walkers. An id-1 walker steps left by editing its own
								// X_pos, so it stays in the list; it is removed once the next
								// pixel is past clip_x_min or has another color.
								Surface[(p.X_pos - 1) + (p.Y_pos * Pitch)] = color;
								(p.X_pos)--;
							}
							
							// delete the point
							else
								List.Remove();
						else
							// delete the point
							List.Remove();
					} else {
						// fill west
						// try to put north new point on list
						if ((p.Y_pos - 1 >= clip_y_min)
								&& (fill_color == Surface[(p.X_pos)
										+ ((p.Y_pos - 1) * Pitch)])) {
							List.Add_End(new Point(p.X_pos, p.Y_pos - 1, 8), 0, 1);
							Surface[p.X_pos + ((p.Y_pos - 1) * Pitch)] = color;
						}
						
						// try to put south new point on list
						if ((p.Y_pos + 1 < clip_y_max)
								&& (fill_color == Surface[(p.X_pos)
										+ ((p.Y_pos + 1) * Pitch)])) {
							List.Add_End(new Point(p.X_pos, p.Y_pos + 1, 4), 0, 1);
							Surface[p.X_pos + ((p.Y_pos + 1) * Pitch)] = color;
						}
						
						// move over
						if (p.X_pos + 1 < clip_x_max)
							if (fill_color == Surface[(p.X_pos + 1)
									+ (p.Y_pos * Pitch)]) {
								// Mirror of the id-1 case, stepping right until clip_x_max or a
								// differently colored pixel.
								Surface[(p.X_pos + 1) + (p.Y_pos * Pitch)] = color;
								(p.X_pos)++;
							} else
								// delete the point
								List.Remove();
						else
							// delete the point
							List.Remove();
					}
				}

				// test if this point is north
				else if (p.Id == 8) {
					// fill north
					// try to put east new point on list
					if ((p.X_pos - 1 >= clip_x_min)
							&& (fill_color == Surface[(p.X_pos - 1)
									+ (p.Y_pos * Pitch)])) {
						List.Add_End(new Point(p.X_pos - 1, p.Y_pos, 1), 0, 1);
						Surface[(p.X_pos - 1) + (p.Y_pos * Pitch)] = color;
					}
					
					// try to put west new point on list
					if ((p.X_pos + 1 < clip_x_max)
							&& (fill_color == Surface[(p.X_pos + 1)
									+ (p.Y_pos * Pitch)])) {
						List.Add_End(new Point(p.X_pos + 1, p.Y_pos, 2), 0, 1);
						Surface[(p.X_pos + 1) + (p.Y_pos * Pitch)] = color;
					}

					// mover over
					if (p.Y_pos - 1 >= clip_y_min)
						if (fill_color == Surface[(p.X_pos)
								+ ((p.Y_pos - 1) * Pitch)]) {
							// An id-8 walker moves up one row per pass, seeding left and right
							// walkers at each row it reaches.
							Surface[p.X_pos + ((p.Y_pos - 1) * Pitch)] = color;
							(p.Y_pos)--;
						}
						// delete the point
						else
							List.Remove();
					else
						// delete the point
						List.Remove();
				} else {
					// fill south
					// try to put east new point on list
					if ((p.X_pos - 1 >= clip_x_min)
							&& (fill_color == Surface[(p.X_pos - 1)
									+ (p.Y_pos * Pitch)])) {
						List.Add_End(new Point(p.X_pos - 1, p.Y_pos, 1), 0, 1);
						Surface[(p.X_pos - 1) + (p.Y_pos * Pitch)] = color;
					}
					
					// try to put west new point on list
					if ((p.X_pos + 1 < clip_x_max)
							&& (fill_color == Surface[(p.X_pos + 1)
									+ (p.Y_pos * Pitch)])) {
						List.Add_End(new Point(p.X_pos + 1, p.Y_pos, 2), 0, 1);
						Surface[(p.X_pos + 1) + (p.Y_pos * Pitch)] = color;
					}

					// mover over
					if (p.Y_pos + 1 < clip_y_max)
						if (fill_color == Surface[(p.X_pos)
								+ ((p.Y_pos + 1) * Pitch)]) {
							// An id-4 walker moves down, the mirror of the id-8 case.
							Surface[p.X_pos + ((p.Y_pos + 1) * Pitch)] = color;
							(p.Y_pos)++;
						}
						// delete the point
						else
							List.Remove();
					else
						// delete the point
						List.Remove();
				}
				// get the next point in the list
				p = (Point) List.Next();
			}

			// get the first point in the list
			p = (Point) List.First();
		}

		// destroy the list
		List.Delete();

		// Returns true once the list is empty, whether or not any pixel beyond the seed changed.
		return true;
	}

	public boolean UnLock(int decision) {
		// Wraps the same array that drawing wrote into, so the copy below carries every change
		// since Lock.
		sp_buf = IntBuffer.wrap(Surface);

		if (decision == 1) {
			// Decision 1 writes to Sfx_Image and also sets bit 0x20 of Video_Memory.
			Sp.Sfx_Image.copyPixelsFromBuffer(sp_buf);
			Sp.Video_Memory |= 0x20;
		} else {
			Sp.Image.copyPixelsFromBuffer(sp_buf);
			// Masking with 0x1f clears bit 0x20 and all higher bits but keeps 0x10, so the next
			// Lock reuses sp.data without reading Image.
			Sp.Video_Memory &= 0x1f;
		}

		return true;
	}

	// Other functions
	public boolean Star(int x_center, int y_center, int radius, int angle,
			int length, int color) {
		// Only large counts are capped, at 30 points. Angle is reduced only from above; negative
		// angles pass through, and cos and sin accept them.
		if (length > 30)
			length = 30;

		while (angle >= 360)
			angle -= 360;

		// Converts the angle to rads
		double rad = angle * Math.PI / 180;

		// Calculates the rads for each step
		double step = 2 * Math.PI / length;

		// Offset from a point to the far end of its line
		double offset = step * (length / 2);
		// offset uses integer division, so it is step times the floor of length / 2.
		int x = 0, y = 0, x1, y1;
		double rad1;

		for (int u = 0; u < length; u++) {
			x = (int) (radius * Math.cos(rad));
			y = (int) (radius * Math.sin(rad));
			rad += step;

			if (rad > 2 * Math.PI)
				rad -= 2 * Math.PI;

			// Each line runs from vertex u to vertex u + 1 + length / 2. Example: length 5 gives
			// step 72 degrees and offset 144, so each line reaches 216 degrees on, which is vertex
			// u + 3, and the five lines trace a pentagram.
			rad1 = rad + offset;

			x1 = (int) (radius * Math.cos(rad1));
			y1 = (int) (radius * Math.sin(rad1));

			Line_Clipped(x_center + x, y_center + y, x_center + x1, y_center
					+ y1, color);
		}

		return true;
	}

	public boolean Star_Fill(int x_center, int y_center, int radius, int angle,
			int length, int color) {
		// Same vertex pairing as Star, but each pair forms a triangle with the center that
		// Triangle_Fill rasters, so the pointed star comes out solid.
		if (length > 30)
			length = 30;

		while (angle >= 360)
			angle -= 360;

		// Converts the angle to rads
		double rad = angle * Math.PI / 180;

		// Calculates the rads for each step
		double step = 2 * Math.PI / length;

		// Offset from a point to the far end of its line
		double offset = step * (length / 2);
		int x = 0, y = 0, x1, y1;
		double rad1;

		for (int u = 0; u < length; u++) {
			x = (int) (radius * Math.cos(rad));
			y = (int) (radius * Math.sin(rad));
			rad += step;

			if (rad > 2 * Math.PI)
				rad -= 2 * Math.PI;

			rad1 = rad + offset;

			x1 = (int) (radius * Math.cos(rad1));
			y1 = (int) (radius * Math.sin(rad1));

			// raster the triangle
			Triangle_Fill(x_center, y_center, x_center + x, y_center + y,
					x_center + x1, y_center + y1, color);
		}

		return true;
	}

	public boolean Real(int x_center, int y_center, int radius, int angle,
			int length, int color) {
		// Draws a regular polygon outline with length vertices on a circle of the given radius,
		// first vertex at angle degrees.
		double theta;
		int px, py, ppx, ppy;

		if (length > 30)
			length = 30;

		while (angle >= 360)
			angle -= 360;

		// Converts the angle to rads
		theta = angle * Math.PI / 180;
		double step = 2 * Math.PI / length;
		// The first vertex is computed before the loop, so each pass joins the previous vertex to
		// the next. After length steps theta has gone a full turn, and the last edge closes on the
		// first vertex. Example: length 4, radius 10, angle 0 gives (10,0), (0,10), (-10,0),
		// (0,-10).
		ppx = (int) (radius * Math.cos(theta));
		ppy = (int) (radius * Math.sin(theta));

		for (int u = 0; u < length; u++) {
			theta += step;

			if (theta > 2 * Math.PI)
				theta -= 2 * Math.PI;

			px = (int) (radius * Math.cos(theta));
			py = (int) (radius * Math.sin(theta));
			Line_Clipped(x_center + ppx, y_center + ppy, x_center + px,
					y_center + py, color);

			// save old px and py
			ppx = px;
			ppy = py;
		}

		return true;
	}

	public boolean Real_Fill(int x_center, int y_center, int radius, int angle,
			int length, int color) {
		// Fills the same polygon as Real as a fan of triangles that all share the center.
		double theta;
		int px, py, ppx, ppy;

		if (length > 30)
			length = 30;

		while (angle >= 360)
			angle -= 360;

		// Converts the angle to rads
		theta = angle * Math.PI / 180;
		double step = 2 * Math.PI / length;
		ppx = (int) (radius * Math.cos(theta));
		ppy = (int) (radius * Math.sin(theta));

		for (int u = 0; u < length; u++) {
			theta += step;

			if (theta > 2 * Math.PI)
				theta -= 2 * Math.PI;

			px = (int) (radius * Math.cos(theta));
			py = (int) (radius * Math.sin(theta));

			// raster convex face
			Triangle_Fill(x_center, y_center, x_center + ppx, y_center + ppy,
					x_center + px, y_center + py, color);

			// save old px and py
			ppx = px;
			ppy = py;
		}

		return true;
	}

	/**
	 * Draws an ellipse inscribed in the box with the given corners as 360 short line segments.
	 */
	public boolean Oval(int x1, int y1, int x2, int y2, int color) {
		double rad_x, rad_y;
		int temp;

		// sort points
		if (x2 < x1) {
			temp = x1;
			x1 = x2;
			x2 = temp;
		}

		if (y2 < y1) {
			temp = y1;
			y1 = y2;
			y2 = temp;
		}

		// The center uses the half-width rounded down: x1 0, x2 10 gives cx 5.
		int cx = x1 + ((x2 - x1) >> 1);
		int cy = y1 + ((y2 - y1) >> 1);

		// The square is divided by 4 with integer division before the root; width 10 gives
		// sqrt(25) = 5, plus 0.5, so rad_x is 5.5 and truncation reaches 5.
		rad_x = .5 + Math.sqrt((x2 - x1) * (x2 - x1) / 4);
		rad_y = .5 + Math.sqrt((y2 - y1) * (y2 - y1) / 4);

		double px = rad_x * Cos[0];
		double py = rad_y * Sin[0];

		// At u = 0 the segment has zero length. Entry 360 equals entry 0, so the last segment ends
		// on the first point.
		for (int u = 0; u < 361; u++) {
			double npx = rad_x * Cos[u];
			double npy = rad_y * Sin[u];
			Line_Clipped(cx + (int) px, cy + (int) py, cx + (int) npx, cy
					+ (int) npy, color);

			px = npx;
			py = npy;
		}

		return true;
	}

	/**
	 * Fills the ellipse from the same radii as Oval.
	 */
	public boolean Oval_Fill(int x1, int y1, int x2, int y2, int color) {
		double rad_x, rad_y;
		int temp;

		// sort points
		if (x2 < x1) {
			temp = x1;
			x1 = x2;
			x2 = temp;
		}

		if (y2 < y1) {
			temp = y1;
			y1 = y2;
			y2 = temp;
		}

		int cx = x1 + ((x2 - x1) >> 1);
		int cy = y1 + ((y2 - y1) >> 1);

		rad_x = .5 + Math.sqrt((x2 - x1) * (x2 - x1) / 4);
		rad_y = .5 + Math.sqrt((y2 - y1) * (y2 - y1) / 4);

		double px = rad_x * Cos[0];

		// Each pass fills a box from the previous x to the new x, spanning rows cy - npy to cy +
		// npy. Degrees 0 to 90 sweep the right half, as Cos falls from 1 to 0, and 91 to 179 the
		// left half.
		for (int u = 0; u < 180; u++) {
			double npx = rad_x * Cos[u];
			double npy = rad_y * Sin[u];

			// raster rows a long the way -y and +y
			Box_Fill(cx + (int) px, cy - (int) npy, cx + (int) npx, cy
					+ (int) npy, color);

			px = npx;
		}

		return true;
	}

	/**
	 * Returns false, drawing nothing, when the point lies outside the clip region.
	 */
	public boolean Pixel(int x, int y, int color) {
		if ((x < clip_x_min) || (x >= clip_x_max) || (y < clip_y_min)
				|| (y >= clip_y_max))
			return false;
		else {
			Surface[x + (y * Pitch)] = color;
			return true;
		}
	}

	/**
	 * Outside the clip region the result is 0, which a caller cannot tell apart from a stored
	 * pixel of value 0.
	 */
	public int Get_Pixel(int x, int y) {
		if ((x < clip_x_min) || (x >= clip_x_max) || (y < clip_y_min)
				|| (y >= clip_y_max))
			return 0;
		else {
			return Surface[x + (y * Pitch)];
		}
	}

	/**
	 * Bresenham line with no bounds checks; both end points must lie inside Surface, which
	 * Line_Clipped arranges. Offset moves by x_inc (plus or minus 1) and Trans_Y_Inc (plus or
	 * minus Pitch).
	 */
	public boolean Line(int x1, int y1, int x2, int y2, int color) {
		int pitch = Pitch;
		int offset = x1 + (y1 * pitch);
		int Trans_Y_Inc = pitch;
		int dx, dy, dx2, dy2, x_inc, error;
		dx = x2 - x1;
		dy = y2 - y1;

		if (dx >= 0)
			x_inc = 1;
		else {
			x_inc = -1;
			dx = -dx;
		}

		if (dy >= 0)
			Trans_Y_Inc = pitch;
		else {
			Trans_Y_Inc = (-pitch);
			dy = -dy;
		}

		dx2 = dx << 1;
		dy2 = dy << 1;

		// X-major case, plotting dx + 1 pixels. Example (0,0) to (4,2): error starts at 0 and the
		// pixels are (0,0), (1,1), (2,1), (3,2), (4,2), ending exactly on the second point.
		if (dx > dy) {
			error = dy2 - dx;

			for (int index = 0; index <= dx; index++) {
				Surface[offset] = color;

				if (error >= 0) {
					error -= dx2;

					offset += Trans_Y_Inc;
				}

				error += dy2;

				offset += x_inc;
			}
		} else {
			// Y-major case: the same steps with the roles of x and y swapped.
			error = dx2 - dy;

			for (int index = 0; index <= dy; index++) {
				Surface[offset] = color;

				if (error >= 0) {
					error -= dy2;

					offset += x_inc;
				}

				error += dx2;

				offset += Trans_Y_Inc;
			}
		}
		return true;
	}

	public boolean Line_Clipped(int x1, int y1, int x2, int y2, int color) {
		// clip the line
		if (G.Clip_A_Line(x1, y1, x2, y2, clip_x_min, clip_y_min, clip_x_max,
				clip_y_max)) {
			// Draws only when G.Clip_A_Line returns true for the clip region, using the end points
			// it leaves in G.x1, G.y1, G.x2 and G.y2. The method returns true either way.
			Line(G.x1, G.y1, G.x2, G.y2, color);
		}

		return true;
	}

	public boolean Triangle_Fill(int x1, int y1, int x2, int y2, int x3,
			int y3, int color) {
		// A triangle whose three x values or three y values are equal has no area and is rejected
		// with false.
		int temp;

		// bounds check
		if (((x1 == x2) && (x2 == x3)) || ((y1 == y2) && (y2 == y3)))
			return false;

		// sort vertices
		if (y2 < y1) {
			// Three compare-and-swap steps leave y1 <= y2 <= y3, each vertex keeping its own x.
			temp = x2;
			x2 = x1;
			x1 = temp;

			temp = y2;
			y2 = y1;
			y1 = temp;
		}

		if (y3 < y1) {
			temp = x3;
			x3 = x1;
			x1 = temp;

			temp = y3;
			y3 = y1;
			y1 = temp;
		}

		if (y3 < y2) {
			temp = x3;
			x3 = x2;
			x2 = temp;

			temp = y3;
			y3 = y2;
			y2 = temp;
		}

		// test for triangle out of clip region
		if ((y3 < clip_y_min) || (y1 >= clip_y_max)
				|| ((x1 < clip_x_min) && (x2 < clip_x_min) && (x3 < clip_x_min))
				|| ((x1 >= clip_x_max) && (x2 >= clip_x_max)
						&& (x3 >= clip_x_max)))
			return false;

		// A flat top or a flat bottom goes straight to one helper. Otherwise the long edge from
		// vertex 1 to vertex 3 is cut at row y2, with 0.5 added so the cast rounds. Example (0,0),
		// (10,5), (2,10): new_x = 0.5 + 5 * 2 / 10 = 1.5, giving Tri_Bottom(0,0, 1,5, 10,5) and
		// Tri_Top(10,5, 1,5, 2,10).
		if (y1 == y2) {
			Tri_Top(x1, y1, x2, y2, x3, y3, color);
		} else if (y2 == y3) {
			Tri_Bottom(x1, y1, x2, y2, x3, y3, color);
		} else {
			float new_x = x1 + 0.5f + (float) (y2 - y1) * (x3 - x1)
					/ (float) (y3 - y1);

			Tri_Bottom(x1, y1, (int) new_x, y2, x2, y2, color);
			Tri_Top(x2, y2, (int) new_x, y2, x3, y3, color);
		}

		return true;
	}

	/**
	 * Fills a triangle whose vertices 1 and 2 share the top row y1, with vertex 3 below, one
	 * horizontal span per row.
	 */
	public boolean Tri_Top(int x1, int y1, int x2, int y2, int x3, int y3,
			int color) {
		int temp_x;
		float dxdy_1, dxdy_2, xs, xe, height;

		// Sort x1,x2
		if (x2 < x1) {
			temp_x = x2;
			x2 = x1;
			x1 = temp_x;
		}

		// Counts rows inclusively, so slopes are in pixels per row.
		height = (y3 - y1) + 1;

		if (x1 < x3) {
			// Each edge slope is widened by one pixel toward the apex, and the start takes half a
			// step. Example: top x 0 and 10, apex x 2, height 6: dxdy_1 = 0.5, xs = 0.25; dxdy_2 =
			// -1.5, xe = 10.25. Row 10 then ends at xs = xe = 2.75, one pixel at x = 2.
			dxdy_1 = (x3 - x1 + 1) / height;
			xs = x1 + dxdy_1 - (dxdy_1 / 2);
		} else {
			dxdy_1 = (x3 - x1 - 1) / height;
			xs = x1 + 1 + dxdy_1 - (dxdy_1 / 2);
		}

		if (x2 < x3) {
			dxdy_2 = (x3 - x2 + 1) / height;
			xe = x2 + dxdy_2 - (dxdy_2 / 2);
		} else {
			dxdy_2 = (x3 - x2 - 1) / height;
			xe = x2 + 1 + dxdy_2 - (dxdy_2 / 2);
		}

		// perform y clip
		if (y1 < clip_y_min) {
			// Rows above the clip are skipped by advancing both edges by the number of rows
			// dropped.
			xs += (-y1 + clip_y_min) * dxdy_1;
			xe += (-y1 + clip_y_min) * dxdy_2;
			y1 = clip_y_min;
		}

		if (y3 >= clip_y_max)
			y3 = clip_y_max - 1;

		int index = y1 * Pitch;
		// When every vertex is inside the clip columns, every span is too, so the loop in the else
		// branch skips the per-row tests.
		if ((x1 < clip_x_min) || (x1 >= clip_x_max) || (x2 < clip_x_min)
				|| (x2 >= clip_x_max) || (x3 < clip_x_min)
				|| (x3 >= clip_x_max)) {
			// clipped version
			while (y1 <= y3) {
				int xxs = (int) xs;
				int xxe = (int) xe;
				xs += dxdy_1;
				xe += dxdy_2;

				// Draw the line from left to right
				if (xxs < clip_x_min) {
					// A span entirely left of the clip is skipped, but index and y1 still advance
					// so later rows stay aligned.
					xxs = clip_x_min;
					if (xxe < clip_x_min) {
						y1++;
						index += Pitch;
						continue;
					}
				}

				if (xxe >= clip_x_max) {
					xxe = clip_x_max - 1;
					if (xxs > clip_x_max) {
						y1++;
						index += Pitch;
						continue;
					}
				}

				for (int temp1 = xxs; temp1 <= xxe; temp1++)
					Surface[index + temp1] = color;

				index += Pitch;
				y1++;
			}
		} else {
			// Draw the triangle with no clipping at all
			while (y1 <= y3) {
				// Draw the line from left to right
				for (int temp1 = (int) xs; temp1 <= (int) xe; temp1++)
					Surface[index + temp1] = color;

				xs += dxdy_1;
				xe += dxdy_2;
				index += Pitch;
				y1++;
			}
		}

		return true;
	}

	/**
	 * Fills a triangle with apex vertex 1 on top and vertices 2 and 3 sharing the bottom row y3,
	 * by the same slope, y clip and span steps as Tri_Top.
	 */
	public boolean Tri_Bottom(int x1, int y1, int x2, int y2, int x3, int y3,
			int color) {
		int temp_x;
		float dxdy_1, dxdy_2, xs, xe, height;

		// sort x2, x3
		if (x3 < x2) {
			temp_x = x2;
			x2 = x3;
			x3 = temp_x;
		}

		// Rows are counted inclusively, as in Tri_Top.
		height = y3 - y1 + 1;

		if (x1 < x2) {
			dxdy_1 = (x2 - x1 + 1) / height;
			xs = x1 + dxdy_1 - (dxdy_1 / 2);
		} else {
			dxdy_1 = (x2 - x1 - 1) / height;
			xs = x1 + 1 + dxdy_1 - (dxdy_1 / 2);
		}

		if (x1 < x3) {
			dxdy_2 = (x3 - x1 + 1) / height;
			xe = x1 + dxdy_2 - (dxdy_2 / 2);
		} else {
			dxdy_2 = (x3 - x1 - 1) / height;
			xe = x1 + 1 + dxdy_2 - (dxdy_2 / 2);
		}
		
		// perform y clip
		if (y1 < clip_y_min) {
			xs += (-y1 + clip_y_min) * dxdy_1;
			xe += (-y1 + clip_y_min) * dxdy_2;
			y1 = clip_y_min;
		}

		if (y3 >= clip_y_max)
			y3 = clip_y_max - 1;

		int index = y1 * Pitch;
		if ((x1 < clip_x_min) || (x1 >= clip_x_max) || (x2 < clip_x_min)
				|| (x2 >= clip_x_max) || (x3 < clip_x_min)
				|| (x3 >= clip_x_max)) {
			// clipped version
			while (y1 <= y3) {
				int xxs = (int) xs;
				int xxe = (int) xe;
				xs += dxdy_1;
				xe += dxdy_2;

				// Draw the line from left to right
				if (xxs < clip_x_min) {
					xxs = clip_x_min;
					if (xxe < clip_x_min) {
						y1++;
						index += Pitch;
						continue;
					}
				}

				if (xxe >= clip_x_max) {
					xxe = clip_x_max - 1;
					if (xxs > clip_x_max) {
						y1++;
						index += Pitch;
						continue;
					}
				}

				for (int temp1 = xxs; temp1 <= xxe; temp1++)
					Surface[index + temp1] = color;

				index += Pitch;
				y1++;
			}
		} else {
			// Draw the triangle with no clipping at all
			while (y1 <= y3) {
				// Draw the line from left to right
				for (int temp1 = (int) xs; temp1 <= (int) xe; temp1++)
					Surface[index + temp1] = color;

				xs += dxdy_1;
				xe += dxdy_2;
				index += Pitch;
				y1++;
			}
		}

		return true;
	}

	/**
	 * Outline only, each edge clipped on its own.
	 */
	public boolean Triangle(int x1, int y1, int x2, int y2, int x3, int y3,
			int color) {
		Line_Clipped(x1, y1, x2, y2, color);
		Line_Clipped(x2, y2, x3, y3, color);
		Line_Clipped(x3, y3, x1, y1, color);
		return true;
	}

	public boolean Quad(int x1, int y1, int x2, int y2, int x3, int y3, int x4,
			int y4, int color) {
		// raster the quad as triangles
		Triangle_Fill(x1, y1, x2, y2, x3, y3, color);
		// The first two triangles split the quad along diagonal v1-v3; the third adds v1-v2-v4.
		// Overlaps are painted the same color, so covering them twice changes nothing.
		Triangle_Fill(x1, y1, x3, y3, x4, y4, color);
		Triangle_Fill(x1, y1, x2, y2, x4, y4, color);
		return true;
	}

	/**
	 * Midpoint circle outline through Pixel, so each point is clipped on its own.
	 */
	public boolean Circle(int x_center, int y_center, int radius, int color) {
		int x, y, decision;

		// Example radius 3: decision starts at -2, and the octant points are (0,3), (1,3), then
		// (2,2) after y steps down; at x = 3, y becomes 1 and the loop ends.
		decision = 1 - radius;
		x = 0;
		y = radius;

		// draw the octants
		while (y >= x) {
			// Each pass plots the eight mirror images of (x, y).
			Pixel(y + x_center, x + y_center, color);
			Pixel(x + x_center, y + y_center, color);

			Pixel(-y + x_center, x + y_center, color);
			Pixel(-x + x_center, y + y_center, color);

			Pixel(-y + x_center, -x + y_center, color);
			Pixel(-x + x_center, -y + y_center, color);

			Pixel(y + x_center, -x + y_center, color);
			Pixel(x + x_center, -y + y_center, color);

			// update the two active octant to the next octant over
			x++;
			if (decision <= 0)
				decision += 2 * x + 1;
			else {
				y--;
				decision += 2 * (x - y) + 1;
			}
		}

		return true;
	}

	public boolean Circle_Fill(int x_center, int y_center, int radius, int color) {
		int x, y, decision;

		// Another integer scheme: x grows every pass, and y falls when twice the error plus
		// decision is positive.
		decision = 1 - (radius << 1);
		x = 0;
		y = radius;
		int dx = 0, error = 0;

		while (y >= x) {
			int leftX, rightX;
			// Rows y_center plus or minus x get span x_center plus or minus y. rightX is used as
			// an exclusive bound, hence the + 1, and both ends pass through G with the clip
			// limits. Each row is checked against the clip rows before writing.
			leftX = G.max(x_center - y, clip_x_min);
			rightX = G.min(x_center + y + 1, clip_x_max);

			if ((y_center + x >= clip_y_min) && (y_center + x < clip_y_max))
				for (int temp_x = leftX; temp_x < rightX; temp_x++)
					Surface[temp_x + ((y_center + x) * Pitch)] = color;

			if ((y_center - x >= clip_y_min) && (y_center - x < clip_y_max))
				for (int temp_x = leftX; temp_x < rightX; temp_x++)
					Surface[temp_x + ((y_center - x) * Pitch)] = color;

			// Rows y_center plus or minus y get the narrower span x_center plus or minus x,
			// covering the top and bottom caps.
			leftX = G.max(x_center - x, clip_x_min);
			rightX = G.min(x_center + x + 1, clip_x_max);

			if ((y_center + y >= clip_y_min) && (y_center + y < clip_y_max))
				for (int temp_x = leftX; temp_x < rightX; temp_x++)
					Surface[temp_x + ((y_center + y) * Pitch)] = color;

			if ((y_center - y >= clip_y_min) && (y_center - y < clip_y_max))
				for (int temp_x = leftX; temp_x < rightX; temp_x++)
					Surface[temp_x + ((y_center - y) * Pitch)] = color;

			x++;
			error += dx;
			dx += 2;
			if ((error << 1) + decision > 0) {
				y--;
				error += decision;
				decision += 2;
			}
		}

		return true;
	}

	/**
	 * Fills a rectangle with both corners inclusive. Corners are put in ascending order and passed
	 * through G with the clip limits before filling.
	 */
	public boolean Box_Fill(int x0, int y0, int x1, int y1, int color) {
		int rx1, rx2, ry1, ry2;
		rx1 = x0;
		ry1 = y0;
		rx2 = x1;
		ry2 = y1;

		// sort y1, y2
		if (y1 < y0) {
			ry1 = y1;
			ry2 = y0;
		}

		// perform y clip
		ry1 = G.max(ry1, clip_y_min);
		ry2 = G.min(ry2, clip_y_max - 1);

		// sort x1, x2
		if (x1 < x0) {
			rx1 = x1;
			rx2 = x0;
		}

		// perform x clip
		rx1 = G.max(rx1, clip_x_min);
		rx2 = G.min(rx2, clip_x_max - 1);

		// initialize index
		int index = ry1 * Pitch;
		for (int y = ry1; y <= ry2; y++) {
			for (int x = rx1; x <= rx2; x++)
				Surface[x + index] = color;
			// Steps by width rather than Pitch; Lock sets both from sp.Width, so they are equal.
			index += width;
		}

		return true;
	}

	/**
	 * Four clipped edges; each corner pixel is drawn by two of them.
	 */
	public boolean Box(int x0, int y0, int x1, int y1, int color) {
		Line_Clipped(x0, y0, x1, y0, color);
		Line_Clipped(x1, y0, x1, y1, color);
		Line_Clipped(x1, y1, x0, y1, color);
		Line_Clipped(x0, y1, x0, y0, color);
		return true;
	}

	/**
	 * Draws a semicircle outline of the given radius plus the diameter that closes it. Angle,
	 * taken modulo 360, sets the cutting line: below 180 the points on the left side of the line
	 * are kept, and from 180 up those on the right.
	 */
	public boolean Semi_Circle(int x_center, int y_center, int radius,
			int angle, int color) {
		int x, y, decision, dy = 0, error = 0;
		double tx, ty;
		double tangent, trig;

		decision = 1 - (radius << 1);
		x = radius;
		y = 0;

		while (angle < 0)
			angle += 360;

		while (angle >= 360)
			angle -= 360;

		// get cotangent
		tangent = Cos[angle] / Sin[angle];
		// tangent is the cotangent Cos / Sin. At 0 and 180, Sin is 0 and the division would not
		// give a usable number, so those two angles have branches that never read tangent.
		trig = Cos[angle] * Sin[angle];

		if (angle < 180) {
			// At angle 0 only points with row offset zero or below the center are plotted, which
			// gives the lower half.
			if (angle == 0) {
				while (x >= y) {
					Pixel(x_center - x, y_center + y, color);
					Pixel(x_center + x, y_center + y, color);
					Pixel(x_center - y, y_center + x, color);
					Pixel(x_center + y, y_center + x, color);

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			} else {
				while (x >= y) {
					// The four tests cover rows -y, +y, +x and -x. For row offset r the boundary
					// is x_center + (r + trig) * tangent, and a point is kept if its x is below
					// boundary + 1. Example: angle 90 gives tangent 0 and trig 0, keeping x <=
					// x_center, the left half.
					int test_tan = 1 + (int) (x_center - (y - trig) * tangent);

					if (x_center - x < test_tan)
						Pixel(x_center - x, y_center - y, color);
					if (x_center + x < test_tan)
						Pixel(x_center + x, y_center - y, color);

					test_tan = 1 + (int) (x_center + (y + trig) * tangent);

					if (x_center - x < test_tan)
						Pixel(x_center - x, y_center + y, color);
					if (x_center + x < test_tan)
						Pixel(x_center + x, y_center + y, color);

					test_tan = 1 + (int) (x_center + (x + trig) * tangent);

					if (x_center + y < test_tan)
						Pixel(x_center + y, y_center + x, color);
					if (x_center - y < test_tan)
						Pixel(x_center - y, y_center + x, color);

					test_tan = 1 + (int) (x_center - (x - trig) * tangent);

					if (x_center + y < test_tan)
						Pixel(x_center + y, y_center - x, color);
					if (x_center - y < test_tan)
						Pixel(x_center - y, y_center - x, color);

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			}
		} else {
			// At angle 180 only rows at or above the center are plotted, which gives the upper
			// half.
			if (angle == 180) {
				while (x >= y) {
					Pixel(x_center - x, y_center - y, color);
					Pixel(x_center + x, y_center - y, color);
					Pixel(x_center - y, y_center - x, color);
					Pixel(x_center + y, y_center - x, color);

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			} else {
				while (x >= y) {
					// Same boundary without the + 1, keeping points strictly right of it. Example:
					// angle 270 gives boundary x_center, so the right half is drawn without the
					// center column.
					int test_tan = (int) (x_center - (y - trig) * tangent);
					if (x_center - x > test_tan)
						Pixel(x_center - x, y_center - y, color);
					if (x_center + x > test_tan)
						Pixel(x_center + x, y_center - y, color);

					test_tan = (int) (x_center + (y + trig) * tangent);
					if (x_center - x > test_tan)
						Pixel(x_center - x, y_center + y, color);
					if (x_center + x > test_tan)
						Pixel(x_center + x, y_center + y, color);

					test_tan = (int) (x_center + (x + trig) * tangent);
					if (x_center + y > test_tan)
						Pixel(x_center + y, y_center + x, color);
					if (x_center - y > test_tan)
						Pixel(x_center - y, y_center + x, color);

					test_tan = (int) (x_center - (x - trig) * tangent);
					if (x_center + y > test_tan)
						Pixel(x_center + y, y_center - x, color);
					if (x_center - y > test_tan)
						Pixel(x_center - y, y_center - x, color);

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			}
		}

		// draw cut off line for semi circle
		tx = Cos[angle] * (1 + radius);
		ty = Sin[angle] * (1 + radius);

		// The closing diameter runs along the angle, one pixel past the radius each way. Example:
		// angle 0, radius 10 draws from (x_center - 11, y_center) to (x_center + 11, y_center).
		int x_left = x_center - (int) tx;
		int x_right = x_center + (int) tx;
		int y_left = y_center - (int) ty;
		int y_right = y_center + (int) ty;
		Line_Clipped(x_left, y_left, x_right, y_right, color);

		return true;
	}

	/**
	 * Solid version of Semi_Circle, with the same angle rules and the same stepping, filling
	 * clipped horizontal spans instead of plotting points.
	 */
	public boolean Semi_Circle_Fill(int x_center, int y_center, int radius,
			int angle, int color) {
		int x, y, decision, dy = 0, error = 0;
		double tangent, trig;

		decision = 1 - (radius << 1);
		x = radius;
		y = 0;

		while (angle < 0)
			angle += 360;

		while (angle >= 360)
			angle -= 360;

		// get cotangent
		tangent = Cos[angle] / Sin[angle];
		trig = Cos[angle] * Sin[angle];

		if (angle < 180) {
			// Angle 0 fills only rows y_center + y and y_center + x, the lower half.
			if (angle == 0) {
				while (x >= y) {
					int leftX, rightX;
					leftX = G.max(x_center - x, clip_x_min);
					rightX = G.min(x_center + x + 1, clip_x_max);

					int temp_x;
					if ((y_center + y >= clip_y_min)
							&& (y_center + y < clip_y_max))
						for (temp_x = leftX; temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center + y) * Pitch)] = color;

					leftX = G.max(x_center - y, clip_x_min);
					rightX = G.min(x_center + y + 1, clip_x_max);

					if ((y_center + x >= clip_y_min)
							&& (y_center + x < clip_y_max))
						for (temp_x = leftX; temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center + x) * Pitch)] = color;

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			} else {
				while (x >= y) {
					int temp_x;

					int leftX, rightX;
					leftX = G.max(x_center - x, clip_x_min);
					rightX = G.min(x_center + x + 1, clip_x_max);
					// The loop bound passes rightX to G.min together with 1 plus the boundary x
					// that Semi_Circle tests points against, so each span ends at the cutting
					// line.
					if ((y_center - y >= clip_y_min)
							&& (y_center - y < clip_y_max))
						for (temp_x = leftX; temp_x < G.min(rightX, 1 + (int) (x_center - (y - trig)
								* tangent)); temp_x++)
							Surface[temp_x + ((y_center - y) * Pitch)] = color;

					leftX = G.max(x_center - x, clip_x_min);
					rightX = G.min(x_center + x + 1, clip_x_max);

					if ((y_center + y >= clip_y_min)
							&& (y_center + y < clip_y_max))
						for (temp_x = leftX; temp_x < G.min(rightX, 1 + (int) (x_center + (y + trig)
								* tangent)); temp_x++)
							Surface[temp_x + ((y_center + y) * Pitch)] = color;

					leftX = G.max(x_center - y, clip_x_min);
					rightX = G.min(x_center + y + 1, clip_x_max);

					if ((y_center + x >= clip_y_min)
							&& (y_center + x < clip_y_max))
						for (temp_x = leftX; temp_x < G.min(rightX, 1 + (int) (x_center + (x + trig)
								* tangent)); temp_x++)
							Surface[temp_x + ((y_center + x) * Pitch)] = color;

					if ((y_center - x >= clip_y_min)
							&& (y_center - x < clip_y_max))
						for (temp_x = leftX; temp_x < G.min(rightX, 1 + (int) (x_center - (x - trig)
								* tangent)); temp_x++)
							Surface[temp_x + ((y_center - x) * Pitch)] = color;

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			}
		} else {
			// Angle 180 fills only rows y_center - y and y_center - x, the upper half.
			if (angle == 180) {
				while (x >= y) {
					int temp_x;

					int leftX, rightX;
					leftX = G.max(x_center - x, clip_x_min);
					rightX = G.min(x_center + x + 1, clip_x_max);
					if ((y_center - y >= clip_y_min)
							&& (y_center - y < clip_y_max))
						for (temp_x = leftX; temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center - y) * Pitch)] = color;

					leftX = G.max(x_center - y, clip_x_min);
					rightX = G.min(x_center + y + 1, clip_x_max);

					if ((y_center - x >= clip_y_min)
							&& (y_center - x < clip_y_max))
						for (temp_x = leftX; temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center - x) * Pitch)] = color;

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			} else {
				while (x >= y) {
					int temp_x;

					int leftX, rightX;
					leftX = G.max(x_center - x, clip_x_min);
					rightX = G.min(x_center + x + 1, clip_x_max);

					if ((y_center + y >= clip_y_min)
							&& (y_center + y < clip_y_max)) {
						// From 180 up, each span's start passes through G.max with that row's
						// boundary x, so filling begins at the cutting line and runs to rightX.
						for (temp_x = G.max(leftX, (int) (x_center + (y + trig)
								* tangent)); temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center + y) * Pitch)] = color;
					}

					if ((y_center - y >= clip_y_min)
							&& (y_center - y < clip_y_max)) {
						for (temp_x = G.max(leftX, (int) (x_center - (y - trig)
								* tangent)); temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center - y) * Pitch)] = color;
					}

					leftX = G.max(x_center - y, clip_x_min);
					rightX = G.min(x_center + y + 1, clip_x_max);

					if ((y_center + x >= clip_y_min)
							&& (y_center + x < clip_y_max)) {
						for (temp_x = G.max(leftX, (int) (x_center + (x + trig)
								* tangent)); temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center + x) * Pitch)] = color;
					}

					if ((y_center - x >= clip_y_min)
							&& (y_center - x < clip_y_max)) {
						for (temp_x = G.max(leftX, (int) (x_center - (x - trig)
								* tangent)); temp_x < rightX; temp_x++)
							Surface[temp_x + ((y_center - x) * Pitch)] = color;
					}

					y++;
					error += dy;
					dy += 2;

					if ((error << 1) + decision > 0) {
						x--;
						error += decision;
						decision += 2;
					}
				}
			}
		}

		return true;
	}
}
