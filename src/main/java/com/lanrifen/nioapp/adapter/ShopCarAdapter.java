/*
 * Binds shopping-cart entries to list rows, and each entry's status picks one of two row layouts.
 * Status 1 rows get only the shared title, price, count, spec and cover binding. Status 2 rows
 * also get a shipping badge, a selection checkbox, a quantity stepper and an edit-mode variant.
 * The public editMode flag decides which variant bindEffectiveItem draws. In both modes, binding
 * copies the bean's positive local values (count, stock, specs and, outside edit mode, price,
 * image and sku id) onto its main fields, so binding changes the data it shows. The stepper writes
 * the chosen count back into the bean.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.commonui.quantityview.QuantityView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.DiscountBean;
import com.lanrifen.nioapp.bean.ShopCarBean;
import com.lanrifen.nioapp.bean.SpecsBean;

import lib.common.core.format.PriceFormatter;
import lib.image.loader.ImageLoader;

import java.util.List;

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarBean, BaseViewHolder> {

    /**
     * Only stores the flag; rows already on screen keep their look until they are bound again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * When true, effective rows hide the buy count, may swap in the edit panel and show the
     * edit-check state instead of the purchase selection.
     */
    public boolean editMode = false;

    public ShopCarAdapter() {
        super(null);

        // Row type is the raw status value; only 1 and 2 are registered below, and convert handles
        // only those two.
        setMultiTypeDelegate(new MultiTypeDelegate<ShopCarBean>() {
            @Override
            public int getItemType(ShopCarBean entity) {
                return entity.getStatus();
            }
        });

        // Status 1 maps to the not-effective row layout and status 2 to the single-product layout,
        // matching the cases in convert.
        getMultiTypeDelegate().registerItemType(1, R.layout.item_shopcar_not_effective_product_item)
                .registerItemType(2, R.layout.item_shopcar_effective_product_item);//单品布局
    }

    @Override
    public void convert(BaseViewHolder holder, ShopCarBean shopCarBean) {
        // Any other status binds nothing in the row.
        switch (shopCarBean.getStatus()) {
            //全部失效
            case 1:
                bindNotEffectiveItem(holder, shopCarBean);
                break;
            //单品
            case 2:
                bindEffectiveItem(holder, shopCarBean);
                break;

        }
    }


    /**
     * Fills the views both layouts share, so both layouts must contain these ids.
     */
    public final void bindBaseInfo(BaseViewHolder helper, ShopCarBean shopCar) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvChoose = helper.getView(R.id.tvChoose);
        TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        TextView tvBuyCount = helper.getView(R.id.tvBuyCount);
        GlideImageView ivCover = helper.getView(R.id.ivCover);

        tvTitle.setText(shopCar.getProductName());
        DiscountBean discountData = shopCar.getDiscountData();
        // Activity type 3 with discount data shows the discount score and price; activity type 3
        // without discount data falls back to the regular prices.
        if (shopCar.getActivityType() == 3 && discountData != null) {
            tvPriceUnit.setText(PriceFormatter.formatPrice(discountData.getDiscountScore(), discountData.getDiscountPrice()));
        } else {
            tvPriceUnit.setText(PriceFormatter.formatPrice(shopCar.getScorePrice(), shopCar.getShopPrice()));
        }

        tvBuyCount.setText("x" + shopCar.getShopCount());
        // Specs are joined with a trailing space after each, so specs "Red" and "L" give "Red L ";
        // null or empty specs give an empty label.
        StringBuilder stringBuilder = new StringBuilder();
        List<SpecsBean> columns = shopCar.getSpecs();
        if (columns != null && !columns.isEmpty()) {
            for (SpecsBean specsDescBean : columns) {
                stringBuilder.append(specsDescBean.getSpecsOptionAttr());
                stringBuilder.append(" ");
            }
        }
        String s = stringBuilder.toString();
        tvChoose.setText(s);
        // With an empty image URL no load call is made and the cover view is left unchanged.
        if (!TextUtils.isEmpty(shopCar.getImgUrl())) {
            ImageLoader.getInstance().loadImage(shopCar.getImgUrl(), ivCover);
        }
    }

    /**
     * 单品
     *
     * @param helper 帮助类
     * @param item 数据
     */
    public final void bindEffectiveItem(BaseViewHolder helper, ShopCarBean item) {
        // Base info is bound first; the steps below then overwrite parts of it (price, buy count,
        // spec text, cover) from the bean's local values.
        bindBaseInfo(helper, item);
        TextView tvBGItem = helper.getView(R.id.tv_bg_item);

        CheckBox chkSelect = helper.getView(R.id.radio_select);
        TextView tvEditChoose = helper.getView(R.id.tv_edit_choose);
        QuantityView quantityView = helper.getView(R.id.quantityView);
        ImageView flagLocate = helper.getView(R.id.flagLocate);
        final TextView tvTitle = helper.getView(R.id.tvTitle);
        final TextView tvChoose = helper.getView(R.id.tvChoose);
        final TextView tvPriceUnit = helper.getView(R.id.tvPriceUnit);
        final TextView tvBuyCount = helper.getView(R.id.tvBuyCount);
        // Reset to an enabled checkbox and the detail panel first, since rows are recycled and the
        // branches below may hide or disable them.
        chkSelect.setEnabled(true);
        helper.getView(R.id.layout_product_detail).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_product_edit).setVisibility(View.GONE);
        // Taps on the checkbox and the edit-spec text go to the adapter's child click listener.
        helper.addOnClickListener(R.id.radio_select, R.id.tv_edit_choose);

        // Shipping types 1 and 2 each show their own badge; any other value hides it.
        int shippingType = item.getShippingType();
        if (shippingType == 1)
        {
            flagLocate.setVisibility(View.VISIBLE);
            flagLocate.setImageResource(R.drawable.shop_label_n1);
        } else if (shippingType == 2)
        {
            flagLocate.setVisibility(View.VISIBLE);
            flagLocate.setImageResource(R.drawable.shop_label_n2);
        } else {
            flagLocate.setVisibility(View.GONE);
        }

        if (editMode) {
            // The edit panel replaces the detail panel only when spuCount is above zero; otherwise
            // the detail panel stays visible in edit mode.
            if (item.getSpuCount() > 0) {
                helper.getView(R.id.layout_product_detail).setVisibility(View.GONE);
                helper.getView(R.id.layout_product_edit).setVisibility(View.VISIBLE);
            }
            helper.getView(R.id.tvBuyCount).setVisibility(View.GONE);
            StringBuilder stringBuilder = new StringBuilder();
            // Local specs, when present, replace the bean's specs before the label is built, so
            // the edit label shows the newly picked spec.
            if (item.getLocalSpecs() != null && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }

            List<SpecsBean> columns = item.getSpecs();
            if (columns != null && !columns.isEmpty()) {
                for (SpecsBean specsDescBean : columns) {
                    stringBuilder.append(specsDescBean.getSpecsOptionAttr());
                    stringBuilder.append(" ");
                }
                // The edit label is only rewritten when specs exist; with none it keeps its
                // earlier text.
                tvEditChoose.setText("已选：" + stringBuilder.toString());
            }


            //库存变化
            if (item.getLocalShopCount() > 0)
                item.setShopCount(item.getLocalShopCount());

            // A positive local stock replaces the stored stock; zero or less counts as unset, as
            // for the count just above.
            if (item.getLocalProductCount() > 0)
                item.setProductCount(item.getLocalProductCount());

            if (!TextUtils.isEmpty(item.getLocalImgUrl())) {
                GlideImageView ivCover = helper.getView(R.id.ivCover);
                ImageLoader.getInstance().loadImage(item.getLocalImgUrl(), ivCover);
            }

            // Positive local stock hides the unavailable overlay; -1 leaves its visibility as it
            // was, and any other value of zero or below shows it.
            if (item.getLocalProductCount() > 0)
                tvBGItem.setVisibility(View.GONE);
            else if (item.getLocalProductCount() != -1)
                tvBGItem.setVisibility(View.VISIBLE);

            if (item.getLocalSpecs() != null && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }

            // In edit mode the checkbox reflects the edit-check flag, kept apart from the purchase
            // selection used outside edit mode.
            chkSelect.setChecked(item.isEditCheck());
        } else {
            // Viewing mode restores the detail panel and the buy count that edit mode hides.
            helper.getView(R.id.layout_product_detail).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_product_edit).setVisibility(View.GONE);
            helper.setVisible(R.id.tvBuyCount, true);

            //库存变化
            if (item.getLocalShopPrice() > 0) {
                // Positive local prices replace the stored ones before the price is drawn again
                // below.
                item.setShopPrice(item.getLocalShopPrice());
            }
            if (item.getLocalScorePrice() > 0) {
                item.setScorePrice(item.getLocalScorePrice());
            }
            if (item.getLocalProductCount() > 0)
                item.setProductCount(item.getLocalProductCount());

            // Price is drawn again here because the local prices above may have changed the values
            // bindBaseInfo used.
            DiscountBean discountData = item.getDiscountData();
            if (item.getActivityType() == 3 && discountData != null) {
                tvPriceUnit.setText(PriceFormatter.formatPrice(discountData.getDiscountScore(), discountData.getDiscountPrice()));
            } else {
                tvPriceUnit.setText(PriceFormatter.formatPrice(item.getScorePrice(), item.getShopPrice()));
            }
            //切换sku 商品图片
            if (!TextUtils.isEmpty(item.getLocalImgUrl()) && !TextUtils.isEmpty(item.getImgUrl()) && !item.getImgUrl().equals(item.getLocalImgUrl())) {
                // The cover is reloaded only when both URLs are non-empty and differ; the local
                // URL then becomes the stored URL.
                item.setImgUrl(item.getLocalImgUrl());
                GlideImageView ivCover = helper.getView(R.id.ivCover);
                ImageLoader.getInstance().loadImage(item.getImgUrl(), ivCover);
            }

            if (item.getLocalSpecs() != null && item.getLocalSpecs().size() > 0) {
                item.setSpecs(item.getLocalSpecs());
            }

            // A positive local sku id replaces the stored sku id; the row itself shows nothing for
            // it.
            if (item.getLocalProductSkuId() > 0) {
                item.setProductSkuId(item.getLocalProductSkuId());
            }

            // The buy count is written here because bindBaseInfo already drew the old count.
            if (item.getLocalShopCount() > 0) {
                item.setShopCount(item.getLocalShopCount());
                helper.setText(R.id.tvBuyCount, "x" + item.getLocalShopCount());
            }

            // Spec text is built the same space-joined way as in bindBaseInfo, now from the
            // possibly replaced specs. It fills both the prefixed edit label and the detail spec
            // label.
            StringBuilder stringBuilderHilight = new StringBuilder();
            List<SpecsBean> columnsHilight = item.getSpecs();
            if (columnsHilight != null && !columnsHilight.isEmpty()) {
                for (SpecsBean specsDescBean : columnsHilight) {
                    stringBuilderHilight.append(specsDescBean.getSpecsOptionAttr());
                    stringBuilderHilight.append(" ");
                }
            }
            String specsEditDesc = stringBuilderHilight.toString();
            tvEditChoose.setText("已选：" + specsEditDesc);

            helper.setText(R.id.tvChoose, specsEditDesc);
            // Items with productCount 0 or less get a disabled checkbox and are forced unselected.
            // So a selected item whose stock drops to 0 becomes unselected on its next bind.
            chkSelect.setEnabled(item.getProductCount() > 0);
            item.setSelectStatus(item.isSelected() && item.getProductCount() > 0);
            chkSelect.setChecked(item.isSelected());
        }

        //可用
        if (item.getProductCount() > 0) {
            // Rows with stock use the normal colours and the blue points icon; rows without stock
            // show the overlay and grey text and icon.
            tvBGItem.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_view_color));
            tvChoose.setTextColor(mContext.getResources().getColor(R.color.topbar_color_righttext_dark_999999));
            tvPriceUnit.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
            tvBuyCount.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_color_051C2C));
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_blue_24, 0, 0, 0);
        } else {
            //不可用
            tvBGItem.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            tvChoose.setTextColor(mContext.getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            tvPriceUnit.setTextColor(mContext.getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            tvBuyCount.setTextColor(mContext.getResources().getColor(R.color.bg_text_input_hint_CCCCC));
            tvPriceUnit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.order_pic_jf_gray_24, 0, 0, 0);
        }

        // The stepper starts at the stored count, with stored stock as its maximum. A positive
        // local stock overrides that maximum, so stock 10 with local stock 3 caps it at 3.
        quantityView.setValue(item.getShopCount());
        quantityView.setMaxValue(item.getProductCount());

        if (item.getLocalProductCount() > 0)
            quantityView.setMaxValue(item.getLocalProductCount());

        // Each change stores the value as the local count and sets the changed flag only while it
        // differs from the stored count. With a stored count of 2, stepping to 3 sets the flag and
        // stepping back to 2 clears it.
        quantityView.setOnValueChangeListener(value -> {
            item.setLocalShopCount(value);
            item.setLocalChange(item.getShopCount() != item.getLocalShopCount());
        });
    }

    /**
     * 全部不可用
     *
     * @param helper ViewHolder
     * @param item 数据
     */
    public final void bindNotEffectiveItem(BaseViewHolder helper, ShopCarBean item) {
        // Invalid rows get only the shared fields; no checkbox, stepper, badge or click handling
        // is bound.
        bindBaseInfo(helper, item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        int headLayoutCount = getHeaderLayoutCount();
        int realPosition = position - headLayoutCount;
        ShopCarBean shopCarBean = getItem(realPosition);
        // Partial rebinds that carry a payload do nothing here, so only full binds reach convert.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
