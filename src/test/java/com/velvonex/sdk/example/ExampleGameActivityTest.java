/*
 * Runs ExampleGameActivity and checks its order of events. The auto-login dialog shows first with
 * no floating logo on the window; then the dialog closes and the logo appears.
 */
package com.velvonex.sdk.example;

import static com.velvonex.sdk.SdkTestSupport.await;
import static com.velvonex.sdk.SdkTestSupport.windowView;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velvonex.sdk.usercenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExampleGameActivityTest {

    @Test
    public void greetsThePlayerThenShowsTheFloatingLogo() throws Exception {
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(windowView(R.id.red_point));

        // await runs the main looper in real time, long enough for the dialog's countdown (at
        // least 2.5 s) to end.
        await(() -> !dialog.isShowing() && windowView(R.id.red_point) != null);
    }
}
