/*
 * Shows one campaign sign-up record and lets the user cancel it. initData takes the sign id from
 * the launch intent, or from an Intent nested in its extras, and asks the presenter to load. The
 * presenter answers through the view callbacks: the status view switches between loading, content,
 * empty, error and no-network, and onHttpDataGet fills the screen. onHttpDataGet also stores the
 * activity id, sign id and bean in the presenter, which the detail link and the cancel dialogs
 * read later. initListener reads the intent field that initData sets, so initData must run first.
 */
package com.lanrifen.nioapp.activity;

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

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.ActivityNeedWriteFieldsBean;
import com.lanrifen.nioapp.bean.UserSignBean;
import com.lanrifen.nioapp.view.DynamicShowView;

import g.d.b.ImageLoader;
import g.l.c.f.UserManager;
import g.l.d.z.DialogUtils;
import g.l.f.j.CampaignOrderView;
import g.l.f.n.CampaignOrderPresenter;
import g.m.d.t.EventTracker;
import g.m.d.z.DateFormatter;
import g.m.d.z.DatePatterns;

import java.util.List;

public class CampaignOrderActivity extends BaseDetailActivity<CampaignOrderPresenter> implements CampaignOrderView, MultipleStatusView.StatusListener {
    public ImageView bannerImage;
    public TextView titleText;
    public TextView positionText;
    public TextView startTimeText;
    public TextView remarkText;
    public LinearLayout enrollmentInfoLayout;


    public TextView startTimeValue;
    public TextView endTimeValue;
    public TextView signupPriceValue;
    public TextView purchaseQuantityValue;
    public TextView totalCostValue;
    public MultipleStatusView statusView;


    public TextView cancelButton;
    public LinearLayout verifyStatusLayout;
    public TextView verifyStatusText;

    /**
     * The intent the screen was effectively opened with: either the nested one or getIntent().
     * initListener reads actionType from it.
     */
    public Intent intent;

    /**
     * No actionType extra is set, so initListener reads false and the car view gets no click
     * handler.
     */
    public static void launch(Activity activity, int signId) {
        Intent intent = new Intent(activity, CampaignOrderActivity.class);
        intent.putExtra("signId", signId);
        UserManager.getInstance().startActivity(activity, intent);
    }

    /**
     * Passing true for actionType makes the car view open the campaign detail.
     */
    public static void launchWithAction(Activity activity, int signId,boolean actionType) {
        Intent intent = new Intent(activity, CampaignOrderActivity.class);
        intent.putExtra("signId", signId);
        intent.putExtra("actionType",actionType);
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_campaign_order;
    }

