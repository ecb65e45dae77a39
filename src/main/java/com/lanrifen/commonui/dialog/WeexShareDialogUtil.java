/*
 * Builds a share sheet from a WeexShareBean, runs the chosen share action, and renders or loads
 * the poster bitmaps that image shares need. share filters the requested action codes into a list
 * of ShareAction entries, shows a ShareFragment under TAG, and gives it a callback that dispatches
 * on the tapped kind. Poster kinds go through obsPosterBitmap, which picks a custom poster view or
 * a plain image download. The loading dialog is shown on subscribe and closed in shareWithImage or
 * in the error handler. getShareData and checkPostShareEvent supply the share payload and the
 * analytics event name for every action.
 */
package com.lanrifen.commonui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.view.GlobalNativeToast;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.WeexShareBean;
import com.lanrifen.common.manager.VideoDownloader;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.utils.AppEventHelper;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.widget.ChannelCodePosterView;
import com.lanrifen.commonui.widget.MedalPosterView;
import com.lanrifen.commonui.widget.VotingCampaignPosterView;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.extension.PermissionExtensionKt;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers only; the dialog is tracked by its fragment tag in the activity's
 * FragmentManager, not by instance state.
 */
public class WeexShareDialogUtil {
    public ShareFragment shareFragment;
    /**
     * Used both to show the ShareFragment and to find it again in dismissDialog, so the two must
     * keep the same value.
     */
    public static final String TAG = "WeexShareDialogUtil";

