/*
 * Shows an event's enrollment page and sends the sign-up. start puts the event id in the intent,
 * and initData hands it to the presenter and asks it to load. The presenter answers through the
 * view callbacks, and onHttpDataGet fills the banner, the texts, one input view per listed field
 * and a two-column ticket grid. The chosen ticket drives the price button, the remark line and the
 * ticket id held by the presenter: it is the first ticket by default, then whichever one is
 * touched. The right button checks the field views, the rules checkbox and login, in that order,
 * before the presenter submits, and onEnrollResult closes the page on success.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.adapter.TicketListAdapter;
import com.lanrifen.nioapp.bean.ActivityNeedWriteFieldsBean;
import com.lanrifen.nioapp.bean.EnrollmentBean;
import com.lanrifen.nioapp.view.DynamicFieldView;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import lib.base.image.ImageLoader;
import lib.core.account.user.UserManager;
import lib.core.common.dialog.DialogUtils;
import lib.core.common.text.SpanBuilder;
import lib.core.main.presenter.EnrollmentPresenter;
import lib.core.main.view.EnrollmentView;
import lib.core.main.widget.GridSpaceDecoration;
import lib.toolkit.util.ClickUtils;
import lib.toolkit.util.context.AppContextHolder;
import lib.toolkit.util.event.EventTracker;
import lib.toolkit.util.url.AppUrls;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnrollmentActivity extends BaseDetailActivity<EnrollmentPresenter> implements EnrollmentView, TicketListAdapter.TicketTouchListener, MultipleStatusView.StatusListener {
    /**
     * Kept from the load result so that onEnrollResult can read the audit status. It stays null
     * until data arrives, which is why that method checks it.
     */
    public EnrollmentBean enrollmentBean;
    public ImageView bannerImage;
    public TextView campaignTitle;
    public TextView startTime;
    public TextView position;
    public TextView remark;
    public TextView ticketRemark;
    public MultipleStatusView statusView;
    public LinearLayout infoLayout;
    public TextView bottomLeftButton;
    public TextView bottomRightButton;
    public CheckBox rulesCheckBox;
    public TextView rulesIntentView;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_enrollment;
    }

    /**
     * 启动方法。
     *
     * @param mContext 上下文
     * @param id       活动id
     */
    public static void start(Activity mContext, int id) {
        Intent intent = new Intent(mContext, EnrollmentActivity.class);
        // This key must match the one initData reads back.
        intent.putExtra("activityId", id);
        UserManager.getInstance().startActivity(mContext, intent);
    }

    /**
     * 页面初始化方法。
     */
    @Override
    public void initView() {
        bannerImage = findViewById(R.id.iv_header);
        campaignTitle = findViewById(R.id.tvCampaignTitle);
        position = findViewById(R.id.activityPosition);
        startTime = findViewById(R.id.activityTime);
        remark = findViewById(R.id.tvRemark);
        ticketRemark = findViewById(R.id.ticketRemark);
        infoLayout = findViewById(R.id.enrollmentInfoLayout);
        statusView = findViewById(R.id.multipleStatusView);
        bottomLeftButton = findViewById(R.id.bottom_btn_l);
        bottomRightButton = findViewById(R.id.bottom_btn_r);
        rulesCheckBox = findViewById(R.id.enrollmentRules);
        rulesIntentView = findViewById(R.id.enrollmentRulesIntent);
        // Builds the agreement label as the protocol title wrapped in book-title marks, with only
        // the title tinted in the accent color.
        SpanBuilder builder = new SpanBuilder();
        builder.append("《");
        builder.appendWithSpan(getString(R.string.protocol_activity),
                new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        builder.append("》");
        rulesIntentView.setText(builder);
    }

    /**
     * 页面数据初始化。
     */
    @Override
    public void initData() {
        super.initData();
        // Falls back to 0 when the extra is missing, for example when the page is opened without
        // start, and the presenter then loads with that id.
        int activityId = getIntent().getIntExtra("activityId", 0);
        presenter.setActivityId(activityId);
        presenter.onLoadData();
    }

    /***
     * 监听事件
     */
    @Override
    public void initListener() {
        super.initListener();
        rulesIntentView.setOnClickListener(new View.OnClickListener() {
            /**
             * 协议页。
             * @param v 点击View
             */
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Returns early when ClickUtils reports a fast double click, so a burst of taps
                // opens the protocol page once.
                if (ClickUtils.isFastDoubleClick(v)) return;

                Intent intent = new Intent();
                intent.putExtra("webview_url", AppUrls.getActivityProtocolUrl());
                intent.putExtra("webview_title", getString(R.string.protocol_activity_title));
                ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
            }
        });
        // Only tvReload is registered as a retry target, and it is the id that onStatusRetry
        // checks before reloading.
        statusView.setStatusListener(this, new int[]{R.id.tvReload});
    }

    @Override
    public void onHttpEmptySuccess(String code) {
        statusView.showEmpty();
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpDataGet(Object data) {
        statusView.showContent();
        // The bean is both kept in this field and handed to the presenter.
        enrollmentBean = (EnrollmentBean) data;
        presenter.setEnrollmentBean(enrollmentBean);
        ImageLoader.getInstance().loadImage(enrollmentBean.getActivityBannerUrl(), bannerImage, R.drawable.ic_default_photo);
        campaignTitle.setText(enrollmentBean.getActivityTitle());
        startTime.setText(enrollmentBean.getStartTime());
        position.setText(enrollmentBean.getActivityPosition());
        // The remark is parsed as HTML, so its tags format the text instead of showing as
        // characters.
        remark.setText(Html.fromHtml(enrollmentBean.getRemark()));
        List<ActivityNeedWriteFieldsBean> activityNeedWriteFields = enrollmentBean.getActivityNeedWriteFields();
        if (activityNeedWriteFields != null && activityNeedWriteFields.size() > 0) {
            // Each field view gets its position in the list, starting at 0, so three fields get
            // indexes 0, 1 and 2. Views are appended to infoLayout in the same order, which is the
            // order onRightBtnClick walks.
            int i = 0;
            for (ActivityNeedWriteFieldsBean fieldBean : activityNeedWriteFields) {
                DynamicFieldView fieldView = new DynamicFieldView(this, fieldBean, i++);
                infoLayout.addView(fieldView);
            }
        }

        List<EnrollmentBean.TicketListBean> ticketList = enrollmentBean.getTicketList();
        // With no tickets, the grid, the price button and the ticket id are all left unset.
        if (ticketList != null && ticketList.size() > 0) {
            RecyclerView recyclerView = findViewById(R.id.ticketListRecyclerView);
            TicketListAdapter adapter = new TicketListAdapter();
            // Two columns, matching the span count passed to the spacing decoration.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.addItemDecoration(new GridSpaceDecoration(20, 2));
            adapter.bindToRecyclerView(recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.addData(ticketList);
            adapter.setTicketTouchListener(this);

            // The first ticket is the default choice until onItemTouched replaces it, so the
            // price, remark and ticket id all come from index 0.
            bottomLeftButton.setText(ticketList.get(0).getTicketPrice());
            bottomLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hd_icon_tabbar_jifen, 0, 0, 0);
            if (!TextUtils.isEmpty(ticketList.get(0).getRemark())) {
                SpannableStringBuilder builder = new SpannableStringBuilder("※ " + ticketList.get(0).getRemark());
                // Only the range 0 to 1, the ※ marker, is red; the remark text keeps the default
                // color.
                builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ticketRemark.setText(builder);
            }

            // Appending an empty string turns the id into text, so 12 becomes "12".
            presenter.setTicketId(ticketList.get(0).getTicketId()+"");
        }
    }

    public void onOpenLogistic(View view) {
        if (presenter.getLogisticInfo() == null) {
        }
    }

    public void onRightBtnClick(View view) {
        // Collects the field beans in layout order. Any failed check returns before the
        // presenter's submit is called.
        List<ActivityNeedWriteFieldsBean> needWriteFields = new ArrayList<>();
        if (infoLayout != null && infoLayout.getChildCount() > 0) {
            for (int i = 0; i < infoLayout.getChildCount(); i++) {
                // Every child of infoLayout is cast to DynamicFieldView, so the layout must hold
                // only the views added in onHttpDataGet.
                DynamicFieldView fieldView = (DynamicFieldView) infoLayout.getChildAt(i);
                // Field type 1 marks a field that must not be empty; fields of other types may be
                // left blank.
                if (fieldView.getData().getFieldType() == 1) {
                    if (TextUtils.isEmpty(fieldView.getFiledValue())) {
                        showToast("报名信息必填项不能为空哦");
                        return;
                    }
                }
                // A field whose label contains 姓名 is matched against a set of ASCII and full-width
                // punctuation plus the digits 0-9. One match rejects the value, so a value with a
                // trailing digit fails, while a value of plain letters passes.
                if (fieldView.getFiledNameText().contains("姓名")) {
                    Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？0-9]");
                    Matcher matcher = pattern.matcher(fieldView.getFiledValue());
                    if (matcher.find()) {
                        showToast("请输入正确的姓名");
                        return;
                    }
                }
                needWriteFields.add(fieldView.getData());
            }
        }

        // The checkbox is checked only after every field passes, so field errors are reported
        // first.
        if (!rulesCheckBox.isChecked()) {
            showToast("请勾选同意活动参与须知");
            return;
        }

        // A logged-out user is sent to login and nothing is submitted, so the button has to be
        // pressed again afterwards.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // The list holds the bean of every field view, required or not, in the order shown.
        presenter.submitEnrollment(needWriteFields);
    }

    @Override
    public void onHttpError(int code, String msg) {
        statusView.showError();
    }

    @Override
    public void onHttpNetworkError(String heading) {
        statusView.showNoNetwork();
    }

    @Override
    public void onRefreshing(boolean isUp) {

    }

    @Override
    public void onStatusLoading() {
        statusView.showLoading();
    }

    @Override
    public void onStatusRetry(int id) {
        // Only the reload button registered in initListener starts a new load.
        if (id == R.id.tvReload) {
            presenter.onLoadData();
        }
    }

    @Override
    public void onEnrollResult(int code, String msg) {
        // Code 0 means success. Any other code only shows the message and keeps the page open.
        if (code == 0) {
            // An audit status of 1 shows a result dialog whose seven-character title is fully
            // tinted by the 0 to 7 span, and the success event and finish wait for the dialog
            // button. Otherwise the message is toasted and the page closes at once.
            if (enrollmentBean != null && enrollmentBean.getAuditStatus() == 1) {
                SpannableStringBuilder builder = new SpannableStringBuilder("报名已提交审核");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1ABD55")),
                        0, 7, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                DialogUtils.showResultDialog(EnrollmentActivity.this, builder,
                        R.drawable.ic_resultstate_success, "审核通过后，工作人员将与你进行联系",
                        "", "知道了", (bundle, v1) -> {
                            EventTracker.getInstance().post("EnrollmentSuccess");
                            finish();
                        });
            } else {
                showToast(msg + "");
                EventTracker.getInstance().post("EnrollmentSuccess");
                finish();
            }
        } else {
            showToast(msg + "");
        }
    }

    /**
     * Touching a ticket repeats the first-ticket setup for the chosen ticket; a ticket with an
     * empty remark clears the remark shown.
     */
    @Override
    public void onItemTouched(View v, BaseViewHolder helper, int itemPosition, EnrollmentBean.TicketListBean ticket) {
        bottomLeftButton.setText(ticket.getTicketPrice());
        bottomLeftButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hd_icon_tabbar_jifen, 0, 0, 0);
        if (!TextUtils.isEmpty(ticket.getRemark())) {
            SpannableStringBuilder builder = new SpannableStringBuilder("※ " + ticket.getRemark());
            builder.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ticketRemark.setText(builder);
        } else {
            ticketRemark.setText("");
        }

        // Replaces the ticket id set in onHttpDataGet, so the presenter holds the ticket touched
        // last.
        presenter.setTicketId(ticket.getTicketId()+"");
    }
}
