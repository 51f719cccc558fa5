/*
 * Holds a world-space offset that the renderer uses as the lower-left corner of its projection
 * whenever this camera is active and not fixed. Locking registers the camera on a Sprite2D's
 * notifyCameraX and notifyCameraY fields, one per axis; the camera keeps no record of which
 * sprites point to it.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

/**
 * A class to cause all active objects to be drawn at an x,y location relative to the entire world.
 * 
 */

public class Camera {
	public boolean fixed;
    public Sprite2D lockToSprite;

    public float x;
    public float y;

    
    /**
     *Default camera constructor, unfixed, located at the origin.
     */
    public Camera() {
        x = 0f;
        y = 0f;
        // Unfixed by default, so an active camera built here moves the view on each logic tick.
        fixed = false;
    }

    /**
     * Camera constructor.
     * location of x & y, and whether it is fixed or not.
     */
    public Camera(float posX, float posY, boolean fixPos) {
        x = posX;
        y = posY;
        fixed = fixPos;
    }
    /*get functions
     */
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public boolean isFixed() {
    	return fixed;
    }

    /*set functions
     */
    public void setX(float posX) {
        x = posX;
    }
    public void setY(float posY) {
        y = posY;
    }
    public void setPosition(float posX, float posY) {
        x = posX;
        y = posY;
    }
    public void setFixed(boolean fixPos) {
    	fixed = fixPos;
    }

    /*
	 *expects a Sprite2D object arg.
	 *causes the camera to follow the Sprite as it moves.
	 */
    public void lockToSpriteX(Sprite2D newSpriteX) {
    	// Replaces any camera the sprite was already notifying on this axis.
    	newSpriteX.notifyCameraX = this;
    }
    public void lockToSpriteY(Sprite2D newSpriteY) {
    	newSpriteY.notifyCameraY = this;
    }
    public void lockToSprite(Sprite2D newSprite) {
    	newSprite.notifyCameraX = this;
        newSprite.notifyCameraY = this;
    }

    /*
     * clears the sprite's reference to this Camera. 
     */
    public void unlockSpriteX(Sprite2D newSpriteX) {
    	// Sets the field to null whichever camera was registered, not only this one.
    	newSpriteX.notifyCameraX = null;
    }
    public void unlockSpriteY(Sprite2D newSpriteY) {
    	newSpriteY.notifyCameraY = null;
    }
    public void unlockSprite(Sprite2D newSprite) {
    	newSprite.notifyCameraX = null;
    	newSprite.notifyCameraY = null;
    }

    /* simply moves the camera back to 0,0.
     */ 
    public void reset() {
        // Leaves the fixed flag and any sprite locks unchanged.
        x = 0;
        y = 0;
    }


}
