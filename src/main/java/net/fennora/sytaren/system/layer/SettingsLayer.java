/*
 * Builds and drives the settings screen layer: onCreate binds the row views, decides which rows
 * are visible for the current build configuration and host context, then fills the user card from
 * the stored token, nickname and avatar. Taps on rows go to one shared click listener, which opens
 * other layers, a web page or a purchase flow. Login is started for a result with request code 114
 * (user card) or 115 (VIP row), and onLayerResult resumes the matching action once the result is
 * RESULT_OK. Recognised voice commands are turned into the same tap on the matching row, and theme
 * changes recolour labels and row backgrounds.
 */
package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.TrueMirrorPayManager;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.home.IKTHomeCallBackmanager;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.im.h5.H5Constant;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.system.pay.fragment.H5PersonalPayFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.GlideRoundImageViewTarget;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.RoundCornerImageView;

/**
 * Also acts as a voice controller: getMvwWords lists the phrases it offers, and mvwSuccess maps
 * recognised text to row taps or a back press.
 */
public class SettingsLayer extends SettingBaseLayer implements IVoiceController {

    /**
     * Returned by TAG() and getStatFriendlyName, and used as the log tag.
     */
    public static final String TAG = "SettingsLayer";
    /**
     * Matched with matches(), so the whole utterance must fit. The optional "打开" prefix applies
     * to both "登录" and "注册", so every login phrase from getMvwWords matches.
     */
    private static final Pattern LOGIN = Pattern.compile("(打开)?(登录|注册)");
    /**
     * Like LOGIN, this and OPEN_ABOUT are tested with matches(), so the whole utterance must fit,
     * with or without the "打开" prefix.
     */
    private static final Pattern OPEN_COMMON = Pattern.compile("(打开)?通用");
    private static final Pattern OPEN_ABOUT = Pattern.compile("(打开)?关于");

    private LayerStandardTitleView titleView;
    private RoundCornerImageView vUserIcon;
    private TextView vUser_name;
    /**
     * Row label TextViews; they are held only so onThemeChanged can recolour them.
     */
    private TextView vip, comm, conn, feedBack, user_help, contact_us, about, tvInformationProtection;
    /**
     * Clickable row containers that share the single listener below; hideDisableItem toggles their
     * visibility and onThemeChanged sets their backgrounds.
     */
    private LinearLayout vVpi, vComm, vConn, vHelp, vFeedBack, vContacts, vAbout, vPersonalInformationProtection, user_area;

    @Override
    public int getLayoutId() {
        return R.layout.layer_settings;
    }

