/*
 * Order-completion screen with two actions: back just closes it, and the look button returns to
 * MainActivity with openType 1.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityOrderFinishBinding;

public class OrderFinishActivity extends BaseActivity<NormalViewModel, ActivityOrderFinishBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    /**
     * Nothing to load; the screen is static.
     */
    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnLook) {
            // CLEAR_TOP | SINGLE_TOP reuses the running MainActivity, so its onNewIntent shows the orders tab.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("openType", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            // Also covers the case where no MainActivity was running, so this screen does not stay
            // beneath the newly started one.
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_finish;
    }
}
