/*
 * Shows and edits the logged-in user's profile. onCreate fills the nickname, signature and avatar
 * from SpUtil and wires each row to a child layer started for a result. onLayerResult rereads the
 * stored value for the returned request code and notifies the optional OnActionCallBack. Logout
 * runs clickLoginOut, then loginOut, then releaseAccount, which clears account state across
 * several modules. Account deletion is handed to DestroyAccountLayer, whose result comes back
 * through onDestroyAccountResult and is forwarded to the same callback.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.bridge.HttpSyncBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.ToastHttpCodeMessage;
import net.fennora.sytaren.common.httpapi.api.LoginOutHttp;
import net.fennora.sytaren.common.httpapi.request.LoginOutReqeust;
import net.fennora.sytaren.common.httpapi.response.CommonResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.utils.SytarenDialogUtil;
import net.fennora.sytaren.common.utils.CheckFrontAppUtils;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.GlideRoundImageViewTarget;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonalInfoLayer extends BaseLayer implements DestroyAccountLayer.DestroyAccountListener {
    public static final String TAG = "PersonalInfoLayer";
    private TextView vTitle;
    private TextView vNikename;
    private TextView vSign;
    private ImageView vAvatar;
    /**
     * Optional; every use checks for null, so the layer works without a callback set.
     */
    private OnActionCallBack onActionCallBack;


    /**
     * The request codes here must match those tested in onLayerResult: 10013 for the avatar, 10022
     * for the nickname and 10010 for the signature.
     */
    public OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (R.id.item_icon == v.getId()) {
                LayerManager.get().startForResult(new GalleryLayer(), 10013);
            } else if (R.id.item_nikename == v.getId()) {
                LayerManager.get().startForResult(new ChangeNicknameLayer(), 10022);
            } else if (R.id.item_sign == v.getId()) {
                LayerManager.get().startForResult(new ChangeSignLayer(), 10010);
            } else if (R.id.btn_login_out == v.getId()) {
                clickLoginOut();
            } else if (R.id.btn_destroy_account == v.getId()) {
                clickDestroyAccount();
            }
        }
    };

    public PersonalInfoLayer() {
    }

    public void setOnActionCallBack(OnActionCallBack onActionCallBack) {
        this.onActionCallBack = onActionCallBack;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_personal_info;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        vAvatar = rootView.findViewById(R.id.iv_avatar);
        vTitle = rootView.findViewById(R.id.tv_title);
        vNikename = rootView.findViewById(R.id.tv_nikename);
        vSign = rootView.findViewById(R.id.tv_sign);
        View avatar = rootView.findViewById(R.id.item_icon);
        avatar.setOnClickListener(listener);
        View nikename = rootView.findViewById(R.id.item_nikename);
        nikename.setOnClickListener(listener);
        View sign = rootView.findViewById(R.id.item_sign);
        sign.setOnClickListener(listener);
        View btnLoginOut = rootView.findViewById(R.id.btn_login_out);
        btnLoginOut.setOnClickListener(listener);
        View btn_destroy_account = rootView.findViewById(R.id.btn_destroy_account);
        btn_destroy_account.setOnClickListener(listener);

        // Reads the "sign" and "nick_name" keys with an empty default. onLayerResult rereads the
        // same keys after a child layer returns OK.
        vSign.setText(SpUtil.getString(getContext(), "sign", ""));
        vNikename.setText(SpUtil.getString(getContext(), "nick_name", ""));
        vTitle.setText(getResources().getString(R.string.system_personal_details_title));
        rootView.findViewById(R.id.rl_left).setOnClickListener(v -> LayerManager.get().pressMirrorBack());
        //头像
        setvAvatar();
    }

    /**
     * Registers this layer as the listener before the layer is added, so the deletion result
     * reaches onDestroyAccountResult.
     */
    public void clickDestroyAccount() {
        DestroyAccountLayer accountLayer = new DestroyAccountLayer();
        accountLayer.setOnClickListener(this);
        LayerManager.get().add(accountLayer);
    }

    /**
     * Two preconditions are checked: a network connection and a non-empty "X-TOKEN" in SpUtil.
     * Each failure shows a toast and returns before the loading indicator appears. loginOut
     * dismisses the indicator on both of its paths.
     */
    private void clickLoginOut() {
        if (!NetUtils.isOpenNetWork(getContext())) {
            CToast.show(R.string.stander_network_avoid);
            return;
        }
        String token = SpUtil.getString(getContext(), "X-TOKEN", "");
        if (TextUtils.isEmpty(token)) {
            CToast.show(R.string.error_info);
            return;
        }
        MirrorLoadingUtils.show(getContext());
        loginOut();
    }

    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle data) {
        super.onLayerResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if ((requestCode == 10010) && (resultCode == Activity.RESULT_OK)) {
                //个性签名
                vSign.setText(SpUtil.getString(getContext(), "sign", ""));
            } else if ((requestCode == 10022) && (resultCode == Activity.RESULT_OK)) {
                //昵称
                vNikename.setText(SpUtil.getString(getContext(), "nick_name", ""));
            } else if ((requestCode == 10013) && (resultCode == Activity.RESULT_OK)) {
                //头像
                setvAvatar();
            }
            if (onActionCallBack != null) {
                onActionCallBack.onPersonalInfoSaved();
            }
        }

    }


    /**
     * Posts a LoginOutReqeust with action "logout". On success it dismisses the loading indicator,
     * closes this layer, releases the account and reports true. On failure it dismisses the
     * indicator and shows a toast unless the context is already gone; onLogoutResult is not called
     * on that path.
     */
    private void loginOut() {
        HttpApiBase baseApi = new LoginOutHttp();
        LoginOutReqeust request = new LoginOutReqeust();
        request.setAction("logout");
        baseApi.setBody(request);
        baseApi.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse jsonObj, String rawJsonData) {
                L.e(PersonalInfoLayer.TAG, "onSuccess   rawJsonData:" + rawJsonData);
                MirrorLoadingUtils.dismiss();
                onBackPressed();
                // The cast assumes the current front activity is a BaseActivity. releaseAccount
                // accepts a null activity.
                releaseAccount((BaseActivity) CheckFrontAppUtils.getCurrentActivity());
                if (onActionCallBack != null) {
                    onActionCallBack.onLogoutResult(true);
                }
            }

            @Override
            public void onFailure(Throwable error, String rawJsonData) {
                super.onFailure(error, rawJsonData);
                L.e(PersonalInfoLayer.TAG, "onFailure   rawJsonData:" + rawJsonData);
                MirrorLoadingUtils.dismiss();
                if (getContext() == null) {
                    return;
                }
                MToast.show(R.string.system_exit_fail);
            }
        });
        baseApi.post();
    }

    /**
     * Clears account-related state in sequence: the IM session, the music collection event, the
     * analytics profile, cached user info, foot-mark fields and the HTTP sync login and pre-added
     * app config. The dialog dismissal goes to the UI thread through the activity when one is
     * given, or through the main-thread executor when it is null. Listeners are notified with code
     * 13 at the end.
     */
    public void releaseAccount(@Nullable BaseActivity activity) {
        //退出时清除正在聊天的数据
        ImDispatcher.get().onLogout();
        //发出更改本地收藏的信息 drop 登录状态变更
        EventBus.getDefault().post("dropMusicCollection");
        //umeng账号登出
        MobclickAgent.onProfileSignOff();

        //清理用户相关信息
        ToastHttpCodeMessage.clearUserInfo();
        FootMarkUiHelper.resetAllField();
        HttpSyncBridge.getImpl().loginOut();
        HttpSyncBridge.getImpl().clearPreAddAppsConfig();
        if (activity != null) {
            activity.runOnUiThread(SytarenDialogUtil::dismiss);
        } else {
            CBThreadPoolExecutor.runOnMainThread(SytarenDialogUtil::dismiss);
        }
        PersonalInfoChangeManager.get().notifyChange(13);
    }

    /**
     * Loads the URL stored under "avatar" as a bitmap, with full disk caching and the circle user
     * icon as the error image. GlideRoundImageViewTarget rounds it using the x150 dimension. Using
     * the application context ties the request to the application's lifecycle rather than to an
     * activity.
     */
    private void setvAvatar() {
        RequestOptions options = new RequestOptions().error(R.drawable.general_icon_im_user_circle).diskCacheStrategy(DiskCacheStrategy.ALL);
        int dip = (int) getContext().getResources().getDimension(R.dimen.x150);
        GlideRoundImageViewTarget imageViewTarget = new GlideRoundImageViewTarget(vAvatar, dip, R.drawable.general_icon_im_user_circle);
        Glide.with(getContext().getApplicationContext()).asBitmap().load(SpUtil.getString(getContext(), "avatar", "")).apply(options).into(imageViewTarget);
    }

    @Override
    public void onDestroyAccountResult(boolean result) {
        if (onActionCallBack != null) {
            onActionCallBack.onDestroyAccountResult(result);
        }
    }

    @Override
    public String TAG() {
        return TAG;
    }


    @Override
    public void onClickBack() {

    }

    /**
     * Lets the host react to profile saves, logout results and account deletion results reported
     * by this layer.
     */
    public interface OnActionCallBack {

        /**
         * 个人资料保存回调
         */
        void onPersonalInfoSaved();

        /**
         * 注销登录回调
         *
         * @param result true 成功  false 失败
         */
        void onLogoutResult(boolean result);

        /**
         * 注销账户
         *
         * @param result
         */
        void onDestroyAccountResult(boolean result);
    }


}
