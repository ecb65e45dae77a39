/*
 * Shows a list of strings as an endless loop, reporting a huge item count and wrapping each
 * position back onto the real data.
 */
package com.dalviren.community.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalviren.community.R;

public class ScrollRpNumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ScrollRpNumAdapter() {
        super(R.layout.rp_view_item);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
    }

    @Nullable
    @Override
    public String getItem(int position) {
        if (getData().isEmpty()) {
            return null;
        }
        // Position 7 over 3 entries reads entry 1; the empty check above keeps this from dividing
        // by zero.
        return getData().get(position % getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + getData().size();
        // Headers count toward the wrap length here, and the floor of 1 avoids a modulo by zero
        // when nothing is loaded.
        return super.getItemViewType(position % (count > 0 ? count : 1));

    }

    @Override
    public int getItemCount() {
        // Always reports Integer.MAX_VALUE for endless scrolling; getItem wraps positions and
        // returns null while the list is empty.
        return Integer.MAX_VALUE;
    }
}
