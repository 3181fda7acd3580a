/*
 * Serializable pair of the user-center items and the index to select first, passed to
 * UserCenterActivity as its "action_params" extra.
 */
package com.velvonex.sdk.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserCenterBean implements Serializable {

    private int position;
    private ArrayList<UserCenterItem> items;

    public UserCenterBean(int position, ArrayList<UserCenterItem> items) {
        this.position = position;
        this.items = items;
    }

    public int getPosition() {
        return position;
    }

    public ArrayList<UserCenterItem> getItems() {
        return items;
    }
}
