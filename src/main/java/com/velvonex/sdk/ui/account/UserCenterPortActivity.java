package com.velvonex.sdk.ui.account;

/**
 * The user center for portrait screens.
 */
public class UserCenterPortActivity extends UserCenterActivity {
}
