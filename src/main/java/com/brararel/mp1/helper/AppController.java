/*
 * Maps a stored theme index to its background drawable: indexes 0 to 17 are the skins, 18 to 26
 * the nine colour skins. Pref.getTheme holds the index, so reordering this array changes every
 * saved choice.
 */
package com.brararel.mp1.helper;

import com.brararel.mp1.R;

/**
 * Holds the theme drawables: the 18 skins first, then the colour skins.
 */
public class AppController {
    public static final int[] themes = {
            R.drawable.theme_0, R.drawable.theme_1, R.drawable.theme_2, R.drawable.theme_3, R.drawable.theme_4,
            R.drawable.theme_5, R.drawable.theme_6, R.drawable.theme_7, R.drawable.theme_8, R.drawable.theme_9,
            R.drawable.theme_10, R.drawable.theme_11, R.drawable.theme_12, R.drawable.theme_13, R.drawable.theme_14,
            R.drawable.theme_15, R.drawable.theme_16, R.drawable.theme_17,
            R.drawable.theme_18, R.drawable.theme_19, R.drawable.theme_20, R.drawable.theme_21, R.drawable.theme_22,
            R.drawable.theme_23, R.drawable.theme_24, R.drawable.theme_25, R.drawable.theme_26};
}
