/*
 * Shows two three-column grids of time slots, filled from the "list1" and "list2" arguments.
 * Tapping a slot whose status is 0 ends the hosting activity with RESULT_OK. The result carries
 * the slot as "select" and, as "possss", the position from the most recent SelectEvent. The
 * fragment is registered with the default EventBus in setListener and unregistered in onDestroy,
 * and that pairing keeps pos updated while the fragment exists.
 */
package com.welroren.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.entity.SelectEvent;
import com.welroren.app.entity.TimeItemEntity;
import com.welroren.app.ui.adapter.TimeItemAdapter;
import com.welroren.app.ui.base.BaseFragment;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentTimeBinding;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimeFragment extends BaseFragment<NormalViewModel, FragmentTimeBinding> {

    private List<TimeItemEntity> dataList;
    private List<TimeItemEntity> dataList2;
    /**
     * Both lists are stored through Serializable casts, so their runtime classes must implement
     * Serializable.
     */
    public static TimeFragment newInstance(List<TimeItemEntity> dataList, List<TimeItemEntity> dataList2) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list1",(Serializable) dataList);
        bundle.putSerializable("list2",(Serializable) dataList2);
        TimeFragment fragment = new TimeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle=getArguments();
        if (bundle!=null){
            // Unchecked casts; without arguments both lists stay null.
            dataList=(List<TimeItemEntity>)bundle.getSerializable("list1");
            dataList2=(List<TimeItemEntity>)bundle.getSerializable("list2");
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_time;
    }
    /**
     * Stays 0 until a SelectEvent arrives, so a slot tapped before any event reports 0.
     */
    private int pos;
    @Override
    protected void setListener() {
        // Must be matched by the unregister in onDestroy so the bus stops delivering to this
        // instance.
        EventBus.getDefault().register(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, the same thread that runs the click handlers
     * reading pos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPosition(SelectEvent event){
        pos=event.getPosition();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        TimeItemAdapter mAdapter=new TimeItemAdapter();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TimeItemEntity entity=(TimeItemEntity) adapter.getItem(position);
                // Only slots with status 0 can be chosen; taps on any other status do nothing.
                if (entity.getStatus()==0){
                    Intent intent = new Intent();
                    intent.putExtra("select",entity);
                    intent.putExtra("possss",pos);
                    // The result goes to whichever activity started the host; finish then closes
                    // it, which also tears down this fragment.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });

        // The first grid shows dataList, and the second grid below shows dataList2.
        mAdapter.setList(dataList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        dataBinding.commonRv.setLayoutManager(gridLayoutManager);
        dataBinding.commonRv.setAdapter(mAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), 3);
        TimeItemAdapter mAdapter2=new TimeItemAdapter();

        // Behaves like the first grid's handler, so a valid slot from either grid returns the same
        // kind of result.
        mAdapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                TimeItemEntity entity=(TimeItemEntity) adapter.getItem(position);
                if (entity.getStatus()==0){
                    Intent intent = new Intent();
                    intent.putExtra("select",entity);
                    intent.putExtra("possss",pos);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
        mAdapter2.setList(dataList2);
        dataBinding.commonRv2.setLayoutManager(gridLayoutManager2);
        dataBinding.commonRv2.setAdapter(mAdapter2);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so no event lands on a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
