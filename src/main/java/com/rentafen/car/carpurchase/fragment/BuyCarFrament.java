/*
 * Drives a vertically scrolling page of ten fixed sections, plus a floating action button and a
 * share button laid over it. initView builds the list with one UspBean for each item type from 1
 * to 10. initData and updateMainView fill every bean with a single UspPhoto. On each scroll frame
 * a listener reshapes the action button and plays or resets the entry animations of each section
 * as it crosses three quarters of the list height. Visibility changes open and close a
 * StaticItemShowTime period, whose per-position times become a page report when the page is left.
 * Sharing goes from the share button through ShareDialog and onDialogHandle to a share-link
 * request, then either to a direct share or to a rendered poster carrying a QR image.
 */
package com.rentafen.car.carpurchase.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.fragment.BaseDetailFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.business.common.model.UspPhoto;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.PointPageUploadBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.ViewVisibleUtils;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.rollingtextview.RollingTextView;
import com.lanrifen.commonui.rollingtextview.strategy.Direction;
import com.lanrifen.commonui.rollingtextview.strategy.Strategy;
import com.lanrifen.commonui.viewwatchtimemonitor.StaticItemShowTime;
import com.lanrifen.commonui.viewwatchtimemonitor.ViewDelegate;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.adapter.CarBuyUspAdapter;
import com.rentafen.car.carpurchase.bean.UspBean;
import com.rentafen.car.carpurchase.iview.CarBuyView;
import com.rentafen.car.carpurchase.view.CarUspMainPosterView;
import com.rentafen.toolkit.AntiClickUtils;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.theme.DayNightManager;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Deprecated fragment that is its own CarBuyView for presenter results, its own dialog listener
 * for the share choice and its own child-click listener for the list adapter. Most fields are
 * public. They are set in initView, or from network results and events.
 */
