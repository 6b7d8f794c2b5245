/*
 * Shows a list of MallEntity records, one item_mall row each, by handing every record to the row's
 * generated data binding; LoadMoreModule lets the list load further pages.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.entity.MallEntity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemMallBinding;

public class MallAdapter extends BaseQuickAdapter<MallEntity, BaseDataBindingHolder<ItemMallBinding>> implements LoadMoreModule {

    public MallAdapter() {
        super(R.layout.item_mall);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMallBinding> baseViewHolder, MallEntity item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemMallBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Flushes the binding at once, so a reused row is measured with the new item's values
            // and not the previous one's.
            binding.executePendingBindings();
            getItemPosition(item);
        }
    }
}
