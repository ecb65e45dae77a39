/*
 * Builds the personal center settings screen as a mirror layer. onCreate binds each row, gives
 * them one shared single-click listener, and then hides rows based on stored flags, speech engine
 * support, product type and login support. Clicking a row pushes the matching sub-layer onto
 * LayerManager, except the update row, which runs an OTA check first. onThemeChanged and onResume
 * both redraw the account card through setLoginState, so the card follows token changes made in
 * other layers. As an IVoiceController it maps recognised phrases to back navigation or to posted
 * clicks on the same rows, so voice and touch go through one path.
 */
package net.fennora.sytaren.system.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.ftp.OtaManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.mirror.SpeechVoiceResourceSelectLayer;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.SpUtil;

public class PersonalCenterLayer extends BaseLayer implements IVoiceController {
    /**
     * The optional "打开" prefix applies to both "登录" and "注册", so "打开注册" matches too.
     */
    private static final Pattern LOGIN = Pattern.compile("(打开)?(登录|注册)");
    /**
     * Matched with matches(), so the whole phrase must be "语音助手" with or without the "打开" prefix;
     * any extra text fails.
     */
    private static final Pattern VOICE_ASSISTANT = Pattern.compile("(打开)?语音助手");
    /**
     * Same rule as above: the optional "打开" prefix followed by the exact card-sorting phrase, with
     * nothing after it.
     */
    private static final Pattern FIX_CARD = Pattern.compile("(打开)?应用卡片排序");
    private LayerStandardTitleView titleView;
    private TextView vName;
    private TextView vInfo;
    private TextView vUpdate;
    private TextView vSort;
    private TextView tvVoiceResource;
    private TextView vVoiceAssistant;
    private TextView vVolume;
    private TextView vThemeMode;
    private ImageView vHeadIcon;
    private ImageView vArrowInfo;
    private ImageView vArrowUpdate;
    private ImageView vArrowSort;
    private ImageView ivArrowVoiceResource;
    private ImageView vArrowVoiceAssistant;
    private RelativeLayout vThemeModeRoot;
    private ViewGroup vInfoRoot;
    private ViewGroup vUpdateRoot;
    private ViewGroup vSortRoot;
    private ViewGroup vVoiceAssistantRoot;
    private ViewGroup vCard;
    private ViewGroup fl_volume;
    private ViewGroup flVoiceResource;
    private ImageView vArrowCard;
    private ViewGroup vWallpaperItem;
    private TextView vWallpaperText;
    private ImageView vWallpaperMore;
    private ImageView iv_arrow_volume;
    private ImageView iv_theme_mode;
    /**
     * Dispatches on the clicked view id. Voice commands reach it too, through performClick in
     * mvwSuccess. The card branch opens the login layer only while the stored token is empty, so a
     * click on the card while logged in does nothing.
     */
    private final OnSingleClickListener mClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view.getId() == R.id.ll_card) {
                if (TextUtils.isEmpty(Accounts.getToken(getContext()))) {
                    LayerManager.get().add(new MirrorLoginLayer());
                }
            } else if (view.getId() == R.id.fl_voice_assistant) {
                // The voice assistant row and the voice resource row both pick their sub-layer by
                // EngineManager.isTxz(), so the two rows always agree on which engine family they
                // configure.
                if (EngineManager.isTxz()) {
                    LayerManager.get().add(new MirrorTxzVoiceSettingLayer());
                } else {
                    LayerManager.get().add(new VoiceSettingLayer());
                }
            } else if (view.getId() == R.id.rl_sort) {
                LayerManager.get().add(new FixCardLayer());
            } else if (view.getId() == R.id.rl_upadte) {
                // The update row opens no layer directly; checkEcUpdate decides between OtaLayer
                // and a toast once the server answers.
                checkEcUpdate();
            } else if (view.getId() == R.id.rl_info) {
                ActivityBridge.getImpl().toCommonInfoLayer(null);
            } else if (view.getId() == R.id.fl_volume) {
                LayerManager.get().add(new MirrorSetVolumeLayer());
            } else if (view.getId() == R.id.rl_theme_mode) {
                LayerManager.get().add(new MirrorShowModeLayer());
            } else if (view.getId() == R.id.fl_voice_resource) {
                if (EngineManager.isTxz()) {
                    LayerManager.get().add(new SpeechVoiceResourceSelectLayer());
                } else {
                    LayerManager.get().add(new VoicePacketsLayer());
                }
            } else if (view.getId() == R.id.rl_wallpaper) {
                LayerManager.get().add(new WallpaperLayer());
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_personal_center;
    }


    /**
     * Reapplies text colours, arrow icons and row backgrounds from the new theme. Any themed view
     * left out of this list keeps the previous theme's resources. setLoginState is called with the
     * new theme because the logged-out head placeholder and the avatar error image are theme
     * drawables too.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vCard.setBackground(theme.drawable(getContext(), R.drawable.theme_mirror_card_bg));
        vName.setTextColor(theme.color(R.color.c_t12));
        vArrowCard.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        vThemeMode.setTextColor(theme.color(R.color.c_t12));

        vVoiceAssistant.setTextColor(theme.color(R.color.c_t12));
        tvVoiceResource.setTextColor(theme.color(R.color.c_t12));
        vArrowVoiceAssistant.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        ivArrowVoiceResource.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));

        vVolume.setTextColor(theme.color(R.color.c_t12));
        vSort.setTextColor(theme.color(R.color.c_t12));
        vArrowSort.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        vUpdate.setTextColor(theme.color(R.color.c_t12));
        vArrowUpdate.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        vInfo.setTextColor(theme.color(R.color.c_t12));
        vArrowInfo.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        setLoginState(theme);

        vVoiceAssistantRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        flVoiceResource.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        vSortRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        vUpdateRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        vInfoRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        vThemeModeRoot.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        fl_volume.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        iv_arrow_volume.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        iv_theme_mode.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        vWallpaperItem.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        vWallpaperText.setTextColor(theme.color(R.color.c_t12));
        vWallpaperMore.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
    }

    /**
     * Looks up every view first, because the visibility rules below touch rows from several
     * groups. Rules that run later can only hide what earlier ones showed. The card, for example,
     * is hidden by either the Config branch or the login-support check.
     */
    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        vCard = view.findViewById(R.id.ll_card);
        vCard.setOnClickListener(mClickListener);
        vHeadIcon = view.findViewById(R.id.iv_icon);
        vName = view.findViewById(R.id.tv_name);
        vArrowCard = view.findViewById(R.id.iv_arrow_card);

        vThemeModeRoot = view.findViewById(R.id.rl_theme_mode);
        vThemeMode = view.findViewById(R.id.tv_theme_mode);
        iv_theme_mode = view.findViewById(R.id.iv_theme_mode);
        vThemeModeRoot.setOnClickListener(mClickListener);

        vVoiceAssistant = view.findViewById(R.id.tv_voice_assistant);
        tvVoiceResource = view.findViewById(R.id.tv_voice_resource);
        vArrowVoiceAssistant = view.findViewById(R.id.iv_arrow_voice_assistant);
        ivArrowVoiceResource = view.findViewById(R.id.iv_arrow_voice_resource);

        vVolume = view.findViewById(R.id.tv_volume);
        vSort = view.findViewById(R.id.tv_sort);
        vArrowSort = view.findViewById(R.id.iv_arrow_sort);
        vUpdate = view.findViewById(R.id.tv_upadte);
        vArrowUpdate = view.findViewById(R.id.iv_arrow_upadte);
        vInfo = view.findViewById(R.id.tv_info);
        vArrowInfo = view.findViewById(R.id.iv_arrow_info);
        titleView = view.findViewById(R.id.title_view);
        vVoiceAssistantRoot = view.findViewById(R.id.fl_voice_assistant);
        vVoiceAssistantRoot.setOnClickListener(mClickListener);
        fl_volume = view.findViewById(R.id.fl_volume);
        fl_volume.setOnClickListener(mClickListener);
        iv_arrow_volume = view.findViewById(R.id.iv_arrow_volume);
        vSortRoot = view.findViewById(R.id.rl_sort);
        vSortRoot.setOnClickListener(mClickListener);
        vUpdateRoot = view.findViewById(R.id.rl_upadte);
        vUpdateRoot.setOnClickListener(mClickListener);
        vInfoRoot = view.findViewById(R.id.rl_info);
        vInfoRoot.setOnClickListener(mClickListener);
        flVoiceResource = view.findViewById(R.id.fl_voice_resource);
        flVoiceResource.setOnClickListener(mClickListener);
        vWallpaperItem = view.findViewById(R.id.rl_wallpaper);

        vWallpaperText = view.findViewById(R.id.tv_wallpaper);
        vWallpaperMore = view.findViewById(R.id.iv_wallpaper);

        vWallpaperItem.setOnClickListener(mClickListener);

        // The update row is shown only when "KEY_SUPPORT_OTA" is stored as true; a missing value
        // defaults to false and hides it.
        boolean isOpenOtaSetting = SpUtil.getBoolean(getContext(), "KEY_SUPPORT_OTA", false);
        vUpdateRoot.setVisibility(isOpenOtaSetting ? View.VISIBLE : View.GONE);

        // The voice assistant row follows the engine's wakeup support reported by
        // EngineManager.getSupportSettings().
        boolean isSupportSpeech = EngineManager.getSupportSettings().supportSpeechWakeup();
        vVoiceAssistantRoot.setVisibility(isSupportSpeech ? View.VISIBLE : View.GONE);

        // This block runs only for this engine; with other engines the voice resource row keeps
        // the visibility set in the layout.
        if (EngineManager.isIFlytek()) {
            // 配置讯飞后显示
            int key = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", 2);
            // Both conditions must hold. A stored key of 2, which is also the default when nothing
            // is stored, hides the row even while projection is connected. Any other key shows it
            // only if MediaProjectService reports a connection.
            boolean visible = key != 2 && MediaProjectService.getInstance().isProjectionConnected();
            flVoiceResource.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The theme mode row is removed for products whose PXC car info reports isDAProduct().
        if (PXCService.getInstance(getContext()).getPXCForCar().isDAProduct()) {
            vThemeModeRoot.setVisibility(View.GONE);
        }
        // The volume row is hidden unconditionally, after the rules above have run.
        fl_volume.setVisibility(View.GONE);
        // Under this Config flag the card and the theme row are hidden and the title switches from
        // the ec_setting string to the plain setting string.
        if (Config.isFord()) {
            vCard.setVisibility(View.GONE);
            vThemeModeRoot.setVisibility(View.GONE);
            titleView.setTitle(R.string.setting);
        } else {
            titleView.setTitle(R.string.ec_setting);
        }
        // When the SDK config reports login support, the account card is hidden whatever the
        // branches above decided.
        if (KeyConfig.sdkConfig().supportLogin()) {
            vCard.setVisibility(View.GONE);
        }

    }

    /**
     * Stops early with a toast when there is no network, so no loading indicator is left on
     * screen. Otherwise it shows the loading indicator and dismisses it first thing in the
     * callback. OtaLayer opens if either list is non-empty, and null counts the same as empty. For
     * example, collectiveFiles null with one entry in otherUpdateFiles opens OtaLayer, while both
     * null shows the "no update" toast.
     */
    private void checkEcUpdate() {
        if (!NetUtils.isOpenNetWork(getContext())) {
            MToast.show(R.string.stander_network_avoid);
            return;
        }
        MirrorLoadingUtils.show(getContext());
        OtaManager.get().requestOtaUpdate(((collectiveFiles, otherUpdateFiles) -> {
            MirrorLoadingUtils.dismiss();
            if ((collectiveFiles != null && collectiveFiles.size() > 0)
                    || (otherUpdateFiles != null && otherUpdateFiles.size() > 0)) {
                LayerManager.get().add(new OtaLayer());
            } else {
                MToast.show(R.string.ota_not_has_update);
            }
        }));
    }

    /**
     * The login may have changed while another layer was on top, for example after
     * MirrorLoginLayer, so the card is redrawn with the current theme each time this layer
     * resumes. The page domain is then refreshed for voice recognition.
     */
    @Override
    public void onResume() {
        super.onResume();
        setLoginState(ThemeManager.get().getTheme());
        MVWPresenter.getInstance().updatePageDomain();
    }

    /**
     * An empty token selects the logged-out state: the card is enabled, the click listener is
     * attached again, and the card shows the placeholder head and the login text. Otherwise the
     * card is disabled and shows the stored avatar and user name. The arrow is hidden in both
     * states.
     */
    private void setLoginState(Theme theme) {
        String token = Accounts.getToken(getContext());
        if (TextUtils.isEmpty(token)) {
            vCard.setEnabled(true);
            vCard.setOnClickListener(mClickListener);
            vHeadIcon.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_personal_login_head));
            vName.setText(R.string.system_user_login_text_login);
            vArrowCard.setVisibility(View.GONE);
        } else {
            vCard.setEnabled(false);
            String avatarUrl = Accounts.getUserAvatar(getContext());
            RequestOptions options = new RequestOptions()
                    .error(theme.drawable(getContext(), R.drawable.theme_ivi_personal_login_head));
            int cornersDp = ScreenUtils.dp2px(getContext(), 25);
            // Glide loads the avatar URL and falls back to the themed placeholder head on error.
            // The bitmap is cropped with rounded corners whose radius is 25dp converted to pixels.
            Glide.with(getContext()).load(avatarUrl).apply(options).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornersDp))).into(vHeadIcon);
            vName.setText(Accounts.getUserName(getContext()));
            vArrowCard.setVisibility(View.GONE);
        }
    }

    /**
     * Also used as the log tag in mvwSuccess and as the stat name in getStatFriendlyName.
     */
    @Override
    public String TAG() {
        return "PersonalCenterLayer";
    }

    @Override
    public String[] getBizTypes() {
        // Declares the single voice domain this page answers to.
        return new String[]{"usercenter_home"};
    }

    /**
     * Tests the patterns in order, with BACK first; each match returns true to mark the phrase as
     * handled, and false leaves it for other handlers. Clicks are posted to the view's queue, so
     * they run on the UI thread after the current callback. Because matches() needs the full text,
     * "打开注册" triggers the card, but "打开注册页" matches nothing and returns false.
     */
    @Override
    public boolean mvwSuccess(String resultString, IProcessInterceptor interceptor) {
        L.e(TAG(), "text = " + resultString);
        if (ITxzController.BACK.matcher(resultString).matches()) {
            LayerManager.get().pressMirrorBack();
            return true;
        } else if (LOGIN.matcher(resultString).matches()) {
            // The posted click goes through mClickListener, which checks the token again, so
            // saying the login phrase while logged in is consumed but opens nothing.
            vCard.post(() -> vCard.performClick());
            return true;
        } else if (VOICE_ASSISTANT.matcher(resultString).matches()) {
            vVoiceAssistantRoot.post(() -> vVoiceAssistantRoot.performClick());
            return true;
        } else if (FIX_CARD.matcher(resultString).matches()) {
            vSortRoot.post(() -> vSortRoot.performClick());
            return true;
        }
        return false;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }
}
