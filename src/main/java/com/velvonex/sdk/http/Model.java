package com.velvonex.sdk.http;

import android.content.Context;

import com.velvonex.sdk.bean.User;

/**
 * One request to the account server; its user part is filled by the caller.
 */
public class Model {

    private final User user = new User();

    public Model(Context context) {
    }

    public User getUser() {
        return user;
    }
}
