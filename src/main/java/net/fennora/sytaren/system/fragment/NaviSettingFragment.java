/*
 * Navigation settings page that hosts a NaviSettingView under a title bar with a back button. The
 * embedded view's own title is hidden and the view is started in onViewCreated, then stopped in
 * onDestroyView. onThemeChanged recolours the title bar.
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
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.NaviSettingView;
import net.fennora.sytaren.theme.Theme;

public final class NaviSettingFragment extends BaseFragment {

    private View vRoot;
    private ImageView vBack;
    private TextView vTitle;
    private View vLine;
    private NaviSettingView vNaviSettingView;

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_navi_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vRoot = view;
        vBack = vRoot.findViewById(R.id.iv_back);
        vTitle = vRoot.findViewById(R.id.tv_title);
        vLine = vRoot.findViewById(R.id.v_title_line);

        vNaviSettingView = vRoot.findViewById(R.id.navi_setting);
        // The embedded title is hidden before onCreate, because this fragment's own title bar
        // replaces it.
        vNaviSettingView.setTitleVisible(View.GONE);
        vNaviSettingView.onCreate();

        vBack.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ComponentActivity activity = NaviSettingFragment.this.getActivity();
                        // The activity is null once the fragment is detached; a click at that
                        // moment does nothing.
                        if (activity != null) {
                            activity.onBackPressed();
                        }
                    }
                }
        );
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
        // Pairs with the onCreate call in onViewCreated.
        vNaviSettingView.onDestroy();
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "NaviSettingFragment";
    }
}
