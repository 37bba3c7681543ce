package com.mycompany.BatAttack;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Effects play through one SoundPool, and music through one MediaPlayer created anew per track.
 * node holds every loaded item; channels holds the effects now playing.
 */
public class Back2d_Sound
{
    public	static	final	int	STOP = 0;
    public	static	final	int	PLAY = 1;
    public	static	final	int	RESTART = 2;

    public	static	final	int	NORMAL = 0;
    public	static	final	int	AFTER = 1;

    private	Context				_context;
    private	SoundPool 			sound_player;
    private	MediaPlayer 		loader;
    private	MediaPlayer			music_player;

    public Node channels;
    private Node       node;
    private Timer	   timer = new Timer();
    private	Sound_FX   test_sound;
    private	Music      playing;

    public int Create(int max_channels, Context context)
    {
        sound_player = new SoundPool(max_channels, AudioManager.STREAM_MUSIC, 0);

        _context = context;
        node = new Node();
        channels = new Node();

        return 1;
    }


    /**
     * Returns 0 when nothing was loaded. Copies share the sample of their original, so only items
     * not added with RESTART are unloaded, which frees each sample once.
     */
    public int Delete()
    {
        // Delete all resources if any in use.
        // That's Music and Sound Files in memory.
        //
        if (node.Size() == 0)
        {
            sound_player.release();
            return 0;
        }

        sound_player.autoPause();

        int total = node.Size();

        channels.Delete();

        node.First();

        for (int t=0; t< total; t++)
        {
            if (node.Id() == 0)
            {
                Sound_FX sfx = (Sound_FX)node.Item();

                // Only attempt to remove memory when its been created.
                if (node.Item_Memory() != RESTART) sound_player.unload(sfx.data);

            }
            else
            {
                Music mfx = (Music)node.Item();

                // Only attempt to remove memory when its been created.
                if (node.Item_Memory() != RESTART) mfx.file = null;
            }

            node.Next();
        }

        node.Delete();

        sound_player.release();

        // Release the music player.
        if (music_player != null) music_player.release();

        return 1;
    }

	public Sound_FX Load_Sound(int sound)
	{
        // Use the sound pool.
       	Sound_FX sound_fx;

        sound_fx = new Sound_FX();
        // SoundPool gives no duration, so a MediaPlayer is created only to read it in milliseconds
        // and is released at once. length feeds the countdown in pos.
        loader = MediaPlayer.create(_context, sound);
        sound_fx.length = loader.getDuration();
        loader.release();
        sound_fx.data = sound_player.load(_context, sound, 1);
        sound_fx.ch_used = -1;
        sound_fx.vol = 1.f;
        sound_fx.state = STOP;
        node.Add(sound_fx, 0, 1);

        return sound_fx;
	}

    /**
     * The copy shares the sample id but has its own stream, volume and state, so one sample can
     * play on several channels at once. It is added with RESTART so Delete leaves the shared
     * sample loaded.
     */
    public Sound_FX Copy(Sound_FX sound)
    {
        if (sound == null) return null;

        Sound_FX	sound_fx;
        sound_fx = new Sound_FX();
        sound_fx.length = sound.length;
        sound_fx.data = sound.data;
        sound_fx.ch_used = -1;
        sound_fx.vol = 1.f;
        sound_fx.state = STOP;
        node.Add(sound_fx, 0, RESTART);

        return sound_fx;
    }

    public int Stop(Sound_FX sound)
	{
        // stop the designated file playing.

        if (sound == null) return 0;

        if (sound.state == PLAY)
        {
            sound_player.stop(sound.ch_used);
            sound.state = STOP;
            sound.pos = -1;

            // Find the file in the list and remove it.

            channels.Null_Node();

            if (channels.Search(sound)) channels.Remove();
        }
        else return 0;

        return 1;
    }
	/**
	 * With action STOP the sound always starts a new stream, even if already playing, and joins
	 * channels only if it is not in it yet. With PLAY, a playing sound restarts only after its pos
	 * has run out. RESTART stops it and replays it at once.
	 */
	public int Play(Sound_FX sound, int action, int order)
	{
        // play the sound file designated.
        //
        // Take into account the STOP, PLAY and RESTART flags that can
        // be set to decide wether the file can be started or not at this state.

        if (sound == null) return 0;

        // The timer starts when the first sound enters an empty channel list, so the first
        // interval Update measures begins there.
        if (channels.Size() == 0) timer.Start();

        if (action == STOP)
        {
            sound.ch_used = sound_player.play(sound.data, sound.vol, sound.vol, 0, 0, 1);
            if (sound.state == STOP)
            {
                channels.Add(sound, 0, 2);
                sound.state = PLAY;
            }
            sound.pos = sound.length;
        }
        else
        {
            if (sound.state == PLAY)
            {
                if (action == RESTART)
                {
                    sound_player.stop(sound.ch_used);
                    sound.ch_used = sound_player.play(sound.data, sound.vol, sound.vol, 0, 0, 1);
                    sound.pos = sound.length;
                }
                else
                    if (sound.pos <= 0)
                    {
                        sound_player.stop(sound.ch_used);
                        sound.ch_used = sound_player.play(sound.data, sound.vol, sound.vol, 0, 0, 1);
                        sound.pos = sound.length;
                    }
            }
            else
            {
                sound.ch_used = sound_player.play(sound.data, sound.vol, sound.vol, 0, 0, 1);
                channels.Add(sound, 0, 2);
                sound.state = PLAY;
                sound.pos = sound.length;
            }
        }

        return 1;
    }

