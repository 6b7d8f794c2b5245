/*
 * Shows a detail screen for one item picked by the caller. It reads a "type" number and a "title"
 * from the launching intent, puts the title in the header and loads two or three bundled images
 * into the cover views through Glide. Clicks on the bound views reach onClick: the back button
 * closes the screen and the exchange button opens CreateOrderActivity with the same title. The
 * title is only set in processLogic, so onClick forwards whatever value the field holds when the
 * button is pressed.
 */
package com.welroren.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.welroren.app.base.NormalViewModel;
import com.welroren.app.ui.base.BaseActivity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ActivityGoodsDetailBinding;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class GoodsDetailActivity extends BaseActivity<NormalViewModel, ActivityGoodsDetailBinding> implements View.OnClickListener {
    /**
     * Holds the "title" extra as received, which is null if the caller did not supply one, and it
     * is passed unchanged to the order screen.
     */
    private String title;
    /**
     * Selects which image set is shown. The extra's default makes it 1 when the caller sends none.
     */
    private int type;

    @Override
    protected void setListener() {
        // Passes this activity to the binding's click-listener variable, so views bound to it in
        // the layout call onClick.
        dataBinding.setOnClickListener(this);
    }


    @Override
    protected void processLogic() {
        // A missing "type" extra falls back to 1, so the first image set is the default.
        type = getIntent().getIntExtra("type", 1);
        title = getIntent().getStringExtra("title");
        dataBinding.tvTitle.setText(title);
        // Each branch picks drawables by number and hands them to Glide. A value outside 1 to 13
        // matches no branch and leaves the covers as the layout defines them. For example, type 2
        // loads project_2_1 and project_2_2 and also fills ivCover3.
        if (type == 1) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_1_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_1_2)).into(dataBinding.ivCover2);
        } else if (type == 2) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_2_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_2_2)).into(dataBinding.ivCover2);
            // Only type 2 uses a third image, so ivCover3 is made visible here and keeps its
            // layout visibility for every other type.
            dataBinding.ivCover3.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_2_3)).into(dataBinding.ivCover3);
        } else if (type == 3) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_3_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_3_2)).into(dataBinding.ivCover2);
        } else if (type == 4) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_4_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_4_2)).into(dataBinding.ivCover2);
        } else if (type == 5) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_5_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_5_2)).into(dataBinding.ivCover2);
        } else if (type == 6) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_6_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_6_2)).into(dataBinding.ivCover2);
        } else if (type == 7) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_7_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_7_2)).into(dataBinding.ivCover2);
        } else if (type == 8) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_8_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_8_2)).into(dataBinding.ivCover2);
        } else if (type == 9) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_9_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_9_2)).into(dataBinding.ivCover2);
        } else if (type == 10) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_10_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_10_2)).into(dataBinding.ivCover2);
        } else if (type == 11) {
            // Types 11, 12 and 13 do not have images of their own; they reuse the sets of types 8,
            // 3 and 7.
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_8_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_8_2)).into(dataBinding.ivCover2);
        } else if (type == 12) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_3_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_3_2)).into(dataBinding.ivCover2);
        } else if (type == 13) {
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_7_1)).into(dataBinding.ivCover);
            Glide.with(getContext()).load(getResources().getDrawable(R.mipmap.project_7_2)).into(dataBinding.ivCover2);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two handled cases fall through with no action.
        switch (v.getId()) {
            case R.id.leftBack:
                finish();
                break;
            case R.id.btnDuihuan:
                // Only the title is forwarded; the type number is not.
                Intent intent = new Intent(this, CreateOrderActivity.class);
                intent.putExtra("title", title);
                startActivity(intent);
                break;
        }
    }

    /**
     * Formats the current time with the pattern month-day hour:minute in the default locale and
     * time zone. java.sql.Date subclasses java.util.Date, so SimpleDateFormat accepts it.
     */
    private String getTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(new Date(System.currentTimeMillis()));
    }
}
