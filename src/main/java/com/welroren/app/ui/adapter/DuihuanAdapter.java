/*
 * Shows a list of DuihuanInfo records, one item_duihuan row each, by handing every record to the
 * row's generated data binding; LoadMoreModule adds paging to the list.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.dao.DuihuanInfo;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemDuihuanBinding;

public class DuihuanAdapter extends BaseQuickAdapter<DuihuanInfo, BaseDataBindingHolder<ItemDuihuanBinding>> implements LoadMoreModule {

    public DuihuanAdapter() {
        super(R.layout.item_duihuan);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemDuihuanBinding> baseViewHolder, DuihuanInfo item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemDuihuanBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Applies the new item now rather than on the next frame, so a reused row is laid out
            // with its current data.
            binding.executePendingBindings();
        }
    }
}
