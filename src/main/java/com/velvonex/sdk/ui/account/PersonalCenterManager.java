package com.velvonex.sdk.ui.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.widget.AccountModifyPasswordView;

/**
 * The user center's personal page: the account's user name and a way to the change-password form,
 * shown in the user center's content area.
 */
public class PersonalCenterManager {

    private Activity mActivity;
    private FrameLayout mContent;

    public PersonalCenterManager(Activity activity, FrameLayout content) {
        mActivity = activity;
        mContent = content;
    }

    public void showMainView() {
        mContent.removeAllViews();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.velvonex_personal_center, mContent);
        ((TextView) view.findViewById(R.id.user_name)).setText(AccountManager.newInstance().getAccount().getUserName());
        view.findViewById(R.id.modify_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showModifyPasswordView();
            }
        });
    }

    public void showModifyPasswordView() {
        mContent.removeAllViews();
        mContent.addView(new AccountModifyPasswordView(mActivity));
    }

    /**
     * Takes the given view away and shows the personal page again.
     */
    public void returnMainView(View view) {
        mContent.removeView(view);
        showMainView();
    }
}
