package com.mycompany.BatAttack;

/**
 * Doubly linked list with one cursor. node is the selected link and at its 0-based index, or -1
 * when nothing is selected. Most calls move or read that cursor, so two walks over one list
 * interfere.
 */
public class Node
	{
	/**
	 * Tags stored per link and returned by Item_Memory. Node itself never acts on them.
	 */
	public static final int MEMORY=1;
	public static final int COPY=2;
	
	private int 		size=0;
	//data for find methods
	private boolean		searched=false;
	
	//used for searching / data position
	private Node_Item	start=null;
	private Node_Item	end=null;
	private Node_Item	node=null;
	/**
	 * Set by Remove when the start is removed, so the next Next() returns the new start instead of
	 * skipping it.
	 */
	private boolean		error=false;
	private int			at=-1;//used for indexing
		
	public Node()
	{
	}
	
	//returns size of list
	public int Size()
	{
	return(size);
	}
	//returns at index,base 0
	public int At()
	{
	return(at);
	}

	//add obj after the selected node, or at the end if nothing is selected
	public boolean Add(Object obj,int Id,int memory)
	{
	// The selection and at stay put, since the new link goes after them.
	boolean results=false;
	Node_Item nnode;
	
	nnode=new Node_Item();
	nnode.item=obj;
	nnode.Id=Id;
	nnode.memory=memory;
	nnode.prev=nnode.next=null;
	//find slot to place item
	if (start==null)
		{
		//add first item to list
		start=nnode;
		end=nnode;
		}
	else
	if (node==null)
		{
		//add to end of list
		end.next=nnode;
		nnode.prev=end;
		end=nnode;
		}
	else
		{
		//add in middle of list
		if (node.next!=null)
			{
			nnode.next=node.next;
			nnode.prev=node;
			node.next.prev=nnode;
			node.next=nnode;
			}
		else
			{
			//add to end of list
			node.next=nnode;
			nnode.prev=node;
			end=nnode;
			}
		}
	size++;
	results=true;
	nnode=null;
	return(results);
	}


//add new at end
//if empty goes @ start
//does not set "node" position
public boolean Add_End(Object obj,int Id,int memory)
{
boolean results=false;
Node_Item nnode;
	
nnode=new Node_Item();
nnode.item=obj;
nnode.Id=Id;
nnode.memory=memory;
nnode.prev=nnode.next=null;
//find slot to place item
if (start==null)
	{
	//add first item to list
	start=nnode;
	end=nnode;
	}
else
	{
	//add to end of list
	end.next=nnode;
	nnode.prev=end;
	end=nnode;
	}
size++;
results=true;
nnode=null;
return(results);
}


//add item @ prev position, only
//this IS supported by using node=Set(at) or Search()
//does not set "node" position
public boolean Add_Prev(Object obj,int Id,int memory)
{
boolean results=false;
Node_Item nnode;
	
nnode=new Node_Item();
nnode.item=obj;
nnode.Id=Id;
nnode.memory=memory;
nnode.next=nnode.prev=null;
//find slot to place item
if (start==null)
	{
	//add first item to list
	start=nnode;
	end=nnode;
	}
else
if (node==null)
	{
	//add to start of list
	start.prev=nnode;
	nnode.next=start;
	start=nnode;
	}
else
	{
	//add in middle of list
	if (node.prev!=null)
		{
		nnode.next=node;
		nnode.prev=node.prev;
		node.prev.next=nnode;
		node.prev=nnode;
		}
	else
		{
		//add to start of list
		node.prev=nnode;
		nnode.next=node;
		start=nnode;
		}
	//update at(moved up one item)
	at++;
	}
size++;
results=true;
nnode=null;
return(results);
}

//add obj to start of list
//does not set "node" position
public boolean Add_Start(Object obj,int Id,int memory)
{
boolean results=false;
Node_Item nnode;

nnode=new Node_Item();
nnode.item=obj;
nnode.Id=Id;
nnode.memory=memory;
nnode.prev=nnode.next=null;
//find slot to place item
if (start==null)
	{
	//add first item to list
	start=nnode;
	end=nnode;
	}
else
	{
	//add to start of list
	start.prev=nnode;
	nnode.next=start;
	start=nnode;
	// The selected link shifts one index up, so at follows it. With no selection, at stays -1.
	if (node!=null)
		at++;
	//keep selected the node
	}
size++;
results=true;
nnode=null;
return(results);
}

//remove the node from the list
public boolean Remove()
{
// Returns false with nothing selected. After a removal, a following Next() yields the link after
// the removed one, so a Next/Remove loop visits every link.
boolean results=false;
Node_Item nnode;

nnode=null;
if (node==null)
	nnode=null;
else
	{
	nnode=node;
	node.item=null;
	//first check if not removing the start
	if (nnode.prev!=null)
		{
		node=node.prev;//move selection down to prev
		if (nnode.next==null)
			{
			//removing end of list
			node.next=null;//clear rest of list
			end=node;
			}
		else
			{
			//removing middle item
			node.next=nnode.next;
			nnode.next.prev=node;
			}
		//update at
		at--;
		}
	else
	if (nnode.next==null)
		{
		//list has one item left that is removed
		start=end=node=null;
		at=-1;
		}
	else
		{
		//removing start but list will have 1 or more items left
		node=node.next;//move selection up to next
		node.prev=null;//clear rest of list
		start=node;
		error=true;//next call to Next() returns the new start
		at=0;
		}
	size--;
	if (size<0)
		size=0;
	results=true;
	}
return(results);
}

//used to release all memory of nodes
public void Delete()
{
	// Clears each link's item reference and leaves the cursor at -1.
	node=start;
	while (node!=null)
		{
		start=node;
		node=node.next;
		start.item=null;
		start=null;
		}
	//clear out rest of data
	node=start=end=null;
	size=0;
	at=-1;
}

//movements for selection
//return a reference to the first node item
//if no nodes are in the list the null is returned
public Object First()
{
Object obj;

if (start==null)
	obj=null;
else
	{
	node=start;
	at=0;
	error=false;
	obj=node.item;
	}
return(obj);
}

//returns a reference object to the last node item
//if no nodes are in the list the null is returned
public Object Last()
{
Object obj;

if (end==null)
	obj=null;
else
	{
	node=end;
	at=size-1;
	error=false;
	obj=node.item;
	}
return(obj);
}

public Object Next()
{
// At the end the selection is cleared, so a further Next() returns null and Add appends at the
// end.
Object obj;

if (node==null)
	obj=null;	
else
if (error==false)
	{
	if (node.next==null)
		{
		node=null;
		at=-1;
		obj=null;
		}
	else
		{
		node=node.next;
		at++;
		obj=node.item;
		}
	}
else
	{
	error=false;
	obj=node.item;
	}
return(obj);
}

public Object Prev()
{
// Stepping before the start clears the selection, so a following Add_Prev inserts at the start.
Object obj;
if (node==null)
	obj=null;
else
if (node.prev==null)
	{
	node=null;
	at=-1;
	obj=null;
	}
else
	{
	node=node.prev;
	at--;
	obj=node.item;
	}
return(obj);
}

//get data item at node, while stepping through list
public Object Item()
{
Object item;

if (node==null)
	item=null;
else
	item=node.item;
return(item);
}

//get memory type of data item at node, while stepping through list
public int Item_Memory()
{
int memory;

if (node==null)
	memory=-1;
else
	memory=node.memory;
return(memory);
}

//get node Id
public int Id()
{
// Returns 0 when nothing is selected, the same as a stored Id of 0.
int Id;

if (node==null)
	Id=0;
else
	Id=node.Id;
return(Id);
}

//returns item per index, walking from the selected node, the start or the end, whichever is closest
public Object Set(int _at)
{
// An out-of-range _at returns null and leaves the selection untouched. Otherwise the selection
// moves to _at.
Object obj;
int h,x,i;
int mod;
int diff;
	
if ((_at<size)&&(_at>=0))
	{
	if (node==null)
		{
		//nothing selected, goto start
		node=start;
		at=0;
		}
	if (_at==at)
		obj=node.item;
	else
		{
		diff=(_at-at);
		// diff>>31 is 0 or -1, so this is |diff|. For example, diff -3 gives 2-(-1)=3.
		mod=((diff>>31)^diff)-(diff>>31);//find absolute distance
		h=size>>1;//get half point
		x=_at;
		if (_at>(size-1-_at))
			x=size-1-_at;
		// x is the distance from the nearer end. Example: size 10, at 2, _at 8 gives mod 6 and x
		// 1, so the walk is 1 step back from end.
		if (mod<x)
			{
			//we have a closer run (from selected)
			if (diff<0)
				{
				for (x=0;x<mod;x++)
					node=node.prev;
				}
			else
				{
				for (x=0;x<mod;x++)
					node=node.next;
				}
			}
		else
		if (_at>=h)
			{		
			//we have a closer run (from end)
			node=end;
			for (i=0;i<x;i++)
				node=node.prev;
			}
		else
			{
			node=start;
			for (i=0;i<x;i++)
				node=node.next;
			}
		at=_at;
		obj=node.item;
		}
	}
else
	obj=null;
return(obj);
}

//clear out nodes
public void Null_Node()
{
at=-1;
node=null;
error=false;
}

//Search for id to option/node from the beginning
//first time searched (at=0)
public Object Search(int Id)
{
// Repeated calls resume after the current link to find the next match. A miss clears the
// selection, so the next call starts from start again. Moving the cursor between calls changes
// where the search resumes.
Object obj;

if (start!=null)
	{
	if (node==null)
		searched=false;
	if (searched==false)
		{
		//clear out old at memory for this type of search
		node=start;
		searched=true;
		at=0;
		if (node.Id==Id)
			return(node.item);
		}
	node=node.next;
	while (node!=null)
		{
		at++;
		if (node.Id==Id)
			break;
		node=node.next;
		}
	if (node==null)
		{
		searched=false;
		at=-1;
		obj=null;
		}
	else
		obj=node.item;
	}
else
	obj=null;
return(obj);
}

//Search for object to option/node from the beginning
//first time searched (at=0)
public boolean Search(Object obj)
{
// Matches by reference (==), not equals(), and resumes like Search(int).
boolean results;

if (start!=null)
	{
	if (node==null)
		searched=false;
	if (searched==false)
		{
		//clear out old at memory for this type of search
		node=start;
		searched=true;
		at=0;
		if (node.item==obj)
			return(true);
		}
	node=node.next;
	while (node!=null)
		{
		at++;
		if (node.item==obj)
			break;
		node=node.next;
		}
	if (node==null)
		{
		searched=false;
		at=-1;
		results=false;
		}
	else
		results=true;
	}
else
	results=false;
return(results);
}

}
