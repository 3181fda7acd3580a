package com.velvonex.sdk.utils;

import android.content.Context;

import com.velvonex.sdk.fanti.R;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class StringUtil {

    /**
     * Refuses, with a toast, text that holds a blank or a character outside printable ASCII.
     * Empty text passes, for the caller's own rules to judge.
     */
    public static boolean checkInput(Context context, String text) {
        if (text.matches("[\\x21-\\x7e]*")) {
            return true;
        }
        ToastUtil.showShortToast(context, context.getString(R.string.velvonex_input_illegal));
        return false;
    }

    public static String generatePassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isJapan() {
        return "JP".equals(Locale.getDefault().getCountry());
    }
}
