/*
 * A named integer value that caches its name length and an Id computed from the name by G.Id_Tag.
 * Variables orders entries by Id and tells apart names with equal Ids by comparing name_size and
 * then the text.
 */
package com.mycompany.BatAttack;

class Variable {
    public static final int ID = -1492045874;

    public String name;
    public int name_size;
    public int data;
    public int Id;
    
    public Variable( String str, int d )
    {
        name = str;
        name_size = str.length();
        Id = G.Id_Tag( name );
        data = d;
    }

    public Variable( String str )
    {
        name = str;
        name_size = str.length();
        Id = G.Id_Tag( name );
        data = 0;
    }

    /**
     * The char[] constructors take only the first G.len(str) characters as the name.
     */
    public Variable( char[] str, int d )
    {
        name_size = G.len( str );
        name = new String( str, 0, name_size );
        Id = G.Id_Tag( name );
        data = d;
    }

    public Variable( char[] str )
    {
        name_size = G.len( str );
        name = new String( str, 0, name_size );
        Id = G.Id_Tag( name );
        data = 0;
    }
}
