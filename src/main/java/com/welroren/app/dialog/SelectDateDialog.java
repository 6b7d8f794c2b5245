/*
 * Full-width dialog pinned to the bottom edge. OK reports the checked radio choice as a string to
 * the registered callback and then closes; No just closes. Touching outside does not cancel it, so
 * a button or Back must close it.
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

import in.welroren.app.databinding.DialogSelectDateBinding;

/**
 * Bottom dialog for choosing the service length in hours.
 */
public class SelectDateDialog extends DialogFragment implements View.OnClickListener {
    private Dialog dialog;
    private DialogSelectDateBinding binding;
    /**
     * Optional; when null, OK still dismisses but reports nothing.
     */
    private OkCallback okCallback;

    public void setOkCallback(OkCallback okCallback) {
        this.okCallback = okCallback;
    }


    public interface OkCallback {
        void OkClicked(String hours);
    }

    @SuppressLint("ResourceType")
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), R.layout.dialog_select_date, null, true);
        // Registers this fragment as the binding's click handler, and onClick below dispatches by
        // view id.
        binding.setOnClick(this);
        dialog.setContentView(binding.getRoot());
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // Gravity, width and height take effect only once they are written back with
        // setAttributes.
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
                int checked = binding.rgHours.getCheckedRadioButtonId();
                // rbHours2 maps to "2" and rbHours4 to "4"; any other id, including -1 when
                // nothing is checked, yields "3".
                String hours = checked == R.id.rbHours2 ? "2" : checked == R.id.rbHours4 ? "4" : "3";
                okCallback.OkClicked(hours);
            }
            dialog.dismiss();
        } else if (id == R.id.btnNo) {
            dialog.dismiss();
        }
    }
}
