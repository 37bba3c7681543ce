/*
 * Tracks a current directory and builds from its listing a doubly linked list of File_Node
 * entries, filtered by a type string. With the type ".dir" it lists visible subdirectories, sorted
 * case-insensitively behind a ".." entry; with a suffix it lists matching visible files after any
 * directory nodes, also sorted. Callers walk the list with Set_Node and Next_Node, which share the
 * node cursor, or pick an index with Search_Node. Each directory change calls Clear and resets
 * searched, so the next Find_Files lists the new directory; between changes, entries from repeated
 * Find_Files calls accumulate in the same list.
 */
package com.mycompany.BatAttack;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

public class File_Manager
{
  /**
   * True once files holds the listing of path; Find_Files reuses that listing until a directory
   * change resets this.
   */
  private boolean searched=false;
  /**
   * Head of the list and the walking cursor shared by Search_Node, Set_Node and Next_Node.
   */
  private File_Node start;
  private File_Node node;
  private File files[];

  /**
   * Count of nodes added, ".." included; reset only by Clear.
   */
  public int size=0;
  /**
   * Always ends with "/".
   */
  public String path;
  
  public final static int DIR=778332530; // dir tag: 2E 64 69 72 ( .dir )
  
  
  /**
   * Case-sensitive prefix test; an empty find returns true.
   */
  public final static boolean Starts_With(String value,String find)
  {
     int value_len=value.length(),i;
     int find_len=find.length();
     if(find_len > value_len)
     {
        return(false);
     }
     for(i=0;i < find_len;i++)
     {
       if(value.charAt(i) != find.charAt(i))
       {
         return(false);
       }
     }
     return(true);
  }

  public File_Manager()
  {
    File sdcard=Environment.getExternalStorageDirectory();
    path=sdcard.getAbsolutePath()+"/";
    searched=false;
    start=null;
    node=null;
    size=0;
  }

  public boolean Home_Dir()
  {
    File sdcard=Environment.getExternalStorageDirectory();
    if(sdcard.exists() == false)
    {
      return(false);
    }
    path=sdcard.getAbsolutePath()+"/";
    searched=false;
    Clear();
    return(true);
  }
  
  /**
   * getDir creates the app-private directory when it does not exist, so the checks after it mainly
   * guard against a plain file of that name.
   */
  public boolean Internal_Dir(String dir,Context game_context)
  {
    ContextWrapper cw=new ContextWrapper(game_context.getApplicationContext());
    File directory = cw.getDir(dir, Context.MODE_PRIVATE);
    if(directory.exists() == false) return(false);
    if(directory.isDirectory() == false) return(false);
    path=directory.getAbsolutePath()+"/";
    searched=false;
    Clear();
    return(true);
  }

  public boolean Change_Dir(String sdir)
  {
    File item=new File(path,sdir);
    if(item.exists() == false)
    {
      return(false);
    }
    if(item.isDirectory() == false)
    {
      return(false);
    }
    path=item.getAbsolutePath()+"/";
    searched=false;
    Clear();
    return(true);
  }

  /**
   * Creates one level only; returns false when anything of that name already exists.
   */
  public boolean Make_Dir(String dir)
  {
    File item=new File(path,dir);
    if(item.exists() == true) return(false);
    if(item.mkdir() == true)
      return(true);
    else
      return(false);
  }
  
  /**
   * File.delete removes a directory only when it is empty, and also removes a plain file of the
   * same name.
   */
  public boolean Delete_Dir(String dir)
  {
    File item=new File(path,dir);
    if(item.exists() == false) return(false);
    if(item.delete() == true)
      return(true);
    else
      return(false);
  }

  /**
   * Packs up to the first four characters into an int, first character highest; ".." gives 0x2E2E,
   * PREV_DIR, and an empty string gives 0.
   */
  public final static int Id_Tag(String name)
  {
    int i=0;
    int result=0;
    int lenght=name.length();
    lenght=G.min(lenght,4);
    for(i=0;i < lenght;i++)
    {
       result<<=8;
       result|=name.charAt(i);
    }
    return(result);
  }

  public final static int PREV_DIR=0x2E2E; // ..
  
