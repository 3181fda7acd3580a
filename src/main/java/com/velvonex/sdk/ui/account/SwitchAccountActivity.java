package com.velvonex.sdk.ui.account;

import android.app.Activity;

/**
 * The switch-account screen; it belongs to the SDK's login part, and only its name is used here.
 */
public class SwitchAccountActivity extends Activity {
}
