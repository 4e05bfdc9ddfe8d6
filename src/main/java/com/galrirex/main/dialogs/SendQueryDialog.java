/*
 * Shows a bottom sheet built from the send-query layout as soon as it is constructed, with no data
 * passed in. The constructor builds and shows the dialog and then wires its two clickable views.
 * Both of those views only close the sheet.
 */
package com.galrirex.main.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.Window;

import com.galrirex.main.R;

public class SendQueryDialog {
    private Activity activity;
    private BottomSheetDialog dialog;

    public SendQueryDialog(Activity activity) {
        this.activity = activity;
        createDialog();
    }

    private void createDialog() {
        dialog = new BottomSheetDialog(activity);
        // This must run before setContentView, since the window refuses feature requests once
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_send_query);
        dialog.setCancelable(true);
        // Back can close the sheet, but a tap outside it cannot.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        initDialogViews();
    }

    private void initDialogViews() {
        dialog.findViewById(R.id.tvClose)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });

        // The add-now view closes the sheet the same way as the close view. It starts no other
        // action here.
        dialog.findViewById(R.id.llAddNow)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
    }
}
