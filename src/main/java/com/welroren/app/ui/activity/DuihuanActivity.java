/*
 * Lists the current account's redemption records for one month and lets the user switch months
 * with a year-month picker. currentTime holds the selected month as yyyy-MM. initTime sets it
 * before the first fetch, and each picker selection rewrites it and calls fetch again. Each fetch
 * requeries the local database and switches between the list and the empty image.
 */
package com.welroren.app.ui.activity;

import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.DuihuanInfo;
import com.welroren.app.ui.adapter.DuihuanAdapter;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.viewmodel.HomeViewModel;
import com.welroren.db.DuihuanInfoDao;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityDuihuanBinding;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DuihuanActivity extends BaseActivity<HomeViewModel, ActivityDuihuanBinding> implements View.OnClickListener {
    private DuihuanAdapter adapter;
    private List<DuihuanInfo> dataList;
    private String currentTime;

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // initTime must run first because fetch builds its filter from currentTime.
        initTime();
        dataList = new ArrayList<>();
        adapter = new DuihuanAdapter();
        fetch();
    }

    private void fetch() {
        String account = (String) PreferenceUtil.get("token", "");
        // Matches rows for this account whose Time text starts with the month followed by a dash,
        // so records must store Time in a yyyy-MM-... form to be found.
        List<DuihuanInfo> list = MyApplication.daoSession.getDuihuanInfoDao().queryBuilder().where(DuihuanInfoDao.Properties.Account.eq(account), DuihuanInfoDao.Properties.Time.like(currentTime + "-%")).build().list();
        // The list is cleared and refilled in place, and the adapter is reattached on every fetch.
        dataList.clear();
        dataList.addAll(list);
        adapter.setList(dataList);
        dataBinding.commonRv.setAdapter(adapter);
        // An empty result hides the list and shows the placeholder image instead.
        if (dataList.isEmpty()) {
            dataBinding.ivEmpty.setVisibility(View.VISIBLE);
            dataBinding.commonRv.setVisibility(View.GONE);
        } else {
            dataBinding.commonRv.setVisibility(View.VISIBLE);
            dataBinding.ivEmpty.setVisibility(View.GONE);
        }
    }


    private void initTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        currentTime = format.format(new Date(System.currentTimeMillis()));
        dataBinding.btnDate.setText(currentTime);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.leftBack) {
            finish();
        } else if (id == R.id.btnDate) {
            initTimePicker();
        }
    }

    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Sets the lower bound of the picker range. The upper bound and the initial position are
        // both the current moment.
        startDate.set(2022, 1, 0);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so one is added. Single digits get a leading
                // zero so the value matches initTime's yyyy-MM output; e.g. month 3 becomes "-03"
                // after the year.
                int month = calendar.get(Calendar.MONTH) + 1;
                if (month < 10) {
                    currentTime = year + "-0" + month;
                } else {
                    currentTime = year + "-" + month;
                }
                dataBinding.btnDate.setText(currentTime);
                // Requeries right away, so the list always shows the month on the button.
                fetch();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2)
                .isAlphaGradient(true)
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .build();
        pvTime.show();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_duihuan;
    }
}
