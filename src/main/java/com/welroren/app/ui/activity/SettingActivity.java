/*
 * Settings screen with a back control and a logout button; the logout button opens a confirm
 * dialog whose confirm action removes the stored "token" preference and restarts at LoginActivity
 * in a fresh task.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivitySettingBinding;

public class SettingActivity extends BaseActivity<NormalViewModel, ActivitySettingBinding> implements View.OnClickListener {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.leftBack){
            finish();
        }else if (v.getId()==R.id.btnSetting){
            showAlertDialog();
        }

    }

    /**
     * Kept in a field because the button listeners, which are set up before the dialog exists,
     * dismiss it later; each tap on btnSetting builds a new dialog and replaces this reference.
     */
    private AlertDialog dialog;
    private void showAlertDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_logout, null);
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            exitLogin();
            dialog.dismiss();
        });
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
    }

    private void exitLogin() {
        // The token is removed before the login screen starts, so that screen sees no stored
        // token.
        PreferenceUtil.remove("token");
        // CLEAR_TASK drops every activity already in the task, this one included, so pressing back
        // on the login screen does not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
