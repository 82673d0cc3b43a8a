package com.galvirio.apps.games;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.google.android.gms.ads.AdView;

/**
 * Launcher screen: a button for each game, the settings that GameView and AdsHelper read, and the
 * ads banner.
 */
public class MainActivity extends Activity {

    private SharedPreferences sharedPreferences;
    private AdView adView;
    // The game on screen, if any.
    private GameView gameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // User settings, read again by each new GameView.
        this.sharedPreferences = getSharedPreferences(getString(R.string.sharedPreferencesKey), Context.MODE_PRIVATE);
        this.adView = findViewById(R.id.adView);
        bindSetting(R.id.higherQualityCheckBox, R.string.higherQualityKey);
        bindSetting(R.id.fpsCheckBox, R.string.fpsKey);
        bindSetting(R.id.adsCheckBox, R.string.adsKey);
        toggleAds();

        findViewById(R.id.birdButton).setOnClickListener(view -> showGame(new BirdGameView(this)));
        findViewById(R.id.chickenButton).setOnClickListener(view -> showGame(new ChickenGameView(this)));
    }

    /**
     * The box shows the stored value and writes each change back under the same key.
     */
    private void bindSetting(int checkBoxId, int keyId) {
        final String key = getString(keyId);
        CheckBox checkBox = findViewById(checkBoxId);
        checkBox.setChecked(this.sharedPreferences.getBoolean(key, false));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.sharedPreferences.edit().putBoolean(key, isChecked).apply();
            if (keyId == R.string.adsKey) {
                toggleAds();
            }
        });
    }

    private void toggleAds() {
        AdsHelper.toggleAds(this.sharedPreferences, getString(R.string.adsKey), getApplicationContext(), this.adView);
    }

    private void showGame(GameView gameView) {
        this.gameView = gameView;
        setContentView(gameView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the high score and ends the process.
        if (this.gameView != null) {
            this.gameView.pauseGame();
        }
    }
}
