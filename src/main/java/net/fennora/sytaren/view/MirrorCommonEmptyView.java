/*
 * Shows an empty-state panel with an image and a message; the empty type decides both the image
 * and whether a tap fires the retry callback. The setters post their work to the view's queue, so
 * changes apply on a later main-thread pass in call order, and emptyType changes only at that
 * point. onThemeChanged sets the image and text color for the current type, and each setter that
 * shows typed content calls it. A tap reaches the NoNetWorkListener only when the network is open,
 * a listener is set, and either the type is EMPTY_NO_NET or ignoreErrorType is true.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class MirrorCommonEmptyView extends FrameLayout {
    public static final int EMPTY_DEFAULT = 0;
    public static final int EMPTY_NO_NET = 0x1;
    public static final int EMPTY_NO_SEARCH_RESULT = 0x2;
    public static final int EMPTY_NO_COMMON_CONTENT = 0x3;
    private TextView noDataText;
    private ImageView imageView;
    private View emptyRoot;
    /**
     * Starts as EMPTY_NO_COMMON_CONTENT, so a theme change before any setter runs shows the
     * no-content drawable.
     */
    @EmptyType
    private int emptyType = EMPTY_NO_COMMON_CONTENT;
    private NoNetWorkListener clickListener;
    private boolean ignoreErrorType = false;

    private void initView(Context context) {
        inflate(context, R.layout.layout_empty_view_standerd, this);
        emptyRoot = findViewById(R.id.empty_root);
        noDataText = emptyRoot.findViewById(R.id.tv_no_data);
        imageView = emptyRoot.findViewById(R.id.iv_show_img);
        emptyRoot.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                L.d("MirrorCommonEmptyView", "type = " + emptyType);
                // The network is checked at tap time, so taps while offline do nothing and a retry
                // fires only once connectivity is back.
                if (NetUtils.isOpenNetWork(MirrorCommonEmptyView.this.getContext()) && (emptyType == EMPTY_NO_NET || ignoreErrorType) && clickListener != null) {
                    clickListener.clickCallBack();
                }
            }
        });
    }


    public MirrorCommonEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MirrorCommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MirrorCommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Unlike setContent, this leaves the view's own visibility unchanged, so it can prepare a
     * panel that is still hidden.
     */
    public void initContent(@StringRes int stringId, @EmptyType int type, Theme theme) {
        post(() -> {
            emptyType = type;
            noDataText.setVisibility(VISIBLE);
            noDataText.setText(stringId);
            onThemeChanged(theme);
        });
    }

    public void setClickListener(NoNetWorkListener listener) {
        clickListener = listener;
    }

    /**
     * Uses the theme resolved for this view's context.
     */
    public void setContent(@StringRes int stringId, @EmptyType int type) {
        setContent(stringId, type, ThemeManager.get().getTheme(getContext()));
    }

    public void setContent(@StringRes int stringId, @EmptyType int type, Theme theme) {
        post(() -> {
            setVisibility(View.VISIBLE);
            emptyType = type;
            noDataText.setVisibility(VISIBLE);
            noDataText.setText(stringId);
            onThemeChanged(theme);
        });
    }

    public void onThemeChanged(Theme theme) {
        L.d("MirrorCommonEmptyView", "type = " + emptyType);
        // EMPTY_DEFAULT matches no branch and keeps whatever drawable is already set, while the
        // text color is applied for every type.
        if (emptyType == EMPTY_NO_NET) {
            imageView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_wifi));
        } else if (emptyType == EMPTY_NO_COMMON_CONTENT) {
            imageView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_nothing));
        } else if (emptyType == EMPTY_NO_SEARCH_RESULT) {
            imageView.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_common_img_search));
        }
        noDataText.setTextColor(theme.color(R.color.c_t5));
    }

    /**
     * 设置忽略网络错误
     *
     * @param ignoreErrorType true 设置忽略。否则不忽略。
     */
    public void setIgnoreErrorType(boolean ignoreErrorType) {
        this.ignoreErrorType = ignoreErrorType;
    }

    public void setVisible(int visible) {
        setVisible(visible, ThemeManager.get().getTheme(getContext()));
    }

    public void setVisible(int visible, Theme theme) {
        post(() -> {
            setVisibility(visible);
            // Only a panel that becomes visible is re-themed; hiding it skips the drawable work.
            if (visible == View.VISIBLE) {
                onThemeChanged(theme);
            }
        });
    }

    /**
     * Sets EMPTY_DEFAULT, so taps fire only if ignoreErrorType is true, and it skips
     * onThemeChanged, so the text keeps its current color.
     */
    public void showContentWithoutImg(String content) {
        post(() -> {
            setVisibility(View.VISIBLE);
            emptyType = EMPTY_DEFAULT;
            imageView.setVisibility(View.GONE);
            noDataText.setText(content);
        });
    }

    public void switchNoNetworkContent() {
        switchNoNetworkContent(ThemeManager.get().getTheme(getContext()));
    }

    public void switchNoNetworkContent(Theme theme) {
        post(() -> {
            setVisibility(VISIBLE);
            emptyType = EMPTY_NO_NET;
            noDataText.setVisibility(VISIBLE);
            noDataText.setText(R.string.empty_no_network);
            onThemeChanged(theme);
        });
    }

    public interface NoNetWorkListener {
        void clickCallBack();
    }

    /**
     * Source retention means lint checks this constraint on annotated parameters and fields;
     * nothing is enforced at run time.
     */
    @IntDef({
            EMPTY_DEFAULT,
            EMPTY_NO_NET,
            EMPTY_NO_SEARCH_RESULT,
            EMPTY_NO_COMMON_CONTENT
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmptyType {
    }
}
