/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves. An ad
 * service is not rebuilt: the view shows nothing and keeps the last request it was asked to load.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest adRequest;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }
}
