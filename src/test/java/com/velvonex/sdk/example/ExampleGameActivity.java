package com.velvonex.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.bean.UserCenterItem;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.widget.AutoLoginDialog;
import com.velvonex.sdk.usercenter.floatwindow.FloatWindowManager;

import java.util.ArrayList;

/**
 * A game's first screen: after its login it greets the player with the auto-login dialog and,
 * once that logs in, shows the floating user-center menu.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // What the SDK's login part stores after a login.
        Account account = new Account("player@example.com", "Player", 0);
        User user = new User();
        user.setUid("1001");
        AccountManager.newInstance().setAccount(account);
        AccountManager.newInstance().setUser(user);

        new AutoLoginDialog(this, new LoginResult("", account), new ApiCallBack<LoginResult>() {
            @Override
            public void onFinished(int state, LoginResult result) {
                if (state == 15) {
                    new FloatWindowManager(ExampleGameActivity.this, new ArrayList<UserCenterItem>()).show();
                }
            }
        }).show();
    }
}
