/*
 * Hosts the game screen. It reads the chosen difficulty from the launching Intent, copies the
 * display size into the renderer's static fields, and builds a full-screen GLSurfaceView with a
 * continuously drawing GamePlayRenderer plus a banner ad. It also opens the shared preferences
 * store. Touches on the surface go to the renderer's static touch state, volume keys move the
 * music stream in steps of two, and the back key or the menu item returns to MainMenu. Pause and
 * resume are passed to the surface view so its rendering thread stops and restarts with the
 * activity.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class GamePlay extends Activity implements View.OnTouchListener{

    /**
     * Static, so values filled in during onCreate can be read from other classes without a
     * reference to this activity.
     */
    public static DisplayMetrics dm = new DisplayMetrics();

    public static float streamVolume;
    
    public static int difficulty;
    
    public static AudioManager mAudio;
    
    public static SharedPreferences simonSaysData;
    public static SharedPreferences.Editor simonSaysDataEditor;
    public static final String PREFS_NAME = "simonSaysData";
    	
    private GLSurfaceView   viewPort;
    private AdView adView;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
      //Captures the players desired difficulty
        Intent intent = getIntent();
        // Defaults to 1 when the launching Intent carries no gameDifficulty extra.
        difficulty = intent.getIntExtra("gameDifficulty", 1);
        
        // gets the absolute screensize
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Set before the renderer exists, so updateCamera has the screen size from the first
        // frame.
        AbstractScene2DRenderer.SCREEN_W = dm.widthPixels;
        AbstractScene2DRenderer.SCREEN_H = dm.heightPixels;
        
        // Window features must be requested before setContentView, which follows.
        requestWindowFeature (Window.FEATURE_NO_TITLE);      
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.gameplaylayout);
        
        // creates new GLSurfaceView viewPort and renderer, and sets to use listeners events
        viewPort = new GLSurfaceView(this);
        // false asks for a config without a depth buffer, matching the renderer's disabled depth
        // test.
        viewPort.setEGLConfigChooser(false);
        viewPort.setRenderer(new GamePlayRenderer(this));
        // sets the render mode to render continuously
       viewPort.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        viewPort.setOnTouchListener(this);
        
        RelativeLayout gamePlayLayout = (RelativeLayout)findViewById(R.id.gameplay_layout);
        gamePlayLayout.addView(viewPort);
        
        RelativeLayout.LayoutParams adParams = 
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT); 
        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID"); 
        gamePlayLayout.addView(adView, adParams); 
        AdRequest adRequest = new AdRequest();
        adView.loadAd(adRequest); 
        
        
        mAudio = (AudioManager)getSystemService(AUDIO_SERVICE);
        float curVolume = mAudio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // curVolume is a float, so this gives a fraction: a current level of 6 out of 15 gives
        // 0.4.
        streamVolume = curVolume/maxVolume;
        
        simonSaysData = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        simonSaysDataEditor = simonSaysData.edit();
 
   }

       // passes params to AbstractScene2DRenderer onTouch function
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		AbstractScene2DRenderer.onTouch(event);
        // Always consumes the event, so the surface keeps receiving the rest of the gesture.
        return true;
	}
    
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Volume and back keys report the event as handled, which keeps the system from also
    	// acting on them.
    	boolean handled = true;
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_VOLUME_UP:
        	// Raises the volume only while it is at least two steps below the maximum: with a
        	// maximum of 15, level 13 becomes 15 and level 14 stays.
        	if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) < mAudio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1){
        		mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) + 2, 6);
        	}
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        	if (mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0){
        		mAudio.setStreamVolume(AudioManager.STREAM_MUSIC, mAudio.getStreamVolume(AudioManager.STREAM_MUSIC) - 2, 6);
        	}
            break;
        case KeyEvent.KEYCODE_BACK:
        	Intent intent = new Intent(this,MainMenu.class);
			startActivity(intent);
			// finish removes this screen, so pressing back in MainMenu does not return to it.
			finish();
    		break;
        
        default: {
            handled = super.onKeyDown(keyCode, event);
            break;
        }
        }
        return handled;
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Group, ID, Ordering, Text
        menu.add(0, 0, 0, "Main Menu");
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case 0:
        	Intent intent = new Intent(this,MainMenu.class);
			startActivity(intent);
			finish();
            break;
            }
        return super.onOptionsItemSelected(item);
    }
    
    public void onResume() {
        super.onResume();
        // GLSurfaceView needs these calls to pause and resume its rendering thread along with the
        // activity.
        viewPort.onResume();
    }
    
    public void onPause() {
        super.onPause();
        viewPort.onPause();
    }
    
    public void onDestroy() {
        adView.destroy();
        viewPort.destroyDrawingCache();
        super.onDestroy();
    }
}