    /**
     * The action list is built from the bean before the fragment is shown, and the callback runs
     * once per tap. Any early return in the callback (WeChat not installed) skips the
     * ShareActionView notification at the end. The asynchronous branches notify it as soon as work
     * starts, not when sharing finishes.
     */
    @SuppressLint("CheckResult")
    public static void share(AppCompatActivity context, WeexShareBean shareBean, Bitmap shareBitmap, ShareActionView shareActionView) {
        // Order follows the bean's shareAction array; codes not matched by the switch are dropped
        // silently.
        ArrayList<ShareAction> list = new ArrayList<>();
        if (shareBean.getShareAction() != null) {
            for (int i = 0; i < shareBean.getShareAction().length; i++) {
                String action = shareBean.getShareAction()[i];
                // A switch on a String throws NullPointerException for a null array entry.
                // Example: actions {"WE_CHAT","SAVE","VIDEO_PYQ"} with an empty post and a set
                // videoUrl yield [WE_CHAT, VIDEO_PYQ].
                switch (action) {
                    case "WE_CHAT":
                        list.add(new ShareAction("WE_CHAT"));
                        break;
                    case "PYQ":
                        // PYQ and POSTER both need a bitmap from obsPosterBitmap, so they are
                        // offered only when some poster source exists: a post image URL, a channel
                        // code, a voting bean or a medal bean.
                        if (!TextUtils.isEmpty(shareBean.getPost())
                                || shareBean.getChannelCode() != null
                                || shareBean.getVotingCampaignShareBean() != null
                                || shareBean.getMedalPosterBean() != null) {
                            list.add(new ShareAction("PYQ"));
                        }
                        break;
                    case "WEI_BO":
                        list.add(new ShareAction("WEI_BO"));
                        break;
                    case "PYQ_LINK":
                        list.add(new ShareAction("PYQ_LINK"));
                        break;
                    case "POSTER":
                        if (!TextUtils.isEmpty(shareBean.getPost())
                                || shareBean.getChannelCode() != null
                                || shareBean.getVotingCampaignShareBean() != null
                                || shareBean.getMedalPosterBean() != null) {
                            list.add(new ShareAction("POSTER"));
                        }
                        break;
                    case "SAVE":
                        // Saving goes straight to the post image, so the rendered poster beans do
                        // not qualify here.
                        if (!TextUtils.isEmpty(shareBean.getPost())) {
                            list.add(new ShareAction("SAVE"));
                        }
                        break;
                    case "VIDEO_DOWNLOAD":
                        // Both video actions are offered only when a video URL is present.
                        if (!TextUtils.isEmpty(shareBean.getVideoUrl())) {
                            list.add(new ShareAction("VIDEO_DOWNLOAD"));
                        }
                        break;
                    case "VIDEO_PYQ":
                        if (!TextUtils.isEmpty(shareBean.getVideoUrl())) {
                            list.add(new ShareAction("VIDEO_PYQ"));
                        }
                        break;
                }
            }
        } else {
            //未指定分享方式时的默认选项
            list.add(new ShareAction("WE_CHAT"));
            // With no explicit actions, WeChat is always offered, and PYQ and POSTER are added
            // only for a post image or a channel code. Voting and medal beans are not checked on
            // this path.
            if (!TextUtils.isEmpty(shareBean.getPost()) || shareBean.getChannelCode() != null) {
                list.add(new ShareAction("PYQ"));
                list.add(new ShareAction("POSTER"));
            }
        }
        // The callback returns null on every path; the kind it receives is compared against the
        // same code strings placed in the list above.
        ShareFragment shareFragment = ShareFragment.newInstance(list, (kind) -> {
            // The analytics event is posted before any install check, so it fires even when the
            // share then stops with the "not installed" toast.
            checkPostShareEvent(kind, shareBean);
            // Image priority for a WeChat share: the caller's shareBitmap first, then shareImage
            // (a built-in drawable name or a URL), then no image at all.
            if (kind == "WE_CHAT") {
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(context);
                    return null;
                }
                // A caller-supplied bitmap is always sent through shareWeChat, whatever webUrl
                // holds.
                if (shareBitmap != null) {
                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(shareBitmap, shareBean));
                } else if (!TextUtils.isEmpty(shareBean.getShareImage())) {
                    //开店分享使用内置图片
                    if ("pic_wechatmap".equals(shareBean.getShareImage())) {
                        // The name "pic_wechatmap" selects a bundled drawable instead of
                        // downloading; the webUrl check is skipped here too.
                        Bitmap shareImgbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_default_share_store);
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(shareImgbitmap, shareBean));
                    } else {
                        // The target overrides only onResourceReady, so if the download fails
                        // nothing is shared and no message is shown.
                        ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareBean.getShareImage(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // After a download, a non-empty webUrl switches the payload to a
                                // web-page share.
                                if (!TextUtils.isEmpty(shareBean.getWebUrl())) {
                                    ShareSDKManager.getInstance().getWxAPI().shareWxWithWebUrl(getShareData(resource, shareBean));
                                } else {
                                    ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(resource, shareBean));
                                }
                            }
                        });
                    }
                } else {
                    // With no image source, getShareData receives a null bitmap and the payload is
                    // sent without a thumbnail.
                    if (!TextUtils.isEmpty(shareBean.getWebUrl())) {
                        ShareSDKManager.getInstance().getWxAPI().shareWxWithWebUrl(getShareData(null, shareBean));
                    } else {
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(getShareData(null, shareBean));
                    }
                }
            } else if (kind == "WEI_BO" || kind == "PYQ" || kind == "POSTER") {
                // Only PYQ checks for WeChat before building the poster; WEI_BO and POSTER do not
                // use WeChat directly.
                if (kind == "PYQ") {
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(context);
                        return null;
                    }
                }
                // Subscribing shows the loading dialog, then the poster emits after a 2 second
                // delay. observeOn moves the result to the main thread, where shareWithImage
                // closes the dialog. The error handler closes the dialog and shows a toast
                // instead.
                obsPosterBitmap(context, shareBean)
                        .delay(2, TimeUnit.SECONDS)
                        .doOnSubscribe((d) -> DialogUtil.showLoadingDialog(context))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (bitmap) -> {
                                    shareWithImage(context, shareBean, kind, bitmap);
                                },
                                (e) -> {
                                    // Without this dismissal the loading dialog would stay up
                                    // after a failed poster load.
                                    DialogUtil.dismissLoadingDialog(context);
                                    Toast.makeText(context, "生成海报失败,请重试", Toast.LENGTH_SHORT).show();
                                });
            } else if (kind == "VIDEO_DOWNLOAD") {
                //下载视频
                if (TextUtils.isEmpty(shareBean.getVideoUrl())) {
                    // The list above only offers this action for a non-empty URL; this check
                    // covers the callback being reached anyway.
                    Toast.makeText(context, "下载失败，视频链接为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The download starts only inside the permission-granted block; each grant
                    // creates a new VideoDownloader.
                    PermissionExtensionKt.requestStoragePermission(context, () -> {
                        VideoDownloader downloader = new VideoDownloader(context);
                        downloader.downloadVideo(shareBean.getVideoUrl());
                        return null;
                    });
                }
            } else if (kind == "VIDEO_PYQ") {
                //朋友圈分享视频
                if (kind == "PYQ") {
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(context);
                        return null;
                    }
                }
                // Shares the video URL and title directly; no bitmap or loading dialog is
                // involved.
                ShareSDKManager.getInstance().getWxAPI().shareVideoPYQ(shareBean.getVideoUrl(), shareBean.getShareTitle());
            } else if (kind == "SAVE") {
                // RxPermissions is bound to the activity and asks for WRITE_EXTERNAL_STORAGE each
                // time this action is tapped.
                RxPermissions rxPermissions = new RxPermissions(context);
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(result -> {
                            if (result) {
                                // Saves the post image string via PhotoUtil; this requires SAVE to
                                // have passed the non-empty post check when the list was built.
                                PhotoUtil.saveImageToGallery(context, shareBean.getPost());
                            } else {
                                Toast.makeText(context, R.string.activity_toast_no_permission, Toast.LENGTH_SHORT).show();
                            }

                        });
            } else if (kind == "PYQ_LINK") {
                // WeChat must be installed before anything is loaded, because the payload goes to
                // the WeChat moments web-page share.
                if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                    showToast(context);
                    return null;
                }
                String shareImage = shareBean.getShareImage();
                ShareDataBean shareDataBean = new ShareDataBean();
                // Unlike getShareData, this payload uses pageUrl as the web page URL and sets no
                // mini-program path or Weibo title.
                shareDataBean.setWebpageUrl(shareBean.getPageUrl());
                shareDataBean.setTitle(shareBean.getShareTitle());
                shareDataBean.setContent(shareBean.getContent());

                // With a URL, sharing waits for the download and happens only on success; without
                // one, a bundled fallback thumbnail is used right away.
                if (!TextUtils.isEmpty(shareImage)) {
                    ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareImage, new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            shareDataBean.setBitmap(resource);
                            ShareSDKManager.getInstance().getWxAPI().sharePYQWithWebUrl(shareDataBean);
                        }
                    });
                } else {
                    shareDataBean.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_tyfm));
                    ShareSDKManager.getInstance().getWxAPI().sharePYQWithWebUrl(shareDataBean);
                }

            }
            // Reached only when no branch returned early, including the asynchronous branches
            // whose work is still running.
            if (shareActionView != null) {
                shareActionView.shareAction(kind);
            }
            return null;
        });
        // Shown under TAG so that dismissDialog can find the same fragment later.
        shareFragment.show(context.getSupportFragmentManager(), TAG);
    }

    /**
     * Lets the caller learn which action code was tapped after the share callback has started it.
     */
    public interface ShareActionView {
        void shareAction(String type);
    }

    /**
     * Safe to call when no share sheet is open: each lookup step that finds nothing just ends the
     * method.
     */
    public static void dismissDialog(AppCompatActivity context) {
        FragmentManager manager = context.getSupportFragmentManager();
        if (manager != null) {
            Fragment fragment = manager.findFragmentByTag(TAG);
            // The instanceof check also rejects null, so the explicit null test adds nothing to
            // the result.
            if (fragment != null && fragment instanceof ShareFragment) {
                ShareFragment shareFragment = (ShareFragment) fragment;
                // dismiss() is called only while the fragment is showing as a dialog.
                if (shareFragment.getShowsDialog()) {
                    shareFragment.dismiss();
                }
            }
        }
    }

    /**
     * Called on the main thread with the finished poster; each handled kind closes the loading
     * dialog opened in share. A kind other than these three leaves that dialog open.
     */
    public static void shareWithImage(AppCompatActivity context, WeexShareBean shareBean, String kind, Bitmap bitmap) {
        switch (kind) {
            // For moments the dialog closes after the share call; the other two cases close it
            // first.
            case "PYQ":
                ShareSDKManager.getInstance().getWxAPI().sharePYQ(bitmap);
                DialogUtil.dismissLoadingDialog(context);
                break;
            // Weibo gets the full payload from getShareData, so title, Weibo text and links travel
            // with the poster.
            case "WEI_BO":
                DialogUtil.dismissLoadingDialog(context);
                ShareDataBean shareData = getShareData(bitmap, shareBean);
                ShareSDKManager.getInstance().getWxAPI().shareWeibo(context, shareData);
                break;
            case "POSTER":
                DialogUtil.dismissLoadingDialog(context);
                // Shows the poster in a preview dialog instead of sending it anywhere.
                DialogUtil.showNormalPosterDialog(context, false, bitmap);
                break;
        }
    }

    /**
     * 生成海报bitmap
     */
    public static Observable<Bitmap> obsPosterBitmap(AppCompatActivity context, WeexShareBean shareBean) {
        // Picks the bitmap source: a non-empty posterType selects one of the rendered poster
        // views, otherwise the post image URL is downloaded. Observable.create starts the download
        // only when subscribed, which is after share attaches its operators.
        Observable<Bitmap> imageObservable = null;
        // The posterType strings must match exactly; for example, "MEDAL" routes to
        // getMedalPosterObservable.
        if (!TextUtils.isEmpty(shareBean.getPosterType())) {
            switch (shareBean.getPosterType()) {
                case "CHANNEL_CODE":
                    imageObservable = getChannelCodePosterObservable(context, shareBean);
                    break;
                case "VOTING":
                    imageObservable = getVotingCampaignPosterObservable(context, shareBean);
                    break;
                case "MEDAL":
                    imageObservable = getMedalPosterObservable(context, shareBean);
                    break;


            }
        } else {
            // Emits a single bitmap and completes, or errors when loading fails, so the subscriber
            // in share sees exactly one outcome.
            imageObservable = Observable.create(emitter -> {
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareBean.getPost(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onError(new RuntimeException("onLoadFailed"));
                    }
                });
            });
        }
        return imageObservable;
    }

    /**
     * 渠道码生成海报
     */
    public static Observable<Bitmap> getChannelCodePosterObservable(AppCompatActivity context, WeexShareBean shareBean) {
        Observable<Bitmap> imageObservable;
        // A channel code renders a custom view; without one, this falls back to downloading the
        // post image, like the other two poster builders.
        if (shareBean.getChannelCode() != null) {
            //渠道码分享
            ChannelCodePosterView viewGroup = new ChannelCodePosterView(context, shareBean.getChannelCode());
            // Layout happens before load() so the view has a size when it is drawn to a bitmap.
            viewGroup.layoutView(context);

            // load() supplies the poster's content. Its emitted value is ignored, and map then
            // captures the laid-out view as a bitmap.
            imageObservable = viewGroup.load()
                    .map(posterEntities -> PhotoUtil.viewSaveToImage(viewGroup));
        } else {
            imageObservable = Observable.create(emitter -> {
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareBean.getPost(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onError(new RuntimeException("onLoadFailed"));
                    }
                });
            });
        }
        return imageObservable;
    }

    /**
     * 投票海报分享
     */
    public static Observable<Bitmap> getVotingCampaignPosterObservable(AppCompatActivity context, WeexShareBean shareBean) {
        Observable<Bitmap> imageObservable;
        // Same render-or-download pattern as the channel-code poster, driven by the voting bean
        // instead.
        if (shareBean.getVotingCampaignShareBean() != null) {
            //海报分享
            VotingCampaignPosterView viewGroup = new VotingCampaignPosterView(context, shareBean.getVotingCampaignShareBean());
            viewGroup.layoutView(context);

            imageObservable = viewGroup.load()
                    .map(posterEntities -> PhotoUtil.viewSaveToImage(viewGroup));
        } else {
            imageObservable = Observable.create(emitter -> {
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareBean.getPost(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onError(new RuntimeException("onLoadFailed"));
                    }
                });
            });
        }
        return imageObservable;
    }


    /**
     * 勋章海报分享
     */
    public static Observable<Bitmap> getMedalPosterObservable(AppCompatActivity context, WeexShareBean shareBean) {
        Observable<Bitmap> imageObservable;
        // Same render-or-download pattern, driven by the medal bean.
        if (shareBean.getMedalPosterBean() != null) {
            //海报分享
            MedalPosterView viewGroup = new MedalPosterView(context, shareBean.getMedalPosterBean());
            viewGroup.layoutView(context);

            imageObservable = viewGroup.load()
                    .map(posterEntities -> PhotoUtil.viewSaveToImage(viewGroup));
        } else {
            imageObservable = Observable.create(emitter -> {
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), shareBean.getPost(), new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        emitter.onNext(resource);
                        emitter.onComplete();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        emitter.onError(new RuntimeException("onLoadFailed"));
                    }
                });
            });
        }
        return imageObservable;
    }

    /**
     * Uses the application context, so the toast does not depend on the activity staying alive.
     */
    public static void showToast(AppCompatActivity context) {
        GlobalNativeToast.show(context.getApplication(), context.getApplicationContext().getString(R.string.wechatIsNotInstall), Toast.LENGTH_SHORT);
    }

    /**
     * Builds the payload shared by WeChat and Weibo. The bitmap may be null, as in the no-image
     * WeChat case.
     */
    public static ShareDataBean getShareData(Bitmap bitmap, WeexShareBean shareBean) {
        ShareDataBean shareDataBean = new ShareDataBean();
        // Every payload built here is tagged with the same mini-program type constant.
        shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
        // An empty or null webUrl falls back to a fixed default page URL, so the payload always
        // has a web page.
        if (TextUtils.isEmpty(shareBean.getWebUrl())) {
            shareDataBean.setWebpageUrl("https://www.carmaker.example/");
        } else {
            shareDataBean.setWebpageUrl(shareBean.getWebUrl());
        }
        shareDataBean.setTitle(shareBean.getShareTitle());
        // pageUrl goes into the mini-program path, not the web page URL.
        shareDataBean.setPath(shareBean.getPageUrl());
        shareDataBean.setWeiBoShareTitle(shareBean.getMicroblogText());
        shareDataBean.setBitmap(bitmap);
        shareDataBean.setContent(shareBean.getContent());
        return shareDataBean;
    }

    /**
     * @param action    分享类型
     * @param shareBean shareEventType 参数：LOVE_CAR （爱车）、PARTNER_INVITE_LINK（邀请合伙人）
     */
    public static void checkPostShareEvent(String action, WeexShareBean shareBean) {
        // Without an event type, nothing is posted, not even the PYQ_LINK event.
        if (shareBean.getShareEventType() == null) {
            return;
        }
        // A null name means no mapping matched. Example: action "POSTER" with type
        // "PARTNER_INVITE_LINK" keeps it null, and it is still passed to postShareEvent.
        String eventName = null;
        switch (action) {
            case "POSTER":
                switch (shareBean.getShareEventType()) {
                    case "LOVE_CAR":
                        //生成海报
                        eventName = "HOPSON_GROUP_MATERIAL_POSTER_DOWNLOAD";
                        break;
                }
                break;
            case "PYQ":
                switch (shareBean.getShareEventType()) {
                    case "LOVE_CAR":
                        //微信朋友圈分享
                        eventName = "HOPSON_GROUP_MATERIAL_FRIEND_SHARE";
                        break;
                }
                break;
            // The only action whose event does not depend on the event type, as long as the type
            // is non-null.
            case "PYQ_LINK":
                eventName = "HOPSON_GROUP_FRIEND_SHRE_LINK";
                break;
            case "WEI_BO":
                switch (shareBean.getShareEventType()) {
                    case "LOVE_CAR":
                        //微博分享
                        eventName = "HOPSON_GROUP_MATERIAL_WEIBO_SHARE";
                        break;
                }
                break;
            case "WE_CHAT":
                switch (shareBean.getShareEventType()) {
                    case "LOVE_CAR":
                        //微信分享
                        eventName = "HOPSON_GROUP_MATERIAL_WEIXIN_SHARE";
                        break;
                    case "PARTNER_INVITE_LINK":
                        //邀请合伙人
                        eventName = "HOPSON_GROUP_WEIXIN_SHARE";
                        break;
                }
                break;

        }
        // Called on every path past the null check, with no extra parameters.
        AppEventHelper.INSTANCE.postShareEvent(eventName, null);
    }


}
