/*
 * Shows the voice settings page: a wake-up switch, a custom wake-word entry, and switches for fast
 * instructions, see-and-say and consecutive talk. onCreate looks up the views, attaches the shared
 * listeners, then loads each switch from SettingsDao or SpUtil. User toggles write back to
 * EngineManager, the status bar manager or SpUtil. EventBus string events refresh the wake-word
 * hint and the wake-up switch when those settings change elsewhere. switchWakeup decides which
 * dependent rows are visible, and both the initial load and event refreshes go through it.
 */
package net.fennora.sytaren.system.layer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.SplitScreenStatusBarManager;
import net.fennora.sytaren.common.database.dao.SettingsDao;
import net.fennora.sytaren.common.database.model.NativeSetting;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.speech.MvWDispatcher;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.presenter.MVWWordUtils;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceSettingLayer extends SettingBaseLayer {

    /**
     * Each setting row has a root container, a title, a hint and a control, and onThemeChanged
     * restyles them as one group.
     */
    private ViewGroup rootWakeup;
    private TextView tvWakeupTag;
    private TextView tvWakeupHint;
    private CheckBox cbWakeup;

    private ViewGroup rootCunstomWords;
    private TextView tvCunstomWordsTag;
    private TextView tvCunstomWordsHint;
    private ImageView ivCustomKeywords;

    private ViewGroup rootFastInstruct;
    private TextView tvFastInstructTag;
    private TextView tvFastInstructHint;
    private TextView tvFastInstructHintClick;
    private CheckBox cbFastInstruct;

    private ViewGroup rootSeeSay;
    private TextView tvSeeSayTag;
    private TextView tvSeeSayHint;
    private CheckBox cbSeeSay;

    private ViewGroup rootConsecutiveTalk;
    private TextView tvConsecutiveTalkTag;
    private TextView tvConsecutiveTalkHint;
    private CheckBox cbConsecutiveTalk;

    @Override
    public int getLayoutId() {
        // Both layouts must supply every id that initView looks up, because the fields are used
        // later without null checks.
        return EngineManager.getSettings().supportBluetoothVoice() ? R.layout.layer_voice_setting_bluetooth : R.layout.layer_voice_setting_standard;
    }

    @Override
    public String TAG() {
        return "VoiceSettingLayer";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Every view field is used here, so this must only run after initView has filled them.
        super.onThemeChanged(theme);
        rootWakeup.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvWakeupTag.setTextColor(theme.color(R.color.c_t12));
        tvWakeupHint.setTextColor(theme.color(R.color.c_t13));
        cbWakeup.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        rootCunstomWords.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvCunstomWordsTag.setTextColor(theme.color(R.color.c_t12));
        tvCunstomWordsHint.setTextColor(theme.color(R.color.c_t13));
        ivCustomKeywords.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_list_ic_enter));
        rootFastInstruct.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvFastInstructTag.setTextColor(theme.color(R.color.c_t12));
        tvFastInstructHint.setTextColor(theme.color(R.color.c_t13));
        cbFastInstruct.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        tvFastInstructHintClick.setTextColor(theme.colorStateList(R.color.theme_selector_click_textcolor));
        rootSeeSay.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvSeeSayTag.setTextColor(theme.color(R.color.c_t12));
        tvSeeSayHint.setTextColor(theme.color(R.color.c_t13));
        cbSeeSay.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        rootConsecutiveTalk.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvConsecutiveTalkTag.setTextColor(theme.color(R.color.c_t12));
        tvConsecutiveTalkHint.setTextColor(theme.color(R.color.c_t13));
        cbConsecutiveTalk.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        // The isRegistered guard keeps a repeated onCreate from registering twice, which EventBus
        // would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The order matters: views must exist before listeners attach, and initData runs after the
        // listeners but its setChecked calls are filtered out by the isPressed check in
        // mCheckedChangedListener.
        initView(rootView);
        registerListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate, so string events stop reaching views that
        // have been torn down.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View rootView) {
        rootWakeup = rootView.findViewById(R.id.root_wakeup);
        tvWakeupTag = rootView.findViewById(R.id.tv_wakeup_tag);
        tvWakeupHint = rootView.findViewById(R.id.tv_wakeup_hint);
        cbWakeup = rootView.findViewById(R.id.cb_wakeup);
        rootCunstomWords = rootView.findViewById(R.id.root_cunstom_words);
        tvCunstomWordsTag = rootView.findViewById(R.id.tv_cunstom_words_tag);
        tvCunstomWordsHint = rootView.findViewById(R.id.tv_cunstom_words_hint);
        ivCustomKeywords = rootView.findViewById(R.id.iv_custom_keywords);
        rootFastInstruct = rootView.findViewById(R.id.root_fast_instruct);
        tvFastInstructTag = rootView.findViewById(R.id.tv_fast_instruct_tag);
        tvFastInstructHint = rootView.findViewById(R.id.tv_fast_instruct_hint);
        tvFastInstructHintClick = rootView.findViewById(R.id.tv_fast_instruct_hint_click);
        cbFastInstruct = rootView.findViewById(R.id.cb_fast_instruct);
        rootSeeSay = rootView.findViewById(R.id.root_see_say);
        tvSeeSayTag = rootView.findViewById(R.id.tv_see_say_tag);
        tvSeeSayHint = rootView.findViewById(R.id.tv_see_say_hint);
        cbSeeSay = rootView.findViewById(R.id.cb_see_say);
        rootConsecutiveTalk = rootView.findViewById(R.id.root_consecutive_talk);
        tvConsecutiveTalkTag = rootView.findViewById(R.id.tv_consecutive_talk_tag);
        tvConsecutiveTalkHint = rootView.findViewById(R.id.tv_consecutive_talk_hint);
        cbConsecutiveTalk = rootView.findViewById(R.id.cb_consecutive_talk);
    }

    private void registerListener() {
        cbWakeup.setOnCheckedChangeListener(mCheckedChangedListener);
        cbFastInstruct.setOnCheckedChangeListener(mCheckedChangedListener);
        cbSeeSay.setOnCheckedChangeListener(mCheckedChangedListener);
        cbConsecutiveTalk.setOnCheckedChangeListener(mCheckedChangedListener);
        rootCunstomWords.setOnClickListener(mSingleClickListener);
        tvFastInstructHintClick.setOnClickListener(mSingleClickListener);
    }

    private void initData() {
        NativeSetting setting = SettingsDao.getInstance(getContext()).queryAllSettings(getContext()).get("key_speech_weak");
        // Wake-up counts as on unless a stored setting exists and is false, so a missing
        // "key_speech_weak" entry means enabled.
        boolean isEnable = !(setting != null && !setting.getBooleanValue());
        cbWakeup.setChecked(isEnable);
        // The checkbox is set without going through the listener, so switchWakeup is called
        // directly to set row visibility.
        switchWakeup(isEnable);
        String mvwKeywords = SettingsDao.getInstance(getContext()).getCarMvwKeywords();
        if (TextUtils.isEmpty(mvwKeywords)) {
            // A built-in default phrase is used when no car wake keyword is stored, so the hint
            // never shows an empty placeholder.
            mvwKeywords = "你好小亿";
        }
        tvWakeupHint.setText(String.format(getContext().getString(R.string.speech_wakeup_keywords_hint), mvwKeywords));
        String word = SettingsDao.getInstance(getContext()).getMvwKeywords();
        if (TextUtils.isEmpty(word)) {
            // With no custom word stored, the Bluetooth-voice layout shows a setting-method prompt
            // and the standard layout shows an add-word prompt.
            if (EngineManager.getSettings().supportBluetoothVoice()) {
                word = getContext().getString(R.string.setting_method);
            } else {
                word = getContext().getString(R.string.hint_add_mvw_word);
            }
        } else {
            word = MVWWordUtils.getMVWShowName(getContext(), word);
        }
        tvCunstomWordsHint.setText(word);
        // These three switches default to on when their SpUtil keys have never been written.
        boolean enableMvw = SpUtil.getBoolean(getContext(), "key_mwv", true);
        cbFastInstruct.setChecked(enableMvw);
        boolean enableSeeing = SpUtil.getBoolean(getContext(), "key_seeing_can_be_say_xf", true);
        cbSeeSay.setChecked(enableSeeing);
        boolean enableConsecutiveTalk = SpUtil.getBoolean(getContext(), "key_consecutive_talk", true);
        cbConsecutiveTalk.setChecked(enableConsecutiveTalk);
    }

    /**
     * One listener serves all four switches and branches on the view id.
     */
    private final CompoundButton.OnCheckedChangeListener mCheckedChangedListener = (buttonView, isChecked) -> {
        // Only presses by the user get through, so programmatic setChecked calls in initData and
        // onEventMainThread update the UI without touching the engine or preferences.
        if (!buttonView.isPressed()) {
            return;
        }
        if (buttonView.getId() == R.id.cb_wakeup) {
            switchWakeup(isChecked);
            EngineManager.getInstance().setMvwState(isChecked, true, false);
            // The status bar shows the wake state only when both wake-up and fast instructions are
            // on, for example wake-up on but fast instructions off sends false.
            SplitScreenStatusBarManager.get().onMVWStatusChanged(isChecked && cbFastInstruct.isChecked());
            EngineManager.getSettings().setSpeechWakeup(isChecked);
            // Fast-instruct wake words are reapplied with their current switch state after the
            // wake-up change, with a different last flag than the fast-instruct branch passes.
            EngineManager.getInstance().setGlobeMvw(getContext(), cbFastInstruct.isChecked(), false);
        } else if (buttonView.getId() == R.id.cb_fast_instruct) {
            EngineManager.getInstance().setGlobeMvw(getContext(), isChecked, true);
            SplitScreenStatusBarManager.get().onMVWStatusChanged(isChecked);
        } else if (buttonView.getId() == R.id.cb_see_say) {
            EngineManager.getInstance().setSeeingCanBeSay(getContext(), isChecked, true);
        } else if (buttonView.getId() == R.id.cb_consecutive_talk) {
            // Consecutive talk is only stored locally, under the same key initData reads back.
            SpUtil.put(getContext(), "key_consecutive_talk", isChecked);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        L.v(TAG(), "->eventBus:" + event);
        // Unlike initData, an empty keyword here always falls back to the add-word hint, whatever
        // the Bluetooth setting.
        if ("MVW_KEYWORDS_CHANGED".equals(event)) {
            String word = SettingsDao.getInstance(getContext()).getMvwKeywords();
            if (TextUtils.isEmpty(word)) {
                word = getContext().getString(R.string.hint_add_mvw_word);
            } else {
                word = MVWWordUtils.getMVWShowName(getContext(), word);
            }
            tvCunstomWordsHint.setText(word);
        } else if ("speech_change_mvw".equals(event)) {
            // The wake-up state is re-derived with the same rule as initData so that both paths
            // agree.
            NativeSetting setting = SettingsDao.getInstance(getContext()).queryAllSettings(getContext()).get("key_speech_weak");
            boolean isEnable = !(setting != null && !setting.getBooleanValue());
            // The UI is only updated when the stored state differs from the checkbox, and because
            // setChecked is not a press, the engine is not called again.
            if (isEnable != cbWakeup.isChecked()) {
                cbWakeup.setChecked(isEnable);
                switchWakeup(isEnable);
            }
        }
    }

    /**
     * Applies the visibility rules for the rows that depend on wake-up; every dependent row is
     * hidden when wake-up is off.
     */
    private void switchWakeup(boolean isChecked) {
        L.d(TAG(), "switchWakeup() open == " + isChecked);
        rootCunstomWords.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // Fast instructions also need "key_mwv_for_ec"; when that key is unset, the dispatcher's
        // supportMvwOrder result is used instead.
        boolean mvwForEc = isChecked && SpUtil.getBoolean(getContext(), "key_mwv_for_ec", MvWDispatcher.get().supportMvwOrder());
        rootFastInstruct.setVisibility(mvwForEc ? View.VISIBLE : View.GONE);
        int engine = SpUtil.getInt(getContext(), "KEY_SPEECH_ENGINE", -1);
        // An unset engine reads as -1, which is not 2, so with wake-up on the see-and-say row is
        // shown; only engine 2 hides it.
        boolean isShowAble = isChecked && engine != 2;
        rootSeeSay.setVisibility(isShowAble ? View.VISIBLE : View.GONE);
        // Consecutive talk appears only for engine 2002; for example, engine -1 with wake-up on
        // shows see-and-say but hides consecutive talk.
        isShowAble = isChecked && engine == 2002;
        rootConsecutiveTalk.setVisibility(isShowAble ? View.VISIBLE : View.GONE);
        // Bluetooth-voice support overrides the engine checks above and hides both rows.
        if (EngineManager.getSettings().supportBluetoothVoice()) {
            rootSeeSay.setVisibility(View.GONE);
            rootConsecutiveTalk.setVisibility(View.GONE);
        }
    }

    private final OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (view.getId() == R.id.root_cunstom_words) {
                // Tapping the custom-words row opens the keyword layer, and that row is only
                // reachable while wake-up is on.
                LayerManager.get().add(new MirrorMVWKeyWordsInfoLayer());
            } else if (view.getId() == R.id.tv_fast_instruct_hint_click) {
                // The fast-instruct help link opens a different layer depending on Bluetooth-voice
                // support, matching the layout chosen in getLayoutId.
                if (EngineManager.getSettings().supportBluetoothVoice()) {
                    LayerManager.get().add(new FastInstructForBluetoothVoiceLayer());
                } else {
                    LayerManager.get().add(new SpeechFastInstructLayer());
                }
            }
        }
    };
}
