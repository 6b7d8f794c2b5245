/*
 * Lists the stored address of the account whose Account column equals the saved "token"
 * preference. A tap either returns the row to the caller or opens EditAddressActivity with it, and
 * the add button opens EditAddressActivity with openType 1. The list reloads whenever an
 * EventEntity is posted on the default EventBus, so the activity registers in processLogic and
 * unregisters in onDestroy.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.entity.AddressEntity;
import com.welroren.app.entity.EventEntity;
import com.welroren.app.ui.adapter.MyAddressAdapter;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.db.AccountInfoDao;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityMyAddressBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The logged-in account's address. With openType 1 a tap returns the address as "item".
 */
public class MyAddressActivity extends BaseActivity<NormalViewModel, ActivityMyAddressBinding> implements View.OnClickListener {
    /**
     * Read once from the launching Intent; it is 0 when absent, which selects the edit path on
     * tap.
     */
    private int openType;
    private MyAddressAdapter adapter;

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        openType = getIntent().getIntExtra("openType", 0);
        // Must run before any post this screen should react to; the unregister in onDestroy pairs
        // with it so the bus does not keep the destroyed activity.
        EventBus.getDefault().register(this);
        adapter = new MyAddressAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            AddressEntity entity = (AddressEntity) a.getItem(position);
            if (openType == 1) {
                setResult(RESULT_OK, new Intent().putExtra("item", entity));
                finish();
            } else {
                Intent intent = new Intent(this, EditAddressActivity.class);
                intent.putExtra("item", entity);
                startActivity(intent);
            }
        });
        dataBinding.commonRv.setAdapter(adapter);
        fetch();
    }

    /**
     * Rebuilds the list from the database on every call. The account row for the current token
     * becomes the only entry if it exists and has a non-empty address, so the list holds zero or
     * one item. Example: token "alice" with an address gives one row; an unmatched token or a
     * blank address gives none and shows the empty image.
     */
    private void fetch() {
        String token = (String) PreferenceUtil.get("token", "");
        // unique() gives null when no account matches, which the check below handles.
        AccountInfo info = MyApplication.daoSession.getAccountInfoDao().queryBuilder().where(AccountInfoDao.Properties.Account.eq(token)).unique();
        List<AddressEntity> data = new ArrayList<>();
        if (info != null && !TextUtils.isEmpty(info.getAddress())) {
            AddressEntity entity = new AddressEntity();
            entity.setName(info.getName());
            entity.setPhone(info.getPhone());
            entity.setAddress(info.getAddress());
            entity.setDetail(info.getAddress2());
            data.add(entity);
        }
        adapter.setList(data);
        // Visibility is set in both branches so a reload can switch either way between the list
        // and the empty image.
        if (data.isEmpty()) {
            dataBinding.commonRv.setVisibility(View.GONE);
            dataBinding.ivEmpty.setVisibility(View.VISIBLE);
        } else {
            dataBinding.ivEmpty.setVisibility(View.GONE);
            dataBinding.commonRv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(EventEntity event) {
        fetch();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnAdd) {
            Intent intent = new Intent(this, EditAddressActivity.class);
            intent.putExtra("openType", 1);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_address;
    }
}
