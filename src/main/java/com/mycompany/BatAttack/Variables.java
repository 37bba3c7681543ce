/*
 * Keeps Variable entries in a Node list ordered by ascending Id, so names that share an Id sit
 * next to each other. Add and Remove reset the list cursor with Null_Node, Search for the Id, then
 * step with Next through the entries with that Id, comparing length before text. Add returns the
 * existing entry for a name or inserts a new one at a position that keeps the Id order. pos_var is
 * a cursor shared by every method, and each call overwrites it.
 */
package com.mycompany.BatAttack;

public class Variables {
    public Node vars = new Node();
    private Variable pos_var;

    public static final int ID = -1492045874;

    /**
     * Returns the entry already holding this exact name, or creates one with data 0 and links it
     * into the list.
     */
    public Variable Add     ( String str )
    {
        int id = G.Id_Tag( str );
        int str_size = str.length();
        boolean found = false;

        vars.Null_Node();
        Variable v = (Variable) vars.Search( id );
        if( v == null )
        {
            v = new Variable( str );
            pos_var = (Variable) vars.First();
            // When Search finds no entry with this Id, the walk skips every Id up to and including
            // it. With Ids 3 and 9 and a new Id of 7, it stops on 9 and Add_Prev is used there;
            // with a new Id of 12 it runs off the end and Add appends instead.
            while( pos_var != null  &&  pos_var.Id <= id )
                pos_var = (Variable) vars.Next();
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
            return v;
        }
        else
            pos_var = v;
        // Starting from the entry Search returned, each name sharing the Id is checked: first the
        // cheap length test, then the full text.
        while( pos_var != null  &&  pos_var.Id == id )
        {
            if( pos_var.name_size == str_size  &&
                str.equals( pos_var.name )  )
            {
                v = pos_var;
                found = true;
                break;
            }
            pos_var = (Variable) vars.Next();
        }
        if( found == false )
        {
            v = new Variable( str );
            // If no name matched, the new entry goes in where the run of equal Ids ended, so the
            // Id order still holds.
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
        }
        return v;
    }
    
    /**
     * Same as the String version, applied to the first G.len(str0) characters.
     */
    public Variable Add     ( char[] str0  )
    {
        int str_end = G.len( str0 );
        String str = new String( str0, 0, str_end );
        int id = G.Id_Tag( str );
        int str_size = str_end;
        boolean found = false;
        
        vars.Null_Node();
        Variable v = (Variable) vars.Search( id );
        if( v == null )
        {
            v = new Variable( str );
            pos_var = (Variable) vars.First();
            while( pos_var != null  &&  pos_var.Id <= id )
                pos_var = (Variable) vars.Next();
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
            return v;
        }
        else
            pos_var = v;
        while( pos_var != null  &&  pos_var.Id == id )
        {
            if( pos_var.name_size == str_size  &&
                str.equals( pos_var.name )  )
            {
                v = pos_var;
                found = true;
                str = null;
                break;
            }
            pos_var = (Variable) vars.Next();
        }
        if( found == false )
        {
            v = new Variable( str );
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
        }
        return v;
    }
    
    /**
     * data applies only to a newly created entry; an existing entry with the same name is returned
     * with its data unchanged.
     */
    public Variable Add     ( String str, int data )
    {
        int id = G.Id_Tag( str );
        int str_size = str.length();
        boolean found = false;

        vars.Null_Node();
        Variable v = (Variable) vars.Search( id );
        if( v == null )
        {
            v = new Variable( str, data );
            pos_var = (Variable) vars.First();
            while( pos_var != null  &&  pos_var.Id <= id )
                pos_var = (Variable) vars.Next();
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
            return v;
        }
        else
            pos_var = v;
        while( pos_var != null  &&  pos_var.Id == id )
        {
            if( pos_var.name_size == str_size  &&
                str.equals( pos_var.name )  )
            {
                v = pos_var;
                found = true;
                break;
            }
            pos_var = (Variable) vars.Next();
        }
        if( found == false )
        {
            v = new Variable( str, data );
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
        }
        return v;
    }
    
