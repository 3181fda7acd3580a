/*
 * True only for the portrait configuration; landscape and undefined orientations give false.
 */
package com.velvonex.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DensityUtil {

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
