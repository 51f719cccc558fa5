/*
 * Lays out a string as a row of glyph sprites cut from a font texture. Each constructor sizes the
 * text from a point size and the font's ratios, stores one width factor per character, then calls
 * buildGlyphs(), which copies a configured font glyph for each character and steps x along. Later
 * setters either shift the stored glyphs directly or change text, size or widths and rebuild them;
 * draw() renders only the glyphs.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.content.Context;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
* Sprite2DText creates a collection of 2D Glyph objects and preprocesses their screen coordinates to display
* each character from an input string.  Per-character width factors can be specified to control spacing.
*/

public class Sprite2DText extends Sprite2D {

    /* MISCELLANEOUS VARIABLES */
    protected Vector<Sprite2D> glyphs;
    /**
     * Pen position used while building; after buildGlyphs it holds the x just past the last glyph.
     */
    public float currentX;
    protected int glyphHeight;
    protected int capHeight;
    protected Sprite2DFont font;
    /**
     * One factor per character of text, multiplying the glyph width to get the advance; 1 gives
     * plain spacing.
     */
    public Vector<Float> formatWidth;
    public Sprite2D sprite;
    protected String text;
    public char[] chars;
    

    /**
    * Generates glyph objects for every character in string "text" using glyph widths and screen coordinates
    * preformatting.
    */
    public Sprite2DText(Context ctx, GL10 gl, String inputText, Sprite2DFont inputFont, float nX, float nY, float nR, float nG, float nB, float nA, int pointSize) {
        // The font is passed as the texture; the size given here is replaced just below.
        super(ctx, gl, (int)(pointSize*inputFont.ratio), pointSize, inputFont);

        formatWidth = new Vector<Float>();      
        glyphs = new Vector<Sprite2D>();

        // Height is the point size divided by the x-height ratio: with 20 points, a ratio of 0.5
        // and a width ratio of 0.6, height is 40 and width 24.
        height = (int)(pointSize/inputFont.xHeightRatio);     
        width =(int)((height*inputFont.ratio));
        capHeight = (int)(height*inputFont.capHeightRatio);
        glyphHeight = (int)((capHeight+height*inputFont.descenderRatio));
        chars = inputFont.getChars();
        
        color = new float[] {nR, nG, nB, nA};
        // nY is the baseline; the glyph row starts the descender depth below it, e.g. 10 lower for
        // a descender ratio of 0.25 and height 40.
        y = nY-height*inputFont.descenderRatio;
        x = nX;
        text = inputText;
        
        font=inputFont;
            
        for (int t=0; t<inputText.length(); t++) {
            formatWidth.add(1f);                
        }
            
        buildGlyphs();
    }
    
    /**
    * Generates glyph objects for every character in string "text" using glyph widths and screen coordinates
    * preformatting.
    */
    public Sprite2DText(Context ctx, GL10 gl, String inputText, float[] inputFormatWidth, Sprite2DFont inputFont, float nX, float nY, float nR, float nG, float nB, float nA, int pointSize) {
        super(ctx, gl, (int)(pointSize*inputFont.ratio), pointSize, inputFont);

        formatWidth = new Vector<Float>();      
        glyphs = new Vector<Sprite2D>();

        height = (int)(pointSize/inputFont.xHeightRatio);     
        width =(int)((height*inputFont.ratio));
        capHeight = (int)(height*inputFont.capHeightRatio);
        glyphHeight = (int)((capHeight+height*inputFont.descenderRatio));
        chars = inputFont.getChars();
        
        color = new float[] {nR, nG, nB, nA};
        y = nY-height*inputFont.descenderRatio;
        x = nX;
        text = inputText;
        
        font=inputFont;
            
        for (int t=0; t<inputText.length(); t++) {
            // inputFormatWidth needs at least as many entries as the text has characters, or this
            // throws.
            formatWidth.add(inputFormatWidth[t]);                
        }
            
        buildGlyphs();
    }

    /**
    * Allow this Sprite2DText to be drawn on the screen
    */
    public void draw() {
        // The text's own quad is never drawn, only the glyphs.
        for (Sprite2D q:glyphs) {                
            q.draw();                
        }
    }

