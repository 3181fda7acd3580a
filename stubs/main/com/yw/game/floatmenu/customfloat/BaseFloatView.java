/*
 * Stand-in for the floating-window library's BaseFloatView, which no registry here serves, written
 * from FloatView's calls alone.
 */
package com.yw.game.floatmenu.customfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public abstract class BaseFloatView<T> {

    private static final long SHRINK_DELAY = 3000L;

    protected T items;
    protected WindowManager wManager;
    protected WindowManager.LayoutParams wmParams;
    protected View logoView;
    protected View leftView;
    protected View rightView;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mShrink = new Runnable() {
        @Override
        public void run() {
            if (wmParams.x == 0) {
                shrinkLeftLogoView(logoView);
            } else {
                shrinkRightLogoView(logoView);
            }
        }
    };

    public BaseFloatView(Context context, T items) {
        mContext = context;
        this.items = items;
        wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                isApplictionDialog() ? WindowManager.LayoutParams.TYPE_APPLICATION
                        : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;

        LayoutInflater inflater = LayoutInflater.from(context);
        logoView = getLogoView(inflater);
        leftView = getLeftView(inflater, menuTouchListener(0));
        rightView = getRightView(inflater, menuTouchListener(1));
        logoView.setOnTouchListener(new LogoTouchListener());

        if (context instanceof Activity) {
            ((Activity) context).getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityDestroyed(Activity activity) {
                    if (activity == mContext) {
                        onDestroy();
                    }
                }

                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isApplictionDialog() {
        return mContext instanceof Activity;
    }

    public void show() {
        wManager.addView(logoView, wmParams);
        notifyRedPoint();
    }

    public void dismiss() {
        mHandler.removeCallbacks(mShrink);
        for (View view : new View[]{logoView, leftView, rightView}) {
            if (view.getParent() != null) {
                wManager.removeViewImmediate(view);
            }
        }
    }

    private View.OnTouchListener menuTouchListener(final int direction) {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    closeMenu(direction);
                }
                return true;
            }
        };
    }

    /**
     * Drags the logo; released, it rests at the nearer side edge and later shrinks. A tap opens the menu.
     */
    private class LogoTouchListener implements View.OnTouchListener {

        private float downX;
        private float downY;
        private int startX;
        private int startY;
        private boolean dragging;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mHandler.removeCallbacks(mShrink);
                    resetLogoViewSize(logoView.getWidth(), logoView);
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = wmParams.x;
                    startY = wmParams.y;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downX;
                    dragging |= Math.abs(dx) > slop || Math.abs(event.getRawY() - downY) > slop;
                    if (dragging) {
                        wmParams.x = startX + (int) dx;
                        wmParams.y = startY + (int) (event.getRawY() - downY);
                        wManager.updateViewLayout(logoView, wmParams);
                        draggingLogoViewOffset(logoView, false, false, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    boolean left = wmParams.x + logoView.getWidth() / 2 < screenWidth / 2;
                    if (dragging) {
                        wmParams.x = left ? 0 : screenWidth - logoView.getWidth();
                        wManager.updateViewLayout(logoView, wmParams);
                        mHandler.postDelayed(mShrink, SHRINK_DELAY);
                    } else {
                        openMenu(left ? 0 : 1);
                    }
                    break;
            }
            return true;
        }
    }

    protected abstract View getLogoView(LayoutInflater inflater);

    protected abstract View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    protected abstract View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener);

    protected abstract void notifyRedPoint();

    public abstract void gotoFloatView(Context context, boolean show);

    protected abstract void resetLogoViewSize(int logoSize, View logoView);

    protected abstract void draggingLogoViewOffset(View logoView, boolean smallerThanMinVelocityLeft,
                                                   boolean smallerThanMinVelocityRight, float velocityX);

    public abstract void shrinkLeftLogoView(View logoView);

    public abstract void shrinkRightLogoView(View logoView);

    protected abstract void openMenu(int direction);

    protected abstract void closeMenu(int direction);

    public abstract void leftViewOpened(View leftView);

    public abstract void leftOrRightViewClosed(View logoView);

    public abstract void rightViewOpened(View rightView);

    protected abstract void onDestroy();

    public abstract void setItems(T items);
}