    /**
     * Every row view must be bound before setUserData and hideDisableItem run, because both
     * dereference these fields.
     */
    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        titleView = (LayerStandardTitleView) view.findViewById(R.id.title_view);
        vUserIcon = (RoundCornerImageView) view.findViewById(R.id.iv_user_icon);
        vUser_name = (TextView) view.findViewById(R.id.user_name);
        vVpi = (LinearLayout) view.findViewById(R.id.item_vip);
        vVpi.setOnClickListener(listener);
        vComm = (LinearLayout) view.findViewById(R.id.item_comm);
        vComm.setOnClickListener(listener);
        vConn = (LinearLayout) view.findViewById(R.id.item_conn);
        vConn.setOnClickListener(listener);
        vHelp = (LinearLayout) view.findViewById(R.id.item_user_help);
        vHelp.setOnClickListener(listener);
        vContacts = (LinearLayout) view.findViewById(R.id.item_contact_us);
        vContacts.setOnClickListener(listener);
        vAbout = (LinearLayout) view.findViewById(R.id.item_about);
        vAbout.setOnClickListener(listener);
        vFeedBack = (LinearLayout) view.findViewById(R.id.item_feed_back);
        vFeedBack.setOnClickListener(listener);
        vPersonalInformationProtection = (LinearLayout) view.findViewById(R.id.item_personal_information_protection);
        vPersonalInformationProtection.setOnClickListener(listener);
        // The user card opens login when no token is stored, and account management once a token
        // exists.
        user_area = (LinearLayout) view.findViewById(R.id.user_area);
        user_area.setOnClickListener(listener);
        vip = (TextView) view.findViewById(R.id.vip);
        comm = (TextView) view.findViewById(R.id.comm);
        conn = (TextView) view.findViewById(R.id.conn);
        feedBack = (TextView) view.findViewById(R.id.tv_feed_back);
        user_help = (TextView) view.findViewById(R.id.user_help);
        contact_us = (TextView) view.findViewById(R.id.contact_us);
        about = (TextView) view.findViewById(R.id.about);
        tvInformationProtection = (TextView) view.findViewById(R.id.personal_information_protection);
        setUserData();
        hideDisableItem();
        // In the SDK build the title view gets its debug-layer option turned on.
        if (Config.isSdk()) {
            titleView.setTitleOpenDebugLayer(true);
        }
        // In the Ford build the title is set from a string resource and the user card is removed,
        // even when the SDK checks in hideDisableItem would have shown it.
        if (Config.isFord()) {
            titleView.setTitle(R.string.setting);
            user_area.setVisibility(View.GONE);
        }
    }

    private void hideDisableItem() {
        if (Config.isNeutral() || Config.isLHU() || Config.isFord()) {
            vVpi.setVisibility(View.GONE);
            vContacts.setVisibility(View.GONE);
        }
        // Without an Activity context, the rows that open purchase, connection, help, contact and
        // feedback pages are hidden.
        if (!(getContext() instanceof Activity)) {
            vVpi.setVisibility(View.GONE);
            vConn.setVisibility(View.GONE);
            vHelp.setVisibility(View.GONE);
            vContacts.setVisibility(View.GONE);
            vFeedBack.setVisibility(View.GONE);
        }
        // In the standard build the VIP row is shown only when the context is an Activity and
        // either both saved flags are true or the true-mirror VIP mode is on. With the free
        // channel true and the switch false, and no true-mirror VIP, the row stays hidden.
        if (Config.isStand()) {
            boolean isSwitchOpen = SpUtil.getBoolean(getContext(), "connect_pro_switch_key", false);
            boolean isSupportFreeChannel = SpUtil.getBoolean(getContext(), "connect_pro_is_free_channel", false);
            L.d(TAG, String.format("pay log, personcenter isfree: %s isSwitchOpen %s ", isSupportFreeChannel, isSwitchOpen));
            if ((isSupportFreeChannel && isSwitchOpen) || TrueMirrorPayManager.get().showTrueMirrorVip()) {
                if (getContext() instanceof Activity) {
                    vVpi.setVisibility(View.VISIBLE);
                } else {
                    vVpi.setVisibility(View.GONE);
                }
            } else {
                vVpi.setVisibility(View.GONE);
            }
        }
        // For DA products shown outside an Activity, connection and help are hidden again,
        // whatever the build flags are.
        if (PXCService.getInstance(getContext()).getPXCForCar().isDAProduct() && !(getContext() instanceof Activity)) {
            vConn.setVisibility(View.GONE);
            vHelp.setVisibility(View.GONE);
        }
        // In the SDK build, feedback and information protection are always hidden, and the card,
        // About and help rows follow the SDK config. A supported feature leaves the row as it is,
        // while an unsupported one hides it; help is the exception and is set explicitly either
        // way.
        if (Config.isSdk()) {
            vFeedBack.setVisibility(View.GONE);
            vPersonalInformationProtection.setVisibility(View.GONE);
            if (KeyConfig.sdkConfig().supportLogin()) {
                if (!Config.isSdk()) {
                    user_area.setVisibility(View.VISIBLE);
                }
            } else {
                user_area.setVisibility(View.GONE);
            }
            if (KeyConfig.sdkConfig().supportAboutPage()) {
                if (!Config.isSdk()) {
                    vAbout.setVisibility(View.VISIBLE);
                }
            } else {
                vAbout.setVisibility(View.GONE);
            }
            if (KeyConfig.sdkConfig().supportUseHelp()) {
                vHelp.setVisibility(View.VISIBLE);
            } else {
                vHelp.setVisibility(View.GONE);
            }
            if (Config.isSdk()) {
                vContacts.setVisibility(View.GONE);
            } else {
                vContacts.setVisibility(View.VISIBLE);
            }
        } else {
            // Outside the SDK build, the information protection row is shown only when the host is
            // an Activity.
            if (getContext() instanceof Activity) {
                vPersonalInformationProtection.setVisibility(View.VISIBLE);
            } else {
                vPersonalInformationProtection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the login state on every call, so it is run from onCreate, onResume and after a
     * successful login with request code 114.
     */
    private void setUserData() {
        final String token = Accounts.getToken(MainApplication.getInstance());
        String avatar = SpUtil.getString(getContext(), "avatar", "");
        // An empty or missing token counts as logged out: the card shows the login prompt text and
        // the default icon.
        if (TextUtils.isEmpty(token)) {
            vUser_name.setText(R.string.system_user_login_text_login);
            vUserIcon.setImageResource(R.drawable.unlog_default);
        } else {
            // If no nickname was saved, the empty string is shown.
            String nickName = SpUtil.getString(getContext(), "nick_name", "");
            vUser_name.setText(nickName);
            if (TextUtils.isEmpty(avatar)) {
                vUserIcon.setImageResource(R.drawable.general_icon_im_user_circle);
            } else {
                // If the download fails, the logged-out image is shown; the bitmap is cached on
                // disk.
                RequestOptions requestOptions = new RequestOptions().error(R.drawable.unlog_default)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                // The round target is sized from dimension x150 and uses the logged-out image as
                // its fallback.
                GlideRoundImageViewTarget target = new GlideRoundImageViewTarget(vUserIcon, (int) getContext().getResources().getDimension(R.dimen.x150), R.drawable.unlog_default);
                // Glide is bound to the application context, so the load follows the app's
                // lifecycle rather than this layer's.
                Glide.with(getContext().getApplicationContext())
                        .asBitmap()
                        .load(avatar)
                        .apply(requestOptions)
                        .into(target);
            }
        }
        // After every refresh, the home screen is asked to update its own user icon, if a home
        // callback is registered.
        IKTHomeCallBackmanager.IKTHOmeCallBack iktHomeCallBack = IKTHomeCallBackmanager.Companion.getInstance().getIkthOmeCallBack();
        if (iktHomeCallBack != null) {
            iktHomeCallBack.refreshHomeUserIcon();
        }
    }

    /**
     * Reached from a VIP tap when a token exists, or after a login with request code 115 succeeds.
     * With no network it only shows a toast.
     */
    private void toVipWeb() {
        if (NetUtils.isOpenNetWork(getContext())) {
            if (TrueMirrorPayManager.get().showTrueMirrorVip()) {
                String payHardwareId = TrueMirrorPayManager.get().getPayHardwareId();
                // Without a hardware id the purchase page is not opened; the problem is only
                // logged, so the user gets no feedback.
                if (payHardwareId == null || payHardwareId.length() <= 0) {
                    L.e(TAG, "payHardwareId null");
                    return;
                }
                // The page URL and the hardware id are passed as fragment arguments under the keys
                // "url" and "mUid".
                Bundle bundle = new Bundle();
                bundle.putString("url", H5Constant.getRandomScreenMirrorUrl());
                bundle.putString("mUid", payHardwareId);
                ActivityBridge.getImpl().addFragment(new H5PersonalPayFragment(), bundle);
            } else {
                // When true-mirror VIP is off, the purchase goes through the connect payment
                // handler. If no handler is registered, the tap does nothing.
                ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
                if (connectPro != null) {
                    connectPro.onPurchase(getContext(), 2, 1, BasePro.getSaveUUid());
                }
            }
        } else {
            CToast.show(getContext().getString(R.string.stander_network_avoid));
        }
    }

    /**
     * One listener serves every row and tells them apart by view id; the voice commands also reach
     * it through performClick.
     */
    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.item_vip) {
                // Logged-out users are sent to login first; code 115 makes onLayerResult continue
                // to the VIP page after a successful login.
                if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
                    LayerManager.get().startForResult(new MirrorLoginLayer(), 115);
                } else {
                    toVipWeb();
                }
            } else if (v.getId() == R.id.item_comm) {
                // The layer instance is created first so its isAllEmpty check can decide between
                // showing a toast and opening it.
                CommonSettingsLayer accountManagementLayer = new CommonSettingsLayer();
                if (accountManagementLayer.isAllEmpty(getContext())) {
                    MToast.show(getContext().getString(R.string.please_connect_easy_conn_first));
                } else {
                    LayerManager.get().add(accountManagementLayer);
                }
            } else if (v.getId() == R.id.item_conn) {
                LayerManager.get().add(new ConnectSettingsLayer());
            } else if (v.getId() == R.id.item_user_help) {
                // Help opens as a web layer with the URL passed under "url"; without a network
                // only a toast is shown.
                if (NetUtils.isOpenNetWork(getContext())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", HttpConstants.getEasyUseHelpUrl(0));
                    LayerManager.get().add(new NormalWebviewLayer(), bundle);
                } else {
                    MToast.show(R.string.stander_network_avoid);
                }
            } else if (v.getId() == R.id.item_contact_us) {
                LayerManager.get().add(new ContactUsLayer());
            } else if (v.getId() == R.id.item_about) {
                LayerManager.get().add(new AboutLayer());
            } else if (v.getId() == R.id.user_area) {
                // Code 114 makes onLayerResult refresh the user card after a successful login.
                if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
                    LayerManager.get().startForResult(new MirrorLoginLayer(), 114);
                } else {
                    LayerManager.get().add(new AccountManagermentLayer());
                }
            } else if (v.getId() == R.id.item_personal_information_protection) {
                LayerManager.get().add(new PersonalInformationProtectionLayer());
            } else if (v.getId() == R.id.item_feed_back) {
                LayerManager.get().add(new FeedBackSystemLayer());
            }
        }
    };

    /**
     * Refreshes the card each time the layer returns to the front, so changes made in account
     * management show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        setUserData();
    }

    @Override
    public void onLayerResult(int requestCode, int resultCode, @Nullable Bundle b) {
        super.onLayerResult(requestCode, resultCode, b);
        // Results other than RESULT_OK, such as a cancelled login, are ignored for both request
        // codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 114) {
                setUserData();
            } else if (requestCode == 115) {
                toVipWeb();
            }
        }
    }

    /**
     * Applies colour c_t1 to the name, c_t12 to each row label, and a themed card background and
     * item selector to each row; the title and avatar are left unchanged here.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vUser_name.setTextColor(theme.color(R.color.c_t1));
        user_area.setBackground(theme.drawable(getContext(), R.drawable.theme_mirror_card_bg));
        vip.setTextColor(theme.color(R.color.c_t12));
        comm.setTextColor(theme.color(R.color.c_t12));
        conn.setTextColor(theme.color(R.color.c_t12));
        feedBack.setTextColor(theme.color(R.color.c_t12));
        user_help.setTextColor(theme.color(R.color.c_t12));
        contact_us.setTextColor(theme.color(R.color.c_t12));
        about.setTextColor(theme.color(R.color.c_t12));
        tvInformationProtection.setTextColor(theme.color(R.color.c_t12));
        vVpi.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vComm.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vConn.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vHelp.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vFeedBack.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vContacts.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vAbout.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vPersonalInformationProtection.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
    }

    /**
     * Voice business type this layer registers under.
     */
    @Override
    public String[] getBizTypes() {
        return new String[]{"usercenter_home"};
    }

    /**
     * Returns true when the text matched a command, even if no action ran. The back pattern is
     * checked first, then login, common and about.
     */
    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor interceptor) {
        L.e(TAG(), "text = " + text);
        // Back presses the mirror back from any layer, with no check on which layer is on top.
        final Matcher BACK = ITxzController.BACK.matcher(text);
        if (BACK.matches()) {
            final LayerManager manager = LayerManager.get();
            manager.pressMirrorBack();
            return true;
        }
        final Matcher LOGIN_M = LOGIN.matcher(text);
        if (LOGIN_M.matches()) {
            final LayerManager manager = LayerManager.get();
            // The tap happens only while this layer is top of the stack; otherwise the phrase is
            // still consumed (returns true) and does nothing. post queues the click on the view's
            // message queue, and performClick goes through the shared listener. For example,
            // "打开登录" opens login or account management depending on the token.
            if (manager.getTop() instanceof SettingsLayer) {
                user_area.post(() -> user_area.performClick());
            }
            return true;
        }

        final Matcher COMMON_M = OPEN_COMMON.matcher(text);
        if (COMMON_M.matches()) {
            final LayerManager manager = LayerManager.get();
            if (manager.getTop() instanceof SettingsLayer) {
                vComm.post(() -> vComm.performClick());
            }
            return true;
        }

        final Matcher ABOUT_M = OPEN_ABOUT.matcher(text);
        if (ABOUT_M.matches()) {
            final LayerManager manager = LayerManager.get();
            if (manager.getTop() instanceof SettingsLayer) {
                vAbout.post(() -> vAbout.performClick());
            }
            return true;
        }
        // Text matching none of the patterns is not consumed and returns false.
        return false;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    /**
     * Used for the log tag in mvwSuccess and as the stats name.
     */
    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public List<String> getMvwWords() {
        // Each phrase matches one of LOGIN, OPEN_COMMON or OPEN_ABOUT. The bare forms without "打开"
        // also match those patterns, but are not offered here.
        return Arrays.asList("打开注册",  "打开登录", "打开通用", "打开关于");
    }

}