    public void setX(float newX) {
        float initialX = x;
        x = newX;
        // Every glyph moves by the same offset, so x 100 to 130 shifts each glyph right by 30 and
        // keeps the spacing.
        float offset = newX-initialX;
        
        int numGlyphs = glyphs.size();
        for (int t=0; t<numGlyphs; t++) {
            glyphs.get(t).x += offset;
        }
    }
    
    public void setY(float newY) {
        // As in the constructor, newY is the baseline and the glyphs sit the descender depth
        // below it.
        y = newY-height*font.descenderRatio;        
        int numGlyphs = glyphs.size();
        for (int t=0; t<numGlyphs; t++) {
            glyphs.get(t).y = y;
        }   
    } 

    public void setText(String newText) {
        text = newText;
            
        // The factors are rebuilt for the new length, so factors given for earlier text are
        // dropped.
        formatWidth.clear();                
        for (int t=0; t<newText.length(); t++) {
            formatWidth.add(1f);
        }
        
        buildGlyphs();        
    }
    
    public void setText(String newText, float[] newFormatWidth) {
        text = newText;
            
        formatWidth.clear();                
        for (int t=0; t<newText.length(); t++) {
            formatWidth.add(newFormatWidth[t]);
        }
        
        buildGlyphs();        
    }    
    
    public void setSize(int pointSize) {
        // Same sizing as in the constructor; x and y are kept, and the glyphs are rebuilt at the
        // new size.
        height = (int)(pointSize/font.xHeightRatio);     
        width =(int)((height*font.ratio));
        capHeight = (int)(height*font.capHeightRatio);
        glyphHeight = (int)((capHeight+height*font.descenderRatio));
        
        buildGlyphs();    
    }
    
    public void setLockPosition(boolean inputLock) {
        lockPosition=inputLock;

        // Each glyph is locked too, since Sprite2D.draw reads lockPosition per sprite to add the
        // camera offset.
        int numGlyphs = glyphs.size();
        for (int t=0; t<numGlyphs; t++) {
            glyphs.get(t).lockPosition=inputLock;
        }        
    }   
    
    public void setColor(float newR, float newG, float newB, float newA) {
        // The color is stored too, so glyphs made by a later rebuild keep it.
        float[] newColor = {newR, newG, newB, newA};
        color = newColor;
        
        int numGlyphs = glyphs.size();
        for (int t=0; t<numGlyphs; t++) {
            glyphs.get(t).setColor(newColor);
        }        
    }   
    
    /**
     * Every glyph shares this array, so later changes to it show in all of them.
     */
    public void setColor(float[] newColor) {
        color = newColor;
        for (int i=0; i<glyphs.size(); i++) {
            glyphs.get(i).setColor(newColor);
        }
    }  
    
    public void buildGlyphs() {
        // Old glyphs are discarded and the row restarts from x.
        glyphs.clear();
        currentX = x;
        
        int strLength = text.length();
        int charsLength = chars.length; 
        
        for (int t=0; t<strLength; t++) {
            // Each character is matched against the whole font charset; one absent from it adds no
            // glyph and no advance.
            for (int s=0; s<charsLength; s++) {
                if (text.charAt(t)==chars[s]) {
                    font.glyphs[s].setX(currentX);
                    font.glyphs[s].setY(y);
                    font.glyphs[s].setHeight(height);
                    font.glyphs[s].setWidth(width);
                    font.glyphs[s].setColor(color);
                    // Start and end frame are both s, so the frame is forced to s and the texture
                    // coordinates select glyph s.
                    font.glyphs[s].setSprite2DFrame(font, 0, s, s, 0);
                    // The shared font glyph is reused for every character, so a shallow clone
                    // captures its position and buffers; the next character's setSprite2DFrame
                    // gives the font glyph new buffers and leaves this copy's alone.
                    glyphs.add((Sprite2D)font.glyphs[s].clone());                        
                    // Advance is width times the factor: width 24 and factor 0.5 move the next
                    // glyph 12 right.
                    currentX += width*formatWidth.get(t);
                } 
            }
        }        
    }
}
