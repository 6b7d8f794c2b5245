/*
 * Help menu screen: each of three help rows starts HelpActivity2 with an int "type" extra, and
 * back closes the screen; nothing is loaded on start.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityHelpBinding;

public class HelpActivity extends BaseActivity<NormalViewModel, ActivityHelpBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.tvHelp1) {
            openAnswer(0);
        } else if (id == R.id.tvHelp2) {
            openAnswer(1);
        } else if (id == R.id.tvHelp3) {
            openAnswer(2);
        }
    }

    /**
     * Builds a new Intent on every tap, so each answer screen opens on top of this one.
     */
    private void openAnswer(int type) {
        Intent intent = new Intent(this, HelpActivity2.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help;
    }
}
