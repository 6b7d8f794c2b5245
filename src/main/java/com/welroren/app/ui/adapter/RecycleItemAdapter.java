/*
 * Shows a list of RecycleItemEntity records in item_recycle_item rows; unlike the other adapters
 * it does not pass the record to the binding but writes the cover image and name straight into the
 * row's views.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.entity.RecycleItemEntity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemRecycleItemBinding;

public class RecycleItemAdapter extends BaseQuickAdapter<RecycleItemEntity, BaseDataBindingHolder<ItemRecycleItemBinding>> implements LoadMoreModule {

    public RecycleItemAdapter() {
        super(R.layout.item_recycle_item);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemRecycleItemBinding> baseViewHolder, RecycleItemEntity item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemRecycleItemBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            // getCover is passed to setImageResource, so it must be a drawable resource id and not
            // a URL or path.
            binding.ivGoodsCover.setImageResource(item.getCover());
            binding.tvGoodsName.setText(item.getGoodsName());
            // Flushes any other pending binding expressions in the layout so they apply before the
            // row is drawn.
            binding.executePendingBindings();
        }
    }
}
