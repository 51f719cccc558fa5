/*
 * Adds character state to a sprite: name, alive flag, power state, weight, health and a jump
 * cycle. The jump runs as a small state machine in jumping, where 0 is idle, 1 is rising and 2
 * means the top was reached; jump() starts it and updateJump(), called once per frame, raises the
 * sprite until the top.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
* A Sprite2D with character state such as name, health, power state and jumping.
*/

public class Sprite2DCharacter extends Sprite2D {
    protected String name;
    protected boolean alive;
    protected int powerState;
    protected float weight;   
    protected int jumping;
    protected int jumpHeight;
    protected float jumpVel;
    protected int jumpedFrom;
    protected float health;

    public Sprite2DCharacter(Context ctx, GL10 gl, int nWidth, int nHeight, Sprite2DTexture texture) {
        super(ctx, gl, nWidth, nHeight, texture);
        alive = true;
        powerState = 1;
        jumping = 0;
        health = 1f;
        // Jump height is one and a half times the sprite height, truncated: a height of 40 gives
        // 60.
        jumpHeight = (int)(height*1.5f);
    }

    /**
    * Start jumping action if not already jumping, remembering the starting height.
    */
    public void jump() {
        // A jump only starts from state 0, so calling jump() while rising or at the top does
        // nothing; jumpedFrom keeps the truncated y that the top is measured from.
        if (jumping==0) {
            setJumping(1);
            setJumpedFrom((int)(y));
        }
    }

    /**
    * While rising, moves the sprite up by the jump velocity until the jump height is reached.
    */
    public void updateJump() {
        if (jumping==1) {
            // Goes through setY, so a camera following this sprite moves too; jumpVel starts at 0,
            // so nothing moves until setJumpVel is called.
            setY(y + jumpVel);
            // From y 100 with jumpHeight 60 and jumpVel 7, y steps to 163, which passes 160, so
            // the state becomes 2 and y is clamped to 160; only setJumping(0) lets jump() start
            // again.
            if (y>jumpedFrom+jumpHeight) {
                setJumping(2);
                setY(jumpedFrom+jumpHeight);
            }            
          
        }
    }

    /**
    * Allow this Sprite2D to be drawn on the screen
    */
    public void draw() {
        super.draw();
    }
    
    public String getName() {
        return name;
    }
    
    public boolean getAlive() {
        return alive;
    }
    
    public int getPowerState() {
        return powerState;
    }
    
    public float getWeight() {
        return weight;
    }

    public int getJumping() {
        return jumping;
    }

    public int getJumpHeight() {
        return jumpHeight;
    }
    
    public float getJumpVel() {
        return jumpVel;
    } 
    
    public int getJumpedFrom() {
        return jumpedFrom;
    }    
    
    public float getHealth() {
        return health;
    }    
    
    public void setName(String newName) {
        name = newName;
    }
    
    public void setAlive(boolean isAlive) {
        alive = isAlive;
    }
    
    public void setPowerState(int newPowerState) {
        powerState = newPowerState;
    }
    
    public void setWeight(float newWeight) {
        weight = newWeight;
    }

    public void setJumping(int newJumping) {
        jumping = newJumping;
    }

    public void setJumpHeight(int newJumpHeight) {
        jumpHeight = newJumpHeight;
    }
    
    public void setJumpVel(float newJumpVel) {
        jumpVel = newJumpVel;
    }
    
    public void setJumpedFrom(int newJumpedFrom) {
        jumpedFrom = newJumpedFrom;
    }
    
    public void setHealth(float newHealth) {
        health = newHealth;
    }  
}
