/*
 * Checks the points mall and the record screens behind it. openMall stores a score string on the
 * logged-in account and hosts MallFragment in a bare FragmentActivity. An exchange deducts the
 * item's cost, stores the new balance and adds a DuihuanInfo record with a negative score; when
 * the balance is too low it only toasts. Posting UpdateScoreEvent makes the fragment reread the
 * balance. The score and exchange lists show only the logged-in account's rows, and the exchange
 * list can be narrowed to one month.
 */
package com.welroren.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welroren.app.base.MyApplication;
import com.welroren.app.dao.AccountInfo;
import com.welroren.app.dao.DuihuanInfo;
import com.welroren.app.dao.ScoreInfo;
import com.welroren.app.entity.UpdateScoreEvent;
import com.welroren.app.ui.activity.DuihuanActivity;
import com.welroren.app.ui.activity.GoodsDetailActivity;
import com.welroren.app.ui.activity.ScoreDetailActivity;
import com.welroren.app.ui.fragment.MallFragment;
import com.yifayoudian.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class MallTest extends AppTest {
    /**
     * These fields are set only by openMall, which every test must call first.
     */
    private AccountInfo account;
    private View mall;
    private ActivityController<FragmentActivity> host;
    private MallFragment fragment;

    /** The mall as its caller hosts it: MallFragment.newInstance() in an activity. */
    private void openMall(String score) {
        account = login("alice");
        // The score is kept as a String and may be null; emptyScoreShowsZeroAndEmptyLists relies
        // on null showing as 0.
        account.setScore(score);
        MyApplication.daoSession.getAccountInfoDao().update(account);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = MallFragment.newInstance();
        // commitNow runs the add at once so the fragment's view exists; idle then lets the work it
        // posted finish.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        mall = host.get().findViewById(android.R.id.content);
    }

    /** Exchanges the goods of the given row and returns the balance shown afterwards. */
    private String exchange(int position) {
        // Reads tvJifen after the click, so it returns the balance shown after the exchange, or
        // the unchanged balance when it was refused.
        row(mall.findViewById(R.id.commonRv), position).findViewById(R.id.btnDuihuan).performClick();
        return text(mall, R.id.tvJifen);
    }

    private String storedScore() {
        // Reloads the row by id, so the check reads the stored value and not the in-memory
        // account.
        return MyApplication.daoSession.getAccountInfoDao().load(account.getId()).getScore();
    }

    @Test
    public void exchangeDeductsAndRecordsOrRefuses() {
        openMall("100");
        assertEquals("共100积分", text(mall, R.id.tvJifen));
        assertEquals("罗技Logitech无线键鼠套装", text(row(mall.findViewById(R.id.commonRv), 0), R.id.tvGoodsName));
        // Worked through: 100 minus row 0's cost gives 35, so row 0 costs 65. Row 2 costs 20 and
        // leaves 15. Row 1 costs more than 15, so it is refused and the balance stays at 15.
        assertEquals("共35积分", exchange(0));
        assertEquals("兑换成功", toast());
        assertEquals("共15积分", exchange(2));
        assertEquals("共15积分", exchange(1));
        assertEquals("积分不足", toast());
        assertEquals("15", storedScore());
        List<DuihuanInfo> records = MyApplication.daoSession.getDuihuanInfoDao().loadAll();
        // Only the two exchanges that went through are recorded, with scores "-65" and "-20"; the
        // refused one leaves no record.
        assertEquals(2, records.size());
        assertEquals("alice", records.get(0).getAccount());
        assertTrue(records.stream().anyMatch(r -> r.getScore().equals("-65")));
        assertTrue(records.stream().anyMatch(r -> r.getScore().equals("-20")));

        account.setScore("20");
        MyApplication.daoSession.getAccountInfoDao().update(account);
        // The balance is changed in the database and then announced with UpdateScoreEvent; the
        // fragment must reread it and show 20.
        EventBus.getDefault().post(new UpdateScoreEvent());
        assertEquals("共20积分", text(mall, R.id.tvJifen));
        // Spending exactly the whole balance (20 on row 2) is allowed and leaves 0.
        assertEquals("共0积分", exchange(2));

        // Tapping the row outside its button opens the goods detail screen instead of exchanging.
        row(mall.findViewById(R.id.commonRv), 1).performClick();
        started(GoodsDetailActivity.class);
        host.destroy();
        assertFalse(EventBus.getDefault().isRegistered(fragment));
    }

    @Test
    public void emptyScoreShowsZeroAndEmptyLists() {
        openMall(null);
        assertEquals("共0积分", text(mall, R.id.tvJifen));
        exchange(2);
        assertEquals("积分不足", toast());
        mall.findViewById(R.id.linJifen).performClick();
        ScoreDetailActivity empty = open(ScoreDetailActivity.class, started(ScoreDetailActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ivEmpty).getVisibility());
        mall.findViewById(R.id.linDuihuan).performClick();
        assertEquals(View.VISIBLE, open(DuihuanActivity.class, started(DuihuanActivity.class)).findViewById(R.id.ivEmpty).getVisibility());
        // One score row is added for each of two accounts; the list shows just one, so it filters
        // by the logged-in account.
        for (String who : new String[]{"alice", "bob"}) {
            ScoreInfo info = new ScoreInfo();
            info.setDescribe("下单奖励");
            info.setScore("+10");
            info.setAccount(who);
            MyApplication.daoSession.getScoreInfoDao().insert(info);
        }
        ScoreDetailActivity details = open(ScoreDetailActivity.class);
        RecyclerView list = details.findViewById(R.id.commonRv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("+10", text(row(list, 0), R.id.tvScore));
        details.findViewById(R.id.leftBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void exchangeRecordsWithMonthPicker() {
        openMall("100");
        exchange(0);
        exchange(2);
        // bob's record shares the time of an alice record, so only the account filter can keep it
        // out of the count of 2.
        DuihuanInfo other = new DuihuanInfo();
        other.setRecordId("bob-1");
        other.setTime(MyApplication.daoSession.getDuihuanInfoDao().loadAll().get(0).getTime());
        other.setAccount("bob");
        MyApplication.daoSession.getDuihuanInfoDao().insert(other);
        mall.findViewById(R.id.linDuihuan).performClick();
        DuihuanActivity records = open(DuihuanActivity.class, started(DuihuanActivity.class));
        RecyclerView list = records.findViewById(R.id.commonRv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Exchange records show their score with a leading minus.
        assertTrue(text(row(list, 0), R.id.tvScore).startsWith("-"));
        click(records, R.id.btnDate);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.npYear)).setValue(2023);
        ((NumberPicker) picker.findViewById(R.id.npMonth)).setValue(1);
        // Choosing a year and month sets btnDate to the "yyyy-MM" text. No records exist for that
        // month, so the list shows its empty image.
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("2023-01", text(records.getWindow().getDecorView(), R.id.btnDate));
        assertEquals(View.VISIBLE, records.findViewById(R.id.ivEmpty).getVisibility());
    }
}
