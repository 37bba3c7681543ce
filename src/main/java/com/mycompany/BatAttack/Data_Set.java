/*
 * Keeps a keyed collection of Data entries in a Node list held in ascending Id order, where the Id
 * is either given directly or derived from a name through G.Id_Tag. Add overloads find the first
 * entry whose Id exceeds the key and insert before it, or append when there is none, so entries
 * sharing an Id sit together in insertion order. Within such a run, entries are told apart by
 * type, by name, or by both. Lookups and removals find the run for a key and scan it, then store
 * the match's type in the public type field, or 0 on a miss, for Type() to report. First, Next and
 * Next_Data walk the list through the same cursor that every lookup and insert also moves.
 */
package com.mycompany.BatAttack;

class Data_Set
{
/**
 * Entry the last call stopped on. Insert paths leave it on the node the new entry goes before, and
 * removals set it to null.
 */
private Data pos_obj ;
/**
 * Underlying list kept in ascending Id order by the Add overloads; it is public, so that order
 * holds only while inserts go through them.
 */
public Node classes = new Node();
/**
 * Type of the entry last found, removed or visited, reset to 0 on a miss or at the end of a walk;
 * read it through Type() right after the call.
 */
public int type =0;




 public Data_Set() {}     // constructeur du set



   /*****************************************
   *
   *        -- Add ! --
   *
   *****************************************/
public Data Add (int i ,Object o)  // BY ID  , type = 0
{
 // On its own this keeps at most one entry per Id: if Search finds Id i, the existing entry is
 // returned and o is not stored.
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(i,o,0);
    // Walks from the head past every entry with Id <= i, so the cursor stops on the first larger
    // Id. E.g. with Ids 2,5,9 and i=6 it stops on 9 and the new entry goes before it, while i=12
    // runs off the end and is appended.
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  // id already present: return the existing entry
  pos_obj = s;
 }
 return s;
}
   /*****************************************
   *
   *        -- Add by type obj --
   *
   *****************************************/
public Data Add (int i ,Object o ,int t) // BY ID , FIXE TYPE OBJ
{
// Allows several entries per Id as long as their types differ; when one with the same Id and type
// exists, it is returned and o is not stored.
int ok=0 ;
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(i,o,t);
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  pos_obj = s;
  // Scans the run of Id i from the Search hit. If none has type t, the loop leaves pos_obj on the
  // first entry past the run, or null, and the new entry is placed there at the end of the run.
  // E.g. Id 4 holding types 1 and 2: adding type 3 lands after both.
  while (pos_obj!=null && pos_obj.Id == i)
  {
   if (pos_obj.type == t ) 
    {
     ok=1;
     s=pos_obj;
     break;
    }   
   pos_obj =(Data)classes.Next();
  }
  if (ok == 0)
  {
   s = new Data(i,o,t);
   if (pos_obj ==null)  classes.Add(s,i,1);
   else classes.Add_Prev(s,i,1);
  }
 }
 return s;
}


   /*****************************************
   *
   *        -- REMOVE ! --
   *
   *****************************************/
public Object Remove (int id) // BY ID  , TYPE AUTO IN VAR GLOBAL
{ Object o=null;
 // Removes only the entry Search yields for id, whatever its type, returns its data and records
 // its type; with no match it returns null and type stays 0.
 classes.Null_Node();
 pos_obj =(Data)classes.Search(id);
 type = 0;
 if (pos_obj !=null)
  { o=pos_obj.data;
    type = pos_obj.type ;
    pos_obj = null;
    // Remove() takes no argument, so it acts on the node the preceding Search left current.
    classes.Remove(); 
  } 
 return  o;
}

public Object Remove (int id,int t)  // BY ID  ,SPEC TYPE  , TYPE AUTO IN VAR GLOBAL
{ Object o = null;
  type = 0;
  classes.Null_Node();
  pos_obj =(Data)classes.Search(id);
  // Walks the run for id, skipping other types; only the first entry of type t is removed and the
  // rest of the run is left alone.
  while (pos_obj!=null && pos_obj.Id == id)
  {
   if (pos_obj.type != t ) pos_obj  =(Data)classes.Next();
   else
    { 
      o=pos_obj.data;
      type = pos_obj.type ;
      pos_obj = null;
      classes.Remove();
      break;
    }   
  }
  return o;
}