  /**
   * Packs the last four characters, but only from the first '.' in that window on, earlier ones
   * counting as zero bytes; "game.c" has window "me.c" and gives 0x2E63.
   */
  public final static int Find_Tag(String name)
  {
    int i=0,start;
    int result=0;
    int lenght=name.length();
    start=lenght-4;
    if(start < 0) start=0;
    boolean dot_found=false;
    char c;
    for(i=start;i < lenght;i++)
    {
       result<<=8;
       c=name.charAt(i);
       if(c == '.') dot_found=true;
       if(dot_found==true) result|=c;
    }
    return(result);
  }

  /**
   * Case-sensitive suffix test: "save.dat" with ".dat" compares from index 4; an empty type
   * matches every name.
   */
  public final static boolean File_Type(String name,String type)
  {
    int name_lenght=name.length(),i;
    int type_lenght=type.length();
    if(type_lenght > name_lenght)
    {
      return(false);
    }
    else
    {
      type_lenght=name_lenght-type_lenght;
      for(i=0;i < type.length();i++)
      {
        if(name.charAt(type_lenght+i) != type.charAt(i))
        {
          return(false);
        }
      }
      return(true);
    }
  }


  /**
   * The label is compared as given against the lowercased name, so uppercase letters in the label
   * never match. Only names sharing the first character are scored by common prefix length, and
   * the earliest longest one wins. With "..", "Apple", "Apricot" and label "apr", Apple scores 2
   * and Apricot 3, so 2 is returned; no match or an empty list also returns 0, and the cursor ends
   * at null.
   */
  public int Search_Node(String label)
  {
    String str_find;
    int lenght,i=0;
    int node_number=0;
    int hit,hit_max;
    lenght=label.length();
    if(start != null && lenght > 0)
    {
      hit_max=0;
      node=start;
      while(node != null)
      {
        str_find=node.name.toLowerCase();
        if(label.charAt(0) == str_find.charAt(0))
        {
          hit=0;
          while((hit < lenght) && (hit < str_find.length()) && (label.charAt(hit) == str_find.charAt(hit)))
          {
            hit++;
          }
          if(hit > hit_max)
          {
            hit_max=hit;
            node_number=i;
          }
        }
        node=node.next;
        i++;
      }
    }
    return(node_number);
  }

