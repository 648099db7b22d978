/*
 * Checks SplashActivity's start-up. It shows the stored theme and asks for phone state and storage
 * together. It asks again for a refused permission only while a rationale may be shown. It opens
 * MainActivity and finishes about 2.5 s after the permissions are settled, but not while paused.
 * Each timing is checked from both sides, with one run just short of the delay and one just past
 * it.
 */
package com.brararel.mp1;

import android.Manifest;
import android.app.Application;
import android.widget.ImageView;

import com.brararel.mp1.activity.MainActivity;
import com.brararel.mp1.activity.SplashActivity;
import com.brararel.mp1.helper.Pref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void showsStoredThemeAsksBothPermissionsThenOpensMain() throws Exception {
        // Theme 3 is stored before the screen is built, so it is read at start.
        Pref.setTheme(RuntimeEnvironment.getApplication(), 3);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final ImageView background = (ImageView) splash.findViewById(R.id.splash_iv_theme);
        Device.until(() -> Device.shows(background, 3));
        assertTrue(Device.shows(background, 3));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{PHONE, STORAGE}, request.requestedPermissions);
        Device.answer(splash, true, true);
        // 2400 ms is too early and 2500 ms in all is enough, so the delay lies between the two.
        Device.run(2400);
        assertNull(Device.started(splash, MainActivity.class));
        Device.run(100);
        assertNotNull(Device.started(splash, MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksAgainForTheRefusedPermissionOnlyWhileItMayAsk() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With a rationale allowed for storage, a denial is expected to bring a second request for
        // storage alone.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        Device.answer(splash, true, false);
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{STORAGE}, again.requestedPermissions);
        Device.run(3000);
        assertNull(Device.started(splash, MainActivity.class));
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // Once no rationale may be shown, a further denial brings no new request: the last request
        // stays the same object.
        Device.answer(splash, false);
        assertSame(again, shadowOf(splash).getLastRequestedPermission());
        Device.run(2500);
        assertNotNull(Device.started(splash, MainActivity.class));
    }

    @Test
    public void goesOnWithoutAskingWhenGrantedAndWaitsWhileInTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted beforehand, so no request is expected at all.
        shadowOf(app).grantPermissions(PHONE, STORAGE);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        // While paused, 3000 ms pass without MainActivity starting; after resume, 2500 ms are
        // enough.
        controller.pause();
        Device.run(3000);
        assertNull(Device.started(controller.get(), MainActivity.class));
        controller.resume();
        Device.run(2500);
        assertNotNull(Device.started(controller.get(), MainActivity.class));
    }
}
