/*
 * Base activity for the pick-number pages that runs the share flow. shareAction checks login and
 * opens the share dialog, and the dialog reports the user's choice back through onDialogHandle.
 * getShareHsd then posts a share record through the presenter and receives an hsd value. For a
 * WeChat friend share, it builds a mini-program share whose title and picture depend on isSelected
 * and selectNum. For moments, Weibo and poster choices, getPosterQrCodeUrl fetches a QR code
 * image, draws it into a poster view, and then either shares the bitmap to moments or saves it to
 * the album.
 */
package com.rentafen.car.carpurchase.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.lanrifen.common.burypoint.BuryPointUtil;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.common.photo.PhotoUtil;
import com.lanrifen.common.pic.ImageExt;
import com.lanrifen.commonservice.login.wrap.LoginWrapService;
import com.lanrifen.commonui.dialog.DialogUtil;
import com.lanrifen.commonui.dialog.ShareDialog;
import com.lanrifen.sharesdk.bean.ShareDataBean;
import com.lanrifen.sharesdk.manager.ShareSDKManager;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.presenter.BasePickNumPresenter;
import com.rentafen.car.carpurchase.view.PickNumBaseView;
import com.rentafen.car.carpurchase.view.PickNumSharePosterView;
import com.rentafen.car.carpurchase.view.PickNumShareWxView;
import com.rentafen.car.carpurchase.view.PrePickNumSharePosterView;
import com.rentafen.toolkit.AppConstant;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.TimeDelayCallback;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The presenter is cast to BasePickNumPresenter at each call, and that presenter performs the
 * share-record and poster requests plus the delayed callback.
 */
public abstract class BasePickNumActivity<P extends BasePickNumPresenter> extends BaseDetailActivity<P> implements BaseDetailView, BaseDialogFragment.OnDialogHandleListener {


    /**
     * The picked number, used in the WeChat title only when isSelected is true and the number is
     * non-empty; it is also passed to both selected-state share views.
     */
    public String selectNum;

	/**
	 * Used as the share record url, as the prefix of the mini-program path, and as the page of the
	 * QR code request.
	 */
	public String shareLink;
    /**
     * Chooses between the picked-number share image and poster and the pre-selection drawable and
     * poster.
     */
    public boolean isSelected;
	public void shareAction() {

        // The bury point fires before the login check, so the tap is counted even when the user is
        // not logged in.
        BuryPointUtil.buryPoint(13004);
		if (!UserInfoManager.getInstance().isLogin()) {
			// When the user is not logged in, no share dialog is shown and the call goes to the
			// login service instead.
			LoginWrapService.getInstance().goLand4Activity(null);
		} else {
			// 分享
			DialogUtil.showDialog(this,
					ShareDialog.newInstance(192, this), "ShareDialog");
		}
	}


