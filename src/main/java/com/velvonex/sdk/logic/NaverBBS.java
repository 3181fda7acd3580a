/*
 * Opens the community home URL from resources in whichever app handles VIEW; UserCenterActivity
 * reaches it by class and method name.
 */
package com.velvonex.sdk.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvonex.sdk.fanti.R;

public class NaverBBS {

    public static void startHome(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.velvonex_naver_home_url))));
    }
}
