/*
 * Stand-in for the Mobile Ads SDK's MobileAds, which is not served here and is not rebuilt: it only
 * lets the skins screens run.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * There is no ad service to set up.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
