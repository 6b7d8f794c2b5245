/*
 * Builds four fixed lists of service items, each with a cover image and a name, and wraps each
 * list in a RecycleItemFragment tagged with its page index 0 to 3. Those fragments become the
 * pages of a ViewPager2 through the inner adapter. Clicks from the layout arrive in onClick, which
 * jumps the pager to the page matching the tapped view. processLogic must fill mFragments before
 * it sets the adapter, because the adapter reads its count and its pages from that list.
 */
package com.welroren.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.entity.RecycleItemEntity;
import com.welroren.app.ui.base.BaseFragment;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentRecycleBinding;

import java.util.ArrayList;
import java.util.List;

public class RecycleFragment extends BaseFragment<NormalViewModel, FragmentRecycleBinding> {

    /**
     * Factory that attaches an empty arguments bundle; nothing in this class reads arguments back.
     */
    public static RecycleFragment newInstance() {
        Bundle bundle = new Bundle();
        RecycleFragment fragment = new RecycleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_recycle;
    }

    @Override
    protected void setListener() {
        // Hands this fragment to the layout binding as its click handler, so the views bound there
        // call onClick below with their own ids.
        dataBinding.setOnClickListener(this);
    }

    /**
     * Pages in pager order: an entry's index is its pager position and also the index handed to
     * that RecycleItemFragment, which uses it to pick the type codes. Empty until processLogic
     * runs.
     */
    private ArrayList<RecycleItemFragment> mFragments=new ArrayList<RecycleItemFragment>();

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //家庭保洁
        List<RecycleItemEntity> dataList=new ArrayList<>();
        // The first page gets five entries; the fifth reuses cover classify_3_2 and the same name
        // as the second entry of the fourth page.
        RecycleItemEntity entity1=new RecycleItemEntity();
        entity1.setCover(R.mipmap.classify_1_1);
        entity1.setGoodsName("开荒保洁");
        dataList.add(entity1);

        RecycleItemEntity entity2=new RecycleItemEntity();
        entity2.setCover(R.mipmap.classify_1_2);
        entity2.setGoodsName("大扫除新");
        dataList.add(entity2);

        RecycleItemEntity entity3=new RecycleItemEntity();
        entity3.setCover(R.mipmap.classify_1_3);
        entity3.setGoodsName("厨房保洁");
        dataList.add(entity3);

        RecycleItemEntity entity4=new RecycleItemEntity();
        entity4.setCover(R.mipmap.classify_1_4);
        entity4.setGoodsName("擦玻璃");
        dataList.add(entity4);

        RecycleItemEntity entity5=new RecycleItemEntity();
        entity5.setCover(R.mipmap.classify_3_2);
        entity5.setGoodsName("保姆");
        dataList.add(entity5);
        // Page 0; RecycleItemFragment maps each of these five item positions to its own type code.
        mFragments.add(RecycleItemFragment.newInstance(0,dataList));

        // The second page repeats the first four entries of page 0 as new objects, because each
        // page fragment carries its own serialized list.
        List<RecycleItemEntity> dataList2=new ArrayList<>();
        RecycleItemEntity entity21=new RecycleItemEntity();
        entity21.setCover(R.mipmap.classify_1_1);
        entity21.setGoodsName("开荒保洁");
        dataList2.add(entity21);

        RecycleItemEntity entity22=new RecycleItemEntity();
        entity22.setCover(R.mipmap.classify_1_2);
        entity22.setGoodsName("大扫除新");
        dataList2.add(entity22);

        RecycleItemEntity entity23=new RecycleItemEntity();
        entity23.setCover(R.mipmap.classify_1_3);
        entity23.setGoodsName("厨房保洁");
        dataList2.add(entity23);

        RecycleItemEntity entity24=new RecycleItemEntity();
        entity24.setCover(R.mipmap.classify_1_4);
        entity24.setGoodsName("擦玻璃");
        dataList2.add(entity24);
        mFragments.add(RecycleItemFragment.newInstance(1,dataList2));

        //家电清洗
        List<RecycleItemEntity> dataList3=new ArrayList<>();
        RecycleItemEntity entity31=new RecycleItemEntity();
        entity31.setCover(R.mipmap.classify_2_1);
        entity31.setGoodsName("冰箱清洗");
        dataList3.add(entity31);

        RecycleItemEntity entity32=new RecycleItemEntity();
        entity32.setCover(R.mipmap.classify_2_2);
        entity32.setGoodsName("空调清洗");
        dataList3.add(entity32);

        RecycleItemEntity entity33=new RecycleItemEntity();
        entity33.setCover(R.mipmap.classify_2_3);
        entity33.setGoodsName("油烟机清洗");
        dataList3.add(entity33);

        RecycleItemEntity entity34=new RecycleItemEntity();
        entity34.setCover(R.mipmap.classify_2_4);
        entity34.setGoodsName("家电套餐");
        dataList3.add(entity34);
        mFragments.add(RecycleItemFragment.newInstance(2,dataList3));


        //月嫂服务
        List<RecycleItemEntity> dataList4=new ArrayList<>();
        RecycleItemEntity entity41=new RecycleItemEntity();
        entity41.setCover(R.mipmap.classify_3_1);
        entity41.setGoodsName("月嫂服务");
        dataList4.add(entity41);

        RecycleItemEntity entity42=new RecycleItemEntity();
        entity42.setCover(R.mipmap.classify_3_2);
        entity42.setGoodsName("保姆");
        dataList4.add(entity42);
        mFragments.add(RecycleItemFragment.newInstance(3,dataList4));


        // Keeps one page on each side of the visible one created and attached.
        dataBinding.mainVp.setOffscreenPageLimit(1);
        // The child fragment manager and this fragment's lifecycle tie the page fragments to this
        // fragment rather than to the hosting activity.
        dataBinding.mainVp.setAdapter(new MyPagerAdapter(getChildFragmentManager(),getLifecycle()));

        dataBinding.mainVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
            }
        });
        // Opens on the first page.
        dataBinding.mainVp.setCurrentItem(0);
    }


    /**
     * Serves the prebuilt fragments in mFragments by position.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the stored instance for this position instead of building a new fragment.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // Four after processLogic, one for each list added above.
            return mFragments.size();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps rb1 to rb4 onto pages 0 to 3; any other id is ignored. Passing false jumps straight
        // to the page without a smooth scroll.
        int id = view.getId();
        if (id == R.id.rb1) {
            dataBinding.mainVp.setCurrentItem(0,false);
        } else if (id == R.id.rb2) {
            dataBinding.mainVp.setCurrentItem(1,false);
        } else if (id == R.id.rb3) {
            dataBinding.mainVp.setCurrentItem(2,false);
        } else if (id == R.id.rb4) {
            dataBinding.mainVp.setCurrentItem(3,false);
        }
    }
}
