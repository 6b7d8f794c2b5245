/*
 * Shows the score rows stored for the account named by the "token" preference, loaded once when
 * the screen starts; back closes it.
 */
package com.welroren.app.ui.activity;

import android.view.View;

import com.welroren.app.base.MyApplication;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.dao.ScoreInfo;
import com.welroren.app.ui.adapter.ScoreAdapter;
import com.welroren.app.ui.base.BaseActivity;
import com.welroren.app.utils.PreferenceUtil;
import com.welroren.db.ScoreInfoDao;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityScoreDetailBinding;

import java.util.List;

public class ScoreDetailActivity extends BaseActivity<NormalViewModel, ActivityScoreDetailBinding> implements View.OnClickListener {

    @Override
    protected void setListener() {
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        String token = (String) PreferenceUtil.get("token", "");
        // list() returns every row whose Account equals the token, possibly none.
        List<ScoreInfo> list = MyApplication.daoSession.getScoreInfoDao().queryBuilder().where(ScoreInfoDao.Properties.Account.eq(token)).list();
        ScoreAdapter adapter = new ScoreAdapter();
        adapter.setList(list);
        dataBinding.commonRv.setAdapter(adapter);
        // An empty result hides the list and shows the empty image; nothing refreshes it later, so
        // new scores appear only after reopening.
        if (list.isEmpty()) {
            dataBinding.commonRv.setVisibility(View.GONE);
            dataBinding.ivEmpty.setVisibility(View.VISIBLE);
        } else {
            dataBinding.ivEmpty.setVisibility(View.GONE);
            dataBinding.commonRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.leftBack) {
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_score_detail;
    }
}