@Deprecated
public class BuyCarFrament extends BaseDetailFragment<BuyCarPresenter> implements CarBuyView, BaseDialogFragment.OnDialogHandleListener, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Evaluates to "uspBuyCarFrament", the "usp" prefix joined to the simple class name.
     */
    public static final String TAG = "usp" + BuyCarFrament.class.getSimpleName();

    /**
     * Threshold for the show-time report in onInVisibleUpdate: only a position whose recorded time
     * is strictly greater than 999, so 1000 or more, becomes a report entry.
     */
    public static final int UPLOAD_TIME_FLAG = 999;
    /**
     * Tag put on an animation's key view once its entry animation starts. The scroll listener
     * skips any view already tagged with it, and scrolling up clears or replaces the tag so the
     * animation can play again.
     */
    public static final String IS_PLAYED = "isPlay";
    /**
     * Reset tag used only on the position 1 views. Because it differs from IS_PLAYED, a view
     * tagged with it is allowed to animate again on the next downward pass.
     */
    public static final String IS_BACK = "isBack";
    /**
     * Tag on tvOrderImmediately meaning the button shows its short label. updateMainView reads it
     * so that a refresh keeps the short text while the button is collapsed.
     */
    public static final String IS_ABBR = "Abbr";

    /**
     * Created in code in initView rather than found in the layout, then added to mPagerWrap.
     */
    public RecyclerView mRecyclerView;
    public TextView tvOrderImmediately;
    /**
     * Share entry point; its click handler in initListener leads to openShareDialog.
     */
    public ImageView tvShareBtn;
    /**
     * Container that receives the list built in initView.
     */
    public ViewGroup mPagerWrap;
    /**
     * Vertical manager whose positions 0 to 9 line up with item types 1 to 10.
     */
    public LinearLayoutManager mPagerLayoutManager;
    /**
     * Holds the ten UspBean rows. The scroll listener, updateMainView and onItemChildClick read
     * rows by fixed position, so they depend on the row order set in initView.
     */
    public CarBuyUspAdapter mCarBuyAdapter;
    /**
     * Latest invite data from onHttpDataGet. It is null before that data arrives and after a
     * logout event. The button label, the share content type and the share and poster paths all
     * read it.
     */
    public InviteCodeBean mInviteCode;
    /**
     * Set true by onVisibleUpdate and false by onInVisibleUpdate.
     */
    public volatile boolean mIsInvisible = false;

    /**
     * Factory with no arguments; the fragment reads no bundle.
     */
    public static BuyCarFrament newInstance() {
        return new BuyCarFrament();
    }

    /**
     * The layout must contain tvOrderImmediately, tvShareBtn, pagerWrap and tvPageBack, which
     * initView and initListener look up by id.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.fragment_car_buy;
    }

    /**
     * Finds the fixed controls, then builds the list in code and fills it with ten rows before
     * attaching it. initOnScrollListener, updateMainView and onInVisibleUpdate use the references
     * and rows set here.
     */
    @Override
    public void initView() {
        tvOrderImmediately = findViewById(R.id.tvOrderImmediately);
        tvShareBtn = findViewById(R.id.tvShareBtn);
        mPagerWrap = findViewById(R.id.pagerWrap);
        // Built with the activity as its context, so this needs the fragment to be attached when
        // it runs.
        mRecyclerView = new RecyclerView(getActivity());
        //布局管理器
        mPagerLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(mPagerLayoutManager);

        // The adapter receives this fragment; what CarBuyUspAdapter does with it is up to that
        // class.
        mCarBuyAdapter = new CarBuyUspAdapter(this);
        List<UspBean> dataList = new ArrayList<>();
        // Gives item types 1 through 10 in order, so adapter position p holds type p + 1. Position
        // 0 is type 1, the only type onItemChildClick acts on. Positions 1 to 9 are the sections
        // the scroll listener animates.
        for (int i = 1; i <= 10; i++) {
            UspBean uspBean = new UspBean();
            uspBean.setItemType(i);
            dataList.add(uspBean);
        }
        // The beans start without a UspPhoto; updateUspPhoto fills them in later.
        mCarBuyAdapter.addData(dataList);
        // Child clicks in any row come back to onItemChildClick along with the adapter position.
        mCarBuyAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mCarBuyAdapter);
        // Added after the adapter is set, so the list's first layout already has all ten rows.
        mPagerWrap.addView(mRecyclerView);

        mPagerLayoutManager.setOrientation(RecyclerView.VERTICAL);
    }

    @Override
    public void initData() {
        // Starts the photo request as soon as data loading begins. If it fails, the beans stay
        // empty and updateMainView asks again later.
        updateUspPhoto();
    }

    /**
     * One request serves the whole list: on success the same UspPhoto is set on every row bean and
     * the whole list is redrawn. Only success is handled here. On failure the beans keep a null
     * photo, and that null is what makes updateMainView request it again.
     */
    public final void updateUspPhoto() {
        presenter.getUspPhoto(new HttpResultObserver<UspPhoto>() {
            @Override
            public void onHttpSuccess(UspPhoto pack, String msg) {
                // Walks the adapter's live data, so all ten rows end up holding the same pack
                // reference.
                for (UspBean uspBean : mCarBuyAdapter.getData()) {
                    uspBean.setUspPhoto(pack);
                }
                // A full refresh, because every row changed.
                mCarBuyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onVisible() {
        // Only defers to the base class. onResume and onVisibleUpdate do the work for the visible
        // side.
        super.onVisible();
    }

    @Override
    public void onInVisible() {
        super.onInVisible();
        // Closes the show-time period as soon as the page is hidden.
        onInVisibleUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible comes from the base class. Resuming while the page is hidden starts no new
        // show-time period and reloads nothing.
        if (isVisible) {
            onVisibleUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause also closes the period, so leaving the app reports the time gathered so far. A
        // pause combined with a hide can run onInVisibleUpdate twice in a row; the second run
        // begins after the first run's resetInitState.
        onInVisibleUpdate();
    }

    /**
     * Scrolls back to position 0 only when asked and only once the list exists; passing false, or
     * calling before initView, does nothing. The smooth scroll produces upward frames, so the
     * scroll listener resets the section animations as the sections pass back down.
     */
    public void setScroll(boolean scrollToTop) {
        if (mRecyclerView != null && scrollToTop) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Wires the event stream, the share and back buttons and the scroll listener. It reads
     * tvShareBtn, tvOrderImmediately and mRecyclerView, so it relies on initView having run first.
     */
    @Override
    public void initListener() {
        super.initListener();
        initOnScrollListener();
        // Each String from the presenter's stream is compared with four event names. The checks
        // are separate ifs, and a string that matches none of them is ignored.
        presenter.toObservable(String.class, s -> {
            if (s.equals("updateUserInfoEvent") || s.equals("updateUserInfoEventSuccess")) {
                // Reloads only for a signed-in user, using the same presenter.onLoadData call that
                // onVisibleUpdate makes.
                if (UserInfoManager.getInstance().isLogin()) {
                    presenter.onLoadData();
                }
            }
            if (s.equals("logout_success")) {
                // Dropping the invite data makes the next label refresh and the next share fall
                // back to the non-order-user choices.
                mInviteCode = null;
            }
            if ("ShareSuccess".equals(s)) {
                showToast(R.string.share_success);
            }
        });
        tvShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeat taps that AntiClickUtils flags, before any other work.
                if (AntiClickUtils.isInvalidClick(v)) {
                    return;
                }
                // A signed-out user is sent to the login page and no dialog opens.
                if (!UserInfoManager.getInstance().isLogin()) {
                    //未登录,跳到登录页面
                    LoginWrapService.getInstance().goLand4Activity(null);
                    return;
                }
                // The event id depends on whether the cached invite data marks an order user; a
                // null mInviteCode counts as not one. Event 14002 is then recorded for every tap
                // that reaches this point.
                if (mInviteCode != null && mInviteCode.isCarOrderUser()) {
                    BuryPointUtil.buryPoint(12602);
                } else {
                    BuryPointUtil.buryPoint(12400);
                }
                BuryPointUtil.buryPoint(14002);
                openShareDialog();
            }
        });
        // Back simply ends the hosting activity.
        findViewById(R.id.tvPageBack).setOnClickListener(v -> getActivity().finish());
    }

    /**
     * Closes a show-time period in four steps: it folds in the span still on screen, turns each
     * tracked position time above the threshold into a report entry, posts the report when it has
     * at least one entry, and resets the tracker for the next period. The reset has to come after
     * getTimes has been read.
     */
    public final void onInVisibleUpdate() {
        mIsInvisible = false;
        // Recalculating before the read makes the rows still on screen count. The null check
        // covers a call made before initView.
        if (mRecyclerView != null) {
            StaticItemShowTime.getInstance().reCalculateItemShowTime(mRecyclerView);
        }
        // Indexes into times are treated as adapter positions. Index 0 and any index of 9 or more
        // have no case and are dropped.
        List<Long> times = StaticItemShowTime.getInstance().getTimes();
        PointPageUploadBean pointPageUploadBean = new PointPageUploadBean();
        List<PointPageUploadBean.ContentBean> contentBeans = new ArrayList<>();
        for (int i = 0; i < times.size(); i++) {
            // Worked trace: times [500, 1500, 800, 2000] gives the entries (12300, 1500) and
            // (12302, 2000). Index 0 has no case, and 800 is not above 999.
            switch (i) {
                // Positions 1 to 5 map to 12300 through 12304 in order.
                case 1:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12300);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                case 2:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12301);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                case 3:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12302);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                case 4:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12303);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                case 5:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12304);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                // The pairing here is not in sequence: position 6 gets 12306 and position 7 gets
                // 12305.
                case 6:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12306);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                case 7:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12305);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                // Position 8 maps to 12307, the last mapped position.
                case 8:
                    if (times.get(i) > UPLOAD_TIME_FLAG) {
                        PointPageUploadBean.ContentBean contentBean = new PointPageUploadBean.ContentBean();
                        contentBean.setBusiType(12307);
                        contentBean.setTimeNum(times.get(i));
                        contentBeans.add(contentBean);
                    }
                    break;
                default:
                    break;
            }
        }
        pointPageUploadBean.setContent(contentBeans);
        // Empty reports are never posted. The presenter check guards a call made while the
        // presenter is absent.
        if (presenter != null && pointPageUploadBean.getContent() != null && !pointPageUploadBean.getContent().isEmpty()) {
            presenter.pointPagePost(pointPageUploadBean);
        }
        // Runs even when nothing was sent, so time below the threshold is thrown away rather than
        // carried into the next period.
        StaticItemShowTime.getInstance().resetInitState();
    }

    public void openShareDialog() {
        // The dialog calls back onDialogHandle on this fragment with the chosen handle. The cast
        // needs the host to be an AppCompatActivity.
        ShareDialog mShareDialog = ShareDialog.newInstance(192, this);
        DialogUtil.showDialog((AppCompatActivity) getActivity(), mShareDialog, "ShareDialog");
    }

    @Override
    public void onDialogHandle(Bundle bundle, int position) {
        // The position given by ShareDialog is used directly as the share handle, which
        // getShareHsd compares against the ShareDialog HANDLE constants.
        getShareHsd(position);
    }

    /**
     * Opens a show-time period and refreshes the page. It resets first so that earlier time is
     * dropped, then recalculates to start counting the rows now on screen. It then reloads for a
     * signed-in user and redraws the button at once from the cached mInviteCode, so the label is
     * set before any reload answers.
     */
    public void onVisibleUpdate() {
        mIsInvisible = true;
        StaticItemShowTime.getInstance().resetInitState();
        if (mRecyclerView != null) {
            StaticItemShowTime.getInstance().reCalculateItemShowTime(mRecyclerView);
        }
        // A signed-out user gets no request; the cached mInviteCode, which is null after a logout
        // event, is used as it is.
        if (UserInfoManager.getInstance().isLogin() && presenter != null) {
            presenter.onLoadData();
        }
        // Also asks for the photo again if row 0 still has none.
        updateMainView(mInviteCode);
        // Records event 10020 when the user info marks a car owner, and 10000 otherwise, including
        // when there is no user info at all.
        if (UserInfoManager.getInstance().getUserInfo() != null && UserInfoManager.getInstance().getUserInfo().isCarOwner()) {
            BuryPointUtil.buryPoint(10020);
        } else {
            BuryPointUtil.buryPoint(10000);
        }
    }

    /**
     * Hook called from onScrolled when the list cannot scroll further down and can still scroll
     * up; it has no body.
     */
    public void onScrolledToBottom(RecyclerView recyclerView) {
    }

    /**
     * Hook called when the list cannot scroll further up. Top is checked before bottom, so a list
     * too short to scroll reports only top.
     */
    public void onScrolledToTop(RecyclerView recyclerView) {

    }

    /**
     * Hook for an upward move (dy below 0) away from both edges; it has no body.
     */
    public void onScrolledUp(RecyclerView recyclerView) {

    }

    /**
     * Hook for a downward move (dy above 0) away from both edges; it has no body.
     */
    public void onScrolledDown(RecyclerView recyclerView) {

    }

    /**
     * Registers one listener that does three things on each scroll frame: it updates show-time
     * tracking, reshapes tvOrderImmediately according to how far row 0's image has moved, and
     * plays or resets the entry animations of rows 1 to 9. A second call would add a second
     * listener doing the same work, so it is meant to run once.
     */
    public void initOnScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Theme colors with their alpha masked off, read once when the listener is created.
            // Each frame ORs its own alpha into the top byte.
            final int primaryColor = 0x00ffffff & DayNightManager.getModeColor(getContext(), R.color.primary);
            final int colorWhite = 0x00ffffff & DayNightManager.getModeColor(getContext(), R.color.backgroundMain);
            // The button's original params and width, taken before any frame changes them. Every
            // frame therefore scales from the starting width, not from the previous frame's width.
            final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvOrderImmediately.getLayoutParams();
            final int srcWidth = lp.width;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 counts as neither up nor down, so no animation plays or resets during
                // that frame.
                boolean scrolledUp = dy < 0;
                boolean scrolledDown = dy > 0;

                // Keeps show-time tracking current on every frame, whatever the direction.
                StaticItemShowTime.getInstance().reCalculateItemShowTime(recyclerView);
                // -1 asks about scrolling toward the top. The top is tested first, so at the top
                // none of the other hooks fire.
                if (!recyclerView.canScrollVertically(-1)) {
                    onScrolledToTop(recyclerView);
                } else if (!recyclerView.canScrollVertically(1)) {
                    onScrolledToBottom(recyclerView);
                } else if (scrolledUp) {
                    onScrolledUp(recyclerView);
                } else if (scrolledDown) {
                    onScrolledDown(recyclerView);
                }
                // The button morph reads row 0. That holder is absent while row 0 is not laid out,
                // and then the button keeps whatever state the last frame gave it.
                if (mCarBuyAdapter.getItemCount() > 0) {
                    //订车按钮 变化动画
                    int[] position = new int[2];
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(0);
                    if (holder != null && holder instanceof BaseViewHolder) {
                        BaseViewHolder viewHolder = (BaseViewHolder) holder;
                        View tv = viewHolder.getView(R.id.image_item_1st);
                        tv.getLocationOnScreen(position);
                        // y is the absolute screen top of the first image. It grows as the page
                        // scrolls and is capped at two thirds of the image height. For example, a
                        // 900 px image gives scrollHeight 600, and a top at -750 gives y 750,
                        // which is clamped to 600.
                        int y = Math.abs(position[1]);
                        int scrollHeight = tv.getHeight() * 2 / 3;
                        if (y > scrollHeight) {
                            y = scrollHeight;
                        }
                        // Fresh params each frame restore the starting width, height, bottom-right
                        // gravity and margins before the width below is set.
                        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(srcWidth, lp.height);
                        lp1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        lp1.bottomMargin = lp.bottomMargin;
                        lp1.rightMargin = lp.rightMargin;
                        tvOrderImmediately.setLayoutParams(lp1);
                        // At the cap, the else branch applies the final compact form. A
                        // zero-height image gives scrollHeight 0 and also lands there, so the
                        // divisions below never divide by 0.
                        if (y < scrollHeight) {
                            // Above 200 the filled background fades in with alpha y * 255 /
                            // scrollHeight. For example, y 300 with scrollHeight 600 puts 127 in
                            // the top byte over the primary color.
                            if (y > 200) {
                                tvOrderImmediately.setBackground(getResources().getDrawable(R.drawable.bg_temp_24));
                                GradientDrawable drawable = (GradientDrawable) tvOrderImmediately.getBackground();
                                drawable.setColor(((y * 255 / scrollHeight) << 24) | primaryColor);
                            } else {
                                // Up to 200 the outlined background is used. (1 - y / 200) is
                                // integer math, so the stroke alpha is 255 for every y below 200
                                // and 0 at exactly 200.
                                tvOrderImmediately.setBackground(getResources().getDrawable(R.drawable.bg_temp_stroke_white_radius_24));
                                GradientDrawable drawable = (GradientDrawable) tvOrderImmediately.getBackground();
                                drawable.setStroke(DpPxUtil.dp2px(1.0F), ((1 - y / 200) * 255 << 24) | colorWhite);
                            }
                            // fa is the fraction of the way to the cap, and the width shrinks in
                            // step with it: width = srcWidth - y * (srcWidth - 100dp) /
                            // scrollHeight. So y 0 keeps srcWidth, y equal to scrollHeight would
                            // reach 100dp, and the halfway point gives the midpoint of the two.
                            float fa = ((float) y / scrollHeight);
                            int addW = y * (srcWidth - DpPxUtil.dp2px(100)) / scrollHeight;
                            // Short label above 0.7 and long label below 0.5. Between the two,
                            // text and tag stay as they were, so small moves near one threshold do
                            // not flip the label. Only the two invite labels are swapped; any
                            // other label keeps its text while the width changes.
                            if (fa > 0.7) {
                                if (getString(R.string.invite_friend_earn_score).equals(tvOrderImmediately.getText())) {
                                    tvOrderImmediately.setText(getString(R.string.invite_friend_));
                                }
                                tvOrderImmediately.setTag(IS_ABBR);
                            } else if (fa < 0.5) {
                                if (getString(R.string.invite_friend_).equals(tvOrderImmediately.getText())) {
                                    tvOrderImmediately.setText(getString(R.string.invite_friend_earn_score));
                                }
                                tvOrderImmediately.setTag("");
                            }
                            tvOrderImmediately.getLayoutParams().width = srcWidth - addW;
                        } else {
                            // Fully collapsed: a fixed 100dp width, the short-label tag and the
                            // solid background. The text is left as it is.
                            tvOrderImmediately.getLayoutParams().width = DpPxUtil.dp2px(100);
                            tvOrderImmediately.setTag(IS_ABBR);
                            tvOrderImmediately.setBackground(getResources().getDrawable(R.drawable.bg_buy_immediately_24));
                        }
                        // Needed because the width was changed on the params object in place.
                        tvOrderImmediately.requestLayout();
                    }
                }


                //playAnim
                int scrollHeight = recyclerView.getHeight() * 3 / 4;
                // Each block below asks for one fixed position. A row that is not laid out returns
                // null and is skipped for this frame.
                RecyclerView.ViewHolder holderFirst = mRecyclerView.findViewHolderForAdapterPosition(1);//第一条数据
                if (holderFirst != null && holderFirst instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderFirst;
                    int[] position = new int[2];
                    View tv = viewHolder.itemView;
                    if (tv != null) {
                        tv.getLocationOnScreen(position);
                        // Scrolling down plays the animation once per tag; the IS_PLAYED tag
                        // blocks repeats until an upward scroll resets it.
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(tv.getTag())) {
                                    tv.setTag(IS_PLAYED);
                                    playAnim1(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            // Scrolling up hides again each part that isGoneToBottom reports and
                            // tags the row with IS_BACK so it will replay. The rolling numbers are
                            // blanked so that playNumKmAnim rolls from 0 again.
                            View tvbg = viewHolder.getView(R.id.enduranceView);
                            View tvtop = viewHolder.getView(R.id.enduranceViewTop);
                            View tvBottom = viewHolder.getView(R.id.enduranceViewBottom);

                            if (ViewVisibleUtils.isGoneToBottom(tvtop)) {
                                tvtop.setVisibility(View.INVISIBLE);
                                tvbg.setVisibility(View.INVISIBLE);
                                tv.setTag(IS_BACK);

                                RollingTextView number1 = viewHolder.getView(R.id.number1);
                                if (number1 != null) {
                                    number1.setText("");
                                }
                                RollingTextView number2 = viewHolder.getView(R.id.number2);
                                if (number2 != null) {
                                    number2.setText("");
                                }
                                RollingTextView number3 = viewHolder.getView(R.id.number3);
                                if (number3 != null) {
                                    number3.setText("");
                                }
                            }
                            if (ViewVisibleUtils.isGoneToBottom(tvBottom)) {
                                tvbg.setVisibility(View.INVISIBLE);
                                tvBottom.setVisibility(View.INVISIBLE);
                                tv.setTag(IS_BACK);
                            }
                        }
                    }

                    // Second group in position 1. It is keyed on animView22 but animates animView2
                    // and animView3 through playAnim2.
                    int[] position2 = new int[2];
                    View animView22 = viewHolder.getView(R.id.animView22);
                    if (animView22 != null) {
                        animView22.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView22.getTag())) {
                                    animView22.setTag(IS_PLAYED);
                                    playAnim2(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View back2 = viewHolder.getView(R.id.animView2);
                            View back3 = viewHolder.getView(R.id.animView3);

                            if (ViewVisibleUtils.isGoneToBottom(back2)) {
                                back2.setVisibility(View.INVISIBLE);
                                animView22.setTag(IS_BACK);
                            }
                            if (ViewVisibleUtils.isGoneToBottom(back3)) {
                                back3.setVisibility(View.INVISIBLE);
                                animView22.setTag(IS_BACK);
                            }
                        }
                    }
                }
                // Position 2: animView31 keys playAnim31 and animView33 keys playAnim32. A reset
                // clears each key view's tag to an empty string.
                RecyclerView.ViewHolder holderSecond = mRecyclerView.findViewHolderForAdapterPosition(2);//第二条数据
                if (holderSecond != null && holderSecond instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderSecond;
                    int[] position1 = new int[2];
                    View animView31 = viewHolder.getView(R.id.animView31);
                    if (animView31 != null) {
                        animView31.getLocationOnScreen(position1);
                        if (scrolledDown) {
                            if (position1[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView31.getTag())) {
                                    animView31.setTag(IS_PLAYED);
                                    playAnim31(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View back1 = viewHolder.getView(R.id.animView31);
                            View back2 = viewHolder.getView(R.id.animView32);
                            if (ViewVisibleUtils.isGoneToBottom(back1)) {
                                back1.setVisibility(View.INVISIBLE);
                                animView31.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(back2)) {
                                // Uses GONE rather than INVISIBLE, so the view drops out of layout
                                // until playAnim31 shows it again.
                                back2.setVisibility(View.GONE);
                                animView31.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View animView33 = viewHolder.getView(R.id.animView33);
                    if (animView33 != null) {
                        animView33.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView33.getTag())) {
                                    animView33.setTag(IS_PLAYED);
                                    playAnim32(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View back1 = viewHolder.getView(R.id.animView33);
                            View back2 = viewHolder.getView(R.id.animView34);
                            View tvExploreMore = viewHolder.getView(R.id.tvExploreMore);
                            if (ViewVisibleUtils.isGoneToBottom(back1)) {
                                back1.setVisibility(View.INVISIBLE);
                                animView33.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(back2)) {
                                back2.setVisibility(View.GONE);
                                animView33.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(tvExploreMore)) {
                                tvExploreMore.setVisibility(View.GONE);
                                animView33.setTag("");
                            }
                        }
                    }
                }
                // Position 3 has four groups. animView40 and animView41 are animated inline, 100
                // ms apart, through the presenter's delayed callback.
                RecyclerView.ViewHolder holderThird = mRecyclerView.findViewHolderForAdapterPosition(3);//第三条数据
                if (holderThird != null && holderThird instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderThird;
                    int[] position = new int[2];
                    View animView = viewHolder.getView(R.id.animView40);
                    if (animView != null) {
                        animView.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView.getTag())) {
                                    animView.setTag(IS_PLAYED);
                                    animView.setVisibility(View.VISIBLE);
                                    View anim = viewHolder.getView(R.id.animView41);
                                    animView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                    presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                        @Override
                                        public void onDelayTimeCome() {
                                            anim.setVisibility(View.VISIBLE);
                                            anim.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                        }
                                    });
                                }
                            }
                        } else if (scrolledUp) {
                            // Either the key view or its follower leaving toward the bottom clears
                            // the key's tag, so the pair replays together.
                            View anim = viewHolder.getView(R.id.animView41);
                            if (ViewVisibleUtils.isGoneToBottom(animView)) {
                                animView.setVisibility(View.INVISIBLE);
                                animView.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim)) {
                                anim.setVisibility(View.INVISIBLE);
                                animView.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View animViewImg = viewHolder.getView(R.id.animViewImg);
                    if (animViewImg != null) {
                        animViewImg.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animViewImg.getTag())) {
                                    animViewImg.setTag(IS_PLAYED);
                                    // Single-view groups pass the view itself, which is shown with
                                    // one translate animation.
                                    playAnim5(animViewImg);
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animViewImg)) {
                                animViewImg.setVisibility(View.INVISIBLE);
                                animViewImg.setTag("");
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View animView42 = viewHolder.getView(R.id.animView42);
                    if (animView42 != null) {
                        animView42.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView42.getTag())) {
                                    animView42.setTag(IS_PLAYED);
                                    playAnim42(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView421);
                            View anim2 = viewHolder.getView(R.id.animView422);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView42.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView42.setTag("");
                            }
                        }
                    }
                    int[] position4 = new int[2];
                    // banner5Th is handled inline with the same show-then-animate step as
                    // playAnim5.
                    View banner5Th = viewHolder.getView(R.id.banner5Th);
                    if (banner5Th != null) {
                        banner5Th.getLocationOnScreen(position4);
                        if (scrolledDown) {
                            if (position4[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(banner5Th.getTag())) {
                                    banner5Th.setTag(IS_PLAYED);
                                    banner5Th.setVisibility(View.VISIBLE);
                                    banner5Th.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(banner5Th)) {
                                banner5Th.setVisibility(View.INVISIBLE);
                                banner5Th.setTag("");
                            }
                        }
                    }
                }
                // Position 4: playAnim61 runs three staggered parts, playAnim62 runs animView62
                // alone, and playAnim63 runs three more.
                RecyclerView.ViewHolder holderFour = mRecyclerView.findViewHolderForAdapterPosition(4);//第四条数据
                if (holderFour != null && holderFour instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderFour;
                    int[] position = new int[2];
                    View animView61 = viewHolder.getView(R.id.animView61);
                    if (animView61 != null) {
                        animView61.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView61.getTag())) {
                                    animView61.setTag(IS_PLAYED);
                                    playAnim61(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView611);
                            View anim2 = viewHolder.getView(R.id.animView612);
                            View anim3 = viewHolder.getView(R.id.animView613);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView61.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView61.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim3)) {
                                anim3.setVisibility(View.INVISIBLE);
                                animView61.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View animView62 = viewHolder.getView(R.id.animView62);
                    if (animView62 != null) {
                        animView62.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView62.getTag())) {
                                    animView62.setTag(IS_PLAYED);
                                    playAnim62(animView62);
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView62)) {
                                animView62.setVisibility(View.INVISIBLE);
                                animView62.setTag("");
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View animView63 = viewHolder.getView(R.id.animView63);
                    if (animView63 != null) {
                        animView63.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView63.getTag())) {
                                    animView63.setTag(IS_PLAYED);
                                    playAnim63(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView631);
                            View anim2 = viewHolder.getView(R.id.animView632);
                            View tvExMore = viewHolder.getView(R.id.tvRealizeeMore);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView63.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView63.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(tvExMore)) {
                                tvExMore.setVisibility(View.INVISIBLE);
                                animView63.setTag("");
                            }
                        }
                    }
                }
                // Position 5: playAnim71 staggers four parts over 300 ms, and animView72 and
                // animView73 have groups of their own.
                RecyclerView.ViewHolder holderFive = mRecyclerView.findViewHolderForAdapterPosition(5);//第五条数据
                if (holderFive != null && holderFive instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderFive;
                    int[] position = new int[2];
                    View animView71 = viewHolder.getView(R.id.animView71);
                    if (animView71 != null) {
                        animView71.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView71.getTag())) {
                                    animView71.setTag(IS_PLAYED);
                                    playAnim71(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView711);
                            View anim2 = viewHolder.getView(R.id.animView712);
                            View anim3 = viewHolder.getView(R.id.animView713);
                            View anim4 = viewHolder.getView(R.id.animView714);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView71.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim3)) {
                                anim3.setVisibility(View.INVISIBLE);
                                animView71.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim4)) {
                                anim4.setVisibility(View.INVISIBLE);
                                animView71.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View animView72 = viewHolder.getView(R.id.animView72);
                    if (animView72 != null) {
                        animView72.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView72.getTag())) {
                                    animView72.setTag(IS_PLAYED);
                                    playAnim72(animView72);
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView72)) {
                                animView72.setVisibility(View.INVISIBLE);
                                animView72.setTag("");
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View animView73 = viewHolder.getView(R.id.animView73);
                    if (animView73 != null) {
                        animView73.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView73.getTag())) {
                                    animView73.setTag(IS_PLAYED);
                                    playAnim73(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView731);
                            View anim2 = viewHolder.getView(R.id.animView732);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView73.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView73.setTag("");
                            }
                        }
                    }
                }
                // Position 6 animates inline; ele8th follows animView8 after 200 ms.
                RecyclerView.ViewHolder holderSixth = mRecyclerView.findViewHolderForAdapterPosition(6);//第六条数据
                if (holderSixth != null && holderSixth instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderSixth;
                    int[] position = new int[2];
                    View animView8 = viewHolder.getView(R.id.animView8);
                    if (animView8 != null) {
                        animView8.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView8.getTag())) {
                                    animView8.setTag(IS_PLAYED);
                                    animView8.setVisibility(View.VISIBLE);
                                    animView8.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                    View ele8th = viewHolder.getView(R.id.ele8th);
                                    presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                        @Override
                                        public void onDelayTimeCome() {
                                            ele8th.setVisibility(View.VISIBLE);
                                            ele8th.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                        }
                                    });
                                }
                            }
                        } else if (scrolledUp) {
                            View ele8th = viewHolder.getView(R.id.ele8th);
                            if (ViewVisibleUtils.isGoneToBottom(animView8)) {
                                animView8.setVisibility(View.INVISIBLE);
                                animView8.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(ele8th)) {
                                ele8th.setVisibility(View.INVISIBLE);
                                animView8.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    // image8th1 and bottom8th are independent keys, each animated on its own.
                    View image8th1 = viewHolder.getView(R.id.image8th1);
                    if (image8th1 != null) {
                        image8th1.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(image8th1.getTag())) {
                                    image8th1.setTag(IS_PLAYED);
                                    image8th1.setVisibility(View.VISIBLE);
                                    image8th1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(image8th1)) {
                                image8th1.setTag("");
                                image8th1.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View bottom8th = viewHolder.getView(R.id.bottom8th);
                    if (bottom8th != null) {
                        bottom8th.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(bottom8th.getTag())) {
                                    bottom8th.setTag(IS_PLAYED);
                                    bottom8th.setVisibility(View.VISIBLE);
                                    bottom8th.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(bottom8th)) {
                                bottom8th.setTag("");
                                bottom8th.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Position 7 likewise animates inline, with animView821 following animView82 after
                // 200 ms.
                RecyclerView.ViewHolder holderSeventh = mRecyclerView.findViewHolderForAdapterPosition(7);//第七条数据
                if (holderSeventh != null && holderSeventh instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderSeventh;
                    int[] position = new int[2];
                    View animView82 = viewHolder.getView(R.id.animView82);
                    if (animView82 != null) {
                        animView82.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView82.getTag())) {
                                    animView82.setTag(IS_PLAYED);
                                    animView82.setVisibility(View.VISIBLE);
                                    animView82.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                    View animView821 = viewHolder.getView(R.id.animView821);
                                    presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                        @Override
                                        public void onDelayTimeCome() {
                                            animView821.setVisibility(View.VISIBLE);
                                            animView821.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                        }
                                    });
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView82)) {
                                animView82.setTag("");
                                animView82.setVisibility(View.INVISIBLE);
                            }
                            View animView821 = viewHolder.getView(R.id.animView821);
                            if (ViewVisibleUtils.isGoneToBottom(animView821)) {
                                animView821.setTag("");
                                animView821.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View image8th2 = viewHolder.getView(R.id.image8th2);
                    if (image8th2 != null) {
                        image8th2.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(image8th2.getTag())) {
                                    image8th2.setTag(IS_PLAYED);
                                    image8th2.setVisibility(View.VISIBLE);
                                    image8th2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(image8th2)) {
                                image8th2.setVisibility(View.INVISIBLE);
                                image8th2.setTag("");
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View animView83 = viewHolder.getView(R.id.animView83);
                    if (animView83 != null) {
                        animView83.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView83.getTag())) {
                                    animView83.setTag(IS_PLAYED);
                                    animView83.setVisibility(View.VISIBLE);
                                    animView83.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView83)) {
                                animView83.setVisibility(View.INVISIBLE);
                                animView83.setTag("");
                            }
                        }
                    }
                }
                // Position 8 has three independent single-view groups, each acting as its own key.
                RecyclerView.ViewHolder holderEighth = mRecyclerView.findViewHolderForAdapterPosition(8);//第八条数据
                if (holderEighth != null && holderEighth instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderEighth;
                    int[] position = new int[2];
                    View animView91 = viewHolder.getView(R.id.animView91);
                    if (animView91 != null) {
                        animView91.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView91.getTag())) {
                                    animView91.setTag(IS_PLAYED);
                                    animView91.setVisibility(View.VISIBLE);
                                    animView91.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView91)) {
                                animView91.setVisibility(View.INVISIBLE);
                                animView91.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View th9Banner = viewHolder.getView(R.id.th9Banner);
                    if (th9Banner != null) {
                        th9Banner.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(th9Banner.getTag())) {
                                    th9Banner.setTag(IS_PLAYED);
                                    th9Banner.setVisibility(View.VISIBLE);
                                    th9Banner.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(th9Banner)) {
                                th9Banner.setTag("");
                                th9Banner.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    int[] position5 = new int[2];
                    View animView92 = viewHolder.getView(R.id.animView92);
                    if (animView92 != null) {
                        animView92.getLocationOnScreen(position5);
                        if (scrolledDown) {
                            if (position5[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView92.getTag())) {
                                    animView92.setTag(IS_PLAYED);
                                    animView92.setVisibility(View.VISIBLE);
                                    animView92.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
                                }
                            }
                        } else if (scrolledUp) {
                            if (ViewVisibleUtils.isGoneToBottom(animView92)) {
                                animView92.setTag("");
                                animView92.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
                // Position 9, the last row: animView101 keys playAnim101 and animView103 keys
                // playAnim102.
                RecyclerView.ViewHolder holderNineth = mRecyclerView.findViewHolderForAdapterPosition(9);//第九条数据
                if (holderNineth != null && holderNineth instanceof BaseViewHolder) {
                    BaseViewHolder viewHolder = (BaseViewHolder) holderNineth;
                    int[] position = new int[2];
                    View animView101 = viewHolder.getView(R.id.animView101);
                    if (animView101 != null) {
                        animView101.getLocationOnScreen(position);
                        if (scrolledDown) {
                            if (position[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView101.getTag())) {
                                    animView101.setTag(IS_PLAYED);
                                    playAnim101(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView101);
                            View anim2 = viewHolder.getView(R.id.animView102);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView101.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView101.setTag("");
                            }
                        }
                    }
                    int[] position2 = new int[2];
                    View animView103 = viewHolder.getView(R.id.animView103);
                    if (animView103 != null) {
                        animView103.getLocationOnScreen(position2);
                        if (scrolledDown) {
                            if (position2[1] <= scrollHeight) {
                                if (!IS_PLAYED.equals(animView103.getTag())) {
                                    animView103.setTag(IS_PLAYED);
                                    playAnim102(viewHolder);
                                }
                            }
                        } else if (scrolledUp) {
                            View anim1 = viewHolder.getView(R.id.animView103);
                            View anim2 = viewHolder.getView(R.id.image105);
                            if (ViewVisibleUtils.isGoneToBottom(anim1)) {
                                anim1.setVisibility(View.INVISIBLE);
                                animView103.setTag("");
                            }
                            if (ViewVisibleUtils.isGoneToBottom(anim2)) {
                                anim2.setVisibility(View.INVISIBLE);
                                animView103.setTag("");
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Passes every scroll state change, such as the end of a drag or fling, to
                // ViewDelegate.execute; newState itself is not passed along.
                ViewDelegate.getInstance().execute();
            }
        });
    }

    /**
     * Rolls three digit views up from 0 to the fixed values 6, 4 and 3; number2 finishes first at
     * 800 ms. Setting "0" just before the target gives each roll a known start, and the scroll-up
     * reset blanks the views so a replay starts the same way.
     */
    public final void playNumKmAnim(BaseViewHolder viewHolder) {
        RollingTextView number1 = viewHolder.getView(R.id.number1);
        if (number1 != null) {
            number1.setAnimationDuration(1000L);
            // Limits the character order to digits, so the carry animation steps through 0 to 9.
            number1.addCharOrder("0123456789");
            number1.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
            number1.setText("0");
            number1.setText("6");
        }
        RollingTextView number2 = viewHolder.getView(R.id.number2);
        if (number2 != null) {
            number2.setAnimationDuration(800L);
            number2.addCharOrder("0123456789");
            number2.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
            number2.setText("0");
            number2.setText("4");
        }
        RollingTextView number3 = viewHolder.getView(R.id.number3);
        if (number3 != null) {
            number3.setAnimationDuration(1000L);
            number3.addCharOrder("0123456789");
            number3.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
            number3.setText("0");
            number3.setText("3");
        }
    }

    /**
     * Shows position 1's three endurance views on a 0, 100 and 200 ms stagger, with the numbers
     * starting to roll alongside the top view at 100 ms. The views are looked up before scheduling
     * and the callbacks capture them.
     */
    public final void playAnim1(BaseViewHolder viewHolder) {
        View tvbg = viewHolder.getView(R.id.enduranceView);
        View tvtop = viewHolder.getView(R.id.enduranceViewTop);
        View tvBottom = viewHolder.getView(R.id.enduranceViewBottom);
        tvbg.setVisibility(View.VISIBLE);
        tvbg.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        // Both delays are measured from this call, not from the end of the previous step.
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                playNumKmAnim(viewHolder);
                tvtop.setVisibility(View.VISIBLE);
                tvtop.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                tvBottom.setVisibility(View.VISIBLE);
                tvBottom.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * Two-step stagger: animView2 at once, animView3 after 100 ms.
     */
    public final void playAnim2(BaseViewHolder viewHolder) {
        View back2 = viewHolder.getView(R.id.animView2);
        View back3 = viewHolder.getView(R.id.animView3);
        back2.setVisibility(View.VISIBLE);
        back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back3.setVisibility(View.VISIBLE);
                back3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * animView31 at once, animView32 after 100 ms.
     */
    public final void playAnim31(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView31);
        View back2 = viewHolder.getView(R.id.animView32);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * Three steps at 0, 100 and 200 ms, ending with tvExploreMore.
     */
    public final void playAnim32(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView33);
        View back2 = viewHolder.getView(R.id.animView34);
        View tvExplore = viewHolder.getView(R.id.tvExploreMore);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                tvExplore.setVisibility(View.VISIBLE);
                tvExplore.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * animView421 at once, animView422 after 100 ms.
     */
    public final void playAnim42(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView421);
        View back2 = viewHolder.getView(R.id.animView422);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * Single-step helper: it makes the view visible first and then runs anim_translate on it.
     */
    public final void playAnim5(View background) {
        background.setVisibility(View.VISIBLE);
        background.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
    }

    /**
     * Same single-step entry as playAnim5.
     */
    public final void playAnim62(View background) {
        background.setVisibility(View.VISIBLE);
        background.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
    }

    /**
     * Three steps at 0, 100 and 200 ms.
     */
    public final void playAnim61(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView611);
        View back2 = viewHolder.getView(R.id.animView612);
        View back3 = viewHolder.getView(R.id.animView613);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back3.setVisibility(View.VISIBLE);
                back3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * Three steps at 0, 100 and 200 ms, ending with tvRealizeeMore.
     */
    public final void playAnim63(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView631);
        View back2 = viewHolder.getView(R.id.animView632);
        View tvreal = viewHolder.getView(R.id.tvRealizeeMore);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                tvreal.setVisibility(View.VISIBLE);
                tvreal.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * Same single-step entry as playAnim5.
     */
    public final void playAnim72(View background) {
        background.setVisibility(View.VISIBLE);
        background.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
    }

    /**
     * Four steps at 0, 100, 200 and 300 ms. Each has its own delayed callback, all scheduled at
     * once, so every gap is measured from this call.
     */
    public final void playAnim71(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView711);
        View back2 = viewHolder.getView(R.id.animView712);
        View back3 = viewHolder.getView(R.id.animView713);
        View back4 = viewHolder.getView(R.id.animView714);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back3.setVisibility(View.VISIBLE);
                back3.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
        presenter.onCallObservableDelay(300, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back4.setVisibility(View.VISIBLE);
                back4.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * animView731 at once, animView732 after 100 ms.
     */
    public final void playAnim73(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView731);
        View back2 = viewHolder.getView(R.id.animView732);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * animView101 at once, animView102 after 100 ms.
     */
    public final void playAnim101(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView101);
        View back2 = viewHolder.getView(R.id.animView102);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    /**
     * animView103 at once, image105 after 100 ms.
     */
    public final void playAnim102(BaseViewHolder viewHolder) {
        View back1 = viewHolder.getView(R.id.animView103);
        View back2 = viewHolder.getView(R.id.image105);
        back1.setVisibility(View.VISIBLE);
        back1.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                back2.setVisibility(View.VISIBLE);
                back2.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_translate));
            }
        });
    }

    @Override
    public void onHttpDataGet(Object pack) {
        // The cast assumes the presenter delivers an InviteCodeBean. The value is cached before
        // the redraw so later shares and events see it.
        mInviteCode = (InviteCodeBean) pack;
        updateMainView(mInviteCode);
    }

    /**
     * Chooses the button label from the invite data and records an event for it, then asks for the
     * photo again if row 0 still lacks one. There are three cases. An order user on level 1 with
     * the first-enter flag gets check_immediately. Any other order user gets an invite label, the
     * short one if the button is collapsed. Null data or a non-order user gets order_immediately.
     */
    public final void updateMainView(InviteCodeBean data) {
        // Row 0 stands for all rows, since updateUspPhoto sets the same photo on each. getData
        // must hold at least one row, which initView ensures.
        UspBean uspBean = mCarBuyAdapter.getData().get(0);
        if (data != null && data.isCarOrderUser()) {
            if (data.getCurrLevelType() == 1 && data.isFirstEnterFlag()) {
                tvOrderImmediately.setText(getString(R.string.check_immediately));
                BuryPointUtil.buryPoint(12500);
            } else {
                // Keeps the short label while the scroll listener has the button collapsed, so a
                // reload part way down the page does not put the long text into the narrow button.
                if (IS_ABBR.equals(tvOrderImmediately.getTag())) {
                    tvOrderImmediately.setText(getString(R.string.invite_friend_));
                    tvOrderImmediately.setTag(IS_ABBR);
                } else {
                    tvOrderImmediately.setText(getString(R.string.invite_friend_earn_score));
                }
                BuryPointUtil.buryPoint(12600);
            }
        } else {
            tvOrderImmediately.setText(getString(R.string.order_immediately));
            BuryPointUtil.buryPoint(12500);
        }
        // Retries when row 0 has no photo yet, which is the case both after a failed request and
        // while the first request is still out.
        if (presenter != null && uspBean != null) {
            if (uspBean.getUspPhoto() == null) {
                updateUspPhoto();
            }
        }
    }

    /**
     * Completion needs no action; loading, refresh and error states are likewise left untouched in
     * these callbacks.
     */
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    /**
     * An error from the main load leaves mInviteCode and the button label as they were.
     */
    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onHttpNetworkError(String msg) {

    }

    @Override
    public void onRefreshing(boolean msg) {

    }

    @Override
    public void onStatusLoading() {

    }

    /**
     * Handles taps on child views inside rows. Only item type 1, which is row 0, has actions, and
     * the clicked view's id decides between the video and the config page.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        UspBean uspBean = (UspBean) adapter.getItem(position);
        // A position outside the data returns null, and the tap is ignored.
        if (uspBean == null) {
            return;
        }
        if (uspBean.getItemType() == 1) {
            if (view.getId() == R.id.tvVedioPlay) {
                // The event is recorded before the checks, so a tap with no photo or no URL still
                // counts.
                BuryPointUtil.buryPoint(14001);
                UspPhoto video1 = uspBean.getUspPhoto();
                if (video1 != null) {
                    // The video URL and title come from key_98 and key_97 of key_0. If any step is
                    // null, or the URL is empty, nothing opens.
                    UspPhoto.Key0Bean key0Bean = video1.getKey_0();
                    if (key0Bean != null) {
                        String url = key0Bean.getKey_98();
                        String title = key0Bean.getKey_97();
                        Intent intent = new Intent();
                        if (!TextUtils.isEmpty(url)) {
                            intent.putExtra("url", url);
                            intent.putExtra("contentTitle", title);
                            intent.putExtra("is_dalviren_live", false);
                            // Opened by route path through ARouterManager with the extras above;
                            // the live flag is always false here.
                            ARouterManager.getInstance().startARActivityPble("/community/CommonVideoActivity", intent);
                        }
                    }

                }

            } else if (view.getId() == R.id.tvCheckConfig) {
                // Only this branch drops repeat taps; the video branch has no such check.
                if (AntiClickUtils.isInvalidClick(view)) {
                    return;
                }

                String title = getResources().getString(R.string.car_config_title);
                // H5PathConstant supplies the link. The extras carry the URL, the title and the
                // action source.
                String linkUrl = H5PathConstant.getCarConfig();
                Intent intent = new Intent();
                intent.putExtra("webview_url", linkUrl);
                intent.putExtra("webview_title", title);
                intent.putExtra("action_from", "action_from_drive");
                ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);
            }
        }
    }

    /**
     * 以下海报动态生成只使用本页面
     */

    public final void getPosterQrCodeUrl(final int position, int hsd, CarUspMainPosterView mPosterView) {
        // Asks the server for a QR image whose scene carries hd=<hsd> and loads it into the given
        // poster view. It then captures the poster as a bitmap, shares it when handle is
        // HANDLE_WECHAT_PYQ, and saves it otherwise. A loading dialog opens before the request,
        // and the failure paths, the share path and generatePosterToSave close it.
        final CarUspMainPosterView carUspMainPosterView = mPosterView;
        final int handle = position;
        Map<String, Object> params = new HashMap<>();
        //二维码类型（0：动态，1：app跳转，2：h5跳转,3活动）
        params.put("type", 3);
        //二维码跳转的内容id,动态码、活动码可写0
        params.put("contentId", 0);
        // For example, hsd 42 gives the scene "hd=42".
        params.put("scene", "hd" + "=" + hsd);
        // Falls back to the fixed page path when there is no invite data or its share URL is
        // empty; getShareHsd applies the same rule for direct shares.
        String page = mInviteCode != null && !TextUtils.isEmpty(mInviteCode.getBigUSPShareUrl()) ?
                mInviteCode.getBigUSPShareUrl() : "pages/presale-index/presale-index";
        params.put("page", page);

        // The cast needs an AppCompatActivity host, as every dialog call here does.
        DialogUtil.showLoadingDialog((AppCompatActivity) getActivity(), R.string.loading_msg_make_poster);

        presenter.getPosterUrl(params,
                new HttpResultObserver<UrlBean>() {
                    @Override
                    public void onHttpSuccess(UrlBean urlBean, String msg) {
                        // The returned URL is fetched as a bitmap; a load failure logs that URL
                        // and closes the dialog.
                        final String url = urlBean.getUrl();
                        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The capture runs 100 ms after the image arrives, through the
                                // presenter's delayed callback, not inside this load callback.
                                presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                    @Override
                                    public void onDelayTimeCome() {
                                        super.onDelayTimeCome();
                                        if (carUspMainPosterView.getQrImg() != null) {
                                            carUspMainPosterView.getQrImg().setImageBitmap(resource);
                                            // Renders the whole poster view, with the QR just set,
                                            // into one bitmap that serves both for sharing and for
                                            // saving.
                                            Bitmap saveBitmap = PhotoUtil.viewSaveToImage(carUspMainPosterView);
                                            // handle is the value captured on entry.
                                            // HANDLE_POSTER, and any value other than
                                            // HANDLE_WECHAT_PYQ, takes the save path.
                                            if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {

                                                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                                                // If getWxAPI reports the app missing, a toast is
                                                // shown and nothing is shared.
                                                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                                                    showToast(R.string.wechatIsNotInstall);
                                                } else {
                                                    ShareSDKManager.getInstance().getWxAPI().sharePYQ(saveBitmap);
                                                }
                                            } else
                                                generatePosterToSave(saveBitmap);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Logger.e("onFailureImpl qrUrl=" + url);
                                DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                            }
                        });

                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Request failures close the dialog and show the server or network message
                        // unchanged.
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                        showToast(msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
                        showToast(msg);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    public final void generatePosterToSave(Bitmap multipartPosterBitmap) {

        // Closes the loading dialog, then saves the bitmap to the album under a name built from
        // the current time, e.g. "hy_123456.jpg" for a time of 123456. On success it shows the
        // poster dialog and a long toast. A null URI from saveDefaultToAlbum is reported with the
        // no-permission toast.
        DialogUtil.dismissLoadingDialog((AppCompatActivity) getActivity());
        android.net.Uri pathOwn = ImageExt.saveDefaultToAlbum(multipartPosterBitmap,
                "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg");
        if (pathOwn != null) {
            /**
             * 显示一个海报二维图片
             */
            DialogUtil.showGeneratePosterDialog((AppCompatActivity) getActivity(), false, multipartPosterBitmap);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {
            showToast(R.string.activity_toast_no_permission);
        }
    }

    public final CarUspMainPosterView generatePosterView() {
        // A fresh poster view is built for each share, and layoutView is called with the activity
        // before the view is handed to getPosterQrCodeUrl. The view is not added to any parent
        // here.
        final CarUspMainPosterView carUspMainPosterView = new CarUspMainPosterView(getContext(), null);
        carUspMainPosterView.layoutView(getActivity());
        return carUspMainPosterView;
    }

    /**
     * 获取文章分享hsd
     */
    public final void getShareHsd(final int handle) {


        // Registers a share with the server and acts on the returned hsd: a direct share for
        // HANDLE_WECHAT, a poster for HANDLE_WECHAT_PYQ or HANDLE_POSTER. The share type maps
        // WECHAT to 2, WECHAT_PYQ to 1, WEIBO to 3 and POSTER to 4, and any other handle leaves it
        // unset. After success, HANDLE_WEIBO and any other handle take no further step.
        PostShareBean postShareBean = new PostShareBean();

        if (handle == ShareDialog.HANDLE_WECHAT) {
            postShareBean.setShareType(2);
        } else if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
            postShareBean.setShareType(1);
        } else if (handle == ShareDialog.HANDLE_WEIBO) {
            postShareBean.setShareType(3);
        } else if (handle == ShareDialog.HANDLE_POSTER) {
            postShareBean.setShareType(4);
        }

        //分享内容（0：文章，1：活动）
        postShareBean.setShareContent(1);
        //内容（13-大USP，14-认证车主尊享权益）
        if (mInviteCode != null && mInviteCode.isCarOrderUser()) {
            //14-认证车主尊享权益
            postShareBean.setContentType(14);
        } else {
            // Content type 14 requires invite data that marks an order user; missing invite data
            // gives 13.
            postShareBean.setContentType(13);
        }
        postShareBean.setContentId(0);
        // null when there is no invite data, unlike the direct-share path below, which falls back
        // to the fixed page.
        postShareBean.setUrl(mInviteCode != null ? mInviteCode.getBigUSPShareUrl() : null);
        //内容类型（0：文章，1：活动）
        postShareBean.setDataType(1);

        presenter.postShareLink(postShareBean, new HttpResultObserver<HsdBean>() {
            @Override
            public void onHttpSuccess(HsdBean hsdBean, String msg) {
                // The direct share builds its path from the share URL or the fallback, plus "?hd="
                // and the hsd. For example, an empty share URL with hsd 42 gives
                // "pages/presale-index/presale-index?hd=42".
                if (handle == ShareDialog.HANDLE_WECHAT) {
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(R.string.wechatIsNotInstall);
                    } else {
                        ShareDataBean shareDataBean = new ShareDataBean();
                        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                        shareDataBean.setWebpageUrl("https://www.carmaker.example/");
                        shareDataBean.setTitle("示例 007 智慧高能纯电 SUV\n每一公里的创想");
                        String sharePath = mInviteCode != null && !TextUtils.isEmpty(mInviteCode.getBigUSPShareUrl()) ?
                                mInviteCode.getBigUSPShareUrl() : "pages/presale-index/presale-index";
                        shareDataBean.setPath(sharePath + "?hd=" + hsdBean.getHsd());
                        // The thumbnail comes from a bundled drawable, and the cast requires that
                        // drawable to be a BitmapDrawable.
                        shareDataBean.setBitmap(((BitmapDrawable) BuyCarFrament.this.getResources().getDrawable(R.drawable.gc_fx_2_usp)).getBitmap());
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                    }
                } else if (handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER)
                    getPosterQrCodeUrl(handle, hsdBean.getHsd(), generatePosterView());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Failures only show the message; no share or poster follows.
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }
}
