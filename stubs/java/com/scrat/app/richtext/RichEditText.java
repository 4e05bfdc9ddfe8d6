/*
 * Stand-in for the RichEditText library (not served): a text field that shows and edits HTML as
 * styled text.
 */
package com.scrat.app.richtext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.util.AttributeSet;

public class RichEditText extends AppCompatEditText {
    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fromHtml(String html) {
        setText(Html.fromHtml(html));
    }
}
