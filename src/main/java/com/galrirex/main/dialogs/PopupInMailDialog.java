/*
 * Shows a bottom sheet with a text header and an HTML body as soon as it is constructed. The
 * constructor stores both strings, then builds and shows the dialog, and then fills its views. The
 * views are looked up only after setContentView and show, which is why initDialogViews runs last
 * in createDialog. The sheet can be dismissed with back or the close view, but not by tapping
 * outside it.
 */
package com.galrirex.main.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.galrirex.main.R;

public class PopupInMailDialog {
    private Activity activity;
    private BottomSheetDialog dialog;
    private String strHeader, strHtmlContent;
    private TextView tvHeader;
    private WebView tvText;

    public PopupInMailDialog(Activity activity, String strHead, String strHtml) {
        this.activity = activity;
        this.strHtmlContent = strHtml;
        this.strHeader = strHead;
        createDialog();
    }

    private void createDialog() {
        dialog = new BottomSheetDialog(activity);
        // requestWindowFeature has to come before setContentView, or the window throws because
        // content was already added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_in_mail);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        initDialogViews();
    }

    private void initDialogViews() {
        // findViewById on the dialog works only because the content view was set and shown in
        // createDialog first.
        tvHeader = dialog.findViewById(R.id.tvHeader);
        tvHeader.setText(strHeader);
        tvText = dialog.findViewById(R.id.tvText);
        // The body is rendered as HTML read as UTF-8 text as it is (loadData would take it as
        // URL-encoded), not as plain text.
        tvText.loadDataWithBaseURL(null, strHtmlContent, "text/html", "UTF-8", null);

        dialog.findViewById(R.id.tvClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel rather than dismiss, so any cancel listener on the dialog would
                        // run as well.
                        dialog.cancel();
                    }
                });
    }
}
