/*
 * Splash screen. After a one-second delay it reads the saved "token" preference and opens
 * LoginActivity if the token is empty, or MainActivity otherwise, then finishes itself. onDestroy
 * clears every pending post so the delayed jump cannot fire after the screen is gone.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.jaeger.library.StatusBarUtil;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityLaunchBinding;

public class LaunchActivity extends BaseActivity<NormalViewModel, ActivityLaunchBinding> {
    /**
     * Delay in milliseconds before leaving the splash screen.
     */
    private final int COUNT_DOWN_TIME = 1000;
    /**
     * Static, so all instances share one handler. The clear in onDestroy therefore removes
     * everything queued on it, not just this instance's post.
     */
    private static Handler mHandler = new Handler();

    @Override
    protected void setListener() {
        // setListener is used here only to paint the status bar white, since the screen has no
        // clickable views to wire.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void processLogic() {
        startMain();
    }

    private void startMain() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String account = (String) PreferenceUtil.get("token", "");
                // TextUtils.isEmpty treats null and "" alike, so a missing or removed token sends
                // the user to login.
                if (TextUtils.isEmpty(account)) {
                    startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(LaunchActivity.this, MainActivity.class));
                }
                // Finishing the splash keeps it out of the back stack of the next screen.
                finish();
            }
        }, COUNT_DOWN_TIME);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every callback and message, including the pending Runnable.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_launch;
    }
}
