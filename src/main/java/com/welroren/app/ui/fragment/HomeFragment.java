/*
 * Builds the home page: a banner carousel with one local image, and a grid of entries that each
 * open GoodsDetailActivity with a numeric type and a title. setListener hands this fragment to the
 * layout binding as its click listener. processLogic sets up the banner once. onClick turns the
 * clicked view's id into the two extras.
 */
package com.welroren.app.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.welroren.app.ui.activity.GoodsDetailActivity;
import com.welroren.app.ui.base.BaseFragment;
import com.welroren.app.viewmodel.HomeViewModel;
import com.yifayoudian.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.AlphaPageTransformer;
import com.youth.banner.util.BannerUtils;

import in.welroren.app.databinding.FragmentHomePageBinding;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomeViewModel, FragmentHomePageBinding> {
    /**
     * Takes no arguments, so the fragment carries no Bundle; everything it shows comes from
     * resources and the layout.
     */
    public static HomeFragment newInstance(){
        return new HomeFragment();
    }
    @Override
    protected void setListener() {
        // Sets the layout binding's click-listener variable, so layout views whose clicks are
        // bound to it, such as tvPage1 to tvPage13, reach onClick below.
        dataBinding.setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The banner holds a single drawable, so it shows one page; each drawable added here
        // becomes another page, in list order.
        List<Drawable> list = new ArrayList<>();
        list.add(getResources().getDrawable(R.mipmap.page_banner));
        // Each Banner setter returns the banner, so the adapter, horizontal paging, alpha fade
        // transition, centred circle indicator, its colours and its 6dp by 6dp size are applied in
        // one chain. The selected colour uses the eight-digit #AARRGGBB form that Color.parseColor
        // accepts.
        dataBinding.banner.setAdapter(new BannerImageAdapter<Drawable>(list) {
                    @Override
                    public void onBindView(BannerImageHolder holder, Drawable data, int position, int size) {
                        // Called for each page as it is bound; Glide loads the already-built
                        // Drawable into that page's ImageView.
                        Glide.with(holder.itemView)
                                .load(data)
                                .into(holder.imageView);
                    }
                })
                .setOrientation(Banner.HORIZONTAL)
                .setPageTransformer(new AlphaPageTransformer())
                .setIndicator(new CircleIndicator(getActivity()))
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .setIndicatorNormalColor(Color.parseColor("#ffffff"))
                .setIndicatorSelectedColor(Color.parseColor("#F7FFDD0C"))
                .setIndicatorWidth(BannerUtils.dp2px(6), BannerUtils.dp2px(6))
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {

                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the view id is compared, so a click from any view not listed below does nothing.
        int id = v.getId();
        // tvPage1 to tvPage10 send types 1 to 10, each with its own title.
        if(id == R.id.tvPage1){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("title","开荒保洁");
            intent.putExtra("type",1);
            startActivity(intent);
        }else if(id == R.id.tvPage2){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("title","大扫除新");
            intent.putExtra("type",2);
            startActivity(intent);
        }else if(id == R.id.tvPage3){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            // From here the extras are put type first, but the order doesn't matter because the
            // Intent stores them by key.
            intent.putExtra("type",3);
            intent.putExtra("title","擦玻璃");
            startActivity(intent);
        }else if(id == R.id.tvPage4){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",4);
            intent.putExtra("title","厨房保洁");
            startActivity(intent);
        }else if(id == R.id.tvPage5){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",5);
            intent.putExtra("title","月嫂服务");
            startActivity(intent);
        }else if(id == R.id.tvPage6){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",6);
            intent.putExtra("title","保姆");
            startActivity(intent);
        }else if(id == R.id.tvPage7){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",7);
            intent.putExtra("title","空调清洗");
            startActivity(intent);
        }else if(id == R.id.tvPage8){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",8);
            intent.putExtra("title","油烟机清洗");
            startActivity(intent);
        }else if(id == R.id.tvPage9){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",9);
            intent.putExtra("title","家电套餐");
            startActivity(intent);
        }else if(id == R.id.tvPage10){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",10);
            intent.putExtra("title","冰箱清洗");
            startActivity(intent);
        }else if(id == R.id.tvPage11){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",8);
            intent.putExtra("title","油烟机清洗");
            startActivity(intent);
        }else if(id == R.id.tvPage12){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",3);
            intent.putExtra("title","擦玻璃");
            startActivity(intent);
        }else if(id == R.id.tvPage13){
            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
            intent.putExtra("type",7);
            intent.putExtra("title","空调清洗");
            startActivity(intent);
        }
    }

    @Override
    protected int getContentViewId() {
        // Data binding names the generated class after the layout file, so this layout must stay
        // fragment_home_page to match the FragmentHomePageBinding type parameter.
        return R.layout.fragment_home_page;
    }
}
