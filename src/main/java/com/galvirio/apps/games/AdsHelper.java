/*
 * Shows or hides a banner ad based on a stored boolean preference, and only when ads are enabled
 * does it initialise the mobile ads SDK and load a request that registers the emulator and two
 * fixed devices as test devices.
 */
package com.galvirio.apps.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AdsHelper
{
    public static void toggleAds(SharedPreferences sharedPreferences, String adsKey, Context applicationContext, AdView adView)
    {
        // A missing key counts as disabled, so the ad view stays hidden until the preference is
        // set to true.
        final boolean adsEnabled = sharedPreferences.getBoolean(adsKey, false);
        if (adsEnabled)
        {
            adView.setVisibility(View.VISIBLE);
            MobileAds.initialize(applicationContext, "ca-app-pub-0000000000000000~0000000000");
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)//  Simulator Device
                    .addTestDevice("C6C22354B4F59640883D18CC0C283C48")
                    .addTestDevice("65153382E6600E43968475499783BB2B")
                    .build();
            adView.loadAd(adRequest);
        }
        else
        {
            adView.setVisibility(View.GONE);
        }
    }


}
