package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
* The Sprite2DController object is an abstract class extended by several in-game control objects.
* It provides means for testing for input control pressure ({@code pressed()}).
*/

public abstract class Sprite2DController extends Sprite2D {

    /**
     * Builds the same textured quad as Sprite2D; subclasses only add their own pressed() test.
     */
    Sprite2DController(Context ctx, GL10 gl, int nWidth, int nHeight, Sprite2DTexture texture) {
        super(ctx, gl, nWidth, nHeight, texture);
    }

    /**
    * Returns true if the object has received a touch input signal
    */
    public abstract boolean pressed();
}
