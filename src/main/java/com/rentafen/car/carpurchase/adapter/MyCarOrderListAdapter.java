/*
 * Binds a list of car orders into a RecyclerView through a multi-type quick adapter, choosing one
 * of three layouts per order from its level type, order type and wish id. convert sends each row
 * to blindOrder05, littleOrder or bigOrder, and bigOrder hands status styling to setOrderStatus.
 * Each bind shows or hides the payment, refund and countdown rows from the order's status codes.
 * Rows whose countdown is redrawn from outside are kept in mViewHolder, keyed by adapter position;
 * convert drops a holder from that map before rebinding, and notifyText walks the map to redraw
 * the remaining time. Payload updates change status fields and visible actions without a full
 * rebind, and generateTimeS turns a millisecond span into the day, hour, minute and second text
 * that the countdown code parses.
 */
package com.rentafen.car.carpurchase.adapter;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.imageloader.GlideImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.lanrifen.business.common.model.BigCarData;
import com.lanrifen.business.common.model.CarOrderBean;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.car.R;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.time.TimeUtils;
import com.tencent.mars.xlog.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * 车辆订单列表
 */
public class MyCarOrderListAdapter extends BaseQuickAdapter<CarOrderBean, BaseViewHolder> {

    /**
     * 小订
     */
    public static final int LITTLE_ORDER = 1;
    /**
     * 盲订
     */
    public static final int BLIND_ORDER = 2;
    /**
     * 大定
     */
    public static final int BIG_ORDER = 3;
    /**
     * 盲订05
     */
    public static final int BLIND_ORDER_05 = 5;
    /**
     * Filled by each generateTimeS call with one {start offset, length} pair per number in the
     * string it returns, counted from mBeforeIndex. Every call replaces it instead of adding to
     * it.
     */
    public int[][] mTimeUnits;
    /**
     * Holders whose countdown notifyText redraws, keyed by the adapter position they had when
     * stored. blindOrder05 (status 1) and setOrderStatus (status 13 with refund status 15 and time
     * left) add to it; convert and notifyText remove from it. getRefundViewHolder hands out this
     * same map.
     */
    public HashMap<Integer, BaseViewHolder> mViewHolder = new HashMap<>();
    /**
     * Start offset that generateTimeS adds to every position it writes into mTimeUnits; with the
     * default 0 the offsets index into the returned string itself.
     */
    public int mBeforeIndex = 0;
    public MyCarOrderListAdapter() {
        // Starts with no data; rows are supplied later through the base adapter's data methods.
        super(null);

        // The type picks the layout to inflate, and convert later dispatches on the same value the
        // holder was created with.
        setMultiTypeDelegate(new MultiTypeDelegate<CarOrderBean>() {
            @Override
            public int getItemType(CarOrderBean carOrderBean) {

                // An order whose current level type is 3, or whose big-car data has a non-zero
                // wish id, gets BIG_ORDER; for example currLevelType 1 with wish id 7 skips this
                // block. getBigCarData is read before any other check, so the order is expected to
                // carry big-car data.
                if (carOrderBean.getCurrLevelType() != 3 && (carOrderBean.getBigCarData().getWishId()==null || carOrderBean.getBigCarData().getWishId()==0)) {
                    // A current level type of 0 falls back to the order's levelType, so levelType
                    // 2 gives BLIND_ORDER and levelType 1 gives LITTLE_ORDER.
                    if (carOrderBean.getCurrLevelType() == 0) {
                        return carOrderBean.getLevelType();
                    } else {
                        // Order type 2 at current level 1 is the only case mapped to
                        // BLIND_ORDER_05. Any other current level (not 0, not 3) is returned as
                        // the type itself, e.g. currLevelType 2 gives BLIND_ORDER.
                        if (carOrderBean.getCarOrderType() == 2 && carOrderBean.getCurrLevelType() == 1) {
                            return BLIND_ORDER_05;
                        }else{
                            return carOrderBean.getCurrLevelType();
                        }
                    }
                }
                return BIG_ORDER;
            }
        });
        // Little and blind orders share one layout and one bind path; the 05 and big types each
        // have their own layout with different view ids.
        getMultiTypeDelegate()
                .registerItemType(LITTLE_ORDER, R.layout.item_car_orderlist)
                .registerItemType(BLIND_ORDER, R.layout.item_car_orderlist)
                .registerItemType(BLIND_ORDER_05, R.layout.item_car_05_orderlist)
                .registerItemType(BIG_ORDER, R.layout.item_car_big_orderlist);
    }


    /**
     * Dispatches on the holder's view type, so the bind method matches the inflated layout.
     */
    @Override
    public void convert(BaseViewHolder helper, CarOrderBean carOrderBean) {
        // A rebound holder no longer shows the countdown of the order it showed before.
        mViewHolder.values().removeAll(Collections.singleton(helper));

        // Types 1 and 2, and any other type except 3 and 5, end up in littleOrder.
        if (helper.getItemViewType() != BIG_ORDER) {

            // The 05 layout is bound by blindOrder05, the shared small and blind layout by
            // littleOrder.
            if (helper.getItemViewType() == BLIND_ORDER_05) {
                blindOrder05(helper, carOrderBean);
            } else {
                //小定
                littleOrder(helper, carOrderBean);
            }
        } else {
            // 大定样式
            bigOrder(helper, carOrderBean);

        }


    }

