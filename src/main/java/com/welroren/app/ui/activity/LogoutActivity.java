/*
 * Deactivates the logged-in account after the user re-enters its name and password. It finds the
 * stored row whose account equals the saved "token", checks the inputs against that row, sets its
 * status to 0 and writes it back. Then it removes the token and restarts at LoginActivity with a
 * cleared task. Status 0 makes LoginActivity refuse that account afterwards.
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

import in.welroren.app.databinding.ActivityLogoutBinding;

import java.util.List;

public class LogoutActivity extends BaseActivity<NormalViewModel, ActivityLogoutBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        new TextInputHelper(dataBinding.btnLogout, false).addViews(dataBinding.etAccount, dataBinding.etPwd);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_logout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
            case R.id.btnLogout:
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
                List<AccountInfo> accountInfos = MyApplication.daoSession.getAccountInfoDao().queryBuilder().build().list();
                // The token is empty when no one is logged in. In that case no row matches and the
                // user-not-found message is shown.
                String token = (String) PreferenceUtil.get("token", "");
                boolean isHaveAccount = false;
                for (int i = 0; i < accountInfos.size(); i++) {
                    AccountInfo info = accountInfos.get(i);
                    // Only the row of the logged-in account is considered. Entering another
                    // account's valid credentials leads to the mismatch message and does not
                    // deactivate that account.
                    if (info.getAccount().equals(token)) {
                        if (info.getAccount().equals(account) && PasswordUtils.matches(pwd, info.getPwd())) {
                            info.setStatus(0);
                            // insertOrReplace writes the whole row back under its key, which saves
                            // the status 0.
                            MyApplication.daoSession.getAccountInfoDao().insertOrReplace(info);
                            isHaveAccount = true;
                        } else {
                            // Returns on the first matching row whose check fails, so nothing
                            // after it is changed.
                            ToastUtils.showToast("用户名或密码错误");
                            return;
                        }
                    }
                }
                if (!isHaveAccount) {
                    ToastUtils.showToast("用户不存在");
                    return;
                }
                ToastUtils.showToast("注销成功,我们将在三个工作日内删除您在我们系统中的数据.注销后账号将无法使用");
                // With the token gone, LaunchActivity sends the next start to login.
                PreferenceUtil.remove("token");
                Intent intent = new Intent(this, LoginActivity.class);
                // CLEAR_TASK together with NEW_TASK drops every activity in the task, including
                // MainActivity, so back cannot return to logged-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
