/*
 * Wraps a single FloatView behind a small facade. The constructor builds it with the initial
 * items, and each method forwards to it directly, with hide mapping to dismiss and gotoFloatView
 * passing its arguments through.
 */
package com.velvonex.sdk.usercenter.floatwindow;

import android.content.Context;

import com.velvonex.sdk.bean.UserCenterItem;
import com.yw.game.floatmenu.customfloat.BaseFloatView;

import java.util.ArrayList;

public class FloatWindowManager {

    private BaseFloatView<ArrayList<UserCenterItem>> baseFloatView;
    public FloatWindowManager(Context context, ArrayList<UserCenterItem> items) {
        baseFloatView = new FloatView(context, items);
    }

    public void setFloatItems(ArrayList<UserCenterItem> items) {
        baseFloatView.setItems(items);
    }

    public void show() {
        baseFloatView.show();
    }

    public void hide() {
        baseFloatView.dismiss();
    }

    public void gotoFloatView(Context context, boolean show) {
        baseFloatView.gotoFloatView(context, show);
    }

}
