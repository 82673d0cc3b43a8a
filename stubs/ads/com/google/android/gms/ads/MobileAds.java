/*
 * Stand-in for the Google Mobile Ads SDK's entry point, which no registry here serves. There is no
 * ad service to start, so it does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
    }
}
