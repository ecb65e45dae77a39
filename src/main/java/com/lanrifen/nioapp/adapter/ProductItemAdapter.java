/*
 * Binds product entries into a two-column grid of cards. convert sets padding from the item's
 * position after the headers, then fills the title, the cover and the score price. For activity
 * type 1 with zero-purchase data, or type 3 with discount data, it then overrides the price area,
 * and it ends with the stock label from bindStockLabel. A payload rebind through onBindViewHolder
 * switches a card back to the regular price when a zero-purchase countdown ends, without a full
 * convert. Each visibility change is mirrored to VdsAgent.onSetViewVisibility.
 */
package com.lanrifen.nioapp.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.ProductBean;
import com.lanrifen.nioapp.bean.SKUBean;
import com.lanrifen.nioapp.bean.ZeroPurchaseBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import base.text.format.ScoreFormatter;
import base.module.core.app.AppContextHolder;
import base.module.core.image.ImageUtils;

import java.util.List;

public class ProductItemAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    /**
     * These paddings are read once per adapter from the application context. edgePadding is used
     * on outer edges and on the top of the first row, itemSpacing is the top gap of later rows,
     * and innerPadding is the left gap of the right column.
     */
    public int edgePadding = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.paddinglf);
    public int itemSpacing = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_10);
    public int innerPadding = AppContextHolder.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.dimen_8);
    /**
     * Overwritten on every convert with the bound item's type, so it only holds the most recently
     * bound item's value.
     */
    public int activityType;

    public ProductItemAdapter() {
        super(R.layout.item_productlist);
    }


    @Override
    public void convert(BaseViewHolder helper, ProductBean item) {
        // 设置瀑布流的排版
        View loRoot = helper.getView(R.id.loRoot);
        activityType = item.getActivityType();
        // This is the index within the data, without headers. With one header, adapter position 3
        // gives pos 2: even and not in the first row, so padding is (edgePadding, itemSpacing, 0,
        // 0).
        int pos = helper.getAdapterPosition() - getHeaderLayoutCount();
        // Even positions are the left column and get the outer left edge; odd positions are the
        // right column and get innerPadding on the left and edgePadding on the right. Positions 0
        // and 1 form the top row.
        if (pos % 2 == 0) {
            if (pos == 0 || pos == 1) {
                loRoot.setPadding(edgePadding, edgePadding, 0, 0);
            } else {
                loRoot.setPadding(edgePadding, itemSpacing, 0, 0);
            }
        } else {
            if (pos == 0 || pos == 1) {
                loRoot.setPadding(innerPadding, edgePadding, edgePadding, 0);
            } else {
                loRoot.setPadding(innerPadding, itemSpacing, edgePadding, 0);
            }
        }

        GlideImageView ivCover = helper.getView(R.id.ivCover);
        TextView tv_stock = helper.getView(R.id.tv_stock);

        TextView tvPrice = helper.getView(R.id.tvPrice);
        // The default price icon and color are set on every bind, because recycled views may still
        // carry the settings of an earlier item.
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);

        if (!TextUtils.isEmpty(item.getProductName())) {
        }

        helper.setText(R.id.tvTitle, item.getProductName());

        tvPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));

        TextView tvZeroPrice = helper.getView(R.id.tvzeroPrice);
        TextView tvItemFlag = helper.getView(R.id.tv_item_flag);
        tvPrice.setText(ScoreFormatter.format(item.getScorePrice()));
        // The flag and the struck-through price start hidden, so a recycled view doesn't keep them
        // from a previous zero-purchase item.
        tvItemFlag.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvItemFlag, View.GONE);
        tvZeroPrice.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvZeroPrice, View.GONE);
        // Overrides apply only for activity type 1 with data present. Status 2 shows the activity
        // price as the main price and the original score price struck through; status 1 only shows
        // the flag.
        ZeroPurchaseBean zeroPurchaseBean = item.getZeroPurchaseData();
        //0元购
        if (activityType == 1 && zeroPurchaseBean != null) {
            //0元购进行时，显示0元价格，显示原价
            if (zeroPurchaseBean.getStatus() == 2) {
                tvItemFlag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvItemFlag, View.VISIBLE);
                tvPrice.setText(ScoreFormatter.format(zeroPurchaseBean.getActivityPrice()));
                tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);
                tvPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
                tvZeroPrice.setText(ScoreFormatter.format(item.getScorePrice()));
                tvZeroPrice.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvZeroPrice, View.VISIBLE);
                tvZeroPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (zeroPurchaseBean.getStatus() == 1) {
                tvItemFlag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvItemFlag, View.VISIBLE);
            }

            // The label is applied for any status. It must come after the status checks, because
            // an empty label hides the flag even when status 1 or 2 has just made it visible.
            tvItemFlag.setText(zeroPurchaseBean.getLabel());
            if (TextUtils.isEmpty(zeroPurchaseBean.getLabel())) {
                tvItemFlag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvItemFlag, View.GONE);
            }
        }

        TextView tvFlagFree = helper.getView(R.id.flag_free);
        // flag_free is hidden for every type but 2; for type 3 it can be shown again below with
        // the activity name.
        if (activityType == 2 || item.getActivityType() == 2) {

        } else {
            tvFlagFree.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvFlagFree, View.GONE);
        }

        if (!TextUtils.isEmpty(item.getImgUrl())) {
            // The cover is drawn with a 6.0 corner radius.
            ImageUtils.loadRounded(ivCover, item.getImgUrl(), 6.0F);
        }
        TextView tvDiscountPrice = helper.getView(R.id.tvdiscountPrice);
        tvDiscountPrice.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvDiscountPrice, View.GONE);
        DiscountBean discountBean = item.getDiscountData();
        // Discount (type 3) shows the discount score as the main price and the original score
        // price struck through.
        if (activityType == 3 && discountBean != null) {
            tvPrice.setText(ScoreFormatter.format(discountBean.getDiscountScore()));
            tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));

            tvDiscountPrice.setText(ScoreFormatter.format(item.getScorePrice()));
            tvDiscountPrice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvDiscountPrice, View.VISIBLE);
            tvDiscountPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvFlagFree.setText(discountBean.getActivityName());
            // The tag shows only when the activity name is non-empty; otherwise it stays hidden
            // from the earlier else branch, since 3 is not 2.
            if (!TextUtils.isEmpty(discountBean.getActivityName())) {
                tvFlagFree.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvFlagFree, View.VISIBLE);
            }
        }
        bindStockLabel(item, tv_stock);
    }

    /**
     * Builds a SKUBean from the item. With no specs it shows the not-available text. With specs
     * and a shop count of 1 or more it hides the label. With specs and a count of 0 or less it
     * shows the insufficient text.
     */
    public final void bindStockLabel(ProductBean item, TextView tv_stock) {
        SKUBean s = new SKUBean(item);
        boolean hasSKU = s.getSpecsList() != null && !s.getSpecsList().isEmpty();
        if (!hasSKU) {
            tv_stock.setText(AppContextHolder.getInstance().getContext().getString(R.string.exchangeByIntegration_notAvailable));
            tv_stock.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tv_stock, View.VISIBLE);
        } else {
            if (s.getShopCount() >= 1) {
                tv_stock.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_stock, View.GONE);
            } else {
                tv_stock.setText(AppContextHolder.getInstance().getContext().getString(R.string.exchangeByIntegration_insufficient));
                tv_stock.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_stock, View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // The item is looked up with the header offset removed, before the payloads are checked.
        ProductBean item = getItem(position - getHeaderLayoutCount());
        // An empty payload list means a full bind through super, which reaches convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                // At the end of the countdown, the flag and the struck-through price are hidden
                // and the price switches to the gray integral icon showing the regular score
                // price. Discount and stock views are left as they are, and any other payload is
                // ignored.
                if (payload.equals("zero_buy_time_countdown_end")) {
                    TextView tvItemFlag = holder.getView(R.id.tv_item_flag);
                    tvItemFlag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvItemFlag, View.GONE);
                    TextView tvPrice = holder.getView(R.id.tvPrice);
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
                    tvPrice.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                    tvPrice.setText(ScoreFormatter.format(item.getScorePrice()));
                    TextView tvZeroPrice = holder.getView(R.id.tvzeroPrice);
                    tvZeroPrice.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tvZeroPrice, View.GONE);
                }
            }
        }
    }
}
