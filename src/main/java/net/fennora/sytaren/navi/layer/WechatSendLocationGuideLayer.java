/*
 * Shows a WeChat binding screen inside the map UI. When no WeChat user is bound it shows a QR code
 * to scan; when one is bound it shows the account's avatar and name with an unbind button.
 * onCreate wires the views, builds the QR from a cached device URL (starting a device registration
 * call on a background thread if none is cached), and posts a bind-status request. That request's
 * result, or the cached user info when offline, picks the panel. The QR is rebuilt when an
 * EventBus string event arrives, so the layer stays on the bus from onCreate to onDestroy, and all
 * view changes from callbacks are posted to the main thread.
 */
package net.fennora.sytaren.navi.layer;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.rxjava3.annotations.Nullable;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.HwScanBridge;
import net.fennora.sytaren.bridge.UmengBridge;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MapBaseLayer;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.WeChatDeviceBindHttp;
import net.fennora.sytaren.common.httpapi.api.WechatBindStatusHttp;
import net.fennora.sytaren.common.httpapi.request.WechatBindStatusRequest;
import net.fennora.sytaren.common.httpapi.response.WechatBindStatusResponse;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.BitmapCompressUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GsonUtils;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class WechatSendLocationGuideLayer extends MapBaseLayer {
    /**
     * SpUtil cache key for the bound user's info JSON from the last successful status request,
     * read at startup so the bound panel can still be shown offline.
     */
    private static final String SP_WECHAT_USER_INFO = "sp_wechat_user_info";

    private ImageView qrImage;

    private TextView hintText;
    private TextView useHintText;
    private TextView scanText;
    private TextView bindStateText;
    private TextView saveQrText;
    private TextView nicknameText;

    /**
     * QR image from buildQrBitmap2; it stays null until a device QR URL is cached, and while null
     * nothing is displayed or saved.
     */
    private Bitmap qrBitmap;
    private ImageView userAvatarImage;
    private View needBindLayout;
    private View bindSucceedLayout;
    private Button unbindButton;
    /**
     * Kept so setBindViewState can close the explanation dialog once the bind state changes.
     */
    private MirrorStandardDialog unbindDialog;
    private MirrorLoadingView loadingView;
    private ViewGroup rootLayout;
    /**
     * Bound user's info as JSON; null or empty means no bound user, which is how applyBindState
     * chooses the QR panel.
     */
    private String userInfo;


    @Override
    public String TAG() {
        return "WechatSendLocationGuideLayer";
    }

    @Override
    public boolean useThemeListenerBySelf() {
        return true;
    }

    @Override
    public int getLayoutId() {
        // The layout follows the orientation when it is requested, so both layouts must contain
        // every id looked up in onCreate except tv_motor_save_qr, which is null-checked.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_wechat_send_location_land;
        } else {
            return R.layout.layer_wechat_send_location_port;
        }
    }

    @Override
    public void onCreate(@NonNull @NotNull View v) {
        super.onCreate(v);
        // 提取二维码
        qrImage = v.findViewById(R.id.img_qr);
        // 未绑定页面
        needBindLayout = v.findViewById(R.id.layout_need_bind);
        // 已绑定页面
        bindSucceedLayout = v.findViewById(R.id.layout_bind_succeed);
        // 用户头像
        userAvatarImage = v.findViewById(R.id.img_wechat_photo);
        // 用户昵称
        nicknameText = v.findViewById(R.id.tv_wechat_nickname);
        scanText = v.findViewById(R.id.tv_scan);
        // 绑定状态
        bindStateText = v.findViewById(R.id.tv_bind_state);
        // 解绑
        unbindButton = v.findViewById(R.id.btn_unbind);
        // 加载组件
        loadingView = v.findViewById(R.id.loading_view);
        hintText = v.findViewById(R.id.tv_hint_text);
        useHintText = v.findViewById(R.id.tv_use_hint);

        saveQrText = v.findViewById(R.id.tv_motor_save_qr);
        rootLayout = v.findViewById(R.id.ll_root);

        //点击解绑按钮后弹窗
        unbindButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // A new dialog is created on each click and replaces the stored one; it only
                // explains how to unbind, with a single acknowledge button, and sends no unbind
                // request.
                unbindDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
                if (unbindDialog != null) {
                    unbindDialog.setTitle(R.string.wechat_unbind);
                    unbindDialog.setContent(getContext().getString(R.string.wechat_unbind_method));
                    unbindDialog.setCancelable(false);
                    unbindDialog.setCanceledOnTouchOutside(false);
                    unbindDialog.setCenterEnterText(R.string.i_know);
                    unbindDialog.show();
                }
            }
        });

        // The save button appears only in the moto/easy-ride configuration and only if the current
        // layout contains it.
        if (saveQrText != null && Config.isMotoOrEasyRide()) {
            saveQrText.setVisibility(View.VISIBLE);
            saveQrText.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Saving happens only when the checked permissions are all granted and a QR
                    // exists; otherwise the click shows nothing.
                    PermissionCheck.startCheckPermission(7, hasAllPermission -> {
                        if (hasAllPermission && qrBitmap != null) {
                            boolean resultBoolean = BitmapCompressUtils.saveBitmap(getContext(), qrBitmap);
                            if (resultBoolean) {
                                MToast.show(R.string.save_qr_to_local_success);
                            } else {
                                MToast.show(R.string.save_qr_to_local_fail);
                            }
                        }
                    });
                }
            });
        }
        // The usage hint substitutes the app name into the wechat_use_hint format string.
        String useHintStr = getContext().getString(R.string.app_name);
        String useWechatText = String.format(getContext().getString(R.string.wechat_use_hint), useHintStr);
        useHintText.setText(useWechatText);
        // Registered here because useThemeListenerBySelf returns true; removed again in onDestroy.
        ThemeManager.get().addMapThemeChangeListener(this);
        // 缓存的用户信息
        userInfo = SpUtil.getString(getContext(), SP_WECHAT_USER_INFO, "");
        // 设备绑定二维码
        qrBitmap = buildQrBitmap2();
        // Without a cached QR URL a registration call is started, and the QR is rebuilt only when
        // the event_get_qr_success event reaches onEventMainThread.
        if (qrBitmap == null) {
            requestDeviceBind();
        }
        //拉取绑定用户信息
        if (!NetUtils.isOpenNetWork(getContext())) {
            applyBindState();
            MToast.show(R.string.stander_network_avoid);
        } else {
            //请求网络获取信息
            loadingView.setVisibility(View.VISIBLE);
            HttpApiBase<WechatBindStatusRequest, Object> api = new WechatBindStatusHttp();
            WechatBindStatusRequest request = new WechatBindStatusRequest();
            request.setUserid(HttpApiBase.getUserId(getContext()));
            // If the request cannot be turned into JSON the error is only printed and the request
            // is still posted without a custom body.
            try {
                api.setCustomBody(new JSONObject(GsonUtils.toJson(request)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            api.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener() {
                @Override
                public void onFailure(Throwable error, String content) {
                    // A failed request also clears the cache, so applyBindState always falls back
                    // to the QR panel here, even if a user was bound before.
                    userInfo = null;
                    SpUtil.remove(getContext(), SP_WECHAT_USER_INFO);
                    applyBindState();
                }

                @Override
                public void onSuccess(Object resp, String content) {

                    // user_info is written to the cache before it is checked; its presence then
                    // selects the bound panel, and its absence selects the QR panel.
                    WechatBindStatusResponse res = GsonUtils.fromJson(content, WechatBindStatusResponse.class);
                    SpUtil.put(getContext(), SP_WECHAT_USER_INFO, GsonUtils.toJson(res.getUser_info()));
                    if (res.getUser_info() != null) {
                        userInfo = GsonUtils.toJson(res.getUser_info());
                        setBindState(BIND_SUCCESS);
                        setWechatUserData(userInfo);
                    } else {
                        setBindState(NEED_BIND);
                        showQrOnMainThread();
                    }
                }
            });
            api.post();
        }
        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Object arg) {
        // Any object can arrive here; only the exact string event_get_qr_success triggers a
        // rebuild, which reads the QR URL from the cache again.
        if (arg instanceof String) {
            if (TextUtils.equals((String) arg, "event_get_qr_success")) {
                qrBitmap = buildQrBitmap2();
                showQrOnMainThread();
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // None of these views is null-checked, so each must exist in both layouts.
        rootLayout.setBackgroundColor(theme.color(R.color.c_bg));
        loadingView.onThemeChanged(theme);
        nicknameText.setTextColor(theme.color(R.color.c_t12));
        scanText.setTextColor(theme.color(R.color.c_t13));
        bindStateText.setTextColor(theme.color(R.color.c_t13));
        unbindButton.setTextColor(theme.color(R.color.c_t1));
        unbindButton.setBackground(theme.drawable(getContext(), R.drawable.theme_unbind_btn));
        hintText.setTextColor(theme.color(R.color.c_t12));
        useHintText.setTextColor(theme.color(R.color.c_t12));
    }

    /**
     * 設置微信用戶數據
     *
     * @param userData 用戶數據
     */
    public void setWechatUserData(String userData) {
        L.d(TAG(), "userData ==  " + userData);
        // Empty or null input is ignored, leaving the bound panel without avatar or name.
        if (TextUtils.isEmpty(userData)) return;
        try {
            JSONObject obj = new JSONObject(userData);
            // These calls only check that headimgurl, sex and nickname exist with usable types; a
            // missing key throws JSONException and skips the profile load. The values themselves
            // are unused, because loadUserProfile reads avatar and name from Accounts.
            obj.getString("headimgurl");
            obj.getInt("sex");
            obj.getString("nickname");
            CBThreadPoolExecutor.runOnMainThread(this::loadUserProfile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定成功
     */
    public void showBindSuccess() {
        setBindState(BIND_SUCCESS);
    }

    /**
     * 解綁成功
     */
    public void unBindSuccess() {
        setBindState(NEED_BIND);
        showQrOnMainThread();
    }

    private void requestDeviceBind() {
        // Runs off the main thread with the push registration id; this method neither waits for
        // nor uses any result of the call.
        CBThreadPoolExecutor.runOnSubThread(() -> {
            String registrationId = UmengBridge.getImpl().getRegistrationId();
            WeChatDeviceBindHttp.generateNewDevice(getContext(), registrationId);
        });
    }

    private void loadUserProfile() {
        String headUrl = Accounts.getUserAvatar(getContext());
        // The same default icon is used while loading, for a null URL and on a failed load.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.general_icon_im_user_circle)
                .fallback(R.drawable.general_icon_im_user_circle)
                .error(R.drawable.general_icon_im_user_circle);
        Glide.with(getContext()).load(headUrl).apply(options).into(userAvatarImage);

        String userName = Accounts.getUserName(getContext());
        nicknameText.setText(userName);
    }


    /**
     * Only these two values switch the panels; any other value passed to setBindViewState just
     * hides the loading view and closes the dialog.
     */
    private static final int NEED_BIND = 1;
    private static final int BIND_SUCCESS = 2;

    private void setBindState(int state) {
        // Posting to the main thread lets HTTP callbacks and background work call this from any
        // thread.
        CBThreadPoolExecutor.runOnMainThread(() -> setBindViewState(state));
    }

    private void setBindViewState(int state) {
        // Hiding the loading view first ends the spinner for both outcomes.
        loadingView.setVisibility(View.GONE);
        if (state == NEED_BIND) {
            needBindLayout.setVisibility(View.VISIBLE);
            bindSucceedLayout.setVisibility(View.GONE);
        } else if (state == BIND_SUCCESS) {
            needBindLayout.setVisibility(View.GONE);
            bindSucceedLayout.setVisibility(View.VISIBLE);
        }

        // An open unbind explanation dialog is closed on every state change, for example when
        // unBindSuccess switches back to the QR panel.
        if (unbindDialog != null && unbindDialog.isShowing()) {
            unbindDialog.dismiss();
        }
    }

    private void applyBindState() {
        // With cached, non-empty user JSON the bound panel is shown; with nothing cached the QR
        // panel is shown.
        if (TextUtils.isEmpty(userInfo)) {
            setBindState(NEED_BIND);
            showQrOnMainThread();
        } else {
            setBindState(BIND_SUCCESS);
            setWechatUserData(userInfo);
        }
    }

    // 二维码生成(客户端)
    private Bitmap buildQrBitmap2() {
        // Returns null when no device QR URL is cached, which is what makes onCreate call
        // requestDeviceBind.
        String weChatQrCode = SpUtil.getString(getContext(), "SP_WECHAT_DEVICE_QR_URL", "");
        if (TextUtils.isEmpty(weChatQrCode)) {
            L.d(TAG(), "weChatQrCode == null");
            return null;
        }
        String userId = HttpApiBase.getUserId(getContext());
        String deviceToken = UmengBridge.getImpl().getRegistrationId();
        // The payload is the URL, then '#', then a hand-built JSON object; for user id 42 it reads
        // url#{"userid":"42","deviceToken":"…","deviceType" :"android","packageName" :"…"}.
        String userJson = "{\"userid\":\"" + userId + "\",\"deviceToken\":\"" + deviceToken + "\",\"deviceType\" :\"android\",\"packageName\" :\"" + getContext().getPackageName() + "\"}";
        String qrData = weChatQrCode + "#" + userJson;
        L.d(TAG(), "weChatQrCode == " + qrData);
        // The QR bitmap is 400 by 400 pixels.
        return HwScanBridge.getImpl().buildQrBitmap(qrData, 400, 400);

    }

    private void showQrOnMainThread() {
        CBThreadPoolExecutor.runOnMainThread(() -> {
            // A null QR leaves whatever the image view already shows, including after
            // unBindSuccess.
            if (qrBitmap != null) qrImage.setImageBitmap(qrBitmap);
        });
    }
}