/**
 * Returns the data of the entry Search yields for Id i, ignoring type, and copies that entry's
 * type into type.
 */
public Object Find (int i)
 { classes.Null_Node();
   pos_obj =(Data)classes.Search(i);
   if (pos_obj == null){ type = 0 ; return  null;}
   type = pos_obj.type;
   return pos_obj.data;
 }

/**
 * Same lookup as Find(int) but returns the Data entry itself, so callers can reach its fields.
 */
public  Data Find_Data (int i)
 { classes.Null_Node();
   pos_obj =(Data)classes.Search(i);
   if (pos_obj == null){ type = 0 ; return  null;}
   type = pos_obj.type;
   return pos_obj;
 }

public Object Find (int i,int t)
 { 
   // Unlike the untyped Id lookups, this repositions from the current item instead of always
   // resetting. E.g. with the current Id 7: searching 5 resets the cursor; searching 7 steps back
   // with Prev past the whole run of 7s; searching 9 leaves the cursor where it is.
   pos_obj =(Data)classes.Item();
   if(pos_obj !=null)
   {
   if (i<pos_obj.Id) classes.Null_Node();
   while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
   }
   Data d =(Data)classes.Search(i);
   // Takes the first entry of type t in the run for Id i. A miss sets type to 0 but leaves pos_obj
   // where the rewind put it.
   while (d !=null && d.Id == i)
   { 
    if (d.type == t)
     {
      pos_obj = d;
      type = pos_obj.type;
      return d.data;
     }
    d =(Data)classes.Next();
   }
   type = 0;
   return null;
 }

public  Data Find_Data (int i,int t)
 { 
   // Same search as Find(int,t), returning the entry instead of its data.
   pos_obj =(Data)classes.Item();
   if(pos_obj !=null)
   {
   if (i<pos_obj.Id) classes.Null_Node();
   while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
   }
   Data d =(Data)classes.Search(i);
   while (d !=null && d.Id == i)
   { 
    if (d.type == t)
     {
      pos_obj = d;
      type = pos_obj.type;
      return d;
     }
    d =(Data)classes.Next();
   }
   type = 0;
   return null;
 }

public boolean Is_Empty( ) { return classes.Size()==0 ;}

public Object Remove_First() 
{
  // Takes the head, which under the ascending order holds the smallest Id, then Remove() drops the
  // node that First() left current.
  pos_obj =(Data)classes.First();
  if (pos_obj ==null) {type = 0; return null;}
  Object o=pos_obj.data;
  type = pos_obj.type ;
  classes.Remove();
  pos_obj = null;
  return o;
}


public Object First() 
{
  // Starts a walk at the head; continue with Next or Next_Data. They share the cursor with every
  // Add, Find and Remove, so calling those mid-walk changes where Next resumes.
  pos_obj =(Data)classes.First();
  if (pos_obj==null) {type = 0;return null;}
  Object o=pos_obj.data;
  type = pos_obj.type ;
  return o;
}

public Object Next() 
{
  pos_obj =(Data)classes.Next();
  // At the end of the list this returns null and clears type to 0, the same result First gives on
  // an empty list.
  if (pos_obj==null) {type = 0;return null;}
  Object o=pos_obj.data;
  type = pos_obj.type ;
  return o;
}
public Data Next_Data() 
{
  // Like Next but yields the Data entry rather than its data.
  pos_obj =(Data)classes.Next();
  if (pos_obj==null) {type = 0;return null;}
  type = pos_obj.type ;
  return pos_obj;
}

/*************************************
*
* -- STRINGS CHAR ARRAY
*
*************************************/