    /**
     * 设置盲定05的布局解析
     */
    public final void blindOrder05(BaseViewHolder helper, CarOrderBean carOrderBean) {
        // Fills the 05 layout: the shared text and image first, then the status-specific pay rows,
        // then a refund override that wins over whatever the switch wrote into tv_will_pay_name.
        helper.setText(R.id.tvTimeName, carOrderBean.getCreateTime())
                .setText(R.id.tv_car_name, carOrderBean.getCarModelName())
                .setText(R.id.tv_car_editor, carOrderBean.getName());
        ((GlideImageView) helper.getView(R.id.carImg)).load(carOrderBean.getImg());
        // A click on the pay countdown button goes to the child-click listener the owner sets on
        // the adapter.
        helper.addOnClickListener(R.id.tv_pay_money_05);
        int status = carOrderBean.getStatus();
        // Reset to the neutral colour first, because a recycled holder may still carry the primary
        // colour set by the transfer or refund branches below.
        helper.setTextColor(R.id.tv_will_pay_name, mContext.getResources().getColor(R.color.contentDescribe));
        switch (status) {
            // Pending deposit: both pay rows are shown (setGone with true makes a view visible),
            // and the button text carries the remaining pay time.
            case 1:
                helper.setText(R.id.tvOrderStatus, "待支付定金")
                        .setTextColor(R.id
                                .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                        .setText(R.id.tv_will_pay_name, "待支付定金")
                        .setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
                        .setGone(R.id.line_pay, true)
                        .setGone(R.id.line_will_pay, true);
                // 支付倒计时
                String timeFormat = TimeUtils.getTimeFormat(carOrderBean.getPayTimes());
                helper.setText(R.id.tv_pay_money_05, mContext.getString(R.string.pay_dj_time, timeFormat));
                // Registers the row so notifyText keeps rewriting tv_pay_money_05 from payTimes;
                // convert has already removed any older entry for this holder.
                mViewHolder.put(helper.getAdapterPosition(), helper);

                break;
            // Deposit paid: line_pay is removed and only the paid row stays. Transfer 1 replaces
            // the row label with the transfer name in the primary colour.
            case 3:
                helper.setText(R.id.tvOrderStatus, "定金已支付")
                        .setTextColor(R.id
                                .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));
                if (carOrderBean.getTransfer() == 1) {
                    helper.setTextColor(R.id.tv_will_pay_name, mContext.getResources().getColor(R.color.primary))
                            .setText(R.id.tv_will_pay_name, carOrderBean.getTransferName());
                } else {
                    helper.setText(R.id.tv_will_pay_name, "已支付");
                }
                helper.setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
                        .setGone(R.id.line_pay, false)
                        .setGone(R.id.line_will_pay, true);
                break;
            // Cancelled: both rows are removed. notifyText sets status 8 itself once payTimes
            // falls below 1 and then rebinds, landing here. Because this case adds nothing to
            // mViewHolder, the row is no longer refreshed.
            case 8:
                helper.setText(R.id.tvOrderStatus, "订单已取消")
                        .setTextColor(R.id
                                .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                        .setGone(R.id.line_pay, false)
                        .setGone(R.id.line_will_pay, false);
                break;
            // Any other status keeps the row visibility the holder had from its last bind; only
            // the texts above and the colour reset apply.
            default:
                break;
        }

        // handRefundStatus 1 is checked after the switch, so it overrides the label for every
        // status; e.g. a status 3 order with transfer 1 still ends up reading as refunded.
        if(carOrderBean.getHandRefundStatus()== 1){
            helper.setText(R.id.tv_will_pay_name,"已退款")
                    .setTextColor(R.id.tv_will_pay_name, mContext.getResources().getColor(R.color.primary));
        }
    }

    /**
     * 设置大定的布局解析
     */
    public final void bigOrder(BaseViewHolder helper, CarOrderBean carOrderBean) {
        QMUILinearLayout qmuiLinearLayout = helper.getView(R.id.shadowLayout);
        // 10 dp corners with no shadow elevation and zero shadow alpha.
        qmuiLinearLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(0), 0);
        ((GlideImageView) helper.getView(R.id.carImg)).load(carOrderBean.getImg());
        // The big layout shows the car type name in tv_car_editor and the order name in
        // tv_car_name, the reverse of blindOrder05. The total price is the subsidy total formatted
        // into the total_price string.
        helper
                .setText(R.id.tvTimeName, carOrderBean.getCreateTime())
                .setText(R.id.tv_car_editor, carOrderBean.getBigCarData().getCarTypeName())
                .setText(R.id.tv_car_name, carOrderBean.getName())
                .setText(R.id.tv_car_config, carOrderBean.getBigCarData().getCarConfigDetailData())
                .setText(R.id.tv_total_price, mContext.getResources()
                        .getString(R.string.total_price, StringUtils.numberFormatMoneyInt(carOrderBean.getBigCarData().getSubsidyTotalPrice())));


        // 设置订单样式
        setOrderStatus(carOrderBean, helper);
    }


