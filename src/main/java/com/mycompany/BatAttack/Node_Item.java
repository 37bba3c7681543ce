/*
 * One link of Node's doubly linked list, carrying item, Id and memory tag.
 */
package com.mycompany.BatAttack;

class Node_Item 
	{
	public Object		item;
	public int 			Id;
	public Node_Item	prev;
	public Node_Item	next;
	public int			memory;
	
	public Node_Item()
		{		
		}
	}
