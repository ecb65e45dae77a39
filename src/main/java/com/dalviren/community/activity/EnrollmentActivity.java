/*
 * Drives the sign-up screen for one activity. initData reads the activity id from the launching
 * intent, hands it to the presenter and starts a load. The presenter reports back through the
 * EnrollmentView callbacks, which switch multipleStatusView between loading, empty, error,
 * no-network and content. onHttpDataGet fills the header, adds one DynamicFieldView per form field
 * to enrollmentInfoLayout and builds a two-column ticket grid with the first ticket preselected.
 * Ticket taps update the price bar and the presenter's ticket id. onRightBtnClick validates the
 * form, the rules checkbox and login before calling presenter.onSignUp, and onSignUpResult reports
 * the outcome.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.CancelReasonModel;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.dialog.BottomCommonSelDialog;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.TicketListAdapter;
import com.dalviren.community.bean.ActivityNeedWriteFieldsBean;
import com.dalviren.community.bean.EnrollmentBean;
import com.dalviren.community.bean.FieldSelectItem;
import com.dalviren.community.iview.EnrollmentView;
import com.dalviren.community.presenter.EnrollmentPresenter;
import com.dalviren.community.view.DynamicFieldView;
import com.dalviren.community.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * @desc : 活动报名
 */
public class EnrollmentActivity extends BaseDetailActivity<EnrollmentPresenter> implements EnrollmentView,
            TicketListAdapter.OnItemSelectListener, MultipleStatusView.OnStatusViewItemClickListener {

    public TextView tvTitle;
    public TextView tvRemark;
    public ImageView ivCover;
    public TextView activityTime;
    public TextView activityPosition;
    /**
     * Holds only DynamicFieldView children, added in onHttpDataGet; onRightBtnClick casts every
     * child to that type.
     */
    public LinearLayout enrollmentInfoLayout;
    public MultipleStatusView multipleStatusView;
    public TextView bottomBtnLeft;
    public TextView ticketRemark;
    public TextView bottomBtnRight;
    public CheckBox enrollmentRules;
    public TextView enrollmentRulesIntent;
    /**
     * Null until the first successful load; onSignUpResult checks for null before reading its
     * audit status.
     */
    public EnrollmentBean enrollment;

    /**
     * The "activityId" extra is read back by initData; the launch goes through UserInfoManager
     * rather than directly through the activity.
     */
    public static void start(Activity activity, int activityId) {
        Intent intent = new Intent(activity, EnrollmentActivity.class);
        intent.putExtra("activityId", activityId);
        UserInfoManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_enrollment;
    }

    @Override
    public void initView() {
        ivCover = findViewById(R.id.iv_header);
        tvTitle = findViewById(R.id.tvCampaignTitle);
        activityPosition = findViewById(R.id.activityPosition);
        activityTime = findViewById(R.id.activityTime);
        tvRemark = findViewById(R.id.tvRemark);
        ticketRemark = findViewById(R.id.ticketRemark);
        enrollmentInfoLayout = findViewById(R.id.enrollmentInfoLayout);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        bottomBtnLeft = findViewById(R.id.bottom_btn_l);
        bottomBtnRight = findViewById(R.id.bottom_btn_r);
        enrollmentRules = findViewById(R.id.enrollmentRules);
        enrollmentRulesIntent = findViewById(R.id.enrollmentRulesIntent);
        // Builds the label "《name》", where only the protocol name takes the day/night-aware
        // primary colour and the brackets keep the default text colour.
        Spanny spanny = new Spanny();
        spanny.append("《").append(getString(R.string.protocol_activity), new ForegroundColorSpan(
                DayNightManager.getModeColor(getBaseContext(), R.color.primary))).append("》");
        enrollmentRulesIntent.setText(spanny);
    }

    @Override
    public void initData() {
        super.initData();
        // A missing extra yields 0, which is still passed to the presenter and loaded.
        int activityId = getIntent().getIntExtra("activityId", 0);
        presenter.setActivityId(activityId);
        presenter.onLoadData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Opens the activity sign-up rules page in the community web view; AntiClickUtils drops
        // rapid repeat taps.
        enrollmentRulesIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("webview_url", H5PathConstant.getH5ActivitySignRule());
                intent.putExtra("webview_title", getString(R.string.protocol_activity_title));
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }
        });
        // Taps on the reload view of the status layout reach onStatusViewItemClick.
        multipleStatusView.addStatusViewItemClickListener(this, R.id.tvReload);
    }

    @Override
    public void onRefreshing(boolean isRefreshing) {
    }

    @Override
    public void onHttpEmptySuccess(String message) {
        multipleStatusView.showEmpty();
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int code, String message) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpDataGet(Object t) {
        multipleStatusView.showContent();
        // The cast assumes the presenter always delivers an EnrollmentBean here; the bean is
        // shared with the presenter for later sign-up.
        enrollment = (EnrollmentBean) t;
        presenter.setEnrollment(enrollment);
        //设置海报
        ImageLoaderDelegate.getInstance().showImage(enrollment.getNewActivityBannerUrl(), ivCover, R.drawable.ic_default_photo);
        tvTitle.setText(enrollment.getActivityTitle());
        //结束时间和开始时间
        activityTime.setText(enrollment.getStartTime() + " - " + enrollment.getEndTime());
        //活动地址
        activityPosition.setText(enrollment.getActivityPosition());
        //活动详情
        Spanned html = Html.fromHtml(enrollment.getRemark());
        tvRemark.setText(html);

        //动态布局
        List<ActivityNeedWriteFieldsBean> infoList = enrollment.getActivityNeedWriteFields();
        if (infoList != null && infoList.size() > 0) {
            // The running index gives each field view its position among the form fields.
            int index = 0;
            for (ActivityNeedWriteFieldsBean field : infoList) {
                DynamicFieldView fieldVew = new DynamicFieldView(this, field, index++);
                // Fields whose status is "0" get no click listener; any other status opens a
                // selection sheet built from the field's options.
                if (!field.getFieldStatus().equals("0")) {
                    fieldVew.setOnFieldClickListener((view, isMutilate) -> {
                        List<CancelReasonModel> boxList = new ArrayList<>();
                        // The current value is split on "、" so earlier choices reappear checked;
                        // for example "A、B" checks options A and B and leaves C unchecked.
                        List<String> userChooseList = Arrays.asList(view.getFiledValue().split("、"));
                        for (FieldSelectItem fieldSelectItem : field.getFieldSelectArray()) {
                            boxList.add(new CancelReasonModel(0, fieldSelectItem.getOptionValue(),
                                    userChooseList.contains(fieldSelectItem.getOptionValue())));
                        }
                        String title = field.getFieldName();
                        // Multi-select fields get the "（多选）" suffix in the sheet title;
                        // single-select keeps the plain field name.
                        if (isMutilate) {
                            title = field.getFieldName() + "（多选）";
                        }
                        BottomCommonSelDialog dialog = BottomCommonSelDialog.Companion.getInstance(isMutilate, boxList, title, selectedData -> {
                            // Joins the chosen contents with "、" and no trailing separator, so [A,
                            // B, C] becomes "A、B、C"; this is the same separator split above, so
                            // reopening the sheet restores the selection.
                            StringBuffer strBuffer = new StringBuffer();
                            for (int i = 0; i < selectedData.size(); i++) {
                                strBuffer.append(selectedData.get(i).getSelContent());
                                if (i == selectedData.size() - 1) {
                                    continue;
                                }
                                strBuffer.append("、");
                            }
                            view.setFiledValue(strBuffer.toString());
                            return null;
                        });
                        dialog.show(getSupportFragmentManager(), TAG);
                    });
                }
                // Every field is added, whether or not it is clickable, so the layout order
                // matches the field list order.
                enrollmentInfoLayout.addView(fieldVew);
            }
        }

        List<EnrollmentBean.TicketListBean> ticketList = enrollment.getTicketList();
        // With no tickets the grid and price bar stay empty and no ticket id is given to the
        // presenter here.
        if (ticketList != null && ticketList.size() > 0) {
            RecyclerView ticketListRecyclerView = findViewById(R.id.ticketListRecyclerView);
            TicketListAdapter adapter = new TicketListAdapter();
            ticketListRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            ticketListRecyclerView.addItemDecoration(new SpaceItemDecoration(20, 2));
            // The adapter is bound to the RecyclerView before data is added, so the added tickets
            // show in the grid.
            adapter.bindToRecyclerView(ticketListRecyclerView);
            ticketListRecyclerView.setAdapter(adapter);
            adapter.addData(ticketList);
            adapter.setOnItemSelectListener(this);

            // The price bar starts with the first ticket to match the default selection made
            // below.
            bottomBtnLeft.setText(ticketList.get(0).getTicketPrice());
            // Initial icon for the price; OnItemSelect switches it to a different drawable once
            // the user picks a ticket.
            bottomBtnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shop_pic_jf_black_32, 0, 0, 0);

            // Only the leading "※" (characters 0 to 1) is coloured red; an empty first remark
            // leaves ticketRemark unchanged.
            if (!TextUtils.isEmpty(ticketList.get(0).getRemark())) {
                SpannableStringBuilder spannableString = new SpannableStringBuilder("※ " + ticketList.get(0).getRemark());
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ticketRemark.setText(spannableString);
            }

            //初始化默认选中第一个
            presenter.setTicketId("" + ticketList.get(0).getTicketId());
        }

    }

    @Override
    public void onHttpCompleted() {

    }

    /**
     * 查看物流
     */
    public void onOpenLogistic(View view) {
        presenter.getEnrollment();
    }

    /**
     * 状态布局点击回调
     * @param id 点击的id
     */
    @Override
    public void onStatusViewItemClick(int id) {
        // Only the reload view is registered, so this is the single case; it repeats the load for
        // the same activity id.
        if (id == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void OnItemSelect(View view, BaseViewHolder helper, int position, EnrollmentBean.TicketListBean data) {
        // Each tap replaces the price bar with the chosen ticket's price.
        bottomBtnLeft.setText(data.getTicketPrice());
        bottomBtnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hd_icon_tabbar_jifen, 0, 0, 0);

        // An empty remark clears the previous ticket's remark.
        if (!TextUtils.isEmpty(data.getRemark())) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("※ " + data.getRemark());
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ticketRemark.setText(spannableString);
        } else {
            ticketRemark.setText("");
        }
        // The presenter's ticket id is replaced on every tap, so the last tapped ticket is the one
        // submitted.
        presenter.setTicketId("" + data.getTicketId());
    }

    /**
     * 报名
     */
    public void onRightBtnClick(View view) {
        // Checks run in order and stop at the first failure: each field in layout order, then the
        // rules checkbox, then login; only when all pass is the list submitted.
        List<ActivityNeedWriteFieldsBean> submitList = new ArrayList<>();
        if (enrollmentInfoLayout != null && enrollmentInfoLayout.getChildCount() > 0) {
            for (int i = 0; i < enrollmentInfoLayout.getChildCount(); i++) {
                DynamicFieldView childAt = (DynamicFieldView) enrollmentInfoLayout.getChildAt(i);
                // A field type of 1 marks a required field; an empty value there blocks submission
                // with a toast.
                if (childAt.getData().getFieldType() == 1 && TextUtils.isEmpty(childAt.getFiledValue())) {
                    showToast("报名信息必填项不能为空哦");
                    return;
                }
                //校验姓名
                if (childAt.getFiledNameText().contains("姓名") &&
                        Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？0-9]")
                                .matcher(childAt.getFiledValue()).find()) {
                    showToast("请输入正确的姓名");
                    return;
                }
                // The field beans are collected in layout order, which is the order they are
                // passed to onSignUp.
                submitList.add(childAt.getData());
            }
        }
        if (!enrollmentRules.isChecked()) {
            showToast("请勾选同意活动参与须知");
            return;
        }
        // Login is checked after form validation, so a logged-out user is sent to login only with
        // a valid form; nothing is submitted on this tap.
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        presenter.onSignUp(submitList);
    }

    @Override
    public void onSignUpResult(int state, String message) {
        // A state of 0 means success; any other state only shows the message and keeps the screen
        // open.
        if (state == 0) {
            // An audit status of 1 shows a review dialog whose span 0 to 7 colours all seven
            // characters of "报名已提交审核" green; the event is posted and the screen closes only when
            // the user dismisses it.
            if (enrollment != null && enrollment.getAuditStatus() == 1) {
                SpannableStringBuilder leftRightBuilder = new SpannableStringBuilder("报名已提交审核");
                leftRightBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#44BD2B")),
                        0,7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                DialogUtil.show2LineAlertDialog(this,
                        leftRightBuilder,
                        R.drawable.ic_resultstate_success,
                        "审核通过后，工作人员将与您进行联系",
                        "",
                        "知道了",
                        (dialog, which) -> {
                            RxBus.getInstance().post("EnrollmentSuccess");
                            finish();
                        });
            } else {
                // Concatenating with "" turns a null message into the text "null" instead of
                // failing; the success event is posted before the screen finishes.
                showToast("" + message);
                RxBus.getInstance().post("EnrollmentSuccess");
                finish();
            }


        } else {
            showToast("" + message);
        }
    }
}
