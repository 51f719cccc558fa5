/*
 * Checks the 2D engine under Robolectric, with GlStub in place of GL. Each test builds sprites,
 * textures, text or scenes and drives them by setting the renderer's static touch state and
 * advancing the shadow clock. It then asserts on positions, frames and the recorded GL call
 * strings. The renderer's statics are shared by every test, so the @Before method resets the
 * camera and screen size, and a test that changes the background colour sets it back.
 */
package com.TallaTra.Games.SimonSaysMemoryChallenge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * Every GL call as its name plus its argument array, filled by GlStub; matrix() and the GL
     * assertions read it.
     */
    List<String> calls = new ArrayList<>();
    GL10 gl = GlStub.gl(calls);
    /**
     * Counters bumped by the renderer from scene(), one per logic update and one per draw.
     */
    int logic, draws;

    /**
     * pressed() flips touch y against SCREEN_H, and the camera tests compute against 480 by 800,
     * so both must be set before each test.
     */
    @Before
    public void screen() {
        AbstractScene2DRenderer.activeCamera = null;
        AbstractScene2DRenderer.SCREEN_W = 480;
        AbstractScene2DRenderer.SCREEN_H = 800;
    }

    /**
     * A sprite with no texture, placed by its bottom-left corner, the point that pressed() and the
     * collision checks measure from.
     */
    Sprite2D sprite(int w, int h, float x, float y) {
        Sprite2D s = new Sprite2D(app, gl, w, h, null);
        s.setPosition(x, y);
        return s;
    }

    /**
     * Frames of 512 by 512 in two columns; its texture name is 1 because each test instance gets
     * its own stub, which counts names from 1.
     */
    Sprite2DTexture lights() {
        return new Sprite2DTexture(app, gl, R.drawable.lights_on, 512, 512, 2);
    }

    /**
     * Frame timing and logic pacing read Robolectric's clock, which stays still unless a test
     * moves it.
     */
    static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /* The matrix calls that one draw sends. */
    String matrix(Sprite2D s) {
        // Cleared first so only this draw's calls are matched, in the order they were sent.
        calls.clear();
        s.draw();
        StringBuilder out = new StringBuilder();
        for (String c : calls) if (c.matches("gl(Translatef|Rotatef|Scalef).*")) out.append(c).append(' ');
        return out.toString().trim();
    }

    /**
     * A scene with no content, used only to count how often onDrawFrame calls the logic step and
     * the draw step.
     */
    AbstractScene2DRenderer scene() {
        return new AbstractScene2DRenderer() {
            public void initScene(GL10 gl) {}
            public void updateLogic(GL10 gl) { logic++; }
            public void draw() { draws++; }
        };
    }

    @Test
    public void spriteDrawsAtItsPlaceRotatingAboutThePivotGrid() {
        // A draw translates to the position, then scales, then for a non-zero pivot translates to
        // it, rotates and translates back. The asserted pivots fit (p % 3 · width / 2, p / 3 ·
        // height / 2) in unscaled units: 4 gives (50, 25), 2 gives (100, 0), 6 gives (0, 50), and
        // 0 gives (0, 0), so no translate is sent.
        Sprite2D s = sprite(100, 50, 10, 20);
        String at = "glTranslatef[10.0, 20.0, 0.0] glScalef[2.0, 1.0, 0.0] ", turn = "glRotatef[30.0, 0.0, 0.0, 1.0]";
        s.setScale(2, 1);
        s.setRotation(30, 4);
        assertEquals(at + "glTranslatef[50.0, 25.0, 0.0] " + turn + " glTranslatef[-50.0, -25.0, 0.0]", matrix(s));
        s.setRotation(30, 2);
        assertEquals(at + "glTranslatef[100.0, 0.0, 0.0] " + turn + " glTranslatef[-100.0, 0.0, 0.0]", matrix(s));
        s.setRotation(30, 6);
        assertEquals(at + "glTranslatef[0.0, 50.0, 0.0] " + turn + " glTranslatef[0.0, -50.0, 0.0]", matrix(s));
        s.setRotation(30, 0);
        s.setColor(1, 0.5f, 0, 1);
        assertEquals(at + turn, matrix(s));
        assertTrue(calls.contains("glColor4f[1.0, 0.5, 0.0, 1.0]"));

        // With an active camera at (100, 200), an unlocked sprite's translate stays the same,
        // while a locked one adds the camera offset, 10 + 100 and 20 + 200, so it keeps its place
        // on screen as the projection moves.
        AbstractScene2DRenderer.setActiveCamera(new Camera(100, 200, true));
        assertTrue(matrix(s).startsWith("glTranslatef[10.0, 20.0, 0.0]"));
        s.setLockPosition(true);
        assertTrue(matrix(s).startsWith("glTranslatef[110.0, 220.0, 0.0]"));
    }

    @Test
    public void pressedFlipsTheTouchAgainstTheScreenHeight() {
        Sprite2D s = sprite(100, 50, 10, 20);
        // The sprite spans x 10 to 110 and y 20 to 70. motionY counts from the top, so 800 - 40 is
        // y 40 and inside, while 40 is y 760 and outside.
        AbstractScene2DRenderer.motionX = 50;
        AbstractScene2DRenderer.motionY = 800 - 40;
        assertTrue(s.pressed());
        AbstractScene2DRenderer.motionY = 40;
        assertFalse(s.pressed());
        AbstractScene2DRenderer.motionX = 200;
        AbstractScene2DRenderer.motionY = 800 - 40;
        assertFalse(s.pressed());
    }

    @Test
    public void boxCollisionTellsTheSideAndTheArrayGivesTheFirstHit() {
        // Side codes seen here are 1 top, 2 right, 3 bottom, 4 left of b, and 0 for none. At (95,
        // 120) a's right edge is at 105, past b's left edge at 100.
        Sprite2D a = sprite(10, 10, 0, 0), b = sprite(50, 50, 100, 100), c = sprite(50, 50, 100, 150);
        Sprite2D far = sprite(10, 10, 900, 900);
        a.setVelX(5);
        float[][] cases = {{95, 120, 4}, {145, 120, 2}, {120, 145, 1}, {120, 95, 3}, {0, 0, 0}};
        for (float[] k : cases) {
            a.setPosition(k[0], k[1]);
            assertEquals((int) k[2], a.detectBoxCollision(b));
        }
        // With no x velocity the same left-edge overlap reports 0, yet the vertical hits below are
        // still found with velX 0.
        a.setVelX(0);
        a.setPosition(95, 120);
        assertEquals(0, a.detectBoxCollision(b));

        // At (120, 145) a spans y 145 to 155, over both b's top and c's bottom at 150, so the
        // result is the side of whichever comes first in the array.
        a.setPosition(120, 145);
        assertEquals(3, a.detectBoxCollision(new Sprite2D[] {far, c, b}));
        assertEquals(1, a.detectBoxCollision(new Sprite2D[] {far, b, c}));
        assertEquals(0, a.detectBoxCollision(new Sprite2D[] {far}));
    }

    @Test
    public void distanceCollisionComparesCentresWithTheRadii() {
        // The centres are (100, 125) and (125, 125), 25 apart, under the half sizes 5 + 25 = 30.
        // At x 90 the gap is exactly 30 and no longer counts, so the comparison is strict.
        Sprite2D a = sprite(10, 10, 95, 120), b = sprite(50, 50, 100, 100), far = sprite(10, 10, 900, 900);
        assertTrue(a.detectDistanceCollision(b));
        assertTrue(a.detectDistanceCollision(new Sprite2D[] {far, b}));
        a.setX(90);
        assertFalse(a.detectDistanceCollision(b));
        assertFalse(a.detectDistanceCollision(new Sprite2D[] {far, b}));
    }

    @Test
    public void framesAdvanceOnlyAfterTheDelayAndWrap() {
        Sprite2DTexture tex = lights();
        Sprite2D s = new Sprite2D(app, gl, 64, 64, tex);
        // Frames step from 0 to 3 and wrap, moving on only once 100 ms have passed since the last
        // change. The first 200 ms moves to 1 and the next 50 does not. A further 60 ms (110 since
        // the change) moves to 2, then 101 ms each moves to 3 and back to 0.
        int[] expected = {1, 1, 2, 3, 0};
        long[] waits = {200, 50, 60, 101, 101};
        for (int i = 0; i < expected.length; i++) {
            advance(waits[i]);
            s.setSprite2DFrame(tex, 1, 0, 3, 100);
            assertEquals(expected[i], s.getFrame());
        }
    }

    @Test
    public void velocityIsTheMoveSinceTheLastUpdateAndTransfers() {
        Sprite2D s = sprite(10, 10, 0, 0), other = sprite(10, 10, 0, 0);
        // The first update records the start, and the second turns the move since then, (5, -3),
        // into the velocity. A third update with no move sets it back to 0.
        s.updateVelocity();
        s.setPosition(5, -3);
        s.updateVelocity();
        s.transferVelocity(other);
        assertEquals(5, other.getVelX(), 0);
        assertEquals(-3, other.getVelY(), 0);
        s.updateVelocity();
        assertEquals(0, s.getVelX(), 0);
    }

    @Test
    public void textureRecordsItsNameSheetAndFrames() {
        // The data reads name 1, a 1024 by 1024 sheet, 512 by 512 frames and 2 columns, and the
        // asserted bind uses the same name.
        assertArrayEquals(new int[] {1, 1024, 1024, 512, 512, 2}, lights().data);
        assertTrue(calls.contains("glBindTexture[3553, 1]"));
    }

    @Test
    public void textIsLaidOutGlyphByGlyphFromTheFont() {
        Sprite2DFont font = new Sprite2DFont(app, gl, R.drawable.abadi_mt_condensed_extrabold_red_strokedyellow,
                Sprite2DFont.STANDARD_CHARS, 64, 128, 16);
        // The 95 printable characters in 16 columns need 6 rows, and 6 · 128 = 768 is the sheet's
        // height.
        assertEquals(768, font.data[2]);
        // The numbers fit a glyph height of size / xHeightRatio, 32 · 128 / 50 = 81.92 kept as 81,
        // and a glyph width of 81 · ratio 0.5 = 40.5 kept as 40. At size 64 the same sums give 163
        // and 81.
        Sprite2DText text = new Sprite2DText(app, gl, "12", font, 10, 0, 1, 1, 1, 1, 32);
        assertEquals(40, text.getWidth());
        // A character the font lacks adds no glyph and no advance.
        text.setText("3\u00e94");
        text.setX(30);
        text.setY(5);
        assertEquals(2, text.glyphs.size());
        assertEquals(Sprite2DFont.STANDARD_CHARS.indexOf('4'), text.glyphs.get(1).getFrame());
        // With é skipped, '4' follows '3' one glyph width on from x 30, at 70.
        assertEquals(70, text.glyphs.get(1).getX(), 0);
        // Like the constructor's, setY's value is the baseline: glyphs sit the descender below it.
        assertEquals(5 - 81 * 19 / 128f, text.glyphs.get(1).getY(), 0.001f);
        // Resizing lays the glyphs out again from the text's x, so the second glyph moves to 30
        // plus the new width 81.
        text.setSize(64);
        assertEquals(30 + 81, text.glyphs.get(1).getX(), 0);
        assertEquals(text.getY(), text.glyphs.get(1).getY(), 0);
        text.setColor(0, 1, 0, 1);
        assertArrayEquals(new float[] {0, 1, 0, 1}, text.glyphs.get(0).getColor(), 0);
        // The colour set on the text is kept when setText rebuilds the glyphs.
        text.setText("5");
        assertArrayEquals(new float[] {0, 1, 0, 1}, text.glyphs.get(0).getColor(), 0);
    }

    @Test
    public void cameraFollowsItsSpriteWhileActiveAndMovesTheProjectionUnlessFixed() {
        Camera cam = new Camera();
        Sprite2D s = sprite(100, 50, 0, 0);
        // lockToSprite alone moves nothing: the camera follows its sprite only once it is the
        // active camera.
        cam.lockToSprite(s);
        s.setPosition(300, 500);
        assertEquals(0, cam.getX(), 0);
        AbstractScene2DRenderer.setActiveCamera(cam);
        // The camera centres the sprite on the 480 by 800 screen: the centre (350, 525) less half
        // the screen, 240 and 400, gives (110, 125).
        s.setPosition(300, 500);
        assertEquals(110, cam.getX(), 0);
        assertEquals(125, cam.getY(), 0);

        AbstractScene2DRenderer scene = scene();
        scene.onSurfaceCreated(gl, null);
        advance(40);
        scene.onDrawFrame(gl);
        // The projection spans the camera's x and y plus the screen size, 110 to 590 and 125 to
        // 925.
        assertTrue(calls.contains("glOrthof[110.0, 590.0, 125.0, 925.0, -1.0, 1.0]"));
        // A fixed camera still lets logic run, two updates in 80 ms, but sends no projection.
        cam.setFixed(true);
        calls.clear();
        advance(40);
        scene.onDrawFrame(gl);
        assertEquals(2, logic);
        assertFalse(calls.toString().contains("glOrthof"));
    }

    @Test
    public void rendererLimitsLogicToTheFrameRateAndDrawsEveryFrame() {
        AbstractScene2DRenderer scene = scene();
        scene.onSurfaceCreated(gl, null);
        scene.onSurfaceChanged(gl, 480, 800);
        assertTrue(calls.contains("glOrthof[0.0, 480.0, 0.0, 800.0, -1.0, 1.0]"));
        // At 20 ms a frame, logic runs every second frame, once per 40 ms of clock, while draw
        // runs on every frame.
        int[] expectedLogic = {0, 1, 1, 2};
        for (int i = 0; i < expectedLogic.length; i++) {
            advance(20);
            scene.onDrawFrame(gl);
            assertEquals(expectedLogic[i], logic);
            assertEquals(i + 1, draws);
        }
        AbstractScene2DRenderer.setBackgroundColor(0.25f, 0.5f, 0.75f, 1);
        scene.onDrawFrame(gl);
        // The colour is static and shared by later tests, so it is set back to black.
        AbstractScene2DRenderer.setBackgroundColor(0, 0, 0, 1);
        assertTrue(calls.contains("glClearColor[0.25, 0.5, 0.75, 1.0]"));
    }

    @Test
    public void onTouchKeepsDownAndMoveAndSendsUpFarAway() {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down and move store the touch point; up moves it to -10000, so no sprite reads as
        // pressed after release.
        float[][] expected = {{12, 34}, {56, 78}, {-10000, -10000}};
        for (int i = 0; i < 3; i++) {
            AbstractScene2DRenderer.onTouch(MotionEvent.obtain(0, 0, actions[i], 12 + 44 * i, 34 + 44 * i, 0));
            assertEquals(expected[i][0], AbstractScene2DRenderer.motionX, 0);
            assertEquals(expected[i][1], AbstractScene2DRenderer.motionY, 0);
        }
    }

    @Test
    public void characterJumpRisesByItsVelocityAndStopsAtItsHeight() {
        Sprite2DCharacter c = new Sprite2DCharacter(app, gl, 20, 40, null);
        c.setY(100);
        c.setJumpVel(25);
        c.jump();
        // Rising 25 per update from 100, the third update is held at 160, 60 above the start. The
        // state then reads 2, and a second jump() leaves jumpedFrom at 100.
        float[] heights = {125, 150, 160, 160};
        for (float h : heights) {
            c.updateJump();
            assertEquals(h, c.getY(), 0);
        }
        assertEquals(2, c.getJumping());
        c.jump();
        assertEquals(100, c.getJumpedFrom());
    }

    @Test
    public void thumbStickCentresOnItsBaseAndMovesSpritesOutsideTheDeadZone() {
        Sprite2DThumbStick stick = new Sprite2DThumbStick(app, gl, 40, 40, null);
        // The base centre is (200, 200), so the 40 by 40 stick sits at (180, 180), with its own
        // centre on the base's.
        stick.setBase(sprite(200, 200, 100, 100));
        assertEquals(180, stick.getX(), 0);
        assertEquals(180, stick.getY(), 0);

        Sprite2D moved = sprite(10, 10, 0, 0);
        // The moved sprite steps by its own velocity, 6 on each axis, scaled by the stick's
        // direction.
        moved.setVelX(6);
        moved.setVelY(6);
        stick.setActiveSprite(moved);
        // The stick's centre moves from (200, 200) by (30, -10): x leads, y stays in the dead zone.
        AbstractScene2DRenderer.motionX = 230;
        AbstractScene2DRenderer.motionY = 800 - 190;
        // transferMovement() with no argument moves the active sprite; the later calls name the
        // sprite directly.
        stick.updateMovement();
        stick.transferMovement();
        assertEquals(6, moved.getX(), 0.001f);
        assertEquals(0, moved.getY(), 0.001f);
        // By (-20, 40): y leads, x moves at half speed the other way.
        AbstractScene2DRenderer.motionX = 180;
        AbstractScene2DRenderer.motionY = 800 - 240;
        stick.updateMovement();
        stick.transferMovement(moved);
        assertEquals(3, moved.getX(), 0.001f);
        assertEquals(6, moved.getY(), 0.001f);
        // By (30, 0): straight right, at full speed.
        AbstractScene2DRenderer.motionX = 230;
        AbstractScene2DRenderer.motionY = 800 - 200;
        stick.updateMovement();
        stick.transferMovement(moved);
        assertEquals(9, moved.getX(), 0.001f);
        assertEquals(6, moved.getY(), 0.001f);
    }

    @Test
    public void boundaryNeverDrawsNorChangesFrame() {
        // A boundary sends no GL calls when drawn, and it keeps frame 0 even after a zero-delay
        // frame request 200 ms later.
        Sprite2DTexture tex = lights();
        Sprite2DBoundary b = new Sprite2DBoundary(app, gl, 10, 10);
        calls.clear();
        b.draw();
        advance(200);
        b.setSprite2DFrame(tex, 1, 0, 3, 0);
        assertEquals(0, b.getFrame());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void soundPlaysAtTheGamesStreamVolume() {
        // streamVolume is static, so the value set here is what play() uses on both channels.
        // shadowOf applies because the sound is a SoundPool.
        GamePlay.streamVolume = 0.4f;
        Sprite2DSound sound = new Sprite2DSound(app, 1);
        sound.play(sound.load(R.raw.note2), 0);
        ShadowSoundPool.Playback played = shadowOf(sound).getResourcePlaybacks(R.raw.note2).get(0);
        assertEquals(0.4f, played.leftVolume, 0);
        assertEquals(0.4f, played.rightVolume, 0);
    }
}
