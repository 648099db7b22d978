/*
 * Binds the color-skin images into ColorSkinsActivity's grid, with one ImageView cell for each
 * entry of the theme array it is given. Each cell loads its image with Glide and gets a white
 * background when its position plus 18 equals the theme saved in Pref, black otherwise. On tap it
 * hands its position back to setSkin, which saves the theme and triggers a rebind.
 */
package com.brararel.mp1.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brararel.mp1.R;
import com.brararel.mp1.activity.ColorSkinsActivity;
import com.brararel.mp1.helper.Pref;

public class ColorSkinsAdapter extends RecyclerView.Adapter<ColorSkinsAdapter.ViewHolder> {
    private final ColorSkinsActivity activity;
    int[] theme = new int[0];

    public ColorSkinsAdapter(ColorSkinsActivity activity, int[] theme) {
        this.activity = activity;
        this.theme = theme;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_themes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // color skins are stored with an offset of 18
        if (position + 18 == Pref.getTheme(this.activity)) {
            // white marks the selected skin, black the rest
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else {
            holder.itemView.setBackgroundColor(Color.BLACK);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColorSkinsAdapter.this.activity.setSkin(position);
            }
        });
        // The item layout's root must be an ImageView for this cast to succeed; theme[position]
        // reaches Glide as a resource id.
        Glide.with(this.activity).load(Integer.valueOf(this.theme[position])).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // One cell per theme passed in.
        return this.theme.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
