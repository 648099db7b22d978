/*
 * Drives the device side of Robolectric runs for the tests and Start. It fills the media library
 * through a registered content provider and tells ShadowMediaPlayer each song's length. It answers
 * permission requests by granting them in the shadow application and dispatching the result. It
 * advances the main looper in steps, with short real sleeps so that work on other threads can
 * finish. draw, shows and screenshot render a view into a bitmap to check pixels or save a PNG,
 * and addSongs must run before an activity reads the library.
 */
package com.brararel.mp1;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.brararel.mp1.helper.AppController;
import com.brararel.mp1.stubs.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part, for the start and the tests: the media library stand-in with songs that
 * Robolectric's MediaPlayer plays, the user's answer to a permission request, time passing, and
 * pictures of what a screen shows.
 */
public class Device {
    /**
     * Registers the media library stand-in and puts in each song, given as {title, artist, file}.
     */
    public static void addSongs(String[]... songs) {
        // Registers the provider under the "media" authority that MediaStore URIs use, so the
        // app's query reaches it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        for (String[] song : songs) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Audio.Media.TITLE, song[0]);
            values.put(MediaStore.Audio.Media.ARTIST, song[1]);
            values.put(MediaStore.Audio.Media.DATA, song[2]);
            addRow(values);
            // MediaInfo(180000, 0) gives a 180000 ms (3 minute) duration and no preparation delay,
            // registering the path so that MediaController can prepare and start it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song[2]), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    /**
     * Puts a row into the media library stand-in that addSongs registered.
     */
    public static void addRow(ContentValues values) {
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Answers the activity's last permission request as the user would, through the framework's
     * delivery of the result: allowed[i] tells whether the i-th permission asked is allowed.
     */
    public static void answer(Activity activity, boolean... allowed) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Entries left unset stay 0, which is PERMISSION_GRANTED, so only denials need writing;
        // allowed may not have more entries than were requested.
        int[] results = new int[allowed.length];
        for (int i = 0; i < allowed.length; i++) {
            if (allowed[i]) {
                // Granting in the shadow application also makes later permission checks see the
                // permission as held.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The "@android:requestPermissions:" target routes the result to
        // onRequestPermissionsResult the way the framework does, rather than calling that method
        // directly.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
    }

    /**
     * The intent with which activity started screen, null where it started none; other intents, such as
     * permission requests, are passed over.
     */
    public static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns, so intents passed over here are
        // gone for later calls.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (new ComponentName(activity, screen).equals(intent.getComponent())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Lets ms of the app's time pass on the main looper while Glide and filters work on their threads.
     */
    public static void run(long ms) throws InterruptedException {
        // Works in steps of 50 ms, so ms is rounded up: run(75) idles twice, 100 ms in all; the 10
        // ms sleep gives other threads real time to post their results.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /**
     * Lets the app run until condition holds, for 10 s of real time at most.
     */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Each turn runs 50 ms of looper time, so 200 turns give at most 10 s of app time; it
        // returns quietly when the condition never holds, leaving the caller's assert to fail.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            run(50);
        }
    }

    public static Bitmap draw(View view) {
        // Bitmap.createBitmap rejects a zero size, so a view not yet measured still gets a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Whether the view shows the colour of theme at its centre.
     */
    public static boolean shows(View view, int theme) {
        Bitmap bitmap = draw(view);
        // Compares with the theme drawable's top-left pixel, so this suits themes of one flat
        // colour, and the match must be exact.
        int colour = BitmapFactory.decodeResource(view.getResources(), AppController.themes[theme]).getPixel(0, 0);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
    }

    public static void screenshot(Activity activity, String name) throws IOException {
        // The path is relative to the working directory, and target must already exist or
        // FileOutputStream throws.
        try (OutputStream out = new FileOutputStream("target/" + name + ".png")) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
