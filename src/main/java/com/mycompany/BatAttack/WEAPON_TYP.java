/*
 * Holds a weapon's speed, power, count and repeat values, all zero until callers set them.
 */
package com.mycompany.BatAttack;

class WEAPON_TYP {
    public int speed;
    public int power;
    public int count;
    public int repeat;
    
    public WEAPON_TYP(  ) {
    }
};
