/*
 * Runs the app once in Robolectric rather than checking anything. It fills the library from the
 * songs property, lets the splash screen through with both permissions allowed, saves a picture of
 * each screen, and prints how many songs the main screen lists.
 */
package com.brararel.mp1;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/**
 * The start: does the device's part and launches the app in Robolectric, as the README shows, with
 * -Dsongs="title|artist|file;title|artist|file". It saves target/splash.png and target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        ArrayList<String[]> songs = new ArrayList<>();
        // Entries are split on ';' and fields on '|', which is escaped because split takes a
        // regular expression. An absent property gives one empty entry, which is skipped, and each
        // entry needs three fields.
        for (String song : System.getProperty("songs", "").split(";")) {
            if (!song.isEmpty()) {
                songs.add(song.split("\\|"));
            }
        }
        Device.addSongs(songs.toArray(new String[0][]));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.answer(splash, true, true);
        Device.run(1000);
        Device.screenshot(splash, "splash");
        // 1000 + 1500 ms reaches the 2.5 s after which the splash screen is expected to start
        // MainActivity.
        Device.run(1500);
        Intent next = Device.started(splash, MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Device.run(1000);
        Device.screenshot(main, "main");
        int listed = ((RecyclerView) main.findViewById(R.id.main_rv)).getAdapter().getItemCount();
        System.out.println("MainActivity lists " + listed + " songs; saved target/splash.png and target/main.png");
    }
}
