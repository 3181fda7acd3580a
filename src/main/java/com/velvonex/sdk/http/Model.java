/*
 * Carries the one User whose JSON becomes the body of each post.
 */
package com.velvonex.sdk.http;

import android.content.Context;

import com.velvonex.sdk.bean.User;

public class Model {

    private final User user = new User();

    public Model(Context context) {
    }

    public User getUser() {
        return user;
    }
}
