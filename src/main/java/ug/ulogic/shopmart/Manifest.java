/*
 * Permission name strings kept as compile-time constants: one under the app's own package and two
 * platform permissions.
 */
package ug.ulogic.shopmart;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="ug.ulogic.shopmart.permission.C2D_MESSAGE";
        public static final String READ_EXTERNAL_STORAGE="android.permission.READ_EXTERNAL_STORAGE";
        public static final String VIBRATE="android.permission.VIBRATE";
    } 
}
