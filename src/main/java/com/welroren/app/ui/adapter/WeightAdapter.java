/*
 * Shows a list of WeightEntity records, one item_weight row each, by handing every record to the
 * row's generated data binding; LoadMoreModule adds paging.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.entity.WeightEntity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemWeightBinding;

public class WeightAdapter extends BaseQuickAdapter<WeightEntity, BaseDataBindingHolder<ItemWeightBinding>> implements LoadMoreModule {

    public WeightAdapter() {
        super(R.layout.item_weight);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemWeightBinding> baseViewHolder, WeightEntity item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemWeightBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Flushes the binding at once, so a reused row is measured with the new weight and not
            // the previous one.
            binding.executePendingBindings();
        }
    }
}
