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
public class BirdGameViewTest {

    private final SharedPreferences preferences = preferences();

    @Test
    public void birdGameRunsFromStartScreenToGameOver() throws Exception {
        preferences.edit().putInt("birdScore", 5).commit();
        BirdGameView view = openGame(R.id.birdButton);
        stopLoop(view);

        RecordingCanvas start = draw(view);
        assertTrue(start.texts.contains("High: 5"));
        assertTrue(start.texts.contains("Tap the Screen to Start"));

        // The first tap starts play and puts a coin at the right edge.
        touch(view, MotionEvent.ACTION_DOWN);
        Bird bird = field(view, "currentBird");
        assertTrue(bird.isPlaying());
        assertTrue(draw(view).bitmaps.contains("20x30@640,185"));
        touch(view, MotionEvent.ACTION_UP);

        // Holding flies up, releasing falls.
        touch(view, MotionEvent.ACTION_DOWN);
        update(view, 5);
        int heldY = bird.getY();
        assertTrue(heldY < 200);
        touch(view, MotionEvent.ACTION_UP);
        update(view, 5);
        assertTrue(bird.getY() > heldY);

        // Enemies spawn at the right edge as the score grows, and move left.
        setField(bird, "score", 500);
        update(view, 2);
        List<BirdEnemy> enemies = field(view, "currentBirdEnemies");
        BirdEnemy enemy = enemies.get(0);
        int enemyX = enemy.getX();
        assertTrue(enemyX <= 670);
        update(view, 1);
        assertTrue(enemy.getX() < enemyX);

        // A coin gives a life.
        List<ExtraLife> coins = field(view, "currentExtraLives");
        coins.get(0).setX(bird.getX());
        coins.get(0).setY(bird.getY());
        update(view, 1);
        assertEquals(1, bird.getLives());
        assertTrue(draw(view).texts.contains("Lives: 1"));

        // A hit takes the life; a hit with none left ends the run and saves the higher score.
        for (int lives = 0; lives >= -1; lives--) {
            enemies = field(view, "currentBirdEnemies");
            enemies.get(0).setX(bird.getX());
            enemies.get(0).setY(bird.getY());
            update(view, 1);
        }
        assertEquals(-1, bird.getLives());
        assertTrue(preferences.getInt("birdScore", 0) >= 500);
        assertFalse(((Bird) field(view, "currentBird")).isPlaying());
        assertTrue(draw(view).texts.contains("Tap the Screen to Start"));
    }

    @Test
    public void loopThreadKeepsUpdatingAndShowsFps() throws Exception {
        preferences.edit().putBoolean("fps", true).commit();
        BirdGameView view = openGame(R.id.birdButton);
        touch(view, MotionEvent.ACTION_DOWN);
        Thread.sleep(1500);
        assertTrue(view.thread.isAlive());
        stopLoop(view);

        assertTrue(((Bird) field(view, "currentBird")).getScore() > 5);
        assertTrue(view.thread.averageFPS > 0);
        assertTrue(draw(view).texts.contains("FPS: " + view.thread.averageFPS));

        // Leaving and coming back destroys the surface and makes a new one; a new loop runs.
        view.surfaceDestroyed(view.getHolder());
        view.surfaceCreated(view.getHolder());
        assertTrue(view.thread.isAlive());
        stopLoop(view);
    }

    @Test
    public void higherQualityScrollsCloudsApartFromBackground() throws Exception {
        preferences.edit().putBoolean("higherQuality", true).commit();
        BirdGameView view = openGame(R.id.birdButton);
        stopLoop(view);
        touch(view, MotionEvent.ACTION_DOWN);
        update(view, 10);

        List<String> drawn = draw(view).bitmaps;
        // Clouds move at -4 a frame, the background at -8.
        assertEquals("640x400@-40,0", drawn.get(0));
        assertTrue(drawn.contains("640x400@-80,0"));
    }
}
