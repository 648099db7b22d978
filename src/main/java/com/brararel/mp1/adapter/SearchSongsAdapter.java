/*
 * Shows songs as rows of title, artist and album-art thumbnail, narrows them by a typed query, and
 * routes taps to playback and to MainActivity's menu. The Filter from getFilter matches titles
 * without regard to case and swaps the shown list when it publishes. Binding and the click
 * handlers read from whichever list is shown at that moment. Row taps play the song through the
 * MediaController singleton, update the title through updateTitle and rebind all rows so the
 * playing-song highlight follows. Rows alternate in shade unless a song is playing; then the
 * playing row is highlighted and the rest are transparent.
 */
package com.brararel.mp1.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararel.mp1.R;
import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.helper.Constants;
import com.brararel.mp1.mediaControl.MediaController;
import com.brararel.mp1.model.SongDetail;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Song rows narrowed by title through getFilter. songList is what is shown; allSongs is the full
 * list that every query searches.
 */
public class SearchSongsAdapter extends RecyclerView.Adapter<SearchSongsAdapter.ViewHolder> implements Filterable {
    MainActivity activity;
    boolean isFav;
    private ArrayList<SongDetail> allSongs;
    private ArrayList<SongDetail> songList;

    public SearchSongsAdapter(MainActivity activity, boolean isFav, ArrayList<SongDetail> songList) {
        this.activity = activity;
        this.isFav = isFav;
        this.songList = songList;
        // full list kept for filtering
        this.allSongs = songList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_songs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ibMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The song is looked up in the shown list by the bound position, not in allSongs.
                SearchSongsAdapter.this.activity.showMenuMore(holder.ibMore, SearchSongsAdapter.this.songList.get(position), SearchSongsAdapter.this.isFav);
            }
        });
        holder.ibMore.setSelected(true);
        // Even positions are dark and odd ones light, counted within the shown list, so the
        // stripes pair up afresh after each query.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.transDark);
        } else {
            holder.itemView.setBackgroundResource(R.color.transLight);
        }
        // While a song is playing its matching row gets transDark200 and all others turn
        // transparent, replacing the stripes.
        if (MediaController.getInstance().getPlayingSongDetail() != null) {
            if (MediaController.getInstance().getPlayingSongDetail().getId() == this.songList.get(position).getId()) {
                holder.itemView.setBackgroundResource(R.color.transDark200);
            } else {
                holder.itemView.setBackgroundResource(android.R.color.transparent);
            }
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MediaController.getInstance().playAudio(SearchSongsAdapter.this.songList.get(position));
                // The list and index passed are those of the shown list, so after filtering
                // updateTitle gets the filtered list; for example, the second match is index 1.
                new MainActivity().updateTitle(SearchSongsAdapter.this.activity, SearchSongsAdapter.this.songList, position);
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    if (MediaController.getInstance().getPlayingSongDetail().getId() == SearchSongsAdapter.this.songList.get(position).getId()) {
                        holder.itemView.setBackgroundResource(R.color.transDark200);
                    } else {
                        holder.itemView.setBackgroundResource(android.R.color.transparent);
                    }
                    // Rebinding all rows moves the highlight off the song that was playing before.
                    SearchSongsAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.item.setSelected(true);
        holder.songTitle.setText(Constants.CapsFirst(this.songList.get(position).getTitle()));
        holder.songArtistName.setText(this.songList.get(position).getArtist());
        // Album art comes from the media store's albumart path for this song id, with ic_list_song
        // shown while loading and on failure.
        String contentURI = "content://media/external/audio/media/" + this.songList.get(position).getId() + "/albumart";
        Glide.with(this.activity).load(contentURI).error(R.drawable.ic_list_song).placeholder(R.drawable.ic_list_song).into(holder.songThumb);
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so a query with no match leaves zero rows.
        return this.songList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageButton ibMore;
        Button item;
        ImageView songThumb;
        TextView songTitle;
        TextView songArtistName;

        public ViewHolder(View itemView) {
            super(itemView);
            this.ibMore = itemView.findViewById(R.id.li_ib_more);
            this.songThumb = itemView.findViewById(R.id.songThumb);
            this.songTitle = itemView.findViewById(R.id.songTitle);
            this.songArtistName = itemView.findViewById(R.id.songArtistName);
            this.item = itemView.findViewById(R.id.item);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                // The query is lowercased once and checked against each lowercased title, so
                // "Love" matches "lovely day"; a query of only spaces has length above zero and is
                // searched for literally.
                CharSequence search = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                // An empty query yields allSongs itself, restoring the full list.
                if (search.toString().length() > 0) {
                    ArrayList<SongDetail> filterItem = new ArrayList<>();
                    // Scans allSongs rather than the shown list, so deleting characters from the
                    // query brings songs back.
                    Iterator<SongDetail> it = SearchSongsAdapter.this.allSongs.iterator();
                    while (it.hasNext()) {
                        SongDetail tempItem = it.next();
                        if (tempItem.getTitle().toLowerCase().contains(search)) {
                            filterItem.add(tempItem);
                        }
                    }
                    // A query that matches nothing yields an empty list here, not null.
                    result.values = filterItem;
                    result.count = filterItem.size();
                } else {
                    result.values = SearchSongsAdapter.this.allSongs;
                    result.count = SearchSongsAdapter.this.allSongs.size();
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence prefix, Filter.FilterResults results) {
                // Only songList is swapped; allSongs stays intact so later queries still search
                // every song.
                SearchSongsAdapter.this.songList = (ArrayList) results.values;
                SearchSongsAdapter.this.notifyDataSetChanged();
            }
        };
    }
}
