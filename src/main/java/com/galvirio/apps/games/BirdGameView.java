/*
 * Runs the bird game on top of GameView. surfaceCreated loads the bitmaps and builds the bird, the
 * enemy list and the extra-life list. Touch events start play and toggle flapping, update advances
 * the world each frame, and draw renders it scaled from the logical WIDTH by HEIGHT space to the
 * view size. Until play starts, update does nothing beyond the base class and draw shows
 * instructions. Extra lives and enemies both spawn from the score, and a hit that drives lives
 * below zero saves the score and replaces the bird and both lists.
 */
package com.galvirio.apps.games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;

public class BirdGameView extends GameView
{
    /**
     * Scroll speed for the background and extra lives, and the base of each enemy's speed;
     * negative values move things left.
     */
    private final int birdGameSpeed = -8;
    /**
     * Enemy speed is gameSpeed plus a random 0..4 plus the constant 2, which gives -6..-2, so
     * enemies drift left more slowly than the scenery.
     */
    private final int birdEnemySpeedVariance = 5;
    private final int birdEnemySpeedConstant = 2;
    private final int cloudsSpeed = -4;
    private final int birdWidth = 30;
    private final int birdHeight = 20;
    private final int birdFrames = 4;
    private final int birdExtraLifeWidth = 20;
    private final int birdExtraLifeHeight = 30;
    private final int birdMaxNumEnemyRows = 20;
    /**
     * Enemies spawn while their count is below score divided by this, so a score of 100 allows up
     * to 4 on screen.
     */
    private final int birdEnemySpawnRate = 25;//     DEFAULT 25
    private final String birdScoreKey;
    private Bird currentBird;
    private Bitmap currentBirdBitmap;
    private Bitmap currentBirdEnemyBitmap;
    private Bitmap currentExtraLifeBitmap;
    private Bitmap backgroundBitmap;
    private Bitmap cloudsBitmap;
    private ArrayList<BirdEnemy> currentBirdEnemies;
    private ArrayList<ExtraLife> currentExtraLives;

    public BirdGameView(Context context)
    {
        super(context);
        birdScoreKey = resources.getString(R.string.birdScoreKey);
    }

    private void displayScore(Canvas canvas)
    {
        String scoreString;
        // The high score is reread from preferences on every draw, so it always shows the stored
        // value.
        final int highScore = sharedPreferences.getInt(birdScoreKey, 0);
        textPaint.setColor(Color.parseColor("#330066"));
        scoreString = "High: " + highScore;
        // Rows are stacked at multiples of the text size because drawText takes y as the text
        // baseline.
        canvas.drawText(scoreString, 0, textPaint.getTextSize(), textPaint);
        scoreString = "Current: " + currentBird.getScore();
        canvas.drawText(scoreString, 0, textPaint.getTextSize()*2, textPaint);
        // The lives line is hidden at zero, although the bird can still take one more hit before
        // the run ends.
        if (currentBird.getLives() > 0)
        {
            scoreString = "Lives: " + currentBird.getLives();
            canvas.drawText(scoreString, 0, textPaint.getTextSize()*3, textPaint);
        }
        if (fpsEnabled)
        {
            scoreString = "FPS: " + thread.averageFPS;
            canvas.drawText(scoreString, 0, 399, textPaint);
        }
        if (!currentBird.isPlaying())
        {
            textPaint.setColor(Color.parseColor("#330066"));
            scoreString = "You are the Purple Bird";
            canvas.drawText(scoreString, 160, 100 - textPaint.getTextSize(), textPaint);

            textPaint.setColor(Color.parseColor("#FF9900"));
            scoreString = "Tap the Screen to Start";
            canvas.drawText(scoreString, 160, 100, textPaint);
            scoreString = "Hold the Screen to Fly Higher";
            canvas.drawText(scoreString, 160, 100 + textPaint.getTextSize(), textPaint);

            textPaint.setColor(Color.parseColor("#FF0000"));
            scoreString ="Dodge the Enemy Birds";
            canvas.drawText(scoreString, 160, 300, textPaint);
            scoreString ="Collect the Bird Coins for Extra Lives";
            textPaint.setColor(Color.parseColor("#FFFF00"));
            // Fake bold is switched off again right after this line because textPaint is shared
            // with every later drawText call.
            textPaint.setFakeBoldText(true);
            canvas.drawText(scoreString, 160, 300 + textPaint.getTextSize(), textPaint);
            textPaint.setFakeBoldText(false);
        }
    }

