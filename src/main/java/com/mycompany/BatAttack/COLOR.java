/*
 * Holds one color as separate red, green and blue integers.
 */
package com.mycompany.BatAttack;

class COLOR extends Object
{
    public int  red,
                green,
                blue;
}
