/*
 * Hosts three setting section views on a settings screen and forwards connection, lifecycle and
 * theme events to them. The layout is inflated in onCreateView, the back button and containers are
 * bound in onViewCreated, and the section container is inflated asynchronously in
 * onActivityCreated. Only when that inflation finishes are the three section fields assigned,
 * created and given the current projection state. Until then the event handlers skip the null
 * sections, and onDestroyView destroys whichever sections exist.
 */
package net.fennora.sytaren.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.view.IBaseSettingView;

public class SettingsNewFragment extends BaseFragment implements OnThemeChangedListener {
    private ConstraintLayout clRoot;
    private ImageView vBack;
    private ViewGroup vContent;

    private IBaseSettingView vStandardSettingView;  // 标准-设置 view
    private IBaseSettingView vFennoraSettingView;  // easyconnect-设置 view
    private IBaseSettingView vSmartHardwareSettingView; // 智能硬件-设置 view

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vBack = view.findViewById(R.id.iv_back);
        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                processBack();
            }
        });
        vContent = view.findViewById(R.id.ll_content);
        clRoot = view.findViewById(R.id.cl_root);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Nothing is inflated if the views were not bound or the fragment has no activity, so the
        // section fields stay null.
        if (vContent == null || getActivity() == null) return;
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(getActivity());
        // AsyncLayoutInflater delivers the inflated view on the main thread but does not attach
        // it, so it is added to vContent by hand before the sections are looked up.
        asyncLayoutInflater.inflate(R.layout.view_stub_layout_settings_new, vContent, ((view, resid, parent) -> {
            vContent.addView(view);
            vStandardSettingView = view.findViewById(R.id.standard_setting);
            vFennoraSettingView = view.findViewById(R.id.fennora_setting);
            vSmartHardwareSettingView = view.findViewById(R.id.smart_hardware_setting);
            vStandardSettingView.onCreate();
            vFennoraSettingView.onCreate();
            vSmartHardwareSettingView.onCreate();
            // Pushes the current projection state, since any onEasyConnect that arrived before
            // inflation finished found all sections null and was skipped.
            onEasyConnect(MediaProjectService.getInstance().isProjectionConnected());
        }));
    }

    @Override
    public void onEasyConnect(boolean isConnected) {
        super.onEasyConnect(isConnected);
        // Each section is null-checked because this can run before the asynchronous inflation has
        // assigned it.
        if (vStandardSettingView != null) {
            vStandardSettingView.onEasyConnected(isConnected);
        }
        if (vFennoraSettingView != null) {
            vFennoraSettingView.onEasyConnected(isConnected);
        }
        if (vSmartHardwareSettingView != null) {
            vSmartHardwareSettingView.onEasyConnected(isConnected);
        }
    }

    @Override
    public void onWifiDirectChange(boolean isUseWifiDirect) {
        // Only the fennora section reacts to Wi-Fi Direct changes, and the super method is not
        // called here.
        if (vFennoraSettingView != null) {
            vFennoraSettingView.onWifiDirectChange(isUseWifiDirect);
        }
    }

    @Override
    public void onPXCConnectStateChange(boolean isConnected) {
        super.onPXCConnectStateChange(isConnected);
        // The isConnected flag is not passed on; the sections are only told that the state
        // changed.
        if (vStandardSettingView != null) {
            vStandardSettingView.onPXCConnectStateChange();
        }
        if (vFennoraSettingView != null) {
            vFennoraSettingView.onPXCConnectStateChange();
        }
        if (vSmartHardwareSettingView != null) {
            vSmartHardwareSettingView.onPXCConnectStateChange();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only sections assigned by the inflation callback are destroyed; if inflation never
        // completed, nothing is called.
        if (vStandardSettingView != null) {
            vStandardSettingView.onDestroy();
        }
        if (vFennoraSettingView != null) {
            vFennoraSettingView.onDestroy();
        }
        if (vSmartHardwareSettingView != null) {
            vSmartHardwareSettingView.onDestroy();
        }
    }

    @Override
    public String getSelfTag() {
        return "SettingsNewFragment";
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {
        super.onThemeChanged(newTheme);
        // Relies on clRoot and vBack having been bound in onViewCreated.
        clRoot.setBackgroundColor(newTheme.color(R.color.C_Main_BG));
        vBack.setImageDrawable(newTheme.drawable(getContext(), R.drawable.common_back_selector));
    }
}
