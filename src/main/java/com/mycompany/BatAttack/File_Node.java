/*
 * Doubly linked list entry holding a listed name, its length and tag.
 */
package com.mycompany.BatAttack;

class File_Node
{
  public File_Node next=null;
  public File_Node prev=null;

  public String name=null;
  public int lenght=0;
  public int tag=0;
}
