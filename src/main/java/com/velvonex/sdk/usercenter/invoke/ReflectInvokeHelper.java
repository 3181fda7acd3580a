package com.velvonex.sdk.usercenter.invoke;

import android.content.Context;

import com.velvonex.sdk.utils.Log;

public class ReflectInvokeHelper {

    /**
     * Calls the public static methodName(Context) of the named class; a missing one is logged.
     */
    public static void InvokeMethod(Context context, String className, String methodName) {
        try {
            Class.forName(className).getMethod(methodName, Context.class).invoke(null, context);
        } catch (Exception e) {
            Log.e("InvokeMethod " + className + "." + methodName + " failed: " + e);
        }
    }
}
