/*
 * Launches MainActivity with Robolectric and checks the launcher's wiring. The checkboxes show and
 * write the shared preferences, the ads box shows and hides the banner, and each game button puts
 * its GameView on screen. Settings are stored with commit() before open(), so onCreate reads them
 * synchronously.
 */
package com.galvirio.apps.games;

import static com.galvirio.apps.games.GameTestSupport.preferences;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void opensWithStoredSettingsAndBanner() {
        preferences().edit().putBoolean("fps", true).putBoolean("ads", true).commit();
        MainActivity activity = open();
        assertTrue(((CheckBox) activity.findViewById(R.id.fpsCheckBox)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.higherQualityCheckBox)).isChecked());
        // With ads stored as true, the toggleAds call in onCreate is expected to leave the banner
        // visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void settingsBoxesWriteWhatANewGameReads() {
        MainActivity activity = open();
        // Each click turns its box from unchecked to checked, and the listener stores the value
        // before the view below is built.
        activity.findViewById(R.id.higherQualityCheckBox).performClick();
        activity.findViewById(R.id.fpsCheckBox).performClick();
        BirdGameView view = new BirdGameView(activity);
        assertTrue(view.higherQualityEnabled);
        assertTrue(view.fpsEnabled);
    }

    @Test
    public void adsBoxShowsAndHidesTheBanner() {
        MainActivity activity = open();
        View adView = activity.findViewById(R.id.adView);
        // With no ads value stored, getBoolean falls back to false and the banner starts hidden.
        assertEquals(View.GONE, adView.getVisibility());
        activity.findViewById(R.id.adsCheckBox).performClick();
        assertEquals(View.VISIBLE, adView.getVisibility());
        activity.findViewById(R.id.adsCheckBox).performClick();
        assertEquals(View.GONE, adView.getVisibility());
    }

    @Test
    public void gameButtonsPutTheirGameOnScreen() {
        // A fresh activity is used for each button, since a click replaces the activity's content
        // with the game.
        for (int buttonId : new int[] {R.id.birdButton, R.id.chickenButton}) {
            MainActivity activity = open();
            activity.findViewById(buttonId).performClick();
            View game = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(buttonId == R.id.birdButton ? BirdGameView.class : ChickenGameView.class, game.getClass());
            // MATCH_PARENT shows that setContentView made the game the whole content rather than a
            // child of the launcher layout.
            assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, game.getLayoutParams().width);
        }
    }
}
