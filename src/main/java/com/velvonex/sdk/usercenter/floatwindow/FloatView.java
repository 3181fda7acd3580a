/*
 * Builds a floating user-center menu on a BaseFloatView: a logo button that expands into a left or
 * right horizontal item list and collapses back. Item lists are rebuilt from a server response,
 * keeping only identifiers that have entries in two local lookup tables (display label and
 * normal/selected icon pair). Opening the menu clears a red-dot badge and stores a per-user flag,
 * then fetches items and swaps the logo window for the menu window. Closing slides the menu
 * off-screen before swapping back. Item taps and gotoFloatView launch a user-center activity
 * chosen by screen orientation and the StringUtil.isJapan() flag.
 */
package com.velvonex.sdk.usercenter.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.bean.UserCenterBean;
import com.velvonex.sdk.bean.UserCenterItem;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.http.VelvonexHttpHelper;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.usercenter.R;
import com.velvonex.sdk.usercenter.adapter.ItemAdapter;
import com.velvonex.sdk.usercenter.invoke.ReflectInvokeHelper;
import com.velvonex.sdk.utils.DensityUtil;
import com.velvonex.sdk.utils.Log;
import com.velvonex.sdk.utils.SPUtil;
import com.velvonex.sdk.utils.StringUtil;
import com.yw.game.floatmenu.customfloat.BaseFloatView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class FloatView extends BaseFloatView<ArrayList<UserCenterItem>> implements View.OnClickListener {

    /**
     * Maps item identifier to label; only identifiers with a key here survive parsing in
     * gotoFloatView and openMenu.
     */
    private HashMap<String, String> itemNameDict = new HashMap<>();
    /**
     * Maps identifier to {normal icon, selected icon}: index 0 feeds setIconResId and index 1
     * feeds setSelectIconResId. Parsing indexes this map without a null check, so every key in
     * itemNameDict needs an entry here.
     */
    private HashMap<String, Integer[]> itemImgDict = new HashMap<>();

    /**
     * Shared by the left and right lists, so one setItems call updates both.
     */
    private ItemAdapter itemAdapter;
    /**
     * Assigned in getLogoView and null before then, which is why notifyRedPoint and openMenu check
     * it.
     */
    private ImageView redPoint;

    public FloatView(Context context, ArrayList<UserCenterItem> items) {
        super(context, items);
        // Orientation is read once here, so icons chosen for these tables do not follow a later
        // rotation.
        setItemDict(context);
    }

    private void setItemDict(Context context) {
        itemNameDict.put("personal", context.getResources().getString(R.string.velvonex_personal));
        // These two labels are the upper-cased identifier itself; only the personal label comes
        // from a string resource.
        itemNameDict.put("faq", "faq".toUpperCase());
        itemNameDict.put("naver", "naver".toUpperCase());

        Integer[] personal;
        Integer[] faq;
        // Portrait uses the white/orange icon pair and landscape the sidebar normal/selected pair.
        if (DensityUtil.isScreenPortrait(getContext())) {
            personal = new Integer[]{R.drawable.velvonex_per_user_white, R.drawable.velvonex_per_user_org};
            faq = new Integer[]{R.drawable.velvonex_per_faq_white, R.drawable.velvonex_per_faq_org};
        } else {
            personal = new Integer[]{R.drawable.centern_sidebar_per_nor, R.drawable.centern_sidebar_per_sel};
            faq = new Integer[]{R.drawable.centern_sidebar_faq_nor, R.drawable.centern_sidebar_faq_sel};
        }
        Integer[] naver = new Integer[]{R.drawable.centern_sidebar_cafe_nor, R.drawable.centern_sidebar_cafe_nor};
        itemImgDict.put("personal", personal);
        itemImgDict.put("faq", faq);
        itemImgDict.put("naver", naver);
    }

    @Override
    protected View getLeftView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        View view = inflater.inflate(R.layout.layout_menu_left, null);
        ImageView imageView = view.findViewById(R.id.logo);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter is created only here, from the constructor's items; getRightView and
        // setItems dereference it, so this view must be built before either runs.
        itemAdapter = new ItemAdapter(getContext(), items);
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setmOnItemClickListener(new ItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Log.d("position = " + position);
                    // One identifier calls a static method through reflection and then re-shows
                    // the float via dismiss() and show(); every other item opens the user-center
                    // activity at the tapped position.
                    if (items.get(position).getItemIdentifier().equals("naver")) {
                        ReflectInvokeHelper.InvokeMethod(getContext(), "com.velvonex.sdk.logic.NaverBBS", "startHome");
                        dismiss();
                        show();
                    } else {
                        // Uses the adapter's list rather than the outer items field, so the bean
                        // carries exactly what is displayed and the position indexes into it.
                        ArrayList<UserCenterItem> items = itemAdapter.getItems();
                        UserCenterBean userCenterBean = new UserCenterBean(position, items);
                        Intent intent = new Intent();
                        intent.putExtra("action_params", userCenterBean);
                        // Portrait with isJapan() false opens the portrait activity; any other
                        // case opens UserCenterActivity. For example, portrait with isJapan() true
                        // opens UserCenterActivity.
                        if (DensityUtil.isScreenPortrait(getContext()) && !StringUtil.isJapan()) {
                            intent.setClass(getContext(), Class.forName("com.velvonex.sdk.ui.account.UserCenterPortActivity"));
                        } else {
                            intent.setClass(getContext(), Class.forName("com.velvonex.sdk.ui.account.UserCenterActivity"));
                        }

                        // The following cast needs an Activity context; any other context throws
                        // ClassCastException, which the catch below logs.
                        getContext().startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("setmOnItemClickListener error--" + e.getMessage());
                }
            }
        });
        // Only the logo gets the base touch listener; list rows are handled by the adapter's click
        // listener.
        imageView.setOnTouchListener(onTouchListener);
        return view;
    }

    @Override
    protected View getRightView(LayoutInflater inflater, View.OnTouchListener onTouchListener) {
        View view = inflater.inflate(R.layout.layout_menu_right, null);
        ImageView imageView = view.findViewById(R.id.logo);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Reuses the adapter built in getLeftView instead of creating a second one.
        recyclerView.setAdapter(itemAdapter);
        imageView.setOnTouchListener(onTouchListener);
        return view;
    }

    @Override
    protected View getLogoView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.layout_menu_logo, null);
        redPoint = view.findViewById(R.id.red_point);
        return view;
    }

    @Override
    protected void notifyRedPoint() {
        Account account = AccountManager.newInstance().getAccount();
        User user = AccountManager.newInstance().getUser();
        if (redPoint != null) {
            // The badge is hidden when there is no account, the account's extra is non-empty, or
            // there is no user.
            if (account == null || !TextUtils.isEmpty(account.getExtra()) || user == null) {
                redPoint.setVisibility(View.GONE);
            } else {
                // Per-user flags in "velvonex_file". The dot shows only when both are false; for
                // example, after openMenu stores "red_point"+uid as true, it stays hidden for that
                // uid.
                boolean redPointCleared = SPUtil.getBooleanFromSharedPreferences(getContext(), "red_point" + user.getUid(), "velvonex_file");
                boolean personRedPointCleared = SPUtil.getBooleanFromSharedPreferences(getContext(), "person_red_point" + user.getUid(), "velvonex_file");
                // The person flag takes precedence: if it is true the dot stays hidden whatever
                // the other flag holds.
                if (personRedPointCleared) {
                    redPoint.setVisibility(View.GONE);
                } else {
                    redPoint.setVisibility(redPointCleared ? View.GONE : View.VISIBLE);
                }
            }
        }
    }


    @Override
    public void gotoFloatView(final Context context, final boolean show) {
        // The request is asynchronous; the activity opens only on state 0 and a parse that throws
        // nothing.
        Model model = new Model(getContext());
        VelvonexHttpHelper.getUserCenterItem(getContext(), model, new ApiCallBack<JSONObject>() {
            @Override
            public void onFinished(int state, JSONObject res) {
                if (state == 0) {
                    try {
                        // Expects a "content" array of objects, each with "item_identifier"; a
                        // missing key throws a JSONException that is caught below, so nothing
                        // opens.
                        JSONArray array = res.getJSONArray("content");
                        ArrayList<UserCenterItem> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            UserCenterItem item = new UserCenterItem();
                            String itemIdentifier = obj.getString("item_identifier");
                            // Unknown identifiers are dropped. For example, content [personal,
                            // shop, faq] yields two items and skips shop.
                            if (itemNameDict.get(itemIdentifier) != null) {
                                item.setItemIdentifier(itemIdentifier);
                                item.setItem(itemNameDict.get(itemIdentifier));
                                item.setIconResId(itemImgDict.get(itemIdentifier)[0]);
                                item.setSelectIconResId(itemImgDict.get(itemIdentifier)[1]);
                                items.add(item);
                            }
                        }

                        // Position 0 selects the first kept item as the opening tab.
                        UserCenterBean userCenterBean = new UserCenterBean(0, items);
                        Intent intent = new Intent();
                        intent.putExtra("action_params", userCenterBean);
                        if (DensityUtil.isScreenPortrait(getContext()) && !StringUtil.isJapan()) {
                            intent.setClass(getContext(), Class.forName("com.velvonex.sdk.ui.account.UserCenterPortActivity"));
                        } else {
                            intent.setClass(getContext(), Class.forName("com.velvonex.sdk.ui.account.UserCenterActivity"));
                        }
                        // Forwards the caller's show flag to the activity under the "new_password"
                        // extra.
                        intent.putExtra("new_password", show);
                        getContext().startActivity(intent);
                        ((Activity) getContext()).overridePendingTransition(0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero state is only logged; no activity is started.
                    Log.e("gotoFloatView fail");
                }
            }
        });
    }

    @Override
    protected void resetLogoViewSize(int logoSize, View logoView) {
        // Undoes the shrink methods by restoring translation and alpha, and also resets scale.
        logoView.clearAnimation();
        logoView.setTranslationX(0);
        logoView.setScaleX(1.0f);
        logoView.setScaleY(1.0f);
        logoView.setAlpha(1.0f);
    }

    @Override
    protected void draggingLogoViewOffset(View logoView, boolean smallerThanMinVelocityLeft, boolean smallerThanMinVelocityRight, float velocityX) {

    }

    @Override
    public void shrinkLeftLogoView(View logoView) {
        // Moves the logo half its width past the left edge at 60% opacity. For example, a 120 px
        // logo shifts to -60 px; integer division turns a 121 px width into -60 as well.
        logoView.setTranslationX(-logoView.getWidth() / 2);
        logoView.setAlpha(0.6f);
    }

    @Override
    public void shrinkRightLogoView(View logoView) {
        // Mirror of the left shrink: a positive half-width shift toward the right edge.
        logoView.setTranslationX(logoView.getWidth() / 2);
        logoView.setAlpha(0.6f);
    }

    @Override
    protected void openMenu(final int direction) {
        // The badge is cleared and the flag saved before the network call, so the dot stays hidden
        // even if the fetch fails.
        if (redPoint != null) {
            redPoint.setVisibility(View.GONE);
        }
        User user = AccountManager.newInstance().getUser();
        if (user != null) {
            SPUtil.saveToSharedPreferences(getContext(), "red_point" + user.getUid(), true, "velvonex_file");
        }


        // The menu window is added only after a successful fetch and parse; on failure the logo
        // remains in place.
        Model model = new Model(getContext());
        VelvonexHttpHelper.getUserCenterItem(getContext(), model, new ApiCallBack<JSONObject>() {
            @Override
            public void onFinished(int state, JSONObject res) {
                if (state == 0) {
                    try {
                        JSONArray array = res.getJSONArray("content");
                        ArrayList<UserCenterItem> items = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            UserCenterItem item = new UserCenterItem();
                            String itemIdentifier = obj.getString("item_identifier");
                            if (itemNameDict.get(itemIdentifier) != null) {
                                item.setItemIdentifier(itemIdentifier);
                                item.setItem(itemNameDict.get(itemIdentifier));
                                item.setIconResId(itemImgDict.get(itemIdentifier)[0]);
                                item.setSelectIconResId(itemImgDict.get(itemIdentifier)[1]);
                                items.add(item);
                            }
                        }
                        // Refreshes the shared adapter before the menu is attached, so whichever
                        // side opens shows the new list.
                        FloatView.this.setItems(items);

                        // The logo is removed and the menu added with the same layout params.
                        // Direction 1 opens the right menu; any other value opens the left.
                        wManager.removeViewImmediate(logoView);
                        if (direction == 1) {
                            wManager.addView(rightView, wmParams);
                            rightViewOpened(rightView);
                        } else {
                            wManager.addView(leftView, wmParams);
                            leftViewOpened(leftView);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("getUserCenterItem fail");
                }
            }
        });
    }


    @Override
    protected void closeMenu(final int direction) {
        try {
            ObjectAnimator menuAnimator;
            // Direction 0 closes the left menu; every other value closes the right.
            if (direction == 0) {
                View menu = leftView.findViewById(R.id.menu);
                // Slides the menu from 0 to its negative width, fully off to the left, over the
                // 200 ms duration set below.
                menuAnimator = ObjectAnimator.ofFloat(menu, "translationX", 0, -menu.getWidth());
            } else {
                View menu = rightView.findViewById(R.id.menu);
                menuAnimator = ObjectAnimator.ofFloat(menu, "translationX", 0, menu.getWidth());
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(menuAnimator);
            animatorSet.setDuration(200);
            animatorSet.start();
            // The window swap waits for onAnimationEnd, so the menu stays attached until the slide
            // finishes.
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    try {
                        // Removes the menu view chosen by direction, then re-adds the logo with
                        // the shared layout params.
                        wManager.removeViewImmediate(direction == 0 ? leftView : rightView);
                        wManager.addView(logoView, wmParams);
                        leftOrRightViewClosed(logoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftViewOpened(View leftView) {
        View menu = leftView.findViewById(R.id.menu);
        // Starts at the negative width and animates to 0, so the menu slides in from the left over
        // 200 ms.
        ObjectAnimator leftObjectAnimator = ObjectAnimator.ofFloat(menu, "translationX", -menu.getWidth(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(leftObjectAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Override
    public void leftOrRightViewClosed(View logoView) {

    }

    @Override
    public void rightViewOpened(View rightView) {
        View menu = rightView.findViewById(R.id.menu);
        // Starts at the positive width and animates to 0, so the menu slides in from the right
        // over 200 ms.
        ObjectAnimator rightObjectAnimator = ObjectAnimator.ofFloat(menu, "translationX", menu.getWidth(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(rightObjectAnimator);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        // Dismisses only when isApplictionDialog() is true and the context is an Activity;
        // otherwise nothing happens.
        if (isApplictionDialog() && getContext() instanceof Activity) {
            dismiss();
        }
    }

    @Override
    public void setItems(ArrayList<UserCenterItem> items) {
        // Replaces both the inherited field and the adapter's list; itemAdapter must already
        // exist.
        this.items = items;
        itemAdapter.setItems(items);
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled, so every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
