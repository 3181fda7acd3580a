/*
 * Shows a password-change panel whose buttons close or leave the hosting UserCenterActivity,
 * toggle plain-text display of either field, or submit the change. The constructor inflates the
 * layout into this view, then looks up the children, then registers this one listener on every
 * button. On confirm, modifyPassword reads both fields and runs them through StringUtil.checkInput
 * and validate. It then fills a Model from the current account name and the generated password
 * forms, and sends it with VelvonexHttpHelper.changePasswordV2. State 8 ends the activity and
 * hands the model to AccountManager, and state 9 shows the server message inline.
 */
package com.velvonex.sdk.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.http.VelvonexHttpHelper;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.account.UserCenterActivity;
import com.velvonex.sdk.utils.StringUtil;
import com.velvonex.sdk.utils.ToastUtil;
import com.velvonex.sdk.utils.Validator;

public class AccountModifyPasswordView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private RelativeLayout mBack;
    private ImageView mClose;
    private ImageView oldPasswordEye;
    private ImageView newPasswordEye;
    private PasswordEditTextNew mOldPassword;
    private PasswordEditTextNew mNewPassword;
    private Button mConfirm;
    private TextView mToast;
    /**
     * True while the old-password field is in the toggled state; it starts false, so the first tap
     * sets it true, shows the orange icon and passes true to transformStatus.
     */
    private boolean oldPasswordEyeClick;
    private boolean newPasswordEyeClick;

    public AccountModifyPasswordView(Context context) {
        super(context);
        mContext = context;
        // Passing this as root attaches the inflated children to this view, which is what lets
        // initVariable find them; initListener must follow initVariable or it would call
        // setOnClickListener on null.
        LayoutInflater.from(getContext()).inflate(R.layout.velvonex_account_modify_password, this);

        initVariable();
        initView();
        initListener();
    }

    private void initListener() {
        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mConfirm.setOnClickListener(this);
        oldPasswordEye.setOnClickListener(this);
        newPasswordEye.setOnClickListener(this);
    }

    private void initVariable() {
        mToast = findViewById(R.id.toast);
        newPasswordEye = findViewById(R.id.new_password_eye);
        oldPasswordEye = findViewById(R.id.old_password_eye);
        mBack = findViewById(R.id.back);
        mClose = findViewById(R.id.close);
        mOldPassword = findViewById(R.id.old_password);
        mNewPassword = findViewById(R.id.new_password);
        mConfirm = findViewById(R.id.confirm);
    }

    private void initView() {

    }

    /**
     * Shows a resource string in the inline mToast view and hides it 1500 ms later through this
     * view's own postDelayed; each call queues its own hide, so an earlier call's hide can cut a
     * newer message short.
     */
    private void ToastContent(int id) {
        mToast.setText(id);
        mToast.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mToast.setVisibility(GONE);
            }
        }, 1500L);
    }

    private void ToastContent(String msg) {
        mToast.setText(msg);
        mToast.setVisibility(VISIBLE);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mToast.setVisibility(GONE);
            }
        }, 1500L);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close and back branches cast mContext to UserCenterActivity, so building this view
        // with any other Context throws ClassCastException on those taps.
        if (id == R.id.close) {
            ((UserCenterActivity) mContext).finish();
        } else if (id == R.id.back) {
            ((UserCenterActivity) mContext).getmPersonalCenterManager().returnMainView(this);
        } else if (id == R.id.confirm) {
            modifyPassword();
        } else if (id == R.id.old_password_eye) {
            // Each tap flips the flag, so taps alternate true, false, true; the icon and the
            // field's transformStatus always receive the same value.
            oldPasswordEyeClick = !oldPasswordEyeClick;
            oldPasswordEye.setBackground(oldPasswordEyeClick ?
                    getResources().getDrawable(R.drawable.enable_password_orange) :
                    getResources().getDrawable(R.drawable.disable_password));
            mOldPassword.transformStatus(oldPasswordEyeClick);
        } else if (id == R.id.new_password_eye) {
            newPasswordEyeClick = !newPasswordEyeClick;
            newPasswordEye.setBackground(newPasswordEyeClick ?
                    getResources().getDrawable(R.drawable.enable_password_orange) :
                    getResources().getDrawable(R.drawable.disable_password));
            mNewPassword.transformStatus(newPasswordEyeClick);
        }
    }

    private void modifyPassword() {
        String oldPassword = mOldPassword.getText().toString();
        String newPassword = mNewPassword.getText().toString();

        // Each check returns on false, so no request is built unless all three pass.
        if (!StringUtil.checkInput(mContext, oldPassword)) return;
        if (!StringUtil.checkInput(mContext, newPassword)) return;
        if (!validate(oldPassword, newPassword)) return;

        // The account name fills user_name, email and nick_name alike; an email-shaped name is
        // sent as user_from "email" with type 0, any other as "tourist" with type 1.
        String username = AccountManager.newInstance().getAccount().getUserName();
        final Model model = new Model(mContext);
        model.getUser().setUser_name(username);
        model.getUser().setEmail(username);
        model.getUser().setNick_name(username);
        if (Validator.validateEmail(username)) {
            model.getUser().setUser_from("email");
            model.getUser().setUser_type(0);
        } else {
            model.getUser().setUser_from("tourist");
            model.getUser().setUser_type(1);
        }
        // Both passwords pass through StringUtil.generatePassword before they are set on the
        // model, so the request carries the generated strings, not the typed text.
        model.getUser().setPassword(StringUtil.generatePassword(oldPassword));
        model.getUser().setNew_password(StringUtil.generatePassword(newPassword));

        VelvonexHttpHelper.changePasswordV2(mContext, model, new ApiCallBack<LoginResult>() {
            @Override
            public void onFinished(int state, final LoginResult loginResult) {
                // Only states 8 and 9 are handled; any other state leaves the panel unchanged with
                // no message.
                switch (state) {
                    // success
                    case 8:
                        ToastUtil.showShortToast(mContext, loginResult.getMessage());
                        ((UserCenterActivity) mContext).finish();
                        // The same model, holding the new generated password, is handed to
                        // AccountManager after the activity is asked to finish.
                        AccountManager.newInstance().handleChangePassword(
                                model, mContext);
                        break;
                    // failure
                    case 9:
                        ToastContent(loginResult.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: old empty, old format, new empty, new format. The first failure
     * shows its message and returns false, so at most one message appears; both format failures
     * share the length-limit string.
     */
    private boolean validate(String oldPassword, String newPassword) {
        if (oldPassword.isEmpty()) {
            ToastContent(R.string.velvonex_old_password_null_limit);
            return false;
        }

        if (!Validator.validatePassword(oldPassword)) {
            ToastContent(R.string.velvonex_password_length_limit);
            return false;
        }

        if (newPassword.isEmpty()) {
            ToastContent(R.string.velvonex_new_password_null_limit);
            return false;
        }

        if (!Validator.validatePassword(newPassword)) {
            ToastContent(R.string.velvonex_password_length_limit);
            return false;
        }

        return true;
    }
}
