/*
 * Checks the two theme pickers reached from MainActivity's buttons. A tap stores the theme index
 * in Pref, the background turns to that theme, the chosen cell is highlighted white and the others
 * black, and the back action finishes the screen. Native graphics mode is needed so that
 * Device.shows reads real pixels.
 */
package com.brararel.mp1;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brararel.mp1.activity.ColorSkinsActivity;
import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.activity.SkinsActivity;
import com.brararel.mp1.helper.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinsActivityTest {

    /**
     * Taps the main screen's button and opens the screen that it starts.
     */
    private static <T extends Activity> T open(int button, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The screen is built with the very intent MainActivity started, so whatever that intent
        // carries reaches the screen as it would in the app.
        T activity = Robolectric.buildActivity(screen, Device.started(main, screen)).setup().get();
        Device.run(100);
        return activity;
    }

    private static View cell(Activity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.dialog_rv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static int highlight(Activity activity, int position) {
        return ((ColorDrawable) cell(activity, position).getBackground()).getColor();
    }

    @Test
    public void skinTapStoresShowsAndHighlightsItBackCloses() throws Exception {
        SkinsActivity skins = open(R.id.main_btn_skins, SkinsActivity.class);
        // Expects the first log under the tag InterstitialAd to name the interstitial ad unit from
        // resources.
        assertEquals("Interstitial shown for ad unit " + skins.getString(R.string.interstitial_ad_unit_id),
                ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        cell(skins, 5).performClick();
        assertEquals(5, Pref.getTheme(skins));
        final ImageView background = (ImageView) skins.findViewById(R.id.skins_iv_theme);
        // Glide loads on another thread, so the test waits until the pixels change.
        Device.until(() -> Device.shows(background, 5));
        assertTrue(Device.shows(background, 5));
        // -1 is opaque white and -16777216 opaque black as ARGB ints.
        assertEquals(-1, highlight(skins, 5));
        assertEquals(-16777216, highlight(skins, 0));
        skins.findViewById(R.id.skins_action_back).performClick();
        assertTrue(skins.isFinishing());
    }

    @Test
    public void colourSkinTapStoresItsFullThemeIndex() throws Exception {
        ColorSkinsActivity skins = open(R.id.main_btn_colour_skins, ColorSkinsActivity.class);
        // Nine cells, one for each of themes 18 to 26.
        assertEquals(9, ((RecyclerView) skins.findViewById(R.id.dialog_rv)).getAdapter().getItemCount());
        cell(skins, 2).performClick();
        // Cell 2 stores 18 + 2 = 20, its index in AppController.themes, not its position in the
        // grid.
        assertEquals(20, Pref.getTheme(skins));
        Device.run(100);
        assertEquals(-1, highlight(skins, 2));
        assertEquals(-16777216, highlight(skins, 0));
    }
}