	/**
	 * Call regularly. pos counts down by the time since the last Update. A sound leaves channels
	 * on the call after pos drops below zero, not when it reaches exactly zero.
	 */
	public void Update()
	{
        // Update the file channel play lengths and
        // remove from the play list if no more life left.
        //
        int d = (int)timer.Stop();

        timer.Start();

        test_sound = (Sound_FX)channels.First();
        while (test_sound != null)
        {
            if (test_sound.pos < 0)
            {
                test_sound.state = STOP;

                // Remove from the node list.
                channels.Remove();
            }
            else test_sound.pos -= d;

            test_sound = (Sound_FX)channels.Next();
        }
	}

    public boolean Set_Volume(Sound_FX sfx, int vol)
	{
        if (sfx == null) return false;

        // vol is a percentage: 50 gives 0.5 and 100 gives full volume.
        sfx.vol = (float)0.01 * vol;
        if (sfx.state == PLAY) sound_player.setVolume(sfx.ch_used, sfx.vol, sfx.vol);

        return true;
	}
    public boolean Playing(Sound_FX test)
    {
        if (test == null) return false;
        return (test.state == PLAY);
    }
    public int Stop_Sound()
    {
        if (channels.Size() == 0) return 0;

        test_sound = (Sound_FX)channels.First();
        while (test_sound != null)
        {
            sound_player.stop(test_sound.ch_used);
            test_sound.state = STOP;
            test_sound.pos = -1;
            test_sound = (Sound_FX)channels.Next();
        }

        // Remove the remaining list
        channels.Delete();

        return 1;
    }
	/**
	 * Only the resource id is stored here; MediaPlayer.create runs in Play.
	 */
	public Music Load_Music(int id)
	{
        // Return the music but actually load it at play.

        Music music;

        music = new Music();
        music.data = id;
        music.vol = 1.f;
        node.Add(music, 1, 1);

        return music;
	}

	public boolean Play(Music music, int mode)
	{
        // with MediaPlayer you have to load and play the file here.
        //
        if (music == null) return false;

        // Only one track plays at a time, so the previous player is released before the new one is
        // made. If create fails, false is returned and no player is left.
        if (music_player != null)
        {
            music_player.release();
            music_player = null;
        }

        music_player = MediaPlayer.create(_context, music.data);
        if (music_player == null) return false;
        music_player.setVolume(music.vol, music.vol);

        playing = music;

        music_player.start();

        return true;
	}

    public boolean Playing(Music music)
    {
        // Is this file playing?
        //
        if (music != playing) return false;
        if (music_player == null) return false;
        if (music_player.isPlaying()) return true;

        // Not playing so free up the slot.
        playing = null;

        return false;
    }

    public boolean Playing_Music()
    {
        // Is any file playing?
        //
        if (playing == null) return false;
        if (music_player == null) return false;
        if (music_player.isPlaying()) return true;

        // Not playing so free up the slot.
        playing = null;

        return false;
    }

    public boolean Pause()
    {
        // This will just pause exactly where its at.
        if (playing == null) return false;
        if (music_player == null) return false;
        music_player.pause();

        return true;
    }

    public boolean Resume()
    {
        // Just continue the music where it left off
        if (playing == null) return false;
        if (music_player == null) return false;
        music_player.start();

        return true;
    }

    public boolean Stop_Music()
    {
        if (playing == null) return false;
        if (music_player == null) return false;
        music_player.stop();
        playing = null;

        return true;
    }

	public boolean Set_Volume(Music music, int vol)
	{
        // set the music volume
        if (music == null) return false;

        music.vol = (float)0.01 * vol;
        // The volume reaches the player only when this music is the current one; otherwise it is
        // only stored.
        if (music == playing) music_player.setVolume(music.vol, music.vol);

        return true;
	}
}
