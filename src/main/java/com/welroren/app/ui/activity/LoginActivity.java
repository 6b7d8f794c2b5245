/*
 * Checks the entered username and password against accounts stored in the local database. On
 * success it stores the account name under the "token" preference, which LaunchActivity reads to
 * skip login, and opens MainActivity. The forgot-password and register buttons open their own
 * screens.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PasswordUtils;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.TextInputHelper;
import com.welroren.app.utils.ToastUtils;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityLoginBinding;

import java.util.List;

public class LoginActivity extends BaseActivity<NormalViewModel, ActivityLoginBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        new TextInputHelper(dataBinding.btnLogin, false).addViews(dataBinding.etAccount, dataBinding.etPwd);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                // Both inputs are trimmed, so surrounding spaces are ignored and an entry of only
                // spaces counts as empty.
                String account = dataBinding.etAccount.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast("请输入用户名");
                    return;
                }
                String pwd = dataBinding.etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast("请输入密码");
                    return;
                }
                // Loads every stored account into memory with no filter and scans the list in
                // code.
                List<AccountInfo> accountInfos = MyApplication.daoSession.getAccountInfoDao().queryBuilder().build().list();
                boolean isHaveAccount = false;
                // This first pass only checks whether the name exists, so an unknown name gets its
                // own message before any password check.
                for (int i = 0; i < accountInfos.size(); i++) {
                    if (accountInfos.get(i).getAccount().equals(account)) {
                        isHaveAccount = true;
                    }
                }
                if (!isHaveAccount) {
                    ToastUtils.showToast("用户不存在");
                    return;
                }
                for (int i = 0; i < accountInfos.size(); i++) {
                    AccountInfo info = accountInfos.get(i);
                    // only the entered account decides the outcome
                    if (info.getAccount().equals(account)) {
                        // If several rows share the name, each one is checked and each shows its
                        // own toast. A wrong password shows the error and leaves the user on this
                        // screen.
                        if (!PasswordUtils.matches(pwd, info.getPwd())) {
                            ToastUtils.showToast("用户名或密码不正确");
                        } else if (info.getStatus() == 1) {
                            // The token is the account name itself.
                            PreferenceUtil.put("token", account);
                            ToastUtils.showToast("登录成功");
                            Intent intent = new Intent(this, MainActivity.class);
                            // This screen is not finished, so it stays under MainActivity in the
                            // back stack.
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast("账号已注销");
                        }
                    }
                }
                break;
            case R.id.btnForgetPwd:
                startActivity(new Intent(this, ForgetPwdActivity.class));
                break;
            case R.id.btnRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }
}
