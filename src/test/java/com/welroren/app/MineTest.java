/*
 * Checks the mine tab (ViewPager index 3) of MainActivity after a login. It covers the user name
 * shown, the pages each button opens, the help answers, the service phone dialog and the feedback
 * form's checks. It also checks the OnCallback inner classes of BaseActivity and BaseFragment.
 * These turn a loading call into a progress dialog and each kind of exception into a toast; a 401
 * clears the token and restarts at LoginActivity.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonSyntaxException;
import com.panda.basework.activity.AboutmeActivity;
import com.welroren.app.ui.activity.FeedbackActivity;
import com.welroren.app.ui.activity.HelpActivity;
import com.welroren.app.ui.activity.HelpActivity2;
import com.welroren.app.ui.activity.LoginActivity;
import com.welroren.app.ui.activity.MainActivity;
import com.welroren.app.ui.activity.MyAddressActivity;
import com.welroren.app.ui.activity.SettingActivity;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.ui.base.BaseFragment;
import com.welroren.app.ui.fragment.MineFragment;
import com.welroren.app.utils.PreferenceUtil;
import com.yifayoudian.R;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;
import retrofit2.Response;

public class MineTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMineTab() {
        login("13800001234");
        main = mineTab();
    }

    private static MainActivity mineTab() {
        MainActivity main = open(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.vpFragment)).setCurrentItem(3);
        idle();
        return main;
    }

    private MineFragment mine() {
        return (MineFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
    }

    @Test
    public void showsAccountEndAndOpensEachPage() {
        // Token "13800001234" shows as "用户:1234", the last four characters; the shorter token
        // "bob" below shows whole.
        assertEquals("用户:1234", text(main.getWindow().getDecorView(), R.id.tvUserName));
        click(main, R.id.btn1);
        started(MyAddressActivity.class);
        click(main, R.id.btn5);
        started(SettingActivity.class);
        click(main, R.id.btn6);
        AboutmeActivity about = open(AboutmeActivity.class, started(AboutmeActivity.class));
        assertEquals(app.getString(R.string.app_name), text(about.getWindow().getDecorView(), R.id.tv_about_name));

        PreferenceUtil.put("token", "bob");
        // A new MainActivity is opened so the changed token is read when the tab is built.
        assertEquals("用户:bob", text(mineTab().getWindow().getDecorView(), R.id.tvUserName));
    }

    @Test
    public void helpAnswersEachQuestion() {
        click(main, R.id.btn2);
        HelpActivity help = open(HelpActivity.class, started(HelpActivity.class));
        click(help, R.id.tvHelp3);
        HelpActivity2 answer = open(HelpActivity2.class, started(HelpActivity2.class));
        assertTrue(text(answer.getWindow().getDecorView(), R.id.tvDes).contains("实名认证"));
        click(help, R.id.tvHelp1);
        // tvHelp1 asks for answer type 0, while the tvHelp3 answer text must contain "实名认证".
        assertEquals(0, started(HelpActivity2.class).getIntExtra("type", -1));
        click(answer, R.id.leftBack);
        assertTrue(answer.isFinishing());
    }

    @Test
    public void contactDialsTheServicePhone() {
        click(main, R.id.btn3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.service_phone), text(dialog.getWindow().getDecorView(), R.id.tvPhone));
        dialog.findViewById(R.id.btnNo).performClick();
        assertFalse(dialog.isShowing());
        // btnNo only dismisses the dialog and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        click(main, R.id.btn3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        // btnOk starts ACTION_DIAL with a tel: URI, which opens the dialer rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.service_phone), dial.getDataString());
    }

    @Test
    public void feedbackChecksTypeThenContent() {
        click(main, R.id.btn4);
        FeedbackActivity feedback = open(FeedbackActivity.class, started(FeedbackActivity.class));
        type(feedback, R.id.etContent, "很好");
        click(feedback, R.id.btnCommit);
        // The feedback type is checked before the content, so filled-in content alone is still
        // refused.
        assertEquals("请选择反馈类型", toast());
        ((Spinner) feedback.findViewById(R.id.spinner)).setSelection(2);
        idle();
        // Content of a single space counts as empty.
        type(feedback, R.id.etContent, " ");
        click(feedback, R.id.btnCommit);
        assertEquals("请输入反馈内容", toast());
        type(feedback, R.id.etContent, "很好");
        click(feedback, R.id.btnCommit);
        assertEquals("提交成功，感谢您的宝贵意见！", toast());
    }

    @Test
    public void requestCallbacksReportEachError() throws Exception {
        // An anonymous subclass made through main.new, so the callback is bound to this activity.
        BaseActivity<?, ?>.OnCallback<Object> callback = main.new OnCallback<Object>() {
        };
        // onLoading shows a progress dialog with the given message, and onCompleted dismisses that
        // same dialog.
        callback.onLoading("加载中");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("加载中", text(progress.getWindow().getDecorView(), R.id.tvMessage));
        callback.onCompleted();
        assertFalse(progress.isShowing());

        // Each row pairs an exception with the string resource its toast must show;
        // IllegalStateException, not matched by any other row, gets result_empty_error.
        Object[][] errors = {
                {new ConnectException(), R.string.result_server_error},
                {new SocketTimeoutException(), R.string.result_server_timeout},
                {new JsonSyntaxException("x"), R.string.result_data_json},
                {new SSLHandshakeException("x"), R.string.result_verification_failed},
                {new IllegalStateException(), R.string.result_empty_error}};
        for (Object[] error : errors) {
            callback.onError((Throwable) error[0]);
            assertEquals(app.getString((Integer) error[1]), toast());
        }
        callback.onFailure("失败了");
        assertEquals("失败了", toast());

        BaseFragment<?, ?>.OnCallback<Object> fragmentCallback = mine().new OnCallback<Object>() {
        };
        fragmentCallback.onError(new SocketTimeoutException());
        assertEquals(app.getString(R.string.result_server_timeout), toast());
        // A 401 from the fragment callback clears the saved token and starts LoginActivity with
        // FLAG_ACTIVITY_NEW_TASK; the activity callback below must do the same.
        fragmentCallback.onError(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertEquals("", PreferenceUtil.get("token", ""));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        callback.onError(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // With no active network, the same ConnectException now toasts result_network_error
        // instead of result_server_error, so connectivity is checked before the exception type.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        callback.onError(new ConnectException());
        assertEquals(app.getString(R.string.result_network_error), toast());
    }
}