    /**
     * Same as Add(String, int), applied to the first G.len(str0) characters.
     */
    public Variable Add     ( char[] str0, int data  )
    {
        int str_end = G.len( str0 );
        String str = new String( str0, 0, str_end );
        int id = G.Id_Tag( str );
        int str_size = str_end;
        boolean found = false;
        
        vars.Null_Node();
        Variable v = (Variable) vars.Search( id );
        if( v == null )
        {
            v = new Variable( str, data );
            pos_var = (Variable) vars.First();
            while( pos_var != null  &&  pos_var.Id <= id )
                pos_var = (Variable) vars.Next();
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
            return v;
        }
        else
            pos_var = v;
        while( pos_var != null  &&  pos_var.Id == id )
        {
            if( pos_var.name_size == str_size  &&
                str.equals( pos_var.name )  )
            {
                v = pos_var;
                found = true;
                str = null;
                break;
            }
            pos_var = (Variable) vars.Next();
        }
        if( found == false )
        {
            v = new Variable( str, data );
            if( pos_var == null )
                vars.Add( v, id, 1 );
            else
                vars.Add_Prev( v, id, 1 );
        }
        return v;
    }

    /**
     * Returns true after unlinking the first entry whose name matches exactly, or false when no
     * entry matches.
     */
    public boolean Remove  ( String str0 )
    {
        int id = G.Id_Tag( str0 );

        vars.Null_Node();
        pos_var = (Variable) vars.Search( id );
        if( pos_var != null )
        {
            int str_size = str0.length();
            while( pos_var != null  &&  pos_var.Id == id )
            {
                if( pos_var.name_size == str_size  &&
                    str0.equals( pos_var.name ) )
                {
                    pos_var = null;
                    // vars.Remove acts on the list's current position, which is the matching entry
                    // just reached through Search or Next.
                    vars.Remove();
                    return true;                    
                }
                pos_var = (Variable) vars.Next();
            }
        }
        return false;
    }

    /**
     * Same as Remove(String), applied to the first G.len(str00) characters.
     */
    public boolean Remove  ( char[] str00 )
    {
        int str_end = G.len( str00 );
        String str = new String( str00, 0, str_end );
        
        int id = G.Id_Tag( str );
        int str_size = str_end;
        
        vars.Null_Node();
        pos_var = (Variable) vars.Search( id );
        if( pos_var != null )
        {
            while( pos_var != null  &&  pos_var.Id == id )
            {
                if( pos_var.name_size == str_size  &&
                    str.equals( pos_var.name ) )
                {
                    pos_var = null;
                    vars.Remove();
                    return true;
                }
                pos_var = (Variable) vars.Next();
            }
        }
        return false;
    }

    /**
     * Walks every entry, then calls vars.Delete; it returns true in every case.
     */
    public boolean Delete(  )
    {
        pos_var = (Variable) vars.First();
        while( pos_var != null )
        {
            pos_var = null;
            pos_var = (Variable) vars.Next();
        }
        vars.Delete();
        return true;
    }
    
    /**
     * Returns the entry whose name matches exactly, or null. Before searching, the cursor is reset
     * with Null_Node if the target Id is below the current item's Id. It is also stepped back with
     * Prev while it sits on entries carrying the target Id.
     */
    public Variable Find( String str0 )
    {
        int id = G.Id_Tag( str0 );
        pos_var = (Variable) vars.Item();
        if( pos_var != null )
        {
            if( id < pos_var.Id )
                vars.Null_Node();
            while( pos_var != null  &&  pos_var.Id == id )
                pos_var = (Variable) vars.Prev();
        }
        Variable v = (Variable) vars.Search( id );
        int str_size = str0.length();
        while( v != null  &&  v.Id == id )
        {
            if( v.name_size == str_size  &&
                str0.equals( v.name ) ) {
                return v;
            }
            v = (Variable) vars.Next();
        }
        return null;
    }

    /**
     * Same as Find(String), applied to the first G.len(str00) characters.
     */
    public Variable Find( char[] str00 )
    {
        int str_end = G.len( str00 );
        String str = new String( str00, 0, str_end );
        
        int id = G.Id_Tag( str );
        pos_var = (Variable) vars.Item();
        if( pos_var != null )
        {
            if( id < pos_var.Id )
                vars.Null_Node();
            while( pos_var != null  &&  pos_var.Id == id )
                pos_var = (Variable) vars.Prev();
        }
        Variable v = (Variable) vars.Search( id );
        int str_size = str_end;
        while( v != null  &&  v.Id == id )
        {
            if( v.name_size == str_size  &&
                str.equals( v.name ) ) {
                return v;
            }
            v = (Variable) vars.Next();
        }
        return null;
    }
}
