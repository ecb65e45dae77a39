/*
 * Binds order rows in a list: each OrderBean picks a single-product or multi-product layout, then
 * convert fills in the status, product details, price and a status-driven action button. The
 * constructor loads the orderStatus string array once, and the payload path later indexes it by
 * status code. Full binds go through convert. onBindViewHolder handles string payloads that patch
 * an already bound row and write the new status or evaluation flag back into the bean, so a later
 * full bind draws the same state.
 */
package com.dalviren.community.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.time.TimeUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.OrderBean;
import com.dalviren.community.bean.OrderProductSKUBean;
import com.dalviren.community.bean.SpecsBean;

import java.util.List;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {
    /**
     * Item view types: MULTILE_ORDERS is used when an order holds more than one product,
     * SINGLE_ORDERS otherwise.
     */
    public static final int SINGLE_ORDERS = 1;
    public static final int MULTILE_ORDERS = 2;
    /**
     * Status labels from resources, indexed directly by status code in onBindViewHolder, so the
     * array must have more entries than the largest code written there (12).
     */
    public String [] orderStatus;
    public MyOrderListAdapter() {
        // Starts with no data; rows arrive through the base adapter's data-setting methods.
        super(null);
        // 初始化资源
        orderStatus = AppInfoManager.getInstance().getContext().getResources().getStringArray(R.array.orderStatus);
        setMultiTypeDelegate(new MultiTypeDelegate<OrderBean>() {
            @Override
            public int getItemType(OrderBean orderBean) {
                // The layout choice depends on getOrderItemList(): for example, two products give
                // MULTILE_ORDERS and one gives SINGLE_ORDERS.
                List<OrderProductSKUBean> proList = orderBean.getOrderItemList();
                if(proList.size() > 1){
                    return MULTILE_ORDERS;
                }
                return SINGLE_ORDERS;
            }
        });
        // Each view type maps to its own layout, and convert expects the views of the chosen
        // layout to exist; ivCover0 to ivCover3, for example, are looked up only for the multi
        // layout.
        getMultiTypeDelegate().registerItemType(SINGLE_ORDERS, R.layout.item_myorderlist).
                registerItemType(MULTILE_ORDERS, R.layout.item_myorderlist_more);
    }

    /**
     * Draws a whole row. The product block depends on the view type. The status block below first
     * resets the shared views, because rows are recycled between orders.
     */
    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        List<OrderProductSKUBean> proList = item.getProList();
        int status = item.getStatus();
        TextView tvStatus = helper.getView(R.id.tvStatus);
        tvStatus.setText(item.getStatusName());
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvCount = helper.getView(R.id.tvCount);

        switch (helper.getItemViewType()){
            // 单件商品
            case SINGLE_ORDERS:
                // An empty product list leaves the product views as they were and skips to the
                // common fields.
                if(proList == null || proList.isEmpty()){
                    break;
                }
                OrderProductSKUBean productBean = proList.get(0);
                helper.setText(R.id.tvTitle, productBean.getProductName());
                // 设置规格信息
                List<SpecsBean> specsList = productBean.getSpecsList();
                // Joins every spec value with a trailing space; for example, specs Red and L give
                // "Red L ".
                StringBuilder specsBuilder = new StringBuilder();
                if(specsList != null && !specsList.isEmpty()){
                    for(SpecsBean specsBean : specsList){
                        specsBuilder.append(specsBean.getSpecsOptionAttr());
                        specsBuilder.append(" ");
                    }
                }
                String productSpecsName = specsBuilder.toString();
                // Without specs, the content line repeats the product name instead of staying
                // blank.
                if(TextUtils.isEmpty(productSpecsName)){
                    productSpecsName = productBean.getProductName();
                }
                helper.setText(R.id.tvContent, productSpecsName);
                ImageView ivCover = helper.getView(R.id.ivCover);
                // With no image URL the cover is not reloaded and keeps its current image.
                if(!TextUtils.isEmpty(productBean.getImgUrl())){
                    ImageLoaderDelegate.getInstance().showImage(productBean.getImgUrl(), ivCover, R.drawable.ic_default_photo);
                }
                tvCount.setText("x" + productBean.getProductSkuCount());
                // 设置价格
                if(item.getPayScore() == 0 ){
                    // Money-only price: the points icon that a recycled row may carry is cleared.
                    tvPrice.setText(StringUtils.getSymbolMoney(item.getPayMoney()));
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }else{
                    // 支付积分
                    if(item.getPayMoney() == 0){
                        // Points only, for example score 200 with money 0, shows "200"; when money
                        // is also due, the combined score-and-money string is used.
                        tvPrice.setText(String.valueOf(item.getPayScore()));
                    }else{
                        tvPrice.setText(StringUtils.getScoreAndMoney(item.getPayScore(), item.getPayMoney()));
                    }
                    // Both points forms show the points icon to the left of the price.
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
                }
                break;
            // 多件商品
            case MULTILE_ORDERS:
                if(proList == null || proList.isEmpty()){
                    break;
                }
                GlideImageView ivCover0 = helper.getView(R.id.ivCover0);
                GlideImageView ivCover1 = helper.getView(R.id.ivCover1);
                GlideImageView ivCover2 = helper.getView(R.id.ivCover2);
                ImageView ivCover3 = helper.getView(R.id.ivCover3);
                // All four covers start hidden, so a recycled row with fewer products shows none
                // of the old ones.
                ivCover0.setVisibility(View.GONE);
                ivCover1.setVisibility(View.GONE);
                ivCover2.setVisibility(View.GONE);
                ivCover3.setVisibility(View.GONE);

                // Indices 0 to 2 fill the three thumbnails; reaching index 3 only reveals ivCover3
                // and stops. For example, 2 products show ivCover0 and ivCover1, while 5 products
                // show all three thumbnails plus ivCover3 and skip the rest.
                for(int index=0; index<proList.size(); index++){
                    // 最多加载前3张图片，超过3件时再显示 ivCover3
                    if(index == 0){
                        if(!TextUtils.isEmpty(proList.get(0).getImgUrl())){
                            ivCover0.load(proList.get(0).getImgUrl(), R.drawable.ic_default_photo, 2);
                        }
                        ivCover0.setVisibility(View.VISIBLE);
                    }
                    if(index == 1){
                        if(!TextUtils.isEmpty(proList.get(1).getImgUrl())){
                            ivCover1.load(proList.get(1).getImgUrl(), R.drawable.ic_default_photo, 2);
                        }
                        ivCover1.setVisibility(View.VISIBLE);
                    }
                    if(index == 2){
                        if(!TextUtils.isEmpty(proList.get(2).getImgUrl())){
                            ivCover2.load(proList.get(2).getImgUrl(), R.drawable.ic_default_photo, 2);
                        }
                        ivCover2.setVisibility(View.VISIBLE);
                    }
                    if(index == 3){
                        ivCover3.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                break;
            default:
        }

        // 设置时间
        helper.setText(R.id.tvTimeName, item.getCreateTime());
        // 主要更新 物流信息状态 => 物流状态
        TextView viewLogistic = helper.getView(R.id.tv_logistic_tib);
        // Delivery text is set for every status; the status switch decides whether it is visible.
        viewLogistic.setText(item.getDeliveryTime());
        // 主要更新 评价状态
        TextView tvViewLogistic = helper.getView(R.id.tvViewLogistic);
        // In case 6 below, 0 means not yet reviewed and any other value means reviewed.
        int evaluateType = item.getEvaluateType();
        // Reset the button style and visibility, delivery day and comment area before the status
        // switch, because only some statuses restyle them and recycled rows would otherwise keep
        // the last order's look.
        tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
        tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
        tvViewLogistic.setVisibility(View.GONE);
        viewLogistic.setVisibility(View.VISIBLE);
        helper.getView(R.id.loComment).setVisibility(View.VISIBLE);
        // Statuses not listed keep the default style and this reset visibility.
        switch (status) {
            // 待付款
            case 1:
                // Awaiting payment: hides the delivery text and turns the button into a countdown
                // formatted from getTimeName(). The order_item_time_countdown payload later
                // refreshes only this text.
                viewLogistic.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_blue_sky_radius_15);
                tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.primary));
                String payTime = TimeUtils.getTimeFormat(item.getTimeName());
                tvViewLogistic.setText(mContext.getString(R.string.pay_time, payTime));
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.primary));
                break;
            // Statuses 3 and 13 show the delivery text with no button, as after the reset, but
            // with the primary status colour.
            case 3:
                viewLogistic.setVisibility(View.VISIBLE);
                tvViewLogistic.setVisibility(View.GONE);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.primary));
                break;
            // Status 5 swaps the delivery text for a view-logistics button in the default gray
            // style.
            case 5:
                viewLogistic.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                tvViewLogistic.setText(R.string.viewLogistic);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.primary));
                break;
            case 6:
                viewLogistic.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                // Unreviewed orders get the highlighted comment button; reviewed ones keep the
                // gray style with a see-comment label.
                if(evaluateType == 0){
                    tvViewLogistic.setText(R.string.mall_order_comment);
                    tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_blue_sky_radius_15);
                    tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.primary));
                }else{
                    tvViewLogistic.setText(R.string.mall_order_see_comment);
                }
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                break;
            // Statuses 8 and 12 hide the comment area entirely.
            case 8:
                helper.getView(R.id.loComment).setVisibility(View.GONE);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                break;
            case 12:
                helper.getView(R.id.loComment).setVisibility(View.GONE);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                break;
            case 13:
                viewLogistic.setVisibility(View.VISIBLE);
                tvViewLogistic.setVisibility(View.GONE);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.primary));
                break;
            default:
        }
        // Button taps reach the adapter's child-click listener, which gets the position and must
        // act on whichever status the row shows.
        helper.addOnClickListener(R.id.tvViewLogistic);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Read before the payload check, because each payload branch writes into this bean.
        final OrderBean item = getItem(position);
        // No payloads means a full rebind through the base class, which ends in convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // Payloads are matched by string equality; several can arrive together, and each is
            // applied in order.
            for (Object payload : payloads) {
                // Marks the order as reviewed (evaluateType 1) and restyles the button the way
                // convert does for a reviewed status-6 order.
                if (payload.equals("focus_status_order_list_item")) {
                    TextView tvViewLogistic = holder.getView(R.id.tvViewLogistic);
                    tvViewLogistic.setText(R.string.mall_order_see_comment);
                    item.setEvaluateType(1);
                    tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
                    tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.contentTitle));
                }
                if (payload.equals("focus_status_order_list_status")) {
                    // Moves the order to status 8 and mirrors convert's status-8 look; the label
                    // comes from orderStatus[8].
                    item.setStatus(8);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    tvStatus.setText(orderStatus[item.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                    holder.getView(R.id.loComment).setVisibility(View.GONE);
                }
                if (payload.equals("EVENT_PRODUCT_BUY_LIST_ITEM_SUCCESS")) {
                    // Status 3 after a successful purchase: delivery text shown, button hidden,
                    // primary colour.
                    item.setStatus(3);
                    View viewLogistic = holder.getView(R.id.tv_logistic_tib);
                    TextView tvViewLogistic = holder.getView(R.id.tvViewLogistic);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    viewLogistic.setVisibility(View.VISIBLE);
                    tvViewLogistic.setVisibility(View.GONE);
                    tvStatus.setText(orderStatus[item.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.primary));
                }
                if (payload.equals("EVENT_PRODUCT_BUY_PAY_CANCEL_SUCCESS")) {
                    // Cancellation moves the order to status 12 and hides the comment area, as
                    // convert does for that status.
                    item.setStatus(12);
                    final TextView tvStatus = holder.getView(R.id.tvStatus);
                    tvStatus.setText(orderStatus[item.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.contentSub));
                    holder.getView(R.id.loComment).setVisibility(View.GONE);
                }
                if (payload.equals("order_item_time_countdown")) {
                    // Countdown tick: rewrites only the button text, so it relies on the row
                    // already having the status-1 layout.
                    holder.setText(R.id.tvViewLogistic, mContext.getString(R.string.pay_time, TimeUtils.getTimeFormat(item.getTimeName())));
                }
            }
        }
    }

}
