/*
 * Provides the exit prompt shown during navigation, with exit, continue and setting text actions
 * inflated from the portrait layout. Each click goes to an optional OnActionListener and is
 * dropped when none is set. The continue label and both divider lines are treated as optional, so
 * the layout may omit them. Theme changes set the background, the exit and setting text colors,
 * and the divider colors.
 */
package net.fennora.sytaren.navi.fragment.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;

public class ExitNavigateView extends RelativeLayout implements OnThemeChangedListener {
    @Nullable
    private OnActionListener actionListener;

    private TextView exitTextView;
    private TextView continueTextView;
    private TextView settingTextView;
    @Nullable
    private View firstLineView;
    @Nullable
    private View secondLineView;
    /**
     * Set when initViews finds existing children, and cleared once the theme has been reapplied
     * after re-inflating.
     */
    private boolean needsRebuild;

    public ExitNavigateView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ExitNavigateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExitNavigateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        setBackground(theme.drawable(getContext(), R.drawable.theme_bg_navi_port_bottom));
        exitTextView.setTextColor(theme.color(R.color.C_SysmodeText_Main2));
        settingTextView.setTextColor(theme.color(R.color.C_SysmodeText_Main2));
        if (firstLineView != null) {
            firstLineView.setBackgroundColor(theme.color(R.color.C_Sysmode_Line2));
        }
        if (secondLineView != null) {
            secondLineView.setBackgroundColor(theme.color(R.color.C_Sysmode_Line2));
        }
    }

    public void setActionListener(@Nullable OnActionListener listener) {
        this.actionListener = listener;
    }

    private void initViews() {
        // When children already exist, they are removed first so the layout is not inflated twice.
        // The theme is then reapplied at the end, because freshly inflated views carry only their
        // layout colors.
        if (getChildCount() > 0) {
            removeAllViews();
            secondLineView = null;
            needsRebuild = true;
        }
        inflate(getContext(),
                R.layout.view_exit_navigate_port, this);
        exitTextView = findViewById(R.id.tv_exit);
        continueTextView = findViewById(R.id.tv_continue);
        settingTextView = findViewById(R.id.tv_setting);
        firstLineView = findViewById(R.id.v_line1);
        secondLineView = findViewById(R.id.v_line2);
        exitTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onExitClick();
                }
            }
        });
        // findViewById returns null when the layout has no view with this id, so the listener is
        // only attached when the label exists.
        if (continueTextView != null) {
            continueTextView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (actionListener != null) {
                        actionListener.onContinueNavigateClick();
                    }
                }
            });
        }
        settingTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onSettingClick();
                }
            }
        });
        // Only reached after a rebuild; on a first inflation no theme is applied here.
        if (needsRebuild) {
            needsRebuild = false;
            onThemeChanged(ThemeManager.get().getMapTheme());
        }
    }

    public interface OnActionListener {
        void onExitClick();

        void onContinueNavigateClick();

        void onSettingClick();
    }
}
