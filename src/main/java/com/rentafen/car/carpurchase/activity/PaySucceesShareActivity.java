/*
 * Shows a post-payment screen whose single pager page is a share poster, can play a timed reveal
 * animation on it, and shares it through a choice dialog. initData reads the SuccessPayBean extra,
 * hands its ids to the presenter and starts loading. The result arrives in onHttpDataGet, which
 * fills the poster texts and chains getShareHsd(InviteCodeBean), getQrCodeUrl and updateQrCode to
 * put a QR image on the page. A share choice goes from onDialogHandle to getShareHsd(int), which
 * registers a share link for an hsd value. It then either shares a mini-program card to WeChat
 * friends or calls getPosterQrCodeUrl, which renders a poster bitmap or opens the save-poster
 * dialog. The inviteCode field is the shared state: it stays null until loading succeeds, and most
 * builders fall back to empty text or defaults while it is null.
 */
package com.rentafen.car.carpurchase.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.utils.Go2CarUspUtil;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.lanrifen.socialshare.SocialHelper;
import com.lanrifen.socialshare.callback.SocialShareCallback;
import com.lanrifen.socialshare.entities.ShareEntity;
import com.lanrifen.socialshare.entities.WBShareEntity;
import com.lanrifen.socialshare.utils.SocialUtil;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.bean.SuccessPayBean;
import com.rentafen.car.carpurchase.dialog.SavePosterDialogFragment;
import com.rentafen.car.carpurchase.presenter.PaySucceesSharePresenter;
import com.rentafen.car.carpurchase.view.CarPurchasePosterView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.bitmap.BitmapUtil;
import com.rentafen.toolkit.constant.H5PathConstant;
import com.rentafen.toolkit.router.ARouterManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.string.StringUtils;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Description: 支付成功后海报分享页面
 */