public Data Add (char []c1 ,Object o)  // BY STRING char [] , type = 0
{
// Builds the name from the first G.len(c1) chars of c1 and derives the Id with G.Id_Tag. Entries
// with equal Ids are told apart by name, not type, and a new entry always gets type 0.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);

 int ok=0 ;
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(ss,o,0);
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  
  pos_obj = s;

  while (pos_obj!=null && pos_obj.Id == i)
  {
   // Compares name_size with len as a cheap filter before the full equals. A name match returns
   // the existing entry whatever its type, and o is not stored.
   if (pos_obj.name_size == len)
    {
     if (ss.equals(pos_obj.name))
      {
       ok =1;
       s = pos_obj;
       ss = null; 
       break;
      }
    }
   pos_obj =(Data)classes.Next();
  }
  // With no name match in the run, pos_obj sits on the first entry after it or is null, so the new
  // entry joins the end of the run for Id i.
  if (ok == 0)
  {
   s = new Data(ss,o,0);   
   if (pos_obj ==null)  classes.Add(s,i,1);
   else classes.Add_Prev(s,i,1);
  }
 }
 return s;
}

public Data Add (char []c1 ,Object o,int t)  // BY STRING char [] , type = t
{
// An existing entry is reused only when type, Id and name all match; the same name with another
// type gets its own entry in the run.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);
 int ok=0 ;
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(ss,o,t);
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  pos_obj = s;
  while (pos_obj!=null && pos_obj.Id == i)
  {
   // Entries of other types are skipped without a name check. E.g. with Id 8 holding name A of
   // type 1, adding A with type 2 inserts a second entry after it.
   if (pos_obj.type !=t)   pos_obj =(Data)classes.Next();
   else 
    {
     if (pos_obj.name_size == len)
      {
       if (ss.equals(pos_obj.name))
        {
         ok =1;
         s = pos_obj;
         ss = null; 
         break;
        }
      }
     pos_obj =(Data)classes.Next();
    }   
  }
  if (ok == 0)
  {
   s = new Data(ss,o,t);   
   if (pos_obj ==null)  classes.Add(s,i,1);
   else classes.Add_Prev(s,i,1);
  }
 }
 return s;
}


/*************************************
*
* -- STRINGS String
*
*************************************/
public Data Add (String ss ,Object o,int t)  // BY Id STRING  , type = t
{
// Same rules as the char[] form with type, but takes the name as given and measures it with
// G.len(ss) to compare against name_size.
int i=G.Id_Tag(ss);
int len =G.len(ss);

 int ok=0 ;
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(ss,o,t);
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  pos_obj = s;
  while (pos_obj!=null && pos_obj.Id == i)
  {
   if (pos_obj.type !=t)   pos_obj =(Data)classes.Next();
   else 
    {
     if (pos_obj.name_size == len)
      {
       if (ss.equals(pos_obj.name))
        {
         ok =1;
         s = pos_obj;
         break;
        }
      }
     pos_obj =(Data)classes.Next();
    }   
  }
  if (ok == 0)
  {
   s = new Data(ss,o,t);   
   if (pos_obj ==null)  classes.Add(s,i,1);
   else classes.Add_Prev(s,i,1);
  }
 }
 return s;
}

public Data Add (String ss ,Object o)  // BY Id STRING  , type = 0
{
// Same as the char[] form without type: a name match in the run returns the existing entry
// whatever its type, and new entries get type 0.
int i=G.Id_Tag(ss);
int len =G.len(ss);

 int ok=0 ;
 Data s;
 classes.Null_Node();  // reset du set
 s =(Data)classes.Search(i);
 if (s == null)  // add debut
  {
    s = new Data(ss,o,0);
    pos_obj=(Data)classes.First();
    while (pos_obj!=null && pos_obj.Id <= i )  pos_obj =(Data)classes.Next();

    if (pos_obj ==null)  classes.Add(s,i,1);
    else classes.Add_Prev(s,i,1);
    return s ;
 }
 else 
 {
  pos_obj = s;
  while (pos_obj!=null && pos_obj.Id == i)
  {
   if (pos_obj.name_size == len)
    {
     if (ss.equals(pos_obj.name))
      {
       ok =1;
       s = pos_obj;
       break;
      }
    }
   pos_obj =(Data)classes.Next();
  }
  if (ok == 0)
  {
   s = new Data(ss,o,0);   
   if (pos_obj ==null)  classes.Add(s,i,1);
   else classes.Add_Prev(s,i,1);
  }
 }
 return s;
}


