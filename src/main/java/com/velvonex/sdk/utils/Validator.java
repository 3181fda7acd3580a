/*
 * Matches an email to a pattern that needs a dotted domain, and accepts passwords of 6 to 20
 * characters.
 */
package com.velvonex.sdk.utils;

public class Validator {

    public static boolean validateEmail(String text) {
        return text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static boolean validatePassword(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }
}
