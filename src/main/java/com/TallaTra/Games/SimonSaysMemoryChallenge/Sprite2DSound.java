package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
* Sprite2DSound is a sound pool and container of the context. Processes audio data (loading, playing)
*/
public class Sprite2DSound extends SoundPool {
    Context ctx;
    
    Sprite2DSound(Context ctx, int maxStreams) {
        // The third argument is the sample-rate quality, which the SoundPool docs say is unused; 0
        // is the default.
        super(maxStreams, AudioManager.STREAM_MUSIC, 0);
        this.ctx = ctx;
    }

    /**
    * Loads the specified sound resource and returns its sound ID
    */
    public int load(int soundFile) {
        // A priority of 1 is used for every sound.
        return load(ctx, soundFile, 1);
    }
    
    /**
    * Plays a loaded sound at the game's stream volume
    */
    public int play(int soundID, int looping) {
        // looping is passed to SoundPool: 0 plays once and -1 loops forever.
        return play(soundID, GamePlay.streamVolume, GamePlay.streamVolume, 1, looping, 1f);
    }    
}
