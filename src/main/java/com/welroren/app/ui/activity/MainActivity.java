/*
 * Hosts the four bottom tabs. It builds four fragments in a fixed order into a ViewPager and pairs
 * them by index with the titles and both icon arrays. The tab bar and the pager update each other:
 * a tab tap moves the pager, and a page change updates the tab bar. A new intent with openType 1
 * jumps to the order tab at index 2 and asks that fragment to scroll to the bottom if it is
 * resumed.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.entity.TabEntity;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.ui.fragment.HomeFragment;
import com.welroren.app.ui.fragment.MineFragment;
import com.welroren.app.ui.fragment.OrderFragment;
import com.welroren.app.ui.fragment.RecycleFragment;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityMainBinding;

import java.util.ArrayList;

public class MainActivity extends BaseActivity<NormalViewModel, ActivityMainBinding> {
    /**
     * The index order is shared with mTitles and both icon arrays. The order tab must stay at
     * index 2 for onNewIntent's cast.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"首页", "分类", "订单", "我的"};
    /**
     * Icons for tabs that are not selected, indexed like mTitles. Both icon arrays need at least
     * as many entries as mTitles, or the tab-building loop fails.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.bottom_1_1, R.mipmap.bottom_2_1,
            R.mipmap.bottom_3_1, R.mipmap.bottom_4_1};
    private int[] mIconSelectIds = {
            R.mipmap.bottom_1_2, R.mipmap.bottom_2_2,
            R.mipmap.bottom_3_2, R.mipmap.bottom_4_2};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int openType;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives 0, which changes no tab.
        openType = intent.getIntExtra("openType", 0);
        if (openType == 1) {
            dataBinding.vpFragment.setCurrentItem(2);
            // The cast relies on index 2 being the OrderFragment. The list is filled in
            // processLogic, so calling this while the list is empty would throw.
            OrderFragment fragment = (OrderFragment) mFragments.get(2);
            // Scrolls only when the fragment is resumed; otherwise the scroll request is skipped.
            if (fragment != null && fragment.isResumed()) {
                fragment.scrollBottom();
            }
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        initViewPage();
    }

    private void initViewPage() {
        mFragments.add(HomeFragment.newInstance());
        mFragments.add(RecycleFragment.newInstance());
        mFragments.add(OrderFragment.newInstance());
        mFragments.add(MineFragment.newInstance());
        // The loop is bounded by mTitles.length (4) and builds one tab entry per title.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        // Keeps up to two pages on each side of the current page alive.
        dataBinding.vpFragment.setOffscreenPageLimit(2);
        // With setScroll(false), page changes in this class come from the tab listener and
        // onNewIntent.
        dataBinding.vpFragment.setScroll(false);
        dataBinding.vpFragment.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        dataBinding.ctlTabBottom.setTabData(mTabEntities);
        // Positions the message badge on tab index 3, the last tab, using the given offsets.
        dataBinding.ctlTabBottom.setMsgMargin(3, -5, 12);
        dataBinding.ctlTabBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false switches off the smooth-scroll animation, so the page changes at once.
                dataBinding.vpFragment.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Starts on the home tab.
        dataBinding.vpFragment.setCurrentItem(0);
        dataBinding.vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page is changed in code, such as
                // onNewIntent's move to index 2.
                dataBinding.ctlTabBottom.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * getItem hands out the instances prebuilt in mFragments instead of creating new ones, and the
     * count and titles come from the same shared lists.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