  public boolean Find_Files(String type)
  {
    int i,tag;
    int len;

    File sdcard=new File(path);
    File_Node temp;

    if(searched==false)
    {
      files = sdcard.listFiles();
      searched=true;
    }
    // listFiles gives null for a folder that can't be read; it is tried again on the next call.
    if(files == null)
    {
      searched=false;
      return(false);
    }

    // ".dir" gives DIR and selects directory mode; an empty type gives 0, lists every visible file
    // and tags each by its own extension.
    tag=Id_Tag(type);

    len=files.length;
    node=start;

    // An empty directory still gets "..", so the list is never empty in directory mode.
    if((len==0) && (tag == DIR))
    {
      temp=new File_Node();
      temp.name=new String("..");
      temp.lenght=temp.name.length();
      temp.tag=DIR;
      size++;
      temp.next=null;
      temp.prev=null;
      start=temp;
      node=start;
    }

    for(i=0;i < len;i++)
    {
      File f=files[i];
      String str=f.getName();
      // Puts ".." at the head before any real entry, unless the head already is "..".
      if(tag == DIR)
      {
        if(start==null)
        {
          temp=new File_Node();
          temp.name=new String("..");
          temp.lenght=temp.name.length();
          temp.tag=DIR;
          size++;
          temp.next=null;
          temp.prev=null;
          start=temp;
          node=start;
        }
        else if(Id_Tag(start.name) != PREV_DIR)
        {
          temp=new File_Node();
          temp.name=new String("..");
          temp.lenght=temp.name.length();
          temp.tag=DIR;
          size++;
          temp.next=start;
          temp.prev=null;
          start=temp;
          node=start;
        }

        if(f.isDirectory() == true && f.isHidden() == false)
        {
          temp=new File_Node();

          if(start != null)
          {
            node=start;

            // Stops at the first directory node whose name sorts at or after str, or at the last
            // node.
            while((node.next != null) && (node.tag == DIR) && (str.compareToIgnoreCase(node.name) > 0))
            node=node.next;

            // Reaching a non-directory node means str sorts after every directory, so it is linked
            // in just before the first file.
            if(node.tag == DIR)
            {
              if(str.compareToIgnoreCase(node.name) <= 0)
              {
                if(node.prev == null)
                {
                  temp.next=node;
                  temp.prev=null;
                  node.prev=temp;
                  start=temp;
                }
                else
                {
                  temp.next=node;
                  temp.prev=node.prev;
                  node.prev.next=temp;
                  node.prev=temp;
                }
              }
              else
              {
                if(node.next == null)
                {
                  node.next=temp;
                  temp.next=null;
                  temp.prev=node;
                }
                else
                {
                  temp.next=node.next;
                  temp.prev=node;
                  node.next.prev=temp;
                  node.next=temp;
                }
              }
            }
            else
            {
              if(node.prev == null)
              {
                temp.next=node;
                temp.prev=null;
                node.prev=temp;
                start=temp;
              }
              else
              {
                temp.next=node;
                temp.prev=node.prev;
                node.prev.next=temp;
                node.prev=temp;
              }
            }
          }
          else
          {
            temp.next=null;
            temp.prev=null;
            start=temp;
            node=start;
          }

          temp.name=new String(str);
          temp.lenght=temp.name.length();
          temp.tag=DIR;

          size++;
        } // if(f.isDirectory() == true && f.isHidden() == false)
      } // if(tag == DIR)
      else if((f.isHidden() == false) && (f.isDirectory() == false))
      {
        // File mode adds no ".." entry.
        if(File_Type(str,type)==true)
        {
          temp=new File_Node();

          if(start!=null)
          {
            node=start;
            // Walks past every directory node and past files that sort before str, so files always
            // follow directories.
            while((node.next != null) && ((node.tag == DIR) || (str.compareToIgnoreCase(node.name) > 0)))
              node=node.next;

            // Stopping on a directory means it is the last node, so the file is appended.
            if(node.tag == DIR)
            {
              if(node.next == null)
              {
                node.next=temp;
                temp.next=null;
                temp.prev=node;
              }
              else
              {
                temp.next=node.next;
                temp.prev=node;
                node.next.prev=temp;
                node.next=temp;
              }
            }
            else if(str.compareToIgnoreCase(node.name) <= 0)
            {
              if(node.prev == null)
              {
                temp.next=node;
                temp.prev=null;
                node.prev=temp;
                start=temp;
              }
              else
              {
                temp.next=node;
                temp.prev=node.prev;
                node.prev.next=temp;
                node.prev=temp;
              }
            }
            else
            {
              if(node.next == null)
              {
                node.next=temp;
                temp.next=null;
                temp.prev=node;
              }
              else
              {
                temp.next=node.next;
                temp.prev=node;
                node.next.prev=temp;
                node.next=temp;
              }
            }
          }
          else
          {
            temp.next=null;
            temp.prev=null;
            start=temp;
            node=start;
          }

          temp.name=new String(str);
          temp.lenght=temp.name.length();
          if(tag==0)
            temp.tag=Find_Tag(str);
          else
            temp.tag=tag;

          size++;
        } // if(File_Type(str,type)==true)
      } // (f.isHidden() == false) && (f.isDirectory() == false)
    }

    node=start;

    return(true);
  }

  /**
   * Walks pos steps from the head and leaves the cursor there; a pos past the end or a negative
   * one walks off the list and returns null.
   */
  public File_Node Set_Node(int pos)
  {
    if(start != null)
    {
      node=start;
      for(int i=0;(node != null) && (i != pos);i++)
        node=node.next;
    }
    else
    {
      return(null);
    }
    return(node);
  }

  /**
   * Advances before returning, so after Set_Node(k) the first call gives entry k+1; null at the
   * end and from then on.
   */
  public File_Node Next_Node()
  {
    File_Node res;
    if(node == null)
    {
      res=null;
    }
    else
    {
      node=node.next;
      res=node;
    }
    return(res);
  }
  
  /**
   * Drops the list and resets size; returns false when it was already empty.
   */
  public boolean Clear()
  {
    File_Node tmp;
    size=0;
    if(start != null)
    {
      node=start;
      while(node != null)
      {
        tmp=node;
        tmp.name=null;
        node=node.next;
        tmp=null;
      }
      node=null;
      start=null;
      return(true);
    }
    return(false);
  }
}
