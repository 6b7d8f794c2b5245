/*
 * show builds, configures and displays the dialog in one call, and returns it so the caller can
 * dismiss it or change its message later.
 */
package com.welroren.app.weiget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.yifayoudian.R;

/**
 * Progress dialog with an optional message under the spinner.
 */
public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public static CustomProgress show(Context context, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context);
        // The title feature must be requested before setContentView adds content, hence this
        // order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Needs the content view set first, since tvMessage is looked up in it; a null or empty
     * message hides the text view.
     */
    public void setMessage(CharSequence message) {
        TextView tvMessage = findViewById(R.id.tvMessage);
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }
}
