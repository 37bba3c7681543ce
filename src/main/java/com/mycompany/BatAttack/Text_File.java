/*
 * Wraps either a line reader or a file writer, opened from an InputStream or a path. The type
 * field records which is open, so that Close knows whether to close the reader or to flush and
 * close the writer. Failures never throw: they set the public error flag, and Open also returns
 * false. Read_Line sets error at end of input too, so callers check for null or error after each
 * line.
 */
package com.mycompany.BatAttack;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Text_File {
    public String name;
    public InputStreamReader read;
    public BufferedReader data;
    public FileWriter write;
    
    public static final int NONE = 0;
    public static final int READ = 1;
    public static final int WRITE = 2;
    /**
     * Set by any failed open or read and by reaching end of input; each successful open clears it.
     */
    public boolean error;
    private int type;
    private long size;

    public long Size() { return size; }

    public Text_File( InputStream istream )
    {
        error = false;
        name = null;
        if( istream == null ) {
            error = true;
            return;
        }
        read = new InputStreamReader( istream );
        data = new BufferedReader( read );
        type = READ;
        error = false;
    }

    public Text_File()
    {
        error = false;
        name  = null;
        type = NONE;
    }
    
    /**
     * An action other than READ or WRITE opens nothing and leaves type at its default NONE, yet
     * still records the name with error false.
     */
    public Text_File( String str, int action )
    {
        error = false;
        name  = null;

        try{
            if( action == READ ) {
                read = new FileReader( str );
                data = new BufferedReader( read );
                type = READ;
            }
            else if( action == WRITE ) {
                write = new FileWriter( str );
                type = WRITE;
            }            
            error = false;
            name = str;
        } catch( IOException e ) {
            error = true;
            type = NONE;
        }
    }


    public boolean Open( InputStream sfile )
    {
        // A null stream flags an error and keeps the current stream open; otherwise the current
        // stream is closed before the new reader replaces it.
        if( sfile == null ) {
            error = true;
            return false;
        }
        else
            Close();

        read = new InputStreamReader( sfile );
        data = new BufferedReader( read );
        type = READ;
        error = false;

        return true;
    }
    
    
    public boolean Open( String str, int action )
    {
        // Close runs before the attempt, so a failed open leaves nothing open and type set to
        // NONE.
        Close();
        try{
            if( action == READ ) {
                read = new FileReader( str );
                data = new BufferedReader( read );
                type = READ;
            }
            else if( action == WRITE ) {
                write = new FileWriter( str );
                type = WRITE;
            }            
            error = false;
            name = str;
        } catch( FileNotFoundException e ) {
            error = true;
            type = NONE;
            return false;
        } catch( IOException e ) {
            error = true;
            type = NONE;
            return false;
        }
        return true;
    }

    public boolean Close()
    {
        try{
            // Only the InputStreamReader is closed here; the BufferedReader in data wraps it.
            if( type == READ )
                read.close();
            else if( type == WRITE ) {
                // The flush comes first so that buffered characters reach the file before it is
                // closed.
                write.flush();
                write.close();
            }
            type = NONE;
        } catch ( IOException e ) {
            // A failed flush still releases the file.
            try { if( type == WRITE ) write.close(); } catch ( IOException e2 ) {}
            // type is reset on both paths, so a repeated Close does nothing.
            type = NONE;
            return false;
        }
        return true;
    }
    
    public String Read_Line()
    {
        String str;
        try{
            // readLine returns null at end of stream, so a null result means either end of input
            // or a failure, and error is set in both cases.
            str = data.readLine();
            if( str == null )
                error = true;
        } catch( IOException e ) {
            error = true;
            return null;
        }
        return str;
    }
}
