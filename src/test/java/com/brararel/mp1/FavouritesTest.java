/*
 * Checks favourites end to end on MainActivity. Two songs are added from the full list through row
 * menus, and the favourites list then shows both. Removing the first from that list leaves one row
 * that still plays when tapped. A second MainActivity reads the same stored set. more and
 * favourites wrap the taps, each letting the looper run first so the RecyclerView has laid out its
 * rows.
 */
package com.brararel.mp1;

import android.support.v7.widget.RecyclerView;
import android.widget.PopupMenu;

import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.adapter.FavouriteSongsAdapter;
import com.brararel.mp1.mediaControl.MediaController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Taps the more button of the row at position and then the one item of its menu, whose title
     * must be expected.
     */
    private static void more(MainActivity main, int position, String expected) throws Exception {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_rv);
        // Without this run the view holders may not be bound yet, and
        // findViewHolderForAdapterPosition returns null.
        Device.run(100);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.li_ib_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(expected, menu.getMenu().getItem(0).getTitle().toString());
        // Calls the shadow's listener directly with the item, the same call a tap on the menu item
        // makes.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    private static RecyclerView.Adapter<?> favourites(MainActivity main) throws Exception {
        main.findViewById(R.id.main_btn_favourites).performClick();
        Device.run(100);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(R.id.main_rv)).getAdapter();
        assertTrue(adapter instanceof FavouriteSongsAdapter);
        return adapter;
    }

    @Test
    public void addedSongsAreListedRemovedOnesLeaveAndTheRestStayAfterARestart() throws Exception {
        Device.addSongs(new String[]{"A", "Ann", "/music/a.mp3"}, new String[]{"B", "Ben", "/music/b.mp3"},
                new String[]{"C", "Cy", "/music/c.mp3"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The songs sort as A, B, C, so positions 0 and 2 are A and C.
        more(main, 0, "Add to favourites");
        more(main, 2, "Add to favourites");
        assertEquals(2, favourites(main).getItemCount());
        // Still on the favourites list, position 0 is A; removing it rebuilds the list with C
        // alone.
        more(main, 0, "Remove from favourites");
        Device.run(100);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.main_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        assertEquals("C", MediaController.getInstance().getPlayingSongDetail().getTitle());

        // Preferences outlive the activity within the test, so the new screen finds C's id.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, favourites(restarted).getItemCount());
    }
}
