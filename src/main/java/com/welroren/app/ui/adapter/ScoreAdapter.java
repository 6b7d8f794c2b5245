/*
 * Shows a list of ScoreInfo records, one item_score row each, by handing every record to the row's
 * generated data binding; LoadMoreModule adds paging.
 */
package com.welroren.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.dao.ScoreInfo;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemScoreBinding;

public class ScoreAdapter extends BaseQuickAdapter<ScoreInfo, BaseDataBindingHolder<ItemScoreBinding>> implements LoadMoreModule {

    public ScoreAdapter() {
        super(R.layout.item_score);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemScoreBinding> baseViewHolder, ScoreInfo item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemScoreBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setItem(item);
            // Flushes the binding at once, so a reused row is measured with the new score and not
            // the previous one.
            binding.executePendingBindings();
        }
    }
}
