/*
 * Holds one score and a fixed 26-character name buffer.
 */
package com.mycompany.BatAttack;

class SCORE_TYP
	{
	public int score;
	public char [] name = new char [26];

	// constructor
	public SCORE_TYP ()
		{
		}
	}
