/*
 * Shows a daily sign-in screen and lets the user share it as a mini-program card, a poster to
 * moments, or a saved poster image. initData asks the presenter for data, and the answer arrives
 * in onHttpDataGet, which fills the header views and adds one SignListItemView per score entry. It
 * then plays their check animations on delayed presenter tasks and finally fades in the total.
 * Sharing runs startShare, then the dialog callback onDialogHandle, then postShareLink; for
 * posters it continues through requestPoster and the nested PosterCallback chain. That chain
 * renders an off-screen SignInPosterView to a bitmap and either shares it or passes it to
 * saveToAlbum. The loaded signUpMain is the state shared by all these steps.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.common.bitmap.BitmapUtils;
import com.app.common.user.UserManager;
import com.app.feature.presenter.SignInPresenter;
import com.app.share.bean.WeChatShareBean;
import com.app.share.manager.ShareManager;
import com.app.ui.dialog.DialogUtils;
import com.base.image.ImageLoader;
import com.base.mvp.http.callback.HttpCallback;
import com.base.mvp.view.HttpView;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.SignUpMainBean;
import com.lanrifen.nioapp.bean.SignUpScoreListBean;
import com.lanrifen.nioapp.view.SignInPosterView;
import com.lanrifen.nioapp.view.SignListItemView;
import com.rentafen.toolkit.router.ARouterManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lib.core.AppConfig;
import com.lib.core.context.AppContextHolder;
import com.lib.core.display.DensityUtils;
import com.lib.core.file.FileUtils;
import com.lib.core.task.BaseTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the HTTP view for SignInPresenter, as click listener for the share button and poster,
 * and as the ShareDialog result listener.
 */
public class SignInActivity extends BaseDetailActivity<SignInPresenter> implements HttpView, View.OnClickListener, BaseDialogFragment.OnDialogHandleListener {

    public TextView daysView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView scoreTotalView;
    public ImageView posterView;
    public LinearLayout scoreListLayout;
    /**
     * Built in initData and started only from the delayed task that reveals scoreTotalView.
     */
    public AnimationSet fadeInAnimation = null;
    public DecelerateInterpolator interpolator = new DecelerateInterpolator();
    /**
     * Null until onHttpDataGet receives a bean, and set back to null if a null result arrives;
     * onDialogHandle returns early while it is null, so no share can start before data loads.
     */
    public SignUpMainBean signUpMain;

