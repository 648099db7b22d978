/*
 * Gives a single check of the running API level against Marshmallow.
 */
package com.brararel.mp1.utils;

import android.os.Build;

public class PermissionUtils {
    /**
     * True from API 23 on, where dangerous permissions are asked at run time.
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
