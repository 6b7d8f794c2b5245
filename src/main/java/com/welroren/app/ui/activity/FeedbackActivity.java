/*
 * A feedback form: a spinner picks the type and a text field holds the message, and submit checks
 * both before confirming with a toast.
 */
package com.welroren.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.ToastUtils;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity<NormalViewModel, ActivityFeedbackBinding> implements View.OnClickListener {
    /**
     * Spinner position of the chosen type. It is 0 until the listener fires, and position 0 is
     * treated as no type chosen.
     */
    int select;

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        dataBinding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                select = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnCommit) {
            String content = dataBinding.etContent.getText().toString().trim();
            // The type is checked before the content, so an empty form reports the missing type
            // first.
            if (select == 0) {
                ToastUtils.showToast("请选择反馈类型");
            } else if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入反馈内容");
            } else {
                // The success path only shows a toast. The content is not stored or sent here, and
                // the screen stays open.
                ToastUtils.showToast("提交成功，感谢您的宝贵意见！");
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }
}
