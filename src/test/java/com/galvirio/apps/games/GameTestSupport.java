package com.galvirio.apps.games;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens a game the way a player does, from MainActivity's button, and reads what it draws.
 */
class GameTestSupport {

    /** The settings and high scores, as GameView reads them. */
    static SharedPreferences preferences() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getString(R.string.sharedPreferencesKey), Context.MODE_PRIVATE);
    }

    /**
     * Clicks the game's button, then does Android's part: lays the view out and calls
     * surfaceCreated, which starts the loop thread.
     */
    @SuppressWarnings("unchecked")
    static <T extends GameView> T openGame(int buttonId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        T view = (T) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        view.surfaceCreated(view.getHolder());
        return view;
    }

    /** Stops the loop thread, so that a test can step update() itself. */
    static void stopLoop(GameView view) throws InterruptedException {
        view.thread.setRunning(false);
        view.thread.join();
    }

    static void touch(GameView view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    static void update(GameView view, int frames) {
        for (int i = 0; i < frames; i++) {
            view.update();
        }
    }

    static RecordingCanvas draw(GameView view) {
        RecordingCanvas canvas = new RecordingCanvas();
        view.draw(canvas);
        return canvas;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object target, String name) throws Exception {
        return (T) declared(target, name).get(target);
    }

    static void setField(Object target, String name, Object value) throws Exception {
        declared(target, name).set(target, value);
    }

    private static Field declared(Object target, String name) throws NoSuchFieldException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // Look in the superclass.
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Keeps the text drawn, and where each bitmap of a given width went. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<String> bitmaps = new ArrayList<>();

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            bitmaps.add(bitmap.getWidth() + "x" + bitmap.getHeight() + "@" + (int) left + "," + (int) top);
        }
    }
}
