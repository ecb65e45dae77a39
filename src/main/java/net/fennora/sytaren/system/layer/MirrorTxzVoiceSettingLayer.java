package net.fennora.sytaren.system.layer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.SpUtil;

/**
 * Car-screen voice settings when the TXZ engine is in use (VoiceSettingLayer serves the other
 * engines): the global wake-up switch ("key_globe_mvw", read by EngineSettings.isGlobalMVW) and
 * the see-and-say switch (EngineSettings.setSeeingCanBeSay, stored under "key_seeing_can_be_say").
 */
public class MirrorTxzVoiceSettingLayer extends SettingBaseLayer {

    private ViewGroup rootGlobalWakeup;
    private TextView tvGlobalWakeupTag;
    private TextView tvGlobalWakeupHint;
    private CheckBox cbGlobalWakeup;

    private ViewGroup rootSeeSay;
    private TextView tvSeeSayTag;
    private TextView tvSeeSayHint;
    private CheckBox cbSeeSay;

    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = (buttonView, isChecked) -> {
        if (buttonView == cbGlobalWakeup) {
            SpUtil.put(getContext(), "key_globe_mvw", isChecked);
            EngineManager.getSettings().setGlobalMVW(isChecked);
        } else if (buttonView == cbSeeSay) {
            EngineManager.getSettings().setSeeingCanBeSay(isChecked, true);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.layer_txz_voice_setting;
    }

    @Override
    public String TAG() {
        return "MirrorTxzVoiceSettingLayer";
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        rootGlobalWakeup = rootView.findViewById(R.id.root_global_wakeup);
        tvGlobalWakeupTag = rootView.findViewById(R.id.tv_global_wakeup_tag);
        tvGlobalWakeupHint = rootView.findViewById(R.id.tv_global_wakeup_hint);
        cbGlobalWakeup = rootView.findViewById(R.id.cb_global_wakeup);
        rootSeeSay = rootView.findViewById(R.id.root_see_say);
        tvSeeSayTag = rootView.findViewById(R.id.tv_see_say_tag);
        tvSeeSayHint = rootView.findViewById(R.id.tv_see_say_hint);
        cbSeeSay = rootView.findViewById(R.id.cb_see_say);
        // The stored states are shown before the listener is set, so showing them changes nothing.
        cbGlobalWakeup.setChecked(EngineManager.getSettings().isGlobalMVW());
        cbSeeSay.setChecked(EngineManager.getSettings().isSeeingCanBeSay());
        cbGlobalWakeup.setOnCheckedChangeListener(checkedChangeListener);
        cbSeeSay.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rootGlobalWakeup.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvGlobalWakeupTag.setTextColor(theme.color(R.color.c_t12));
        tvGlobalWakeupHint.setTextColor(theme.color(R.color.c_t13));
        cbGlobalWakeup.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
        rootSeeSay.setBackground(theme.drawable(getContext(), R.drawable.theme_music_list_item_mirror));
        tvSeeSayTag.setTextColor(theme.color(R.color.c_t12));
        tvSeeSayHint.setTextColor(theme.color(R.color.c_t13));
        cbSeeSay.setBackground(theme.drawable(getContext(), R.drawable.theme_ivi_personal_ic_switch));
    }
}
