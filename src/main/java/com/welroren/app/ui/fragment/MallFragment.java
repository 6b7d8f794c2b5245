/*
 * Runs a points mall against the local database. The header shows the current account's points, a
 * list offers three hard-coded goods, and a row's exchange button deducts that item's points and
 * stores an exchange record. The current account is the "token" preference, matched against every
 * AccountInfo row. processLogic registers with EventBus, draws the points and builds the list.
 * updateScore redraws the points whenever an UpdateScoreEvent is posted, and onDestroy
 * unregisters.
 */
package com.welroren.app.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.dao.DuihuanInfo;
import com.welroren.app.entity.MallEntity;
import com.welroren.app.entity.UpdateScoreEvent;
import com.welroren.app.ui.activity.DuihuanActivity;
import com.welroren.app.ui.activity.GoodsDetailActivity;
import com.welroren.app.ui.activity.ScoreDetailActivity;
import com.welroren.app.ui.adapter.MallAdapter;
import com.welroren.app.ui.base.BaseFragment;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.ToastUtils;
import com.yifayoudian.R;

import in.welroren.app.databinding.FragmentMallBinding;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseFragment<NormalViewModel, FragmentMallBinding> implements View.OnClickListener {
    public static MallFragment newInstance(){
        return new MallFragment();
    }
    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registered before the first draw, so any UpdateScoreEvent posted from now on reaches
        // updateScore; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        setScore();
        initRecycle();
    }
    /**
     * Reads every account row and updates the label for each row whose account equals the token;
     * if no row matches, the label keeps whatever the layout gave it.
     */
    private void setScore(){
        String account = (String) PreferenceUtil.get("token","");
        List<AccountInfo> data = MyApplication.daoSession.getAccountInfoDao().queryBuilder().list();
        for (int i = 0; i < data.size(); i++) {
            AccountInfo info = data.get(i);
            if(info.getAccount().equals(account)){
                SpannableString spannableString;
                if(!TextUtils.isEmpty(info.getScore())){
                    // For example, a score of "65" gives "共65积分", which is 5 characters long. A
                    // null or empty score shows 0 instead.
                    spannableString = new SpannableString("共"+info.getScore()+"积分");
                }else{
                    spannableString = new SpannableString("共0积分");
                }
                // Both spans run from index 1 to length-2, skipping one leading and two trailing
                // characters, so only the number is styled: for "共65积分" that is indices 1 to 3,
                // the digits. The true flag makes the size 30dp rather than 30px.
                spannableString.setSpan(new AbsoluteSizeSpan(30,true),1,spannableString.length()-2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 1,spannableString.length()-2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                dataBinding.tvJifen.setText(spannableString);
            }
        }
    }
    private MallAdapter adapter;
    private void initRecycle() {
        // The goods are fixed here. Their scores are stored as strings and parsed with
        // Integer.parseInt at exchange time, so each must stay a plain integer.
        List<MallEntity> data = new ArrayList<>();
        MallEntity item = new MallEntity();
        item.setGoodsName("罗技Logitech无线键鼠套装");
        item.setCount("限量500份");
        item.setGetPeople("234人已领");
        item.setScore("65");
        data.add(item);

        MallEntity item2 = new MallEntity();
        item2.setGoodsName("极简轻质双肩包");
        item2.setCount("限量500份");
        item2.setGetPeople("147人已领");
        item2.setScore("70");
        data.add(item2);

        MallEntity item3 = new MallEntity();
        item3.setGoodsName("安卓/苹果通用一拖三数据线");
        item3.setCount("限量500份");
        item3.setGetPeople("365人已领");
        item3.setScore("20");
        data.add(item3);



        adapter = new MallAdapter();
        // The data is set before the adapter is attached to the RecyclerView.
        adapter.setList(data);
        dataBinding.commonRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The row's MallEntity and its position go to GoodsDetailActivity as extras.
                // putExtra only accepts an object like this if MallEntity is Serializable or
                // Parcelable.
                MallEntity item = (MallEntity) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                intent.putExtra("item",item);
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
        // Only btnDuihuan is registered for child clicks, so onItemChildClick fires for that
        // button alone.
        adapter.addChildClickViewIds(R.id.btnDuihuan);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MallEntity item = (MallEntity) adapter.getItem(position);
                if(view.getId() == R.id.btnDuihuan){
                    String account = (String) PreferenceUtil.get("token","");
                    List<AccountInfo> infos = MyApplication.daoSession.getAccountInfoDao().queryBuilder().list();
                    // As in setScore, every account row is scanned, and each row matching the
                    // token is charged.
                    for (int i = 0; i < infos.size(); i++) {
                        AccountInfo infoItem = infos.get(i);
                        if(infoItem.getAccount().equals(account)){
                            int mineCount = 0;
                            if(!TextUtils.isEmpty(infoItem.getScore())){
                                // A null or empty account score counts as 0, which can't pay for
                                // any of these goods, since the cheapest costs 20.
                                mineCount = Integer.parseInt(infoItem.getScore());
                            }
                            int mallCount = Integer.parseInt(item.getScore());
                            // Example: with 100 points, an item costing 65 leaves "35" saved on
                            // the account and adds a record with score "-65". With 50 points the
                            // same item only shows a toast, and nothing is written.
                            if(mineCount>=mallCount){
                                ToastUtils.showToast("兑换成功");
                                infoItem.setScore(String.valueOf(mineCount - mallCount));
                                // Writes the lowered score back over the account row before
                                // setScore re-reads the database, so the header shows the new
                                // total.
                                MyApplication.daoSession.getAccountInfoDao().insertOrReplace(infoItem);
                                setScore();
                                DuihuanInfo duihuanInfo = new DuihuanInfo();
                                duihuanInfo.setDescribe(item.getGoodsName());
                                duihuanInfo.setTime(getTime());
                                duihuanInfo.setScore("-"+item.getScore());
                                duihuanInfo.setAccount(account);
                                // A random UUID gives each exchange record its own id.
                                duihuanInfo.setRecordId(UUID.randomUUID().toString());
                                MyApplication.daoSession.getDuihuanInfoDao().insertOrReplace(duihuanInfo);
                            }else{
                                ToastUtils.showToast("积分不足");
                            }
                        }
                    }
                }
            }
        });
    }
    private String getTime(){
        // Starts with the year and month, for example "2023-03-07 14:05", so that DuihuanActivity
        // can pick a month's records. java.sql.Date extends java.util.Date, so SimpleDateFormat
        // accepts it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(System.currentTimeMillis()));
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reached through the binding listener set in setListener.
        if(id == R.id.linJifen){
            startActivity(new Intent(getActivity(),ScoreDetailActivity.class));
        }else if(id == R.id.linDuihuan){
            startActivity(new Intent(getActivity(),DuihuanActivity.class));
        }
    }

    /**
     * MAIN thread mode runs the redraw on the UI thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScore(UpdateScoreEvent event){
        setScore();
    }
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mall;
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in processLogic; a subscriber left registered
        // stays referenced by EventBus.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
