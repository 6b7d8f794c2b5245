/*
 * Shows TimeItemEntity rows with their time and length text and marks each row by status: status 0
 * gives a white card with the tvZ label hidden, status 1 a gray card with tvZ shown.
 */
package com.welroren.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.welroren.app.entity.TimeItemEntity;
import com.yifayoudian.R;

import in.welroren.app.databinding.ItemTimeItemBinding;

public class TimeItemAdapter extends BaseQuickAdapter<TimeItemEntity, BaseDataBindingHolder<ItemTimeItemBinding>> implements LoadMoreModule {

    public TimeItemAdapter() {
        super(R.layout.item_time_item);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemTimeItemBinding> baseViewHolder, TimeItemEntity item) {
        // A null entry binds nothing and returns at once.
        if (item == null) {
            return;
        }
        ItemTimeItemBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.tvTime.setText(item.getTime());
            binding.tvLength.setText(item.getLength());
            // Both branches set the background and tvZ visibility together because rows are
            // reused; any status other than 0 or 1 changes neither, so the row keeps the look of
            // whatever item was bound to it last.
            if (item.getStatus() == 0) {
                binding.conItem.setBackground(getContext().getDrawable(R.drawable.shape_soild_white_8));
                binding.tvZ.setVisibility(View.GONE);
            } else if (item.getStatus() == 1) {
                binding.tvZ.setVisibility(View.VISIBLE);
                binding.conItem.setBackground(getContext().getDrawable(R.drawable.shape_gray_8));
            }
            // Flushes pending bindings so the view changes made above are applied before the row
            // is drawn.
            binding.executePendingBindings();
        }
    }
}
