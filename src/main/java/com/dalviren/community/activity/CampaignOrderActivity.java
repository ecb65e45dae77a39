/*
 * Shows one campaign sign-up order and lets the user cancel it. initData reads a signId from the
 * intent and asks the presenter to load the order. The presenter answers through the view
 * callbacks, which switch the status view between loading, empty, error, no-network and content.
 * onHttpDataGet fills the page and stores the activity id, sign id and bean in the presenter,
 * which later calls read back. Cancelling takes two round trips: first a rule check answered by
 * onSignRullSuccess or onSignRullFail, each showing a confirm dialog; then toCancelSign, whose
 * result arrives at onSignCancleSuccess or onSignCancleFail.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.time.TimeConstant;
import com.rentafen.toolkit.time.TimeUtils;
import com.dalviren.community.R;
import com.dalviren.community.bean.ActivityNeedWriteFieldsBean;
import com.dalviren.community.bean.UserSignBean;
import com.dalviren.community.iview.CheckUserSignView;
import com.dalviren.community.presenter.CampaignOrderPresenter;
import com.dalviren.community.view.DynamicShowView;

import java.util.List;

/**
 * <p>功能描述：MH活动订单</p>
 */
@Route(path = "/community/CampaignOrderDetailActivity")
public class CampaignOrderActivity extends BaseDetailActivity<CampaignOrderPresenter>
        implements CheckUserSignView, MultipleStatusView.OnStatusViewItemClickListener {
    public ImageView ivCover;
    public TextView tvTitle;
    public TextView activityPosition;
    public TextView activityTime;
    public TextView tvRemark;
    public MultipleStatusView multipleStatusView;
    public LinearLayout enrollmentInfoLayout;
    public TextView bottomBtnCancle;
    public TextView tvStartTime;
    public TextView tvEndTime;
    public TextView tvSignUpPrice;
    public TextView tvPurchaseQuantity;
    public TextView tvTotalCost;
    public LinearLayout verifyView;
    public TextView verifyStatus;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    public static final int ONE_DAY_MS = 24 * 3600 * 1000;
    /**
     * Holds the resolved launch intent. It is set in initData and read again in initListener, so
     * initListener relies on initData having run first.
     */
    public Intent intent;

    public static void start(Activity context, int signId) {
        Intent intent = new Intent(context, CampaignOrderActivity.class);
        intent.putExtra("signId", signId);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    /**
     * Passing true for actionType makes the car_view area open the campaign detail page for the
     * presenter's activity id.
     */
    public static void start(Activity context, int signId, boolean actionType) {
        Intent intent = new Intent(context, CampaignOrderActivity.class);
        intent.putExtra("signId", signId);
        intent.putExtra("actionType", actionType);
        UserInfoManager.getInstance().startActivity(context, intent);
    }
    @Override
    public int getLayoutResID() {
        return R.layout.activity_campaign_order;
    }

    @Override
    public void initView() {
        ivCover = findViewById(R.id.iv_header);
        tvTitle = findViewById(R.id.tvCampaignTitle);
        activityPosition = findViewById(R.id.activityPosition);
        activityTime = findViewById(R.id.activityTime);
        tvRemark = findViewById(R.id.tvRemark);
        enrollmentInfoLayout = findViewById(R.id.enrollmentInfoLayout);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        bottomBtnCancle = findViewById(R.id.bottom_btn_cancle);
        tvStartTime = findViewById(R.id.start_time_value);
        tvEndTime = findViewById(R.id.end_time_value);
        tvSignUpPrice = findViewById(R.id.signup_price_value);
        tvPurchaseQuantity = findViewById(R.id.purchase_quantity_value);
        tvTotalCost = findViewById(R.id.total_cost_value);
        verifyView = findViewById(R.id.verifyStatusView);
        verifyStatus = findViewById(R.id.verifyStatus);
    }

    @Override
    public void initData() {
        super.initData();

        // Uses the same wrapped-intent lookup as the detail page, keyed by this route's path.
        // signId defaults to 0.
        Intent wrapIntent = getIntent().getParcelableExtra("/community/CampaignOrderDetailActivity");
        intent = wrapIntent != null ? wrapIntent : getIntent();

        int signId = intent.getIntExtra("signId", 0);
        presenter.setSignId(signId);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // The reload item in the status views re-runs the load through onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
        if (intent.getBooleanExtra("actionType", false)) {
            findViewById(R.id.car_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CampaignDetailActivity.start(CampaignOrderActivity.this,presenter.getActivityId());
                }
            });
        }
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    /**
     * Does nothing on completion, since the other callbacks already switch the status view.
     */
    @Override
    public void onHttpCompleted() {
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onHttpError(int errCode, String errMessage) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String errMessage) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object o) {
        multipleStatusView.showContent();
        // Casts the presenter's payload to UserSignBean. The ids from the response replace the
        // presenter's, so the detail link and the cancel flow use the loaded values.
        UserSignBean userSignBean = (UserSignBean) o;
        presenter.setActivityId(userSignBean.getActivityId());
        presenter.setSignId(userSignBean.getSignId());
        presenter.setUserSign(userSignBean);
        ImageLoaderDelegate.getInstance().showImage(userSignBean.getNewActivityBannerUrl(), ivCover);
        tvTitle.setText(userSignBean.getActivityTitle());
        activityTime.setText(userSignBean.getStartTime());
        activityPosition.setText(userSignBean.getActivityPosition());
        // The remark arrives as HTML and is rendered as styled text.
        Spanned remark = Html.fromHtml(userSignBean.getRemark());
        tvRemark.setText(remark);
        List<ActivityNeedWriteFieldsBean> list = userSignBean.getActivityNeedWriteFields();
        // Appends one DynamicShowView per field, passing the field's position in the list as an
        // index starting at 0.
        if (list != null && list.size() > 0) {
            int i = 0;
            for (ActivityNeedWriteFieldsBean bean : list) {
                DynamicShowView dynamicShowView = new DynamicShowView(this, bean, i++);
                enrollmentInfoLayout.addView(dynamicShowView);
            }
        }

        tvStartTime.setText(userSignBean.getStartTime());
        tvEndTime.setText(userSignBean.getEndTime());
        tvSignUpPrice.setText(userSignBean.getActivityPayScore() + " 积分");
        tvSignUpPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral_gray, 0, 0, 0);
        tvPurchaseQuantity.setText(userSignBean.getTicketPayNum() + "");
        tvTotalCost.setText(userSignBean.getRegisScore() + " 积分");
        tvTotalCost.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral_gray, 0, 0, 0);
        // Status values above 1 hide the cancel button, and nothing here shows it again.
        if (userSignBean.getStatus() > 1) { // 状态大于1时不显示撤销
            bottomBtnCancle.setVisibility(View.GONE);
        }
        // Audit status 0 hides the row, while 1, 2 and 3 each show their own text and color. Any
        // other value leaves the row as the layout set it.
        switch (userSignBean.getAuditStatus()) {
            case 0:
                verifyView.setVisibility(View.GONE);
                break;
            case 1:
                verifyView.setVisibility(View.VISIBLE);
                verifyStatus.setText("待审核");
                verifyStatus.setTextColor(Color.parseColor("#FF1C1D1F"));
                break;
            case 2:
                verifyView.setVisibility(View.VISIBLE);
                verifyStatus.setText("审核通过，报名成功");
                verifyStatus.setTextColor(Color.parseColor("#FF1ABD55"));
                break;
            case 3:
                verifyView.setVisibility(View.VISIBLE);
                verifyStatus.setText("名额已满，报名失败");
                verifyStatus.setTextColor(Color.parseColor("#FFEC5042"));
                break;
        }
    }

    //查看我的物流
    public void onOpenLogistic(View view) {
         presenter.getUserSign();
    }

    @Override
    public void onStatusViewItemClick(int resId) {
        // Only the reload id triggers a new load.
        if (resId == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    public void onCancelClick(View v) {
        // 先检查能不能取消
        presenter.checkRuleByActivityId();
    }

    @Override
    public void onSignCancleSuccess(String success, String msg) {
        // Parses the order's start time with a fixed format and subtracts it from now. If the
        // difference is under ONE_DAY_MS, which includes any time before the start, the dialog
        // shows a success icon; otherwise it shows none. Closing either dialog finishes the
        // activity.
        long cur = TimeUtils.getCurTimestamp();
        long activeTime = TimeUtils.string2timestamp(presenter.getUserSign().getStartTime(), TimeConstant.DATEFORMATER8);
        if ((cur - activeTime) < ONE_DAY_MS) {
            DialogUtil.show2LineAlertDialog(this, "取消成功", R.drawable.ic_resultstate_success, success, "", "知道了", (bundle, buttonIndex) -> finish());
        } else {
            DialogUtil.show2LineAlertDialog(this, "取消成功", 0, success, "", "知道了", (bundle, buttonIndex) -> finish());
        }
        // Posts the "EnrollmentSuccess" string on RxBus right after the dialog is shown, before
        // the user closes it.
        RxBus.getInstance().post("EnrollmentSuccess");
    }

    @Override
    public void onSignCancleFail(int code, String msg) {
        showToast(msg);
    }

    @Override
    public void onSignRullSuccess(String msg) {
        // Extends the rule message with a confirm question. Button index 0 sends the cancel
        // request, and any other index only closes the dialog.
        DialogUtil.show2LineAlertDialog(this, "是否取消", R.drawable.act_windows_red_warn, msg + ",您确定要取消吗?", "取消报名", "暂不取消", (bundle, buttonIndex) -> {
            if (buttonIndex == 0) {
                presenter.toCancelSign();
            }
        });
    }

    @Override
    public void onSignRullFail(int code, String msg) {
        // Code 2600 appends the 9-character question and colors the first 12 characters, so the
        // message needs at least 3 characters. Code 2601 first inserts a comma at index 10, so the
        // message needs at least 10 characters; it then colors characters 11 to 23, which needs 13
        // (13 + 1 + 9 = 23). Other codes show the message unchanged.
        SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);

        switch (code) {
            case 2600:
                msgBuilder.append("，您确定要取消吗？");
                msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB4B4B")), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2601:
                msgBuilder.insert(10, "，");
                msgBuilder.append("，您确定要取消吗？");
                msgBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EB4B4B")), 11, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
        }

        // Every rule-check failure still offers the cancel button, with an empty dialog title.
        DialogUtil.show2LineAlertDialog(this, "", R.drawable.act_windows_red_warn, msgBuilder, "取消报名", "暂不取消", (bundle, buttonIndex) -> {
            if (buttonIndex == 0) {
                presenter.toCancelSign();
            }
        });
    }
}
