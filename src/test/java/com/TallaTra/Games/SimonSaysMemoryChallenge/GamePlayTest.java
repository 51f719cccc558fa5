/*
 * Plays whole games through GamePlay under Robolectric, where no GL thread runs. start() launches
 * the activity with a difficulty, takes GamePlayRenderer out of the GLSurfaceView and makes the
 * surface calls itself, and frames() advances the clock and draws in 40 ms steps. Touches go
 * through the view at a button's centre, and helpers built on them play the computer's turn and
 * repeat or break the sequence. The tests then assert on the renderer's fields, sounds, vibration,
 * preferences and the activities started.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    GamePlay activity;
    GLSurfaceView view;
    GamePlayRenderer r;
    GL10 gl = GlStub.gl(null);

    /* Starts the game as MainMenu does, then plays the GL thread's first calls. */
    void start(int difficulty) throws Exception {
        // Renderer statics outlive activities and tests, so the camera and touch are reset; -10000
        // is the value onTouch sets on release.
        AbstractScene2DRenderer.activeCamera = null;
        AbstractScene2DRenderer.motionX = AbstractScene2DRenderer.motionY = -10000;
        activity = Robolectric.buildActivity(GamePlay.class,
                new Intent().putExtra("gameDifficulty", difficulty)).setup().get();
        // The GLSurfaceView is the first child of the game layout.
        view = (GLSurfaceView) ((ViewGroup) activity.findViewById(R.id.gameplay_layout)).getChildAt(0);
        // mRenderer is a private field of GLSurfaceView, and reading it is how the test reaches
        // the renderer the activity built.
        Field renderer = GLSurfaceView.class.getDeclaredField("mRenderer");
        renderer.setAccessible(true);
        r = (GamePlayRenderer) renderer.get(view);
        // Created before changed, as a GL thread would call them, using the current static screen
        // size.
        r.onSurfaceCreated(gl, null);
        r.onSurfaceChanged(gl, AbstractScene2DRenderer.SCREEN_W, AbstractScene2DRenderer.SCREEN_H);
    }

    /**
     * Each 40 ms step is one logic update at the renderer's pace, and ms is rounded up to whole
     * steps, so 100 gives three.
     */
    void frames(long ms) {
        for (long t = 0; t < ms; t += 40) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(40));
            r.onDrawFrame(gl);
        }
    }

    /**
     * The touch lands on the sprite's centre, with y turned from the sprite's bottom-up
     * coordinates to the view's top-down ones.
     */
    void touch(int action, Sprite2D b) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, b.getX() + b.getWidth() / 2f,
                AbstractScene2DRenderer.SCREEN_H - b.getY() - b.getHeight() / 2f, 0));
    }

    /**
     * Held for six frames, then released and run for two more frames before the next press.
     */
    void press(Sprite2D b) {
        touch(ACTION_DOWN, b);
        frames(240);
        touch(ACTION_UP, b);
        frames(80);
    }

    void computerTurn() {
        // Waits while either flag is set, capped at 300 steps of 40 ms so a stuck game fails its
        // asserts instead of hanging, then runs one frame more.
        for (int i = 0; i < 300 && (r.UIReady || r.playingSequence); i++) frames(40);
        frames(40);
    }

    void repeatSequence() {
        for (int light : r.sequence) press(r.buttons[light]);
    }

    void loseByWrongPress() {
        // (first + 1) % 4 is never the first light, so the opening press is wrong.
        press(r.buttons[(r.sequence.get(0) + 1) % 4]);
    }

    static void prefs(boolean showAd, long adLastShown) {
        // Writes the popup flag and its last-shown time in seconds; commit stores them before the
        // call returns.
        RuntimeEnvironment.getApplication().getSharedPreferences(GamePlay.PREFS_NAME, 0).edit()
                .putBoolean("showBubbleBobbyAd", showAd).putLong("adLastShown", adLastShown).commit();
    }

    static int frameOf(char c) {
        return Sprite2DFont.STANDARD_CHARS.indexOf(c);
    }

    void assertBackAtMenu() {
        // The game ends by starting MainMenu and finishing itself.
        assertEquals(MainMenu.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    void assertLost(int score) {
        assertTrue(shadowOf(r.soundPool).wasResourcePlayed(R.raw.wronganswer));
        // A loss vibrates for 300 ms and keeps the score, whose text holds one glyph per digit.
        assertEquals(300, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(score, r.currentScore);
        assertEquals(Integer.toString(score).length(), r.score.glyphs.size());
    }

    @Test
    public void boardIsBuiltWithTheScoreDrawnInTheFont() throws Exception {
        start(1);
        for (int i = 0; i < 4; i++) {
            assertEquals(i, r.buttons[i].getFrame());
            // The four buttons use frames 0 to 3 of one off texture; data[1] is the sheet width.
            assertEquals(r.buttonOffT.data[0], r.buttons[i].activeTexture);
        }
        assertEquals(1024, r.backgroundT.data[1]);
        float x = 50f;
        // Each label glyph advances by the glyph width times its own factor, spacing 'S', 'c',
        // 'o', 'r', 'e' and ':' apart from x 50.
        float[] format = {0.6f, 0.45f, 0.65f, 0.4f, 0.6f, 1.0f};
        for (int k = 0; k < 6; k++) {
            Sprite2D glyph = r.scoreLabel.glyphs.get(k);
            assertEquals(frameOf("Score:".charAt(k)), glyph.getFrame());
            assertEquals(x, glyph.getX(), 0.001f);
            assertEquals(r.abadi.data[0], glyph.activeTexture);
            x += r.scoreLabel.getWidth() * format[k];
        }
        assertEquals(1, r.score.glyphs.size());
        assertEquals(frameOf('0'), r.score.glyphs.get(0).getFrame());
        assertEquals(185f, r.score.glyphs.get(0).getX(), 0.001f);
    }

    @Test
    public void computerPlaysDifficultyNewLightsWithTonesAfterAPause() throws Exception {
        start(2);
        // No light is chosen until about lightOnDelay; within 120 ms more, Harder adds two.
        frames(r.lightOnDelay - 80);
        assertTrue(r.sequence.isEmpty());
        frames(120);
        assertEquals(2, r.sequence.size());
        int first = r.sequence.get(0);
        assertEquals(r.buttonOnT.data[0], r.buttons[first].activeTexture);
        // The glow ring is red during the computer's turn and green during the player's, as
        // asserted in the next test.
        assertArrayEquals(new float[] {1, 0, 0, 1}, r.glowRing.getColor(), 0f);
        computerTurn();
        assertEquals(r.buttonOffT.data[0], r.buttons[first].activeTexture);
        int[] notes = {R.raw.note1, R.raw.note2, R.raw.note3, R.raw.note4};
        // Each light plays its own note, picked by its light number.
        for (int light : r.sequence) assertTrue(shadowOf(r.soundPool).wasResourcePlayed(notes[light]));
    }

    @Test
    public void repeatingTheSequenceScoresAndTheNextRoundIsLonger() throws Exception {
        start(1);
        computerTurn();
        assertArrayEquals(new float[] {0, 1, 0, 1}, r.glowRing.getColor(), 0f);
        int first = r.sequence.get(0);
        repeatSequence();
        assertEquals(1, r.currentScore);
        assertEquals(frameOf('1'), r.score.glyphs.get(0).getFrame());
        computerTurn();
        // Classic adds one light a round and keeps the earlier ones, so round two starts with the
        // same light.
        assertEquals(2, r.sequence.size());
        assertEquals(first, (int) r.sequence.get(0));
        repeatSequence();
        assertEquals(2, r.currentScore);
    }

    @Test
    public void wrongPressOrTimeoutLosesWithoutScoringAndEndsTheGame() throws Exception {
        // With the popup off, a loss goes straight to the menu.
        prefs(false, 0);
        start(1);
        computerTurn();
        repeatSequence();
        computerTurn();
        loseByWrongPress();
        assertLost(1);
        assertBackAtMenu();

        start(1);
        computerTurn();
        // Waiting past playerDelay without a press loses at score 0.
        frames(r.playerDelay + 80);
        assertLost(0);
        assertBackAtMenu();
    }

    @Test
    public void popupStoreButtonTurnsItOffAndOpensTheStoreAndEitherButtonEndsTheGameOnce() throws Exception {
        start(1);
        computerTurn();
        loseByWrongPress();
        // Default preferences show the popup; nothing starts until a button is chosen, and the
        // time shown is saved in seconds.
        assertTrue(r.drawBubbleBobbyAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(System.currentTimeMillis() / 1000, GamePlay.simonSaysData.getLong("adLastShown", 0), 2);

        // Each button, held for several frames, acts once.
        press(r.googlePlayButton);
        assertFalse(GamePlay.simonSaysData.getBoolean("showBubbleBobbyAd", true));
        Intent store = shadowOf(activity).getNextStartedActivity();  // the latest, on top of the menu
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.TallaTra.Games.BubbleBobby", store.getDataString());
        assertBackAtMenu();
        // The null shows the held button started only the store and the menu.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A last-shown time of 0 is long past, so the popup shows again.
        prefs(true, 0);
        start(1);
        computerTurn();
        loseByWrongPress();
        press(r.askLaterButton);
        assertBackAtMenu();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void popupShowsAtMostOnceInFiveDays() throws Exception {
        // 432000 s is five days, 5 · 86400; shown 60 s less than that ago, the popup is skipped.
        prefs(true, System.currentTimeMillis() / 1000 - 432000 + 60);
        start(1);
        computerTurn();
        loseByWrongPress();
        assertFalse(r.drawBubbleBobbyAd);
        assertBackAtMenu();
    }

    @Test
    public void xtremeCutsTheDelaysAndAddsThreeLights() throws Exception {
        start(3);
        assertEquals(506, r.lightOnDelay);
        assertEquals(2250, r.playerDelay);
        // Xtreme's first round already holds three lights.
        computerTurn();
        assertEquals(3, r.sequence.size());
    }

    @Test
    public void backKeyAndMainMenuItemReturnToTheMenu() throws Exception {
        start(1);
        // Back returns true, so the game consumes the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertBackAtMenu();

        start(1);
        shadowOf(activity).clickMenuItem(0);
        assertBackAtMenu();
    }

    @Test
    public void volumeKeysMoveTheMusicStreamInStepsOfTwoWithinItsRange() throws Exception {
        start(1);
        AudioManager audio = GamePlay.mAudio;
        // A step that would pass 15 or go below 0 is skipped rather than clamped, so 14 stays 14
        // and 0 stays 0.
        int[][] cases = {  // start level, key, level after
            {13, KeyEvent.KEYCODE_VOLUME_UP, 15}, {14, KeyEvent.KEYCODE_VOLUME_UP, 14},
            {15, KeyEvent.KEYCODE_VOLUME_DOWN, 13}, {0, KeyEvent.KEYCODE_VOLUME_DOWN, 0}};
        for (int[] c : cases) {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, c[0], 0);
            assertTrue(activity.onKeyDown(c[1], new KeyEvent(KeyEvent.ACTION_DOWN, c[1])));
            assertEquals(c[2], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
