/*
 * Holds the user fields a request needs and turns them into the JSON body that VelvonexHttpHelper
 * posts. Callers fill the Model's shared User through the setters, and each post reads toJson
 * once.
 */
package com.velvonex.sdk.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user part of a request, sent as JSON under the names of its setters.
 */
public class User {

    /**
     * Kept in memory only: toJson leaves it out, so it never goes into a request body.
     */
    private String uid;
    private String user_name;
    private String email;
    private String nick_name;
    private String user_from;
    private int user_type;
    private String password;
    private String new_password;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUser_from(String user_from) {
        this.user_from = user_from;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    /**
     * Each key takes its field's name. org.json's put drops a key whose value is null, so unset
     * strings are left out, while user_type is an int and is always sent (0 if never set).
     * Example: with only new_password set, the result is {"user_type":0,"new_password":...}.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("user_name", user_name).put("email", email)
                .put("nick_name", nick_name).put("user_from", user_from).put("user_type", user_type)
                .put("password", password).put("new_password", new_password);
    }
}
