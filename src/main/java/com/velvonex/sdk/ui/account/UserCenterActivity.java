/*
 * Builds one tab per UserCenterItem from the intent. As tabs are tapped, it switches the content
 * area between the personal page, a FAQ web page and the change-password form. The inner
 * PersonalCenterManager swaps pages in the activity's mContent, so it works only after onCreate
 * has found that view.
 */
package com.velvonex.sdk.ui.account;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.sdk.bean.UserCenterBean;
import com.velvonex.sdk.bean.UserCenterItem;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.widget.AccountModifyPasswordView;
import com.velvonex.sdk.usercenter.invoke.ReflectInvokeHelper;

import java.util.ArrayList;

/**
 * The user center: its items ("action_params", a UserCenterBean) as tabs and the page of the
 * selected one. "new_password" true opens the change-password form at once.
 */
public class UserCenterActivity extends Activity {

    private PersonalCenterManager mPersonalCenterManager;
    private ArrayList<UserCenterItem> mItems;
    private LinearLayout mTabs;
    private FrameLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velvonex_user_center);
        mTabs = findViewById(R.id.tabs);
        mContent = findViewById(R.id.content);
        mPersonalCenterManager = new PersonalCenterManager();

        // Required: without this extra, userCenterBean is null and the next line throws.
        UserCenterBean userCenterBean = (UserCenterBean) getIntent().getSerializableExtra("action_params");
        mItems = userCenterBean.getItems();
        for (int i = 0; i < mItems.size(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setText(mItems.get(i).getItem());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(position);
                }
            });
            // Added in item order, so child i of mTabs is always the tab for item i, which select
            // relies on.
            mTabs.addView(tab);
        }
        // The bean's position picks the first page; a position past the end leaves the content
        // empty.
        select(userCenterBean.getPosition());
        // Checked after the first selection, so the form replaces whatever that page put in
        // mContent.
        if (getIntent().getBooleanExtra("new_password", false)) {
            mPersonalCenterManager.showModifyPasswordView();
        }
    }

    /**
     * Marks the tab at position with its select icon and shows its page; "naver" opens the
     * community instead and leaves the page as it is.
     */
    private void select(int position) {
        // Example: position 3 with three items does nothing.
        if (position >= mItems.size()) {
            return;
        }
        String identifier = mItems.get(position).getItemIdentifier();
        if ("naver".equals(identifier)) {
            // Found by name, so renaming NaverBBS or startHome only logs an error. Tab icons stay
            // as they were.
            ReflectInvokeHelper.InvokeMethod(this, "com.velvonex.sdk.logic.NaverBBS", "startHome");
            return;
        }
        // Redraws every tab so that exactly one shows its select icon above the label.
        for (int i = 0; i < mItems.size(); i++) {
            UserCenterItem item = mItems.get(i);
            ((TextView) mTabs.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,
                    i == position ? item.getSelectIconResId() : item.getIconResId(), 0, 0);
        }
        if ("faq".equals(identifier)) {
            // A new WebView is built each time the FAQ tab is chosen.
            mContent.removeAllViews();
            WebView webView = new WebView(this);
            webView.loadUrl(getString(R.string.velvonex_faq_url));
            mContent.addView(webView);
        } else {
            mPersonalCenterManager.showMainView();
        }
    }

    /**
     * Gives code outside the activity access to the page switcher.
     */
    public PersonalCenterManager getmPersonalCenterManager() {
        return mPersonalCenterManager;
    }

    /**
     * The personal page: the account's user name and a way to the change-password form.
     */
    public class PersonalCenterManager {

        public void showMainView() {
            mContent.removeAllViews();
            // With mContent as root, the layout is attached and mContent itself is returned, so
            // the lookups below search the whole content area. getAccount must not be null here.
            View view = LayoutInflater.from(UserCenterActivity.this).inflate(R.layout.velvonex_personal_center, mContent);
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
            mContent.addView(new AccountModifyPasswordView(UserCenterActivity.this));
        }

        /**
         * showMainView clears mContent anyway; the removal matters only for a view inside it.
         */
        public void returnMainView(View view) {
            mContent.removeView(view);
            showMainView();
        }
    }
}
