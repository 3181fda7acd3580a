/*
 * EditText for passwords that can switch between masked and plain display.
 */
package com.velvonex.sdk.ui.widget;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasswordEditTextNew extends EditText {

    /**
     * Layout inflation calls this two-argument constructor, so the view can be declared in XML.
     */
    public PasswordEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true shows the text, false hides it; the cursor stays at the end.
     */
    public void transformStatus(boolean show) {
        setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        setSelection(getText().length());
    }
}
