package com.mycompany.BatAttack;

public class Limb 
{
	// In each sprite using limbs, the center of mass should always be
	// static for a static sprite or the center of the origin sprite for
	// all attached limbs.
	public int Id;
	public Joint parent , joint ;
	static Node all_limbs;
	public int X_pos,Y_pos;
	public double center_x,center_y;
	public int width,height;
	public int orig_angle,angle;
	public int type;
	public Sprite sprite;
	public Node sockets;
	public Limb()
	{
		parent = null;
		joint = null;
		angle = 0;
		type = 0;
		sprite = null;
		sockets = new Node();
		// all_limbs is created by the first Limb and shared by every later one.
		if(all_limbs == null) all_limbs = new Node();
	}
	/**
	 * angle is normalised into 0..359: -90 becomes 270 and 450 becomes 90. Every limb is also
	 * added to all_limbs under its Id.
	 */
	public static Limb Create_Limb(int Id,int xx,Sprite sprite,int x,int y,int angle)
	{
		// center x,y should be relative to the sprite's top left and the center of the
		// center should hold two values -0.5
		Limb limb = new Limb();
		Joint joint = new Joint();
		double ox = (double)sprite.Width * 0.5; // center x of sprite
		double oy = (double)sprite.Height * 0.5; // center y of sprite
		// Pixel centers sit at +0.5, so the offset runs from the pixel center. Example: Width 10
		// and x = 2 give dsx = 5 - 0.5 - 2 = 2.5.
		double dsx = ox - 0.5 - x; // x offset of joint from center
		double dsy = oy - 0.5- y; // y offset of joint from center
		joint.len = Math.sqrt(dsx*dsx + dsy*dsy);
		// The angle uses the truncated center with no 0.5 shift, so its direction can differ
		// slightly from the one len is measured along.
		joint.orig_angle = Angles.Angle((x - (int)ox),(y - (int)oy));
		joint.calc_x = x;
		joint.calc_y = y;
		joint.X_pos = x;
		joint.Y_pos = y;
		joint.attach = null;
		while(angle < 0) angle += 360;
		while(angle >= 360) angle -= 360;
		limb.joint = joint;
		limb.sprite = sprite;
		limb.center_x = ox;
		limb.center_y = oy;
		limb.orig_angle = angle;
		limb.type = Sprite.ID;
		limb.X_pos = sprite.X_pos;
		limb.Y_pos = sprite.Y_pos;
		limb.width = sprite.Width;
		limb.height = sprite.Height;
		limb.Id = Id;
		all_limbs.Add(limb,Id,1);
		return(limb);
	}
	public static Limb Create_Limb(int Id,int type,int width,int height,int x,int y,int angle)
	{
		// center x,y should be relative to the sprite's top left and the center of the
		// center should hold two values -0.5
		Limb limb = new Limb();
		Joint joint = new Joint();
		double ox = (double)width * 0.5; // center x of sprite
		double oy = (double)height * 0.5; // center y of sprite
		double dsx = ox - 0.5 - x; // x offset of joint from center
		double dsy = oy - 0.5- y; // y offset of joint from center
		joint.len = Math.sqrt(dsx*dsx + dsy*dsy);
		joint.orig_angle = Angles.Angle((x - (int)ox),(y - (int)oy));
		joint.calc_x = x;
		joint.calc_y = y;
		joint.X_pos = x;
		joint.Y_pos = y;
		joint.attach = null;
		while(angle < 0) angle += 360;
		while(angle >= 360) angle -= 360;
		limb.joint = joint;
		limb.sprite = null;
		limb.center_x = ox;
		limb.center_y = oy;
		limb.orig_angle = angle;
		limb.type = type;
		limb.width = width;
		limb.height = height;
		limb.Id = Id;
		all_limbs.Add(limb,Id,1);
		return(limb);
	}
	/**
	 * Adds a new joint to to_limb's sockets under limb.Id, at new_x,new_y relative to to_limb.
	 * limb.parent and limb.joint.attach are linked to it. Null arguments return false and change
	 * nothing.
	 */
	public static boolean Attach_Limb(Limb limb,int new_x,int new_y,Limb to_limb) // both limbs component of larger sprite
	{
		if(limb == null || to_limb == null) return(false);
		Joint joint = new Joint();
		double dsx = to_limb.center_x - (new_x + 0.5); // x offset of joint from center
		double dsy = to_limb.center_y - (new_y + 0.5); // y offset of joint from center
		joint.len = Math.sqrt(dsx*dsx + dsy*dsy);
		joint.orig_angle = Angles.Angle(
				(new_x - (int)to_limb.center_x),(new_y - (int)to_limb.center_y));
		joint.calc_x = new_x;
		joint.calc_y = new_y;
		joint.X_pos = new_x;
		joint.Y_pos = new_y;
		joint.attach = limb;
		limb.parent = joint;
		limb.joint.attach = to_limb;
		to_limb.sockets.Add(joint,limb.Id,1);
		return(true);
	}
}
