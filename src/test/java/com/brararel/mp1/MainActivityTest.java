/*
 * Checks MainActivity against a library of three music rows and one non-music row. It covers the
 * listing and its capitalised titles, playing and row highlighting on tap, a file that fails to
 * open, and search narrowing. setUp builds the activity after filling the library and runs the
 * looper, so rows are bound before each test reads them through row and title.
 */
package com.brararel.mp1;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.mediaControl.MediaController;
import com.brararel.mp1.model.SongDetail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Device.addSongs(new String[]{"yellow", "Ann", "/music/yellow.mp3"}, new String[]{"Hello", "Ben", "/music/hello.mp3"},
                new String[]{"World", "Cy", "/music/world.mp3"});
        ContentValues ringtone = new ContentValues();
        ringtone.put(MediaStore.Audio.Media.TITLE, "Ring");
        // IS_MUSIC 0 makes this row fail loadSongs's selection, so three rows are expected, not
        // four.
        ringtone.put(MediaStore.Audio.Media.IS_MUSIC, 0);
        ringtone.put(MediaStore.Audio.Media.DATA, "/ringtones/ring.ogg");
        Device.addRow(ringtone);
        this.main = Robolectric.buildActivity(MainActivity.class).setup().get();
        this.list = (RecyclerView) this.main.findViewById(R.id.main_rv);
        Device.run(100);
    }

    private View row(int position) {
        return this.list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.songTitle)).getText().toString();
    }

    private int background(int position) {
        // ColorDrawable.getColor gives an ARGB int, where 0 is fully transparent.
        return ((ColorDrawable) row(position).getBackground()).getColor();
    }

    @Test
    public void listsTheMusicWithCapitalisedTitles() {
        assertEquals(3, this.list.getAdapter().getItemCount());
        // Title order puts "Hello", "World" and the stored lowercase "yellow" in that order, and
        // CapsFirst shows the last as "Yellow".
        assertEquals("Hello", title(0));
        assertEquals("Yellow", title(2));
        assertEquals("Ann", ((TextView) row(2).findViewById(R.id.songArtistName)).getText().toString());
    }

    @Test
    public void tapPlaysTheSongShowsItsTitleAndHighlightsItsRowAlone() throws Exception {
        // Row 1 is "World" in that order.
        row(1).findViewById(R.id.item).performClick();
        Device.run(100);
        assertEquals("World", MediaController.getInstance().getPlayingSongDetail().getTitle());
        assertEquals("World", ((TextView) this.main.findViewById(R.id.main_tv_title)).getText().toString());
        int highlight = this.main.getResources().getColor(R.color.transDark200);
        assertEquals(highlight, background(1));
        // 0 means a transparent background: only the playing row keeps the highlight.
        assertEquals(0, background(0));
        row(0).findViewById(R.id.item).performClick();
        Device.run(100);
        assertEquals(highlight, background(0));
        assertEquals(0, background(1));
    }

    @Test
    public void aFileThatCannotPlayLeavesNothingPlaying() {
        // Makes setDataSource on this path throw, taking playAudio's catch branch; the path is not
        // among the files addSongs registered.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/broken.mp3"), new IOException("unreadable"));
        MediaController.getInstance().playAudio(new SongDetail(9, "Broken", "Dee", "/music/broken.mp3"));
        assertNull(MediaController.getInstance().getPlayingSongDetail());
    }

    @Test
    public void searchNarrowsByTitleAndAnEmptyFieldGivesAllBack() throws Exception {
        EditText search = (EditText) this.main.findViewById(R.id.main_et_search);
        // "LO" matches "Hello" and "yellow" but not "World", so matching ignores case; the filter
        // runs on another thread, hence until.
        search.setText("LO");
        Device.until(() -> this.list.getAdapter().getItemCount() == 2);
        Device.run(100);
        assertEquals(2, this.list.getAdapter().getItemCount());
        assertEquals("Hello", title(0));
        assertEquals("Yellow", title(1));
        // An empty query is expected to bring back all three rows.
        search.setText("");
        Device.until(() -> this.list.getAdapter().getItemCount() == 3);
        assertEquals(3, this.list.getAdapter().getItemCount());
    }
}
