/*
 * Tests AutoLoginDialog over a bare activity. It checks the welcome text for each account type,
 * the vertical offset taken from a saved preference, the countdown that logs in by itself, and the
 * switch-account button. The callback records every state and result in order, so each test can
 * check exactly which outcomes were reported.
 */
package com.velvonex.sdk.ui.widget;

import static com.velvonex.sdk.SdkTestSupport.await;
import static com.velvonex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.observer.EventMessage;
import com.velvonex.sdk.ui.account.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginDialogTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<Integer> states = new ArrayList<>();
    private final List<LoginResult> results = new ArrayList<>();

    private AutoLoginDialog show(int type) {
        // login(type) stores a new account of that type in AccountManager, and the dialog gets it.
        AutoLoginDialog dialog = new AutoLoginDialog(activity, new LoginResult("", login(type)), (state, result) -> {
            states.add(state);
            results.add(result);
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void showsAtTheTopWithTheWelcomeText() {
        // The saved "autodialogy" value sets the window's y: 40 gives 50 here, and -5 below gives
        // 10.
        activity.getSharedPreferences("velvonex_file", 0).edit().putInt("autodialogy", 40).commit();
        AutoLoginDialog dialog = show(0);
        // Type 0 puts "Account " before the nick name; type 1 shows the nick name alone.
        assertEquals("Account Player, welcome to the game", ((TextView) dialog.findViewById(R.id.account_text)).getText().toString());
        assertEquals(50, dialog.getWindow().getAttributes().y);
        // Stops the countdown so this dialog does not log in during the rest of the test.
        dialog.getTimer().cancel();

        activity.getSharedPreferences("velvonex_file", 0).edit().putInt("autodialogy", -5).commit();
        dialog = show(1);
        assertEquals("Player, welcome to the game", ((TextView) dialog.findViewById(R.id.account_text)).getText().toString());
        assertEquals(10, dialog.getWindow().getAttributes().y);
        dialog.getTimer().cancel();
    }

    @Test
    public void countsDownThenLogsIn() throws Exception {
        long start = System.currentTimeMillis();
        AutoLoginDialog dialog = show(0);
        await(() -> !states.isEmpty());
        // The countdown takes at least 2.5 s of real time before the callback.
        assertTrue(System.currentTimeMillis() - start >= 2500);
        assertEquals(List.of(15), states);
        // The dialog reports its own LoginResult object.
        assertSame(dialog.getmLoginResult(), results.get(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void switchAccountSendsTheEventOfTheAccountsType() throws Exception {
        List<Integer> events = new ArrayList<>();
        EventObservable.getInstance().addObserver((observable, event) -> events.add(((EventMessage) event).getType()));
        for (int type : new int[]{2, 3, 0}) {
            AutoLoginDialog dialog = show(type);
            dialog.findViewById(R.id.account_switch).performClick();
            assertFalse(dialog.isShowing());
        }
        // Types 2, 3 and 0 send events 50, 51 and 52, one for each click.
        assertEquals(List.of(50, 51, 52), events);
        // Switching also saves the switch screen's class name under JUMP_TO_ACTIVITY.
        assertEquals(SwitchAccountActivity.class.getName(),
                activity.getSharedPreferences("velvonex_file", 0).getString("JUMP_TO_ACTIVITY", null));

        // Once the countdown time has passed, each switched dialog has reported 21 once and none
        // has reported 15.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(21, 21, 21), states);
    }
}
