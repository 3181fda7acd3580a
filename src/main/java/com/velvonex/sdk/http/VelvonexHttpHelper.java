/*
 * Sends the Model's User as a JSON POST body to one of two account-server paths and returns the
 * parsed answer. Both public methods go through post, which runs the network work on a new thread
 * and hands the result to the main looper. Each wrapper then turns the raw code and JSON into what
 * its caller expects.
 */
package com.velvonex.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.utils.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts to the account server of velvonex_server_url off the main thread; calls back on it.
 */
public class VelvonexHttpHelper {

    public static void changePasswordV2(final Context context, Model model, final ApiCallBack<LoginResult> callBack) {
        post(context, "user/change_password_v2", model, new ApiCallBack<JSONObject>() {
            @Override
            public void onFinished(int state, JSONObject res) {
                // Code 0 becomes 8, and every other code becomes 9, including -1. The message is
                // the network-error string only when nothing was parsed; otherwise it is the
                // answer's "message", or empty if that is missing. Example: code 1 with "The old
                // password is wrong" gives 9 and that text.
                callBack.onFinished(state == 0 ? 8 : 9, new LoginResult(res == null
                        ? context.getString(R.string.velvonex_network_error) : res.optString("message"), null));
            }
        });
    }

    public static void getUserCenterItem(Context context, Model model, final ApiCallBack<JSONObject> callBack) {
        post(context, "user_center/items", model, new ApiCallBack<JSONObject>() {
            @Override
            public void onFinished(int state, JSONObject res) {
                // Callers see JSON only on success; a failed or missing answer arrives as (-1,
                // null).
                callBack.onFinished(state, state == 0 ? res : null);
            }
        });
    }

    /**
     * Reports the answer's code with the answer, or -1 with null when there is no answer.
     */
    private static void post(Context context, final String path, final Model model, final ApiCallBack<JSONObject> callBack) {
        // The path is appended directly, so this resource must end with a slash.
        final String server = context.getString(R.string.velvonex_server_url);
        // Bound to the main looper, so onFinished always runs on the main thread whichever thread
        // called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject res = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(model.getUser().toJson().toString().getBytes(StandardCharsets.UTF_8));
                    }
                    // For HTTP error statuses getInputStream throws, so they reach the catch like
                    // network and parse failures, leaving res null.
                    try (InputStream in = connection.getInputStream()) {
                        res = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    }
                } catch (Exception e) {
                    Log.e(path + " failed: " + e);
                }
                final JSONObject answer = res;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An answer with no "code" also reports -1, but still passes its JSON on.
                        callBack.onFinished(answer == null ? -1 : answer.optInt("code", -1), answer);
                    }
                });
            }
        }).start();
    }
}
