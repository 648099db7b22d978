/*
 * Stand-in for the Mobile Ads SDK's InterstitialAd, which is not served here and is not rebuilt. With no
 * ad server, every load succeeds: the listener hears on the main thread that the ad loaded, and show()
 * only logs that the interstitial is shown for its ad unit.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Tells the listener set by then, later on the main thread, that the ad loaded.
     */
    public void loadAd(AdRequest adRequest) {
        // Always reports a load, never a failure, unlike the SDK's network fetch.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (InterstitialAd.this.adListener != null) {
                    InterstitialAd.this.adListener.onAdLoaded();
                }
            }
        });
    }

    public void show() {
        // Only logs; the SDK shows a full-screen ad.
        Log.i("InterstitialAd", "Interstitial shown for ad unit " + this.adUnitId);
    }
}