    @Override
    public void onDialogHandle(Bundle bundle, int handle) {

        // This check runs for every option, including Weibo and poster, so without WeChat nothing
        // is requested.
        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
            showToast(R.string.wechatIsNotInstall);
        } else {
            getShareHsd(handle);//分享
        }

    }

    public final void getShareHsd(final int handle) {


		PostShareBean bean = new PostShareBean();

		// Maps wechat to 2, moments to 1, Weibo to 3 and poster to 4; any other handle leaves the
		// share type unset.
		if (handle == ShareDialog.HANDLE_WECHAT) {
			bean.setShareType(2);
		}
		else if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
			bean.setShareType(1);
		}
		else if (handle == ShareDialog.HANDLE_WEIBO) {
			bean.setShareType(3);
		}
		else if (handle == ShareDialog.HANDLE_POSTER) {
			bean.setShareType(4);
		}
		bean.setShareContent(1);
		bean.setContentId(0);

		bean.setUrl(shareLink);

		// Tags the share record with the current user's id in the form "id=<userId>".
		bean.setParameter("id=" + UserInfoManager.getInstance().getUserId());

		bean.setDataType(1);

        ((BasePickNumPresenter) presenter).postShareLink(bean, new HttpResultObserver<HsdBean>() {

            @Override
            public void onHttpSuccess(HsdBean hsdBean, String message) {
                if (handle == ShareDialog.HANDLE_WECHAT) {
                    // WeChat is checked again here because this runs after the network reply, not
                    // at tap time.
                    if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                        showToast(R.string.wechatIsNotInstall);
                    } else {

                        ShareDataBean shareData = new ShareDataBean();

                        shareData.setMiniprogramType(AppConstant.MINIPROGRAM_TYPE_TARGET);//小程序类型

                        shareData.setWebpageUrl("https://www.carmaker.example/");

                        // For example, selectNum "888" gives the title "手速超群，独具慧眼，888，我的EXCAR
                        // 示例限量号码"; an empty number falls back to the generic title.
                        if(isSelected && !TextUtils.isEmpty(selectNum)){
                            shareData.setTitle("手速超群，独具慧眼，" +
                                    selectNum +
                                    "，我的EXCAR 示例限量号码");
                        } else {
                            shareData.setTitle("手速超群，独具慧眼，邀您一起来抢EXCAR 示例限量号码");
                        }

                        // For example, shareLink "pages/num" and hsd 57 give the path
                        // "pages/num?num=1&hd=57".
                        shareData.setPath(shareLink + "?num=1&hd=" + hsdBean.getHsd());

                        Bitmap bitmap;
                        // The selected case renders an offscreen view with the number into a
                        // bitmap; otherwise a bundled drawable is used as is.
                        if (isSelected) {
                            PickNumShareWxView pickNumShareWxView
                                    = new PickNumShareWxView(currActivity,selectNum);
                            pickNumShareWxView.layoutView(currActivity);

                            bitmap = PhotoUtil.viewSaveToImage(pickNumShareWxView);
                        } else {
                            bitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.share_pick_num_to_wx)).getBitmap();
                        }
                        shareData.setBitmap(bitmap);

                        ShareSDKManager.getInstance().getWxAPI().shareWeChat(shareData);
                    }
                } else if (handle == ShareDialog.HANDLE_WEIBO || handle == ShareDialog.HANDLE_WECHAT_PYQ || handle == ShareDialog.HANDLE_POSTER) {

                    // Only moments needs WeChat here; Weibo and poster go straight to poster
                    // generation.
                    if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {//不安装微信无法使用此功能
                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                            showToast(R.string.wechatIsNotInstall);
                            return;
                        }
                    }

                    getPosterQrCodeUrl(handle,hsdBean.getHsd());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onNetWorkError(String message) {
                showToast(message);
            }
        });
    }


    /**
     * 保存海报图片到相册
     */
    final void generatePosterToSave(final Bitmap resource) {

        // A null result from the album save is treated as missing permission; the timestamped name
        // gives each save its own file.
        if (ImageExt.saveDefaultToAlbum(resource,"hy_" + TimeAsyncManager.getCurrentTimeMillis() + ".jpg") == null) {
            showToast(R.string.activity_toast_no_permission);
        } else {

            // After a successful save, the poster is also shown in a dialog along with a long
            // toast.
            DialogUtil.showGeneratePosterDialog(this, false, resource);
            showToastLong(R.string.activity_toast_save_poster_success);
        }
    }

    /**
     * 获取二维码 url
     */
    public final void getPosterQrCodeUrl(final int handle,int hsd) {

        Map<String,Object> requestParam = new HashMap<>();

        requestParam.put("type", 3);

        requestParam.put("contentId", 0);

        // Builds the same "num=1&hd=<hsd>" query used in the mini-program path, so for hsd 57 the
        // scene reads "num=1&hd=57".
        requestParam.put("scene", new StringBuilder().append("num").append("=").append(1).append("&").append("hd").append("=").append(hsd));
        requestParam.put("page", shareLink);

        // The loading dialog stays up until a failure callback or the moments branch dismisses it.
        DialogUtil.showLoadingDialog(this,R.string.loading_msg_make_poster);

        // The poster view is built and laid out before the request, so it is ready when the QR
        // bitmap arrives.
        final PickNumBaseView posterView= isSelected ? getPosterView() : getPrePosterView();

        ((BasePickNumPresenter) presenter).getPosterUrl(requestParam, new HttpResultObserver<UrlBean>() {
            @Override
            public void onHttpSuccess(UrlBean result, String message) {

                final String qrUrl = result.getUrl();
                ImageLoaderDelegate.getInstance().getBitmap(AppInfoManager.getInstance().getContext(),
                        qrUrl, new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull final Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                                ((BasePickNumPresenter)presenter)
                                        .onCallObservableDelay(100, TimeUnit.MILLISECONDS, new TimeDelayCallback() {
                                            @Override
                                            public void onDelayTimeCome() {
                                                super.onDelayTimeCome();

                                                // When the poster view has no QR image view, no
                                                // bitmap is produced and nothing is shared or saved.
                                                if (posterView.getQrImg() != null) {
                                                    posterView.getQrImg().setImageBitmap(resource);

                                                    // Renders the poster after the QR bitmap is set, so
                                                    // the image includes the code.
                                                    Bitmap posterBitmap = PhotoUtil.viewSaveToImage(posterView);


                                                    // Moments shares the rendered bitmap directly, while
                                                    // Weibo and poster both save it to the album.
                                                    if (handle == ShareDialog.HANDLE_WECHAT_PYQ) {
                                                        DialogUtil.dismissLoadingDialog(currActivity);

                                                        if (!ShareSDKManager.getInstance().getWxAPI().isAppInstalled()) {
                                                            showToast(R.string.wechatIsNotInstall);
                                                        } else {
                                                            ShareSDKManager.getInstance().getWxAPI().sharePYQ(posterBitmap);
                                                        }
                                                    } else {
                                                        generatePosterToSave(posterBitmap);
                                                    }
                                                }
                                            }
                                        });

                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // A failed QR image load is logged with its URL, and the user only
                                // sees the loading dialog close.
                                Logger.e("onFailureImpl qrUrl=" + qrUrl);

                                DialogUtil.dismissLoadingDialog(currActivity);
                            }
                        });
            }

            @Override
            public void onHttpFail(int errorCode, String errorMessage) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(errorMessage);
            }

            @Override
            public void onNetWorkError(String message) {
                DialogUtil.dismissLoadingDialog(currActivity);
                showToast(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Creates the picked-number poster carrying selectNum and lays it out against this activity so
     * it can be rendered without being on screen.
     */
    public final PickNumSharePosterView getPosterView() {

        PickNumSharePosterView view = new PickNumSharePosterView(this,selectNum);
        view.layoutView(this);
        return view;
    }

    /**
     * Creates the pre-selection poster, which takes no number, laid out the same way.
     */
    public final PrePickNumSharePosterView getPrePosterView() {

        PrePickNumSharePosterView view = new PrePickNumSharePosterView(this);
        view.layoutView(this);
        return view;
    }

}
