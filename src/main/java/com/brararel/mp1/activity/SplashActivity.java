package com.brararel.mp1.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brararel.mp1.R;
import com.brararel.mp1.helper.AppController;
import com.brararel.mp1.helper.Pref;
import com.brararel.mp1.utils.PermissionUtils;

/**
 * Shows the stored theme and an animated icon and asks for phone-state and storage permission
 * where required. It then opens MainActivity after a delay.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int SPLASH_DISPLAY_LENGTH = 2500;
    Animation anim;
    TextView tvAppName;
    ImageView ivBackground;
    ImageView ivIcon;
    String[] neededPermissions = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    boolean paused = false;
    boolean missed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        this.ivBackground = findViewById(R.id.splash_iv_theme);
        this.tvAppName = findViewById(R.id.iVText);
        // The stored theme must be a valid index into AppController.themes.
        Glide.with(this).load(Integer.valueOf(AppController.themes[Pref.getTheme(this)])).into(this.ivBackground);
        this.ivIcon = findViewById(R.id.splash_icon);
        // Layout params are in pixels, so the 150 or 125 icon looks larger or smaller depending on
        // screen density.
        boolean tablet = getResources().getBoolean(R.bool.isTablet);
        Log.v("Device is Tab", String.valueOf(tablet));
        if (tablet) {
            this.ivIcon.getLayoutParams().height = 150;
            this.ivIcon.getLayoutParams().width = 150;
            this.ivIcon.requestLayout();
        } else {
            this.ivIcon.getLayoutParams().height = 125;
            this.ivIcon.getLayoutParams().width = 125;
            this.ivIcon.requestLayout();
        }
        this.anim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        // One Animation object drives both the icon and the text, so they slide in together.
        this.anim.reset();
        this.ivIcon.startAnimation(this.anim);
        this.tvAppName.startAnimation(this.anim);
        // The runtime check only runs when PermissionUtils.isMarshmallow() holds; otherwise the
        // splash goes straight on.
        if (PermissionUtils.isMarshmallow()) {
            if (ActivityCompat.checkSelfPermission(this, this.neededPermissions[0]) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, this.neededPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                splashing();
                return;
            } else {
                // Request code 1 must match the case in onRequestPermissionsResult, which starts
                // the splash once both permissions are granted or a missing one may not be asked again.
                ActivityCompat.requestPermissions(this, this.neededPermissions, 1);
                return;
            }
        }
        splashing();
    }

    /**
     * Posts the switch to MainActivity on the calling thread's looper after SPLASH_DISPLAY_LENGTH.
     */
    public void splashing() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // skip opening the main screen if the app went to the background; onResume posts it again
                if (!SplashActivity.this.paused) {
                    SplashActivity.this.startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    SplashActivity.this.finish();
                } else {
                    SplashActivity.this.missed = true;
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any request code other than 1 is ignored.
        switch (requestCode) {
            case 1:
                // ask again for a missing permission while the system still offers the request,
                // otherwise go on without it
                if (ActivityCompat.checkSelfPermission(this, this.neededPermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this, this.neededPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                        splashing();
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.neededPermissions[1])) {
                        ActivityCompat.requestPermissions(this, new String[]{this.neededPermissions[1]}, 1);
                    } else {
                        splashing();
                    }
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, this.neededPermissions[0])) {
                    ActivityCompat.requestPermissions(this, new String[]{this.neededPermissions[0]}, 1);
                } else {
                    splashing();
                }
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * paused is read by the delayed runnable in splashing, which sets missed when it was skipped.
     */
    @Override
    protected void onPause() {
        this.paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.paused = false;
        super.onResume();
        if (this.missed) {
            this.missed = false;
            splashing();
        }
    }
}
