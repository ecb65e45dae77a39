/*
 * Slides a settings panel in and out and shows one of two tabs in it, a navigation page or a
 * talkie page, never both at once. The constructor inflates the layout and wires the shadow area
 * and both tab titles to click handlers. It then hides the panel without notifying anyone and
 * registers for map theme changes, so onDestroy must be called to unregister. display and dismiss
 * move the whole view vertically and flip the expanded flag only when the animation ends. The
 * action listener is handed down to both layers, and on dismiss it gets the path strategy the
 * navigation layer reports as changed.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.entity.PathStrategy;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.utils.AnimatorUtil;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class NavigationSettingNewView extends RelativeLayout implements OnThemeChangedListener {

    private OnActionListener listener;

    private Context context;

    private View spaceView;
    private LinearLayout settingLayout;
    private CheckedTextView navigationTitle;
    private CheckedTextView talkieTitle;
    private View titleLine;
    private View titleDivider;

    private NavigationSettingLayer navigationLayer;
    private TalkieSettingLayer talkieLayer;

    /**
     * Starts true so that the dismissAnimated(false) call in the constructor actually runs its
     * hide step. It is changed only inside animation end callbacks, so while an animation runs it
     * still holds the previous state.
     */
    private boolean expanded = true;

    public NavigationSettingNewView(@NonNull Context context) {
        this(context, null);
    }

    public NavigationSettingNewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationSettingNewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, which is why the findViewById calls below
        // can find its children.
        View.inflate(context, R.layout.view_layer_navigate_setting_port, this);
        this.context = context;

        spaceView = findViewById(R.id.rl_space);
        settingLayout = findViewById(R.id.ll_setting);
        navigationTitle = findViewById(R.id.ct_navigation_title);
        talkieTitle = findViewById(R.id.ct_talkie_title);
        titleLine = findViewById(R.id.v_title_line);
        titleDivider = findViewById(R.id.v_title_divider);

        navigationLayer = findViewById(R.id.layer_navigation_setting);
        talkieLayer = findViewById(R.id.layer_talkie_setting);

        spaceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        navigationTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onNavigationTitleClick(NavigationSettingNewView.this);
            }
        });

        talkieTitle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onTalkieTitleClick(NavigationSettingNewView.this);
            }
        });
        // 初始化默认隐藏
        dismissAnimated(false);
        // This registration is undone only in onDestroy; until then the view stays registered with
        // the theme manager.
        ThemeManager.get().addMapThemeChangeListener(this);
    }

    /**
     * Static entry point used by the navigation title click; it delegates to the private
     * showNavigationPage of the given instance.
     */
    public static void onNavigationTitleClick(NavigationSettingNewView instance) {
        instance.showNavigationPage();
    }

    /**
     * Acts only when the navigation tab is not already checked, so repeated calls do nothing. The
     * other layer is made INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    private void showNavigationPage() {
        if (!navigationTitle.isChecked()) {
            talkieTitle.setChecked(false);
            talkieLayer.setVisibility(INVISIBLE);
            navigationTitle.setChecked(true);
            navigationLayer.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of showNavigationPage for the talkie tab, done on the given instance: it unchecks and
     * hides the navigation side, then checks and shows the talkie side, only when the talkie tab
     * is not already checked.
     */
    public static void onTalkieTitleClick(NavigationSettingNewView instance) {
        if (!instance.talkieTitle.isChecked()) {
            instance.navigationTitle.setChecked(false);
            instance.navigationLayer.setVisibility(INVISIBLE);
            instance.talkieTitle.setChecked(true);
            instance.talkieLayer.setVisibility(VISIBLE);
        }
    }

    public void dismiss() {
        dismissAnimated(true);
    }

    /**
     * Acts only when collapsed. It makes the panel visible, then moves the whole view from the
     * panel's portrait height offset back to 0 over 200 ms. The expanded flag, the shadow
     * background and click-to-dismiss on the space view are set only once the animation ends. The
     * navigation tab is selected right away, so every opening starts on that page.
     */
    public void display() {
        if (!expanded) {
            // This is the same dimension dismissAnimated moves the view by, so the slide starts
            // exactly where the hide left the view.
            float oldTranslationY = getResources().getDimension(R.dimen.driver_navigation_setting_view_main_port_height);
            settingLayout.setVisibility(View.VISIBLE);
            AnimatorUtil.getTranslationAnimator(
                    0, 0, oldTranslationY, 0,
                    200, this,
                    () -> {
                        expanded = true;
                        spaceView.setBackgroundResource(R.drawable.map_layer_shadow);
                        spaceView.setClickable(true);
                    }).start();
            showNavigationPage();
        }
    }

    public void showRoomSetting() {
        titleLine.setVisibility(View.VISIBLE);
        talkieTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Also switches to the navigation page, because otherwise the talkie layer could stay visible
     * after its title is gone.
     */
    public void hideRoomSetting() {
        titleLine.setVisibility(View.GONE);
        talkieTitle.setVisibility(View.GONE);
        showNavigationPage();
    }

    public NavigationSettingLayer navigationLayer() {
        return navigationLayer;
    }

    public TalkieSettingLayer talkieLayer() {
        return talkieLayer;
    }

    public void onDestroy() {
        ThemeManager.get().removeMapThemeChangeListener(this);
    }

    public void onEasyConnect(boolean connect) {
        if (talkieLayer != null) {
            talkieLayer.onEasyConnect(connect);
        }
    }

    /**
     * In landscape the panel gets a fixed width against the parent's right edge, with the space
     * view to its left. In portrait it gets a fixed height at the bottom, with the space view
     * above it. Each branch clears the space view rule that the other branch sets by passing 0 as
     * the anchor. Any other orientation value changes nothing.
     */
    public void onOrientationChanged(int orientation) {
        RelativeLayout.LayoutParams spaceViewLayoutParams = (LayoutParams) spaceView.getLayoutParams();
        RelativeLayout.LayoutParams tempLayoutParams = (LayoutParams) settingLayout.getLayoutParams();
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                tempLayoutParams.width = (int) getResources().getDimension(R.dimen.general_map_im_setting_main_land_width);
                tempLayoutParams.height = LayoutParams.MATCH_PARENT;
                tempLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                spaceViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.ll_setting);
                spaceViewLayoutParams.addRule(RelativeLayout.ABOVE, 0);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                tempLayoutParams.width = LayoutParams.MATCH_PARENT;
                tempLayoutParams.height = (int) getResources().getDimension(R.dimen.general_map_im_setting_main_port_height);
                tempLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                spaceViewLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                spaceViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_setting);
                break;
        }

    }

    /**
     * Keeps the listener for the dismiss callback and passes the same object to both layers. It
     * also pushes the current connection state to the talkie layer. That step casts the context to
     * BaseActivity, so a view created with any other context throws ClassCastException here.
     */
    public void setActionListener(OnActionListener listener) {
        this.listener = listener;
        if (navigationLayer != null) {
            navigationLayer.setActionListener(listener);
        }
        if (talkieLayer != null) {
            talkieLayer.setActionListener(listener);
            talkieLayer.onEasyConnect(((BaseActivity) context).notVirtualMapModeConnected());
        }
    }

    /**
     * Returns true while expanded, after starting the dismiss, so the caller can treat the back
     * press as consumed. When already collapsed it returns false and does nothing.
     */
    public boolean onProcessBack() {
        if (expanded) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Moves the view down by the panel's portrait height with a zero duration. In the end callback
     * it marks the view collapsed, clears the shadow, stops the space view from taking clicks and
     * hides the panel. The listener hears about the changed path strategy only when
     * isNeedNotifyDismiss is true; the constructor passes false, so the first hide sends no event.
     * Nothing happens when the view is already collapsed.
     */
    private void dismissAnimated(boolean isNeedNotifyDismiss) {
        if (expanded) {
            float newTranslationY = getResources().getDimension(R.dimen.driver_navigation_setting_view_main_port_height);
            AnimatorUtil.getTranslationAnimator(
                    0, 0, 0, newTranslationY,
                    0, this,
                    () -> {
                        expanded = false;
                        spaceView.setBackgroundResource(R.drawable.transparent);
                        spaceView.setClickable(false);
                        settingLayout.setVisibility(View.GONE);
                        if (isNeedNotifyDismiss && listener != null && navigationLayer != null) {
                            listener.onDismiss(navigationLayer.getChangedPathStrategy());
                        }
                    }).start();
        }
    }

    /**
     * Recolors the panel, tab titles and lines, then forwards the theme to both layers. The titles
     * take a color state list, so checked and unchecked tabs can be colored differently.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        settingLayout.setBackgroundColor(theme.color(R.color.C_Sysmode_Bg));
        navigationTitle.setTextColor(theme.colorStateList(R.color.color_navi_setting_layer_title));
        talkieTitle.setTextColor(theme.colorStateList(R.color.color_navi_setting_layer_title));
        titleLine.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        titleDivider.setBackgroundColor(theme.color(R.color.C_Sysmode_Line));
        navigationLayer.onThemeChanged(theme);
        talkieLayer.onThemeChanged(theme);
    }

    /**
     * Merges both layers' listener interfaces so that one object can be handed to each layer.
     * onDismiss is redeclared here with the PathStrategy argument that dismissAnimated sends.
     */
    public interface OnActionListener extends NavigationSettingLayer.OnActionListener, TalkieSettingLayer.OnActionListener {

        @Override
        void onDismiss(PathStrategy strategy);
    }
}
