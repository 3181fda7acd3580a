/*
 * Message-and-account pair for ApiCallBack; changePasswordV2 fills only the message and leaves the
 * account null.
 */
package com.velvonex.sdk.iapi.callback;

import com.velvonex.sdk.database.entity.Account;

public class LoginResult {

    private String message;
    private Account account;

    public LoginResult(String message, Account account) {
        this.message = message;
        this.account = account;
    }

    public String getMessage() {
        return message;
    }

    public Account getAccount() {
        return account;
    }
}
