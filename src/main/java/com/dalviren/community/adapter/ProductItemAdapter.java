package com.dalviren.community.adapter;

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

/**
 * Two-column product grid whose price, badge and stock views change with payment type and activity
 * type.
 */
public class ProductItemAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int activityType;
    /**
     * Pixel sizes are read once per adapter instance, not per bind.
     */
    public int paddingEdge = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.paddinglf);
    public int paddingTop = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.dimen_10);
    public int paddingInner = AppHelper.getInstance().getContext().getResources().getDimensionPixelSize(CommunityDimenIds.dimen_8);

    public ProductItemAdapter() {
        super(LayoutIds.item_productlist);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void convert(BaseViewHolder baseViewHolder, ProductBean productBean) {
        if (PatchProxy.proxy(new Object[]{baseViewHolder, productBean}, this, changeQuickRedirect, false, 17306, new Class[]{BaseViewHolder.class, ProductBean.class}, Void.TYPE).isSupported) {
            return;
        }
        View view = baseViewHolder.getView(IdRes.loRoot);
        // Stored per bind, so the field reflects the last bound item only.
        this.activityType = productBean.getActivityType();
        // Header views are subtracted so the first product is position 0 whatever headers exist.
        int adapterPosition = baseViewHolder.getAdapterPosition() - getHeaderLayoutCount();
        // Two-column grid: the first row gets the edge padding on top
        if (adapterPosition % 2 == 0) {
            int i = this.paddingTop;
            if (adapterPosition == 0 || adapterPosition == 1) {
                i = this.paddingEdge;
            }
            view.setPadding(this.paddingEdge, i, 0, 0);
        } else {
            int i2 = this.paddingTop;
            if (adapterPosition == 0 || adapterPosition == 1) {
                i2 = this.paddingEdge;
            }
            view.setPadding(this.paddingInner, i2, this.paddingEdge, 0);
        }
        GlideImageView glideImageView = (GlideImageView) baseViewHolder.getView(IdRes.ivCover);
        TextView textView = (TextView) baseViewHolder.getView(IdRes.tv_stock);
        TextView textView2 = (TextView) baseViewHolder.getView(IdRes.tvPrice);
        // The points price is the default; every branch below overrides parts of it.
        textView2.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
        textView2.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
        textView2.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
        // Pay type 2 shows a money price with no points icon.
        if (productBean.getPayType() == 2) {
            textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            textView2.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
            textView2.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(productBean.getShopPrice()));
        }
        baseViewHolder.setText(IdRes.tvTitle, TextUtils.isEmpty(productBean.getProductName()) ? productBean.getProductName() : productBean.getProductName());
        TextView textView3 = (TextView) baseViewHolder.getView(IdRes.tvzeroPrice);
        TextView textView4 = (TextView) baseViewHolder.getView(IdRes.tv_item_flag);
        // Optional labels are hidden first so a recycled holder does not show a previous item's
        // state.
        textView4.setVisibility(8);
        VdsAgent.onSetViewVisibility(textView4, 8);
        textView3.setVisibility(8);
        VdsAgent.onSetViewVisibility(textView3, 8);
        ZeroPurchaseBean zeroPurchaseData = productBean.getZeroPurchaseData();
        if (this.activityType == 1 && zeroPurchaseData != null) {
            // Status 2: the activity price is shown and the normal points price appears struck
            // through beside it.
            if (zeroPurchaseData.getStatus() == 2) {
                textView4.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView4, 0);
                textView2.setText(ScoreFormatter.formatScore(zeroPurchaseData.getActivityPrice()));
                textView2.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
                textView2.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
                textView3.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
                textView3.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView3, 0);
                // Paint flags 17 are strike-through plus anti-alias.
                textView3.getPaint().setFlags(17);
            }
            if (zeroPurchaseData.getStatus() == 1) {
                textView4.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView4, 0);
            }
            // An empty label hides the badge even when status turned it on.
            textView4.setText(zeroPurchaseData.getLabel());
            if (TextUtils.isEmpty(zeroPurchaseData.getLabel())) {
                textView4.setVisibility(8);
                VdsAgent.onSetViewVisibility(textView4, 8);
            }
        }
        TextView textView5 = (TextView) baseViewHolder.getView(IdRes.flag_free);
        // The free badge is hidden unless activity type is 2; it is shown again only in the
        // discount branch when a name exists.
        if (this.activityType != 2 && productBean.getActivityType() != 2) {
            textView5.setVisibility(8);
            VdsAgent.onSetViewVisibility(textView5, 8);
        }
        if (!TextUtils.isEmpty(productBean.getImgUrl())) {
            ImageExtensions.loadRounded(glideImageView, productBean.getImgUrl(), 6.0f);
        }
        TextView textView6 = (TextView) baseViewHolder.getView(IdRes.tvdiscountPrice);
        textView6.setVisibility(8);
        VdsAgent.onSetViewVisibility(textView6, 8);
        DiscountBean discountData = productBean.getDiscountData();
        // Discount activity: the discount score replaces the price and the original price is
        // struck through.
        if (this.activityType == 3 && discountData != null) {
            textView2.setText(ScoreFormatter.formatScore(discountData.getDiscountScore()));
            textView2.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_pic_jf_blue_24, 0, 0, 0);
            textView2.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.primary));
            textView6.setText(ScoreFormatter.formatScore(productBean.getScorePrice()));
            textView6.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.shop_icon_jf_26, 0, 0, 0);
            textView6.setVisibility(0);
            VdsAgent.onSetViewVisibility(textView6, 0);
            textView6.getPaint().setFlags(17);
            textView5.setText(discountData.getActivityName());
            if (!TextUtils.isEmpty(discountData.getActivityName())) {
                textView5.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView5, 0);
            }
            // For money payment the same pair is redrawn in money without icons.
            if (productBean.getPayType() == 2) {
                textView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView2.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(discountData.getDiscountPrice()));
                textView6.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                textView6.setText(com.rentafen.toolkit.string.PriceFormatter.formatPrice(productBean.getShopPrice()));
                textView6.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView6, 0);
                textView6.getPaint().setFlags(17);
            }
        }
        updateStock(productBean, textView);
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i, List<Object> list) {
        ProductBean item;
        if (PatchProxy.proxy(new Object[]{baseViewHolder, new Integer(i), list}, this, changeQuickRedirect, false, 17307, new Class[]{BaseViewHolder.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        item = getItem(i - getHeaderLayoutCount());
        // With no payload the full bind runs through the base adapter.
        if (list.isEmpty()) {
            super.onBindViewHolder(baseViewHolder, i, list);
            return;
        }
        for (Object obj : list) {
            // When the zero-purchase countdown ends the badge and struck price are hidden and the
            // normal points price returns in subdued colour.
            if (obj.equals("zero_buy_time_countdown_end")) {
                TextView textView = (TextView) baseViewHolder.getView(IdRes.tv_item_flag);
                textView.setVisibility(8);
                VdsAgent.onSetViewVisibility(textView, 8);
                TextView textView2 = (TextView) baseViewHolder.getView(IdRes.tvPrice);
                textView2.setCompoundDrawablesWithIntrinsicBounds(CommunityDrawableIds.ic_product_integral, 0, 0, 0);
                textView2.setTextColor(this.mContext.getResources().getColor(CommunityColorIds.contentSub));
                textView2.setText(ScoreFormatter.formatScore(item.getScorePrice()));
                TextView textView3 = (TextView) baseViewHolder.getView(IdRes.tvzeroPrice);
                textView3.setVisibility(8);
                VdsAgent.onSetViewVisibility(textView3, 8);
            }
        }
    }

    /**
     * A product with no specs reads "not available"; with specs but a shop count below 1 it reads
     * "insufficient"; otherwise the stock label is hidden.
     */
    public final void updateStock(ProductBean productBean, TextView textView) {
        if (PatchProxy.proxy(new Object[]{productBean, textView}, this, changeQuickRedirect, false, 17308, new Class[]{ProductBean.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        SKUBean sKUBean = new SKUBean(productBean);
        if ((sKUBean.getSpecsList() == null || sKUBean.getSpecsList().isEmpty()) ? false : true) {
            if (sKUBean.getShopCount() < 1) {
                textView.setText(AppHelper.getInstance().getContext().getString(StringRes.exchangeByIntegration_insufficient));
                textView.setVisibility(0);
                VdsAgent.onSetViewVisibility(textView, 0);
                return;
            }
            textView.setVisibility(8);
            VdsAgent.onSetViewVisibility(textView, 8);
            return;
        }
        textView.setText(AppHelper.getInstance().getContext().getString(StringRes.exchangeByIntegration_notAvailable));
        textView.setVisibility(0);
        VdsAgent.onSetViewVisibility(textView, 0);
    }
}
