/*
 * Shows a successfully picked four-digit number, a countdown of the time left to change it, and
 * two actions that give the number up. start() writes the number, left time, share link, give-up
 * flag, order id and bottom message into the intent; initData reads them into fields, some
 * inherited from BasePickNumActivity, and starts the countdown. The change and quick buttons each
 * confirm through a dialog and then ask the presenter to give up the number. On success the
 * activity opens OnlinePickNumberActivity with the time still left and finishes.
 */
package com.rentafen.car.carpurchase.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.CustomerViewUtils;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.dialog.CarDialogUtil;
import com.rentafen.car.carpurchase.iview.PickNumberView;
import com.rentafen.car.carpurchase.presenter.PickNumberPresenter;
import com.rentafen.car.carpurchase.util.NumBgUtils;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;

/**
 * 选号成功页面
 */
public class PickNumberActivity extends BasePickNumActivity<PickNumberPresenter>
        implements View.OnClickListener, PickNumberView {

    public static final String SELECT_NUM = "selectNum";
    public static final String CAN_GIVE_UP = "can_give_up";
    public static final String LEFT_TIME = "leftTime";
    public long leftTime;
    public CountDownTextView timeView;
    public TopBarView topBarView;
    public TextView tvBottomMsg;
    public ViewGroup leftTimeLayout;
    public TextView tvNum0;
    public TextView tvNum1;
    public TextView tvNum2;
    public TextView tvNum3;

    /** Same as the long form, for callers that hold the left time as an int. */
    public static void start(
            Context context, String selectNum, String msg, String shareLink,
            int leftTime, boolean canGiveUp, String orderId) {
        // Widening to long matters: initData reads LEFT_TIME with getLongExtra, which returns the
        // default 0 for an int extra and would hide the countdown.
        start(context, selectNum, msg, shareLink, (long) leftTime, canGiveUp, orderId);
    }

    public static void start(
            Context context, String selectNum, String msg, String shareLink,
            long leftTime, boolean canGiveUp, String orderId) {
        Intent intent = new Intent(context, PickNumberActivity.class);
        intent.putExtra(SELECT_NUM, selectNum);
        intent.putExtra(LEFT_TIME, leftTime);
        intent.putExtra("share_link", shareLink);
        intent.putExtra(CAN_GIVE_UP, canGiveUp);
        intent.putExtra("order_id", orderId);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pick_number;
    }

    /**
     * Counts countdown ticks since initView; onGiveUpSelectNumSuccess subtracts it from leftTime
     * to get the time still left.
     */
    public long tickCount = 0;


    @Override
    public void initView() {
        tickCount = 0;
        topBarView = findViewById(R.id.topBarView);
        timeView = findViewById(R.id.time_view);
        tvBottomMsg = findViewById(R.id.tv_bottom_msg);
        leftTimeLayout = findViewById(R.id.left_time_layout);

        tvNum0 = findViewById(R.id.tv_num_0);
        tvNum1 = findViewById(R.id.tv_num_1);
        tvNum2 = findViewById(R.id.tv_num_2);
        tvNum3 = findViewById(R.id.tv_num_3);
    }

    @Override
    public void initData() {
        // isSelected, selectNum and shareLink are inherited from BasePickNumActivity and are set
        // here from the intent.
        isSelected = true;
        Intent intent = getIntent();
        presenter.setCarOrderBaseId(intent.getStringExtra("order_id"));
        selectNum = intent.getStringExtra(SELECT_NUM);
        boolean canGiveUp = intent.getBooleanExtra(CAN_GIVE_UP, false);
        // A missing left time reads as 0, which hides the countdown layout below.
        leftTime = intent.getLongExtra(LEFT_TIME, 0);
        shareLink = intent.getStringExtra("share_link");

        String msg = intent.getStringExtra("msg");
        // An empty message keeps the layout's default bottom text.
        if (!TextUtils.isEmpty(msg)) {
            tvBottomMsg.setText(msg);
        }

        // Without permission to give up, the change and quick buttons are hidden from the start;
        // when the countdown finishes it hides them as well.
        if (!canGiveUp) {
            findViewById(R.id.tv_change_num).setVisibility(View.GONE);
            findViewById(R.id.tv_quick_num).setVisibility(View.GONE);
        }

        //剩余时间倒计时
        if (leftTime > 0) {
            leftTimeLayout.setVisibility(View.VISIBLE);
            timeView
                    .setCountDownClickable(false)
                    .setIsShowComplete(true)
                    .setShowFormatTime(true).setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                @Override
                public void onTick(long time, String text, CountDownTextView tv) {
                    // Each tick bumps tickCount and restyles the countdown text through
                    // CustomerViewUtils using the tick's time indexes.
                    tickCount ++;
                    tv.setText(CustomerViewUtils.getMixedTextNoDayBgText(text, tv.getTimeIndexes(), getResources().getColor(R.color.text_color_806D7278), -1, 8, 2));
                }
            }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
                @Override
                public void onFinish() {
                    findViewById(R.id.tv_change_num).setVisibility(View.GONE);
                    findViewById(R.id.tv_quick_num).setVisibility(View.GONE);
                }
            });

            // Started only for a positive leftTime; a zero or negative value hides the layout and
            // no countdown runs.
            timeView.startCountDown(leftTime);
        } else {
            leftTimeLayout.setVisibility(View.GONE);
        }

        handleNum(selectNum);
    }

    @Override
    public void initListener() {
        findClickView(R.id.tv_rule);
        findClickView(R.id.tv_change_num);
        findClickView(R.id.tv_quick_num);
    }

    /**
     * 赋值号码
     */
    public final void handleNum(String selectNum) {
        // Null or empty numbers are ignored, and any length other than 4 leaves the boxes
        // unchanged; for "0123" each box gets the background NumBgUtils returns for its own
        // character.
        if (TextUtils.isEmpty(selectNum)) {
            return;
        }
        if (selectNum.length() == 4) {
            char num0 = selectNum.charAt(0);
            char num1 = selectNum.charAt(1);
            char num2 = selectNum.charAt(2);
            char num3 = selectNum.charAt(3);
            tvNum0.setBackgroundResource(NumBgUtils.getBgRds(num0));
            tvNum1.setBackgroundResource(NumBgUtils.getBgRds(num1));
            tvNum2.setBackgroundResource(NumBgUtils.getBgRds(num2));
            tvNum3.setBackgroundResource(NumBgUtils.getBgRds(num3));
        }
    }

    @Override
    public void onTopBarRightClick(View view) {
        // The top bar's right button shares through the inherited shareAction.
        shareAction();
    }

    @Override
    public void onHttpDataGet(Object data) {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int errorCode, String message) {

    }

    @Override
    public void onHttpNetworkError(String message) {

    }

    /**
     * 加载请求
     */
    @Override
    public void onStatusLoading() {
        // Shows the loading dialog when the presenter starts a request; the dialog handlers in
        // onClick also show it just before sending the give-up request.
        DialogUtil.showLoadingDialog(this);
    }

    /**
     * 请求停止
     */
    @Override
    public void onHttpCompleted() {
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onRefreshing(boolean refreshing) {

    }

    @Override
    public void onGiveUpSelectNumSuccess(Object response) {
        // Passes the time still left, leftTime minus ticks counted: for example leftTime 600 after
        // 120 ticks sends 480. It then finishes so this page is not left behind the new one.
        OnlinePickNumberActivity.start(this, leftTime - tickCount, shareLink, presenter.getCarOrderBaseId());
        finish();
    }

    @Override
    public void onClick(View v) {
        // The rule link opens the pick-number rule page through the WebView route.
        if (v.getId() == R.id.tv_rule) {
            Intent intent = new Intent();
            intent.putExtra("webview_url", H5PathConstant.getH5PickNumRule());
            intent.putExtra("webview_title", getResources().getString(R.string.num_pick_rule));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        } else if (v.getId() == R.id.tv_change_num) {
            // The change and quick options differ only in their dialog texts; each formats
            // selectNum into the question and, when which is 0, shows the loading dialog and sends
            // the same give-up request.
            CarDialogUtil.showPickDialog(
                    this, getResources().getString(R.string.num_pick_change_num_self), "",
                    getResources().getString(R.string.num_pick_if_change_num_self, selectNum),
                    getResources().getString(R.string.common_commit),
                    getResources().getString(R.string.common_mistake),
                    (dialogFragment, which) -> {
                        if (which == 0) {
                            DialogUtil.showLoadingDialog(this);
                            presenter.giveUpSelectNum(selectNum);
                        }
                    });
        } else if (v.getId() == R.id.tv_quick_num) {
            CarDialogUtil.showPickDialog(
                    this, getResources().getString(R.string.num_pick_quick_num_self), "",
                    getResources().getString(R.string.num_pick_if_quick_num_self, selectNum),
                    getResources().getString(R.string.common_commit),
                    getResources().getString(R.string.common_mistake),
                    (dialogFragment, which) -> {
                        if (which == 0) {
                            DialogUtil.showLoadingDialog(this);
                            presenter.giveUpSelectNum(selectNum);
                        }
                    });
        }
    }
}
