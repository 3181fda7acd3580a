package com.velvonex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: waiting for the server's answers and the countdown, and the views on the
 * window.
 */
public class SdkTestSupport {

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The root view on the window that holds a view with this id, or null. */
    public static View windowView(int id) {
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view.findViewById(id) != null) {
                return view;
            }
        }
        return null;
    }
}
