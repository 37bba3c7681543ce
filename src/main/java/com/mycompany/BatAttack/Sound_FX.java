/*
 * Plain mutable record of six public fields, with no logic of its own.
 */
package com.mycompany.BatAttack;

class Sound_FX {
    public int data;
    public int pos;
    public int length;
    public float vol;
    public int state;
    public int ch_used;
}
