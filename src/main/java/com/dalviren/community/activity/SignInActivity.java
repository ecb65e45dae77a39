/*
 * Drives the daily sign-in screen: initData asks the presenter for the sign-in summary, onResume
 * calls presenter.sign, and onHttpDataGet fills the header, appends one SignListItemView per score
 * entry and reveals the rows and then the score total on a staggered timer. The loaded
 * SignUpMainBean is kept in a field that the share flow reads, and that flow does nothing until
 * the field is set. Tapping the share button or the image checks login, then opens a ShareDialog
 * whose choice comes back through onDialogHandle. That handler first registers the share with the
 * presenter to get a code, then either sends a WeChat mini-program card or builds a
 * SignInPosterView, fetches a QR image for it, renders it to a bitmap and shares it to Moments or
 * saves it to the album.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.screen.DpPxUtil;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.SignUpMainBean;
import com.dalviren.community.bean.SignUpScoreListBean;
import com.dalviren.community.dialog.SaveQianDaoPosterDialogFragment;
import com.dalviren.community.presenter.SignInPresenter;
import com.dalviren.community.view.SignInPosterView;
import com.dalviren.community.view.SignListItemView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 签到页面
 */
@Route(path = "/community/SignInActivity")
public class SignInActivity extends BaseDetailActivity<SignInPresenter> implements BaseDetailView,
        View.OnClickListener, BaseDialogFragment.OnDialogHandleListener {


    /**
     * Starts this screen through UserInfoManager's startActivity instead of calling startActivity
     * on the caller directly.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,SignInActivity.class);
        UserInfoManager.getInstance().startActivity(activity,intent );
    }

    /**
     * Fragment tag that showSavePosterDialog uses to look up an already added poster dialog before
     * creating a new one.
     */
    public static final String TAG_SAVE_QD_POSTER_DIALOG = "save_qiandao_poster";
    //阴影的半径
    public final static int SHADOW_RADIUS = 0;
    //阴影在Y轴的阴影值，一般值越大阴影范围越宽越明显。
    public final static int SHADOW_ELEVATION_AMALL = 10;
    //阴影的颜色
    public final static int SHADOW_COLOR = 0xFF051C2C;
    //阴影的透明度
    public final static float SHADOW_COLOR_ALPHA = 0.3f;


    /**
     * View references looked up once in initView; they stay null until initView has run.
     */
    public TextView tvSignUpDays;
    public ImageView ivImage;
    public TextView tvTitle;
    public TextView tvSubTitle;
    public TextView tvScoreTotal;
    public LinearLayout signUpListLayout;
    /**
     * Last loaded sign-in summary, null until onHttpDataGet receives data; onDialogHandle ignores
     * every share choice while it is null, and the share and poster code reads its page URL,
     * parameter, theme image and first text line.
     */
    public SignUpMainBean signUpMainBean;


    @Override
    public int getLayoutResID() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView() {

        // The shadow card gets radius 0 dp (square corners), 10 dp of shadow elevation and 30
        // percent shadow alpha, with each dp value converted to pixels first.
        QMUILinearLayout shadowLayout = findViewById(R.id.shadowLayout);
        shadowLayout.setShadowColor(SHADOW_COLOR);
        shadowLayout.setRadiusAndShadow(DpPxUtil.dp2px(SHADOW_RADIUS), DpPxUtil.dp2px(SHADOW_ELEVATION_AMALL), SHADOW_COLOR_ALPHA);

        tvSignUpDays = findViewById(R.id.tvSignUpDays);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        tvScoreTotal = findViewById(R.id.tvScoreTotal);
        ivImage = findViewById(R.id.ivImage);
        signUpListLayout = findViewById(R.id.signUpListLayout);


    }

    @Override
    public void initData() {
        // Starts the summary request; its result comes back through onHttpDataGet.
        presenter.onLoadData();

        // Builds the reveal for the score total: over 300 ms the text fades from transparent to
        // opaque while sliding up from 10 dp below its place, and both parts decelerate because
        // the set shares one interpolator.
        animSetTranslateAlpha = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                0f, 0f,
                -0f+DpPxUtil.dp2px(10f),0f);
        animSetTranslateAlpha.addAnimation(alphaAnimation);
        animSetTranslateAlpha.addAnimation(translateAnimation);
        animSetTranslateAlpha.setDuration(300);
        animSetTranslateAlpha.setInterpolator(interpolator);


    }


    @Override
    public void initListener() {
        // Both ids are registered with findClickView, and onClick treats either tap as a request
        // to share.
        findClickView(R.id.tvShareBtn);
        findClickView(R.id.ivImage);

    }

    @Override
    public void onHttpNetworkError(String message) {
        // Network failures are shown as a toast with the given message.
        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // the day's sign-in: the page signs the user in each time it shows (a second time the same day answers 2024, not told)
        presenter.sign();
    }



    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onHttpDataGet(Object o) {
        // Only a null result returns early; an object of any type other than SignUpMainBean fails
        // at the cast.
        signUpMainBean = (SignUpMainBean) o;
        if(signUpMainBean ==null){
            return;
        }
        tvSignUpDays.setText(getString(R.string.sign_days,signUpMainBean.getDays()));
        ImageLoaderDelegate.getInstance().showImage(signUpMainBean.getPosterThemeUrl(),ivImage);

        // Each text line is shown only when it is non-empty; otherwise its view is GONE so it
        // takes no space.
        if(!TextUtils.isEmpty(signUpMainBean.getCopyWriterOne())){
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(signUpMainBean.getCopyWriterOne());
        }else{
            tvTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(signUpMainBean.getCopyWriterTwo())){
            tvSubTitle.setVisibility(View.VISIBLE);
            tvSubTitle.setText(signUpMainBean.getCopyWriterTwo());
        }else{
            tvSubTitle.setVisibility(View.GONE);
        }

        // The total text is built from sign_total_score and the score sum, and all of it except
        // the last two characters is drawn 2.5 times larger; e.g. a formatted text of length 6
        // enlarges characters 0 to 3 and leaves 4 and 5 at normal size.
        SpannableString spannableString = new SpannableString(getString(R.string.sign_total_score,signUpMainBean.getScoreSum() ));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(2.5f);
        spannableString.setSpan(relativeSizeSpan,0,spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvScoreTotal.setText(spannableString);

        // Stays hidden until the delayed reveal below, which is timed against the row animations.
        tvScoreTotal.setVisibility(View.GONE);
        List<SignUpScoreListBean> list = signUpMainBean.getScoreList();

        // One SignListItemView is appended per score entry; a null or empty list adds no rows.
        if(list!=null&&!list.isEmpty()){
            for(SignUpScoreListBean signUpScore:list){
                SignListItemView signListItemView = new SignListItemView(this,signUpScore );
                signUpListLayout.addView(signListItemView);
            }
        }

        // Staggers the rows: child i gets its tick animation at 400*(i+1) ms and its text
        // background update 200 ms after that, so with three rows the ticks fire at 400, 800 and
        // 1200 ms and the backgrounds change at 600, 1000 and 1400 ms.
        for(int i=0;i<signUpListLayout.getChildCount();i++){
            // Every child of the list layout is cast to SignListItemView, so the layout must hold
            // only such rows.
            final SignListItemView itemView = (SignListItemView) signUpListLayout.getChildAt(i);

            presenter.onCallObservableDelay(400*(i+1), TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                @Override
                public void onDelayTimeCome() {
                    itemView.startGouIconAnimation();
                    presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                        @Override
                        public void onDelayTimeCome() {
                            itemView.updateTxtBg();
                        }
                    });
                }
            });

        }

        // The total appears after childCount*500 ms: with three rows that is 1500 ms, just after
        // the last background update at 1400 ms; with one row it is 500 ms, before that row's
        // update at 600 ms; with no rows it has no delay.
        presenter.onCallObservableDelay((signUpListLayout.getChildCount()*500), TimeUnit.MILLISECONDS, new TimeDelayCallback() {
            @Override
            public void onDelayTimeCome() {
                tvScoreTotal.setVisibility(View.VISIBLE);
                tvScoreTotal.startAnimation(animSetTranslateAlpha);
            }
        });




    }
    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onRefreshing(boolean isNetwork) {

    }

    /**
     * HTTP errors that reach this callback produce no message, unlike network errors in
     * onHttpNetworkError.
     */
    @Override
    public void onHttpError(int code, String message) {


    }

    @Override
    public void onHttpEmptySuccess(String message) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tvShareBtn||v.getId()==R.id.ivImage){
            shareAction();
        }
    }

    /**
     * 分享
     */
    public void shareAction() {
        // 点击分享时，需要判断是否已经登录了，没有登录先进入登录界面
        boolean isLogin = UserInfoManager.getInstance().isLogin();
        // Without a login the user is sent to the login screen and no share dialog opens.
        if (!isLogin) {
            LoginWrapService.getInstance().goLand4Activity(null);
        } else {
            // 弹出分享的对话框
            ShareDialog shareDialog = ShareDialog.newInstance(208, this);
            // This activity was passed as the dialog's listener, so the chosen option arrives in
            // onDialogHandle.
            DialogUtil.showDialog(this,shareDialog , "ShareDialog");
        }
    }


    @Override
    public void onDialogHandle(Bundle info, final int handle) {
        // No choice has any effect until the summary is loaded, since every share value comes from
        // signUpMainBean.
        if(signUpMainBean!=null){


            //微信分享、微信朋友圈和海报
            if (handle == ShareDialog.HANDLE_WECHAT || handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER) {
                // Only the two WeChat targets require the WeChat app; the poster choice goes ahead
                // without it.
                if(handle == ShareDialog.HANDLE_WECHAT|| handle == ShareDialog.HANDLE_WECHAT_PYQ){
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(R.string.wechatIsNotInstall);
                        return;
                    }
                }

                // The share record sent to the server: its share type is chosen from the handle,
                // and the other fields are fixed values plus the page URL.
                PostShareBean postShareBean = new PostShareBean();
                if(handle == ShareDialog.HANDLE_WECHAT) {
                    postShareBean.setShareType(2);
                }else if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                    postShareBean.setShareType(1);
                }else if (handle == ShareDialog.HANDLE_WEIBO) {
                    postShareBean.setShareType(3);
                } else if (handle == ShareDialog.HANDLE_POSTER) {
                    postShareBean.setShareType(4);
                }
                postShareBean.setShareContent(1);
                postShareBean.setContentType(11);
                postShareBean.setContentId(0);
                postShareBean.setUrl(signUpMainBean.getPageUrl());
                postShareBean.setParameter("");
                postShareBean.setDataType(1);

                // The reply carries the code from getHsd, which each share path adds to its link
                // as hd; a failed request only shows a toast with the message.
                presenter.postShareLink(postShareBean, new HttpResultObserver<HsdBean>() {
                    @Override
                    public void onHttpSuccess(final HsdBean object, String message) {

                        // WeChat friends get a mini-program card whose path is
                        // pageUrl?parameter&hd=code, e.g. page p, parameter id=5 and code 9 give
                        // p?id=5&hd=9; the poster theme image is loaded as its bitmap, and the
                        // share is sent only once that load succeeds.
                        if(handle == ShareDialog.HANDLE_WECHAT) {
                            ShareDataBean shareDataBean = new ShareDataBean();
                            shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                            shareDataBean.setWebpageUrl("https://www.carmaker.example/");
                            shareDataBean.setTitle("【日签打卡】"+signUpMainBean.getCopyWriterOne());
                            shareDataBean.setPath(signUpMainBean.getPageUrl() + "?" + signUpMainBean.getParameter() + "&" + "hd" + '=' + object.getHsd());
                            ImageLoaderDelegate.getInstance().getBitmap(currActivity, signUpMainBean.getPosterThemeUrl(), new SimpleTarget<Bitmap>() {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    showToast("图片加载失败");

                                }

                                @Override
                                public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    shareDataBean.setBitmap(resource);
                                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                                }
                            });
                        }else if (handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER) {
                            // Moments and poster both need a rendered poster, so a fresh
                            // SignInPosterView is built and passed on with the handle that decides
                            // how the flow ends.
                            getPosterQrCodeUrl(object, handle, generatePosterView());
                        }

                    }

                    @Override
                    public void onHttpFail(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        showToast(message);

                    }
                });
            }
        }
    }

    /**
     * Shows a loading dialog, asks the presenter for the QR image URL for this page, loads that
     * image, puts it into the poster view and captures the view as a bitmap, which is shared to
     * Moments for HANDLE_WECHAT_PYQ and saved for the other handle; both HTTP failure callbacks
     * and the image load failure dismiss the loading dialog.
     */
    public final void getPosterQrCodeUrl(HsdBean hsdBean, final int handle, final SignInPosterView view) {

        DialogUtil.showLoadingDialog(this, R.string.loading_msg_make_poster);
        Map<String, Object> param = new HashMap<>();
        // The scene is parameter&hd=code, or just hd=code when the parameter is empty; e.g.
        // parameter id=5 and code 9 give id=5&hd=9.
        StringBuilder scene = new StringBuilder();
        if(!TextUtils.isEmpty(signUpMainBean.getParameter())){
            scene.append(signUpMainBean.getParameter());
            scene.append("&");
        }
        scene.append("hd").append('=').append(hsdBean.getHsd());
        param.put("scene", scene);
        param.put("page", signUpMainBean.getPageUrl());
        // The theme image is loaded into the poster's top image before the QR request starts.
        if (view.getTopImg() != null) {
            ImageLoaderDelegate.getInstance().showImage(signUpMainBean.getPosterThemeUrl(), view.getTopImg(), R.drawable.ic_default_photo);
        }
        presenter.getPosterUrl(param, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(final UrlBean object, String message) {
                String url = object.getUrl();
                // The QR image is fetched with the application context rather than this activity.
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }

                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The QR bitmap is placed and the view captured 100 ms later through the
                        // presenter's delay helper; nothing is captured if the poster has no QR
                        // image view.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (view.getQrCodeImg() != null) {
                                    view.getQrCodeImg().setImageBitmap(resource);
                                    Bitmap b = PhotoUtil.viewSaveToImage(view);
                                    if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                        // Moments receives the whole rendered poster as one image.
                                        ShareSDKManager.getInstance().getWxAPI().sharePYQ(b);
                                        DialogUtil.dismissLoadingDialog(currActivity);
                                    } else {
                                        generatePosterToSave(b);
                                    }
                                }
                            }
                        });
                    }
                });

            }

            @Override
            public void onHttpFail(int code, String message) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(message);
            }
        });
    }

    /**
     * Creates a poster view from the current signUpMainBean and lays it out against this activity,
     * giving getPosterQrCodeUrl a view whose images it can fill and then capture.
     */
    public final SignInPosterView generatePosterView() {
        SignInPosterView view = new SignInPosterView(this,signUpMainBean );
        view.layoutView(this);
        return view;
    }

    /**
     * Ends the poster path: dismisses the loading dialog, saves the bitmap as a JPEG named hy_
     * plus the current millis, and on success shows the poster preview dialog and a long toast; a
     * null Uri from the save gives the activity_toast_no_permission message instead.
     */
    public final void generatePosterToSave(Bitmap b) {
        DialogUtil.dismissLoadingDialog(currActivity);
        Uri uri = ImageExt.saveDefaultToAlbum(b, "hy_" + TimeAsyncManager.getCurrentTimeMillis()+".jpg");
        if (uri != null) {
            DialogUtil.showGeneratePosterDialog(currActivity, false, b);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {
            showToast(R.string.activity_toast_no_permission);
        }
    }


    /**
     * Reuses a SaveQianDaoPosterDialogFragment already added under TAG_SAVE_QD_POSTER_DIALOG, or
     * else creates one from the arguments, and calls show only when isShowing reports false.
     */
    public static void showSavePosterDialog(AppCompatActivity activity, boolean isLand2QD, SignUpMainBean sign4View, Map contestList) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(TAG_SAVE_QD_POSTER_DIALOG);
        SaveQianDaoPosterDialogFragment dialog = null;
        if (fragment == null) {
            dialog = SaveQianDaoPosterDialogFragment.newInstance(isLand2QD, sign4View, contestList);
        } else {
            dialog = (SaveQianDaoPosterDialogFragment) fragment;
        }
        if (!dialog.isShowing()) {
            dialog.show(activity.getSupportFragmentManager(), TAG_SAVE_QD_POSTER_DIALOG);
        }
    }


    /**
     * Built in initData and started by the delayed reveal in onHttpDataGet.
     */
    public AnimationSet animSetTranslateAlpha = null;
    /**
     * Shared by the fade and the slide inside animSetTranslateAlpha.
     */
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
