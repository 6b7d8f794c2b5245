/*
 * Edits the logged-in user's name, phone, city and detail address, which are stored on that user's
 * AccountInfo row. An optional "item" extra pre-fills the fields, and openType 1 switches the
 * title to the add wording. Save validates the fields in order and writes them to each account row
 * whose account equals the stored token. It then posts an EventEntity on EventBus and closes.
 */
package com.welroren.app.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.entity.AddressEntity;
import com.welroren.app.entity.EventEntity;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.TextInputHelper;
import com.welroren.app.utils.ToastUtils;
import com.welroren.app.viewmodel.HomeViewModel;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityEditAddressBinding;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditAddressActivity extends BaseActivity<HomeViewModel, ActivityEditAddressBinding> implements View.OnClickListener {
    /**
     * Read from the intent. It is 0 when absent, which keeps the edit title and the edit success
     * text.
     */
    private int openType;

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        AddressEntity extra = (AddressEntity) getIntent().getSerializableExtra("item");
        if (extra != null) {
            dataBinding.et4.setText(extra.getName());
            dataBinding.et1.setText(extra.getPhone());
            dataBinding.et2.setText(extra.getAddress());
            dataBinding.et3.setText(extra.getDetail());
        }
        openType = getIntent().getIntExtra("openType", 0);
        if (openType == 1) {
            dataBinding.tvTitle.setText("添加地址");
        }
        new TextInputHelper(dataBinding.btnSaveAddress, false)
                .addViews(dataBinding.et1, dataBinding.et2, dataBinding.et3, dataBinding.et4, dataBinding.et5);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnSaveAddress) {
            // Fields are checked in the order name, phone, city, detail. The first empty one shows
            // its toast and nothing is saved.
            String name = dataBinding.et4.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入收件人");
            } else {
                String phone = dataBinding.et1.getText().toString().trim();
                // The phone rule is only a minimum length of 11 characters, so 10 digits are
                // refused and 12 are accepted.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtils.showToast("请输入正确的手机号");
                } else {
                    String city = dataBinding.et2.getText().toString().trim();
                    if (TextUtils.isEmpty(city)) {
                        ToastUtils.showToast("请输入所在城市");
                    } else {
                        String detail = dataBinding.et3.getText().toString().trim();
                        if (TextUtils.isEmpty(detail)) {
                            ToastUtils.showToast("请输入详细地址");
                        } else {
                            String token = (String) PreferenceUtil.get("token", "");
                            // Loads every account and compares them in memory. If no row matches
                            // the token, nothing is written, but the success toast and the event
                            // still follow.
                            List<AccountInfo> list = MyApplication.daoSession.getAccountInfoDao().queryBuilder().list();
                            for (int i = 0; i < list.size(); i++) {
                                AccountInfo accountInfo = list.get(i);
                                if (accountInfo.getAccount().equals(token)) {
                                    accountInfo.setAddress(city);
                                    accountInfo.setName(name);
                                    accountInfo.setPhone(phone);
                                    accountInfo.setAddress2(detail);
                                    // Each matching row is saved as soon as it is found.
                                    MyApplication.daoSession.getAccountInfoDao().insertOrReplace(accountInfo);
                                }
                            }
                            EventEntity eventEntity = new EventEntity();
                            // Add and edit post the same eventId of 1; only the toast text depends
                            // on openType.
                            if (openType == 1) {
                                ToastUtils.showToast("添加成功");
                                eventEntity.eventId = 1;
                            } else {
                                ToastUtils.showToast("修改成功");
                                eventEntity.eventId = 1;
                            }
                            EventBus.getDefault().post(eventEntity);
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_edit_address;
    }
}
