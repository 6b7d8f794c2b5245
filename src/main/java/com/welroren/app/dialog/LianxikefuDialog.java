/*
 * Shows a bottom-anchored dialog with a confirm and a cancel button. The host registers an
 * OkCallback before showing it. A confirm click passes the phone number shown in the layout to
 * that callback and then closes the dialog.
 */
package com.welroren.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.yifayoudian.R;

import in.welroren.app.databinding.DialogLianxikefuBinding;

public class LianxikefuDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private DialogLianxikefuBinding binding;
    /**
     * Optional. When it is unset, confirm still closes the dialog but reports nothing.
     */
    private OkCallback okCallback;

    public void setOkCallback(OkCallback okCallback) {
        this.okCallback = okCallback;
    }


    public interface OkCallback {
        void OkClicked(String phone);
    }

    @SuppressLint("ResourceType")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the dialog and binds this fragment as the layout's click handler. The window is
        // pinned full width to the bottom of the screen with a slide animation, and touches
        // outside it do not cancel it.
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_lianxikefu, null, true);
        binding.setOnClick(this);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnOk) {
            if (okCallback != null) {
                // The value passed is the displayed phone text, read at click time and trimmed of
                // surrounding whitespace.
                okCallback.OkClicked(binding.tvPhone.getText().toString().trim());
            }
            // Dismissal comes after the callback, so the callback runs while the dialog is still
            // showing.
            dialog.dismiss();
        } else if (id == R.id.btnNo) {
            dialog.dismiss();
        }
    }
}
