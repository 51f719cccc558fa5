/*
 * Runs one round-based light-memory game on an OpenGL surface: initScene builds the sprites,
 * sounds and timers and reads the stored popup settings, updateLogic advances a per-frame state
 * machine, and draw renders the board and, when set, the popup. updateLogic and draw use the
 * objects initScene creates, so it must run first. The machine moves through three phases driven
 * by shared flags and uptime timers. First comes a pause with UIReady set, after which
 * GamePlay.difficulty random lights are appended to sequence. Next is playback with
 * playingSequence set, where each entry is lit for lightOnDelay, followed by input, where each
 * press must match the next entry before playerDelay runs out. A wrong press or a timeout calls
 * gameOver, which either shows the popup or returns to the menu through endGame.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.os.Vibrator;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class GamePlayRenderer extends AbstractScene2DRenderer  implements GLSurfaceView.Renderer {
	
	Sprite2DTexture backgroundT, gameBaseT, glowRingT, bitShiftLogoT;
	Sprite2DTexture bubbleBobbyPopupBackT, googlePlayButtonT, askLaterButtonT;
	Sprite2DTexture buttonOnT, buttonOffT;
	Sprite2D background, gameBase, glowRing, bitShiftLogo, menuIcon;
	Sprite2DFont abadi;
	Sprite2DText scoreLabel, score;
	Sprite2D bubbleBobbyPopupBack, googlePlayButton, askLaterButton;
	Sprite2D[] buttons;
	/**
	 * Holds colour indices 0 to 3, one per button. It is kept across rounds, so each round replays
	 * the whole list with the new entries appended, and it is cleared on a wrong press or a
	 * timeout.
	 */
	public Vector<Integer> sequence = new Vector<Integer>();
	Random generator = new Random(SystemClock.uptimeMillis());
	public boolean playingSequence = false;
	public boolean UIReady = false;
	/**
	 * These are milliseconds, compared with differences of SystemClock.uptimeMillis(). lightTimer
	 * is shared: it times the pause, each playback light and how long a pressed button has been
	 * lit.
	 */
	public long lightOnDelay = 675, lightTimer, lightOffTimer, lightOnDelta;
	/**
	 * currentLight indexes sequence during both playback and input; pressedButton is -1 while no
	 * press is being handled.
	 */
	public int currentLight, pressedButton = -1;
	public boolean stopPresses = true;
	/**
	 * playerTimer restarts at each correct press and while a button is held, so playerDelay limits
	 * the gap between presses, not the whole answer.
	 */
	public long playerDelay = 3000, playerTimer, playerDelta;
	public int currentScore;
	/**
	 * While drawBubbleBobbyAd is set, updateLogic only watches the two popup buttons and the game
	 * itself is frozen; showBubbleBobbyAd is the stored opt-out.
	 */
	boolean drawBubbleBobbyAd, showBubbleBobbyAd;
	Sprite2DSound soundPool;
	Vibrator feedback;
	
	public boolean soundPlaying = false;
	/**
	 * Indexed by button number, so button i plays tone i.
	 */
	int[] buttonTones = new int[4];
	int wrongAnswer, playingStream;
	
	private float[] red = {1.0f, 0.0f, 0.0f, 1.0f}, 
			green = {0.0f, 1.0f, 0.0f, 1.0f}, 
			blue = {0.0f, 0.0f, 1.0f, 1.0f},
			yellow = {1.0f, 1.0f, 0.0f, 1.0f};
	
	long adLastShown;
	
	public GamePlayRenderer(Context ctx)
	{
		this.ctx = ctx;
	}
	
	@Override 
	public void updateLogic(GL10 gl)
	{
		if (drawBubbleBobbyAd)
		{
			if (googlePlayButton.pressed())
			{
				// Choosing the store stops the popup from ever appearing again. The game ends first,
				// so the store opens once, over the menu.
				GamePlay.simonSaysDataEditor.putBoolean("showBubbleBobbyAd", false);
				GamePlay.simonSaysDataEditor.commit();
				endGame();
				
				Intent goToMarketPlace = new Intent(Intent.ACTION_VIEW);
				goToMarketPlace.setData(Uri.parse("market://details?id=com.TallaTra.Games.BubbleBobby"));
				ctx.startActivity(goToMarketPlace);
			}
			else if (askLaterButton.pressed())
			{
				endGame();
			}
		}
		else
		{
			if (UIReady)
			{
				glowRing.setColor(red);
				
				// During the pause, the round's new lights are added only once lightOnDelay has
				// passed since lightTimer.
				lightOnDelta = SystemClock.uptimeMillis() - lightTimer;
				
				if (lightOnDelta > lightOnDelay)
				{
					// Each round appends GamePlay.difficulty lights; for example, with 2 the first
					// round has 2 lights and the next has 4.
					for (int i = 0; i < GamePlay.difficulty; i++)
					{
						sequence.add(generator.nextInt(4));
					}
					
					currentLight = 0;
					UIReady = false;
					playingSequence = true;
					// Restarting lightTimer gives the first light its full on time.
					lightTimer = SystemClock.uptimeMillis();
				}
			}
			
			if (playingSequence)
			{
				glowRing.setColor(red);
				
				lightOnDelta = SystemClock.uptimeMillis() - lightTimer;
				
				// While the current entry is within lightOnDelay it stays lit, and soundPlaying
				// keeps its tone from restarting on every frame.
				if (lightOnDelta < lightOnDelay)
				{
					buttons[sequence.get(currentLight)].
						setSprite2DFrame(buttonOnT, 0, sequence.get(currentLight), 
								sequence.get(currentLight), 30);
					
					if (!soundPlaying)
					{
						soundPlaying = true;
						playingStream = soundPool.play(buttonTones[(sequence.get(currentLight) + 4) % 4], 0);
					}
				}
				else
				{
					buttons[sequence.get(currentLight)].
						setSprite2DFrame(buttonOffT, 0, sequence.get(currentLight), 
								sequence.get(currentLight), 30);
					
					// The next frame lights the following entry at once, so a repeated button goes
					// dark for only about one frame between lights.
					lightTimer = SystemClock.uptimeMillis();
					currentLight++;
					// Stopping the stored stream ends the tone together with the light.
					soundPool.stop(playingStream);
					soundPlaying = false;
				}
				
				// After the last entry, input begins: clearing stopPresses enables presses, and
				// playerTimer starts the answer countdown.
				if (currentLight == sequence.size())
				{
					currentLight = 0;
					playingSequence = false;
					stopPresses = false;
					playerTimer = SystemClock.uptimeMillis();
				}
			}
			else
			{
				// This branch also runs during the pause after a round, where stopPresses keeps
				// the button scan off.
				glowRing.setColor(green);
				
				playerDelta = SystemClock.uptimeMillis() - playerTimer;
				
				if (playerDelta < playerDelay)
				{
					if (!stopPresses)
					{
						// If several buttons report pressed in the same frame, the highest index
						// wins, because the loop keeps overwriting pressedButton.
						for (int i = 0; i < buttons.length; i++)
						{
							if (buttons[i].pressed())
							{
								stopPresses = true;
								
								pressedButton = i;
								
								lightTimer = SystemClock.uptimeMillis();
							}
						}
					}

					if (pressedButton != -1)
					{
						lightOnDelta = SystemClock.uptimeMillis() - lightTimer;
						
						// A press is judged on release, and only after it has been lit for a
						// quarter of lightOnDelay: 168.75 ms at 675, or 126.5 ms at 506.
						if (!(lightOnDelta < lightOnDelay * 0.25f) && !buttons[pressedButton].pressed())
						{
							buttons[pressedButton].setSprite2DFrame(buttonOffT, 0, 
									pressedButton, pressedButton, 30);
							
							// A match moves on to the next expected entry and re-enables presses.
							if (pressedButton == sequence.get(currentLight))
							{
								currentLight++;
								stopPresses = false;
								pressedButton = -1;
								soundPool.stop(playingStream);
								soundPlaying = false;
								playerTimer = SystemClock.uptimeMillis();
							}
							else if (pressedButton != sequence.get(currentLight))
							{
								currentLight = 0;
								stopPresses = true;
								pressedButton = -1;
								sequence.clear();
								UIReady = true;
								soundPool.play(wrongAnswer, 0);
								feedback.vibrate(300);
								gameOver();
							}
							
							// The whole sequence has been repeated. Score it and go back to the
							// pause before the next, longer round. A wrong press has emptied it.
							if (!sequence.isEmpty() && currentLight == sequence.size())
							{
								lightTimer = SystemClock.uptimeMillis();
								UIReady = true;
								stopPresses = true;
								currentScore++;
								score.setText(Integer.toString(currentScore));
								score.setY(scoreLabel.y + 10);
							}
						}
						else // Keep the button lit while it is held or its minimum light time has not passed
						{
							// Resetting playerTimer here keeps a held button from timing out.
							buttons[pressedButton].setSprite2DFrame(buttonOnT, 0, 
									pressedButton, pressedButton, 30);
							if (!soundPlaying)
							{
								soundPlaying = true;
								playingStream = soundPool.play(buttonTones[(pressedButton + 4) % 4], 0);
							}
							
							playerTimer = SystemClock.uptimeMillis();
						}
					}
				}
				else
				{
					// No press finished within playerDelay, so this is handled like a wrong
					// answer.
					currentLight = 0;
					pressedButton = -1;
					sequence.clear();
					UIReady = true;
					soundPool.play(wrongAnswer, 0);
					feedback.vibrate(300);
					gameOver();
				}
			}
		}
	}
	
	public void gameOver()
	{
		// Check if time since ad was last shown is greater than five days
		if (showBubbleBobbyAd && (System.currentTimeMillis() / 1000 - adLastShown) > 432000)
		{
			// Saving the time before showing the popup restarts the interval even if the player
			// then picks the later button.
			GamePlay.simonSaysDataEditor.putLong("adLastShown", System.currentTimeMillis() / 1000);
			GamePlay.simonSaysDataEditor.commit();
			drawBubbleBobbyAd = true;
		}
		else
		{
			endGame();
		}
	}
	
	public void endGame()
	{
		// The popup closes, so a press held over several frames ends the game only once.
		drawBubbleBobbyAd = false;
		Intent ItHitTheRoadJack = new Intent(ctx, MainMenu.class);
		ctx.startActivity(ItHitTheRoadJack);
		// ctx is the GamePlay activity; closing it keeps the ended game from coming back.
		((Activity) ctx).finish();
	}
	
	@Override
	public void initScene(GL10 gl) 
	{
		// Private mode, so these stored values are readable only by this app.
		SharedPreferences simonSaysData = ctx.getSharedPreferences(GamePlay.PREFS_NAME, Context.MODE_PRIVATE);
		
		// With these defaults the popup stays enabled until the store button is chosen.
		showBubbleBobbyAd = simonSaysData.getBoolean("showBubbleBobbyAd", true);
		adLastShown = simonSaysData.getLong("adLastShown", 0);
		
		feedback = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		
		// The sound pool plays one stream at a time, so a new tone cuts off the previous one.
		soundPool = new Sprite2DSound(ctx, 1);
		buttonTones[0] = soundPool.load(R.raw.note1);
		buttonTones[1] = soundPool.load(R.raw.note2);
		buttonTones[2] = soundPool.load(R.raw.note3);
		buttonTones[3] = soundPool.load(R.raw.note4);
		wrongAnswer = soundPool.load(R.raw.wronganswer);
		
		backgroundT = new Sprite2DTexture(ctx, gl, R.drawable.mainbackground,
				1024, 1024, 1);
		background = new Sprite2D(ctx ,gl, (int)(SCREEN_W * 1.5f), 
				(int)(SCREEN_H * 1.5f), backgroundT);
		
		gameBaseT = new Sprite2DTexture(ctx, gl, R.drawable.control_base, 
				1024, 1024, 1);
		// The board is square at 94% of the screen width, with a 3% left margin, and is centred
		// vertically. For example, at a width of 480 it is 451 pixels wide at x 14.
		gameBase = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.94f), 
				(int)(SCREEN_W * 0.94f), gameBaseT);
		gameBase.setX((int)(SCREEN_W * 0.03f));
		gameBase.setY((int)(SCREEN_H * 0.5f - gameBase.height * 0.5f));
		
		glowRingT = new Sprite2DTexture(ctx, gl, R.drawable.glow_ring, 
				512, 512, 1);
		// The ring is 45% of the board's width and is centred on the board; the logo below is
		// centred the same way.
		glowRing = new Sprite2D(ctx, gl, (int)(gameBase.width * 0.45f), 
				(int)(gameBase.width * 0.45f), glowRingT);
		glowRing.setX((int)(gameBase.x + gameBase.width * 0.5f - glowRing.width * 0.5f));
		glowRing.setY((int)(gameBase.y + gameBase.height * 0.5f - glowRing.height * 0.5f));
		glowRing.setColor(red);
		
		bitShiftLogoT = new Sprite2DTexture(ctx, gl, R.drawable.bitshift_logo, 
				512, 128, 1);
		bitShiftLogo = new Sprite2D(ctx, gl, (int)(gameBase.width * 0.24f), (int)(gameBase.width * 0.08f), 
				bitShiftLogoT);
		bitShiftLogo.setX((int)(gameBase.x + gameBase.width * 0.5f 
				- bitShiftLogo.width * 0.5f));
		bitShiftLogo.setY((int)(gameBase.y + gameBase.height * 0.5f 
				- bitShiftLogo.height * 0.5f));
		
		abadi = new Sprite2DFont(ctx, gl, 
				R.drawable.abadi_mt_condensed_extrabold_red_strokedyellow, 
				Sprite2DFont.STANDARD_CHARS, 64, 128, 16);
		
		float scoreLabelFormat[] = { 0.6f, 0.45f, 0.65f, 0.4f, 0.6f, 1.0f };
		
		scoreLabel = new Sprite2DText(ctx, gl, "Score:", scoreLabelFormat, 
				abadi, 50.0f, 0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 32);
		scoreLabel.setY(25.0f);
		
		score = new Sprite2DText(ctx, gl, "0", abadi, 185.0f, 0.0f, 
				1.0f, 1.0f, 1.0f, 1.0f, 32);
		// The score value sits 10 units past the label's y; updateLogic reapplies this after each
		// setText.
		score.setY(scoreLabel.y + 10.0f);
		
		bubbleBobbyPopupBackT = new Sprite2DTexture(ctx, gl, R.drawable.bubble_bobby_ad_popup_back, 
				512, 512, 1);
		bubbleBobbyPopupBack = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.94f), 
				(int)(SCREEN_W * 0.94f), bubbleBobbyPopupBackT);
		bubbleBobbyPopupBack.setX((int)(SCREEN_W * 0.03f));
		bubbleBobbyPopupBack.setY((int)(SCREEN_H * 0.5f - bubbleBobbyPopupBack.height * 0.5f));
		
		googlePlayButtonT = new Sprite2DTexture(ctx, gl, R.drawable.google_play_button, 
				256, 64, 1);
		googlePlayButton = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.5f), 
				(int)(SCREEN_W * 0.135f), googlePlayButtonT);
		// Each popup button is half the screen wide; they are pushed 3% past the left and right
		// edges and share a row at 15% of the popup's height from its y.
		googlePlayButton.setX(0 - (SCREEN_W * 0.03f));
		googlePlayButton.setY(bubbleBobbyPopupBack.y + bubbleBobbyPopupBack.height * 0.15f);
		
		askLaterButtonT = new Sprite2DTexture(ctx, gl, R.drawable.ask_later_button, 
				256, 64, 1);
		askLaterButton = new Sprite2D(ctx, gl, (int)(SCREEN_W * 0.5f), 
				(int)(SCREEN_W * 0.135f), askLaterButtonT);
		askLaterButton.setX(SCREEN_W - askLaterButton.width + (SCREEN_W * 0.03f));
		askLaterButton.setY(bubbleBobbyPopupBack.y + bubbleBobbyPopupBack.height * 0.15f);
		
		buttonOnT = new Sprite2DTexture(ctx, gl, R.drawable.lights_on, 
				512, 512, 2);
		buttonOffT = new Sprite2DTexture(ctx, gl, R.drawable.lights_off, 
				512, 512, 2);
		
		// The four buttons, each half the board wide, tile it as a 2x2 grid: 0 and 2 sit in the
		// left column and 1 and 3 in the right, with 0 and 1 offset by one button size in y. This
		// index order matches buttonTones and the values in sequence.
		int buttonDimensions = (int)(gameBase.width * 0.5f);
		
		buttons = new Sprite2D[4];
		
		buttons[0] = new Sprite2D(ctx, gl, buttonDimensions, buttonDimensions, buttonOffT);
		buttons[0].setColor(red);
		buttons[0].setX(gameBase.x);
		buttons[0].setY(gameBase.y + buttonDimensions);
		buttons[0].setSprite2DFrame(buttonOffT, 0, 0, 0, 100);
		
		buttons[1] = new Sprite2D(ctx, gl, buttonDimensions, buttonDimensions,  buttonOffT);
		buttons[1].setColor(yellow);
		buttons[1].setX(gameBase.x + buttonDimensions);
		buttons[1].setY(gameBase.y + buttonDimensions);
		buttons[1].setSprite2DFrame(buttonOffT, 0, 1, 1, 100);
		
		buttons[2] = new Sprite2D(ctx, gl, buttonDimensions, buttonDimensions, buttonOffT);
		buttons[2].setColor(green);
		buttons[2].setX(gameBase.x);
		buttons[2].setY(gameBase.y);
		buttons[2].setSprite2DFrame(buttonOffT, 0, 2, 2, 100);
		
		buttons[3] = new Sprite2D(ctx, gl, buttonDimensions, buttonDimensions, buttonOffT);
		buttons[3].setColor(blue);
		buttons[3].setX(gameBase.x + buttonDimensions);
		buttons[3].setY(gameBase.y);
		buttons[3].setSprite2DFrame(buttonOffT, 0, 3, 3, 100);	
		
		// Adjust timing based on difficulty level
		if (GamePlay.difficulty == 3)
		{
			// The compound assignment truncates the long: 675 becomes 506 ms, and 3000 becomes
			// 2250 ms.
			lightOnDelay *= 0.75f;
			playerDelay *= 0.75f;
		}
		
		currentScore = 0;
		// Starting in the pause state with fresh timers makes the first lights appear lightOnDelay
		// after setup.
		UIReady = true;
		lightTimer = SystemClock.uptimeMillis();
		playerTimer = SystemClock.uptimeMillis();
	}

	@Override
	public void draw() 
	{
		// Draw order is stacking order: the ring and logo cover the buttons' shared centre, and
		// the popup is drawn last so it covers the board.
		background.draw();
		gameBase.draw();
		
		for (int i = 0; i < buttons.length; i++)
		{
			buttons[i].draw();
		}
		
		glowRing.draw();
		bitShiftLogo.draw();
		scoreLabel.draw();
		score.draw();
		
		if (drawBubbleBobbyAd)
		{
			bubbleBobbyPopupBack.draw();
			googlePlayButton.draw();
			askLaterButton.draw();
		}
	}

}
