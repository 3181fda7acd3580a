/*
 * Tests the change-password form that UserCenterActivity shows when started with new_password
 * true. It runs against a local AccountServer holding one account whose stored password is the
 * hash of "secret1". The cases cover moving between the form and the personal page, the eye
 * buttons, a successful change, the server's refusal, and the order of the form's own input
 * checks.
 */
package com.velvonex.sdk.ui.widget;

import static com.velvonex.sdk.SdkTestSupport.await;
import static com.velvonex.sdk.SdkTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velvonex.sdk.bean.UserCenterBean;
import com.velvonex.sdk.bean.UserCenterItem;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.stubs.AccountServer;
import com.velvonex.sdk.ui.account.UserCenterActivity;
import com.velvonex.sdk.utils.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountModifyPasswordViewTest {

    private AccountServer server;
    private Account account;
    private UserCenterActivity activity;

    @Before
    public void setUp() throws Exception {
        account = login(0);
        UserCenterItem personal = new UserCenterItem();
        personal.setItemIdentifier("personal");
        // A single "personal" item, so the first page is the personal page until the form replaces
        // it.
        Intent intent = new Intent().putExtra("action_params", new UserCenterBean(0, new ArrayList<>(List.of(personal))));
        activity = Robolectric.buildActivity(UserCenterActivity.class, intent.putExtra("new_password", true)).setup().get();
        server = new AccountServer(activity);
        server.addAccount("player@example.com", StringUtil.generatePassword("secret1"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fills both fields and presses confirm, then returns the form's inline message view, where
     * most outcomes appear.
     */
    private TextView confirm(String oldPassword, String newPassword) {
        ((EditText) activity.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.new_password)).setText(newPassword);
        activity.findViewById(R.id.confirm).performClick();
        return activity.findViewById(R.id.toast);
    }

    @Test
    public void backShowsThePersonalPageAndCloseFinishes() {
        activity.findViewById(R.id.back).performClick();
        // Back leaves the form: confirm is gone and the personal page shows the logged-in user
        // name.
        assertNull(activity.findViewById(R.id.confirm));
        assertEquals("player@example.com", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());

        // Reopens the form so its close button can be tried.
        activity.findViewById(R.id.modify_password).performClick();
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachEyeShowsAndHidesItsPassword() {
        int[][] pairs = {{R.id.old_password_eye, R.id.old_password}, {R.id.new_password_eye, R.id.new_password}};
        for (int[] pair : pairs) {
            View eye = activity.findViewById(pair[0]);
            EditText field = activity.findViewById(pair[1]);
            eye.performClick();
            assertFalse(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            // The eye's background shows its state: enable_password_orange while the text shows,
            // disable_password while it is hidden.
            assertEquals(R.drawable.enable_password_orange, shadowOf(eye.getBackground()).getCreatedFromResId());
            eye.performClick();
            assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
            assertEquals(R.drawable.disable_password, shadowOf(eye.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void goodInputChangesThePasswordOnTheServer() throws Exception {
        confirm("secret1", "secret22");
        // The activity finishes only after the server's answer is handled, hence the wait.
        await(() -> activity.isFinishing());
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // The account keeps the hash of the new password, not the text typed.
        assertEquals(StringUtil.generatePassword("secret22"), account.getPassword());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        // A wrong old password; the server's own message replaces the text in the message view.
        TextView message = confirm("wrong11", "secret22");
        await(() -> message.getText().toString().equals("The old password is wrong"));
    }

    @Test
    public void badInputIsRefusedInOrderAndNothingIsSentThenNoAnswerIsReported() throws Exception {
        // Stopped first so that any request sent would end in the network error. Seeing the check
        // messages instead shows nothing was sent.
        server.stop();
        // Checked in this order. First comes an empty old password. Next, a 3-character old
        // password is refused for length before the empty new one is checked. Then comes an empty
        // new password, and last a 3-character new one.
        String[][] cases = {{"", "x"}, {"abc", ""}, {"secret1", ""}, {"secret1", "abc"}};
        int[] messages = {R.string.velvonex_old_password_null_limit, R.string.velvonex_password_length_limit,
                R.string.velvonex_new_password_null_limit, R.string.velvonex_password_length_limit};
        for (int i = 0; i < cases.length; i++) {
            TextView message = confirm(cases[i][0], cases[i][1]);
            // Gives any request that should not exist time to fail and post its error before the
            // message is read.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(messages[i]), message.getText().toString());
        }

        // The space fails checkInput, which answers with a toast instead of the message view.
        confirm("sec ret1", "secret22");
        assertEquals(activity.getString(R.string.velvonex_input_illegal), ShadowToast.getTextOfLatestToast());

        // Valid input now reaches the stopped server; with no answer, the network-error text
        // appears and the form stays open.
        TextView message = confirm("secret1", "secret22");
        await(() -> message.getText().toString().equals(activity.getString(R.string.velvonex_network_error)));
        assertFalse(activity.isFinishing());
    }
}
