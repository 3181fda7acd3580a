/*
 * Writes debug and error lines to Android's log under the one tag VelvonexSDK.
 */
package com.velvonex.sdk.utils;

public class Log {

    private static final String TAG = "VelvonexSDK";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }
}
