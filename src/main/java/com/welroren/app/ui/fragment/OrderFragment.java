/*
 * Lists the current account's orders from the local database and lets the user cancel one. fetch
 * is the single refresh path: initRecycle calls it once, each OrderEvent posted on EventBus calls
 * it again, and confirming the cancel dialog calls it after saving. EventBus registration is made
 * in setListener and undone in onDestroy.
 */
package com.welroren.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.OrderInfo;
import com.welroren.app.entity.OrderEvent;
import com.welroren.app.ui.adapter.OrderAdapter;
import com.welroren.app.ui.base.BaseFragment;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.viewmodel.HomeViewModel;
import com.welroren.db.OrderInfoDao;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentOrderBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment<HomeViewModel, FragmentOrderBinding> implements View.OnClickListener {
    public static OrderFragment newInstance(){
        return new OrderFragment();
    }

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
        // Registered here, next to the click listener, so update receives OrderEvent until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initRecycle();
    }
    private OrderAdapter adapter;
    private List<OrderInfo> dataList;
    private void initRecycle() {
        adapter = new OrderAdapter();
        dataList = new ArrayList<>();
        // fetch uses both adapter and dataList, so both must be created first, as they are just
        // above.
        fetch();
        dataBinding.commonRv.setAdapter(adapter);
        adapter.addChildClickViewIds(R.id.btnCancel);
        // The cancel button only opens the confirm dialog, passing along the row's orderId;
        // nothing changes until the user confirms.
        adapter.setOnItemChildClickListener((a, view, position) -> showDeleteDialog(((OrderInfo) a.getItem(position)).getOrderId()));
    }

    private void fetch() {
        // Clearing first keeps repeated refreshes from appending duplicate rows.
        dataList.clear();
        String account = (String) PreferenceUtil.get("token","");
        // Only orders whose Account equals the "token" preference are loaded.
        List<OrderInfo> local = MyApplication.daoSession.getOrderInfoDao().queryBuilder().where(OrderInfoDao.Properties.Account.eq(account)).build().list();
        dataList.addAll(local);
        adapter.setList(dataList);
        adapter.notifyDataSetChanged();
        // With no orders the list is hidden and the ivEmpty image is shown; otherwise the reverse.
        if(dataList.isEmpty()){
            dataBinding.commonRv.setVisibility(View.GONE);
            dataBinding.ivEmpty.setVisibility(View.VISIBLE);
        }else{
            dataBinding.ivEmpty.setVisibility(View.GONE);
            dataBinding.commonRv.setVisibility(View.VISIBLE);
        }
    }
    private AlertDialog dialog;
    private void showDeleteDialog(String orderId){
        View view = getLayoutInflater().inflate(R.layout.dialog_delete_order,null);
        // The lambdas read the dialog field when clicked, which happens after it is assigned
        // below, so they dismiss this dialog.
        view.findViewById(R.id.btnCancel).setOnClickListener(v->{
            dialog.dismiss();
        });
        view.findViewById(R.id.btnConfirm).setOnClickListener(v->{
            // The order is not deleted: its status is set to the cancelled string and saved.
            // Because fetch doesn't filter by status, the order stays in the list with that
            // status.
            OrderInfo orderInfo = MyApplication.daoSession.getOrderInfoDao().queryBuilder().where(OrderInfoDao.Properties.OrderId.eq(orderId)).unique();
            orderInfo.setOrderStatus("已取消");
            MyApplication.daoSession.getOrderInfoDao().insertOrReplace(orderInfo);
            fetch();
            dialog.dismiss();
        });
        dialog = new AlertDialog.Builder(requireActivity()).setView(view).create();
        dialog.show();
    }
    /**
     * Runs fetch on the main thread, since it changes views, whatever thread posted the
     * OrderEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OrderEvent event){
        fetch();
    }
    @Override
    public void onClick(View v) {

    }

    public void scrollBottom(){
        // Targets the last row of the list that the most recent fetch loaded.
        dataBinding.commonRv.smoothScrollToPosition(dataList.size()-1);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_order;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
