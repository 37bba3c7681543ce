/*
 * Menu_Item reads data as char text or Sprite_Dir and data_size as text length.
 */
package com.mycompany.BatAttack;

class Opp_Data
{
public Object 		data;
public int			type;
public int			Id;
public int			opp_num;
public int			opp_code;
public int			data_size;

public Opp_Data()
{
}

}