    public void surfaceCreated(SurfaceHolder holder)
    {
        // High quality uses a cloudless background plus a separate cloud layer that scrolls at its
        // own speed; otherwise one bitmap with clouds already painted in is used and no clouds
        // layer is created here.
        if (higherQualityEnabled)//  Draw clouds in the background
        {
            backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.background_forest_without_clouds);
            cloudsBitmap = BitmapFactory.decodeResource(resources, R.drawable.clouds);
        }
        else //  Just draw background with pre-rendered clouds
        {
            backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.background_forest);
        }
        currentBirdBitmap = BitmapFactory.decodeResource(resources, R.drawable.bird);
        currentBirdEnemyBitmap = BitmapFactory.decodeResource(resources, R.drawable.bird_enemy);
        currentExtraLifeBitmap = BitmapFactory.decodeResource(resources, R.drawable.bird_extra_life);
        background = new GameBackground(backgroundBitmap);
        if (higherQualityEnabled)
        {
            clouds = new GameBackground(cloudsBitmap);
        }
        currentBird = new Bird(currentBirdBitmap, birdWidth, birdHeight, birdFrames);
        currentBirdEnemies = new ArrayList<>();
        currentExtraLives = new ArrayList<>();
        setGameSpeed(birdGameSpeed);
        // All game objects are created before delegating to the base surface handling.
        super.surfaceCreated(holder);
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        // ACTION_DOWN either starts a run or begins flapping, so the tap that starts a run never
        // lifts the bird.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (!currentBird.isPlaying())
            {
                currentBird.setPlaying(true);

                // The starting tap also places one extra life at the right edge at a fixed height,
                // a free pickup before level-based spawns begin at score 500.
                int extraLifeY = 185;
                int extraLifeX = WIDTH;
                currentExtraLives.add(new ExtraLife(currentExtraLifeBitmap, birdExtraLifeWidth, birdExtraLifeHeight, extraLifeX, extraLifeY, 1));
            }
            else
            {
                currentBird.setFlapping(true);
            }
        }

        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // Releasing stops flapping, so the bird rises only while a finger is held down.
            currentBird.setFlapping(false);
        }

        else
        {
            // Other actions go to the base handler and its result is returned; down and up return
            // true.
            return super.onTouchEvent(event);
        }

        return true;
    }

    public void pauseGame()
    {
        // Hands the current score to the base pause logic under this game's own preference key.
        super.pauseGame(birdScoreKey, currentBird.getScore());
    }

    public void update()
    {
        super.update();
        if (currentBird.isPlaying())
        {
            // The scene only moves while playing, so it stays frozen on the start screen.
            background.update(gameSpeed);
            if (higherQualityEnabled)//  Update clouds in the background
            {
                clouds.update(cloudsSpeed);
            }
            // The level rises every 500 points. A score of 1200 gives level 2, which allows up to
            // 2 extra lives at once and up to 3 enemies sharing a spawn row.
            int birdLevel = currentBird.getScore()/500;
            for (int i = 0; i < currentExtraLives.size(); i++)
            {
                ExtraLife birdExtraLife = currentExtraLives.get(i);
                boolean removeLife = false;
                if (currentBird.getRect().intersect(birdExtraLife.getRect()))
                {
                    currentBird.addLives(birdExtraLife.getNumLives());
                    removeLife = true;
                }
                // A life is dropped when collected or once its right edge passes x 0, and i is
                // stepped back so the element shifted into slot i is not skipped.
                if (removeLife || birdExtraLife.x + birdExtraLifeWidth < 0)
                {
                    currentExtraLives.remove(birdExtraLife);
                    i--;
                }
                else
                {
                    birdExtraLife.update(birdGameSpeed);
                }
            }
            // At most one extra life is added per frame, at x 660 and a random y in 0..HEIGHT,
            // until their count reaches the level.
            if (currentExtraLives.size() < birdLevel)
            {
                int birdExtraLifeX = 660;
                int birdExtraLifeY = (int)(Math.random() * HEIGHT);
                currentExtraLives.add(new ExtraLife(currentExtraLifeBitmap, birdExtraLifeWidth, birdExtraLifeHeight, birdExtraLifeX, birdExtraLifeY, 1));
            }
            for (int i = 0; i < currentBirdEnemies.size(); i++)
            {
                BirdEnemy birdEnemy = currentBirdEnemies.get(i);
                boolean birdEnemyRemove = false;
                if (currentBird.getRect().intersect(birdEnemy.getRect()))
                {
                    // Each hit costs the enemy's damage, which is 1 here; with 0 lives one hit
                    // gives -1 and ends the run, so the bird survives as many hits as it has
                    // lives.
                    currentBird.subtractLives(birdEnemy.getDamage());
                    birdEnemyRemove = true;//    REMOVE BIRDENEMY IF INTERSECT PLAYER
                    if (currentBird.getLives() < 0)
                    {
                        currentBird.setPlaying(false);
                        // The score is saved first because currentBird is replaced on the next
                        // line.
                        saveScore(birdScoreKey, currentBird.getScore());
                        //    CREATE A NEW BIRD
                        currentBird = new Bird(currentBirdBitmap, birdWidth, birdHeight, birdFrames);
                        currentBirdEnemies = new ArrayList<>();
                        currentExtraLives = new ArrayList<>();
                    }
                }
                //   BIRDENEMY STILL UPDATES IF OFF SCREEN
                birdEnemy.update();
                // Enemies leave the list when they hit the bird or when their right edge has
                // passed x 0.
                if (birdEnemyRemove || birdEnemy.x + birdEnemy.width < 0)
                {
                    currentBirdEnemies.remove(birdEnemy);
                    i--;//                          REDUCE THE INDEX AFTER REMOVAL
                }
            }
            //  SPAWN BIRDENEMIES
            if (currentBirdEnemies.size() < currentBird.getScore()/birdEnemySpawnRate)
            {
                // Spawning is skipped on frames where the thread's markerFrame flag is set.
                if (!thread.markerFrame)
                {
                    // New enemies start at x 670 with a random y in 0..HEIGHT; the constructor
                    // pulls y up if the sprite would cross the bottom.
                    int birdEnemyX = 670;
                    int birdEnemyY = (int) (Math.random() * HEIGHT);
                    int currentBirdEnemySpeed = gameSpeed + ((int) (Math.random() * birdEnemySpeedVariance) + birdEnemySpeedConstant);
                    int numBirdEnemiesInRow = 0;
                    for (BirdEnemy birdEnemy : currentBirdEnemies)
                    {
                        Log.d(TAG, "GameView.update():  enemyY=" + birdEnemyY + ", birdEnemy.y=" + birdEnemy.y);
                        // The probe keeps the existing enemy's x but uses the candidate y, so it
                        // overlaps exactly when the two share a vertical band. This counts the
                        // enemies in the candidate's row whatever their horizontal distance.
                        Rect birdEnemyRect = new Rect(birdEnemy.x, birdEnemyY, birdEnemy.x + birdWidth, birdEnemyY + birdHeight);
                        if (birdEnemy.getRect().intersect(birdEnemyRect))
                        {
                            numBirdEnemiesInRow++;
                        }
                    }
                    Log.d(TAG, "GameView.update():  birdLevel=" + birdLevel);
                    Log.d(TAG, "GameView.update():  numBirdEnemiesInRow=" + numBirdEnemiesInRow);
                    // A random 0..99 matching one fixed value is a 1 in 100 chance that lets a
                    // spawn through even into a full row.
                    boolean forceAddEnemy = ((int) (Math.random() * 100)) == 69;
                    if ((numBirdEnemiesInRow <= birdLevel) || forceAddEnemy)
                    {
                        Log.d(TAG, "GameView.update():  Adding birdEnemy!");
                        currentBirdEnemies.add(new BirdEnemy(currentBirdEnemyBitmap, birdWidth, birdHeight, birdFrames, birdEnemyX, birdEnemyY, currentBirdEnemySpeed, 1));
                    }
                }
            }
            // The bird moves after the lives and enemies, so this frame's collisions use its
            // previous position.
            currentBird.update();
        }
    }

    public void draw(Canvas canvas)
    {
        if(canvas != null)
        {
            super.draw(canvas);
            // These factors map logical coordinates onto the view; for example, if WIDTH were 800,
            // a view 1600 pixels wide would give scaleX 2.
            float scaleX = getWidth() / (float) WIDTH;
            float scaleY = getHeight() / (float) HEIGHT;
            Log.d(TAG, "GameView.draw():  Canvas not null, scaling! scaleX=" + scaleX + ", scaleY=" + scaleY);
            Log.d(TAG, "GameView.draw():  Canvas not null, scaling! getScaleX()=" + getScaleX() + ", getScaleY()=" + getScaleY());
            // Restoring to the saved count limits the scale to this frame, so the factors do not
            // compound on later frames.
            int savedState = canvas.save();//        FOR SCALING!
            canvas.scale(scaleX, scaleY);//          MUST SCALE BEFORE DRAW!
            if (higherQualityEnabled)//  Draw clouds in the background
            {
                clouds.draw(canvas);
            }
            // Later draws cover earlier ones, so the bird, drawn last, appears above the enemies
            // and the score text.
            background.draw(canvas);
            for (ExtraLife birdExtraLife : currentExtraLives)
            {
                birdExtraLife.draw(canvas);
            }
            for (BirdEnemy birdEnemy : currentBirdEnemies)
            {
                birdEnemy.draw(canvas);
            }
            displayScore(canvas);
            currentBird.draw(canvas);
            canvas.restoreToCount(savedState);//     FOR SCALING!
        }
    }
}