    /**
     * 设置大定订单的样式
     */
    public final void setOrderStatus(CarOrderBean carOrderBean, BaseViewHolder helper) {
        int status = carOrderBean.getStatus();
        BigCarData bigCarData = carOrderBean.getBigCarData();
        // Child clicks are registered for all four buttons on every bind. replay_layout and
        // line_pay start hidden, so each status below only has to show what it needs.
        helper.addOnClickListener(R.id.tv_pay_intent_money)
                .addOnClickListener(R.id.tv_pay_money)
                .addOnClickListener(R.id.tv_re_cancel)
                .addOnClickListener(R.id.tv_replay_forback)
                .setGone(R.id.replay_layout,false)
                .setGone(R.id.line_pay,false);
        // Unpaid intent money returns early, so the amount block at the end never runs for status
        // 1.
        if(status == 1){
            helper.setText(R.id.tv_pay_intent_money, mContext.getResources().getString(R.string.will_pay_money))
                    .setText(R.id.tvOrderStatus, "待支付意向金")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                    .setVisible(R.id.tv_pay_intent_money,true)
                    .setVisible(R.id.line_pay,true)
                    .setGone(R.id.tv_replay_forback,false)
                    .setGone(R.id.tv_re_cancel,false)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.replay_layout,false)
                    .setGone(R.id.line_pay_info,false)
                    .setGone(R.id.tv_pay_money,false)
            ;
            return;
        }
        // Status 3 splits on bigOrderType: 0 means the intent money is paid and this branch shows
        // it. Type 1 is handled together with status 20 as waiting for the deposit. In this chain
        // line_will_pay is removed and then made visible again; the last call wins, so the paid
        // row shows.
        if ((status == 3&& bigCarData.getBigOrderType()==0)) {
            helper.setText(R.id.tvOrderStatus, "意向金已支付")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B))
                    .setVisible(R.id.line_pay,true)
                    .setGone(R.id.tv_replay_forback,false)
                    .setGone(R.id.tv_re_cancel,false)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.replay_layout,false)
                    .setGone(R.id.line_pay_info,false)
                    .setVisible(R.id.tv_pay_money,true)
                    .setVisible(R.id.line_will_pay,true)
                    .setText(R.id.tv_will_pay_name, "已支付意向金")
                    .setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
                    .setGone(R.id.tv_pay_intent_money,false)
            ;

        } else if((status == 3&& bigCarData.getBigOrderType()==1) ||  status==20){
            // 获取到已派单支付意向金或者小定状态下的。
            helper.setText(R.id.tvOrderStatus, "待支付定金")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                    .setVisible(R.id.line_pay,true)
                    .setGone(R.id.tv_replay_forback,false)
                    .setGone(R.id.tv_re_cancel,false)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.replay_layout,false)
                    .setGone(R.id.line_pay_info,false)
                    .setVisible(R.id.tv_pay_money,true)
                    .setVisible(R.id.line_will_pay,true)
                    .setText(R.id.tv_will_pay_name, "已支付意向金")
                    .setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
                    .setGone(R.id.tv_pay_intent_money,false);
                    // Status 20 reuses the chain above but then removes the paid-intent row, so
                    // that row does not appear for it.
                    if(status==20){
                        // 需要看看是否已支付意向金
                        helper.setGone(R.id.line_will_pay,false);
                    }

        } else if(status == 8){
            // Cancelled: every action and info row is removed.
            helper.setText(R.id.tvOrderStatus, "订单已取消")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                    .setGone(R.id.line_pay,false)
                    .setGone(R.id.tv_replay_forback,false)
                    .setGone(R.id.tv_re_cancel,false)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.replay_layout,false)
                    .setGone(R.id.line_pay_info,false)
                    .setGone(R.id.tv_pay_money,false)
            ;
        }else if(status == 13){
            // Refund under review: the cancel button and the paid intent row are shown. Whether
            // the countdown row appears depends on refundStatus below.
            helper.setText(R.id.tvOrderStatus, "退款审核中")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                    .setVisible(R.id.line_pay,true)
                    .setGone(R.id.tv_replay_forback,false)
                    .setVisible(R.id.tv_re_cancel,true)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.line_pay_info,false)
                    .setGone(R.id.tv_pay_money,false)
                    .setGone(R.id.tv_pay_intent_money,false)
                    .setVisible(R.id.line_will_pay,true)
                    .setText(R.id.tv_will_pay_name, "已支付意向金")
                    .setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
            ;

            // Refund status 13 keeps the countdown hidden, and 15 shows it only while
            // refundLeftTime is not zero. Any other refund status leaves replay_layout hidden by
            // the reset at the top.
            if(carOrderBean.getRefundStatus() == 13 ){
                helper.setGone(R.id.replay_layout,false);
            }else if(carOrderBean.getRefundStatus()== 15){
                if(carOrderBean.getRefundLeftTime()!=0){
                    helper.setVisible(R.id.replay_layout,true);
                    CountDownTextView viewById = helper.getView(R.id.tvCountDownView);
                    // Registered so notifyText redraws this countdown from refundLeftTime on later
                    // calls.
                    mViewHolder.put(helper.getAdapterPosition(), helper);
                    int refundLeftTime = carOrderBean.getRefundLeftTime();
                    // Seconds become milliseconds plus 500, and the division by 1000 inside
                    // generateTimeS truncates that back. For example 90061 s gives 90061500 ms and
                    // again 90061 s, formatted as "1 天 01 : 01 : 01 ".
                    String s = generateTimeS(TimeUnit.SECONDS.toMillis(refundLeftTime)+500, true);
                    // Removing spaces gives "1天01:01:01". Splitting on 天 yields the day "1" and
                    // "01:01:01", which splits on colons into hour, minute and second. The flag
                    // true format always includes the day, so both splits find their separators.
                    String s1 = s.replace(" ", "");
                    String[] split = s1.split("天");
                    String day  = split[0];
                    String[] split1 = split[1].split(":");
                    String hour  = split1[0];
                    String minter  = split1[1];
                    String second  = split1[2];
                    // Each number gets the day/night error colour and bold, with plain unit words
                    // between the numbers.
                    Spanny spanny = new Spanny();
                    spanny.append("退款申请审核未通过，请在 ")
                            .append(day  + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                            .append("天 ")
                            .append(hour  + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                            .append("小时 ")
                            .append(minter  + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                            .append("分 ")
                            .append(second  + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                            .append("秒内处理") ;
                    viewById.setText(spanny);
                    // Only a negative remaining time reaches here, since zero was excluded above.
                    // For -1 s, the 500 ms offset gives -500 ms, which generateTimeS truncates to
                    // zero in every field. The row then turns green and the cancel button and
                    // countdown are hidden.
                    if(refundLeftTime<1){
                        helper.setTextColor(R.id.tvOrderStatus,mContext.getResources().getColor(R.color.text_green));
                         helper.setGone(R.id.tv_re_cancel,false);
                        helper.setGone(R.id.replay_layout,false);
                    }else{
                        viewById.setText(spanny);
                    }
                }else{
                    helper.setGone(R.id.replay_layout,false);
                }
            }
        }else if(status == 14){
            // Refunded: cancel stays visible, tv_pay_money is made invisible rather than removed,
            // and the amount row is relabelled as intent money.
            helper.setText(R.id.tvOrderStatus, "已退款")
                    .setTextColor(R.id
                            .tvOrderStatus, mContext.getResources().getColor(R.color.contentTitle))
                    .setGone(R.id.line_pay,false)
                    .setGone(R.id.tv_replay_forback,false)
                    .setGone(R.id.line_will_pay,false)
                    .setGone(R.id.replay_layout,false)
                    .setGone(R.id.line_pay_info,false)
                    .setVisible(R.id.tv_re_cancel,true)
                    .setVisible(R.id.tv_pay_money,false)
                    .setVisible(R.id.line_will_pay,true)
                    .setText(R.id.tv_will_pay_name, "意向金")
                    .setText(R.id.tv_will_pay_value, StringUtils.numberFormatMoneyInt(carOrderBean.getPayMoney()))
            ;
        }else if(status == 21 ){

            // Status 21 is always green. A non-zero carUserId means the account moved, shown with
            // the paid price row only. With carUserId 0 the order is handled again by the block
            // after this chain.
            helper.setTextColor(R.id
                    .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));
            if(bigCarData.getCarUserId()!=0){
                helper.setText(R.id.tvOrderStatus, "定金已支付, 车主账号已转移")
                        .setVisible(R.id.line_pay_info, true)
                        .setVisible(R.id.con_pay_status, true)
                        .setGone(R.id.con_unpay_status, false)
                        .setGone(R.id.con_bank_status, false)
                        .setText(R.id.tv_pay_status_name, mContext.getResources().getString(R.string.has_pay))
                        .setText(R.id.tv_pay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPaidPrice()))
                        .setGone(R.id.line_pay ,false)
                        .setGone(R.id.line_will_pay ,false)
                ;
             }else{
                helper.setText(R.id.tvOrderStatus, "定金已支付(订单派发中)");
            }

        }else if(status == 22){
            // Statuses 22 to 25 only set the label and the green colour here; their amount rows
            // come from the block that follows.
            helper.setText(R.id.tvOrderStatus, "车辆生产中");
            helper.setTextColor(R.id
                    .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));

        }  else if(status == 23){
            helper.setText(R.id.tvOrderStatus, "到达交付地");
            helper.setTextColor(R.id
                    .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));
        }else if(status == 24){
            helper.setText(R.id.tvOrderStatus, "交付已完成");
            helper.setTextColor(R.id
                    .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));
        }  else if(status == 25){
            helper.setText(R.id.tvOrderStatus, "整备运输中");
            helper.setTextColor(R.id
                    .tvOrderStatus, mContext.getResources().getColor(R.color.color_46C33B));
        }

        // 终态大定待支付定金显示的内容
        if( (status == 21 && bigCarData.getCarUserId()==0) || status == 22 || status == 23 || status == 24 || status == 25){
            // Runs for status 21 without a car user and for 22 to 25, and line_will_pay is removed
            // in each listed case. balanceStatus/approvalStatus pick the rows: 1/1 shows paid and
            // pending, 1/2 adds the approved loan row, 2/2 shows paid and loan without pending,
            // 2/1 or 2/0 shows paid only. Any other pair leaves the rows as the holder had them.
            if(bigCarData.getBalanceStatus()==1 && bigCarData.getApprovalStatus()==1){
                helper.setGone(R.id.line_will_pay,false);
                helper.setVisible(R.id.con_pay_status,true)
                        .setText(R.id.tv_pay_status_name, mContext.getResources().getString(R.string.has_pay))
                        .setText(R.id.tv_unpay_status_name, mContext.getResources().getString(R.string.wait_unpay_money))
                        .setVisible(R.id.line_pay_info,true)
                        .setVisible(R.id.con_unpay_status,true)
                        .setGone(R.id.con_bank_status,false)
                        .setText(R.id.tv_pay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPaidPrice()))
                        .setText(R.id.tv_unpay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPendingPayment()))
                        ;
            }else if(bigCarData.getBalanceStatus()==1 && bigCarData.getApprovalStatus()==2){
                helper.setText(R.id.tv_pay_status_name, mContext.getResources().getString(R.string.has_pay))
                        .setText(R.id.tv_unpay_status_name, mContext.getResources().getString(R.string.wait_unpay_money))
                        .setText(R.id.tv_bank_status_name, mContext.getResources().getString(R.string.bank_verify_money))
                        .setText(R.id.tv_bank_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getApprovedLoan()))
                        .setGone(R.id.line_will_pay,false)
                        .setVisible(R.id.line_pay_info,true)
                        .setVisible(R.id.con_pay_status,true)
                        .setVisible(R.id.con_unpay_status,true)
                        .setVisible(R.id.con_bank_status,true)
                        .setText(R.id.tv_pay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPaidPrice()))
                        .setText(R.id.tv_unpay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPendingPayment()))
                ;

            }else if(bigCarData.getBalanceStatus()==2 && bigCarData.getApprovalStatus()==2){
                // Balance status 2 uses the has_paid_money label instead of has_pay for the paid
                // row.
                helper.setGone(R.id.line_will_pay,false)
                        .setVisible(R.id.line_pay_info,true)
                        .setVisible(R.id.con_pay_status,true)
                        .setText(R.id.tv_pay_status_name, mContext.getResources().getString(R.string.has_paid_money))
                        .setText(R.id.tv_pay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPaidPrice()))
                        .setVisible(R.id.con_bank_status,true)
                        .setText(R.id.tv_bank_status_name, mContext.getResources().getString(R.string.bank_verify_money))
                        .setText(R.id.tv_bank_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getApprovedLoan()))
                        .setGone(R.id.con_unpay_status,false);
            }else if((bigCarData.getBalanceStatus() == 2 && bigCarData.getApprovalStatus()==1) || (bigCarData.getBalanceStatus()==2 && bigCarData.getApprovalStatus()==0)){
                helper.setGone(R.id.line_will_pay,false)
                        .setVisible(R.id.line_pay_info,true)
                        .setVisible(R.id.con_pay_status,true)
                        .setText(R.id.tv_pay_status_name, mContext.getResources().getString(R.string.has_paid_money))
                        .setText(R.id.tv_pay_status_value, StringUtils.numberFormatMoneyInt(bigCarData.getPaidPrice()))
                        .setGone(R.id.con_bank_status,false)
                        .setGone(R.id.con_unpay_status,false)
                ;
            }

        }

    }

    /**
     * 设置小订的布局解析
     */
    public final void littleOrder(BaseViewHolder helper, CarOrderBean item) {
        // Shared by little and blind orders. Here the countdown runs on the CountDownTextView's
        // own timer rather than through notifyText, so nothing is added to mViewHolder.
        QMUILinearLayout qmuiLinearLayout = helper.getView(R.id.shadowLayout);
        qmuiLinearLayout.setRadiusAndShadow(DpPxUtil.dp2px(10), DpPxUtil.dp2px(0), 0);

        ((GlideImageView) helper.getView(R.id.carImg)).load(item.getImg());

        // The status code is used directly as an index into this array, so it must lie between 0
        // and the array length minus one; status 3, for example, reads the fourth label.
        String[] carOrderStatusLabel = AppInfoManager.getInstance().getContext().getResources()
                .getStringArray
                        (R.array.carOrderStatus);

        TextView statusTextView = helper.getView(R.id.tvOrderStatus);
        // Set through the TextView reference that onFinish keeps, so the finish listener rewrites
        // this same view later.
        statusTextView.setText(carOrderStatusLabel[item.getStatus()]);

        // Statuses 1 and 13 get the primary colour, 3 gets green, and all others get the title
        // colour.
        int color = mContext.getResources().getColor(R.color.contentTitle);
        switch (item.getStatus()) {
            case 1://待支付
                color = mContext.getResources().getColor(R.color.primary);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.text_green);
                break;
            case 13://退款审核中
                color = mContext.getResources().getColor(R.color.primary);
                break;
            default:
                color = mContext.getResources().getColor(R.color.contentTitle);
                break;
        }

        helper.setTextColor(R.id.tvOrderStatus, color);
        // The text size is fixed at 12 dp on every bind.
        statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        // All three actions start hidden because holders are recycled; the checks below show only
        // the ones the current status needs.
        helper
                .setText(R.id.tvTimeName, mContext.getString(R.string.order_time, item.getCreateTime()))
                .setText(R.id.tvCarMoudleName, item.getName())
                .setText(R.id.tvOrderPrice, StringUtils.numberFormatMoneyInt(item.getPayMoney()))
                .setGone(R.id.tvActionPay, false)
                .setGone(R.id.tvActionCancel, false)
                .setGone(R.id.replay_layout, false);

        if (item.getStatus() == 1) {//待支付,显示 立即支付
            helper.setGone(R.id.tvActionPay, true);
        }
        // Cancel shows only when both status and refund status are 13. Status 13 with refund
        // status 15 shows the countdown instead.
        if (item.getRefundStatus() == item.getStatus() && item.getStatus() == 13) {//退款审核中,显示 取消
            helper.setGone(R.id.tvActionCancel, true);
        }
        if (item.getRefundStatus() == 15 && item.getStatus() == 13){
            // 显示倒计时
            helper.setGone(R.id.replay_layout, true);
            CountDownTextView countDownTextView = helper.getView(R.id.tvCountDownView);
            // The view ticks on its own once started. On each tick the spanned text is rebuilt
            // from the view's day, hour, minute and second fields rather than from timeText.
            countDownTextView.setCountDownClickable(false).setIsShowComplete(true)
                    .setShowFormatTime(true).setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                @Override
                public void onTick(long lestMillis, String timeText, CountDownTextView con) {
                    // Same wording and error-coloured bold numbers as the refund countdown in
                    // setOrderStatus.
                    Spanny spanny = new Spanny();
                    spanny.append("退款申请审核未通过，请在 ")
                            .append(con.getDay()  + " ",new ForegroundColorSpan(DayNightManager.getModeColor(mContext,R.color.error_col_tib_EC5042))  ,new StyleSpan(Typeface.BOLD))
                            .append("天 ")
                            .append(con.getHour()  + " ",new ForegroundColorSpan(DayNightManager.getModeColor(mContext,R.color.error_col_tib_EC5042)),new StyleSpan(Typeface.BOLD))
                            .append("小时 ")
                            .append(con.getMinute()  + " ",new ForegroundColorSpan( DayNightManager.getModeColor(mContext,R.color.error_col_tib_EC5042)),new StyleSpan(Typeface.BOLD))
                            .append("分 ")
                            .append(con.getSecond()  + " ",new ForegroundColorSpan( DayNightManager.getModeColor(mContext,R.color.error_col_tib_EC5042)),new StyleSpan(Typeface.BOLD))
                            .append("秒内处理") ;
                    con.setText(spanny);
                }
            }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    // When time runs out, the item is moved to status 3 and the row is updated in
                    // place without a rebind. The label then comes from index 3 of the array.
                    // A holder that now shows another order is left as it is.
                    if (getItem(helper.getAdapterPosition() - getHeaderLayoutCount()) != item) {
                        return;
                    }
                    item.setStatus(3);
                    statusTextView.setText(carOrderStatusLabel[item.getStatus()]);
                    helper.setTextColor(R.id.tvOrderStatus,mContext.getResources().getColor(R.color.text_green));
                    helper.setGone(R.id.tvActionPay, false);
                    helper.setGone(R.id.tvActionCancel, false);
                    helper.setGone(R.id.replay_layout, false);
                }
            }
            );
            // Started with refundLeftTime as read from the order at bind time.
            countDownTextView.startCountDown(item.getRefundLeftTime());
        }
        // Child clicks for the pay, cancel and refund buttons go to the owner's child-click
        // listener.
        helper.addOnClickListener(R.id.tvPayNow, R.id.tvCancel, R.id.tv_replay_forback, R.id.tv_re_cancel);

    }

    /**
     * 这个方法是刷新单个元素的方法
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position, @NonNull List<Object> payloads) {
        CarOrderBean data = this.getItem(position);
        // A non-empty payload list skips convert. The three actions are hidden first, then each
        // payload string decides what to set.
        if (null != payloads && !payloads.isEmpty()) {
            helper.setGone(R.id.tvActionPay, false);
            helper.setGone(R.id.tvActionCancel, false);
            helper.setGone(R.id.replay_layout, false);
            // Payloads are matched with equals against these two strings. Any other payload object
            // changes nothing, but the actions still stay hidden.
            for (Object payload : payloads) {
                // Cancelling the refund puts the item back to status 3 (paid), tints the status
                // text green and shows the label for status 3.
                if (payload.equals("notify_cancel_refund_success")) {
                    data.setStatus(3);
                    helper.setTextColor(R.id.tvOrderStatus,mContext.getResources().getColor(R.color.text_green));
                    helper.setText(R.id.tvOrderStatus, mContext.getResources().getStringArray(R.array.carOrderStatus)[data.getStatus()]);
                }
                // A new refund moves both status and refund status to 13, which littleOrder reads
                // on a later full bind as under review with cancel shown. Here only the cancel
                // action is shown, and the status text is left as it was.
                if (payload.equals("notify_new_refund_success")) {
                    data.setStatus(13);
                    data.setRefundStatus(13);
                    helper.setGone(R.id.tvActionCancel, true);
                }

            }
        } else {
            // Empty payloads fall back to the full bind, which ends in convert.
            super.onBindViewHolder(helper, position, payloads);
        }
    }

    @SuppressLint("DefaultLocale")
    public String generateTimeS(long time, boolean flag) {
        mTimeUnits = null;
        String timeFormatTea;
        // Integer division drops any part of a second, e.g. 61999 ms gives 61 s, that is 1 minute
        // 1 second.
        long totalS = time / 1000;
        int second = (int) (totalS % 60);
        int minute = (int) ((totalS / 60) % 60);
        int hour = (int) ((totalS / 3600) % 24);
        // Days are not wrapped, so 12 days gives day 12 as two characters. The offsets below use
        // the formatted length, so they shift along with it.
        int day = (int) (totalS / 86400);

        if (!flag) {
            if (day > 0) {
                // For 1 day 2 h 3 min 4 s this gives "1天02:03:04": day at 0 with length 1, then
                // hour at 2, minute at 5 and second at 8, each with length 2. The +1, +2 and +3
                // step over 天 and the colons.
                timeFormatTea = String.format("%01d天%02d:%02d:%02d", day, hour, minute, second);
                mTimeUnits = new int[4][2];
                mTimeUnits[0][0] = mBeforeIndex;
                mTimeUnits[0][1] = String.format("%01d", day).length();
                mTimeUnits[1][0] = mBeforeIndex + String.format("%01d", day).length() + 1;
                mTimeUnits[1][1] = String.format("%02d", hour).length();
                mTimeUnits[2][0] = mBeforeIndex + String.format("%01d", day).length() + String.format("%02d",
                        hour).length() + 2;
                mTimeUnits[2][1] = String.format("%02d", minute).length();
                mTimeUnits[3][0] = mBeforeIndex + String.format("%01d", day).length() + String.format("%02d",
                        hour).length() + String.format("%02d", minute).length() + 3;
                mTimeUnits[3][1] = String.format("%02d", second).length();
            } else if (hour > 0) {
                timeFormatTea = String.format("%02d:%02d:%02d", hour, minute, second);
                mTimeUnits = new int[3][2];
                mTimeUnits[0][0] = mBeforeIndex;
                mTimeUnits[0][1] = String.format("%02d", hour).length();
                mTimeUnits[1][0] = mBeforeIndex + String.format("%02d", hour).length() + 1;
                mTimeUnits[1][1] = String.format("%02d", minute).length();
                mTimeUnits[2][0] = mBeforeIndex + String.format("%02d", hour).length() + String.format("%02d",
                        minute).length() + 2;
                mTimeUnits[2][1] = String.format("%02d", second).length();
            } else if (minute > 0) {
                timeFormatTea = String.format("%02d:%02d", minute, second);
                mTimeUnits = new int[2][2];
                mTimeUnits[0][0] = mBeforeIndex;
                mTimeUnits[0][1] = String.format("%02d", minute).length();
                mTimeUnits[1][0] = mBeforeIndex + String.format("%02d", minute).length() + 1;
                mTimeUnits[1][1] = String.format("%02d", second).length();
            } else {
                // Under a minute the seconds are padded with a space, not a zero, so 5 s gives "
                // 5". The recorded length is still 2, matching that width.
                timeFormatTea = String.format("%2d", second);
                mTimeUnits = new int[1][2];
                mTimeUnits[0][0] = mBeforeIndex;
                mTimeUnits[0][1] = String.format("%02d", second).length();
            }
        } else {
            // For 1 day 2 h 3 min 4 s this gives "1 天 02 : 03 : 04 ". Each separator " 天 " or " :
            // " is three characters, hence hour at 1+3=4, minute at 1+2+6=9 and second at
            // 1+2+2+9=14.
            timeFormatTea = String.format("%01d 天 %02d : %02d : %02d ", day, hour, minute, second);
            mTimeUnits = new int[4][2];
            mTimeUnits[0][0] = mBeforeIndex;
            mTimeUnits[0][1] = String.format("%01d", day).length();
            mTimeUnits[1][0] = mBeforeIndex + String.format("%01d", day).length() + 3;
            mTimeUnits[1][1] = String.format("%02d", hour).length();
            mTimeUnits[2][0] = mBeforeIndex + String.format("%01d", day).length() + String.format("%02d",
                    hour).length() + 6;
            mTimeUnits[2][1] = String.format("%02d", minute).length();
            mTimeUnits[3][0] = mBeforeIndex + String.format("%01d", day).length() + String.format("%02d",
                    hour).length() + String.format("%02d", minute).length() + 9;
            mTimeUnits[3][1] = String.format("%02d", second).length();
        }
        return timeFormatTea;
    }

    /**
     * The orders whose rows show a live countdown now (the rows notifyText refreshes); rows no
     * longer in the list are left out.
     */
    public List<CarOrderBean> getTimerItems() {
        List<CarOrderBean> items = new java.util.ArrayList<>();
        List<CarOrderBean> data = getData();
        // Iterates over a copy of the values. Each holder's current adapter position is used
        // rather than its map key, so a row that moved since it was stored maps to the order it
        // shows now.
        for (BaseViewHolder holder : new java.util.ArrayList<>(mViewHolder.values())) {
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < data.size()) {
                items.add(data.get(position));
            }
        }
        return items;
    }

    /**
     * Returns the live map, not a copy, so a caller's changes are seen by notifyText and convert.
     */
    public HashMap<Integer, BaseViewHolder> getRefundViewHolder(){
        return this.mViewHolder;
    }

    /**
     * 更新 这里代表的是小订、盲定 更新的都是退款审核中的和待支付定金的倒计时时间
     */
    public void notifyText(){
        // Meant to be called repeatedly from outside. It only reads payTimes and refundLeftTime,
        // so the text changes only if those fields are lowered elsewhere between calls.
        Set<Integer> maps = this.mViewHolder.keySet();
        Set<Integer> integers = mViewHolder.keySet();
        // Walks a copy of the keys because entries are removed inside the loop; removing from the
        // HashMap while iterating its own key set would throw ConcurrentModificationException.
        for (Integer key:new java.util.ArrayList<>(maps)){
            BaseViewHolder baseViewHolder = this.mViewHolder.get(key);
            // 分为两种类型 ----- 待支付定金--05类型
            List<CarOrderBean> data = this.getData();
            if(data.size()<0){
                return;
            }
            int adapterPosition = baseViewHolder.getAdapterPosition();
            // A detached holder is dropped from the map and the pass goes on with the next entry.
            if(adapterPosition==-1){
                mViewHolder.remove(key);
                continue;
            }
            // The holder's adapter position is used as the index into getData.
            CarOrderBean carOrderBean = data.get(adapterPosition);
            // Order type 2 is treated as the 05 pay countdown; any other type as the refund
            // countdown set up by setOrderStatus.
            if(carOrderBean.getCarOrderType() == 2){
                long payTimes = carOrderBean.getPayTimes();
                // 刷新列表--05
                if(payTimes<1){
                    // 订单已经关闭
                    baseViewHolder.setTextColor(R.id.tvOrderStatus,mContext.getResources().getColor(R.color.text_green));
                    // Status 8 plus notifyItemChanged rebinds the row through convert, which drops
                    // this holder from the map. For a 05 row, the cancelled case there does not
                    // add it back.
                    carOrderBean.setStatus(8);
                    this.notifyItemChanged(adapterPosition);
                }else{
                    // Otherwise only the button text is rewritten; no rebind happens.
                    String timeFormat = TimeUtils.getTimeFormat(payTimes);
                    baseViewHolder.setText(R.id.tv_pay_money_05, mContext.getString(R.string.pay_dj_time, timeFormat));
                }
            }else{
                // 获取剩余的时间
                long refundLeftTime = carOrderBean.getRefundLeftTime();
                // No 500 ms is added here, unlike setOrderStatus; for whole seconds the truncating
                // division gives the same count either way. The result is parsed into day, hour,
                // minute and second as in setOrderStatus.
                String s = generateTimeS(TimeUnit.SECONDS.toMillis(refundLeftTime), true);
                Log.d(TAG,"当前获取到的时间 :"+ s);
                String s2 = s.replace(" ", "");
                String[] split = s2.split("天");
                String day  = split[0];
                String[] split1 = split[1].split(":");
                String hour  = split1[0];
                String minter  = split1[1];
                String second  = split1[2];
                Spanny spanny = new Spanny();
                CountDownTextView viewById = baseViewHolder.getView(R.id.tvCountDownView);
                spanny.append("退款申请审核未通过，请在 ")
                        .append(day + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                        .append("天 ")
                        .append(hour + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)), new StyleSpan(Typeface.BOLD))
                        .append("小时 ")
                        .append(minter + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)),new StyleSpan(Typeface.BOLD))
                        .append("分 ")
                        .append(second + " ", new ForegroundColorSpan(DayNightManager.getModeColor(mContext, R.color.error_col_tib_EC5042)),new StyleSpan(Typeface.BOLD))
                        .append("秒内处理");
                viewById.setText(spanny);
                // Below one second the row turns green and the cancel button and countdown row are
                // hidden. The holder stays in the map and is visited again on the next call.
                if(refundLeftTime<1){
                    baseViewHolder.setTextColor(R.id.tvOrderStatus,mContext.getResources().getColor(R.color.text_green));
                    baseViewHolder.setGone(R.id.tv_re_cancel,false);
                    baseViewHolder.setGone(R.id.replay_layout,false);
                }else{
                    viewById.setText(spanny);
                }
            }
        }
    }
}
