package com.mycompany.BatAttack;

/**
 * len and orig_angle are measured from the owning limb's center by Limb.Create_Limb and
 * Attach_Limb.
 */
class Joint 
{
	public int X_pos, Y_pos; // location of joint
	public int calc_x,calc_y;
	public int angle;
	public int orig_angle;
	public double len;
	public Object attach;  // another limb or none

	public Joint()
	{
	}
}
