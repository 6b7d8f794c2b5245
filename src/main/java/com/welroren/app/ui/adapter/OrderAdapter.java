/*
 * Shows a list of OrderInfo records, one item_order row each, by handing every record to the row's
 * generated data binding; LoadMoreModule adds paging.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.dao.OrderInfo;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemOrderBinding;

public class OrderAdapter extends BaseQuickAdapter<OrderInfo, BaseDataBindingHolder<ItemOrderBinding>> implements LoadMoreModule {

    public OrderAdapter() {
        super(R.layout.item_order);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemOrderBinding> baseViewHolder, OrderInfo item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemOrderBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Flushes the binding at once, so a reused row is measured with the new order and not
            // the previous one.
            binding.executePendingBindings();
        }
    }
}
