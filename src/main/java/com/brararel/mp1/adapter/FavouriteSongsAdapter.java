/*
 * Lists songs as rows of title, artist and album-art thumbnail, and routes taps to playback and to
 * MainActivity's menu. Each row's more button opens showMenuMore for that song with the isFav flag
 * given at construction. Tapping the row plays the song through the MediaController singleton,
 * updates the title through updateTitle and rebinds the whole list so the playing-row highlight
 * moves. Rows alternate in shade by position, but while a song is playing every row is repainted
 * as either highlighted or transparent.
 */
package com.brararel.mp1.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class FavouriteSongsAdapter extends RecyclerView.Adapter<FavouriteSongsAdapter.ViewHolder> {
    MainActivity activity;
    boolean isFav;
    private ArrayList<SongDetail> songList;

    public FavouriteSongsAdapter(MainActivity activity, boolean isFav, ArrayList<SongDetail> songList) {
        this.activity = activity;
        this.isFav = isFav;
        this.songList = songList;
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
                // position is fixed at bind time, so the menu opens for the song at that index of
                // songList when clicked.
                FavouriteSongsAdapter.this.activity.showMenuMore(holder.ibMore, FavouriteSongsAdapter.this.songList.get(position), FavouriteSongsAdapter.this.isFav);
            }
        });
        holder.ibMore.setSelected(true);
        // Even rows get transDark and odd rows transLight; for example, row 3 is light.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.color.transDark);
        } else {
            holder.itemView.setBackgroundResource(R.color.transLight);
        }
        // While a song is playing this overrides the stripes: the row whose id matches gets
        // transDark200 and every other row turns transparent, so stripes show only when nothing
        // plays.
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
                MediaController.getInstance().playAudio(FavouriteSongsAdapter.this.songList.get(position));
                // updateTitle receives the live activity, this list and the tapped index.
                new MainActivity().updateTitle(FavouriteSongsAdapter.this.activity, FavouriteSongsAdapter.this.songList, position);
                if (MediaController.getInstance().getPlayingSongDetail() != null) {
                    if (MediaController.getInstance().getPlayingSongDetail().getId() == FavouriteSongsAdapter.this.songList.get(position).getId()) {
                        holder.itemView.setBackgroundResource(R.color.transDark200);
                    } else {
                        holder.itemView.setBackgroundResource(android.R.color.transparent);
                    }
                    // Rebinding every row clears the highlight from the previously playing song;
                    // it is skipped if no song is reported as playing.
                    FavouriteSongsAdapter.this.notifyDataSetChanged();
                }
            }
        });
        holder.item.setSelected(true);
        holder.songTitle.setText(Constants.CapsFirst(this.songList.get(position).getTitle()));
        holder.songArtistName.setText(this.songList.get(position).getArtist());
        // Album art is requested from the media store's albumart path for this song id; Glide
        // shows ic_list_song while loading and if the load fails.
        String contentURI = "content://media/external/audio/media/" + this.songList.get(position).getId() + "/albumart";
        Glide.with(this.activity).load(contentURI).error(R.drawable.ic_list_song).placeholder(R.drawable.ic_list_song).into(holder.songThumb);
    }

    @Override
    public int getItemCount() {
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
}