/*************************************
*
* -- STRINGS CHAR ARRAY REMOVE
*
*************************************/


public Object Remove (char []c1)  // BY ID STRING char [] , TYPE AUTO IN VAR GLOBAL
{
// Removes the first entry whose Id and name match, whatever its type, and records that type; on a
// miss it returns null with type 0.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);


 Object o = null;
 type = 0;
classes.Null_Node();  // reset du set
pos_obj =(Data)classes.Search(i);
 while (pos_obj!=null && pos_obj.Id == i)
 {
  // A length mismatch skips the entry before any string comparison.
  if (pos_obj.name_size != len ) pos_obj  =(Data)classes.Next();
  else
    {
     if (ss.equals(pos_obj.name))
      { 
       o=pos_obj.data;
       type = pos_obj.type ;
       pos_obj = null;
       classes.Remove(); 
       break;
      }
     else
      {
       pos_obj  =(Data)classes.Next(); 
      }   
    }
 }
 return  o;
}

/*************************************
*
* -- STRINGS String REMOVE
*
*************************************/
public Object Remove (String s1)  // BY ID STRING , TYPE AUTO IN VAR GLOBAL
{
// Same as the char[] removal, taking the name directly.
int i=G.Id_Tag(s1);
 Object o = null;
 type = 0;
classes.Null_Node();  // reset du set
pos_obj =(Data)classes.Search(i);
int len=G.len(s1);
 while (pos_obj!=null && pos_obj.Id == i)
 {
  if (pos_obj.name_size != len ) pos_obj  =(Data)classes.Next();
  else
    {
     if (s1.equals(pos_obj.name))
      { 
       o=pos_obj.data;
       type = pos_obj.type ;
       pos_obj = null;
       classes.Remove(); 
       break;
      }
     else
      {
       pos_obj  =(Data)classes.Next(); 
      }   
    }
 }
 return  o;
}



/*************************************
*
* -- STRINGS CHAR SPE TYPE REMOVE
*
*************************************/


public Object Remove (char []c1, int t)  // BY ID STRING char [] , SPEC TYPE , TYPE AUTO IN VAR GLOBAL
{
// Removal needs type, Id and name all to match. The checks run cheapest first: type, then name
// length, then equals.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);


 Object o = null;
  type = 0;
classes.Null_Node();  // reset du set
pos_obj =(Data)classes.Search(i);
 while (pos_obj!=null && pos_obj.Id == i)
 { 
  if (pos_obj.type !=t)   pos_obj =(Data)classes.Next();
  else
   {
    if (pos_obj.name_size != len )  pos_obj  =(Data)classes.Next();
    else
    {
     if (ss.equals(pos_obj.name))
      { 
       o=pos_obj.data;
       type = pos_obj.type ;
       pos_obj = null;
       classes.Remove(); 
       break;
      }
     else
      {
       pos_obj  =(Data)classes.Next(); 
      }   
    }
   }
 }
 return  o;
}

/*************************************
*
* -- STRINGS String SPE TYPE REMOVE
*
*************************************/

public Object Remove (String s1,int t)  // BY ID STRING , TYPE AUTO IN VAR GLOBAL
{
// Same three-stage match as the char[] removal with type.
int i=G.Id_Tag(s1);
 Object o = null;
 type = 0;
classes.Null_Node();  // reset du set
pos_obj =(Data)classes.Search(i);
int len=G.len(s1);
 while (pos_obj!=null && pos_obj.Id == i)
 {
  if (pos_obj.type !=t)   pos_obj =(Data)classes.Next();
  else
   {
    if (pos_obj.name_size != len )  pos_obj  =(Data)classes.Next();
    else
    {
     if (s1.equals(pos_obj.name))
      { 
       o=pos_obj.data;
       type = pos_obj.type ;
       pos_obj = null;
       classes.Remove(); 
       break;
      }
     else
      {
       pos_obj  =(Data)classes.Next(); 
      }   
    }
   }
 }
 return  o;
}

/********************************************************************************************
*
*                 FIND  STRINGS
*
********************************************************************************************/

