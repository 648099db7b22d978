/*
 * Builds the main screen around one RecyclerView that shows either the search adapter over the
 * songs read from MediaStore at creation, or a freshly built favourites adapter. The song list is
 * read once in onCreate and shared: the search adapter filters it as the search text changes, and
 * showFavourites picks from it the ids kept in Pref, so favourites keep its title order. The
 * background is loaded in onResume from the theme index in Pref, so a theme chosen on the skins
 * screens shows on return. Row menus change the stored favourites through showMenuMore.
 */
package com.brararel.mp1.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararel.mp1.R;
import com.brararel.mp1.adapter.FavouriteSongsAdapter;
import com.brararel.mp1.adapter.SearchSongsAdapter;
import com.brararel.mp1.helper.AppController;
import com.brararel.mp1.helper.Constants;
import com.brararel.mp1.helper.Pref;
import com.brararel.mp1.model.SongDetail;

import java.util.ArrayList;
import java.util.Set;

/**
 * Lists the music of the device's media library, narrowed by the search field, or the favourites.
 * Its buttons switch between the two lists and open the skins screens.
 */
public class MainActivity extends AppCompatActivity {
    ImageView ivBackground;
    RecyclerView rvSongs;
    SearchSongsAdapter searchAdapter;
    /**
     * Read once in onCreate; songs added to the media library later appear only in a new activity.
     */
    ArrayList<SongDetail> songList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.ivBackground = findViewById(R.id.main_iv_theme);
        this.rvSongs = findViewById(R.id.main_rv);
        this.rvSongs.setLayoutManager(new LinearLayoutManager(this));
        this.songList = loadSongs();
        this.searchAdapter = new SearchSongsAdapter(this, false, this.songList);
        this.rvSongs.setAdapter(this.searchAdapter);
        ((EditText) findViewById(R.id.main_et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter does its filtering on a worker thread and publishes on the main
                // thread, so the list changes a moment after each keystroke, which is why the
                // tests wait for it.
                MainActivity.this.searchAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        View.OnClickListener buttons = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.main_btn_songs:
                        // Re-attaches the one search adapter instead of building a new one, so the
                        // library is not queried again.
                        MainActivity.this.rvSongs.setAdapter(MainActivity.this.searchAdapter);
                        break;
                    case R.id.main_btn_favourites:
                        showFavourites();
                        break;
                    case R.id.main_btn_skins:
                        startActivity(new Intent(MainActivity.this, SkinsActivity.class));
                        break;
                    case R.id.main_btn_colour_skins:
                        startActivity(new Intent(MainActivity.this, ColorSkinsActivity.class));
                        break;
                }
            }
        };
        // One listener serves all four buttons, telling them apart by view id in the switch above.
        for (int id : new int[]{R.id.main_btn_songs, R.id.main_btn_favourites, R.id.main_btn_skins, R.id.main_btn_colour_skins}) {
            findViewById(id).setOnClickListener(buttons);
        }
    }

    /**
     * Reads the music of the MediaStore's external audio, sorted by title.
     */
    private ArrayList<SongDetail> loadSongs() {
        ArrayList<SongDetail> songs = new ArrayList<>();
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        // The selection IS_MUSIC != '0' leaves out audio that is not music, such as a row stored
        // with IS_MUSIC 0 (the ringtone in MainActivityTest); rows come back ordered by TITLE.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        // A null cursor leaves the list empty rather than failing.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection's order: 0 id, 1 title, 2 artist, 3 file
                // path; reordering the projection means reordering these.
                songs.add(new SongDetail(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
        }
        return songs;
    }

    /**
     * Shows the favourite songs, in the order of the song list.
     */
    void showFavourites() {
        Set<String> ids = Pref.getFavourites(this);
        ArrayList<SongDetail> favourites = new ArrayList<>();
        for (SongDetail song : this.songList) {
            // Pref keeps ids as strings, so each long id is turned into its string form before the
            // lookup; id 7 matches "7".
            if (ids.contains(String.valueOf(song.getId()))) {
                favourites.add(song);
            }
        }
        // A new adapter on every call, so the list reflects the preferences as they are now;
        // showMenuMore calls this again after a removal to drop the row.
        this.rvSongs.setAdapter(new FavouriteSongsAdapter(this, true, favourites));
    }

    /**
     * Reloads the background on return so it shows whatever theme is stored now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Integer.valueOf selects Glide's resource-id load; the stored index must lie within
        // themes, 0 to 26.
        Glide.with(this).load(Integer.valueOf(AppController.themes[Pref.getTheme(this)])).into(this.ivBackground);
    }

    /**
     * Opens the row's menu at view: add to favourites from the song list, remove from favourites in
     * the favourites list, which is then shown again.
     */
    public void showMenuMore(View view, final SongDetail song, final boolean isFav) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        // The single item's title depends on isFav; the listener below does not look at which item
        // was clicked.
        popupMenu.getMenu().add(isFav ? R.string.remove_favourite : R.string.add_favourite);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passing !isFav adds the id when the menu came from the song list and removes it
                // when it came from the favourites list.
                Pref.setFavourite(MainActivity.this, song.getId(), !isFav);
                if (isFav) {
                    // Only the favourites list is rebuilt; adding from the song list leaves that
                    // list as it is.
                    showFavourites();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Shows the title of the song at position in the given activity. It is called on a bare
     * instance, so it works through activity alone.
     */
    public void updateTitle(Activity activity, ArrayList<SongDetail> songList, int position) {
        ((TextView) activity.findViewById(R.id.main_tv_title)).setText(Constants.CapsFirst(songList.get(position).getTitle()));
    }
}
