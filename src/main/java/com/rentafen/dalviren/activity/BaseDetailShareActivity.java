/*
 * Base for detail screens that let a logged-in user share a vote, either as a WeChat mini-program
 * card or as a poster sent to WeChat moments or saved to the album. shareAction checks login and
 * opens the share dialog, whose choice comes back to onDialogHandle. That method requests an
 * invite share record through the presenter, then shares the card or builds a poster with
 * generatePosterView and getPosterQrCodeUrl. The poster path fetches a QR code URL, draws it into
 * the poster, snapshots the view, and shares it or saves it through generatePosterToSave. The vote
 * fields and fromCarModel are read at each step, so set them before shareAction.
 */
package com.rentafen.dalviren.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.bigkoo.katafoundation.activity.BaseDetailActivity;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.VoteShare;
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.dalviren.R;
import com.rentafen.dalviren.presenter.BaseDetailSharePresenter;
import com.rentafen.dalviren.view.DesignPosterView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.utils.TimeAsyncManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class BaseDetailShareActivity<P extends BaseDetailSharePresenter> extends BaseDetailActivity<P>
        implements BaseDetailView, BaseDialogFragment.OnDialogHandleListener {


    /**
     * Chooses between the car-model flow and the generic vote flow. It picks the bury point, the
     * WeChat title, the share bitmap source and the poster layout, and decides whether poster
     * images and text are filled from the server.
     */
    public boolean fromCarModel;

    /**
     * voteActivityId goes with the invite request. voteManageId goes into the bury point and the
     * m= parameter of both share paths. voteTitle is the card title and poster text in the generic
     * flow.
     */
    public int voteActivityId;
    public int voteManageId;
    public String voteTitle;
    /**
     * Sent to the server unchanged and also mapped to the v= scene value, with one mapping for the
     * WeChat card and another for the poster.
     */
    public int shareFromType;


    public void setFromCarModel(boolean fromCarModel) {
        this.fromCarModel = fromCarModel;
    }

    public boolean isFromCarModel() {
        return fromCarModel;
    }

    public void setVoteManageId(int voteManageId) {
        this.voteManageId = voteManageId;
    }

    public int getVoteManageId() {
        return voteManageId;
    }

    public void setVoteActivityId(int voteActivityId) {
        this.voteActivityId = voteActivityId;
    }


    public void setShareFromType(int shareFromType) {
        this.shareFromType = shareFromType;
    }


    /**
     * Opens the share dialog only for a logged-in user; otherwise it starts login and stops. When
     * burypoint is true, it records one event first, keyed by the user id in the car-model flow or
     * by voteManageId otherwise.
     */
    public void shareAction(boolean burypoint) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginWrapService.getInstance().goLand4Activity(null);
            return;
        }
        if (burypoint) {
            if (isFromCarModel()) {
                BuryPointUtil.buryPoint(7101, UserInfoManager.getInstance().getUserId());
            } else {
                BuryPointUtil.buryPoint(7111, String.valueOf(voteManageId));
            }
        }
        DialogUtil.showDialog(BaseDetailShareActivity.this, ShareDialog.newInstance(208, this),
                "ShareDialog");
    }


    /**
     * Requires WeChat to be installed, then asks the presenter for an invite share record. On
     * success it shares a mini-program card or builds a poster, depending on handle. Any other
     * handle value does nothing after the request.
     */
    @Override
    public void onDialogHandle(Bundle data, final int handle) {
        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            showToast(R.string.wechatIsNotInstall);
            return;
        }
        presenter.inviteUserVoteTicket(voteActivityId, this.shareFromType, new HttpResultObserver<VoteShare>() {
            @Override
            public void onHttpSuccess(final VoteShare voteShare, String retInfo) {
                if (handle == ShareDialog.HANDLE_WECHAT) {
                    final ShareDataBean shareDataBean = new ShareDataBean();
                    shareDataBean.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);
                    String toLandingPageUrl = "https://www.carmaker.example/";
                    shareDataBean.setWebpageUrl(toLandingPageUrl);
                    shareDataBean.setTitle(fromCarModel?getString(R.string.vote_car_main_share_title):voteTitle);
                    //原定义	mediaSource=1要转换成v=0
                    //原定义	mediaSource=2要转换成v=1
                    //原定义	mediaSource=3要转换成v=3
                    int sceneType = 0;
                    // Example: shareFromType 2 gives v=1, so with voteManageId 5 the path is the
                    // returned share URL followed by ?v=1&s=<shareId>&m=5&t=2. Any type other than
                    // 2 or 3 gives v=0.
                    if (shareFromType == 2) {
                        sceneType = 1;
                    } else if (shareFromType == 3) {
                        sceneType = 3;
                    }
                    shareDataBean.setPath(voteShare.getMiniProgramShareUrl() + "?v=" + sceneType + "&s=" + voteShare.getShareId()
                            + "&m=" + voteManageId + "&t=2");
                    // The car-model flow shares at once with a bundled drawable. The generic flow
                    // waits for the server's share image to load, and shares only once
                    // onResourceReady delivers it.
                    if(fromCarModel) {
                        Bitmap bitmap= ((BitmapDrawable)getResources().getDrawable(R.drawable.poster_default_photo)).getBitmap();
                        shareDataBean.setBitmap(bitmap);
                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                    }else {
                        ImageLoaderDelegate.getInstance().getBitmap(currActivity, voteShare.getShareImage(), new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                shareDataBean.setBitmap(resource);
                                ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareDataBean);
                            }
                        });
                    }
                } else if (handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER) {
                    // Moments and saving use the same poster; getPosterQrCodeUrl branches on
                    // handle only after the snapshot.
                    DesignPosterView designPosterView = generatePosterView();
                    getPosterQrCodeUrl(handle, designPosterView, voteShare);
                }
            }
        });
    }

    /**
     * Shows a loading dialog and asks the presenter for a QR image URL built from scene and page.
     * It loads that image, puts it in the poster's QR view and snapshots the poster to a bitmap.
     * The loading dialog closes on request failure, network error, image load failure, after the
     * moments share, or inside generatePosterToSave.
     */
    public final void getPosterQrCodeUrl(final int handle, final DesignPosterView mDesignPosterView, VoteShare voteShare) {
        DialogUtil.showLoadingDialog(BaseDetailShareActivity.this, R.string.loading_msg_make_poster);
        // 拼接上海报二维码
        Map<String, Object> map = new HashMap<>();
        //原定义	mediaSource=1要转换成v=0
        //原定义	mediaSource=2要转换成v=2
        //原定义	mediaSource=3要转换成v=4
        int sceneType = 0;
        // The poster mapping differs from the card: 2 gives v=2, 3 gives v=4 and others give v=0.
        // With shareFromType 3, voteManageId 5 and shareId 9, the scene is v=4&t=3&m=5&s=9.
        if (shareFromType == 2) {
            sceneType = 2;
        } else if (shareFromType == 3) {
            sceneType = 4;
        }
        StringBuffer scenes = new StringBuffer();
        scenes.append("v").append("=").append(sceneType).append("&")
                .append("t").append("=").append("3").append("&")
                .append("m").append("=").append(voteManageId).append("&")
                .append("s").append("=").append(voteShare.getShareId());
        map.put("scene", scenes.toString());

        map.put("page", voteShare.getMiniProgramShareUrl());
        // Only the generic layout is filled from the vote share; the car-model layout is used as
        // inflated. Filling is skipped unless all three views exist.
        if(!fromCarModel) {
            if (mDesignPosterView.getTopImg() != null && mDesignPosterView.getMainImg() != null && mDesignPosterView.getTitleText() != null) {
                // 头部
                ImageLoaderDelegate.getInstance().showImage(voteShare.getHeadImage(), mDesignPosterView.getTopImg(), R.drawable.ic_default_photo);
                // 中间
                ImageLoaderDelegate.getInstance().showImage(voteShare.getSharePoster(), mDesignPosterView.getMainImg(), R.drawable.ic_default_photo);
                // 文案
                mDesignPosterView.getTitleText().setText(voteTitle);
            }


        }
        presenter.getPosterUrl(map, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean object, String retInfo) {
                String url = object.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(), url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Waits 100 ms through the presenter before setting the QR bitmap and
                        // rendering the view. It returns without drawing if the poster has no QR
                        // image view.
                        presenter.onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                            @Override
                            public void onDelayTimeCome() {
                                super.onDelayTimeCome();
                                if (mDesignPosterView.getQrCodeImg() == null)
                                    return;
                                mDesignPosterView.getQrCodeImg().setImageBitmap(resource);
                                Bitmap mBitmap = PhotoUtil.viewSaveToImage(mDesignPosterView);
                                if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                    ShareSDKManager.getInstance().getWxAPI().sharePYQ(mBitmap);
                                    DialogUtil.dismissLoadingDialog(currActivity);
                                } else {
                                    generatePosterToSave(mBitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        DialogUtil.dismissLoadingDialog(currActivity);
                    }
                });
            }

            @Override
            public void onHttpFail(int errCode, String retInfo) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(retInfo);
            }

            @Override
            public void onNetWorkError(String retInfo) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(retInfo);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Creates the poster from the layout chosen by fromCarModel and runs layoutView against this
     * activity before callers fill it and snapshot it.
     */
    public final DesignPosterView generatePosterView() {
        DesignPosterView designPosterView = new DesignPosterView(this,fromCarModel?R.layout.design_poster_view:R.layout.generic_design_poster_view);
        designPosterView.layoutView(this);
        return designPosterView;
    }

    /**
     * Closes the loading dialog, then saves the bitmap to the album as hy_ plus the current time
     * in milliseconds plus .jpg. A non-null save result shows the poster dialog and a success
     * toast; a null result shows the no-permission toast.
     */
    final void generatePosterToSave(Bitmap bitmap) {
        DialogUtil.dismissLoadingDialog(currActivity);
        if (ImageExt.saveDefaultToAlbum(bitmap, "hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg") != null) {
            DialogUtil.showGeneratePosterDialog(currActivity, false, bitmap);
            showToastLong(R.string.activity_toast_save_poster_success);
        } else {
            showToast(R.string.activity_toast_no_permission);
        }
    }
}
