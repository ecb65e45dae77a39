/*
 * Shows a three-page poster carousel after a car order payment or for inviting friends, and lets
 * the user share the selected poster. initView inflates three copies of one poster layout, each
 * with its own background, into a ViewPager bound to a dot indicator. initData, which reads views
 * found in initView and so must run after it, takes the action type from the intent, asks the
 * presenter to load data and, outside invite mode, runs a timed reveal of the first poster. The
 * InviteCodeBean that arrives in onHttpDataGet fills every page and later feeds the share
 * handlers. Share choices arrive in onDialogHandle, which either sends a WeChat mini-program card
 * directly or hands off to doShare for poster, moments and album channels.
 */
package com.rentafen.carpurchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.dialog.DialogHandleListener;
import com.lanrifen.basic.analytics.EventTracker;
import com.lanrifen.basic.user.UserManager;
import com.lanrifen.commonui.base.DialogUtils;
import com.lanrifen.commonui.base.HttpContract;
import com.lanrifen.commonui.base.ShareDialogConfig;
import com.lanrifen.commonui.indicator.ColorCircleNavigator;
import com.lanrifen.commonui.topbar.TopBarView;
import com.lanrifen.share.ShareHelper;
import com.lanrifen.share.callback.ShareCallback;
import com.lanrifen.share.content.ShareContent;
import com.lanrifen.share.content.ShareContentFactory;
import com.lanrifen.share.core.ShareProvider;
import com.lanrifen.wechat.manager.WechatManager;
import com.lanrifen.wechat.model.MiniProgramShareRequest;
import com.rentafen.carpurchase.R;
import com.rentafen.carpurchase.bean.InviteCodeBean;
import com.rentafen.carpurchase.config.H5UrlConfig;
import com.rentafen.carpurchase.dialog.SavePosterDialog;
import com.rentafen.carpurchase.presenter.PosterSharePresenter;
import com.rentafen.carpurchase.widget.PosterShareView;
import com.rentafen.toolkit.AppConfig;
import com.rentafen.toolkit.format.MoneyUtils;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * The activity is its own listener for presenter results, share results, clicks registered through
 * addClickListener and share-channel choices, the last because it passes itself to
 * ShareDialogConfig.create.
 */
public class PaySucceesShareActivity extends BaseDetailActivity<PosterSharePresenter> implements HttpContract.HttpListener, ShareCallback, View.OnClickListener, DialogHandleListener {

    public TopBarView topBarView;
    public ViewPager viewPager;
    public View firstPosterView;
    public View secondPosterView;
    public View thirdPosterView;
    /**
     * Indexed by pager position: createPosterView and the album branch of doShare read
     * posterBgResIds[viewPager.getCurrentItem()], so it must keep one entry per page, three here,
     * or those lookups go out of range.
     */
    public int[] posterBgResIds = {R.drawable.gc_fx_src_1, R.drawable.gc_fx_src_2, R.drawable.gc_fx_src_3};
    /**
     * Holds the three inflated posters in pager order, filled in initView.
     */
    public List<View> shareViews;
    public PagerAdapter pagerAdapter;
    public ShareHelper shareHelper;
    public TextView checkOrderView;
    /**
     * Both sets stay null unless startShareAnimation has run, which happens only when actionType
     * is not 0.
     */
    public AnimationSet fadeInSet = null;
    public AnimationSet fadeOutSet = null;
    public TranslateAnimation slideAnimation;
    public LinearLayout bottomView;
    public MagicIndicator magicIndicator;
    public DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    /**
     * Null until onHttpDataGet stores it; the WeChat branch then falls back to an empty invite
     * code and no title, and the album branch of doShare returns without doing anything.
     */
    public InviteCodeBean inviteCodeBean;
    /**
     * True only when actionType is 0; it picks the tracking event, the label and target of the
     * check button, and whether the reveal animation runs.
     */
    public boolean isInviteMode;

