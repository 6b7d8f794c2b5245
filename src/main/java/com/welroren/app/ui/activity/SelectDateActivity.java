/*
 * Shows a seven-day picker that starts today, with one radio button per day labelled with its
 * weekday and date, a ViewPager2 with one TimeFragment page per day, and a button that opens an
 * hours dialog. processLogic builds the day labels and the slot lists and fills mFragments.
 * MyPagerAdapter then serves those fragments by position, so the list must be filled before the
 * adapter is set. Taps arrive through the binding's click handler in onClick, which tells views
 * apart by id, moves the pager and posts the chosen day index on the default EventBus.
 */
package com.welroren.app.ui.activity;

import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dialog.SelectDateDialog;
import com.welroren.app.entity.SelectEvent;
import com.welroren.app.entity.TimeItemEntity;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.ui.fragment.TimeFragment;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivitySelectDateBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectDateActivity extends BaseActivity<NormalViewModel, ActivitySelectDateBinding> implements View.OnClickListener {
    /**
     * Holds one page per day, with index 0 being today; it is filled once in processLogic and read
     * by MyPagerAdapter, so its order must match rb1 to rb7.
     */
    private ArrayList<TimeFragment> mFragments=new ArrayList<>();
    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_date;
    }

    @Override
    protected void setListener() {
        // The binding's click variable sends every view the layout wires to it into onClick, which
        // tells them apart by id.
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // The calendar starts at the current time and is moved forward in place, so each pass of
        // the loop reads the next day.
        Calendar calendar=Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        List<String> dayTitles=new ArrayList<>();
        for (int i=0;i<7;i++){
            StringBuilder stringBuilder=new StringBuilder();
            // The first pass skips the add so that the first title is today; adding on DATE
            // carries across month and year ends, so the day after the last of a month reads as
            // the 1st of the next.
            if (i!=0){
                calendar.add(Calendar.DATE, 1);
            }
            // Builds the weekday, an HTML line break, then the zero-padded month and day; MONTH is
            // zero-based, hence the +1, so March calls getMonth(3) and yields "03月".
            stringBuilder.append(getWeek(calendar.get(Calendar.DAY_OF_WEEK))).
                    append("<br>").append(getMonth(calendar.get(Calendar.MONTH)+1)).
                    append(getDay(calendar.get(Calendar.DATE)));
            dayTitles.add(stringBuilder.toString());
        }
        // fromHtml turns the <br> into a line break, so each button shows the weekday above the
        // date.
        dataBinding.rb1.setText(Html.fromHtml(dayTitles.get(0)));
        dataBinding.rb2.setText(Html.fromHtml(dayTitles.get(1)));
        dataBinding.rb3.setText(Html.fromHtml(dayTitles.get(2)));
        dataBinding.rb4.setText(Html.fromHtml(dayTitles.get(3)));
        dataBinding.rb5.setText(Html.fromHtml(dayTitles.get(4)));
        dataBinding.rb6.setText(Html.fromHtml(dayTitles.get(5)));
        dataBinding.rb7.setText(Html.fromHtml(dayTitles.get(6)));
        // Nine morning windows at half-hour steps from 07:30, each three hours long, with a status
        // of 1 or 0 that is handed to the pages as is.
        List<TimeItemEntity> morningSlots=new ArrayList<>();
        TimeItemEntity timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("07:30-10:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("08:00-11:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("08:30-11:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(0);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("09:00-12:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(0);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("09:30-12:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("10:00-13:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("10:30-13:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("11:00-14:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("11:30-14:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        morningSlots.add(timeItemEntity);


        // Nine afternoon windows with starts from 12:30 to 16:30, built the same way.
        List<TimeItemEntity> afternoonSlots=new ArrayList<>();
        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("12:30-15:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("13:00-16:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(0);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("13:30-16:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(0);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("14:00-17:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("14:30-17:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("15:00-18:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("15:30-18:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("16:00-19:00");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(1);
        afternoonSlots.add(timeItemEntity);

        timeItemEntity=new TimeItemEntity();
        timeItemEntity.setTime("16:30-19:30");
        timeItemEntity.setLength("3小时");
        timeItemEntity.setStatus(0);
        afternoonSlots.add(timeItemEntity);


        // Every page gets the same two list instances, so all seven days show identical slots.
        for (int i=0;i<7;i++){
            mFragments.add(TimeFragment.newInstance(morningSlots,afternoonSlots));
        }
        // A limit of size minus one, here 6, keeps all seven pages created off screen, so
        // switching days does not rebuild them.
        dataBinding.mainVp.setOffscreenPageLimit(mFragments.size() - 1);
        // The adapter reads mFragments, which is already filled at this point.
        dataBinding.mainVp.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), getLifecycle()));
        //页面滑动监听
        dataBinding.mainVp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Swiping between pages posts no SelectEvent and leaves the day buttons unchanged;
            // only taps on the buttons do that.
            @Override
            public void onPageSelected(int position) {}
        });
        dataBinding.mainVp.setCurrentItem(0);
    }

    /**
     * Zero-pads months below 10, so 3 becomes "03月" and 12 stays "12月".
     */
    private String getMonth(int i){
        if (i<10){
            return "0"+i+"月";
        }else {
            return i+"月";
        }
    }
    /**
     * Applies the same padding to the day of the month: 5 gives "05日" and 21 gives "21日".
     */
    private String getDay(int i){
        if (i<10){
            return "0"+i+"日";
        }else {
            return i+"日";
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.leftBack){
            finish();
        }else if (v.getId()==R.id.btnSelect){
            // The dialog reports its choice as a string, and the callback appends "小时" (hours) to
            // it for the button label, so "4" becomes "4小时".
            SelectDateDialog dialog=new SelectDateDialog();
            dialog.setOkCallback(new SelectDateDialog.OkCallback() {
                @Override
                public void OkClicked(String hours) {
                    dataBinding.btnSelect.setText(hours+"小时");
                }
            });
            dialog.show(getSupportFragmentManager(),"aa");
        }else if (v.getId()==R.id.rb1){
            // Each day button moves the pager to its own index and posts that index on the default
            // EventBus for any subscriber; rb1 maps to 0 (today) and rb7 to 6.
            dataBinding.mainVp.setCurrentItem(0);
            EventBus.getDefault().post(new SelectEvent(0));
        }else if (v.getId()==R.id.rb2){
            dataBinding.mainVp.setCurrentItem(1);
            EventBus.getDefault().post(new SelectEvent(1));
        }else if (v.getId()==R.id.rb3){
            dataBinding.mainVp.setCurrentItem(2);
            EventBus.getDefault().post(new SelectEvent(2));
        }else if (v.getId()==R.id.rb4){
            dataBinding.mainVp.setCurrentItem(3);
            EventBus.getDefault().post(new SelectEvent(3));
        }else if (v.getId()==R.id.rb5){
            dataBinding.mainVp.setCurrentItem(4);
            EventBus.getDefault().post(new SelectEvent(4));
        }else if (v.getId()==R.id.rb6){
            dataBinding.mainVp.setCurrentItem(5);
            EventBus.getDefault().post(new SelectEvent(5));
        }else if (v.getId()==R.id.rb7){
            dataBinding.mainVp.setCurrentItem(6);
            EventBus.getDefault().post(new SelectEvent(6));
        }
    }

    /**
     * Maps Calendar's DAY_OF_WEEK constants to Chinese weekday names; any other value yields "未知"
     * (unknown).
     */
    private String  getWeek(int i){
        if (i==Calendar.SATURDAY){
            return "星期六";
        }else if (i==Calendar.SUNDAY){
            return "星期天";
        }else if (i==Calendar.MONDAY){
            return "星期一";
        }else if (i==Calendar.TUESDAY){
            return "星期二";
        }else if (i==Calendar.WEDNESDAY){
            return "星期三";
        }else if (i==Calendar.THURSDAY){
            return "星期四";
        }else if (i==Calendar.FRIDAY){
            return "星期五";
        }else {
            return "未知";
        }
    }



    /**
     * Hands ViewPager2 the prebuilt fragments from mFragments instead of creating new ones, so the
     * page count and order follow that list.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }
        @Override
        public Fragment createFragment(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }
}
