/*
 * Checks the screens a logged-in user browses, from MainActivity, which is opened before every
 * test and kept with its ViewPager in fields. It covers three flows: keeping the bottom tabs and
 * pages in step, opening services from home tiles and category pages, and the detail screen. Every
 * service opened from a tile or row starts GoodsDetailActivity with a "title" and an int "type"
 * extra, and the detail screen passes its title on to CreateOrderActivity.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.welroren.app.ui.activity.CreateOrderActivity;
import com.welroren.app.ui.activity.GoodsDetailActivity;
import com.welroren.app.ui.activity.MainActivity;
import com.welroren.app.ui.fragment.RecycleFragment;
import com.yifayoudian.R;

import org.junit.Before;
import org.junit.Test;

public class BrowseTest extends AppTest {
    private MainActivity main;
    private ViewPager pages;

    @Before
    public void openMain() {
        login("13800001234");
        // open returns the activity itself, so the tests below can read its views and fragment
        // manager directly.
        main = open(MainActivity.class);
        pages = main.findViewById(R.id.vpFragment);
    }

    /**
     * Moves the pager and then idles the main looper, so page listeners and fragment transactions
     * run before the next assertion.
     */
    private void tab(int position) {
        pages.setCurrentItem(position);
        idle();
    }

    @Test
    public void tabsAndPagesStayInStep() {
        CommonTabLayout tabs = main.findViewById(R.id.ctlTabBottom);
        assertEquals(4, tabs.getTabCount());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        assertEquals(2, pages.getCurrentItem());
        tab(3);
        assertEquals(3, tabs.getCurrentTab());
        long now = SystemClock.uptimeMillis();
        // The pager returns false for a touch-down, so it does not take the gesture and pages
        // cannot be swiped from it.
        assertFalse(pages.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void homeTileOpensItsService() {
        click(main, R.id.tvPage2);
        Intent intent = started(GoodsDetailActivity.class);
        assertEquals("大扫除新", intent.getStringExtra("title"));
        // Each home tile carries its own type: tvPage2 gives 2 and tvPage13 gives 7.
        assertEquals(2, intent.getIntExtra("type", 0));
        click(main, R.id.tvPage13);
        assertEquals(7, started(GoodsDetailActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void categoryPagesOpenTheirServices() {
        tab(1);
        Fragment category = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecycleFragment).findFirst().get();
        ViewPager2 categoryPages = category.getView().findViewById(R.id.mainVp);
        // rb3 selects page index 2 of the category pager, whose child fragment is then found under
        // tag "f2".
        click(main, R.id.rb3);
        assertEquals(2, categoryPages.getCurrentItem());
        RecyclerView tiles = category.getChildFragmentManager().findFragmentByTag("f2").getView().findViewById(R.id.commonRv);
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so this relies
        // on the page being laid out by the tab switch and click.
        View first = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("冰箱清洗", ((TextView) first.findViewById(R.id.tvGoodsName)).getText().toString());
        first.performClick();
        Intent intent = started(GoodsDetailActivity.class);
        assertEquals("冰箱清洗", intent.getStringExtra("title"));
        // The category tile "冰箱清洗" carries type 10.
        assertEquals(10, intent.getIntExtra("type", 0));
        click(main, R.id.rb4);
        assertEquals(3, categoryPages.getCurrentItem());
    }

    @Test
    public void detailShowsPicturesOfItsTypeAndBooks() {
        GoodsDetailActivity cleaning = open(GoodsDetailActivity.class, new Intent().putExtra("title", "大扫除新").putExtra("type", 2));
        assertEquals("大扫除新", ((TextView) cleaning.findViewById(R.id.tvTitle)).getText().toString());
        // ivCover3 is shown for type 2 but hidden for type 6, so the pictures depend on the type
        // extra.
        assertEquals(View.VISIBLE, cleaning.findViewById(R.id.ivCover3).getVisibility());
        click(cleaning, R.id.btnDuihuan);
        assertEquals("大扫除新", started(CreateOrderActivity.class).getStringExtra("title"));
        GoodsDetailActivity nanny = open(GoodsDetailActivity.class, new Intent().putExtra("title", "保姆").putExtra("type", 6));
        assertEquals(View.GONE, nanny.findViewById(R.id.ivCover3).getVisibility());
        click(nanny, R.id.leftBack);
        assertTrue(nanny.isFinishing());
    }
}