    /**
     * Starts the screen through UserManager rather than startActivity directly.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SignInActivity.class);
        UserManager.getInstance().startActivity(activity, intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initData() {
        // The data request is fired first; its result comes back asynchronously through
        // onHttpDataGet, which uses fadeInAnimation only inside a delayed task.
        presenter.onLoadData();
        // AnimationSet(true) makes both child animations share the set's duration and
        // interpolator: opacity 0 to 1 while sliding up from 10 dp below, over 300 ms,
        // decelerating.
        fadeInAnimation = new AnimationSet(true);
        Animation alphaAnimation = new AlphaAnimation(0, 1);
        Animation translateAnimation = new TranslateAnimation(0, 0, DensityUtils.dp2px(10f),0);
        fadeInAnimation.addAnimation(alphaAnimation);
        fadeInAnimation.addAnimation(translateAnimation);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setInterpolator(interpolator);
    }

    @Override
    public void initListener() {
        // Both the share button and the poster image route to onClick, which treats them the same.
        findClickView(R.id.tvShareBtn);
        findClickView(R.id.ivImage);
    }

    @Override
    public void initView() {
        QMUILinearLayout shadowLayout = (QMUILinearLayout) findViewById(R.id.shadowLayout);
        shadowLayout.setShadowColor(0xFF051C2C);
        // Zero corner radius, 10 dp shadow elevation and 0.3 shadow alpha on the card container.
        shadowLayout.setRadiusAndShadow(DensityUtils.dp2px(0f), DensityUtils.dp2px(10f), 0.3f);
        daysView = (TextView) findViewById(R.id.tvSignUpDays);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);
        scoreTotalView = (TextView) findViewById(R.id.tvScoreTotal);
        posterView = (ImageView) findViewById(R.id.ivImage);
        scoreListLayout = (LinearLayout) findViewById(R.id.signUpListLayout);
    }

    @Override
    public void onHttpDataGet(Object object) {
        // The cast assumes the presenter always delivers a SignUpMainBean; a null result is stored
        // and then stops the method.
        SignUpMainBean bean = (SignUpMainBean) object;
        signUpMain = bean;
        if (signUpMain == null) {
            return;
        }
        daysView.setText(getString(R.string.sign_days, bean.getDays()));
        ImageLoader.getInstance().display(signUpMain.getPosterThemeUrl(), posterView);
        // Each caption line is hidden when its text is empty, and VdsAgent is told of every
        // visibility change.
        if (!TextUtils.isEmpty(signUpMain.getCopyWriterOne())) {
            titleView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(titleView, View.VISIBLE);
            titleView.setText(signUpMain.getCopyWriterOne());
        } else {
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        }

        if (!TextUtils.isEmpty(signUpMain.getCopyWriterTwo())) {
            subTitleView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(subTitleView, View.VISIBLE);
            subTitleView.setText(signUpMain.getCopyWriterTwo());
        } else {
            subTitleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(subTitleView, View.GONE);
        }

        SpannableString spannableString = new SpannableString(getString(R.string.sign_total_score, signUpMain.getScoreSum()));
        // Enlarges every character except the last two to 2.5 times size; for a five-character
        // string, indexes 0 to 2 grow and the last two keep normal size.
        spannableString.setSpan(new RelativeSizeSpan(2.5f), 0, spannableString.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        scoreTotalView.setText(spannableString);
        // The total stays hidden until the item animations have had time to play.
        scoreTotalView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(scoreTotalView, View.GONE);

        List<SignUpScoreListBean> scoreList = signUpMain.getScoreList();

        // Rows are appended to whatever the layout already holds.
        if (scoreList != null && !scoreList.isEmpty()) {
            for (final SignUpScoreListBean scoreBean : scoreList) {
                final SignListItemView view = new SignListItemView(this, scoreBean);
                scoreListLayout.addView(view);
            }
        }
        // Items animate one after another, 400 ms apart
        for (int i = 0; i < scoreListLayout.getChildCount(); i++) {
            final SignListItemView itemView = (SignListItemView) scoreListLayout.getChildAt(i);
            presenter.onCallObservableDelay(400 * (i + 1), TimeUnit.MILLISECONDS, new BaseTask() {
                @Override
                public void run() {
                    itemView.playCheckAnimation();
                    presenter.onCallObservableDelay(200, TimeUnit.MILLISECONDS, new BaseTask() {
                        @Override
                        public void run() {
                            itemView.updateTextColor();
                        }
                    });
                }
            });
        }

        // The total appears at childCount*500 ms, after the last colour change: with three rows
        // that is 1500 ms against 1400 ms. With no rows it appears at once.
        presenter.onCallObservableDelay(scoreListLayout.getChildCount() * 500, TimeUnit.MILLISECONDS, new BaseTask() {
            @Override
            public void run() {
                scoreTotalView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(scoreTotalView, View.VISIBLE);
                scoreTotalView.startAnimation(fadeInAnimation);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.ivImage:
            case R.id.tvShareBtn:
                startShare();
                break;
        }
    }

    public void startShare() {
        // Users who are not logged in are sent to the login route and see no dialog; otherwise
        // ShareDialog reports the chosen option back to onDialogHandle on this activity.
        if (!UserManager.getInstance().isLogin()) {
            ARouterManager.getInstance().startARActivity("/main/LoginActivity");
        } else {
            DialogUtils.showDialog(this, ShareDialog.newInstance(208, this), "ShareDialog");
        }
    }

    @Override
    public void onStatusLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds an off-screen poster from the current signUpMain and sizes it to the screen before
     * ShowQrCodeTask draws it into a bitmap.
     */
    public final SignInPosterView createPosterView() {
        SignInPosterView view = new SignInPosterView(this, signUpMain);
        view.adaptToScreen(this);
        return view;
    }

