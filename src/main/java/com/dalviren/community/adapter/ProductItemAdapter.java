/*
 * Binds product cards in a two-column grid. It pads each card by its column and row, fills the
 * price, title, cover and stock label, and overlays zero-purchase or discount pricing depending on
 * the product's activity type. convert does the full bind and ends by calling updateStock.
 * onBindViewHolder sends an empty payload list to the full bind and handles the countdown-end
 * payload by reverting only the price area. Most views whose visibility depends on the product are
 * hidden first and shown only when their branch applies, because holders are reused across
 * products.
 */
package com.dalviren.community.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.ScoreFormatter;
import com.rentafen.toolkit.app.AppHelper;
import com.rentafen.toolkit.extension.ImageExtensions;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dalviren.community.CommunityColorIds;
import com.dalviren.community.CommunityDimenIds;
import com.dalviren.community.CommunityDrawableIds;
import com.dalviren.community.IdRes;
import com.dalviren.community.LayoutIds;
import com.dalviren.community.StringRes;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.ProductBean;
import com.dalviren.community.bean.SKUBean;
import com.dalviren.community.bean.ZeroPurchaseBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ProductItemAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Overwritten from each product at the start of convert, so it holds the type of the product
     * bound last; the branches of convert read it.
     */
    public int activityType;
    /**
     * Read once from the application resources when the adapter is built. It is the outer padding
     * of the grid, used on the outer side of each column and above the first row.
     */
    public int paddingEdge = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.paddinglf);
    /**
     * Top padding for every row after the first.
     */
    public int paddingTop = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.dimen_10);
    /**
     * Left padding of the right column; together with the left column's zero right padding, it
     * forms the gap between the two columns.
     */
    public int paddingInner = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.dimen_8);

    public ProductItemAdapter() {
        super(LayoutIds.item_productlist);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, ProductBean productBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, productBean}, this, changeQuickRedirect, false, 17306, new Class[]{BaseViewHolder.class, ProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        View rootView = baseViewHolder.getView(IdRes.loRoot);
        this.activityType = productBean.getActivityType();
        // Index among the products only: header views are subtracted, so the first product is 0
        // whether or not a header exists. Example: with one header, adapter position 4 gives 3,
        // which is a right-column card in the second row.
        int adapterPosition = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
        // Two-column grid: the first row gets the edge padding on top
        if (adapterPosition % 2 == 0) {
            int topPadding = this.paddingTop;
            if (adapterPosition == 0 || adapterPosition == 1) {
                topPadding = this.paddingEdge;
            }
            rootView.setPadding(this.paddingEdge, topPadding, 0, 0);
        } else {
            int topPadding = this.paddingTop;
            if (adapterPosition == 0 || adapterPosition == 1) {
                topPadding = this.paddingEdge;
            }
            rootView.setPadding(this.paddingInner, topPadding, this.paddingEdge, 0);
        }
        GlideImageView glideImageView = (GlideImageView) baseViewHolder.getView(IdRes.ivCover);
        TextView stockView = (TextView) baseViewHolder.getView(IdRes.tv_stock);
        TextView priceView = (TextView) baseViewHolder.getView(IdRes.tvPrice);
        // The default price is the score price with the score icon. The branches below override
        // icon, colour and text, so all three are set again here for a reused holder.
        priceView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
        priceView.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
        priceView.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
        // Pay type 2 prices the product in money: the shop price replaces the score and the icon
        // is removed.
        if (productBean.getPayType() == 2) {
            priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            priceView.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
            priceView.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(productBean.getShopPrice()));
        }
        baseViewHolder.setText(IdRes.tvTitle, TextUtils.isEmpty(productBean.getProductName()) ? productBean.getProductName() : productBean.getProductName());
        TextView zeroPriceView = (TextView) baseViewHolder.getView(IdRes.tvzeroPrice);
        TextView itemFlagView = (TextView) baseViewHolder.getView(IdRes.tv_item_flag);
        // Reset before the zero-purchase branch, so a holder last used for a zero-purchase product
        // does not keep its flag or struck-through price.
        itemFlagView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(itemFlagView, View.GONE);
        zeroPriceView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(zeroPriceView, View.GONE);
        ZeroPurchaseBean zeroPurchaseData = productBean.getZeroPurchaseData();
        // Zero-purchase overlay, applied only for activity type 1 with data present. Status 2
        // shows the flag, uses the activity price as the price and strikes through the score
        // price. Status 1 shows the flag only, and any other status leaves both hidden. The label
        // then fills the flag, and an empty label hides it whatever the status.
        if (this.activityType == 1 && zeroPurchaseData != null) {
            if (zeroPurchaseData.getStatus() == 2) {
                itemFlagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(itemFlagView, View.VISIBLE);
                priceView.setText(ScoreFormatter.formatScore(zeroPurchaseData.getActivityPrice()));
                priceView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
                priceView.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
                zeroPriceView.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
                zeroPriceView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(zeroPriceView, View.VISIBLE);
                // setFlags replaces all of the paint's flags, so anti-aliasing is passed along
                // with strike-through to keep it on.
                zeroPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            if (zeroPurchaseData.getStatus() == 1) {
                itemFlagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(itemFlagView, View.VISIBLE);
            }
            itemFlagView.setText(zeroPurchaseData.getLabel());
            if (TextUtils.isEmpty(zeroPurchaseData.getLabel())) {
                itemFlagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(itemFlagView, View.GONE);
            }
        }
        TextView freeFlagView = (TextView) baseViewHolder.getView(IdRes.flag_free);
        // The free flag is hidden for every type other than 2, and for type 2 its visibility is
        // left unchanged here. For type 3, the discount branch below can show it again.
        if (this.activityType != 2 && productBean.getActivityType() != 2) {
            freeFlagView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(freeFlagView, View.GONE);
        }
        // An empty image URL skips the load and leaves the cover untouched.
        if (!TextUtils.isEmpty(productBean.getImgUrl())) {
            ImageExtensions.loadRounded(glideImageView, productBean.getImgUrl(), 6.0f);
        }
        TextView discountPriceView = (TextView) baseViewHolder.getView(IdRes.tvdiscountPrice);
        discountPriceView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(discountPriceView, View.GONE);
        DiscountBean discountData = productBean.getDiscountData();
        // Discount overlay for activity type 3: the discount score becomes the price, and the
        // regular score price is shown struck through, both with score icons.
        if (this.activityType == 3 && discountData != null) {
            priceView.setText(ScoreFormatter.formatScore(discountData.getDiscountScore()));
            priceView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
            priceView.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
            discountPriceView.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
            discountPriceView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_icon_jf_26, 0, 0, 0);
            discountPriceView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(discountPriceView, View.VISIBLE);
            discountPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // The activity name is set even when it is empty, but the flag is shown only for a
            // non-empty name.
            freeFlagView.setText(discountData.getActivityName());
            if (!TextUtils.isEmpty(discountData.getActivityName())) {
                freeFlagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(freeFlagView, View.VISIBLE);
            }
            // Money-priced products use the same two views with money prices and no icons.
            // Example: shop price 100 and discount price 80 show 80 as the price and 100 struck
            // through.
            if (productBean.getPayType() == 2) {
                priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                priceView.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(discountData.getDiscountPrice()));
                discountPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                discountPriceView.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(productBean.getShopPrice()));
                discountPriceView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(discountPriceView, View.VISIBLE);
                discountPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
        // Runs last and sets the stock label's visibility in every case, so the label needs no
        // reset above.
        updateStock(productBean, stockView);
    }

    /**
     * Entry point for partial refreshes. An empty payload list means a full bind through super,
     * which ends in convert. Otherwise each payload is checked, only the countdown-end payload
     * changes views, and any other payload is ignored.
     */
    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position, List<Object> payloads) {
        ProductBean item;
        if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(position), payloads}, this, changeQuickRedirect, false, 17307, new Class[]{BaseViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same header-adjusted index as convert, so the product matches the holder's
        // card.
        item = getItem(position - getHeaderLayoutCount());
        if (payloads.isEmpty()) {
            super.onBindViewHolder(baseViewHolder, position, payloads);
            return;
        }
        for (Object payload : payloads) {
            // When the zero-purchase countdown ends, the card falls back to the plain score price
            // with the integral icon and the secondary text colour, and the flag and
            // struck-through price are hidden. The cover and padding are not touched.
            if (payload.equals("zero_buy_time_countdown_end")) {
                TextView itemFlagView = (TextView) baseViewHolder.getView(IdRes.tv_item_flag);
                itemFlagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(itemFlagView, View.GONE);
                TextView priceView = (TextView) baseViewHolder.getView(IdRes.tvPrice);
                priceView.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.ic_product_integral, 0, 0, 0);
                priceView.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.contentSub));
                priceView.setText(ScoreFormatter.formatScore(item.getScorePrice()));
                TextView zeroPriceView = (TextView) baseViewHolder.getView(IdRes.tvzeroPrice);
                zeroPriceView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(zeroPriceView, View.GONE);
            }
        }
    }

    /**
     * A product with at least one spec shows the insufficient-stock text when its shop count is
     * below 1 and hides the label otherwise. A product whose spec list is null or empty shows the
     * not-available text. Example: specs present with count 0 show the insufficient text, while
     * count 3 hides the label.
     */
    public final void updateStock(ProductBean productBean, TextView textView) {
        if (PatchProxy.proxy(new Object[]{productBean, textView}, this, changeQuickRedirect, false, 17308, new Class[]{ProductBean.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        SKUBean sKUBean = new SKUBean(productBean);
        if ((sKUBean.getSpecsList() == null || sKUBean.getSpecsList().isEmpty()) ? false : true) {
            if (sKUBean.getShopCount() < 1) {
                textView.setText(AppHelper.getInstance().getContext().getString(StringRes.exchangeByIntegration_insufficient));
                textView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
                return;
            }
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(textView, View.GONE);
            return;
        }
        textView.setText(AppHelper.getInstance().getContext().getString(StringRes.exchangeByIntegration_notAvailable));
        textView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(textView, View.VISIBLE);
    }
}
