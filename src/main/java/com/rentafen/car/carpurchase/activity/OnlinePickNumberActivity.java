/*
 * Runs a four-reel number picker: each reel is a vertical list of the digits 0 to 9, and the digit
 * a reel rests on is written into a four-character buffer. When a reel comes to rest, setSelectNum
 * updates that slot. Once all four reels are idle it re-enables the start button, hands the number
 * to the presenter and calls presenter.onLoadData; onHttpDataGet shows or hides the error line,
 * enables or disables submit and swaps the mascot's Lottie animation. The start button asks the
 * presenter for a random four-digit number and smooth-scrolls each reel to a position whose index
 * modulo ten is that digit, so the same stop handlers record it. Submit confirms the number in a
 * dialog, commits it with the order id and opens the result screen, while a countdown started from
 * the launch extra disables both buttons when it finishes.
 */
package com.rentafen.car.carpurchase.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.business.common.model.OnLinePickResult;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.recycleview.StateLayoutManager;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.lanrifen.commonui.textview.CustomerViewUtils;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.ScrollNumAdapter;
import com.rentafen.car.carpurchase.dialog.CarDialogUtil;
import com.rentafen.car.carpurchase.presenter.OnlineNumberPresenter;
import com.rentafen.car.carpurchase.view.AutoScrollRecyclerView;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.tencent.mars.xlog.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's BaseDetailView and as its own click listener; onClick dispatches on the
 * ids of the start, submit and rule views.
 */
public class OnlinePickNumberActivity extends BasePickNumActivity<OnlineNumberPresenter> implements BaseDetailView, View.OnClickListener {
    /**
     * Start position for reels 2 and 3 before a random pick; they scroll backwards from here, and
     * since 10000 % 10 = 0 their targets keep the digit as the index modulo ten.
     */
    public static final int SCROLL_OFFET = 10000;
    /**
     * Intent extra key for the countdown value; it is written and read as a long.
     */
    public static final String LEFT_TIME = "leftTime";

    /**
     * Reel 1 writes index 0 of mSelectedNum, reel 2 index 1, reel 3 index 2 and reel 4 index 3.
     */
    public AutoScrollRecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3, mRecyclerView4;
    /**
     * Passed to every reel's layout manager through setScrollSpeedS.
     */
    public static final float SCROLL_SPEED = 0.15f;
    /**
     * One layout manager per reel, because a RecyclerView layout manager can be attached to only
     * one RecyclerView at a time.
     */
    public StateLayoutManager mPagerLayoutManager, mPagerLayoutManager2, mPagerLayoutManager3, mPagerLayoutManager4;
    public ViewGroup mPagerWrap1, mPagerWrap2, mPagerWrap3, mPagerWrap4;
    public SnapHelper mSnapHelper;
    public ScrollNumAdapter mCarBuyAdapter;
    /**
     * Current four-digit pick; it starts as "0000" in initData and each slot is overwritten when
     * its reel stops.
     */
    public StringBuilder mSelectedNum;
    public TextView tvSubimtNum;
    public TextView tvStartSelect;
    public TextView tvNoticeText;
    public TextView tvCanNotUsedNum;
    public CountDownTextView timeView;
    public LottieAnimationView xiaoCan;
    public String carOrderBaseId;
    /**
     * Last number returned by the random pick, compared against the settled reels in setSelectNum.
     */
    public String mRandomNum;
    /**
     * Counts presses of the start button; the notice view needs at least two.
     */
    public int mSelectRandomCount = 0;
    /**
     * Bitmask of reels the user has dragged: reel 1 sets 8, reel 2 sets 4, reel 3 sets 2, reel 4
     * sets 1. Nothing in this class clears it, so after any drag the notice in setSelectNum stays
     * hidden.
     */
    public int mDrag = 0;

    /**
     * 在线选号 选号页面
     *
     * @param context
     * @param leftTimeS   剩余时间
     * @param shareLink
     * @param carOrderBaseId
     */
    /** Same as the long form, for callers that hold the left time as an int. */
    public static void start(Context context, int leftTimeS, String shareLink, String carOrderBaseId) {
        // The cast matters: initData reads the extra with getLongExtra, which returns its default
        // 0 for an extra stored as an int.
        start(context, (long) leftTimeS, shareLink, carOrderBaseId);
    }

    /**
     * Passes the remaining time, order id and share link as extras; initData reads them back under
     * the same keys.
     */
    public static void start(Context context, long leftTimeS, String shareLink, String carOrderBaseId) {
        Intent intent = new Intent(context, OnlinePickNumberActivity.class);
        intent.putExtra(LEFT_TIME, leftTimeS);
        intent.putExtra("order_id", carOrderBaseId);
        intent.putExtra("share_link", shareLink);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pick_number_online;
    }

