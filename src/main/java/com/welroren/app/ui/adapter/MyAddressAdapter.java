/*
 * Shows a list of AddressEntity records, one item_my_address row each, by passing every record to
 * the row's generated data binding; LoadMoreModule adds paging.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.entity.AddressEntity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemMyAddressBinding;

public class MyAddressAdapter extends BaseQuickAdapter<AddressEntity, BaseDataBindingHolder<ItemMyAddressBinding>> implements LoadMoreModule {

    public MyAddressAdapter() {
        super(R.layout.item_my_address);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMyAddressBinding> baseViewHolder, AddressEntity item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemMyAddressBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Flushes the binding at once, so a reused row is measured with the new address rather
            // than the one it showed before.
            binding.executePendingBindings();
        }
    }
}
