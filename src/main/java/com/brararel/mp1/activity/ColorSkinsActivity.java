/*
 * Shows a three-column grid of the color skins (the entries of AppController.themes from index 18
 * on) over a full-screen preview of the current theme, and saves the one tapped. ColorSkinsAdapter
 * draws each cell and calls back setSkin with its grid position. setSkin stores the offset theme
 * index in Pref, reloads the preview and redraws the grid so the highlight moves. onResume loads
 * the preview from Pref each time the screen comes back. An interstitial ad is requested in
 * onCreate and shown as soon as it loads.
 */
package com.brararel.mp1.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.brararel.mp1.R;
import com.brararel.mp1.adapter.ColorSkinsAdapter;
import com.brararel.mp1.helper.AppController;
import com.brararel.mp1.helper.Constants;
import com.brararel.mp1.helper.Pref;

import java.util.Arrays;

public class ColorSkinsActivity extends AppCompatActivity {
    ImageButton ibBack;
    ImageView ivBackground;
    InterstitialAd mInterstitialAd;
    int[] gridThemes;
    ColorSkinsAdapter skinsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skins);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.ibBack = findViewById(R.id.skins_action_back);
        // The back button only finishes the activity; any choice was already saved by setSkin.
        this.ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorSkinsActivity.this.finish();
            }
        });
        this.ivBackground = findViewById(R.id.skins_iv_theme);
        RecyclerView rvTheme = findViewById(R.id.dialog_rv);
        // Three cells per row, one cell for each gridThemes entry.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvTheme.setLayoutManager(gridLayoutManager);
        // color skins follow the first 18 themes
        this.gridThemes = Arrays.copyOfRange(AppController.themes, 18, AppController.themes.length);
        this.skinsAdapter = new ColorSkinsAdapter(this, this.gridThemes);
        rvTheme.setAdapter(this.skinsAdapter);
        initFullAds();
    }

    /**
     * position is relative to gridThemes. Adding 18 turns it back into a themes index, so position 2
     * stores theme 20. The 18 must match onCreate and ColorSkinsAdapter.
     */
    public void setSkin(int position) {
        Pref.setTheme(this, position + 18);
        // The preview reads the theme back from Pref instead of reusing position + 18, so it shows
        // what was actually stored.
        Glide.with(this).load(Integer.valueOf(AppController.themes[Pref.getTheme(this)])).into(this.ivBackground);
        // Rebinds every cell so the adapter moves the white background from the old choice to the
        // new one.
        this.skinsAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).load(Integer.valueOf(AppController.themes[Pref.getTheme(this)])).into(this.ivBackground);
    }

    private void initFullAds() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        MobileAds.initialize(getApplicationContext(), getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Constants.TEST_DEVICE).build();
        this.mInterstitialAd.loadAd(adRequest);
        // onAdLoaded shows the ad the moment it arrives, so it appears over this screen without
        // any tap; the other callbacks do nothing.
        this.mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ColorSkinsActivity.this.mInterstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }
}
