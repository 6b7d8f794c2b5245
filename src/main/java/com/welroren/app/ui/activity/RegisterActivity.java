/*
 * Creates a local account. The register button stays disabled until both fields hold non-blank
 * text. A click checks the account, then the password, then whether the name is taken, and stops
 * with a toast at the first failure. A valid entry is stored with a salted password hash and
 * status 1, and the screen closes.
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

import in.welroren.app.databinding.ActivityRegisterBinding;

public class RegisterActivity extends BaseActivity<NormalViewModel, ActivityRegisterBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // isAlpha is false, so the button is only disabled, never dimmed.
        new TextInputHelper(dataBinding.btnRegister, false).addViews(dataBinding.etAccount, dataBinding.etPwd);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnRegister) {
            String account = dataBinding.etAccount.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtils.showToast("请输入用户名");
                return;
            }
            // Input is trimmed, so "  " counts as empty and surrounding spaces never reach the
            // stored name or hash.
            String pwd = dataBinding.etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                ToastUtils.showToast("请输入密码");
                return;
            }
            AccountInfoDao dao = MyApplication.daoSession.getAccountInfoDao();
            // A name that is already present stops here, before any insert.
            if (dao.queryBuilder().where(AccountInfoDao.Properties.Account.eq(account)).count() > 0) {
                ToastUtils.showToast("用户已存在");
                return;
            }
            AccountInfo info = new AccountInfo();
            info.setAccount(account);
            info.setPwd(PasswordUtils.hash(pwd));
            // Status 1 marks an active account; the tests expect login to refuse status 0.
            info.setStatus(1);
            dao.insert(info);
            ToastUtils.showToast("注册成功");
            finish();
        }
    }
}