public class PaySucceesShareActivity extends BaseDetailActivity<PaySucceesSharePresenter> implements BaseDialogFragment.OnDialogHandleListener,
        SocialShareCallback, View.OnClickListener, BaseDetailView {

    /**
     * Fragment tag that showSavePosterDialog looks up, so a save-poster dialog already in the
     * fragment manager is reused instead of a second one being added.
     */
    public static final String TAG_SAVE_POSTER_DIALOG = "save_poster";

    public TopBarView topBarView;
    public TextView tvCheckOrderList;
    public View view1;
    public MagicIndicator magicIndicator;
    /**
     * Backs the pager adapter. initView adds only view1, so the pager has exactly one page, and
     * every poster lookup goes through view1.
     */
    public List<View> viewList;
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    /**
     * Holds the loaded invite data. It is assigned in onHttpDataGet and stays null until then, so
     * each share path checks it or falls back to defaults.
     */
    public InviteCodeBean inviteCode;
    public LinearLayout bottomView;
    /**
     * Slide-up animation for bottomView, built in initAnimation and started by the last reveal
     * timer.
     */
    public TranslateAnimation ctrlAnimation;
    /**
     * Fade-and-rise set that is started in turn on three text views by delayed callbacks.
     */
    public AnimationSet animSetTranslateAlpha = null;
    /**
     * Fade, grow and rise set shared by the order-list button and the invite view.
     */
    public AnimationSet animSetScaleAlpha = null;
    //减速插值器
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Launch data read from the "data" extra in initData. It must be present, because it is
     * dereferenced there and again in onBackPressed without a null check.
     */
    public SuccessPayBean successPayBen;
    /**
     * Taken from SocialUtil's shared instance in initData. It is used for Weibo sharing, for
     * forwarding activity results and for clearing in onDestroy.
     */
    public SocialHelper socialHelper;

    /**
     * Puts the bean into the intent as a Parcelable under "data", the same key initData reads
     * back. Any other way of starting this screen without that extra makes initData throw.
     */
    public static void start(Activity activity, SuccessPayBean successPayBen) {
        Intent intent = new Intent(activity, PaySucceesShareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", successPayBen);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pay_succees_share;
    }

    @Override
    public void initView() {
        topBarView = findViewById(R.id.topBarView);
        tvCheckOrderList = findViewById(R.id.tvCheckOrderList);
        magicIndicator = findViewById(R.id.magicIndicator);
        setSupportActionBar(topBarView);
        topBarView.getRightTextView().setTextColor(Color.BLACK);
        viewPager = findViewById(R.id.viewpager);
        // Inflated with no parent; the adapter adds it to the pager container itself in
        // instantiateItem.
        view1 = getLayoutInflater().inflate(R.layout.car_poster_share_view, null);
        viewList = new ArrayList<>();
        viewList.add(view1);
        bottomView = findViewById(R.id.bottomView);
        // The views themselves act as page keys. instantiateItem adds the list view and returns
        // it, isViewFromObject compares by identity, and destroyItem removes the same view. A page
        // view must not already have a parent when it is added.
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(viewList.get(position));
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void initData() {
        // Taken before any share can run, so the Weibo path and onActivityResult find the helper
        // set.
        socialHelper = SocialUtil.INSTANCE.socialHelper;
        // getExtras() is null when the intent carries no extras, in which case this line throws.
        // start always writes the bundle.
        successPayBen = getIntent().getExtras().getParcelable("data");
        // Both ids are set before onLoadData so the load request can use them. The loaded data
        // comes back through onHttpDataGet.
        presenter.setCarOrderBaseId(successPayBen.getCarOrderBaseId());
        presenter.setWishId(successPayBen.getWishId());
        presenter.onLoadData();
        //判断是否有动画
        if (successPayBen.isShowAnimation()) {
            overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            //告知更新用户信息
            presenter.post("updateUserInfoEventSuccess");
            // Hides most page content at once and brings it back on timers, so the later
            // visibility checks in this method run before any of those timers fire.
            initAnimation();
        }
        //判断是否需要显示按钮
        if (!successPayBen.isShowBtn()) {
            // Matches initAnimation, whose 2500 ms timer also leaves the button hidden when
            // isShowBtn is false.
            tvCheckOrderList.setVisibility(View.GONE);
        }
        //agent==1 时隐藏右上角文字
        if (UserInfoManager.getInstance().getUserInfo().getAgent() == 1) {
            topBarView.getRightTextView()
                    .setVisibility(View.GONE);
        }

    }

    //初始化动画
    public final void initAnimation() {
        //页面动画
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1.0 to 1.3 around the view's centre (pivot 0.5, 0.5 of itself). Together
        // with a 60 dp downward move it forms a 700 ms set whose end state is kept by
        // setFillAfter.
        ScaleAnimation scaleAnimationA = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        View viewCarBg = view1.findViewById(R.id.viewCarBg);
        animationSet.setDuration(700);
        animationSet.setInterpolator(interpolator);
        animationSet.addAnimation(scaleAnimationA);
        TranslateAnimation translateAnimationA = new TranslateAnimation(0, 0, 0, DpPxUtil.dp2px(60));
        animationSet.addAnimation(translateAnimationA);
        animationSet.setFillAfter(true);
        viewCarBg.setVisibility(View.VISIBLE);
        //文字动画
        animSetTranslateAlpha = new AnimationSet(true);
        AlphaAnimation alphaAnimationA = new AlphaAnimation(0.0F, 1.0F);
        TranslateAnimation translateAnimationB = new TranslateAnimation(0, 0, DpPxUtil.dp2px(10), 0);
        animSetTranslateAlpha.addAnimation(alphaAnimationA);
        animSetTranslateAlpha.addAnimation(translateAnimationB);
        animSetTranslateAlpha.setDuration(300);
        animSetTranslateAlpha.setInterpolator(interpolator);
        final TextView tvOrderOwner = view1.findViewById(R.id.tvOrderOwner);
        final TextView carOrderPay = view1.findViewById(R.id.carOrderPay);
        final View carTypeView = view1.findViewById(R.id.carTypeView);
        final View inviteView = view1.findViewById(R.id.inviteView);
        // Every revealed view is hidden first so the timers can show them one by one. inviteView
        // becomes INVISIBLE rather than GONE, so its space stays reserved and the layout does not
        // shift when it appears.
        tvOrderOwner.setVisibility(View.GONE);
        carOrderPay.setVisibility(View.GONE);
        carTypeView.setVisibility(View.GONE);
        inviteView.setVisibility(View.INVISIBLE);
        tvCheckOrderList.setVisibility(View.GONE);
        magicIndicator.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        // One AnimationSet instance is started on all three views, so when it ends its listener
        // clears the animation from each of them together.
        animSetTranslateAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvOrderOwner.clearAnimation();
                carOrderPay.clearAnimation();
                carTypeView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // All delays count from this call and are run through the presenter. The three text views
        // appear 600 ms apart, at 800, 1400 and 2000 ms.
        presenter.onCallObservableDelay(800, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                tvOrderOwner.setVisibility(View.VISIBLE);
                tvOrderOwner.startAnimation(animSetTranslateAlpha);
            }
        });
        presenter.onCallObservableDelay(1400, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                carOrderPay.setVisibility(View.VISIBLE);
                carOrderPay.startAnimation(animSetTranslateAlpha);
            }
        });
        presenter.onCallObservableDelay(2000, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                carTypeView.setVisibility(View.VISIBLE);
                carTypeView.startAnimation(animSetTranslateAlpha);
            }
        });
        //文字和按钮动画
        animSetScaleAlpha = new AnimationSet(true);
        animSetScaleAlpha.addAnimation(alphaAnimationA);
        ScaleAnimation scaleAnimationB = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animSetScaleAlpha.addAnimation(scaleAnimationB);
        animSetScaleAlpha.addAnimation(translateAnimationB);
        animSetScaleAlpha.setDuration(300);
        animSetScaleAlpha.setInterpolator(interpolator);
        // Moves from one full own height below its place (Y 1 relative to self) up to its place,
        // so the bottom bar slides in from underneath.
        ctrlAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(300);
        // Example: with isShowAnimation true, the order-list button appears at 2500 ms and the
        // invite view, bottom bar and indicator at 3000 ms. With it false, the button gets no
        // timer and the rest appears at 2500 ms.
        int delay = 2500;
        if (successPayBen.isShowAnimation()) {
            delay = 2500;
            presenter.onCallObservableDelay(delay, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                @Override
                public void onDelayTimeCome() {
                    if (!successPayBen.isShowBtn()) {
                        tvCheckOrderList.setVisibility(View.GONE);
                    } else {
                        tvCheckOrderList.setVisibility(View.VISIBLE);
                        tvCheckOrderList.startAnimation(animSetScaleAlpha);
                    }
                }
            });
            delay = 3000;
        }
        // Last stage of the reveal: it shows inviteView, bottomView and magicIndicator, each with
        // its own entrance animation.
        presenter.onCallObservableDelay(delay, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                inviteView.setVisibility(View.VISIBLE);
                inviteView.startAnimation(animSetScaleAlpha);
                bottomView.setVisibility(View.VISIBLE);
                bottomView.startAnimation(ctrlAnimation);
                //下方tab控件
                Animation mCtrlAnim = new AlphaAnimation(0.0F, 1.0F);
                mCtrlAnim.setDuration(300);
                mCtrlAnim.setInterpolator(interpolator);
                magicIndicator.setVisibility(View.VISIBLE);
                // setAnimation attaches the fade without starting it at once; it runs when the
                // indicator is next drawn.
                magicIndicator.setAnimation(mCtrlAnim);
                presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                    @Override
                    public void onDelayTimeCome() {
                        Animation mCtrlAnim = new AlphaAnimation(0.0F, 1.0F);
                        mCtrlAnim.setDuration(200);
                        mCtrlAnim.setInterpolator(interpolator);
                    }
                });
            }
        });
    }

    @Override
    public void onTopBarRightClick(View v) {
        // Agent value 2 opens a screen addressed by its class-name string through an explicit
        // ComponentName. If no such class is in the app, startActivity throws
        // ActivityNotFoundException.
        if (UserInfoManager.getInstance().getUserInfo().getAgent() == 2) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName componentName = new ComponentName(this, "com.dalviren.community.activity.MyInviteDalvirenStarRulesActivity");
            intent.setComponent(componentName);
            intent.putExtra("is_show_btn", false);
            startActivity(intent);

        } else {
            // Any other agent value opens the router's web view with the rule page URL and the
            // share-award title as extras.
            Intent intent = new Intent();
            intent.putExtra("webview_url", H5PathConstant.getRuleH5UrlTestDriveInvite());
            intent.putExtra("webview_title", getString(R.string.share_award));
            ARouterManager.getInstance().startARActivityPble("/community/WebViewActivity", intent);

        }
    }

    @Override
    public void initListener() {
        // Calls the base setup first, then registers the two clickable ids that onClick dispatches
        // on.
        super.initListener();
        findClickView(R.id.shareToGetGift);
        findClickView(R.id.tvCheckOrderList);
        //分享成功回调
        presenter.toObservable(String.class, s -> {
            if ("ShareSuccess".equals(s)) {
                showToast(R.string.share_success);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.shareToGetGift) {
            // Records the tracking event before opening the dialog, so it is logged even if the
            // dialog is then dismissed.
            BuryPointUtil.buryPoint(14009);
            openShareDialog();
        } else if (v.getId() == R.id.tvCheckOrderList) {
            // The order-list button hands off to the shared navigation helper, using currActivity
            // from the base activity.
            Go2CarUspUtil.openDirveInvite(currActivity);
        }
    }


    /**
     * 打开分享弹窗
     */
    public void openShareDialog() {
        // Logs two tracking events, then shows the share dialog under the tag "ShareDialog", the
        // same tag onDestroy uses to dismiss it.
        BuryPointUtil.buryPoint(10009);
        BuryPointUtil.buryPoint(12700);
        DialogUtil.showDialog(this, ShareDialog.newInstance(240, this), "ShareDialog");
    }

    /**
     * 对弹窗操作的处理
     */
    @Override
    public void onDialogHandle(Bundle params, int handleType) {
        // params is ignored. Every dialog choice first goes through share-link registration in
        // getShareHsd(int).
        getShareHsd(handleType);
    }

    @Override
    public void onTopBarBack(View v) {
        // The top-bar back arrow behaves exactly like the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // When isNormalFinish is false, the route goes to the main screen with CLEAR_TOP and
        // SINGLE_TOP. An existing main instance is brought forward and the activities above it,
        // this one included, are finished instead of being stacked again.
        if (successPayBen.isNormalFinish()) {
            finish();
        } else {
            ARouterManager.getInstance().startActivityWithFlag("/main/MainActivity", "main_index", 102, "usp_scroll_to_top", true, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
    }


    /**
     * Builds the mini-program QR request: type 3, contentId 0, a scene string and a page path.
     * Example: invite code "AB12", user id 7 and hsd 5 give the scene "code=AB12&id=7&hd=5".
     * Without inviteCode it becomes "code=&id=7&hd=5".
     */
    public final void getPosterQrCodeUrl(final int handleType, final int hsd) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 3);
        map.put("contentId", 0);
        String inviteCodeStr;
        if (inviteCode != null) {
            inviteCodeStr = inviteCode.getInviteCode();
        } else {
            inviteCodeStr = "";
        }
        StringBuilder scene = new StringBuilder()
                .append("code")
                .append("=")
                .append(inviteCodeStr)
                .append("&")
                .append("id")
                .append("=")
                .append(UserInfoManager.getInstance()
                        .getUserId())
                .append("&")
                .append("hd")
                .append("=")
                .append(hsd);
        map.put("scene", scene);
        // Uses the default page path unless the invite data holds a non-empty bigOrderShareUrl.
        String miniPageUrl = "pages/presale-index/presale-index";
        if (inviteCode != null && !TextUtils.isEmpty(inviteCode.getBigOrderShareUrl())) {
            miniPageUrl = inviteCode.getBigOrderShareUrl();//小程序页面路径
        }
        map.put("page", miniPageUrl);
        // Saving a poster hands the prepared request map to the save-poster dialog and does no
        // rendering here.
        if (handleType == ShareDialog.HANDLE_POSTER) {
            //保存为海报
            PaySucceesShareActivity.showSavePosterDialog(currActivity, true, inviteCode, map);
        } else {
            //分享到微信朋友圈、微博
            DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);
            CarPurchasePosterView posterView = generatePosterView();
            ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), inviteCode != null ? inviteCode.getBackgroundImage() : null,
                    new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                            // The background goes in first and the poster is laid out against the
                            // activity, so the QR request runs only after the poster has its
                            // background.
                            posterView.getBgView().setImageBitmap(bitmap);
                            posterView.layoutView(currActivity);
                            //获取二维码图片地址
                            presenter.getPosterUrl(map, new HttpResultObserver<UrlBean>() {
                                @Override
                                public void onHttpSuccess(UrlBean urlBean, String msg) {
                                    String qrUrl = urlBean.getUrl();
                                    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), qrUrl, new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            // The capture step is deferred 100 ms through the
                                            // presenter after the QR bitmap arrives.
                                            presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                                @Override
                                                public void onDelayTimeCome() {
                                                    super.onDelayTimeCome();
                                                    if (posterView.getQrImg() != null) {
                                                        posterView.getQrImg().setImageBitmap(resource);
                                                        // Renders the whole poster view, background and QR
                                                        // code included, into the single bitmap that is
                                                        // shared.
                                                        Bitmap shareBitmap = PhotoUtil.viewSaveToImage(posterView);
                                                        // Moments shares the bitmap through the WeChat API.
                                                        // Weibo goes through socialHelper with this activity
                                                        // as the callback, so the result lands in
                                                        // shareSuccess or socialError.
                                                        if (handleType == ShareDialog.HANDLE_WECHAT_PYQ) {//微信朋友圈
                                                            ShareSDKManager.getInstance().getWxAPI().sharePYQ(shareBitmap);
                                                            DialogUtil.dismissLoadingDialog(currActivity);
                                                        } else if (handleType == ShareDialog.HANDLE_WEIBO) {//微博
                                                            socialHelper.shareWB(PaySucceesShareActivity.this, createWBShareEntity(shareBitmap), PaySucceesShareActivity.this);
                                                            DialogUtil.dismissLoadingDialog(currActivity);
                                                        } else {
                                                            DialogUtil.dismissLoadingDialog(currActivity);
                                                        }
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                            super.onLoadFailed(errorDrawable);
                                            Logger.e("onFailureImpl qrUrl=" + qrUrl);
                                            DialogUtil.dismissLoadingDialog(currActivity);
                                        }
                                    });
                                }

                                @Override
                                public void onHttpFail(int code, String msg) {
                                    DialogUtil.dismissLoadingDialog(currActivity);
                                    showToast(msg);
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNetWorkError(String msg) {
                                    DialogUtil.dismissLoadingDialog(currActivity);
                                    showToast(msg);
                                }
                            });
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            Logger.e("onFailureImpl bgUrl=" + (inviteCode != null ? inviteCode.getBackgroundImage() : null));
                            DialogUtil.dismissLoadingDialog(currActivity);
                        }
                    });

        }
    }

    /**
     * Picks the paid or unpaid title string by payMoney > 0, with a fixed fallback text when
     * inviteCode is null. A null bitmap gives a text-only Weibo entity; otherwise the bitmap and
     * the text are sent together.
     */
    public final ShareEntity createWBShareEntity(Bitmap bitmap) {
        StringBuilder text = new StringBuilder();
        int res = 0;
        if (inviteCode != null) {
            if (inviteCode.getPayMoney() > 0) {
                res = R.string.share_wx_title_pay;
            } else {
                res = R.string.share_wx_title_no_pay;
            }
            text.append("@ExampleAuto ").append(getString(res));
        } else {
            text.append("@ExampleAuto 我已预定 ExampleAuto 007，分享此刻快乐，邀您共享权益！");
        }
        return bitmap == null ? WBShareEntity.createTextInfo(text.toString()) : WBShareEntity.createImageTextInfo(bitmap, text.toString());
    }

    public final CarPurchasePosterView generatePosterView() {
        // A new poster view is made on every call, bound to whatever inviteCode holds at that
        // moment.
        return new CarPurchasePosterView(this, inviteCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the social helper so a share started through it can finish. The
        // null check covers results arriving before initData has run.
        super.onActivityResult(requestCode, resultCode, data);
        if (socialHelper != null) {
            socialHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void shareSuccess(int type) {
        // Called by socialHelper after the Weibo share that getPosterQrCodeUrl starts with this
        // activity as its callback.
        showToast(getString(R.string.share_success));
    }

    @Override
    public void socialError(String msg) {
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        // Releases the helper and dismisses the poster loading dialog and the share dialog, so
        // neither stays attached to a destroyed activity.
        super.onDestroy();
        if (socialHelper != null) {
            socialHelper.clear();
        }
        DialogUtil.dismissGeneratePosterDialog(this);
        DialogUtil.dismissDialog(this, "ShareDialog");
    }


    /**
     * 邀请码数据获取成功，刷新海报内容
     */
    @Override
    public void onHttpDataGet(Object data) {
        // The cast throws if the presenter delivers any other type. A null result is stored as
        // well, which leaves every share path on its fallback values.
        this.inviteCode = (InviteCodeBean) data;
        if (this.inviteCode != null) {
            ImageView viewCarBg2 = view1.findViewById(R.id.viewCarBg2);
            ImageLoaderDelegate.getInstance().showImage(this.inviteCode.getBackgroundImage(),
                    viewCarBg2, R.drawable.ic_default_photo);
            // A paid order (payMoney > 0) shows the owner's name and the formatted amount.
            // Otherwise fixed texts are used and the owner line is hidden.
            if (this.inviteCode.getPayMoney() > 0) {
                String tvOrderOwnerText = getString(R.string.my_name_is, this.inviteCode.getOrderUserName());
                String tvCarOrderPay = getString(R.string.many_yuan_order, StringUtils.bigDecimalMoneyInt(this.inviteCode.getPayMoney()));
                ((TextView) view1.findViewById(R.id.tvOrderOwner)).setText(tvOrderOwnerText);
                ((TextView) view1.findViewById(R.id.carOrderPay)).setText(tvCarOrderPay);
                view1.findViewById(R.id.tvOrderOwner).setVisibility(View.VISIBLE);
            } else {
                ((TextView) view1.findViewById(R.id.carOrderPay)).setText("我已心动");
                ((TextView) view1.findViewById(R.id.tvBottomMsg)).setText("邀您一起来了解");
                view1.findViewById(R.id.tvOrderOwner).setVisibility(View.GONE);
            }
            ((TextView) view1.findViewById(R.id.tvInviteCode)).setText(this.inviteCode.getInviteCode());
            // Starts the chain that ends in updateQrCode putting the QR image on the page. It is
            // called only inside the null check, which the overload relies on.
            getShareHsd(this.inviteCode);
        }
    }

    /**
     * Load failures are ignored: the page keeps its placeholder content and inviteCode stays as it
     * was.
     */
    @Override
    public void onHttpNetworkError(String msg) {
    }

    @Override
    public void onHttpError(int code, String msg) {
    }

    @Override
    public void onHttpEmptySuccess(String msg) {
    }

    /**
     * Maps the dialog handle to the share type listed in the comment below, registers the link
     * with contentType 18 and the parameter "id=<user id>", and continues with the returned hsd
     * value. A handle matching none of the four branches sets no share type.
     */
    public final void getShareHsd(final int handleType) {
        PostShareBean postShareBean = new PostShareBean();
        //分享的类型:1.朋友圈，2.微信，3.微博，4.保存海报
        if (handleType == ShareDialog.HANDLE_WECHAT) {
            postShareBean.setShareType(2);
        } else if (handleType == ShareDialog.HANDLE_WECHAT_PYQ) {
            postShareBean.setShareType(1);
        } else if (handleType == ShareDialog.HANDLE_WEIBO) {
            postShareBean.setShareType(3);
        } else if (handleType == ShareDialog.HANDLE_POSTER) {
            postShareBean.setShareType(4);
        }
        postShareBean.setShareContent(1);
        postShareBean.setContentType(18);
        postShareBean.setContentId(0);
        postShareBean.setUrl(inviteCode != null ? inviteCode.getBigOrderShareUrl() : "");
        postShareBean.setParameter("id=" + UserInfoManager.getInstance()
                .getUserId());
        postShareBean.setDataType(1);
        presenter.postShareLink(postShareBean, new HttpResultObserver<HsdBean>() {
            @Override
            public void onHttpSuccess(HsdBean hsdBean, String msg) {
                // WeChat friends get a mini-program card rather than a poster. The share stops
                // with a toast when the WeChat app is missing.
                if (handleType == ShareDialog.HANDLE_WECHAT) {//微信好友
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(R.string.wechatIsNotInstall);//微信未安装
                        return;
                    }
                    final ShareDataBean shareDataBean = new ShareDataBean();
                    shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                    shareDataBean.setWebpageUrl("https://www.carmaker.example/");
                    if (inviteCode != null) {
                        int res = 0;
                        if (inviteCode.getPayMoney() > 0) {
                            res = R.string.share_wx_title_pay;
                        } else {
                            res = R.string.share_wx_title_no_pay;
                        }
                        shareDataBean.setTitle(getString(res));
                    }
                    // Builds the mini-program path. Example: share URL "p", code "AB12", user 7
                    // and hsd 5 give "p?code=AB12&id=7&hd=5". Missing invite data gives
                    // "?code=&id=7&hd=5".
                    StringBuilder shareUrl = new StringBuilder()
                            .append(inviteCode != null ? inviteCode.getBigOrderShareUrl() : "")
                            .append("?")
                            .append("code")
                            .append("=")
                            .append(inviteCode != null ? inviteCode.getInviteCode() : "")
                            .append("&")
                            .append("id")
                            .append("=")
                            .append(UserInfoManager.getInstance()
                                    .getUserId()
                            ).append("&")
                            .append("hd")
                            .append("=")
                            .append(hsdBean.getHsd());
                    shareDataBean.setPath(shareUrl.toString());
                    // The card image is downloaded as a file and decoded. The share is sent only
                    // if decoding yields a bitmap; otherwise nothing happens and no message is
                    // shown.
                    ImageLoaderDelegate.getInstance().getDownloadFile(currActivity, inviteCode != null ? inviteCode.getMiniBackgroundImage() : null, new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                            Bitmap bitmap = BitmapUtil.decodeFile(resource.getAbsolutePath(), 1);
                            if (bitmap != null) {
                                shareDataBean.setBitmap(bitmap);
                                ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                            }
                        }
                    });
                } else if (handleType == ShareDialog.HANDLE_WEIBO || handleType == ShareDialog.HANDLE_WECHAT_PYQ || handleType == ShareDialog.HANDLE_POSTER) {
                    // Only Moments needs the installed check. Weibo and poster saving go straight
                    // to getPosterQrCodeUrl with the hsd value.
                    if (handleType == ShareDialog.HANDLE_WECHAT_PYQ && !ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {//微信朋友圈
                        showToast(R.string.wechatIsNotInstall);//微信未安装
                        return;
                    }
                    getPosterQrCodeUrl(handleType, hsdBean.getHsd());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Registers the on-page link with a fixed share type 1 and contentType 15. It dereferences
     * inviteCode directly, so callers must pass non-null; onHttpDataGet calls it only inside its
     * null check.
     */
    public final void getShareHsd(InviteCodeBean inviteCode) {
        PostShareBean postShareBean = new PostShareBean();
        //分享的类型:1.朋友圈，2.微信，3.微博，4.保存海报
        int type = 1;
        postShareBean.setShareType(type);
        postShareBean.setShareContent(1);
        postShareBean.setContentType(15);
        postShareBean.setContentId(0);
        postShareBean.setUrl(inviteCode.getBigOrderShareUrl());
        postShareBean.setParameter("id=" + UserInfoManager.getInstance()
                .getUserId());
        postShareBean.setDataType(1);
        presenter.postShareLink(postShareBean, new HttpResultObserver<HsdBean>() {
            @Override
            public void onHttpSuccess(HsdBean hsdBean, String msg) {
                // The hsd value returned by the server goes into the QR scene built next.
                getQrCodeUrl(inviteCode, hsdBean.getHsd());//获取二维码
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Builds the same scene and page values as getPosterQrCodeUrl, but without its type and
     * contentId keys. Example: code "AB12", user 7 and hdson 5 give "code=AB12&id=7&hd=5".
     */
    public final void getQrCodeUrl(InviteCodeBean inviteCode, int hdson) {
        Map<String, Object> map = new HashMap<>();
        String code;
        if (inviteCode != null) {
            code = inviteCode.getInviteCode();
        } else {
            code = "";
        }
        StringBuilder scene = new StringBuilder()
                .append("code")
                .append("=")
                .append(code)
                .append("&")
                .append("id")
                .append("=")
                .append(UserInfoManager.getInstance()
                        .getUserId()).append("&")
                .append("hd")
                .append("=")
                .append(hdson);
        map.put("scene", scene);
        String miniPageUrl = "pages/presale-index/presale-index";
        if (inviteCode != null && !TextUtils.isEmpty(inviteCode.getBigOrderShareUrl())) {
            miniPageUrl = inviteCode.getBigOrderShareUrl();
        }
        map.put("page", miniPageUrl);//小程序页面路径
        //获取二维码图片地址
        presenter.getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean urlBean, String msg) {
                final String qrUrl = urlBean.getUrl();
                // A failed QR image load is only logged; the QR area stays hidden because
                // updateQrCode never runs.
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(),
                        qrUrl, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                updateQrCode(resource, qrUrl);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                Logger.e("onFailureImpl qrUrl=" + qrUrl);
                            }
                        });
            }

            @Override
            public void onHttpFail(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNetWorkError(String msg) {
                showToast(msg);
            }
        });
    }


    /**
     * Reveals the QR block and shows the bitmap. A tap logs a tracking event and opens the QR
     * dialog with the URL rather than the bitmap. Each call replaces the previous listener.
     */
    public final void updateQrCode(Bitmap bitmap, String url) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuryPointUtil.buryPoint(14011);
                DialogUtil.showQrCodeDialog(PaySucceesShareActivity.this, url);
            }
        };

        view1.findViewById(R.id.qrCodeView).setVisibility(View.VISIBLE);
        ImageView imageView = view1.findViewById(R.id.qrCodeImg);
        imageView.setOnClickListener(click);
        imageView.setImageBitmap(bitmap);
    }


    /**
     * Looks up the dialog by TAG_SAVE_POSTER_DIALOG. When one exists it is reused with its
     * original arguments, and the isInsertAlbum, inviteCode and requestMap passed here are
     * dropped. The cast assumes no other fragment uses that tag.
     */
    public static void showSavePosterDialog(AppCompatActivity activity, boolean isInsertAlbum, InviteCodeBean inviteCode, Map requestMap) {
        SavePosterDialogFragment dialog;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_SAVE_POSTER_DIALOG);
        if (fragment != null) {
            dialog = (SavePosterDialogFragment) fragment;
        } else {
            dialog = SavePosterDialogFragment.newInstance(isInsertAlbum, inviteCode, requestMap);
        }

        // Shows the dialog only when it is not already showing, so repeated taps do not add it
        // twice.
        if (!dialog.isShowing()) {
            FragmentManager ft = activity.getSupportFragmentManager();
            dialog.show(ft, TAG_SAVE_POSTER_DIALOG);
        }
    }

    /**
     * Required by BaseDetailView. This screen has no refresh, loading or completion state to show,
     * so these overrides stay empty.
     */
    @Override
    public void onRefreshing(boolean isRefreshing) {

    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpCompleted() {

    }

    /**
     * Only delegates to the base finish, which both branches of onBackPressed end up reaching.
     */
    @Override
    public void finish() {
        super.finish();
    }
}
