/*
 * Feeds a RecyclerView with strings that wrap around, so the list seems endless.
 */
package com.rentafen.car.carpurchase.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentafen.car.R;

public class CarBuyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CarBuyAdapter() {
        super(R.layout.recycler_view_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }


    @Nullable
    @Override
    public String getItem(int position) {
        // Maps any position onto the real data; for example, with 3 items, position 7 gives 7 % 3
        // = 1.
        position = position % getData().size();
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        // The reported count is huge, so scrolling never reaches an end.
        return Integer.MAX_VALUE;
    }


    @Override
    public int getItemViewType(int position) {
        int realCount = getData().size() + getHeaderLayoutCount();
        // The divisor falls back to 1 when there is no data and no header, so the modulo never
        // divides by zero.
        return super.getItemViewType(position % (realCount <= 0 ? 1 : realCount));
    }


}
