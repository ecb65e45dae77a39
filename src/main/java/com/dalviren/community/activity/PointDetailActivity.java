/*
 * Shows the user's current point balance, an optional expiry reminder, and below them a list of
 * point records that the presenter loads in pages of ten. Every resume sends two requests: the
 * balance request, whose callback fills currPoint and the reminder row, and the list load, whose
 * result and status callbacks come back through the BaseDetailView methods and switch the
 * MultipleStatusView between loading, error, no-network and content. The "action_from" extra is
 * read in initView and kept in the intent field. For the invite entry it hides the point block and
 * the top-bar right text, and for the lottery entry it sends the back action to the main screen.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.katafoundation.activity.BaseListRAMActivity;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.NumberUtil;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.toolkit.router.ARouterManager;
import com.dalviren.community.R;
import com.dalviren.community.adapter.PointDetailItemAdapter;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.presenter.PointDetailPresenter;
import com.dalviren.community.service.HttpMineService;

@Route(path = "/community/PointDetailActivity")
@SuppressWarnings("unchecked")
public class PointDetailActivity extends BaseListRAMActivity<PointDetailPresenter>
        implements BaseDetailView {

    /**
     * Values for the "action_from" extra. When the extra is absent it reads as 0, which matches
     * neither value, so neither special case runs.
     */
    public static final int ACTION_FROM_MY_INVITE = 1;
    public static final int ACTION_FROM_LOTTY = 2;

    /**
     * Starts the screen without an "action_from" extra, so actionFrom reads 0 and the point block
     * and top-bar right text stay visible.
     */
    public static void start(Activity context, String contentId) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    /**
     * Puts actionForm into the "action_from" extra. For example, ACTION_FROM_LOTTY (2) makes
     * onBackPressed route to the main screen before finishing.
     */
    public static void start(Activity context, int actionForm) {
        Intent intent = new Intent(context, PointDetailActivity.class);
        intent.putExtra("action_from", actionForm);
        UserInfoManager.getInstance().startActivity(context, intent);
    }

    public TextView currPoint;
    public View expirationReminder;
    public TextView tvReminder;
    public MultipleStatusView multipleStatusView;
    /**
     * Set in initView and read again in onBackPressed. The null check there covers a back press
     * that arrives before this field is set.
     */
    public Intent intent;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_point_detail;
    }

    @Override
    public void initView() {
        // Both flags are set before super.initView so that the base list setup reads these values
        // and not its defaults.
        enviewGone = true;
        refreshable = false;
        super.initView();
        // Every list request asks for 10 records. This is set before onResume issues the first
        // onLoadData.
        presenter.setPageSize(10);

        // 邀请进去过则隐藏积分兌换
        intent = getIntent().getParcelableExtra("/community/PointDetailActivity");
        if (intent == null) {
            intent = getIntent();
        }
        int actionFrom = intent.getIntExtra("action_from", 0);
        // For the invite entry, hides the point block and the top-bar right text, which is the
        // entry that onTopBarRightClick uses to open PointExchangeActivity.
        if (actionFrom == ACTION_FROM_MY_INVITE) {
            findViewById(R.id.layout_point).setVisibility(View.GONE);
            TopBarView topbarview = (TopBarView) findViewById(R.id.topbarview);
            topbarview.getRightTextView().setVisibility(View.GONE);
        }
        // initListener and the HTTP callbacks dereference these views, so the lookups have to come
        // first.
        multipleStatusView = (MultipleStatusView) findViewById(R.id.StatusView);
        currPoint = (TextView) findViewById(R.id.tv_curr_point);
        expirationReminder = findViewById(R.id.expirationReminder);
        tvReminder = (TextView) findViewById(R.id.tvReminder);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the reminder text opens MainActivity with CLEAR_TOP and SINGLE_TOP, so an
        // existing main instance is reused and the activities above it are closed.
        tvReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterManager.getInstance()
                        .startActivityWithFlag("/main/MainActivity", "main_index",
                                103,
                                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            }
        });
        // The reload button inside the status view runs the list load again.
        multipleStatusView.addStatusViewItemClickListener(i -> presenter.onLoadData(), R.id.tvReload);
        findViewById(R.id.tv_how_get_point)
                .setOnClickListener(v -> startActivity(new Intent(this, IntegralRuleActivity.class)));
    }

    @Override
    public void onResume() {
        // Both the balance and the list reload on every resume, so coming back from
        // PointExchangeActivity shows the balance after any redemption.
        super.onResume();
        getIntegralFromServer();
        presenter.onLoadData();
    }

    /**
     * 通过接口获取用户当前的积分值并显示
     */
    public final void getIntegralFromServer() {
        // The request goes through the presenter, but its result stays in this observer and only
        // updates the header views, not the list state.
        presenter.onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).getUserIntegral(),
                new HttpResultObserver<IntegralDetailBean>() {
                    @Override
                    public void onHttpSuccess(IntegralDetailBean value, String message) {
                        // The usable score is formatted with NumberUtil.price before it is shown.
                        currPoint.setText(NumberUtil.price(value.getUsableScore()));
                        // The reminder row is made visible only when the response includes exp
                        // data, and its text is that data's message.
                        if (value.getExp() != null) {
                            expirationReminder.setVisibility(View.VISIBLE);
                            tvReminder.setText(value.getExp().getExpMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        showToast(msg);
                        // After a failure toast the reminder row is hidden, so a stale reminder is
                        // not left on screen.
                        expirationReminder.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new PointDetailItemAdapter(R.layout.item_layout_point_detail_item);
    }

    @Override
    public void onHttpCompleted() {
    }

    @Override
    public void onStatusLoading() {
        multipleStatusView.showLoading();
    }

    @Override
    public void onHttpError(int statusCode, String message) {
        multipleStatusView.showError();
    }

    @Override
    public void onHttpNetworkError(String message) {
        multipleStatusView.showNoNetwork();
    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onHttpDataGet(Object object) {
        multipleStatusView.showContent();
        // A null records list ends paging through loadMoreEnd. Otherwise the page is appended to
        // the adapter with addData.
        BaseItemRecordBean baseItemRecordBean = (BaseItemRecordBean) object;
        if (baseItemRecordBean.records == null) {
            adapter.loadMoreEnd();
        } else {
            addData(baseItemRecordBean.getRecords());
        }
    }

    @Override
    public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onRefreshing(boolean isLoadMore) {
    }

    @Override
    public void onTopBarRightClick(View v) {
        PointExchangeActivity.start(this);
    }

    @Override
    public void onTopBarBack(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // A lottery entry opens the main screen with clear-top before finishing. Every other entry
        // just finishes.
        if (intent != null && intent.getIntExtra("action_from", 0) == ACTION_FROM_LOTTY) {
            ARouterManager.getInstance()
                    .startActivityWithFlag("/main/MainActivity", "main_index",
                            104,
                            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        }
        finish();
    }
}
