/*
 * Binds shopping-cart rows, picking one of two layouts from each item's status. Status 1 rows get
 * only the shared binding: title, price, count, specs and image. Status 2 rows also get selection,
 * stock, quantity and pricing details. For status 2 rows, the public isEdit flag chooses between a
 * management mode, which shows the spec chooser and the edit check state, and a normal mode, which
 * shows the buy count and the selection check state. In both modes, local values on the bean that
 * are positive or non-empty are copied over its own fields before display, so the bean keeps them
 * after the bind. The quantity control writes the user's count back into the bean.
 */
package com.dalviren.community.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.commonui.quantityview.QuantityView;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;
import com.rentafen.toolkit.string.StringUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.DiscountBean;
import com.dalviren.community.bean.ShopCarBean;
import com.dalviren.community.bean.SpecsBean;

import java.util.List;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarBean, BaseViewHolder> {

    //存在失效商品
    public final static int TYPE_NOT_EFFECTIVE = 1;

    //有效商品
    public final static int TYPE_EFFECTIVE = 2;

    /**
     * Read on every bind of a status 2 row, so a change shows only on rows that are bound again
     * afterwards.
     */
    public boolean isEdit = false; //true 商品管理模式 false 正常模式

    public ShopCarAdapter() {
        super(null);
        setMultiTypeDelegate(new MultiTypeDelegate<ShopCarBean>() {
            @Override
            public int getItemType(ShopCarBean entity) {
                // The status value is used directly as the view type, so it must match one of the
                // two registered constants for a layout to exist.
                return entity.getStatus();
            }
        });
        getMultiTypeDelegate()
                .registerItemType(TYPE_NOT_EFFECTIVE, R.layout.item_shopcar_not_effective_product_item)
                .registerItemType(TYPE_EFFECTIVE, R.layout.item_shopcar_effective_product_item);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopCarBean item) {
        // Any status other than 1 or 2 leaves the row unbound.
        switch (item.getStatus()) {
            case TYPE_NOT_EFFECTIVE:
                convertNotEffectiveProduct(helper, item);
                break;
            case TYPE_EFFECTIVE:
                convertEffectiveProduct(helper, item);
                break;
            default:
                break;
        }
    }

    public final void convertEffectiveProduct(BaseViewHolder helper, ShopCarBean item) {

        // The bottom line and content background are reset first because holders are recycled, and
        // a holder that was last before would otherwise keep them.
        helper.getView(R.id.bottomLine).setVisibility(View.GONE);
        helper.getView(R.id.ll_content).setBackgroundColor(mContext.getColor(R.color.backgroundTransparent));
        //设置item背景
        if (getData().size() == 1) {
            helper.itemView.setBackgroundResource(R.drawable.bg_white_radius_8);
        } else if (helper.getLayoutPosition() == getHeaderLayoutCount()) {
            helper.itemView.setBackgroundResource(R.drawable.bg_white_top_radius_8);
        } else if (helper.getLayoutPosition() == getHeaderLayoutCount() + getData().size() - 1) {
            helper.setVisible(R.id.bottomLine, true);
            helper.getView(R.id.ll_content).setBackgroundResource(R.drawable.bg_while_bottom_radius_8);
        } else {
            helper.itemView.setBackgroundColor(mContext.getColor(R.color.backgroundMain));
        }

        // Fills title, price, count, specs and image from the bean's current fields; the branches
        // below may overwrite these after applying local values.
        convertCommon(helper, item);

        TextView tvBgItem = helper.getView(R.id.tv_bg_item);
        CheckBox radio_select = helper.getView(R.id.radio_select);
        TextView tv_edit_choose = helper.getView(R.id.tv_edit_choose);
        QuantityView productCount = helper.getView(R.id.quantityView);

        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvChoose = helper.getView(R.id.tvChoose);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);//积分单位价
        TextView tvOriginPriceUnit = helper.getView(R.id.tvOriginPriceUnit);//显示原价
        TextView buyCount = helper.getView(R.id.tvBuyCount); //购物车数量
        TextView tvPriceBreak = helper.getView(R.id.tvPriceBreak); //显示商品梯度阶梯

        radio_select.setEnabled(true);


        helper.getView(R.id.layout_product_detail).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_product_edit).setVisibility(View.GONE);
        helper.addOnClickListener(R.id.radio_select, R.id.tv_edit_choose);
        if (tvOriginPriceUnit != null) {
            // Re-applied on every bind so the original price always shows struck through.
            tvOriginPriceUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        if (isEdit) { //编辑模式
            //商品静态数据
            if (item.getSpuCount() > 0) { //弹框选择商品后
                helper.getView(R.id.layout_product_detail).setVisibility(View.GONE);
                helper.getView(R.id.layout_product_edit).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tvBuyCount).setVisibility(View.GONE);
            StringBuilder newSkuString = new StringBuilder();
            if (null != item.getLocalSpecs() && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }
            List<SpecsBean> specs = item.getSpecs();
            if (null != specs && !specs.isEmpty()) {
                for (SpecsBean specsBean : specs) {
                    // Joins each option with a trailing space, e.g. options A and B give "A B ".
                    newSkuString.append(specsBean.getSpecsOptionAttr()).append(" ");
                }
                tv_edit_choose.setText("已选：" + newSkuString.toString());
            }

            if (item.getLocalShopCount() > 0) {
                item.setShopCount(item.getLocalShopCount());
            }

            if (item.getLocalProductCount() > 0) {
                item.setProductCount(item.getLocalProductCount());
            }
            if (!TextUtils.isEmpty(item.getLocalImgUrl())) {
                GlideImageView ivCover = helper.getView(R.id.ivCover);
                ImageViewExtensionKt.load(ivCover, item.getLocalImgUrl(), 8f);
            }
            //Product_count为-1代表编辑状态下不显示已失效标签
            if (item.getLocalProductCount() > 0) {
                tvBgItem.setVisibility(View.GONE);
            } else if (item.getLocalProductCount() != -1) {
                tvBgItem.setVisibility(View.VISIBLE);
            }
            if (null != item.getLocalSpecs() && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }
            radio_select.setChecked(item.isEditCheck());

        } else {                //非编辑模式
            //商品静态数据
            helper.getView(R.id.layout_product_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_product_edit).setVisibility(View.GONE);
            helper.setVisible(R.id.tvBuyCount, true);
            //本地缓存有值时覆盖默认数据
            if (item.getLocalShopPrice() > 0) {
                item.setShopPrice(item.getLocalShopPrice());
            }

            if (item.getLocalScorePrice() > 0) {
                item.setScorePrice(item.getLocalScorePrice());
            }

            if (item.getLocalProductCount() > 0) {
                item.setProductCount(item.getLocalProductCount());
            }

            //折后价显示
            DiscountBean mDiscountData = item.getDiscountData();
            // Activity type 3 with discount data shows the discounted score and price; otherwise
            // the regular ones, now including any local override.
            if (item.getActivityType() == 3 && mDiscountData != null) {
                tvPriceUnit.setText(StringUtils.getScoreSymbolMoney(mDiscountData.getDiscountScore(), mDiscountData.getDiscountPrice()));
            } else {
                tvPriceUnit.setText(StringUtils.getScoreSymbolMoney(item.getScorePrice(), item.getShopPrice()));
            }

            if (!TextUtils.isEmpty(item.getLocalImgUrl()) && !TextUtils.isEmpty(item.getImgUrl())) {
                // Loads the image only when the local URL differs. Copying it into imgUrl makes
                // later binds skip the reload.
                if (!item.getImgUrl().equals(item.getLocalImgUrl())) { //做差集判断
                    item.setImgUrl(item.getLocalImgUrl());
                    GlideImageView ivCover = helper.getView(R.id.ivCover);
                    ImageViewExtensionKt.load(ivCover, item.getImgUrl(), 8f);
                }
            }

            //本地缓存中sku值处理
            if (item.getLocalSpecs() != null && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }

            if (item.getLocalProductSkuId() > 0) { //替换到skuId
                item.setProductSkuId(item.getLocalProductSkuId());
            }

            if (item.getLocalShopCount() > 0) { //替换到购物车数量
                item.setShopCount(item.getLocalShopCount());
                // Overwrites the count text set by the shared binding, which used the count from
                // before this override.
                helper.setText(R.id.tvBuyCount, "x" + item.getLocalShopCount());
            }

            /** 商品展示sku不一致的话 */
            List<SpecsBean> specs = item.getSpecs();
            StringBuilder newSkuString = new StringBuilder();
            if (null != specs && !specs.isEmpty()) {
                for (SpecsBean specsBean : specs) {
                    newSkuString.append(specsBean.getSpecsOptionAttr()).append(" ");
                }
            }
            String newSku = newSkuString.toString();
            tv_edit_choose.setText("已选：" + newSku);
            helper.setText(R.id.tvChoose, newSku);
            // With no stock the checkbox is disabled and the selection is cleared on the bean, so
            // an item that ran out cannot stay selected.
            radio_select.setEnabled(item.getProductCount() > 0);
            item.setSelectStatus(item.isSelected() && item.getProductCount() > 0);
            radio_select.setChecked(item.isSelected());
        }
        // Stock decides the styling: in stock gives normal colours and the blue icon, out of stock
        // gives light colours, the gray icon and the overlay.
        if (item.getProductCount() > 0) {
            tvBgItem.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
            tvChoose.setTextColor(mContext.getResources().getColor(R.color.topbar_color_righttext_dark_999999));
            tvPriceUnit.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
            buyCount.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);
        } else {
            tvBgItem.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.contentLight));
            tvChoose.setTextColor(mContext.getResources().getColor(R.color.contentLight));
            tvPriceUnit.setTextColor(mContext.getResources().getColor(R.color.contentLight));
            buyCount.setTextColor(mContext.getResources().getColor(R.color.contentLight));
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pic_jf_gray_24, 0, 0, 0);
        }
        productCount.setValue(item.getShopCount());
        // The maximum is the bean's stock, replaced by the local stock when that is positive.
        productCount.setMaxValue(item.getProductCount());
        if (item.getLocalProductCount() > 0) {
            productCount.setMaxValue(item.getLocalProductCount());
        }
        // The lambda captures this row's bean. localChange is true only while the picked count
        // differs from shopCount; e.g. shopCount 2, pick 3 gives true, pick 2 again gives false.
        productCount.setOnValueChangeListener(value -> {
            item.setLocalShopCount(value);
            item.setLocalChange(item.getShopCount() != item.getLocalShopCount());
        });

        String mallProductPriceBreakDesc = item.getPriceBreakTitle();
        if (!TextUtils.isEmpty(mallProductPriceBreakDesc)) {
            tvPriceBreak.setVisibility(View.VISIBLE);
            tvPriceBreak.setText(mallProductPriceBreakDesc);
        } else {
            tvPriceBreak.setVisibility(View.GONE);
        }

        // 现金后付标签，判断是否达最低现金消费限额
        boolean isShowCash = item.getMinAmount() > 0;
        helper.getView(R.id.tip_limit_cash).setVisibility(isShowCash ? View.VISIBLE : View.GONE);
        if (isShowCash) {
            String cashStr = StringUtils.numberFormatMoneyIntWithoutSymbol(item.getMinAmount());
            helper.setText(R.id.tip_limit_cash,
                    helper.itemView.getContext()
                            .getString(R.string.mall_product_pay_type_limit_cash_short, cashStr));
        }

        if (tvOriginPriceUnit != null) {
            // A lower actual score replaces the shown price, with the normal score struck through.
            // E.g. scorePrice 500 and actualScore 400 show 400 and a struck 500. Both actual
            // values must be positive.
            if (item.getActualPrice() > 0 && item.getActualScore() > 0 && item.getActualScore() < item.getScorePrice()) {
                tvPriceUnit.setText(StringUtils.getScoreSymbolMoney(item.getActualScore(), item.getActualPrice()));
                tvOriginPriceUnit.setText(item.getScorePrice() + "");
                tvOriginPriceUnit.setVisibility(View.VISIBLE);
            } else {
                tvOriginPriceUnit.setVisibility(View.GONE);
            }
            // For activity type 3 the struck original score shows even when the previous check hid
            // it.
            if (item.getActivityType() == 3) {
                tvOriginPriceUnit.setText(String.valueOf(item.getScorePrice()));
                tvOriginPriceUnit.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared binding for both row types; it reads the bean's fields as they are when called.
     */
    public final void convertCommon(BaseViewHolder helper, ShopCarBean item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvChoose = helper.getView(R.id.tvChoose);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        TextView buyCount = helper.getView(R.id.tvBuyCount);
        GlideImageView ivCover = helper.getView(R.id.ivCover);
        tvTitle.setText(item.getProductName());
        //折后价显示
        DiscountBean mDiscountData = item.getDiscountData();
        // Same discount rule as normal mode: activity type 3 needs non-null discount data, or the
        // regular score and price are used.
        if (item.getActivityType() == 3 && mDiscountData != null) {
            tvPriceUnit.setText(StringUtils.getScoreSymbolMoney(mDiscountData.getDiscountScore(), mDiscountData.getDiscountPrice()));
        } else {
            tvPriceUnit.setText(StringUtils.getScoreSymbolMoney(item.getScorePrice(), item.getShopPrice()));
        }
        buyCount.setText("x" + item.getShopCount());
        List<SpecsBean> specs = item.getSpecs();
        StringBuilder newSkuString = new StringBuilder();
        if (null != specs && !specs.isEmpty()) {
            for (SpecsBean specsBean : specs) {
                newSkuString.append(specsBean.getSpecsOptionAttr()).append(" ");
            }
        }
        tvChoose.setText(newSkuString.toString());

        // An empty URL leaves whatever image the recycled view already held.
        if (!TextUtils.isEmpty(item.getImgUrl())) {
            ImageViewExtensionKt.load(ivCover, item.getImgUrl(), 8f);
        }

    }


    public final void convertNotEffectiveProduct(BaseViewHolder helper, ShopCarBean item) {

        convertCommon(helper, item);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // Converts the adapter position to a data index by removing the header rows.
        int position = positions - getHeaderLayoutCount();
        ShopCarBean shopCarBean = getItem(position);

        // A bind with no payload goes to the base class, which binds the full row through convert.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, positions, payloads);
            return;
        }
    }

    /**
     * Sets the mode flag only; rows show the new mode once they are bound again.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
