/*
 * Drives ChickenGameView the way GameTestSupport allows: each test opens the game from
 * MainActivity's button and stops the loop thread. It then steps update() by hand and reads what
 * draw() records, so results depend on frames counted rather than on timing. Private state such as
 * the chicken, platforms and enemies is read by reflection under its field names, so renaming
 * those fields breaks these tests. Scores and settings pass through the same SharedPreferences
 * that GameView reads.
 */
package com.galvirio.apps.games;

import static com.galvirio.apps.games.GameTestSupport.*;
import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChickenGameViewTest {

    private final SharedPreferences preferences = preferences();

    @Test
    public void chickenGameRunsJumpsAndEnds() throws Exception {
        ChickenGameView view = openGame(R.id.chickenButton);
        // Stopping the loop before the first draw keeps the thread from advancing frames between
        // the steps below.
        stopLoop(view);
        RecordingCanvas start = draw(view);
        // The expected 0 relies on no chickenScore being stored when this test starts.
        assertTrue(start.texts.contains("High: 0"));
        assertTrue(start.texts.contains("Tap the Screen to Jump and Flap"));

        // A tap starts; the chicken lands on the platforms, which scroll left.
        touch(view, MotionEvent.ACTION_DOWN);
        Chicken chicken = field(view, "currentChicken");
        assertTrue(chicken.isPlaying());
        List<Platform> platforms = field(view, "currentPlatforms");
        // Holding this one Platform reference shows that scrolling moves the existing object
        // rather than swapping in a new list entry.
        Platform platform = platforms.get(5);
        update(view, 20);
        // 350 is where the chicken is expected to rest once it has landed.
        assertEquals(350, chicken.getY());
        assertEquals(160 - 80, platform.getX());

        // A later tap jumps.
        touch(view, MotionEvent.ACTION_DOWN);
        update(view, 1);
        // One frame after the jump tap, the chicken is expected 5 above its resting 350.
        assertEquals(345, chicken.getY());
        // A tap in the air flaps instead.
        touch(view, MotionEvent.ACTION_DOWN);
        // Flapping is checked with no update in between, so the tap itself has to set it.
        assertTrue(chicken.isFlapping());

        // Falling out of the field ends the run and saves the score.
        Thread.sleep(150);
        // Clearing the platforms before every frame leaves nothing to land on, so the chicken
        // falls. The cap of 40 frames keeps the loop finite if the run never ends, and the asserts
        // below then fail.
        for (int i = 0; i < 40 && chicken.isPlaying(); i++) {
            platforms.clear();
            view.update();
        }
        assertTrue(chicken.getY() > 400);
        assertFalse(((Chicken) field(view, "currentChicken")).isPlaying());
        // The -1 default makes a missing chickenScore entry fail instead of matching a score of 0.
        assertEquals(chicken.getScore(), preferences.getInt("chickenScore", -1));
        assertTrue(chicken.getScore() > 0);

        // Touching an enemy ends the run too.
        touch(view, MotionEvent.ACTION_DOWN);
        chicken = field(view, "currentChicken");
        // One frame first, since enemies.get(0) below needs at least one enemy to exist.
        update(view, 1);
        List<Enemy> enemies = field(view, "currentEnemies");
        // Putting the enemy on the chicken's top-left corner makes their boxes overlap on the next
        // update.
        enemies.get(0).setX(chicken.getX());
        enemies.get(0).setY(chicken.getY());
        update(view, 1);
        assertFalse(((Chicken) field(view, "currentChicken")).isPlaying());
        // After the hit, the view holds a different Chicken that is not playing.
        assertNotSame(chicken, field(view, "currentChicken"));
    }

    @Test
    public void newPlatformsLeaveGaps() throws Exception {
        ChickenGameView view = openGame(R.id.chickenButton);
        stopLoop(view);
        touch(view, MotionEvent.ACTION_DOWN);
        boolean gap = false;
        // A gap is any platform more than 32 to the right of the one before it. The loop stops at
        // the first gap or after 400 frames.
        for (int frame = 0; frame < 400 && !gap; frame++) {
            view.update();
            List<Platform> platforms = field(view, "currentPlatforms");
            for (int i = 1; i < platforms.size(); i++) {
                gap |= platforms.get(i).getX() > platforms.get(i - 1).getX() + 32;
            }
        }
        assertTrue(gap);
    }

    @Test
    public void higherQualityScrollsCloudsBackgroundAndLavaApartAndShowsFps() throws Exception {
        // Both settings are written before the game opens, since a new view reads them when it is
        // built.
        preferences.edit().putBoolean("higherQuality", true).putBoolean("fps", true).commit();
        ChickenGameView view = openGame(R.id.chickenButton);
        stopLoop(view);
        touch(view, MotionEvent.ACTION_DOWN);
        update(view, 10);

        // After 10 frames the cloud layer is the first bitmap, at 10 × -2 = -20. The background
        // and lava sit at -40 and -50.
        RecordingCanvas canvas = draw(view);
        // Clouds -2, background -4 and lava -5 a frame.
        assertEquals("640x400@-20,0", canvas.bitmaps.get(0));
        assertTrue(canvas.bitmaps.contains("640x400@-40,0"));
        assertTrue(canvas.bitmaps.contains("640x400@-50,0"));
        // The FPS text matches whatever averageFPS the thread reached before stopLoop.
        assertTrue(canvas.texts.contains("FPS: " + view.thread.averageFPS));
    }
}
