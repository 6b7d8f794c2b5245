/*
 * Shows one page of service items in a three-column grid and opens GoodsDetailActivity for a
 * tapped item. The activity receives the item's name as "title" and an integer "type" chosen from
 * this page's index and the item's grid position. newInstance stores the list and the page index
 * in the arguments, onAttach reads them back into fields, and processLogic uses them. The
 * arguments must therefore be set before the fragment is attached.
 */
package com.welroren.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.entity.RecycleItemEntity;
import com.welroren.app.ui.activity.GoodsDetailActivity;
import com.welroren.app.ui.adapter.RecycleItemAdapter;
import com.welroren.app.ui.base.BaseFragment;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentRecycleItemBinding;

import java.io.Serializable;
import java.util.List;

public class RecycleItemFragment extends BaseFragment<NormalViewModel, FragmentRecycleItemBinding> {

    private List<RecycleItemEntity> dataList;
    private int pos;
    /**
     * The list is stored through a Serializable cast, so its runtime class must implement
     * Serializable or the cast throws ClassCastException. RecycleFragment passes ArrayList
     * instances, which pass the cast.
     */
    public static RecycleItemFragment newInstance(int position, List<RecycleItemEntity> dataList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list",(Serializable) dataList);
        bundle.putInt("pos",position);
        RecycleItemFragment fragment = new RecycleItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle=getArguments();
        if (bundle!=null) {
            // Unchecked cast back to the list type. Without arguments, dataList stays null and pos
            // stays 0.
            dataList = (List<RecycleItemEntity>) bundle.getSerializable("list");
            // Falls back to page 0 when the key is absent.
            pos=bundle.getInt("pos",0);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_recycle_item;
    }



    @Override
    protected void setListener() {

    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {
        RecycleItemAdapter mAdapter=new RecycleItemAdapter();
        // Fills the adapter from the list restored in onAttach.
        mAdapter.setList(dataList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The grid position indexes the adapter's list, so it matches the order in which
                // RecycleFragment added the entries.
                RecycleItemEntity entity=(RecycleItemEntity) adapter.getItem(position);
                String title=entity.getGoodsName();
                Intent intent=new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("title",title);
                // Fixed table from (page index, item position) to type. For example, page 2 with
                // position 1 sends type 7, and page 0 with position 4 sends type 6. Any pair
                // outside the table starts the activity with no "type" extra.
                if (pos==0){
                    if (position==0){
                        intent.putExtra("type",1);
                    }else if (position==1){
                        intent.putExtra("type",2);
                    }else if (position==2){
                        intent.putExtra("type",4);
                    }else if (position==3){
                        intent.putExtra("type",3);
                    }else if (position==4){
                        intent.putExtra("type",6);
                    }
                }else if (pos==1){
                    if (position==0){
                        intent.putExtra("type",1);
                    }else if (position==1){
                        intent.putExtra("type",2);
                    }else if (position==2){
                        intent.putExtra("type",4);
                    }else if (position==3){
                        intent.putExtra("type",3);
                    }
                }else if (pos==2){
                    if (position==0){
                        intent.putExtra("type",10);
                    }else if (position==1){
                        intent.putExtra("type",7);
                    }else if (position==2){
                        intent.putExtra("type",8);
                    }else if (position==3){
                        intent.putExtra("type",9);
                    }
                }else if (pos==3){
                    if (position==0){
                        intent.putExtra("type",5);
                    }else if (position==1){
                        intent.putExtra("type",6);
                    }
                }
                startActivity(intent);
            }
        });
        // Three items per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        dataBinding.commonRv.setLayoutManager(gridLayoutManager);
        dataBinding.commonRv.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
