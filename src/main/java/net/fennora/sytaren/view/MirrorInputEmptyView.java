/*
 * Shows an empty-state panel with an image and a message, and lets a tap ask the owner to retry
 * once the network is up. The setters post their work to the view's queue, so emptyType, the text
 * and the visibility change on a later UI pass, not during the call. emptyType links the parts:
 * onThemeChanged picks the image from it, and the click handler calls NoNetWorkListener only when
 * it is EMPTY_NO_NET or ignoreErrorType is set.
 */
package net.fennora.sytaren.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;

public class MirrorInputEmptyView extends ConstraintLayout {

    public interface NoNetWorkListener {
        void clickCallBack();
    }

    private NoNetWorkListener clickListener;
    private View rootView;
    private TextView contentText;
    private ImageView imageView;

    public static final int EMPTY_DEFAULT = 0;
    public static final int EMPTY_NO_NET = 1;
    public static final int EMPTY_NO_SEARCH_RESULT = 2;
    public static final int EMPTY_NO_COMMON_CONTENT = 3;

    @IntDef({EMPTY_DEFAULT, EMPTY_NO_NET, EMPTY_NO_SEARCH_RESULT, EMPTY_NO_COMMON_CONTENT,})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EmptyType {
    }

    /**
     * Starts as EMPTY_NO_COMMON_CONTENT, so a theme applied before any setter runs shows the
     * nothing-content image.
     */
    private int emptyType = 3;

    private boolean ignoreErrorType = false;


    public MirrorInputEmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MirrorInputEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MirrorInputEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.layout_empty_view_standerd_input, this);
        rootView = this;
        contentText = findViewById(R.id.tv_no_data);
        imageView = rootView.findViewById(R.id.iv_show_img);
        // The callback needs all three conditions: an open network, a no-network type or
        // ignoreErrorType, and a listener. A tap on a search-result panel with the flag false does
        // nothing.
        rootView.setOnClickListener(new OnSingleClickListener(2000) {
            @Override
            public void onSingleClick(View v) {
                L.d("MirrorCommonEmptyView","type = " + emptyType);
                if (NetUtils.isOpenNetWork(MirrorInputEmptyView.this.getContext()) &&
                        (emptyType == EMPTY_NO_NET || ignoreErrorType) && clickListener != null) {
                    clickListener.clickCallBack();
                }
            }
        });
    }

    public void setClickListener(NoNetWorkListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setIgnoreErrorType(boolean ignoreErrorType) {
        this.ignoreErrorType = ignoreErrorType;
    }

    /**
     * Works like setContent but leaves the view's visibility alone, so the text can be set while
     * the panel stays hidden.
     */
    public void initContent(@StringRes int resId, @EmptyType int type, Theme theme) {
        post(() -> {
            emptyType = type;
            contentText.setVisibility(VISIBLE);
            contentText.setText(resId);
            onThemeChanged(theme);
        });
    }

    public void setContent(@StringRes int resId, @EmptyType int type, Theme theme) {
        post(() -> {
            setVisibility(View.VISIBLE);
            emptyType = type;
            contentText.setVisibility(VISIBLE);
            contentText.setText(resId);
            onThemeChanged(theme);
        });
    }

    public void setContent(@StringRes int resId, @EmptyType int type) {
        setContent(resId, type, ThemeManager.get().getTheme());
    }

    /**
     * Here type is a View visibility constant, not an EmptyType. The theme is reapplied only when
     * the panel becomes VISIBLE.
     */
    public void setVisible(int type, Theme theme) {
        post(() -> {
            setVisibility(type);
            if (type == View.VISIBLE) {
                onThemeChanged(theme);
            }
        });
    }

    public void setVisible(int type) {
        setVisible(type, ThemeManager.get().getTheme());
    }


    public void switchNoNetworkContent(Theme theme) {
        post(() -> {
            setVisibility(View.VISIBLE);
            emptyType = EMPTY_NO_NET;
            contentText.setVisibility(VISIBLE);
            contentText.setText(R.string.empty_no_network);
            onThemeChanged(theme);
        });
    }

    public void switchNoNetworkContent() {
        switchNoNetworkContent(ThemeManager.get().getTheme());
    }

    /**
     * Sets EMPTY_DEFAULT and hides the image. It does not call onThemeChanged, so the text keeps
     * whatever colour it already had.
     */
    public void showContentWithoutImg(String content) {
        post(() -> {
            setVisibility(View.VISIBLE);
            emptyType = EMPTY_DEFAULT;
            imageView.setVisibility(GONE);
            contentText.setText(content);
        });
    }

    /**
     * EMPTY_DEFAULT matches no branch, so the image keeps its current drawable, while the text
     * colour is always reset to c_t5.
     */
    public void onThemeChanged(Theme t) {
        L.d("MirrorCommonEmptyView","type = " + emptyType);
        if (emptyType == EMPTY_NO_NET) {
            imageView.setImageDrawable(t.drawable(getContext(), R.drawable.theme_ivi_common_img_wifi));
        } else if (emptyType == EMPTY_NO_COMMON_CONTENT){
            imageView.setImageDrawable(t.drawable(getContext(), R.drawable.theme_ivi_common_img_nothing));
        } else if (emptyType == EMPTY_NO_SEARCH_RESULT){
            imageView.setImageDrawable(t.drawable(getContext(), R.drawable.theme_ivi_common_img_search));
        }
        contentText.setTextColor(t.color(R.color.c_t5));
    }
}
