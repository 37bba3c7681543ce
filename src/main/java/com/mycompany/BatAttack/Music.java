/*
 * Plain holder for a music entry's file name, data type, data and volume.
 */
package com.mycompany.BatAttack;

class Music
{
public String 	file;
public int		data_type;
public int 		data;
public float 	vol;

public Music()
{
}

}
