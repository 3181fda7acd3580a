/*
 * Robolectric tests for the floating user-center window. Each test starts with a logged-in
 * account, a local account server offering four menu identifiers, and a shown FloatWindowManager.
 * The tests drive the window's logo with synthetic touch events, then check which window views
 * exist, the logo's layout position and the intents the activity starts. tearDown hides the
 * manager and stops the server so the next setUp can bind the same address again.
 */
package com.velvonex.sdk.usercenter.floatwindow;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.velvonex.sdk.SdkTestSupport.await;
import static com.velvonex.sdk.SdkTestSupport.login;
import static com.velvonex.sdk.SdkTestSupport.windowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.stubs.AccountServer;
import com.velvonex.sdk.ui.account.UserCenterActivity;
import com.velvonex.sdk.ui.account.UserCenterPortActivity;
import com.velvonex.sdk.usercenter.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManagerTest {

    private Activity activity;
    private AccountServer server;
    private FloatWindowManager manager;

    @Before
    public void setUp() throws Exception {
        login(0);
        activity = Robolectric.setupActivity(Activity.class);
        // The server must be listening before any tap, because the menu test awaits an answer from
        // it and the no-answer test shows that no menu opens without one.
        server = new AccountServer(activity);
        // From these four identifiers the menu test expects only three rows: Personal, the FAQ
        // page and NAVER, with wallet absent.
        server.setItems("personal", "wallet", "faq", "naver");
        manager = new FloatWindowManager(activity, new ArrayList<>());
        manager.show();
        // Lets main-thread work posted by show run before a test looks up window views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        manager.hide();
        server.stop();
    }

    /**
     * The event goes straight to the view's dispatch, not through a window, and y is always 10, so
     * only horizontal movement is simulated.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /**
     * A down and an up at the same x with no move in between keeps the logo's listener from
     * counting a drag, so it reads the pair as a tap.
     */
    private static void tap(View view) {
        touch(view, ACTION_DOWN, 10);
        touch(view, ACTION_UP, 10);
    }

    @Test
    public void hideAndShowFollowTheRedPointRules() {
        // The red point is looked up once and kept across hide and show, so the loop relies on the
        // manager reusing this view instance.
        View redPoint = windowView(R.id.red_point).findViewById(R.id.red_point);
        SharedPreferences preferences = activity.getSharedPreferences("velvonex_file", 0);
        // Each runnable is one condition that should hide the red point: no user, an account whose
        // extra is guest, or either of the two preference flags set.
        Runnable[] hiders = {() -> AccountManager.newInstance().setUser(null),
                () -> AccountManager.newInstance().getAccount().setExtra("guest"),
                () -> preferences.edit().putBoolean("red_point7", true).commit(),
                () -> preferences.edit().putBoolean("person_red_point7", true).commit()};
        for (Runnable hider : hiders) {
            // Logging in again and clearing the preferences resets the state, so the previous
            // round's hider cannot leak into this one.
            login(0);
            preferences.edit().clear().commit();
            manager.hide();
            assertNull(windowView(R.id.red_point));
            manager.show();
            assertEquals(View.VISIBLE, redPoint.getVisibility());
            hider.run();
            // Hide and show again so the condition is read anew; in the stub, show calls
            // notifyRedPoint right after adding the logo.
            manager.hide();
            manager.show();
            assertEquals(View.GONE, redPoint.getVisibility());
        }
    }

    @Test
    public void aDraggedLogoRestsAtTheNearerEdgeThenShrinks() {
        View logo = windowView(R.id.red_point);
        // Moving from x 10 to 250 gives dx 240, which is past the touch slop, so the move counts
        // as a drag and the release snaps the logo to an edge rather than opening the menu.
        touch(logo, ACTION_DOWN, 10);
        touch(logo, ACTION_MOVE, 250);
        touch(logo, ACTION_UP, 250);
        int width = logo.getWidth();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - width, ((WindowManager.LayoutParams) logo.getLayoutParams()).x);
        // Three seconds matches the stub's shrink delay; because x is not 0 the right-edge shrink
        // runs, and the test expects half the logo pushed off screen at 60% opacity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(width / 2, logo.getTranslationX(), 0);
        assertEquals(0.6f, logo.getAlpha(), 0);
    }

    @Test
    public void theMenuShowsTheKnownItemsWhichOpenTheirPages() throws Exception {
        tap(windowView(R.id.red_point));
        // Await is needed because the menu items arrive from the server over HTTP.
        await(() -> windowView(R.id.recycler_view) != null);
        ViewGroup menu = (ViewGroup) windowView(R.id.recycler_view);
        assertEquals(R.id.logo, menu.getChildAt(0).getId());
        assertNull(windowView(R.id.red_point));
        ViewGroup list = menu.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 3);
        assertEquals("Personal", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("NAVER", ((TextView) list.getChildAt(2)).getText().toString());

        list.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterPortActivity.class.getName(), intent.getComponent().getClassName());
        UserCenterActivity center = Robolectric.buildActivity(UserCenterPortActivity.class, intent).setup().get();
        TextView faqTab = (TextView) ((ViewGroup) center.findViewById(R.id.tabs)).getChildAt(1);
        // Index 1 of the compound drawables is the top one; the orange FAQ icon marks the FAQ tab
        // as the selected one.
        assertEquals(R.drawable.velvonex_per_faq_org, shadowOf(faqTab.getCompoundDrawables()[1]).getCreatedFromResId());
        assertTrue(((ViewGroup) center.findViewById(R.id.content)).getChildAt(0) instanceof WebView);

        list.getChildAt(2).performClick();
        // The NAVER row starts a view intent, and the red point window is back afterwards, meaning
        // the menu has closed.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        assertNotNull(windowView(R.id.red_point));

        tap(windowView(R.id.red_point));
        await(() -> windowView(R.id.recycler_view) != null);
        // An up event on the menu's logo closes the menu, matching the stub's menu listener, which
        // calls closeMenu on ACTION_UP.
        touch(windowView(R.id.recycler_view).findViewById(R.id.logo), ACTION_UP, 10);
        await(() -> windowView(R.id.red_point) != null && windowView(R.id.recycler_view) == null);
    }

    @Test
    public void withoutAnAnswerNoMenuOpens() throws Exception {
        server.stop();
        tap(windowView(R.id.red_point));
        // The real-time sleep lets the background request to the stopped server fail; idle then
        // runs whatever that failure posted to the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(windowView(R.id.recycler_view));
    }

    @Test
    @Config(qualifiers = "land")
    public void gotoFloatViewOpensTheUserCenterWithTheForm() throws Exception {
        manager.gotoFloatView(activity, true);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get().findViewById(R.id.confirm));
    }
}
