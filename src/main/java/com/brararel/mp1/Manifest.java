/*
 * Holds the permission name string C2D_MESSAGE as a constant in a nested permission class.
 */
package com.brararel.mp1;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.brararel.mp1.permission.C2D_MESSAGE";
    }
}