    @Override
    public void initData() {
        super.initData();

        // Prefers an Intent parcelled under this route key and falls back to the activity's own
        // intent. A missing signId reaches the presenter as 0.
        if ((intent = getIntent().getParcelableExtra("/main/CampaignOrderDetailActivity")) == null)
            intent = getIntent();
        int signId = intent.getIntExtra("signId", 0);

        presenter.setSignId(signId);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        statusView.setOnViewClickListener(this, new int[]{R.id.tvReload});
        // The handler reads the activity id from the presenter at click time. That id is only set
        // once onHttpDataGet has stored the loaded record.
        if(intent.getBooleanExtra("actionType",false)){
            findViewById(R.id.car_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CampaignDetailActivity.start(CampaignOrderActivity.this,presenter.getActivityId());
                }
            });
        }
    }

    @Override
    public void initView() {
        bannerImage = findViewById(R.id.iv_header);
        titleText = findViewById(R.id.tvCampaignTitle);
        positionText = findViewById(R.id.activityPosition);
        startTimeText = findViewById(R.id.activityTime);
        remarkText = findViewById(R.id.tvRemark);
        enrollmentInfoLayout = findViewById(R.id.enrollmentInfoLayout);
        statusView = findViewById(R.id.multipleStatusView);
        cancelButton = findViewById(R.id.bottom_btn_cancle);

        startTimeValue = findViewById(R.id.start_time_value);
        endTimeValue = findViewById(R.id.end_time_value);
        signupPriceValue = findViewById(R.id.signup_price_value);
        purchaseQuantityValue = findViewById(R.id.purchase_quantity_value);
        totalCostValue = findViewById(R.id.total_cost_value);
        verifyStatusLayout = findViewById(R.id.verifyStatusView);
        verifyStatusText = findViewById(R.id.verifyStatus);
    }

    @Override
    public void onHttpDataGet(Object t) {
        statusView.showContent();

        UserSignBean userSignBean = (UserSignBean) t;

        // Replaces the presenter's ids with the server's values. Later cancel calls and the detail
        // link use these, not the launch extra.
        presenter.setActivityId(userSignBean.getActivityId());
        presenter.setSignId(userSignBean.getSignId());

        presenter.setUserSignBean(userSignBean);

        ImageLoader.getInstance().displayImage(userSignBean.getActivityBannerUrl(), bannerImage);
        titleText.setText(userSignBean.getActivityTitle());
        startTimeText.setText(userSignBean.getStartTime());
        positionText.setText(userSignBean.getActivityPosition());
        // The remark arrives as HTML; Html.fromHtml turns its tags into styled spans for the
        // TextView.
        Spanned content = Html.fromHtml(userSignBean.getRemark());
        remarkText.setText(content);

        // Index handed to each DynamicShowView: 0 for the first field, 1 for the second, and so
        // on. Each field adds one row to enrollmentInfoLayout.
        int colorWord = 0;
        List<ActivityNeedWriteFieldsBean> dataList = userSignBean.getActivityNeedWriteFields();
        if (dataList != null && dataList.size() > 0) {
            for (ActivityNeedWriteFieldsBean bean : dataList) {
                DynamicShowView showView = new DynamicShowView(this, bean, colorWord);
                enrollmentInfoLayout.addView(showView);
                colorWord++;
            }
        }

        startTimeValue.setText(userSignBean.getStartTime());
        endTimeValue.setText(userSignBean.getEndTime());
        signupPriceValue.setText(userSignBean.getActivityPayScore() + " 积分");
        signupPriceValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral_gray, 0, 0, 0);//前面加图标

        // Appending "" makes a String. Passing the int to setText directly would be taken as a
        // string resource id.
        purchaseQuantityValue.setText(userSignBean.getTicketPayNum() + "");
        totalCostValue.setText(userSignBean.getRegisScore() + " 积分");
        totalCostValue.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_product_integral_gray, 0, 0, 0);//前面加图标


        // A status of 0 or 1 keeps the cancel button. Any higher status hides it.
        if (userSignBean.getStatus() > 1) {
            cancelButton.setVisibility(View.GONE);
        }

        // Audit status 0 hides the row, and 1 to 3 show it with a matching text and colour. Any
        // other value leaves the row as the layout set it.
        switch (userSignBean.getAuditStatus()) {
            case 0:
                verifyStatusLayout.setVisibility(View.GONE);
                break;
            case 1:
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusText.setText("待审核");
                verifyStatusText.setTextColor(Color.parseColor("#FF1C1D1F"));
                break;
            case 2:
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusText.setText("审核通过，报名成功");
                verifyStatusText.setTextColor(Color.parseColor("#FF1ABD55"));
                break;
            case 3:
                verifyStatusLayout.setVisibility(View.VISIBLE);
                verifyStatusText.setText("名额已满，报名失败");
                verifyStatusText.setTextColor(Color.parseColor("#FFEC5042"));
                break;
        }
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpError(int errorCode, String errorMsg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String error) {
        statusView.showNoNetwork();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onStatusViewClick(int statusId) {
        if (statusId == R.id.tvReload)
            presenter.onLoadData();
    }

    /**
     * The cancel flow continues in the presenter. showCancelWarning, showCancelConfirm and
     * onCancelSuccess are the view callbacks of that flow.
     */
    public void onCancelClick(View view) {
        presenter.checkCancel();
    }

    public void onOpenLogistic(View view) {
        UserSignBean data = presenter.getUserSignBean();
        if (data == null) {
        }
    }

    @Override
    public void showMessage(int reqCode, String msg) {
        showToast(msg);
    }

    @Override
    public void onRefreshing(boolean on) {

    }

    @Override
    public void onCancelSuccess(String content, String title) {

        // less than a day has passed since the start time
        if (DateFormatter.getCurrentTime() - DateFormatter.parseTime(presenter.getUserSignBean().getStartTime(), DatePatterns.DATE_TIME) < 24 * 3600 * 1000) {
            DialogUtils.showDialog(this, "取消成功", R.drawable.ic_resultstate_success,
                    content,
                    "", "知道了", (bundle,index)->{
                        finish();
                    });
        } else {
            DialogUtils.showDialog(this, "取消成功", 0,
                    content, "","知道了",((bundle, index) -> {
                        finish();
                    }));
        }

        // Posted right after the dialog is shown, before the user closes it.
        EventTracker.getInstance().post("EnrollmentSuccess");
    }

    @Override
    public void showCancelWarning(int errCode, String errMsg) {
        // The fixed offsets assume the server message has a known layout. For 2600, the span
        // covers characters 0 to 12 of the message plus the 9-character suffix. For 2601, a comma
        // goes in at index 10, and the span covers 11 to 23; that needs a message of at least 13
        // characters (13 + 1 + 9 = 23). Other codes show the message unstyled.
        SpannableStringBuilder contentStyleString = new SpannableStringBuilder(errMsg);

        switch (errCode){
            case 2600 :
                contentStyleString.append("，你确定要取消吗？");
                contentStyleString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB4B4B")), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case 2601:
                contentStyleString.insert(10,"，");
                contentStyleString.append("，你确定要取消吗？");
                contentStyleString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB4B4B")), 11, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                break;
        }

        DialogUtils.showDialog(this, "", R.drawable.act_windows_red_warn,
                contentStyleString,
                "取消报名", "暂不取消",((bundle, index) -> {
                    // Only button index 0 goes on to presenter.cancelSign().
                    if (index == 0)
                        presenter.cancelSign();
                })
        );
    }

    @Override
    public void showCancelConfirm(String content) {
        // Builds the text by plain concatenation, with an ASCII comma and question mark.
        DialogUtils.showDialog(this, "是否取消", R.drawable.act_windows_red_warn,
                content+",你确定要取消吗?",
                "取消报名", "暂不取消",((bundle, index) -> {
                    if (index == 0)
                        presenter.cancelSign();
                }));
    }
}
