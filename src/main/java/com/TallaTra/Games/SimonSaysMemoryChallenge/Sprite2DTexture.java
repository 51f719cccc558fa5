/*
 * Uploads an image resource as an OpenGL ES texture and records the sizes that sprite code needs
 * to pick frames from it. The constructor does everything: it creates and binds one texture name,
 * sets its filtering, wrapping and blend mode, decodes the resource into a bitmap, uploads it and
 * fills data. It uses the passed gl, so that context must be current when the constructor runs.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Sprite2DTexture {

    /**
     * Slots hold the texture name, bitmap width, bitmap height, frame width, frame height and
     * columns, in that order.
     */
    public int[] data = new int[6];
    Context ctx;
    GL10 gl;
    Bitmap bitmap;

    Sprite2DTexture(Context ctx,GL10 gl, int drawableResourceId, int frameWidth, int frameHeight, int columns){
        this.ctx = ctx;
        this.gl = gl;

        int[] textures = new int[1];
        // One texture name is generated and bound, so the parameter calls and the upload below all
        // apply to it.
        gl.glGenTextures(1, textures, 0);
        data[0] = textures[0];
        gl.glBindTexture(GL10.GL_TEXTURE_2D, data[0]);

        // Minification uses nearest sampling, magnification uses linear, both axes repeat, and
        // modulate multiplies texel colour by the current colour.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
        gl.glTexEnvx(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,GL10.GL_MODULATE);

        InputStream is = ctx.getResources().openRawResource(drawableResourceId);
        // The stream is closed in finally even if decoding throws, and a failure to close is
        // ignored.
        try {
            bitmap = BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch(IOException e) {
            }
        }

        // Upload must come before recycle; afterwards GL holds its own copy and the bitmap field
        // must not be used again.
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        // The sizes are read here, before recycle frees the pixels.
        data[1]=bitmap.getWidth();
        data[2]=bitmap.getHeight();
        data[3]=frameWidth;
        data[4]=frameHeight;
        data[5]=columns;
        bitmap.recycle();
    }

}
