/*
 * Stand-in for the PinView library (served only as an AndroidX build, which clashes with the support
 * library): a one-line text field for the digits of a PIN.
 */
package com.chaos.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * A plain text field here, unlike the library's PinView, which draws a box per digit.
 */
public class PinView extends AppCompatEditText {
    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
