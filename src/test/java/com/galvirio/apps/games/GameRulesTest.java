/*
 * Checks single rules apart from a running game: finding the platform under the chicken, the
 * bird's vertical limits, background wrapping, high-score saving, enemy floor limits and
 * Animation's frame wrap. Sprites are built straight from one blank 120x400 bitmap. A BirdGameView
 * on a set-up MainActivity supplies findPlatformY and saveScore.
 */
package com.galvirio.apps.games;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules that both games rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /**
     * The view is never given a surface here; only its findPlatformY and saveScore are called.
     */
    private final BirdGameView view = new BirdGameView(Robolectric.buildActivity(MainActivity.class).setup().get());
    /**
     * The same blank sheet serves every sprite, and its 120 width shows up in the background's
     * drawn sizes.
     */
    private final Bitmap sheet = Bitmap.createBitmap(120, 400, Bitmap.Config.ARGB_8888);

    /**
     * Each platform is 32 wide and gets one update(0) before findPlatformY sees it.
     */
    private Platform platform(int x, int y) {
        Platform platform = new Platform(sheet, 32, 400, x, y);
        platform.update(0);
        return platform;
    }

    @Test
    public void findPlatformYTakesTheNearestPlatformBelowThePlayer() {
        Chicken chicken = new Chicken(sheet, 20, 20, 2);
        // The 800 passed here is also what findPlatformY is expected to return when the list is
        // empty.
        chicken.update(800);
        // The chicken spans x 128..148. Platforms above its center, or only touching its right or
        // left edge, do not count.
        int centerY = chicken.getCenterY();
        ArrayList<Platform> platforms = new ArrayList<>(Arrays.asList(
                platform(120, centerY + 50), platform(140, centerY + 10), platform(100, centerY - 1),
                platform(148, centerY + 5), platform(96, centerY + 1)));
        // Of the five platforms, centerY + 50 is farther down and centerY - 1 is above the center.
        // The x 148 platform and the x 96 one (96 + 32 = 128) only touch an edge, so x 140 at
        // centerY + 10 wins.
        assertEquals(centerY + 10, view.findPlatformY(chicken, platforms));
        assertEquals(800, view.findPlatformY(chicken, new ArrayList<>()));
    }

    @Test
    public void birdStaysInsideTheField() {
        Bird bird = new Bird(sheet, 30, 20, 4);
        bird.setFlapping(true);
        // 100 frames of holding is taken as enough to reach the top, where y has to stop at 0 and
        // not go negative.
        for (int i = 0; i < 100; i++) {
            bird.update();
        }
        assertEquals(0, bird.getY());
        bird.setFlapping(false);
        for (int i = 0; i < 100; i++) {
            bird.update();
        }
        // 380 is 400 less the 20 passed as the bird's second size.
        assertEquals(380, bird.getY());
        // Holding again lifts it off the floor.
        bird.setFlapping(true);
        bird.update();
        assertTrue(bird.getY() < 380);
    }

    @Test
    public void backgroundWrapsAfterAFullWidth() {
        GameBackground background = new GameBackground(sheet);
        GameTestSupport.RecordingCanvas canvas = new GameTestSupport.RecordingCanvas();
        background.update(-100);
        background.draw(canvas);
        // At -100 the 120-wide image is drawn twice, the copy at -100 + 640 = 540.
        assertEquals(Arrays.asList("120x400@-100,0", "120x400@540,0"), canvas.bitmaps);
        // Six steps of -90 bring the total to -100 - 540 = -640, a full field width, after which
        // one copy is drawn at 0.
        for (int i = 0; i < 6; i++) {
            background.update(-90);
        }
        canvas.bitmaps.clear();
        background.draw(canvas);
        assertEquals(Arrays.asList("120x400@0,0"), canvas.bitmaps);
    }

    @Test
    public void saveScoreKeepsOnlyAHigherScore() {
        view.saveScore("birdScore", 12);
        view.saveScore("birdScore", 3);
        // A lower score must not replace a higher one already stored.
        assertEquals(12, view.sharedPreferences.getInt("birdScore", 0));
        view.saveScore("birdScore", 13);
        assertEquals(13, view.sharedPreferences.getInt("birdScore", 0));
    }

    @Test
    public void enemiesStayAboveTheFloorAndAnimationWraps() {
        // The requested y values of 395 and 399 are expected to be pulled up to 400 - 20 = 380 and
        // 400 - 32 = 368.
        assertEquals(380, new BirdEnemy(sheet, 30, 20, 4, 670, 395, -3, 1).getY());
        assertEquals(368, new Enemy(sheet, 32, 32, 1, 640, 399, -8, 1).getY());

        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Animation animation = new Animation();
        animation.setFrames(new Bitmap[] {first, second});
        // With a delay of 0, each update() below is expected to step one frame.
        animation.setDelay(0);
        animation.update();
        assertSame(second, animation.getImage());
        // From the second of two frames, (1 + 1) % 2 = 0 wraps back to the first.
        animation.update();
        assertSame(first, animation.getImage());
    }
}
