package com.velvonex.sdk.ui.account;

/**
 * Runs the user center unchanged under its own activity class.
 */
public class UserCenterPortActivity extends UserCenterActivity {
}
