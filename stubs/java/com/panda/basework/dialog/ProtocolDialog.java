// Stand-in for the unpublished com.panda.basework library: the privacy-policy dialog
// ("不同意" dismisses; the caller sets what "同意" (@id/confirm) does).
package com.panda.basework.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.panda.basework.R;

public class ProtocolDialog extends Dialog {

    private final View customView;

    public ProtocolDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        customView = LayoutInflater.from(context).inflate(R.layout.dialog_protocol, null);
        setContentView(customView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        customView.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        customView.findViewById(R.id.confirm).setOnClickListener(v -> dismiss());
    }

    /** The inflated dialog_protocol view (holds @id/cancel and @id/confirm). */
    public View getCustomView() {
        return customView;
    }
}
