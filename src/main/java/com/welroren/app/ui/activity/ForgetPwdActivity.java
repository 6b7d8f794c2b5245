/*
 * Resets a local account's password from a username and a new password. Once both fields are
 * non-empty, it checks that an AccountInfo row with that account exists. It then loads that row,
 * stores a hash of the new password made by PasswordUtils and closes.
 */
package com.welroren.app.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PasswordUtils;
import com.welroren.app.utils.TextInputHelper;
import com.welroren.app.utils.ToastUtils;
import com.welroren.db.AccountInfoDao;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityForgetPwdBinding;

import java.util.List;

public class ForgetPwdActivity extends BaseActivity<NormalViewModel, ActivityForgetPwdBinding> implements View.OnClickListener {
    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        new TextInputHelper(dataBinding.btnConfirm, false).addViews(dataBinding.etEmail, dataBinding.etNewPwd);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnConfirm) {
            String email = dataBinding.etEmail.getText().toString().trim();
            if (TextUtils.isEmpty(email)) {
                ToastUtils.showToast("请输入用户名");
            } else {
                String newPwd = dataBinding.etNewPwd.getText().toString().trim();
                if (TextUtils.isEmpty(newPwd)) {
                    ToastUtils.showToast("请输入新密码");
                } else {
                    // Scans every account for an exact match. The result only decides whether to
                    // continue; the row itself is fetched again by the query below.
                    List<AccountInfo> list = MyApplication.daoSession.getAccountInfoDao().queryBuilder().build().list();
                    boolean cunzai = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getAccount().equals(email)) {
                            cunzai = true;
                        }
                    }
                    if (cunzai) {
                        AccountInfo accountInfo = MyApplication.daoSession.getAccountInfoDao().queryBuilder().where(AccountInfoDao.Properties.Account.eq(email)).unique();
                        // If the query returns null, nothing is written, but the success toast
                        // still shows.
                        if (accountInfo != null) {
                            // Only the hash is stored; the plain new password is not kept on the
                            // row.
                            accountInfo.setPwd(PasswordUtils.hash(newPwd));
                            MyApplication.daoSession.getAccountInfoDao().insertOrReplace(accountInfo);
                        }
                        ToastUtils.showToast("修改成功");
                        finish();
                    } else {
                        // An unknown name keeps the screen open so the user can correct it.
                        ToastUtils.showToast("用户不存在");
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }
}
