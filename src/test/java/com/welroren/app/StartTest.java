/*
 * Starts the app from its launcher intent with a local UpdateServer answering the update check
 * with given JSON. Its address is passed through the "update.url" system property. splash() polls
 * until a dialog is showing or an activity has been started, then stops the server. The tests
 * cover four cases: the privacy dialog leading through LaunchActivity to LoginActivity, or to
 * MainActivity when a token is saved; unreadable or failed checks still showing the dialog; and
 * update answers opening a browser or the web view.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.panda.basework.activity.NewWebViewActivity;
import com.welroren.app.ui.activity.LaunchActivity;
import com.welroren.app.ui.activity.LoginActivity;
import com.welroren.app.ui.activity.MainActivity;
import com.welroren.app.ui.activity.SplashActivity;
import com.welroren.stubs.UpdateServer;
import com.yifayoudian.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {
    /**
     * Starts the app from its launcher entry against the update stand-in and waits for its answer;
     * with json null the stand-in is gone before the app asks.
     */
    private SplashActivity splash(String json) throws InterruptedException {
        // String.valueOf(null) gives the text "null", so the server still starts; it is stopped at
        // once below, so the request made later cannot connect.
        UpdateServer server = UpdateServer.start(String.valueOf(json));
        if (json == null) {
            server.stop();
        }
        // Set before the splash is opened, so its update request goes to this server.
        System.setProperty("update.url", server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = open(SplashActivity.class, launch);
        // Waits at most 200 × 25 ms, five seconds, for a showing dialog or a started activity.
        // peekNextStartedActivity does not consume the intent, so the test can still read it.
        for (int i = 0; i < 200 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(25);
            idle();
        }
        // When json is null this stops the server a second time.
        server.stop();
        return splash;
    }

    @Test
    public void privacyDialogLeadsThroughLaunchToLogin() throws Exception {
        SplashActivity splash = splash("{\"isUpdate\":0,\"isWap\":0,\"wapUrl\":\"\"}");
        assertEquals("v_1.0.0", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(app.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_app_name)).getText().toString());
        // Confirming the privacy dialog stores IS_FIRST_COME false and starts LaunchActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(app.getSharedPreferences("basework_share_data", 0).getBoolean("IS_FIRST_COME", true));
        open(LaunchActivity.class, started(LaunchActivity.class));
        // Advancing the main looper by one second runs LaunchActivity's delayed step, which goes
        // to LoginActivity with no saved token and to MainActivity with one.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(LoginActivity.class);
        System.out.println("start: SplashActivity -> privacy dialog -> LaunchActivity -> LoginActivity");
    }

    @Test
    public void unreadableOrFailedUpdateCheckStillShowsPrivacyDialog() throws Exception {
        splash("{");
        // The unparsable "{" answer still leads to the privacy dialog; it is dismissed so the next
        // check can only pass on a dialog shown by the second splash.
        Dialog unreadable = ShadowDialog.getLatestDialog();
        assertTrue(unreadable.isShowing());
        unreadable.dismiss();
        splash(null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void launchWithSavedTokenOpensMain() {
        login("13800001234");
        open(LaunchActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        started(MainActivity.class);
    }

    @Test
    public void updateOpensBrowserOrWebView() throws Exception {
        splash("{\"isUpdate\":1,\"isWap\":1,\"wapUrl\":\"http://127.0.0.1/app\"}");
        // isUpdate 1 with isWap 1 opens wapUrl through ACTION_VIEW.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://127.0.0.1/app", browser.getDataString());
        splash("{\"isUpdate\":1,\"isWap\":0,\"wapUrl\":\"http://127.0.0.1/web\"}");
        // With isWap 0 the app instead opens NewWebViewActivity with wapUrl as "WebViewUrl" and an
        // empty "Title_Name".
        Intent web = started(NewWebViewActivity.class);
        assertEquals("http://127.0.0.1/web", web.getStringExtra("WebViewUrl"));
        assertEquals("", web.getStringExtra("Title_Name"));
    }
}
