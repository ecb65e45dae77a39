/*
 * Settings page that wraps an IBaseSettingView under a title bar with a back button. The embedded
 * view is started in onViewCreated and stopped in onDestroyView. Theme changes recolour the title
 * bar, and back presses go first to LayerManager.
 */
package net.fennora.sytaren.system.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.view.IBaseSettingView;

public class CommonInformationSettingFragment extends BaseFragment {

    private View vRoot;
    private ImageView vBack;
    private TextView vTitle;
    private View vLine;
    private IBaseSettingView vCommonSettingView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_information_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.vRoot = view;
        vBack = vRoot.findViewById(R.id.iv_back);
        vTitle = vRoot.findViewById(R.id.tv_title);
        vLine = vRoot.findViewById(R.id.v_title_line);

        vCommonSettingView = vRoot.findViewById(R.id.common_setting);
        // onCreate here pairs with onDestroy in onDestroyView. onRepeatedly(true) is applied right
        // after it starts.
        vCommonSettingView.onCreate();
        vCommonSettingView.onRepeatedly(true);

        vBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The activity is null once the fragment is detached; a click at that moment does
                // nothing.
                ComponentActivity activity = CommonInformationSettingFragment.this.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Uses the views found in onViewCreated, so it expects that method to have already run.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vRoot.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        vCommonSettingView.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // LayerManager gets the first chance at the back press; true means it handled it, and the
        // default handling is skipped.
        if (LayerManager.get().onPhoneBackPressed()) {
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public String getSelfTag() {
        return "CommonInformationSettingFragment";
    }
}