    @Override
    public void initView() {
        // Start, rule, submit and error views are registered through findClickView; onClick
        // handles the start, submit and rule ids.
        timeView = findViewById(R.id.time_view);
        tvNoticeText = findViewById(R.id.tvNoticeText);
        tvStartSelect = (TextView) findClickView(R.id.tvStartSelect);
        findClickView(com.rentafen.car.R.id.tv_rule);
        tvSubimtNum = (TextView) findClickView(R.id.tvSubimtNum);
        tvCanNotUsedNum = (TextView) findClickView(R.id.tvCanNotUsedNum);

        SpannableStringBuilder builder = new SpannableStringBuilder("试试拨动上方数字轮盘，挑选喜欢的个性号码");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF1ABD55"));
        // Colours characters 2 to 9 of the notice text (the end index 10 is exclusive), so editing
        // the text means re-checking these indexes.
        builder.setSpan(foregroundColorSpan, 2, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNoticeText.setText(builder);
        // 小餐动画
        xiaoCan = findViewById(R.id.xiaoCan);
    }

    @Override
    public void initData() {
        // Resets the inherited isSelected flag before any pick is made.
        isSelected = false;
        Intent intent = getIntent();
        // The countdown below is started from this extra.
        long leftTime = intent.getLongExtra(LEFT_TIME, 0);
        shareLink = intent.getStringExtra("share_link");
        carOrderBaseId = intent.getStringExtra("order_id");
        // Four placeholder digits so setSelectNum can replace any index 0 to 3 in place.
        mSelectedNum = new StringBuilder("0000");
        // 初始化在线选号时间
        timeView.setCountDownClickable(false)
                .setIsShowComplete(true)
                .setShowFormatTime(true)
                .setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
                    @Override
                    public void onTick(long l, String str, CountDownTextView view) {
                        // Re-styles the formatted countdown text on every tick, using the time
                        // indexes reported by the view.
                        SpannableStringBuilder spannableStringBuilder = CustomerViewUtils.getMixedTextNoDayBgText(
                                str, view.getTimeIndexes(), getResources().getColor(R.color.text_color_806D7278), -1, 8, 2);
                        view.setText(spannableStringBuilder);
                    }
                }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                // When time runs out, both the submit and the start buttons are greyed out.
                tvSubimtNum.setEnabled(false);
                tvStartSelect.setEnabled(false);
            }
        });

        // A missing extra starts the countdown from 0.
        timeView.startCountDown(leftTime);

        // The mascot animation loops from launch until showLocalLottieEffects replaces it.
        xiaoCan.loop(true);
        xiaoCan.playAnimation();

        // Runs after mSelectedNum is created, because the reels' stop handlers write into it.
        initScroll();
    }

    /**
     * Creates the four reels in code and adds each to its wrapper from the layout. All share one
     * ScrollNumAdapter holding the ten digits, and each gets a scroll listener that reports its
     * settled digit through setSelectNum.
     */
    public final void initScroll() {
        mPagerWrap1 = findViewById(R.id.pagerWrap1);
        mPagerWrap2 = findViewById(R.id.pagerWrap2);
        mPagerWrap3 = findViewById(R.id.pagerWrap3);
        mPagerWrap4 = findViewById(R.id.pagerWrap4);

        mRecyclerView1 = new AutoScrollRecyclerView(this);
        mRecyclerView2 = new AutoScrollRecyclerView(this);
        mRecyclerView3 = new AutoScrollRecyclerView(this);
        mRecyclerView4 = new AutoScrollRecyclerView(this);

        mPagerLayoutManager = new StateLayoutManager(this, RecyclerView.VERTICAL, false);
        mPagerLayoutManager2 = new StateLayoutManager(this, RecyclerView.VERTICAL, false);
        mPagerLayoutManager3 = new StateLayoutManager(this, RecyclerView.VERTICAL, false);
        mPagerLayoutManager4 = new StateLayoutManager(this, RecyclerView.VERTICAL, false);

        mPagerLayoutManager.setScrollSpeedS(SCROLL_SPEED);
        mPagerLayoutManager2.setScrollSpeedS(SCROLL_SPEED);
        mPagerLayoutManager3.setScrollSpeedS(SCROLL_SPEED);
        mPagerLayoutManager4.setScrollSpeedS(SCROLL_SPEED);

        mRecyclerView1.setLayoutManager(mPagerLayoutManager);
        mRecyclerView2.setLayoutManager(mPagerLayoutManager2);
        mRecyclerView3.setLayoutManager(mPagerLayoutManager3);
        mRecyclerView4.setLayoutManager(mPagerLayoutManager4);

        // One adapter can back several RecyclerViews, unlike a layout manager.
        mCarBuyAdapter = new ScrollNumAdapter();
        List<String> datas = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9");
        mCarBuyAdapter.addData(datas);
        mRecyclerView1.setAdapter(mCarBuyAdapter);
        mRecyclerView2.setAdapter(mCarBuyAdapter);
        mRecyclerView3.setAdapter(mCarBuyAdapter);
        mRecyclerView4.setAdapter(mCarBuyAdapter);

        mPagerWrap1.addView(mRecyclerView1);
        mPagerWrap2.addView(mRecyclerView2);
        mPagerWrap3.addView(mRecyclerView3);
        mPagerWrap4.addView(mRecyclerView4);

        // Each reel starts at position 10, a multiple of ten, so its resting digit matches the
        // "0000" already in mSelectedNum.
        mRecyclerView1.scrollToPosition(0 + 10);
        mRecyclerView2.scrollToPosition(0 + 10);
        mRecyclerView3.scrollToPosition(0 + 10);
        mRecyclerView4.scrollToPosition(0 + 10);

        // Reel 1 handler. State 1 is dragging, 0 is idle, and any other state means the reel is
        // moving.
        mRecyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("xyz", " newState = " + newState);
                // Any state change first disables submit if some reel is still moving; only
                // onHttpDataGet enables it again.
                setStatusSubmitBtn();
                if (newState == 1) {
                    mDrag = mDrag | 8;
                }

                // Once idle, the digit is the last visible position modulo ten, e.g. position 23
                // gives "3", stored at index 0.
                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;  // 竖直方向的
                        linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                        setSelectNum(0, lastVisiblePos % 10 + "");
                    }
                } else {
                    // Hides the old validation message as soon as the reel moves again.
                    tvCanNotUsedNum.setVisibility(View.GONE);
                }
            }
        });

        // Same as reel 1, with drag bit 4 and index 1.
        mRecyclerView2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setStatusSubmitBtn();
                if (newState == 1) {
                    mDrag = mDrag | 4;
                }

                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;  // 竖直方向的
                        linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                        setSelectNum(1, lastVisiblePos % 10 + "");
                    }
                } else {
                    tvCanNotUsedNum.setVisibility(View.GONE);
                }
            }
        });

        // Same as reel 1, with drag bit 2 and index 2.
        mRecyclerView3.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setStatusSubmitBtn();
                if (newState == 1) {
                    mDrag = mDrag | 2;
                }

                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;  // 竖直方向的
                        linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                        setSelectNum(2, lastVisiblePos % 10 + "");
                    }
                } else {
                    tvCanNotUsedNum.setVisibility(View.GONE);
                }
            }
        });

        // Same as reel 1, with drag bit 1 and index 3.
        mRecyclerView4.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                setStatusSubmitBtn();
                if (newState == 1) {
                    mDrag = mDrag | 1;
                }

                if (newState == 0) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;  // 竖直方向的
                        linearLayoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition();
                        setSelectNum(3, lastVisiblePos % 10 + "");
                    }
                } else {
                    tvCanNotUsedNum.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onHttpDataGet(Object object) {
        // A null result falls into the success branch below, since only a non-null result whose
        // isResult is false counts as a failure.
        OnLinePickResult bean = (OnLinePickResult) object;
        // 移除之前的监听,启动新动画
        xiaoCan.removeAllAnimatorListeners();
        // Image assets referenced by the animations are looked up under the images folder of the
        // app assets.
        xiaoCan.setImageAssetsFolder("images");

        if (bean != null && !bean.isResult()) {  // 如果验证失败
            tvCanNotUsedNum.setVisibility(View.VISIBLE);
            // If the new message is empty, the previous text stays in the view.
            if (!TextUtils.isEmpty(bean.getMsg())) tvCanNotUsedNum.setText(bean.getMsg());
            tvSubimtNum.setEnabled(false);  //置灰提交按钮
            // Failure plays the grievances animation in a loop.
            showLocalLottieEffects("grievances_expression", true);
        } else {   // 如果验证成功
            tvCanNotUsedNum.setVisibility(View.GONE);
            tvSubimtNum.setEnabled(true);
            showLocalLottieEffects("peach_heart", false);
            // Added after the one-shot peach_heart run has started, so it fires when that run ends
            // and switches to the looping winking_smile. A looping run does not end by itself, so
            // the switch happens once.
            xiaoCan.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showLocalLottieEffects("winking_smile", true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
    }

    @Override
    public void onRefreshing(boolean isLoading) {
    }

    @Override
    public void onHttpCompleted() {
        // Closes the loading dialog when a request reports completion.
        DialogUtil.dismissLoadingDialog(this);
    }

    @Override
    public void onStatusLoading() {
    }

    @Override
    public void onHttpError(int status, String desc) {
    }

    @Override
    public void onHttpNetworkError(String error) {
    }

    @Override
    public void onHttpEmptySuccess(String message) {
    }

    @Override
    public void onClick(View v) {
        // Jumps each reel to its start so the smooth scroll below covers a long distance: reels 1
        // and 4 move forward from 0, reels 2 and 3 move backward from SCROLL_OFFET.
        if (v.getId() == R.id.tvStartSelect) {
            mRecyclerView1.scrollToPosition(0);// 先回到顶部
            mRecyclerView2.scrollToPosition(SCROLL_OFFET);
            mRecyclerView3.scrollToPosition(SCROLL_OFFET);
            mRecyclerView4.scrollToPosition(0);
            // Counted on every press, even if the request later fails.
            mSelectRandomCount++;

            //1.显示抽号动画
            tvCanNotUsedNum.setVisibility(View.GONE);
            showLocalLottieEffects("look_down", true);
            // Both buttons are disabled and every reel gets setForbitSlide(true). setSelectNum
            // clears that flag once all four reels are idle, and a failed request re-enables only
            // the start button.
            tvStartSelect.setEnabled(false);
            tvSubimtNum.setEnabled(false);
            mRecyclerView1.setForbitSlide(true);
            mRecyclerView2.setForbitSlide(true);
            mRecyclerView3.setForbitSlide(true);
            mRecyclerView4.setForbitSlide(true);

            //2.获取系统返回的结果
            presenter.getRandomNum(new HttpResultObserver<OnLinePickResult>() {
                @Override
                public void onHttpSuccess(OnLinePickResult onLinePickResult, String msg) {
                    // A missing value, or one that is not four characters, returns without
                    // scrolling.
                    mRandomNum = onLinePickResult.getSelectNum(); //e.g 3456
                    if (TextUtils.isEmpty(mRandomNum) || mRandomNum.length() != 4) {
                        return;
                    }
                    try {
                        // Leading zeros work: "0123" parses to 123, and 123 / 1000 gives 0 for
                        // reel 1. Text that is not a number is caught below and logged.
                        int randomNum = Integer.valueOf(mRandomNum);
                        // 3.滑动动画
                        mRecyclerView1.smoothScrollToPosition(randomNum / 1000 + 20);
                        // For 3456, reel 1 targets 3 + 20 = 23, reel 2 targets 10000 - (10 - 4) -
                        // 20 = 9974, reel 3 targets 10000 - 5 - 20 = 9975 and reel 4 targets 6 +
                        // 20 = 26. Each index modulo ten is its digit, and every reel travels
                        // between 20 and 30 positions.
                        mRecyclerView2.smoothScrollToPosition(SCROLL_OFFET - (10 - randomNum / 100 % 10) - 20);
                        mRecyclerView3.smoothScrollToPosition(SCROLL_OFFET - (10 - randomNum / 10 % 10) - 20);
                        mRecyclerView4.smoothScrollToPosition(randomNum % 10 + 20);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Log.e("xyz", "return 错误 = %s " + mRandomNum);
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    showToast(msg);
                    // Only the start button is re-enabled, so the user can try again.
                    tvStartSelect.setEnabled(true);
                }

                @Override
                public void onHttpFail(int status, String msg) {
                    showToast(msg);
                    tvStartSelect.setEnabled(true);
                }
            });

        } else if (v.getId() == R.id.tvSubimtNum) {
            Log.e("xyz", "mSelectedNum：" + mSelectedNum);
            // The dialog shows the four digits both as plain text and inside the has-selected
            // string resource; only which == 1 sends them.
            String title = getResources().getString(R.string.num_pick_yours);
            String oneSelected = getResources().getString(R.string.num_pick_has_selected_pick, mSelectedNum);
            String cancel = getResources().getString(R.string.common_cancel);
            String ok = getResources().getString(R.string.common_OK);
            CarDialogUtil.showPickDialog(OnlinePickNumberActivity.this, title, mSelectedNum.toString(), oneSelected, cancel, ok, (bundle, which) -> {
                if (1 == which) { // 点击了确认
                    // Commits the pick with the order id from the launch intent; success opens the
                    // result screen for that order and closes this one.
                    presenter.commitSelectNum(mSelectedNum.toString(), carOrderBaseId, new HttpResultObserver() {
                        @Override
                        public void onHttpSuccess(Object data, String msg) {
                            PickNumberResultActivity.start(OnlinePickNumberActivity.this, carOrderBaseId);
                            finish();
                        }

                        @Override
                        public void onNetWorkError(String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onHttpFail(int status, String msg) {
                            String noticeTitle = "";
                            String confirm = getResources().getString(R.string.iknow);
                            // On a rejected commit, the alert's button calls presenter.onLoadData,
                            // the same call setSelectNum makes after the reels settle.
                            DialogUtil.showAlertDialog(currActivity, msg, noticeTitle, confirm, (bundle2, which2) -> presenter.onLoadData());
                        }
                    });
                }
            });
        } else if (v.getId() == com.rentafen.car.R.id.tv_rule) {
            Intent intent = new Intent();
            // Opens the pick-number rules page in the community web view through the router,
            // passing the URL and title as extras.
            intent.putExtra("webview_url", H5PathConstant.getH5PickNumRule());
            intent.putExtra("webview_title", getResources().getString(R.string.num_pick_rule));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
        }
    }

    @Override
    public void onTopBarRightClick(View v) {
        shareAction();
    }

    /**
     * Only ever disables: while any reel is dragging or settling, submit is greyed out, and
     * nothing here turns it back on.
     */
    public void setStatusSubmitBtn() {
        int state1 = mRecyclerView1.getScrollState();
        int state2 = mRecyclerView2.getScrollState();
        int state3 = mRecyclerView3.getScrollState();
        int state4 = mRecyclerView4.getScrollState();

        if (state1 != 0 || state2 != 0 || state3 != 0 || state4 != 0) {
            tvSubimtNum.setEnabled(false);
        }
    }

    /**
     * Records number at index position (0 to 3), e.g. reel 3 stopping on position 47 turns "0000"
     * into "0070". Only a call that finds all four reels idle re-enables start, pushes the number
     * to the presenter and to the inherited selectNum, calls presenter.onLoadData and releases the
     * reels.
     */
    public void setSelectNum(int position, String number) {
        mSelectedNum.replace(position, position + 1, number);
        //判断是否所有都停止之后，提交按钮、select三个选项
        int state1 = mRecyclerView1.getScrollState();
        int state2 = mRecyclerView2.getScrollState();
        int state3 = mRecyclerView3.getScrollState();
        int state4 = mRecyclerView4.getScrollState();

        if (state1 == 0 && state2 == 0 && state3 == 0 && state4 == 0) {
            tvStartSelect.setEnabled(true);
            presenter.setSelectedNum(mSelectedNum.toString());
            // 设置选中的号码
            selectNum = mSelectedNum.toString();
            // 开始验证号码
            presenter.onLoadData();

            // Releases the reels held since the start button was pressed.
            mRecyclerView1.setForbitSlide(false);
            mRecyclerView2.setForbitSlide(false);
            mRecyclerView3.setForbitSlide(false);
            mRecyclerView4.setForbitSlide(false);
            // 当前号码等于随机号码、已随机至少两次且从未手动拖动时显示提示
            if (mRandomNum != null && mRandomNum.equals(mSelectedNum.toString()) && mSelectRandomCount >= 2 && mDrag == 0) {
                findViewById(R.id.vNoticeView).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns a new String, so callers cannot change the buffer.
     */
    public String getSelectNum() {
        return mSelectedNum.toString();
    }

    /**
     * Loads interactCode plus ".json" synchronously from the app assets and plays it on the mascot
     * view, looping forever when repeat is true and once otherwise. Loading comes before
     * cancelAnimation, so if it throws, the current animation keeps running and the exception is
     * only logged.
     */
    public final void showLocalLottieEffects(String interactCode, boolean repeat) {
        try {
            LottieComposition composition = LottieComposition.Factory.fromFileSync(this, interactCode + ".json");
            xiaoCan.cancelAnimation();
            // Rewinds so the new composition starts from its first frame.
            xiaoCan.setProgress(0f);
            xiaoCan.setComposition(composition);
            xiaoCan.setRepeatMode(ValueAnimator.RESTART);
            xiaoCan.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
            xiaoCan.playAnimation();
            xiaoCan.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Log.e("xyz", "启动本地动画   interactCode:" + interactCode + "出错", e);
        }
    }
}