public Object Find (char []c1 , int t)  // BY ID STRING CHAR ARRAY , SPEC TYPE
{
// Repositions the cursor as Find(int,t) does, then scans the run for Id i for an entry matching
// type, length and name; returns its data and records its type.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 while (d!=null && d.Id == i)
 {
  if (d.type !=t)   d =(Data)classes.Next();
  else
   {
    if (d.name_size != len )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d.data;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    }   
   }
 }
 type = 0;
 return null;
}


public Object Find (String ss , int t)  // BY ID STRING STRING , SPEC TYPE
{
// String form of the typed name lookup; G.len(ss) gives the length checked against name_size.
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 int l=G.len(ss);
 while (d!=null && d.Id == i)
 {
  if (d.type !=t)   d =(Data)classes.Next();
  else
   {
    if (d.name_size != l )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d.data;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    }   
   }
 }
 type = 0;
 return null;
}



public Data Find_Data (char []c1 , int t)  // BY ID STRING CHAR ARRAY , SPEC TYPE
{
// Same match as Find(char[],t), returning the entry rather than its data.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 while (d!=null && d.Id == i)
 {
  if (d.type !=t)   d =(Data)classes.Next();
  else
   {
    if (d.name_size != len )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    }   
   }
 }
 type = 0;
 return null;
}


public Data Find_Data (String ss , int t)  // BY ID STRING STRING , SPEC TYPE
{
// Same match as Find(String,t), returning the entry rather than its data.
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 int l=G.len(ss);
 while (d!=null && d.Id == i)
 {
  if (d.type !=t)   d =(Data)classes.Next();
  else
   {
    if (d.name_size != l )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    }   
   }
 }
 type = 0;
 return null;
}


/**************************
*
*   FIND BY STR
*
**************************/

public Object Find (char []c1)  // BY ID STRING CHAR ARRAY 
{
// Untyped name lookup: returns the first entry in the run for Id i with the same name, whatever
// its type, and that type lands in type.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 while (d!=null && d.Id == i)
 {
   if (d.name_size != len )  d  =(Data)classes.Next();
   else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d.data;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    } 
 }
 type = 0;
 return null;
}


public Object Find (String ss)  // BY ID STRING STRING
{
// String form of the untyped name lookup.
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 int l=G.len(ss);
 while (d!=null && d.Id == i)
 {
  
    if (d.name_size != l )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d.data;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    } 
 }
 type = 0;
 return null;
}



public Data Find_Data (char []c1 )  // BY ID STRING CHAR ARRAY 
{
// Same match as Find(char[]), returning the entry itself.
int len=G.len(c1);
String ss =new String(c1,0,len) ;
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 while (d!=null && d.Id == i)
 {
  
    if (d.name_size != len )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d;
      }
     else
      {
       d  =(Data)classes.Next();
      } 
    }  
 }
 type = 0;
 return null;
}


public Data Find_Data (String ss)  // BY ID STRING
{
// Same match as Find(String), returning the entry itself.
int i = G.Id_Tag(ss);

 pos_obj =(Data)classes.Item();
 if(pos_obj !=null)
  {
    if (i<pos_obj.Id) classes.Null_Node();
  while(pos_obj !=null && pos_obj.Id ==i) pos_obj =(Data)classes.Prev();
  }
 Data d =(Data)classes.Search(i);
 int l=G.len(ss);
 while (d!=null && d.Id == i)
 {
    if (d.name_size != l )  d  =(Data)classes.Next();
    else
    {
     if (ss.equals(d.name))
      { 
       pos_obj = d;
       type = pos_obj.type;
       return d;
      }
     else
      {
       d  =(Data)classes.Next();
      }  
    }  
 }
 type = 0;
 return null;
}




/**
 * Reports the type left by the last lookup, removal or walk step. Since a miss also yields 0, an
 * entry stored with type 0 cannot be told apart from a miss by this value alone.
 */
public int  Type() { return type;}

public boolean Delete()
   {
    // Walks every entry with the shared cursor, then clears the list through classes.Delete(); it
    // returns true in every case.
    pos_obj =(Data)classes.First() ;
    while (pos_obj!=null) 
    {
     pos_obj = null;
     pos_obj =(Data)classes.Next() ;
    }
    classes.Delete();
    return true;
   }

}
