package com.velvonex.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.logic.AccountManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the login part's work, waiting for the server and the countdown, and the
 * views on the window.
 */
public class SdkTestSupport {

    public static Account login(int type) {
        Account account = new Account("player@example.com", "Player", type);
        User user = new User();
        user.setUid("7");
        AccountManager.newInstance().setAccount(account);
        AccountManager.newInstance().setUser(user);
        return account;
    }

    /** Runs the main looper, its clock going with real time, until the condition holds (5 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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
