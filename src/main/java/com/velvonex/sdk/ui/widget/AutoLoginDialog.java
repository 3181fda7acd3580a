/*
 * Shows a top-anchored welcome dialog for a login result and resolves it one of two ways. After a
 * short countdown it reports auto login as state 15, or on a switch-account tap it reports state
 * 21. Both paths go through innerCallBack, which cancels the dialog and forwards the stored
 * LoginResult to the caller's callback. The Timer is created in onCreate just before the countdown
 * is scheduled, and the countdown posts its UI work to mContext, which must be an Activity.
 */
package com.velvonex.sdk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.observer.EventMessage;
import com.velvonex.sdk.ui.account.SwitchAccountActivity;
import com.velvonex.sdk.utils.SPUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AutoLoginDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private ApiCallBack<LoginResult> mApiCallBack;
    private TextView mAccount;
    private TextView mSwitchAccount;
    private LoginResult mLoginResult;
    private Timer timer;

    /**
     * The loginResult argument is ignored, and mLoginResult from the constructor is always
     * forwarded; cancel() runs first, so isShowing() is false afterwards.
     */
    private ApiCallBack<LoginResult> innerCallBack = new ApiCallBack<LoginResult>() {
        @Override
        public void onFinished(int state, LoginResult loginResult) {
            AutoLoginDialog.this.cancel();
            mApiCallBack.onFinished(state, mLoginResult);
        }
    };

    public AutoLoginDialog(Context context, LoginResult loginResult, ApiCallBack<LoginResult> apiCallBack) {
        super(context, R.style.velvonex_auto_login_dialog_style);

        /**显示位置start*/
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.velvonex_account_auto_login);
        Window dialogWindow = getWindow();//win即为dialog
        if (dialogWindow != null) {
            dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            int y = SPUtil.getIntFromSharedPreferences(context, "autodialogy", "velvonex_file");
            // A stored offset of zero or below counts as 0, and 10 dp is added; for example, a
            // stored 40 at density 2.0 gives lp.y = 40 + 20 = 60 px from the top, because gravity
            // is TOP.
            lp.y = (y > 0 ? y : 0) + (int) (10 * metrics.density);

            dialogWindow.setAttributes(lp);
            dialogWindow.setWindowAnimations(R.style.velvonex_auto_login_dialog_enter_exit_style);
            dialogWindow.setGravity(Gravity.TOP);
        }
        /**显示位置end*/

        mContext = context;
        mApiCallBack = apiCallBack;
        mLoginResult = loginResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
        schedule();
    }

    private void schedule() {
        // Runs on the Timer's thread with no initial delay and 1000 ms between runs. With time
        // starting at 4, runs at 0, 1 and 2 s count down to 1, and the run at about 3 s cancels
        // the timer and posts auto login once to the UI thread.
        timer.schedule(new TimerTask() {

            private int time = 4;

            @Override
            public void run() {
                if (time == 1) {
                    // This tick is the last, so auto login is posted once.
                    timer.cancel();
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timer.cancel();
                            // auto login
                            if (isShowing()) {
                                innerCallBack.onFinished(15, mLoginResult);
                            }
                        }
                    });
                } else {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    time--;
                }
            }
        }, 0, 1000);
    }

    private void initListener() {
        mSwitchAccount.setOnClickListener(this);
    }

    private void initVariable() {
        // A daemon Timer, so its thread does not keep the process alive; schedule() relies on this
        // having run first.
        timer = new Timer(true);
        mAccount = findViewById(R.id.account_text);
        mSwitchAccount = findViewById(R.id.account_switch);
    }

    private void initView() {
        String text = "";
        // Text is an optional prefix, then the nickname, then the welcome string; only user type 1
        // gets no prefix.
        if (mLoginResult.getAccount().getUserType().intValue() != 1) {
            text += mContext.getResources().getString(R.string.velvonex_account_common);
        }
        text += mLoginResult.getAccount().getNickName();
        text += mContext.getResources().getString(R.string.velvonex_welcome_to_the_game);
        mAccount.setText(text);
    }

    @Override
    public void onClick(View view) {
        // Cancelled first so the countdown cannot post auto login after a switch.
        timer.cancel();
        Account account = AccountManager.newInstance().getAccount();

        SPUtil.saveToSharedPreferences(getContext(), "JUMP_TO_ACTIVITY",
                SwitchAccountActivity.class.getName(), "velvonex_file");
        // The event is chosen from AccountManager's current account, not from mLoginResult: type 2
        // sends 50, 3 sends 51, 0 sends 52, and any other type sends none. State 21 is reported in
        // every case.
        if (account.getUserType().intValue() == 2) {
            EventObservable.getInstance().notifyObservers(new EventMessage(50, getContext()));
        } else if (account.getUserType().intValue() == 3) {
            EventObservable.getInstance().notifyObservers(new EventMessage(51, getContext()));
        } else if (account.getUserType().intValue() == 0) {
            EventObservable.getInstance().notifyObservers(new EventMessage(52, getContext()));
        }

        // switch account
        innerCallBack.onFinished(21, mLoginResult);
    }

    /**
     * Back does nothing; with outside touches also disabled, the dialog closes only through
     * innerCallBack.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Returns the live Timer, so cancelling it stops the countdown.
     */
    public Timer getTimer() {
        return timer;
    }

    public ApiCallBack<LoginResult> getInnerCallBack() {
        return innerCallBack;
    }

    public LoginResult getmLoginResult() {
        return mLoginResult;
    }
}
