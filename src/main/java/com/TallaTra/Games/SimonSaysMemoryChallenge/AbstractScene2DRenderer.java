/*
 * Drives a 2D OpenGL ES scene for a GLSurfaceView at a fixed logic rate. Subclasses supply
 * initScene, updateLogic and draw; this base class sets up a pixel-based orthographic projection,
 * clears each frame, limits logic updates to about thirty a second, and draws every frame. Screen
 * size, level size, clear color, active camera and the latest touch are static fields, so all
 * instances share them and outside code sets them: the activity writes screen size and touches,
 * and the scene calls the setters. Each frame with an update runs updateLogic, then updateCamera
 * for a non-fixed camera, then draw, with vertex and texture arrays enabled around them.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer for the frame by frame action of the game.
 *
 */
public abstract class AbstractScene2DRenderer implements GLSurfaceView.Renderer{
    
    Context ctx;
    // clear color of the scene, RGBA.
    public static float [] background = {0.0f,0.0f,0.0f,1.0f};
    
    // Creates the animation frame rate limiter.
    long deltaTime ; // time difference calculator
    long prevTime ; 
    // change to adjust frame rate...
    public final int FRAME_RATE = 1000/30;
    //creates a place holder for a camera
    public static Camera activeCamera;
    // the width and height of the screen.
    public static int SCREEN_W;
    public static int SCREEN_H;
    // the level width and height. Note that camera must be implemented
    public static int LEVEL_WIDTH;
    public static int LEVEL_HEIGHT;
    /*
     * These x and y variables store the x/y location of the last touch event.
     * useful for objects taking orders from what the player touches.
     */
    public static volatile float motionX;
    public static volatile float motionY;
    /**
     * Holds the last MotionEvent action code, including codes the switch below ignores; for those,
     * the coordinates keep their previous values.
     */
    public static volatile int action;
    
    public AudioManager mAudio;
    
    public abstract void initScene(GL10 gl);
    public abstract void updateLogic(GL10 gl);
    public abstract void draw();


    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glDisable(GL10.GL_DITHER);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glDisable(GL10.GL_LIGHTING);
        
        gl.glClearColor(background[0], background[1], background[2], background[3]);
        
        initScene(gl);
        // The timer starts after initScene, so time spent loading does not count toward the first
        // update's delta.
        prevTime = SystemClock.uptimeMillis();
    }


    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        // Maps one unit to one pixel with y=0 at the bottom edge, whereas MotionEvent y is
        // measured from the top of the view.
        gl.glOrthof(0f, width, 0f, height, -1f, 1f);
    }
    
    
   
   
    // This is called in the onTouch event listener in GamePlay.java
    public static void onTouch(MotionEvent event){

        action = event.getAction();
        switch(action) {
        case MotionEvent.ACTION_DOWN:
            // set motion1 coordinates.
            motionX = event.getX();
            motionY = event.getY();
     
            
        	break;
        case MotionEvent.ACTION_MOVE:
            // set motion2 coordinates.
            motionX = event.getX();
            motionY = event.getY();
            break;
        case MotionEvent.ACTION_CANCEL: 
        case MotionEvent.ACTION_UP: 
        	// action released, send to far off unused coordinate
            motionX = -10000;
            motionY = -10000;

        break;

        }
    }

    public void onDrawFrame(GL10 gl) {
    	
        gl.glDisable(GL10.GL_DITHER);
        gl.glEnable(GL10.GL_BLEND);        
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
        // The clear color is set after glClear, so a setBackgroundColor call shows on the
        // following frame.
        gl.glClearColor(background[0], background[1], background[2], background[3]);
        
        
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        
        // set here the vertex/texture/color buffer states/
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        
        //no separate enable color array because every time we use a color, we must enable blending
        
        deltaTime = SystemClock.uptimeMillis() - prevTime;
        if (deltaTime > FRAME_RATE){
        	// resets the time ahead of deltaTime limiter
        	prevTime = SystemClock.uptimeMillis();
            updateLogic(gl);
            
            // camera logic runs only if a camera is created, and into the updateCamera method only if that object isn't fixed.
            if (activeCamera != null) {
            	if (!(activeCamera.isFixed())) {
            		updateCamera(gl);
            	}
            }

        }
        // draw runs every frame even when logic was skipped, so it must redraw from current state
        // without advancing it.
        draw();

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        //no separate disable color array because every time we use a color, we must enable blending
        
        /*
         * set blending returned to normal. 
         */
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
    }
    
    public void updateCamera (GL10 gl) {

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        // The camera's x,y become the lower-left corner of a screen-sized window into the level; a
        // camera at (100,0) on a 480-wide screen shows x from 100 to 580.
        gl.glOrthof(activeCamera.x, activeCamera.x + SCREEN_W, activeCamera.y, activeCamera.y + SCREEN_H , -1f, 1f);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();	
    }
    
    public static void setActiveCamera( Camera newCamera) {

    	activeCamera = newCamera;
    }
    
    /**
     * Changes the shared array in place, so it affects every renderer; it takes effect on the next
     * onDrawFrame or surface creation.
     */
    public static void setBackgroundColor(float r, float g, float b, float a) {
        background[0] = r;
        background[1] = g;
        background[2] = b;
        background[3] = a;
    }
    
    
    public static void setLevelWidth(int W){
        LEVEL_WIDTH = W;
    }

    public static void setLevelHeight(int H){
        LEVEL_HEIGHT = H;
    }

}
