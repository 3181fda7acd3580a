/*
 * Process-wide holder of the current Account and User. newInstance returns the same object every
 * time, and both fields stay null until setAccount and setUser run.
 */
package com.velvonex.sdk.logic;

import android.content.Context;

import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.http.Model;

/**
 * The one shared holder of the logged-in account and user, which the SDK's login part sets.
 */
public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();

    private Account account;
    private User user;

    public static AccountManager newInstance() {
        return INSTANCE;
    }

    public Account getAccount() {
        return account;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * setAccount must have run first, or account is null and this throws. It copies the model's
     * new_password unchanged.
     */
    public void handleChangePassword(Model model, Context context) {
        account.setPassword(model.getUser().getNew_password());
    }
}
