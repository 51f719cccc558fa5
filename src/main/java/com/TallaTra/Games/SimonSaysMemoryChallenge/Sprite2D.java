package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The Sprite2D is the principle Object of the Engine. It represents any on screen entity and is
 * modified and positioned before being sent to the Render Loop to be drawn.
 */

public class Sprite2D implements Cloneable {
    /* INITIALIZE BUFFERS */
    ByteBuffer vbb;
    ByteBuffer ibb;
    ByteBuffer tbb;
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;
    private ShortBuffer indexBuffer;

    /* SPRITE CLASS VARIABLES */
    protected int width;
    protected int height;
    protected float x;
    protected float y;

    protected float velX;
    protected float velY;
    protected float rotation;
    protected int pivot;
    protected float scaleX;
    protected float scaleY;

    protected float color[] = new float[4];

    protected float collisionRadius;
    protected boolean lockPosition;
    protected int frame;
    protected long prevTime;
    protected float posTrack[] = new float[2];

    protected int activeTexture;
    int sWidth;
    int sHeight;
    int fWidth;
    int fHeight;
    int columns;

    protected Camera notifyCameraX;
    protected Camera notifyCameraY;

    /* MISCELLANEOUS VARIABLES */
    Context ctx;
    GL10 gl;
    float left, top, right, bottom;
    private float[] coords;
    private short[] indices;
    private float[] textureCoords;
    float touchX, touchY;  

    public Sprite2D(Context ctx, GL10 gl, int nWidth, int nHeight, Sprite2DTexture texture) {            
        this.ctx = ctx;
        this.gl = gl;

        x = 0; y = 0;
        width = nWidth; height = nHeight;          
        velX=0; velY=0;
        rotation = 0f;
        /* Rotate around the center by default */
        pivot = 4;
        scaleX= 1f; scaleY=1f;
        color[0]=1f; color[1]=1f; color[2]=1f; color[3]=1f;
        
        // Integer division happens before the cast, so an odd side loses its half pixel: a 33x40
        // sprite gets a radius of 16, not 16.5.
        collisionRadius = (nWidth<nHeight) ? (float)(nWidth/2) : (float)(nHeight/2);
        lockPosition = false;
        frame = 0;
        prevTime = 0;
        posTrack[0]=x; posTrack[1]=y;
        
        /* Prepare the on-screen area to draw the texture upon */
        float[] defCoords = {nWidth,0f,0f, nWidth,nHeight,0f, 0f,nHeight,0f, 0f,0f,0f};
        // Two triangles, 0-1-2 and 0-2-3, share the diagonal from corner 0 to corner 2 and
        // together cover the whole quad.
        short[] defIndices = {0,1,2,0,2,3};
        
        /* Specify texture coordinates for the area just created */
        if (texture==null) {
            activeTexture = 0;
            // With no texture, a 64x64 sheet with one 64x64 frame is assumed, so the frame math
            // below spans 0..1 and never divides by zero.
            sWidth=64; sHeight=64; fWidth=64; fHeight=64; columns=1;
        } else {
            // The texture data is read by position: 0 is the texture name, 1-2 are the sheet size,
            // 3-4 are the frame size, and 5 is the number of frames per row.
            activeTexture = texture.data[0];
            sWidth = texture.data[1]; sHeight = texture.data[2]; fWidth = texture.data[3]; fHeight = texture.data[4]; columns = texture.data[5];
        }
        
        /* Configure texture mapping for the specified frame */
        left = ((float)(frame%columns*fWidth))/((float)sWidth);
        top = ((float)(frame/columns*fHeight))/((float)sHeight);
        right = ((float)(frame%columns*fWidth + fWidth))/((float)sWidth);
        bottom = ((float)(frame/columns*fHeight + fHeight))/((float)sHeight);        
        
        /* Texture coordinates are flipped on the vertical axis relative to the quad. */
        float[] defTexture = {right,bottom,  right,top,  left,top,  left,bottom};

        coords = defCoords;
        indices = defIndices;
        textureCoords = defTexture;
        
        // The coordinate arrays are copied into direct buffers here, so later changes to the
        // arrays do not reach the GPU until this is called again.
        prepareBuffers(coords, indices, textureCoords);
    }
    
    /**
    * Returns a shallow copy of the sprite, or the sprite itself if cloning is not allowed.
    */
    public Object clone() {
        Object obj = this;
        try {
            obj = super.clone();
            
        } catch(CloneNotSupportedException e) {
            System.out.println("Cloning not allowed.");
        }
        
        return obj;
    }    
    
