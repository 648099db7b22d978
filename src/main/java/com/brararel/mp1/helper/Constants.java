/*
 * Holds an app-wide constant and a text helper that capitalises the first character.
 */
package com.brararel.mp1.helper;

public class Constants {
    /**
     * Device id that AdRequest.Builder marks as a test device.
     */
    public static final String TEST_DEVICE = "TEST_DEVICE_ID";

    /**
     * Returns text with its first letter in capitals.
     */
    public static String CapsFirst(String text) {
        if (text.isEmpty()) {
            return text;
        }
        // Only the first character changes: "yellow" gives "Yellow", and "hELLO" gives "HELLO".
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
