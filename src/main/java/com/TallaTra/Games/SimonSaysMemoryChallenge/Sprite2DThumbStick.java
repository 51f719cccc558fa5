/*
 * A thumb-stick control that tracks the current touch, read from the shared static motionX,
 * motionY and SCREEN_H of AbstractScene2DRenderer with Y flipped. It turns the stick's offset from
 * its rest point into a direction vector and uses it to move a sprite by that sprite's velocity.
 * setBase must run first, because it sets the rest point and transferMovement reads base.
 * updateMovement fills the direction that transferMovement applies.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public class Sprite2DThumbStick extends Sprite2DController {
	private float originX,originY,range;
	private Sprite2D activeSprite;
	private Sprite2D base;
	
	private boolean lockToRing;
	
	/**
	 * Each axis lies in [-1, 1] and the larger axis has magnitude 1.
	 */
	private float[] movementTrack = new float[2]; //track direction to move the Sprite

	
	float deltaX,deltaY;
	/**
	 * For example, a base 200 wide with deadX .05 gives a dead zone of 10 pixels on X.
	 */
	float deadX=.05f,deadY=.05f; //dead zone percentage based off the size of the Base on X and Y axis
	
	Sprite2DThumbStick(Context ctx,GL10 gl, int width, int height, Sprite2DTexture texture){
		super(ctx,gl, width, height, texture);
	}

	@Override
	public boolean pressed() {

			// Strict bounds, so a touch exactly on an edge does not count as pressed.
			if(AbstractScene2DRenderer.motionX> getX() && AbstractScene2DRenderer.motionX < getX()+getWidth()){
				if(AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY > getY() && AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY < getY()+getHeight()){
					return true;
				}
			}	

		return false;
	}

	
	
	
	public void setBase(Sprite2D base){
		this.base = base;
		// Centres the stick on the base, e.g. base at (100,100) sized 200 with a 50 stick gives
		// origin (175,175) and range 100.
		originX=base.getX()+ (base.getWidth()*.5f)-(getWidth()*.5f);
		originY= base.getY()+ (base.getHeight()*.5f)-(getHeight()*.5f);
		range = (base.getWidth()/2);
		setX(originX);
		setY(originY);
	}

	
	
	public void updateMovement(){
		// touchX and touchY are inherited fields.
		touchX = AbstractScene2DRenderer.motionX ;
		touchY = AbstractScene2DRenderer.SCREEN_H - AbstractScene2DRenderer.motionY;

		setX(touchX-(getWidth()*.5f));
		setY(touchY-(getHeight()*.5f));
		
		// The half-width terms cancel, so this equals getX() minus originX.
		deltaX = (getX()+getWidth()/2)-(getOriginX()+getWidth()/2);
		deltaY = (getY()+getHeight()/2)-(getOriginY()+getHeight()/2);

		// A zero delta clears its axis.
		if(deltaX==0)movementTrack[0] = 0;
		if(deltaY==0)movementTrack[1] = 0;
		
		// The larger axis gets magnitude 1 and the other its ratio, e.g. delta (30, 10) gives (1,
		// 0.333) and (30, 0) gives (1, 0).
		if(deltaX!=0 || deltaY!=0){
			if(Math.abs(deltaX) > Math.abs(deltaY)){
				movementTrack[0] = 1;
				movementTrack[1] = Math.abs(deltaY)/Math.abs(deltaX);
			}
			else{
				movementTrack[0] = Math.abs(deltaX)/Math.abs(deltaY);
				movementTrack[1] = 1;
			}
		}
		
		
		
		// The ratios above are unsigned, so these restore each axis's sign.
		if(deltaX<0){
			movementTrack[0] = Math.abs(movementTrack[0])*-1;
		}
		if(deltaY<0){
			movementTrack[1] = Math.abs(movementTrack[1])*-1;
		}
	}
	
	
	
	public void transferMovement(){
		if(activeSprite != null){
			// An axis moves only past the dead zone, then by velocity times its direction
			// component on every call.
			if(base.getWidth()*deadX < Math.abs((getOriginX()+ (getWidth()/2)) - (getX()+ (getWidth()/2)))){
				activeSprite.setX((activeSprite.getX() + (activeSprite.getVelX()*movementTrack[0])) );
			}
			if(base.getHeight()*deadY < Math.abs((getOriginY()+ (getHeight()/2)) - (getY()+ (getHeight()/2)))){
				activeSprite.setY((activeSprite.getY() + (activeSprite.getVelY()*movementTrack[1])));
			}
		}
	}	
	
	/**
	 * Same as above, but it moves the given sprite instead of activeSprite.
	 */
	public void transferMovement(Sprite2D aSprite){
		if(aSprite != null){
			if(base.getWidth()*deadX < Math.abs((getOriginX()+ (getWidth()/2)) - (getX()+ (getWidth()/2)))){
				aSprite.setX((aSprite.getX() + (aSprite.getVelX()*movementTrack[0])) );
			}
			if(base.getHeight()*deadY < Math.abs((getOriginY()+ (getHeight()/2)) - (getY()+ (getHeight()/2)))){
				aSprite.setY((aSprite.getY() + (aSprite.getVelY()*movementTrack[1])));
			}
		}
	}	

	
	
	
	/**
	 * movementTrack is left as it is, but the offset is now zero, so transferMovement moves
	 * nothing.
	 */
	public void reset(){
		setX(originX);
		setY(originY);
	}
	
	/**
	 * The flag is only stored and reported in this class.
	 */
	public void lockToRing(){
		lockToRing=true;
	}
	public void unlockToRing(){
		lockToRing=false;
	}
	
	public Sprite2D getActiveSprite(){
		return activeSprite;
	}
	public float getOriginX(){
		return originX;
	}
	public float getOriginY(){
		return originY;
	}
	public float getRange(){
		return range;
	}
	public float getDeadX(){
		return deadX;
	}
	public float getDeadY(){
		return deadY;
	}
	public boolean isLockedToRing(){
		return lockToRing;
	}





	
	
	public void setActiveSprite(Sprite2D aSprite){
		activeSprite = aSprite;	
	}

	public void setOriginX(float originX) {
		this.originX = originX;
	}
	public void setOriginY(float originY) {
		this.originY = originY;
	}
	public void setRange(float range) {
		this.range = range;
	}
	public void setDeadX(float d) {
		deadX = d;
	}
	public void setDeadY(float d) {
		deadY = d;
	}
	
	
}
