package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
* Sprite2DFont is a bitmap font: a texture sheet of equal glyph frames in the order of its character
* set, with one Sprite2D per character that Sprite2DText positions, frames and clones.
*/

public class Sprite2DFont extends Sprite2DTexture {

    /* The printable ASCII characters, in the order of the frames in the font sheets */
    public static final String STANDARD_CHARS = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNO"
            + "PQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";

    /* Glyph metrics of the shipped sheets, as fractions of the frame height: the baseline sits
       19 of 128 units above the frame's bottom, and x and capital letters rise 50 and 65 above it. */
    public float xHeightRatio = 50f/128f;
    public float capHeightRatio = 65f/128f;
    public float descenderRatio = 19f/128f;
    // frame width over frame height
    public float ratio;
    public Sprite2D[] glyphs;
    protected char[] chars;

    public Sprite2DFont(Context ctx, GL10 gl, int drawableResourceId, String charSet, int frameWidth, int frameHeight, int columns) {
        super(ctx, gl, drawableResourceId, frameWidth, frameHeight, columns);
        chars = charSet.toCharArray();
        ratio = (float)frameWidth/frameHeight;

        glyphs = new Sprite2D[chars.length];
        for (int s=0; s<chars.length; s++) {
            glyphs[s] = new Sprite2D(ctx, gl, frameWidth, frameHeight, this);
        }
    }

    public char[] getChars() {
        return chars;
    }
}
