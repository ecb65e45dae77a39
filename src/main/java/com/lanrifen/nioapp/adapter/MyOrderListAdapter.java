/*
 * Lists the user's orders with two row layouts. A single-product row shows name, spec line, cover,
 * count and paid price; a multi-product row shows up to three covers plus a fourth view. convert
 * fills the product area by view type, then resets the shared action button, delivery-day text and
 * comment area and restyles them by order status. onBindViewHolder handles partial updates keyed
 * by payload string: it changes the bean's status or evaluate type and patches only the affected
 * views, taking new status labels from statusNames.
 */
package com.lanrifen.nioapp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.OrderBean;
import com.lanrifen.nioapp.bean.OrderProductSKUBean;
import com.lanrifen.nioapp.bean.SpecsBean;

import lib.media.image.ImageLoader;
import lib.core.util.app.AppContextHolder;
import lib.core.util.price.PriceFormatter;
import lib.core.util.date.DateFormatter;

import java.util.List;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Status labels from R.array.orderStatus, indexed by numeric status; payload updates read
     * indexes 3, 8 and 12, so the array needs at least 13 entries.
     */
    public String[] statusNames;

    public MyOrderListAdapter() {
        // No layout id is passed because each row's layout comes from the multi-type delegate
        // registered below.
        super(null);
        statusNames = AppContextHolder.getInstance().getContext().getResources().getStringArray(R.array.orderStatus);
        setMultiTypeDelegate(new MultiTypeDelegate<OrderBean>() {
            @Override
            public int getItemType(OrderBean entity) {
                // More than one entry in getOrderItemList selects type 2, and one or none selects
                // type 1; the list must not be null.
                return entity.getOrderItemList().size() > 1 ? 2 : 1;
            }
        });


        // These ids match getItemType: 1 is the single-product layout and 2 is the multi-product
        // layout.
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_myorderlist)
                .registerItemType(2, R.layout.item_myorderlist_more);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        List<OrderProductSKUBean> lstProducts = item.getProList();
        int status = item.getStatus();
        TextView tvStatus = helper.getView(R.id.tvStatus);
        // The first label comes from the bean's getStatusName; only payload updates take it from
        // statusNames.
        tvStatus.setText(item.getStatusName());

        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvCount = helper.getView(R.id.tvCount);

        GlideImageView ivCover0;
        GlideImageView ivCover1;
        GlideImageView ivCover2;
        ImageView ivCover3;

        // Views looked up in each branch exist only in that type's layout, so the branches must
        // stay in step with the registered types.
        switch (helper.getItemViewType()) {
            case 1:
                if (lstProducts != null && !lstProducts.isEmpty()) {
                    OrderProductSKUBean productInfo = lstProducts.get(0);
                    helper.setText(R.id.tvTitle, productInfo.getProductName());

                    List<SpecsBean> specsList = productInfo.getSpecsList();
                    StringBuilder sb = new StringBuilder();
                    if (specsList != null && specsList.isEmpty() == false) {
                        for (SpecsBean specsBean : specsList) {
                            sb.append(specsBean.getSpecsOptionAttr()).append(" ");
                        }
                    }
                    // With no spec options the spec line falls back to the product name.
                    String attr = sb.toString();
                    if (TextUtils.isEmpty(attr)) {
                        attr = productInfo.getProductName();
                    }
                    helper.setText(R.id.tvContent, attr);


                    ImageView ivCover = helper.getView(R.id.ivCover);
                    if (!TextUtils.isEmpty(productInfo.getImgUrl())) {

                        ImageLoader.getInstance().displayWithPlaceholder(productInfo.getImgUrl(), ivCover, R.drawable.ic_default_photo);
                    }

                    tvCount.setText("x" + productInfo.getProductSkuCount());

                    // There are three price cases. Score 0 shows formatted money with no icon. A
                    // score with money 0 shows the bare score, e.g. 200 shows "200". Both nonzero
                    // use the combined format. The last two cases carry the integral icon on the
                    // left.
                    if (item.getPayScore() == 0) {
                        tvPrice.setText(PriceFormatter.formatMoney(item.getPayMoney()));
                        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        if (item.getPayMoney() == 0) {
                            tvPrice.setText(String.valueOf(item.getPayScore()));
                        } else {
                            tvPrice.setText(PriceFormatter.formatScoreAndMoney(item.getPayScore(), item.getPayMoney()));
                        }
                        tvPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral, 0, 0, 0);
                    }


                }
                break;
            case 2:
                if (lstProducts != null && !lstProducts.isEmpty()) {
                    ivCover0 = helper.getView(R.id.ivCover0);
                    ivCover1 = helper.getView(R.id.ivCover1);
                    ivCover2 = helper.getView(R.id.ivCover2);
                    ivCover3 = helper.getView(R.id.ivCover3);

                    // All four cover slots are hidden first, so a recycled row keeps no covers
                    // from an order with more products.
                    ivCover0.setVisibility(View.GONE);
                    ivCover1.setVisibility(View.GONE);
                    ivCover2.setVisibility(View.GONE);
                    ivCover3.setVisibility(View.GONE);
                    // Products 0–2 fill one cover each, and each slot is shown even when its URL
                    // is empty. Reaching a fourth product shows ivCover3 and stops the loop, so 5
                    // products show three covers plus ivCover3, while 2 products show ivCover0 and
                    // ivCover1 only.
                    for (int i = 0; i < lstProducts.size(); i++) {
                        if (i == 0) {
                            if (!TextUtils.isEmpty(lstProducts.get(0).getImgUrl())) {
                                ivCover0.a(lstProducts.get(0).getImgUrl(), R.drawable.ic_default_photo, 2);
                            }
                            ivCover0.setVisibility(View.VISIBLE);
                        }
                        if (i == 1) {
                            if (!TextUtils.isEmpty(lstProducts.get(1).getImgUrl())) {
                                ivCover1.a(lstProducts.get(1).getImgUrl(), R.drawable.ic_default_photo, 2);
                            }
                            ivCover1.setVisibility(View.VISIBLE);
                        }
                        if (i == 2) {
                            if (!TextUtils.isEmpty(lstProducts.get(2).getImgUrl())) {
                                ivCover2.a(lstProducts.get(2).getImgUrl(), R.drawable.ic_default_photo, 2);
                            }
                            ivCover2.setVisibility(View.VISIBLE);
                        }
                        if (i == 3) {
                            ivCover3.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
                }

                break;
        }

        // Creation time is shown exactly as the bean returns it, without formatting.
        helper.setText(R.id.tvTimeName, item.getCreateTime());

        //到货日
        TextView tv_logistic_tib = helper.getView(R.id.tv_logistic_tib);
        tv_logistic_tib.setText(item.getDeliveryTime());

        TextView tvViewLogistic = helper.getView(R.id.tvViewLogistic);

        // Read before the switch; only status 6 uses it, to choose between the write-review and
        // see-review button.
        int evaluateType = item.getEvaluateType();
        // Button style and visibility, delivery day and comment area are reset on every bind so
        // recycled rows do not carry over state-specific looks.
        tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
        tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_view_color));
        tvViewLogistic.setVisibility(View.GONE);
        tv_logistic_tib.setVisibility(View.VISIBLE);
        helper.getView(R.id.loComment).setVisibility(View.VISIBLE);
        switch (status) {

            // Status 5 also shows the status in the accent color, and the button becomes the
            // view-logistics action.
            case 5:
                //隐藏到货日
                tv_logistic_tib.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                tvViewLogistic.setText(R.string.viewLogistic);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));

                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
            // Statuses 3 and 13 keep the reset state, with the button hidden and the delivery day
            // shown; they only recolor the status label.
            case 3:
            case 13:
                //隐藏配送状态
                tvViewLogistic.setVisibility(View.GONE);
                //显示到货日
                tv_logistic_tib.setVisibility(View.VISIBLE);

                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));

                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
            // Statuses 8 and 12 hide the comment area and grey the status; the payload paths that
            // set 8 and 12 reproduce this look.
            case 8:
            case 12:
                helper.getView(R.id.loComment).setVisibility(View.GONE);
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));

                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
            // evaluateType 0 shows the write-review text in the accent style; any other value
            // shows see-review in the grey style left by the reset above.
            case 6:
                tv_logistic_tib.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                if (evaluateType == 0) {
                    tvViewLogistic.setText(R.string.mall_order_comment);
                    tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_blue_sky_radius_15);
                    tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
                } else {
                    tvViewLogistic.setText(R.string.mall_order_see_comment);
                }
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));

                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
            // The button shows the pay time formatted from getTimeName; the
            // order_item_time_countdown payload rewrites only this text, so it can be refreshed
            // without a full rebind.
            case 1:
                //隐藏到货日，显示支付时间
                tv_logistic_tib.setVisibility(View.GONE);
                tvViewLogistic.setVisibility(View.VISIBLE);
                //设置按钮的样式与文字
                tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_blue_sky_radius_15);
                tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));

                String time = DateFormatter.formatTime(item.getTimeName());
                tvViewLogistic.setText(mContext.getString(R.string.pay_time, time));

                tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
            // Other statuses keep the reset state: button hidden, delivery day and comment area
            // shown, status color unchanged.
            default:
                helper.addOnClickListener(R.id.tvViewLogistic);
                break;
        }


    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
        OrderBean orderBean = getItem(positions);
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, positions, payloads);
        } else {
            for (Object payload : payloads) {
                //订单评价成功更新订单列表状态
                if (payload.equals("focus_status_order_list_item")) {
                    // Marks the order as reviewed: evaluateType becomes 1 and the button gets the
                    // see-review text in grey, the same look convert gives status 6 with a nonzero
                    // evaluateType.
                    TextView tvViewLogistic = holder.getView(R.id.tvViewLogistic);
                    tvViewLogistic.setText(R.string.mall_order_see_comment);
                    orderBean.setEvaluateType(1);
                    tvViewLogistic.setBackgroundResource(R.drawable.bg_button_stroke_gray_radius_15);
                    tvViewLogistic.setTextColor(mContext.getResources().getColor(R.color.bg_app_text_view_color));
                }

                if (payload.equals("focus_status_order_list_status")) {
                    // Moves the order to status 8 and repeats convert's status-8 look: a grey
                    // label and a hidden comment area.
                    orderBean.setStatus(8);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    tvStatus.setText(statusNames[orderBean.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                    holder.getView(R.id.loComment).setVisibility(View.GONE);
                }

                //订单支付成功更新订单列表状态
                if (payload.equals("EVENT_PRODUCT_BUY_LIST_ITEM_SUCCESS")) {
                    // Moves the order to status 3 and matches convert's case 3: delivery day
                    // shown, button hidden, accent label from statusNames[3].
                    orderBean.setStatus(3);
                    View tv_logistic_tib = holder.getView(R.id.tv_logistic_tib);
                    TextView tvViewLogistic = holder.getView(R.id.tvViewLogistic);
                    TextView tvStatus = holder.getView(R.id.tvStatus);

                    //显示到货日
                    tv_logistic_tib.setVisibility(View.VISIBLE);
                    //隐藏配送状态
                    tvViewLogistic.setVisibility(View.GONE);

                    tvStatus.setText(statusNames[orderBean.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.colorAccent_2CCCD3));
                }

                //订单取消操作更新订单列表状态
                if (payload.equals("EVENT_PRODUCT_BUY_PAY_CANCEL_SUCCESS")) {
                    // Moves the order to status 12 with the same grey label and hidden comment
                    // area as status 8.
                    orderBean.setStatus(12);
                    TextView tvStatus = holder.getView(R.id.tvStatus);
                    tvStatus.setText(statusNames[orderBean.getStatus()]);
                    tvStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray_747A86));
                    holder.getView(R.id.loComment).setVisibility(View.GONE);
                }

                //订单倒计时
                if (payload.equals("order_item_time_countdown")) {
                    // Refreshes only the pay-time text; the button's visibility and style stay as
                    // the last bind left them.
                    holder.setText(R.id.tvViewLogistic, mContext.getString(R.string.pay_time, DateFormatter.formatTime(orderBean.getTimeName())));
                }
            }
        }
    }
}
