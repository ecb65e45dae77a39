/*
 * Binds group-buying entries into list rows, each showing how many more people are needed (the
 * number in red through an HTML font tag), a round avatar loaded with Glide, the user name and a
 * join button. With loop on and three or more entries, the adapter reports Integer.MAX_VALUE rows
 * and maps every position back onto the list by modulo, so the rows repeat without end.
 */
package com.dalviren.community.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.imageloader.progress.GlideApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.richtext.are.android.inner.Html;
import com.dalviren.community.R;
import com.dalviren.community.bean.ProductGroupBuyingGroupDataBean;

import java.util.List;

/**
 * 拼团管理适配器
 */

public class ProductGroupBuyingAdapter extends BaseQuickAdapter<ProductGroupBuyingGroupDataBean, BaseViewHolder> {

    /**
     * Read on every getItemCount call; setting it true only has an effect when the list holds more
     * than two entries.
     */
    public boolean loop;

    public ProductGroupBuyingAdapter(@Nullable List<ProductGroupBuyingGroupDataBean> data, boolean loop) {
        super(R.layout.item_product_detail_group_buying, data);
        this.loop = loop;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductGroupBuyingGroupDataBean item) {
        String needText = "还差<font color='#EC5042'>" + item.getStillNeedNum() + "</font>人拼团成功";
        TextView tvNeedNumberToGroup = helper.getView(R.id.tvNeedNumberToGroup);
        tvNeedNumberToGroup.setText(Html.fromHtml(needText, 0));
        ImageView avatarIV = helper.getView(R.id.avatar);
        GlideApp.with(avatarIV).load(item.getAvatar()).circleCrop().into(avatarIV);
        helper.setText(R.id.tvUsername, item.getName());
        // The join button's click goes to the adapter's child click listener, which the host
        // registers, not to this class.
        helper.addOnClickListener(R.id.tvGotoGroupBuying);

    }

    @Override
    public int getItemCount() {
        if (getData().size() > 2 && loop) {
            return Integer.MAX_VALUE;
        } else {
            return super.getItemCount();
        }
    }

    @Nullable
    @Override
    public ProductGroupBuyingGroupDataBean getItem(int position) {
        // Folds any position onto the list, e.g. 3 entries and position 7 give index 7 % 3 = 1.
        return getData().get(position % getData().size());
    }

    @Override
    public int getItemViewType(int position) {
        int count = getHeaderLayoutCount() + getData().size();
        // Reduces the position modulo headers plus data so the base class sees a position it
        // knows; when that count is 0, 1 is used so the modulo never divides by zero.
        return super.getItemViewType(position % (count > 0 ? count : 1));
    }

}
