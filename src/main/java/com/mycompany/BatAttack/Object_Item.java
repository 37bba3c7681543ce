/*
 * Singly linked cell that pairs an object with the next cell.
 */
package com.mycompany.BatAttack;

class Object_Item
{
public Object_Item	next;
public Object 		obj;

public Object_Item()
{	
}

}