    @Override
    public void onDialogHandle(Bundle bundle, final int type) {
        // Only the WeChat friend, WeChat moments and save-image options pass this check, and only
        // once data has loaded.
        if (signUpMain == null || !(type == ShareDialog.SHARE_WECHAT_FRIEND || type == ShareDialog.SHARE_WECHAT_MOMENTS
                || type == ShareDialog.SHARE_SAVE_IMAGE)) {
            return;
        }
        // Both WeChat options stop with a toast when WeChat is not installed; saving an image
        // skips this check.
        if (type == ShareDialog.SHARE_WECHAT_FRIEND || type == ShareDialog.SHARE_WECHAT_MOMENTS) {
            if (!(ShareManager.getInstance().getWeChat().isInstalled())) {
                showToast(R.string.wechatIsNotInstall);
                return;
            }
        }

        PostShareBean postShareBean = new PostShareBean();
        // Maps the dialog option to the share type code sent to the server: friend 2, moments 1,
        // save image 4.
        if (type == ShareDialog.SHARE_WECHAT_FRIEND) {
            postShareBean.setShareType(2);
        } else if (type == ShareDialog.SHARE_WECHAT_MOMENTS) {
            postShareBean.setShareType(1);
        } else if (type == ShareDialog.SHARE_OTHER) {
            postShareBean.setShareType(3);
        } else if (type == ShareDialog.SHARE_SAVE_IMAGE) {
            postShareBean.setShareType(4);
        }
        postShareBean.setShareContent(1);
        postShareBean.setContentType(11);
        postShareBean.setContentId(0);
        postShareBean.setUrl(signUpMain.getPageUrl());
        postShareBean.setParameter("");
        postShareBean.setDataType(1);

        // The server's HsdBean result supplies the value that is appended as hd= in the share path
        // or QR scene.
        presenter.postShareLink(postShareBean, new HttpCallback<HsdBean>() {
            @Override
            public void onHttpSuccess(final HsdBean shareResult, String s) {
                // A friend share is a mini-program card; its path is pageUrl?parameter&hd=value.
                // The poster theme image is loaded as the thumbnail, and the share is sent only if
                // that load succeeds; a failed load shows a toast instead.
                if (type == ShareDialog.SHARE_WECHAT_FRIEND) {
                    final WeChatShareBean shareBean = new WeChatShareBean();
                    shareBean.setMiniProgramType(AppConfig.MINI_PROGRAM_TYPE);
                    shareBean.setWebpageUrl("https://www.company.example/");
                    shareBean.setTitle("【日签打卡】" + signUpMain.getCopyWriterOne());
                    shareBean.setPath(signUpMain.getPageUrl() + "?" + signUpMain.getParameter() + "&" + "hd" + "=" + shareResult.getHsd());
                    ImageLoader.getInstance().loadBitmap(currActivity, signUpMain.getPosterThemeUrl(), new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            shareBean.setThumbBitmap(resource);
                            ShareManager.getInstance().getWeChat().share(shareBean);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            showToast("图片加载失败");
                        }
                    });
                } else if (type == ShareDialog.SHARE_WECHAT_MOMENTS || type == ShareDialog.SHARE_SAVE_IMAGE) {
                    // Moments and save-image both need a rendered poster, so each builds a fresh
                    // poster view and hands it to requestPoster.
                    requestPoster(shareResult, type, createPosterView());
                }
            }

            @Override
            public void onHttpFail(int i, String s) {
                showToast(s);
            }

            @Override
            public void onNetWorkError(String s) {
                showToast(s);
            }
        });
    }

    @Override
    public void onHttpEmptySuccess(String msg) {

    }

    @Override
    public void onHttpError(int code, String msg) {

    }

    @Override
    public void onRefreshing(boolean refresh) {

    }

    @Override
    public void onHttpCompleted() {

    }

    @Override
    public void onHttpNetworkError(String s) {
        // Network errors from the page's data load are shown as a toast; the other HTTP view
        // callbacks do nothing.
        showToast(s);
    }

    /**
     * Shows a loading dialog that stays until a later step dismisses it. Builds the scene as
     * parameter&hd=value, or just hd=value when parameter is empty; for parameter a=1 and value x
     * it is a=1&hd=x. The scene goes into params as a StringBuilder object, not a String.
     */
    public final void requestPoster(HsdBean shareResult, int type, SignInPosterView view) {
        DialogUtils.showLoading(this, R.string.loading_msg_make_poster);
        Map<String, Object> params = new HashMap<>();
        StringBuilder scene = new StringBuilder();
        if (!TextUtils.isEmpty(signUpMain.getParameter())) {
            scene.append(signUpMain.getParameter()).append("&");
        }
        scene.append("hd").append("=").append(shareResult.getHsd());
        params.put("scene", scene);
        params.put("page", signUpMain.getPageUrl());
        // Fills the poster's top image from the theme URL, with a default photo placeholder, while
        // the poster URL request is in flight.
        if (view.getTopImg() != null) {
            ImageLoader.getInstance().displayWithPlaceholder(signUpMain.getPosterThemeUrl(), view.getTopImg(), R.drawable.ic_default_photo);
        }
        presenter.getPosterUrl(params, new PosterCallback(this, view, type));
    }

    /**
     * Static nested callback that holds its activity, poster view and share type in explicit
     * fields instead of capturing the outer instance.
     */
    private static class PosterCallback extends HttpCallback<UrlBean> {

        private final SignInActivity activity;
        private final SignInPosterView view;
        private final int type;

        PosterCallback(SignInActivity activity, SignInPosterView view, int type) {
            this.activity = activity;
            this.view = view;
            this.type = type;
        }

        @Override
        public void onHttpSuccess(UrlBean urlBean, String msg) {
            String posterUrl = urlBean.getUrl();
            // The returned URL is loaded as a bitmap and becomes the poster's QR code image in
            // ShowQrCodeTask.
            ImageLoader.getInstance().loadBitmap(AppContextHolder.getInstance().getCurrentActivity(), posterUrl, new SignInActivity.PosterCallback.PosterImageTarget(this));
        }

        private static class PosterImageTarget extends SimpleTarget<Bitmap> {

            private final SignInActivity.PosterCallback posterCallback;

            public PosterImageTarget(SignInActivity.PosterCallback posterCallback) {
                this.posterCallback = posterCallback;
            }

            @Override
            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                ((SignInPresenter) posterCallback.activity.presenter).onCallObservableDelay(100, TimeUnit.MILLISECONDS, new SignInActivity.PosterCallback.PosterImageTarget.ShowQrCodeTask(this, resource));
            }

            private static class ShowQrCodeTask extends BaseTask {

                private final PosterImageTarget imageTarget;
                private final Bitmap bitmap;

                public ShowQrCodeTask(PosterImageTarget target, Bitmap bitmap) {
                    this.imageTarget = target;
                    this.bitmap = bitmap;
                }

                @Override
                public void run() {
                    super.run();
                    // When the poster has no QR view, no image is produced and the loading dialog
                    // stays up.
                    if (imageTarget.posterCallback.view.getQrCodeImg() != null) {
                        imageTarget.posterCallback.view.getQrCodeImg().setImageBitmap(bitmap);
                        // Renders the whole poster view, QR code included, into one bitmap.
                        // Moments shares it and dismisses the loading dialog here; save-image
                        // hands it to saveToAlbum, which dismisses the dialog itself.
                        Bitmap combineBitmap = BitmapUtils.createBitmap(imageTarget.posterCallback.view);
                        if (imageTarget.posterCallback.type == ShareDialog.SHARE_WECHAT_MOMENTS) {
                            ShareManager.getInstance().getWeChat().shareImage(combineBitmap);
                            DialogUtils.dismissLoading(imageTarget.posterCallback.activity.currActivity);
                        } else {
                            imageTarget.posterCallback.activity.saveToAlbum(combineBitmap);
                        }
                    }
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed QR image load only closes the loading dialog; the user gets no toast.
                DialogUtils.dismissLoading(posterCallback.activity.currActivity);
            }
        }

        @Override
        public void onHttpFail(int code, String msg) {
            // Server and network failures of the poster URL request both close the loading dialog
            // and show the message.
            DialogUtils.dismissLoading(activity.currActivity);
            activity.showToast(msg);
        }

        @Override
        public void onNetWorkError(String msg) {
            DialogUtils.dismissLoading(activity.currActivity);
            activity.showToast(msg);
        }

    }

    public final void saveToAlbum(final Bitmap bitmap) {
        // The loading dialog is closed before the storage step, so the user sees no loading dialog
        // while the save runs.
        DialogUtils.dismissLoading(currActivity);
        // The subscribed boolean decides the outcome: true with a non-null bitmap saves it through
        // FileUtils and passes the saved path to handleSavedFile before a long success toast; true
        // with a null bitmap shows nothing; false shows the no-permission toast.
        new g.a0.a.b_2(currActivity).c("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(granted -> {
            if (granted) {
                if (bitmap != null) {
                    FileUtils.saveBitmap(currActivity, bitmap, s -> {
                        DialogUtils.handleSavedFile(currActivity, false, s);
                        showToastLong(R.string.activity_toast_save_poster_success);
                    });
                }
            } else {
                showToast(R.string.activity_toast_no_permission);
            }
        });
    }
}
