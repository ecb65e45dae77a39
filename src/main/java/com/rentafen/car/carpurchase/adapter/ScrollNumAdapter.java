/*
 * Presents a short list of strings as an endless scrolling list by reporting a huge item count and
 * wrapping positions back into the data with a modulo.
 */
package com.rentafen.car.carpurchase.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.R;

public class ScrollNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ScrollNumAdapter() {
        super(R.layout.recycler_view_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }


    @Nullable
    @Override
    public String getItem(int position) {
        // Positions wrap around the data; with 3 strings, position 7 gives 7 % 3 = 1, the second
        // string.
        return getData().get(position % getData().size());
    }

    @Override
    public int getItemViewType(int index) {
        int headCount = getHeaderLayoutCount() + getData().size();
        // With 1 header and 3 items, index 9 becomes 9 % 4 = 1. A zero count falls back to 1, so
        // every index maps to 0.
        return super.getItemViewType(index % (headCount <= 0 ? 1 : headCount));
    }

    @Override
    public int getItemCount() {
        // Reporting Integer.MAX_VALUE lets the list scroll practically without end.
        return Integer.MAX_VALUE;
    }
}
