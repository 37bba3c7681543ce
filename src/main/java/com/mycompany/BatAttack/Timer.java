/*
 * Measures elapsed milliseconds between Start and Stop. Count instead counts its own calls over a
 * time interval, for example calls per second with an interval of 1000; both modes share calc and
 * time.
 */
package com.mycompany.BatAttack;

public class Timer {
    private long calc;
    public long time;
    public long ticks;

    public Timer()
    {
        calc = 0;
        time = 0;
        ticks = 0;
    }
    
    public void Start(  )
    {
        time = 0;
        ticks = 0;
        calc = System.currentTimeMillis();
        return;
    }

    public long Stop     (  )
    {
        time = System.currentTimeMillis();
        time -= calc;
        return time;
    }

    /**
     * Calls within the interval increment time; the first call after it has passed moves that
     * count into ticks, restarts the count and returns the new ticks value.
     */
    public long Count( long interval )
    {
        if( System.currentTimeMillis() > (calc + interval) )
        {
            ticks = time;
            time = 0;
            calc = System.currentTimeMillis();
        }
        else
            time++;
 
        return ticks;
    }
}
