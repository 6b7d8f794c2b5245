/*
 * Robolectric tests of the account flows through the real screens: registration, login refusals,
 * the login button's enabling, password reset, account cancellation from the fourth main tab, and
 * logout from settings. Each test drives views with the AppTest helpers and checks toasts, the
 * stored AccountInfo row, the "token" preference and which activity was started next. started()
 * consumes starts in order, so its checks must follow the same order as the clicks that launch
 * them.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.ui.activity.ForgetPwdActivity;
import com.welroren.app.ui.activity.LoginActivity;
import com.welroren.app.ui.activity.LogoutActivity;
import com.welroren.app.ui.activity.MainActivity;
import com.welroren.app.ui.activity.RegisterActivity;
import com.welroren.app.ui.activity.SettingActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.db.AccountInfoDao;
import com.yifayoudian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTest {
    /**
     * Looks an account up by exact name; null when none exists.
     */
    private static AccountInfo stored(String name) {
        return MyApplication.daoSession.getAccountInfoDao().queryBuilder().where(AccountInfoDao.Properties.Account.eq(name)).unique();
    }

    private LoginActivity logIn(String name, String pwd) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.etAccount, name);
        type(login, R.id.etPwd, pwd);
        click(login, R.id.btnLogin);
        return login;
    }

    /**
     * Every call begins from a new LoginActivity and follows its register button, consuming that
     * RegisterActivity start here, so later started() calls see only newer starts.
     */
    private RegisterActivity register(String name, String pwd) {
        click(open(LoginActivity.class), R.id.btnRegister);
        RegisterActivity register = open(RegisterActivity.class, started(RegisterActivity.class));
        type(register, R.id.etAccount, name);
        type(register, R.id.etPwd, pwd);
        click(register, R.id.btnRegister);
        return register;
    }

    @Test
    public void registerThenLogIn() {
        RegisterActivity register = register("alice", "pw1");
        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        assertEquals(1, stored("alice").getStatus());
        // The stored pwd must be the hash, never the typed text.
        assertNotEquals("pw1", stored("alice").getPwd());
        // A second registration of the same name keeps the screen open instead of finishing it.
        assertFalse(register("alice", "other").isFinishing());
        assertEquals("用户已存在", toast());
        register("", "pw");
        assertEquals("请输入用户名", toast());
        register("bob", "");
        assertEquals("请输入密码", toast());

        logIn("alice", "pw1");
        assertEquals("登录成功", toast());
        assertEquals("alice", PreferenceUtil.get("token", ""));
        // A successful login must start MainActivity; started() fails otherwise.
        started(MainActivity.class);
    }

    @Test
    public void loginRefusesEachMistake() {
        account("carol", "pw");
        AccountInfo dave = account("dave", "pw");
        // Status 0 marks a cancelled account, which login must refuse with its own message.
        dave.setStatus(0);
        MyApplication.daoSession.getAccountInfoDao().update(dave);
        logIn("", "pw");
        assertEquals("请输入用户名", toast());
        logIn("carol", "");
        assertEquals("请输入密码", toast());
        logIn("nobody", "pw");
        assertEquals("用户不存在", toast());
        logIn("carol", "wrong");
        assertEquals("用户名或密码不正确", toast());
        logIn("dave", "pw");
        assertEquals("账号已注销", toast());
        // None of the refused attempts may store a token.
        assertEquals("", PreferenceUtil.get("token", ""));
    }

    @Test
    public void textInputHelperEnablesButtonOnlyWhenAllFieldsHaveText() {
        LoginActivity login = open(LoginActivity.class);
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.etAccount, "erin");
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.etPwd, "pw");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        // A lone space counts as blank because the helper trims.
        type(login, R.id.etAccount, " ");
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void resetPassword() {
        account("frank", "old");
        click(open(LoginActivity.class), R.id.btnForgetPwd);
        ForgetPwdActivity reset = open(ForgetPwdActivity.class, started(ForgetPwdActivity.class));
        click(reset, R.id.btnConfirm);
        assertEquals("请输入用户名", toast());
        // On this screen etEmail takes the account name.
        type(reset, R.id.etEmail, "frank");
        click(reset, R.id.btnConfirm);
        assertEquals("请输入新密码", toast());
        // With a new password present, an unknown name must fail on lookup rather than on
        // validation.
        type(reset, R.id.etEmail, "nobody");
        type(reset, R.id.etNewPwd, "new");
        click(reset, R.id.btnConfirm);
        assertEquals("用户不存在", toast());
        type(reset, R.id.etEmail, "frank");
        click(reset, R.id.btnConfirm);
        assertEquals("修改成功", toast());
        // After a reset only the new password works, and it is stored hashed.
        assertNotEquals("new", stored("frank").getPwd());
        logIn("frank", "old");
        assertEquals("用户名或密码不正确", toast());
        logIn("frank", "new");
        assertEquals("登录成功", toast());
    }

    @Test
    public void cancelAccountFromMineTab() {
        // login stores the token and an account whose password is "secret"; heidi is a second
        // account that must stay untouched.
        login("grace");
        account("heidi", "pw");
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vpFragment)).setCurrentItem(3);
        // Lets the pager create the fourth page's fragment so btn7 exists before the click.
        idle();
        click(main, R.id.btn7);
        LogoutActivity logout = open(LogoutActivity.class, started(LogoutActivity.class));
        type(logout, R.id.etAccount, "grace");
        type(logout, R.id.etPwd, "wrong");
        click(logout, R.id.btnLogout);
        assertEquals("用户名或密码错误", toast());
        assertEquals(1, stored("grace").getStatus());
        type(logout, R.id.etPwd, "secret");
        click(logout, R.id.btnLogout);
        assertEquals(0, stored("grace").getStatus());
        assertEquals(1, stored("heidi").getStatus());
        assertEquals("", PreferenceUtil.get("token", ""));
        // Masking with NEW_TASK checks that this flag is set, whatever other flags the Intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        logIn("grace", "secret");
        assertEquals("账号已注销", toast());
    }

    @Test
    public void logOutFromSettings() {
        login("ivan");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.btnSetting);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog without clearing the token; confirm below clears it and
        // returns to login.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ivan", PreferenceUtil.get("token", ""));
        click(settings, R.id.btnSetting);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertEquals("", PreferenceUtil.get("token", ""));
        started(LoginActivity.class);
    }
}
