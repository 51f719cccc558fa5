package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
* An invisible Sprite2D without a texture; it is never drawn or animated.
*/

public class Sprite2DBoundary extends Sprite2D {

    /**
     * A null texture selects the default single 64x64 frame in Sprite2D.
     */
    Sprite2DBoundary(Context ctx, GL10 gl, int nWidth, int nHeight) {
        super(ctx, gl, nWidth, nHeight, null);
    }

    /**
    * Draws nothing.
    */
    public void draw() {
    }
    
    /**
     * Ignored, so the texture and frame of a boundary never change.
     */
    public void setSprite2DFrame(Sprite2DTexture texture, int direction, int startFrame, int endFrame, int delay) {
    }
}
