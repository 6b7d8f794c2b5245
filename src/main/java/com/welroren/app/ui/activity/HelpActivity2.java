/*
 * Shows one canned help answer chosen by the "type" extra, written into tvDes. Index 0 gives
 * network and full-booking tips, 1 covers tools and water or power access, and 2 covers staff
 * vetting and training. The back button closes the screen.
 */
package com.welroren.app.ui.activity;

import android.view.View;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityHelp2Binding;

public class HelpActivity2 extends BaseActivity<NormalViewModel, ActivityHelp2Binding> implements View.OnClickListener {
    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }


    @Override
    protected void processLogic() {
        // A missing extra defaults to 0, the first answer. Any number other than 0, 1 or 2 leaves
        // tvDes with its layout text.
        int index = getIntent().getIntExtra("type", 0);
        if (index == 0) {
            dataBinding.tvDes.setText("(1)请检查您的手机网络是否正常。\n" +
                    "(2)请您查看下预约时间是否已约满，约满情况下不可下单。");
        } else if (index == 1) {
            dataBinding.tvDes.setText("服务人员都会携带统一配备的工具上门，实现高品质服务。客户只需要确保水电能够使用，如果水电未通，请及时告知。");
        } else if (index == 2) {
            dataBinding.tvDes.setText("我们公司的阿姨都经过实名认证、标准化的培训、严格筛选、岗前购买家政保险，并且为了不断提高服务质量，定期回公司参加培训。");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help2;
    }

    @Override
    public void onClick(View v) {
        // Only leftBack is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
        }
    }
}
