/*
 * Runs the chicken platformer on top of GameView: a row of platforms scrolls left over lava, the
 * chicken jumps and flaps on taps, and enemies fly in from the right. surfaceCreated loads the
 * bitmaps and builds the platforms, the enemy list and the chicken. update scrolls everything,
 * refills platforms at the right edge, spawns enemies from the score and then moves the chicken
 * onto the platform below it. Falling below HEIGHT or touching an enemy calls endGame, which saves
 * the score and rebuilds the world.
 */
package com.galvirio.apps.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class ChickenGameView extends GameView
{
    private final int chickenWidth = 20;//       DEFAULT 20
    private final int chickenHeight = 20;//      DEFAULT 20
    private final int chickenFrames = 2;//       DEFAULT 2
    private final int lavaHeight = 30;//         DEFAULT 30
    private final int platformWidth = 32;//      DEFAULT 32
    private final int platformHeight = 400;//    DEFAULT 400
    /**
     * Platforms rest with their tops lavaHeight above the bottom edge, just clear of the lava
     * strip.
     */
    private final int platformDefaultY = HEIGHT - lavaHeight;//      DEFAULT 400 - lavaHeight
    private final int enemyWidth = 32;//         DEFAULT 32
    private final int enemyHeight = 32;//        DEFAULT 32
    private final int enemyFrames = 1;//         DEFAULT 1
    private int chickenGameSpeed = -4;//         DEFAULT -4
    /**
     * Speeds derived from -4: clouds -2, lava -5 and enemies -8, so clouds lag the platforms, lava
     * runs slightly ahead of them and enemies move twice as fast.
     */
    private int cloudsSpeed = chickenGameSpeed/2;//             DEFAULT chickenGameSpeed/2
    private int lavaSpeed = chickenGameSpeed - 1;//             DEFAULT chickenGameSpeed - 1
    private int enemySpeed = chickenGameSpeed * 2;//            DEFAULT chickenGameSpeed * 2
    /**
     * A gap between platforms is a random 0..199 pixels wide.
     */
    private int maxGapSize = 200;//              DEFAULT 200
    private Chicken currentChicken;
    private Bitmap currentChickenBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap lavaBitmap;
    private Bitmap cloudsBitmap;
    private Bitmap currentPlatformBitmap;
    private Bitmap currentEnemyBitmap;
    private ArrayList<Platform> currentPlatforms;
    private ArrayList<Enemy> currentEnemies;
    private String chickenScoreKey;

    public ChickenGameView(Context context)
    {
        super(context);
        chickenScoreKey = resources.getString(R.string.chickenScoreKey);
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        setGameSpeed(chickenGameSpeed);
        // High quality draws clouds and lava as separate scrolling layers over a plain background;
        // otherwise one bitmap with both painted in is used and neither layer is created here.
        if (higherQualityEnabled)//  Draw clouds and lava in the background
        {
            backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.background_forest_without_clouds);
            lavaBitmap = BitmapFactory.decodeResource(resources, R.drawable.lava);
            cloudsBitmap = BitmapFactory.decodeResource(resources, R.drawable.clouds);
        }
        else //  Just draw background with pre-rendered lava and clouds
        {
            backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.background_forest_with_lava);
        }
        currentChickenBitmap = BitmapFactory.decodeResource(resources, R.drawable.chicken);
        currentPlatformBitmap = BitmapFactory.decodeResource(resources, R.drawable.normal_platform);
        currentEnemyBitmap = BitmapFactory.decodeResource(resources, R.drawable.enemy);

        background = new GameBackground(backgroundBitmap);
        if (higherQualityEnabled)
        {
            clouds = new GameBackground(cloudsBitmap);
            lava = new GameBackground(lavaBitmap);
        }
        // resetPlatforms reads currentPlatformBitmap, so it must run after the bitmaps are
        // decoded.
        resetPlatforms();
        currentEnemies = new ArrayList<>();
        currentChicken = new Chicken(currentChickenBitmap, chickenWidth, chickenHeight, chickenFrames);
        super.surfaceCreated(holder);
    }

    public void pauseGame()
    {
        super.pauseGame(chickenScoreKey, currentChicken.getScore());
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // The first tap only starts play; later taps call jump, which jumps from the ground or
            // flaps once in the air.
            if (!currentChicken.isPlaying())
            {
                currentChicken.setPlaying(true);
            }
            else
            {
                currentChicken.jump();
            }
        }
        // Every event, including ACTION_DOWN, also goes to the base handler, whose result is
        // returned.
        return super.onTouchEvent(event);
    }

    private void resetPlatforms()
    {
        currentPlatforms = new ArrayList<>();
        int platformX = 0;
        // Lays platforms edge to edge from x 0 at the default height until the next free x reaches
        // WIDTH; for example, width 32 and a WIDTH of 800 give 25 platforms ending at x 800.
        while (platformX < WIDTH)
        {
            Platform initialPlatform = new Platform(currentPlatformBitmap, platformWidth, platformHeight, platformX, platformDefaultY);
            platformX = initialPlatform.x + initialPlatform.width;
            currentPlatforms.add(initialPlatform);
        }
    }

    private void displayScore(Canvas canvas)
    {
        String scoreString;
        // The high score is reread from preferences on every draw.
        final int highScore = sharedPreferences.getInt(chickenScoreKey, 0);
        textPaint.setColor(Color.parseColor("#330066"));
        scoreString = "High: " + highScore;
        canvas.drawText(scoreString, 0, textPaint.getTextSize(), textPaint);
        scoreString = "Current: " + currentChicken.getScore();
        canvas.drawText(scoreString, 0, textPaint.getTextSize()*2, textPaint);
        if (fpsEnabled)
        {
            scoreString = "FPS: " + thread.averageFPS;
            canvas.drawText(scoreString, 0, 399, textPaint);
        }
        if (!currentChicken.isPlaying())
        {
            textPaint.setColor(Color.parseColor("#330066"));
            scoreString = "You are the Purple and White Chicken";
            canvas.drawText(scoreString, 160, 100 - textPaint.getTextSize(), textPaint);

            textPaint.setColor(Color.parseColor("#FF9900"));
            scoreString = "Tap the Screen to Start";
            canvas.drawText(scoreString, 160, 100, textPaint);
            scoreString = "Tap the Screen to Jump and Flap";
            canvas.drawText(scoreString, 160, 100 + textPaint.getTextSize(), textPaint);

            textPaint.setColor(Color.parseColor("#FF0000"));
            scoreString ="Don't fall into the lava!";
            canvas.drawText(scoreString, 160, 300, textPaint);
        }
    }

    public void endGame()
    {
        // The score is saved from the old chicken before it is replaced, and the platforms and
        // enemies are rebuilt so the next run starts from the initial layout.
        currentChicken.setPlaying(false);
        saveScore(chickenScoreKey, currentChicken.getScore());
        resetPlatforms();
        currentEnemies = new ArrayList<>();
        currentChicken = new Chicken(currentChickenBitmap, chickenWidth, chickenHeight, chickenFrames);
    }

    public void update()
    {
        super.update();
        if (currentChicken.isPlaying())
        {
            background.update(gameSpeed);
            if (higherQualityEnabled)
            {
                clouds.update(cloudsSpeed);
                lava.update(lavaSpeed);
            }
            for (int i = 0; i < currentPlatforms.size(); i++)
            {
                Platform tempPlatform = currentPlatforms.get(i);
                tempPlatform.update(gameSpeed);
                // A platform is dropped once its right edge passes x 0, and i is stepped back so
                // the next one is not skipped.
                if (tempPlatform.x + tempPlatform.width < 0)
                {
                    currentPlatforms.remove(tempPlatform);
                    i--;//                          REDUCE THE INDEX AFTER REMOVAL
                }
            }
            // firstFreeX ends as the right edge of the last platform in list order; if any
            // platform already starts beyond WIDTH, the right side is covered and none is added.
            int firstFreeX = 0;
            boolean createPlatforms = true;
            for (Platform tempPlatform : currentPlatforms)
            {
                if (tempPlatform.x > WIDTH)
                {
                    createPlatforms = false;
                    break;
                }
                firstFreeX = tempPlatform.x + tempPlatform.width;
            }
            if (createPlatforms)
            {
                if (!thread.markerFrame)
                {
                    boolean createGap = false;
                    // A random 0..99 above 69 means 70..99, a 30% chance of a gap.
                    if ((int) (Math.random() * 100) > 69)
                    {
                        createGap = true;
                    }

                    int tempPlatformX = firstFreeX;
                    if (createGap)
                    {
                        tempPlatformX += (int) (Math.random() * maxGapSize);
                    }
                    // The cast applies before the division, so the offset is (int)(0..399)/40,
                    // which is 0..9: a random 0.5 gives 200/40 = 5, raising the platform 5 above
                    // platformDefaultY.
                    int tempPlatformY = platformDefaultY - (int) (platformHeight * Math.random()) / 40;
                    currentPlatforms.add(new Platform(currentPlatformBitmap, platformWidth, platformHeight, tempPlatformX, tempPlatformY));
                }
            }

            // Dropping past the bottom edge through a gap ends the run.
            if (currentChicken.y > HEIGHT)
            {
                endGame();
            }

            boolean enemyOnTop = false;
            for (int i = 0; i < currentEnemies.size(); i++)
            {
                if (i < 0)
                {
                    break;
                }
                Enemy currentEnemy = currentEnemies.get(i);
                Log.d(TAG, "ChickenGameView.update():  enemy.getBottomY()=" + currentEnemy.getBottomY());
                // Touching an enemy ends the run and stops the loop.
                if (currentChicken.getRect().intersect(currentEnemy.getRect()))
                {
                    endGame();//  Chicken dies when intersecting an enemy
                    break;
                }
                // Enemies whose right end has reached x 0 leave the list; any survivor with y
                // below 20 marks the top band as occupied.
                if (currentEnemy.getEndX() <= 0)
                {
                    currentEnemies.remove(currentEnemy);
                    i--;//              REDUCE THE INDEX AFTER REMOVAL
                }
                else if (currentEnemy.y < 20)
                {
                    enemyOnTop = true;
                }
            }
            Log.d(TAG, "ChickenGameView.update():  enemyOnTop=" + enemyOnTop);
            // Spawning is skipped on frames where the thread's markerFrame flag is set.
            if (!thread.markerFrame)
            {
                if (!enemyOnTop)//              Only create enemies near top of screen
                {
                    // With the top band empty, one enemy is added at x WIDTH and y 0..19, so the
                    // band is refilled whenever spawning runs.
                    int enemyX = WIDTH;
                    int enemyY = (int) (20 * Math.random());
                    currentEnemies.add(new Enemy(currentEnemyBitmap, enemyWidth, enemyHeight, enemyFrames, enemyX, enemyY, enemySpeed, 1));
                }
                else if (currentChicken.getScore()/25 > currentEnemies.size())
                {
                    // Otherwise one more enemy is added per frame while the count is below
                    // score/25; a score of 100 allows up to 4.
                    int enemyX = WIDTH;
                    int enemyY = HEIGHT;
                    for (Platform currentPlatform : currentPlatforms)
                    {
                        if (currentPlatform.y < enemyY)
                        {
                            enemyY = currentPlatform.y;
                        }
                    }
                    // Enemy y is drawn from 0 up to the highest platform top minus twice the enemy
                    // height: a top at 365 gives 0..300, which keeps spawns above the platforms.
                    enemyY = enemyY - enemyHeight*2;
                    enemyY = (int)(enemyY * Math.random());
                    currentEnemies.add(new Enemy(currentEnemyBitmap, enemyWidth, enemyHeight, enemyFrames, enemyX, enemyY, enemySpeed, 1));
                }
            }
            //  AFTER INTERESTING WITH CHICKEN
            //  AFTER REMOVING ENEMIES FROM ARRAY LIST
            //  AND AFTER SPAWNING ENEMIES AT X=WIDTH
            //      Update all enemies in array (moves speed/redraw)
            for (Enemy currentEnemy : currentEnemies)
            {
                currentEnemy.update();
            }
            // The chicken moves last and lands on the y that findPlatformY returns for its
            // position.
            currentChicken.update(findPlatformY(currentChicken, currentPlatforms));
        }//  END if (currentChicken.isPlaying())
    }

    public void draw(Canvas canvas)
    {
        if(canvas != null)
        {
            super.draw(canvas);
            // These factors map the logical WIDTH by HEIGHT space onto the actual view size.
            float scaleX = getWidth() / (float) WIDTH;
            float scaleY = getHeight() / (float) HEIGHT;
            Log.d(TAG, "GameView.draw():  Canvas not null, scaling! scaleX=" + scaleX + ", scaleY=" + scaleY);
            Log.d(TAG, "GameView.draw():  Canvas not null, scaling! getScaleX()=" + getScaleX() + ", getScaleY()=" + getScaleY());
            int savedState = canvas.save();//        FOR SCALING!
            canvas.scale(scaleX, scaleY);//          MUST SCALE BEFORE DRAW!
            // Paint order puts clouds behind the background, then lava, platforms, enemies and
            // score text, with the chicken drawn last on top.
            if (higherQualityEnabled)
            {
                clouds.draw(canvas);
            }
            background.draw(canvas);
            if (higherQualityEnabled)
            {
                lava.draw(canvas);
            }
            for (Platform currentPlatform : currentPlatforms)
            {
                currentPlatform.draw(canvas);
            }
            for (Enemy currentEnemy : currentEnemies)
            {
                currentEnemy.draw(canvas);
            }
            displayScore(canvas);
            currentChicken.draw(canvas);
            canvas.restoreToCount(savedState);//     FOR SCALING!
        }
    }
}