    /**
    * Takes facets, texture coordinates, and indices and transfers the data into vertex and texture buffers
    * to be used in the OpenGL graphics controller.
    */
    public void prepareBuffers(float[] inputCoords, short[] inputIndices, float[] inputTextureCoords) {
        // GL reads vertex data from native memory, so the buffer must be direct and use native
        // byte order; 4 bytes are reserved per float.
        vbb = ByteBuffer.allocateDirect(inputCoords.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(inputCoords);
        // Rewinding to 0 is required because GL reads from the buffer's current position, and put
        // leaves that position at the end.
        vertexBuffer.position(0);

        // Indices are 16-bit, 2 bytes each, which matches GL_UNSIGNED_SHORT in draw().
        ibb = ByteBuffer.allocateDirect(inputIndices.length * 2);
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();
        indexBuffer.put(inputIndices);
        indexBuffer.position(0);

        tbb = ByteBuffer.allocateDirect(inputTextureCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(inputTextureCoords);
        textureBuffer.position(0);        
    }
    
    /**
    * The object tells its graphics controller to render it to the screen with all modifications
    * specified by the engine.  This method is called in every frame's render loop.
    */
    public void draw() {
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);         
        
        // activeTexture is the texture name; it is bound on the first texture unit.
        gl.glActiveTexture(GL10.GL_TEXTURE0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, activeTexture);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
        gl.glColor4f(color[0], color[1], color[2], color[3]);
        
        // The push here and the pop after drawing keep this sprite's translate, scale and rotate
        // from carrying over to the next sprite drawn.
        gl.glPushMatrix();
        
        /* DETERMINE LOCATION */
        /* Test if the camera is active and the sprite was set to lock position */        
        if (AbstractScene2DRenderer.activeCamera == null || !lockPosition) {            
            gl.glTranslatef(x,y,0);
        } else {
            gl.glTranslatef(x+AbstractScene2DRenderer.activeCamera.x, y+AbstractScene2DRenderer.activeCamera.y, 
                0);
        }
        
        // Scaling happens before the pivot translations, so the pivot offsets below are in
        // unscaled sprite units.
        gl.glScalef(scaleX,scaleY,0f);
        
        /* DETERMINE ROTATION */
        /* The pivot indexes a 3x3 grid over the sprite: column = pivot%3, row = pivot/3,
           so 0 = origin corner, 4 = center, 8 = opposite corner */
        if (pivot==4) {
            // width and height are ints, so width/2 truncates; a 33-wide sprite pivots at 16.
            gl.glTranslatef(width/2, height/2, 0);
            gl.glRotatef(rotation, 0, 0, 1);
            gl.glTranslatef((-1f*(width/2)),(-1f*(height/2)), 0);
        } else switch (pivot) {
            case 1:
                gl.glTranslatef(width/2, 0, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef((-1f*(width/2)),0, 0);
                break;
            case 2:
                gl.glTranslatef(width, 0, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef((-1f*width),0, 0);
                break;
            case 3:
                gl.glTranslatef(0, height/2, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(0,(-1f*(height/2)), 0);
                break;
            case 5:
                gl.glTranslatef(width, height/2, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef((-1f*(width)),(-1f*(height/2)), 0);
                break;
            case 6:
                gl.glTranslatef(0, height, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef(0,(-1f*(height)), 0);
                break;
            case 7:
                gl.glTranslatef(width/2, height, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef((-1f*(width/2)),(-1f*(height)), 0);
                break;
            case 8:
                gl.glTranslatef(width, height, 0);
                gl.glRotatef(rotation, 0, 0, 1);
                gl.glTranslatef((-1f*(width)),(-1f*(height)), 0);
                break;
            default:
                // Pivot 0, and any value outside 0-8, rotates about the sprite's own origin
                // corner.
                gl.glRotatef(rotation, 0, 0, 1);
                break;  
        }

        // Exactly 6 indices are drawn, which is the two triangles of the quad.
        gl.glDrawElements(GL10.GL_TRIANGLES, 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);        
        gl.glPopMatrix();
    }

    /**
    * Returns true if the object has received a touch input signal
    */
    public boolean pressed() {
        touchX = AbstractScene2DRenderer.motionX; 
        // Touch Y grows downward while GL Y grows upward, so the touch is flipped against the
        // screen height.
        touchY = AbstractScene2DRenderer.SCREEN_H-AbstractScene2DRenderer.motionY;          
            
        /* Check if any pressure has been applied to that object */
        return ((touchX>this.getX() && touchX<this.getX()+this.getWidth()) && (touchY>this.getY() && touchY<this.getY()+this.getHeight()));
    }
    
    /**
    * Input a Sprite2D to check if a bounding box collision has occurred.  Currently only
    * works accurately in objects with 0 degrees rotation.
    * Returns 4 (right edge), 2 (left edge), 1 (top), 3 (bottom) or 0 (no collision).
    */
    public int detectBoxCollision(Sprite2D newSprite) {
        // The side checks only accept a band as wide as three times the horizontal speed, so a
        // sprite that is not moving sideways never reports 4 or 2.
        if (y<=newSprite.getY()+newSprite.getHeight() && y+height>=newSprite.getY() && x+width<newSprite.getX()+Math.abs(velX*3f) && x+width>newSprite.getX()) {            
            return 4;
        } else if (y<=newSprite.getY()+newSprite.getHeight() && y+height>=newSprite.getY() && x>newSprite.getX()+newSprite.getWidth()-Math.abs(velX*3f) && x<newSprite.getX()+newSprite.getWidth()) {
            return 2;
        } else if (x<=newSprite.getX()+newSprite.getWidth()-(width*.2f) && x>=newSprite.getX()-(width*.8f) && y<newSprite.getY()+newSprite.getHeight() && y+height>newSprite.getY()+newSprite.getHeight()) {            
            return 1;
        } else if (x<=newSprite.getX()+newSprite.getWidth()-(width*.2f) && x>=newSprite.getX()-(width*.8f) && y+height>newSprite.getY() && y<newSprite.getY())  {
            return 3;
        } else {
            return 0;
        }
    }
    
    /**
    * Input an array of Sprite2Ds to check if a bounding box collision has occurred.  Currently only
    * works accurately in objects with 0 degrees rotation.
    */
    public int detectBoxCollision(Sprite2D[] newSprite) {
        /* Return the first collision found */
        for (int t=0; t<newSprite.length; t++) {
            // The array is scanned in order, so when several sprites collide, the earlier one's
            // result wins.
            int returnVal = detectBoxCollision(newSprite[t]);
            if (returnVal!=0) {
                return returnVal;
            }
        }
        
        return 0;        
    }    

    /**
    * Returns true when the distance between the centers of the two sprites is smaller than the
    * sum of their collision radii.
    */
    public boolean detectDistanceCollision(Sprite2D newSprite) {
        double distance;
        
        // The centers come from integer halves of width and height, for example x + 33/2 = x + 16.
        float adjX = this.getX()+(this.getWidth()/2);
        float adjY = this.getY()+(this.getHeight()/2);
        float newAdjX = newSprite.getX()+(newSprite.getWidth()/2);
        float newAdjY = newSprite.getY()+(newSprite.getHeight()/2);
        
        double deltaX = (double)adjX-newAdjX;
        double deltaY = (double)adjY-newAdjY;
        distance = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
        return distance < this.getCollisionRadius()+newSprite.getCollisionRadius();
    }    

    /**
    * Returns true when the distance between the center of this sprite and the center of any sprite
    * within a Sprite2D array is smaller than the sum of their collision radii.
    */
    public boolean detectDistanceCollision(Sprite2D[] newSprite) {
        /* Check whether this sprite has collided with any of the sprites */
        for (int t=0; t<newSprite.length; t++) {
            double d;
            
            float adjX = this.getX()+(this.getWidth()/2);
            float adjY = this.getY()+(this.getHeight()/2);
            float newAdjX = newSprite[t].getX()+(newSprite[t].getWidth()/2);
            float newAdjY = newSprite[t].getY()+(newSprite[t].getHeight()/2);

            double deltaX = (double)adjX-newAdjX;
            double deltaY = (double)adjY-newAdjY;
            d = Math.sqrt(deltaX*deltaX+deltaY*deltaY);
            
            if (d<this.getCollisionRadius()+newSprite[t].getCollisionRadius()) {
                return true;
            }
        }
        
        return false;
    }    
    
    /**
    * Alters or initiates animation frame properties of the sprite.
    */
    public void setSprite2DFrame(Sprite2DTexture texture, int direction, int startFrame, int endFrame, int delay) {
        // The texture fields are replaced on every call, even when the delay has not passed yet
        // and the frame does not change.
        activeTexture = texture.data[0];
        sWidth = texture.data[1]; sHeight = texture.data[2]; fWidth = texture.data[3]; fHeight = texture.data[4]; columns = texture.data[5];
                
        // Frames only advance once more than delay milliseconds have passed. A delay of 0 advances
        // on every call that lands after a clock tick.
        if (SystemClock.uptimeMillis()-prevTime>delay) {
            prevTime=SystemClock.uptimeMillis();
            frame = frame+direction;
            // Going past either end wraps to the other end. direction is added as is, so a step
            // larger than 1 can skip frames before wrapping.
            if (frame>endFrame) frame=startFrame;
            if (frame<startFrame) frame=endFrame;
            left = ((float)(frame%columns*fWidth))/((float)sWidth);
            top = ((float)(frame/columns*fHeight))/((float)sHeight);
            right = ((float)(frame%columns*fWidth + fWidth))/((float)sWidth);
            bottom = ((float)(frame/columns*fHeight + fHeight))/((float)sHeight);   
            
            // The quad is rebuilt from the current width and height, so size changes made with the
            // setters take effect here.
            float[] defCoords = {width,0f,0f, width,height,0f, 0f,height,0f, 0f,0f,0f};
            float[] defTexture = {right,bottom,  right,top,  left,top,  left,bottom};
            
            coords = defCoords; textureCoords = defTexture;	
            prepareBuffers(coords, indices, textureCoords);
        }
    }

/* ------------------------------------------------------------------------------------------ */
/* --------------------------- GETTER METHODS ----------------------------------------------- */
/* ------------------------------------------------------------------------------------------ */ 
    public int getWidth() {
        return width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public float getX() {
        return x;
    }
    
    public float getY() {
        return y;
    }
    
    public float getVelX() {
        return velX;
    }
    
    public float getVelY() {
        return velY;
    }
    
    public float getRotation() {
        return rotation;
    }
    
    public float getScaleX() {
        return scaleX;
    }
    
    public float getScaleY() {
        return scaleY;
    }
    
    public float[] getColor() {
        // This returns the live array, so a caller writing into it changes the sprite's color.
        return color;
    }
    
    public float getCollisionRadius() {
        return collisionRadius;
    }
    
    public boolean getLockPosition() {
        return lockPosition;
    }

    public int getFrame() {
        return frame;
    }

    public float[] getPosTrack() {
        return posTrack;
    }

/* ------------------------------------------------------------------------------------------ */
/* --------------------------- SETTER METHODS ----------------------------------------------- */
/* ------------------------------------------------------------------------------------------ */    
    public void setWidth(int newWidth) {
        width = newWidth;
    }
    
    public void setHeight(int newHeight) {
        height = newHeight;
    }
    
    public void setX(float newX) {
        x = newX;
        if (notifyCameraX!=null && AbstractScene2DRenderer.activeCamera==notifyCameraX) {
            // The camera is only updated while it is the active camera, and it is set so the
            // sprite's center is horizontally centered on screen.
            notifyCameraX.setX((width/2)+newX-(AbstractScene2DRenderer.SCREEN_W/2));           
        }
    }
    
    public void setY(float newY) {
        y = newY;
        if (notifyCameraY!=null && AbstractScene2DRenderer.activeCamera==notifyCameraY) {
            notifyCameraY.setY((height/2)+newY-(AbstractScene2DRenderer.SCREEN_H/2));
        }        
    }
        
    public void setPosition(float newX, float newY) {
        setX(newX);
        setY(newY);
    }    
    
    public void setVelX(float newVelX) {
        velX = newVelX;
    }
    
    public void setVelY(float newVelY) {
        velY = newVelY;
    }
        
    /**
     * newPivot uses the 3x3 grid described in draw(); values outside 0-8 rotate about the origin
     * corner.
     */
    public void setRotation(float newZ, int newPivot) {
        rotation = newZ;
        pivot = newPivot;
    }

    public void setScaleX(float newScaleX) {
        scaleX = newScaleX;
    }
    
    public void setScaleY(float newScaleY) {
        scaleY = newScaleY;
    }    
    
    public void setScale(float newScaleX, float newScaleY) {
        scaleX = newScaleX;
        scaleY = newScaleY;
    }    

    public void setColor(float newR, float newG, float newB, float newA) {
        color[0]=newR; color[1]=newG; color[2]=newB; color[3]=newA;
    }  
    
    public void setColor(float[] newColor) {
        // The caller's array is stored by reference, so several sprites given the same array share
        // one color.
        color = newColor;
    }    
    
    public void setCollisionRadius(float newRadius) {
        collisionRadius = newRadius;
    }
    
    public void setLockPosition(boolean inputLock) {
        lockPosition = inputLock;
    }

    public void setFrame(int newValue) {
        frame = newValue;
    }
    
    public void updateVelocity() {
        // Velocity is the distance moved since the last call, so this is meant to be called once
        // per frame.
        velX = x - posTrack[0];
        velY = y - posTrack[1];
        posTrack[0] = x;
        posTrack[1] = y;
    }
    
    public void transferVelocity(Sprite2D transferSprite) {
        transferSprite.setVelX(velX);
        transferSprite.setVelY(velY);
    }
  
    /**
    * Returns a toString() of selected pertinent variables of the Sprite2D for debugging purposes
    */
    public String toString() {
        StringBuffer output = new StringBuffer();
        
        output.append("X: "+x+"\n");
        output.append("Y: "+y+"\n");
        output.append("Width: "+width+"\n");
        output.append("Height: "+height+"\n");
        output.append("Frame: "+frame+"\n");
        
        return output.toString();
    }
}