    //下单码1，邀请码0
    public int actionType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_succees_share;
    }

    @Override
    public void initData() {
        shareHelper = ShareProvider.INSTANCE.shareHelper;
        // A missing extra gives 0, so the screen opens in invite mode by default.
        actionType = getIntent().getIntExtra("action_type", 0);
        isInviteMode = actionType == 0;
        // Only actionType 1 shows the button here; for any value other than 0 and 1 it stays
        // hidden, and startShareAnimation hides it again anyway.
        checkOrderView.setVisibility(actionType == 1 ? View.VISIBLE : View.GONE);
        presenter.onLoadData();

        if (!isInviteMode) {
            overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            presenter.post("updateUserInfoEventSuccess");
            startShareAnimation();
        }

        // Runs after the visibility set above, so in invite mode the button is shown with the
        // my-invites label instead of being hidden by the actionType test.
        if (isInviteMode) {
            checkOrderView.setVisibility(View.VISIBLE);
            checkOrderView.setText(R.string.btn_text_myinvite);

        }

    }

    @Override
    public void initListener() {
        super.initListener();
        addClickListener(R.id.shareToGetGift);
        addClickListener(R.id.tvCheckOrderList);
        ((PosterSharePresenter) presenter).toObservable(String.class, event -> {
            if ("ShareSuccess".equals(event)) {
                showMessage(R.string.share_success);
            }
        });
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        checkOrderView = findViewById(R.id.tvCheckOrderList);
        magicIndicator = findViewById(R.id.magicIndicator);
        initTopBar(topBarView);
        topBarView.getRightTextView().setTextColor(Color.WHITE);
        viewPager = findViewById(R.id.viewpager);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent so each page can be attached later by the pager; each copy then
        // gets its own background from posterBgResIds.
        firstPosterView = inflater.inflate(R.layout.car_poster_share_view, null);
        secondPosterView = inflater.inflate(R.layout.car_poster_share_view, null);
        thirdPosterView = inflater.inflate(R.layout.car_poster_share_view, null);
        shareViews = new ArrayList<>();
        firstPosterView.findViewById(R.id.viewCarBg).setBackground(getDrawable(posterBgResIds[0]));
        shareViews.add(firstPosterView);
        secondPosterView.findViewById(R.id.viewCarBg).setBackground(getDrawable(posterBgResIds[1]));
        shareViews.add(secondPosterView);
        thirdPosterView.findViewById(R.id.viewCarBg).setBackground(getDrawable(posterBgResIds[2]));
        shareViews.add(thirdPosterView);
        bottomView = findViewById(R.id.bottomView);

        // The adapter is set before initMagicIndicator because the indicator sizes itself from
        // pagerAdapter.getCount().
        pagerAdapter = new PosterPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        initMagicIndicator();
    }

    /**
     * Builds a separate poster view, not one of the pager pages, from the current bean (possibly
     * still null) and copies the background of the selected page, so the shared image matches what
     * the user is looking at.
     */
    public final PosterShareView createPosterView() {
        PosterShareView view = new PosterShareView(this, inviteCodeBean);
        view.getBgView().setBackground(getDrawable(posterBgResIds[viewPager.getCurrentItem()]));
        view.setListener(this);
        return view;
    }

    /**
     * The first poster's background is swapped, then scaled from 1.0 to 1.3 about its centre while
     * moving 60dp down over 700 ms; setFillAfter keeps it in that final state. Its texts, QR and
     * invite views, the check button, indicator and bottom bar are hidden, then revealed by tasks
     * scheduled through the presenter. For actionType 1 those run at 800, 1400, 2000, 2500 and
     * 3000 ms; otherwise task four is skipped and the invite view task runs at 2500 ms.
     */
    public final void startShareAnimation() {
        AnimationSet shareViewAnimation = new AnimationSet(true);
        ScaleAnimation shareScaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        View carBgView = firstPosterView.findViewById(R.id.viewCarBg);
        carBgView.setBackground(getDrawable(R.drawable.gc_fx_src_11));
        shareViewAnimation.setDuration(700);
        shareViewAnimation.setInterpolator(decelerateInterpolator);
        shareViewAnimation.addAnimation(shareScaleAnimation);
        shareViewAnimation.addAnimation(new TranslateAnimation(0, 0, 0, DensityUtils.dp2px(60)));
        shareViewAnimation.setFillAfter(true);
        carBgView.setVisibility(View.VISIBLE);
        carBgView.startAnimation(shareViewAnimation);

        fadeInSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        // Shared by fadeInSet and fadeOutSet: the same alpha and translate instances go into both
        // sets, each rising 10dp into place.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, DensityUtils.dp2px(10), 0);
        fadeInSet.addAnimation(alphaAnimation);
        fadeInSet.addAnimation(translateAnimation);
        fadeInSet.setDuration(300);
        fadeInSet.setInterpolator(decelerateInterpolator);

        TextView tvUsername = firstPosterView.findViewById(R.id.tvOrderOwner);
        TextView tvOrderMsg = firstPosterView.findViewById(R.id.carOrderPay);
        View qrCodeView = firstPosterView.findViewById(R.id.carTypeView);
        View inviteCodeView = firstPosterView.findViewById(R.id.inviteView);

        tvUsername.setVisibility(View.GONE);
        tvOrderMsg.setVisibility(View.GONE);
        qrCodeView.setVisibility(View.GONE);
        inviteCodeView.setVisibility(View.GONE);
        checkOrderView.setVisibility(View.GONE);
        magicIndicator.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);

        // The end listener receives the three views revealed by the first three delayed tasks.
        fadeInSet.setAnimationListener(new PosterAnimEndListener(this, tvUsername, tvOrderMsg, qrCodeView));
        presenter.onCallObservableDelay(800, TimeUnit.MILLISECONDS, new PosterDelayTaskOne(this, tvUsername));
        presenter.onCallObservableDelay(1400, TimeUnit.MILLISECONDS, new PosterDelayTaskTwo(this, tvOrderMsg));
        presenter.onCallObservableDelay(2000, TimeUnit.MILLISECONDS, new PosterDelayTaskThree(this, qrCodeView));

        // Despite its name, this set also fades from 0 to 1 and grows from zero to full size about
        // its centre.
        fadeOutSet = new AnimationSet(true);
        fadeOutSet.addAnimation(alphaAnimation);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        fadeOutSet.addAnimation(scaleAnimation);
        fadeOutSet.addAnimation(translateAnimation);
        fadeOutSet.setDuration(300);
        fadeOutSet.setInterpolator(decelerateInterpolator);

        // Slides its view up from one own height below into place over 300 ms.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideAnimation.setDuration(300);

        int delayTime = 2500;
        // In order-code mode task four takes the 2500 ms slot, so the invite view reveal moves
        // back to 3000 ms.
        if (actionType == 1) {// 下单码
            presenter.onCallObservableDelay(2500, TimeUnit.MILLISECONDS, new PosterDelayTaskFour(this));
            delayTime = 3000;
        }
        presenter.onCallObservableDelay(delayTime, TimeUnit.MILLISECONDS, new PosterDelayTaskFive(this, inviteCodeView));

    }

    /**
     * Draws one circle per page and, through ViewPagerHelper.bind, keeps the selected circle in
     * step with the pager's page changes.
     */
    public final void initMagicIndicator() {
        ColorCircleNavigator circleNavigator = new ColorCircleNavigator(this);
        circleNavigator.setCircleCount(pagerAdapter.getCount());
        circleNavigator.setSelectColor(getResources().getColor(R.color.colorAccent_2CCCD3));
        circleNavigator.setCircleColor(getResources().getColor(R.color.text_white));
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public void showShareDialog() {
        if (isInviteMode) {
            EventTracker.onEvent(10022);
        } else {
            EventTracker.onEvent(10009);
        }
        // Shown under the tag "ShareDialog", the same tag onDestroy uses to dismiss it.
        DialogUtils.showDialog(this, ShareDialogConfig.create(240, this), "ShareDialog");
    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpEmptySuccess(String actionId) {

    }

    @Override
    public void onHttpNetworkError(String actionId) {

    }

    @Override
    public void onHttpError(int code, String actionId) {

    }

    @Override
    public void onHttpDataGet(Object data) {
        // The cast throws ClassCastException if the presenter delivers any other type; the bean is
        // stored even when it is not a car-order user, so the share paths still use it.
        inviteCodeBean = (InviteCodeBean) data;
        // Fields are filled only for car-order users; otherwise the posters keep the layout's
        // text. The same three strings go onto every page, so swiping changes only the background.
        if (inviteCodeBean != null && inviteCodeBean.isCarOrderUser()) {
            String userName = getString(R.string.my_name_is, inviteCodeBean.getOrderUserName());
            String orderFeeStr = getString(R.string.many_yuan_order, MoneyUtils.format(inviteCodeBean.getPayMoney()));

            ((TextView) firstPosterView.findViewById(R.id.tvOrderOwner)).setText(userName);
            ((TextView) firstPosterView.findViewById(R.id.carOrderPay)).setText(orderFeeStr);
            ((TextView) firstPosterView.findViewById(R.id.tvInviteCode)).setText(inviteCodeBean.getInviteCode());

            ((TextView) secondPosterView.findViewById(R.id.tvOrderOwner)).setText(userName);
            ((TextView) secondPosterView.findViewById(R.id.carOrderPay)).setText(orderFeeStr);
            ((TextView) secondPosterView.findViewById(R.id.tvInviteCode)).setText(inviteCodeBean.getInviteCode());

            ((TextView) thirdPosterView.findViewById(R.id.tvOrderOwner)).setText(userName);
            ((TextView) thirdPosterView.findViewById(R.id.carOrderPay)).setText(orderFeeStr);
            ((TextView) thirdPosterView.findViewById(R.id.tvInviteCode)).setText(inviteCodeBean.getInviteCode());
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onRefreshing(boolean isLoading) {

    }

    @Override
    public void onShareSuccess(int code) {
        // The result code is ignored; every success shows the same toast.
        showToast(getString(R.string.share_success));
    }

    @Override
    public void onShareError(String message) {
        showToast(message);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share helper can finish flows it started; skipped when
        // ShareProvider supplied no helper.
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareToGetGift) {
            showShareDialog();
        } else if (v.getId() == R.id.tvCheckOrderList) {
            // The same button opens the invite list in invite mode and the car order list
            // otherwise.
            if (isInviteMode) {//我的邀请
                ARouterManager.getInstance().startARActivity("/main/MyInviteListActivity");
            } else {
                ARouterManager.getInstance().startARActivity("/CarPurchase/MyCarOrderListActivity");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share helper, closes any loading dialog doShare left open and dismisses the
        // share dialog by its tag.
        if (shareHelper != null) {
            shareHelper.release();
        }
        DialogUtils.hideLoading(this);
        DialogUtils.dismissDialog(this, "ShareDialog");
    }

    public final ShareContent createShareContent(Bitmap bitmap) {
        String url = "";
        if (bitmap != null) {
            return ShareContentFactory.createImageContent(bitmap, url);
        } else {
            return ShareContentFactory.createTextContent(url);
        }
    }

    @Override
    public void onDialogHandle(Bundle bundle, int dialogId) {
        // The WeChat card and moments both require WeChat to be installed; poster and album do
        // not.
        if (dialogId == ShareDialogConfig.CHANNEL_WECHAT) {
            //微信
            if (!WechatManager.getInstance().getApi().isWechatInstalled()) {
                showMessage(R.string.wechatIsNotInstall);
                return;
            }
            MiniProgramShareRequest request = new MiniProgramShareRequest();
            request.setMiniProgramType(AppConfig.MINI_PROGRAM_TYPE);
            request.setWebpageUrl("https://www.carbrand.example/");
            if (inviteCodeBean != null) {
                // The title needs the bean's owner name and formatted amount, so without a bean
                // the card is sent with no title.
                request.setTitle(getString(R.string.car_order_share_to_wx_title, inviteCodeBean.getOrderUserName(), MoneyUtils.format(inviteCodeBean.getPayMoney())));
            }
            String path = "pages/presale-index/presale-index";

            String invitationCode = inviteCodeBean == null ? "" : inviteCodeBean.getInviteCode();

            // Produces a page path with a query, for example invite code AB12 and user 7 give
            // "pages/presale-index/presale-index?ic=AB12&id=7".
            String queryParams = path +
                    "?" +
                    "ic" +
                    "=" +
                    invitationCode +
                    "&" +
                    "id" +
                    "=" +
                    UserManager.getInstance().getUserId();
            request.setPath(queryParams);


            // The cast requires gc_fx to be a bitmap drawable, otherwise it throws
            // ClassCastException.
            request.setThumbnail(((BitmapDrawable) getResources().getDrawable(R.drawable.gc_fx)).getBitmap());
            WechatManager.getInstance().getApi().send(request);
        } else if (dialogId == ShareDialogConfig.CHANNEL_POSTER || dialogId == ShareDialogConfig.CHANNEL_MOMENTS || dialogId == ShareDialogConfig.CHANNEL_SAVE_ALBUM) {
            if (dialogId == ShareDialogConfig.CHANNEL_MOMENTS && !WechatManager.getInstance().getApi().isWechatInstalled()) {
                showMessage(R.string.wechatIsNotInstall);
                return;
            }
            doShare(dialogId);
        }
    }


    /**
     * Collects the request parameters for a poster: "page" is the bean's mini-program URL when
     * present and non-empty, else the default presale page, and "scene" carries only the query
     * part, for example "ic=AB12&id=7".
     */
    public final void doShare(int dialogId) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 3);
        params.put("contentId", 0);


        String path = inviteCodeBean != null && !TextUtils.isEmpty(inviteCodeBean.getMiniProgramShareUrl()) ? inviteCodeBean.getMiniProgramShareUrl() : "pages/presale-index/presale-index";

        String invitationCode = inviteCodeBean == null ? "" : inviteCodeBean.getInviteCode();

        StringBuilder queryParams = new StringBuilder()
                .append("ic")
                .append("=")
                .append(invitationCode)
                .append("&")
                .append("id")
                .append("=")
                .append(UserManager.getInstance().getUserId());


        params.put("scene", queryParams);
        params.put("page", path);

        // Album saving needs the bean; the selected page's background is written into it so the
        // dialog draws the poster the user chose.
        if (dialogId == ShareDialogConfig.CHANNEL_SAVE_ALBUM) {// 保存到相册直接走保存海报逻辑
            if (inviteCodeBean == null) {
                return;
            }
            inviteCodeBean.setResId(posterBgResIds[viewPager.getCurrentItem()]);
            showPosterDialog(activity, true, inviteCodeBean, params);
        } else {
            // The other channels show a loading dialog and ask the presenter for the poster URL;
            // the callback gets the built view and the channel so it can finish the share.
            DialogUtils.showLoading(this, R.string.loading_msg_make_poster);
            PosterShareView view = createPosterView();
            ((PosterSharePresenter) presenter).getPosterUrl(params, new PosterUrlCallback(this, view, dialogId));
        }
    }

    /**
     * Reuses a dialog already attached under "save_poster" so repeated taps do not stack copies; a
     * reused dialog keeps its earlier arguments, so the saveToAlbum, bean and params passed now
     * are used only when a new one is created.
     */
    public static void showPosterDialog(AppCompatActivity activity, boolean saveToAlbum, InviteCodeBean inviteCodeBean, Map params) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("save_poster");
        SavePosterDialog posterDialog;
        if (fragment != null) {
            posterDialog = (SavePosterDialog) fragment;
        } else {
            posterDialog = SavePosterDialog.newInstance(saveToAlbum, inviteCodeBean, params);
        }
        if (!posterDialog.k()) {
            posterDialog.a(activity.getSupportFragmentManager(), "save_poster");
        }
    }

    /**
     * actionType 0 opens invite mode and 1 opens order-code mode, matching the values initData
     * tests.
     */
    public static void launch(Activity activity, int actionType) {
        Intent intent = new Intent(activity, PaySucceesShareActivity.class);
        intent.putExtra("action_type", actionType);
        activity.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In order-code mode Back is routed to onTopBarBack and consumed by returning true, so the
        // default handling does not finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && actionType == 1) {
            onTopBarBack(null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onTopBarBack(View v) {
        // Order-code mode navigates to the main route with these extras and flags instead of going
        // back, so Back does not return to the payment flow.
        if (actionType == 1) {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity",
                    "main_index", 102, 603979776);
        } else {
            super.onTopBarBack(v);
        }
    }

    @Override
    public void onTopBarRightClick(View v) {
        // Opens the share-award page in the web view route, passing its URL and title as extras.
        Intent intent = new Intent();
        intent.putExtra("webview_url", H5UrlConfig.getShareAwardUrl());
        intent.putExtra("webview_title", getString(R.string.share_award));
        ARouterManager.getInstance().startARActivityPble("/main/WebViewActivity", intent);
    }
}
