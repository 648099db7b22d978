/*
 * Wraps the private "mp1" preferences file, storing the theme index under "theme" and the
 * favourite song ids as a string set under "favourites"; every call opens the file through the
 * given Context.
 */
package com.brararel.mp1.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's SharedPreferences: the stored theme index and the ids of the favourite songs.
 */
public class Pref {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mp1", Context.MODE_PRIVATE);
    }

    /**
     * Index into AppController.themes, 0 where none is stored.
     */
    public static int getTheme(Context context) {
        return prefs(context).getInt("theme", 0);
    }

    public static void setTheme(Context context, int theme) {
        prefs(context).edit().putInt("theme", theme).apply();
    }

    /**
     * The MediaStore ids of the favourite songs, as strings. The set is a copy.
     */
    public static Set<String> getFavourites(Context context) {
        // The set getStringSet returns must not be changed in place, so a copy is handed out,
        // which setFavourite edits and stores whole.
        return new HashSet<>(prefs(context).getStringSet("favourites", new HashSet<String>()));
    }

    public static void setFavourite(Context context, long id, boolean favourite) {
        Set<String> favourites = getFavourites(context);
        if (favourite) {
            // Adding an id already present, or removing an absent one, leaves the set unchanged.
            favourites.add(String.valueOf(id));
        } else {
            favourites.remove(String.valueOf(id));
        }
        // apply updates memory at once and writes to disk later, so the next getFavourites already
        // sees the change.
        prefs(context).edit().putStringSet("favourites", favourites).apply();
    }
}
