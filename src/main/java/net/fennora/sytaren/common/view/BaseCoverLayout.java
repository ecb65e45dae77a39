/*
 * Abstract FrameLayout that fixes the contract for a container of cover pages, which are
 * CoverStateView instances. Subclasses decide how pages are created by CoverPageType, added,
 * reported at the top, popped, or hidden by tag. They also decide how the container moves into
 * input or cover mode and how it passes data on. The class is an OnBackPressedListener as well,
 * and it defines int page ids grouped under the CoverTransientState annotation.
 */
package net.fennora.sytaren.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

import net.fennora.sytaren.common.base.OnBackPressedListener;
import net.fennora.sytaren.common.inter.BackMirrorEditListener;

public abstract class BaseCoverLayout extends FrameLayout implements OnBackPressedListener {
    /**
     * Kind of page, given to newCoverLayout and reported by getTopPageType.
     */
    public enum CoverPageType {
        PAGE_COVER, // 覆盖层类型
        PAGE_INPUT, // 输入层类型
        PAGE_SAFE_DRIVER,
        PAGE_DIALOG,
        PAGE_PAY_LAYOUT,
        PAGE_NORMAL_LAYOUT, // 正常window大小类型
    }

    /**
     * Public string constant for use as a key where the shown page is stored or passed.
     */
    public static final String SHOWING_PAGE = "show_page";
    /**
     * PAGE_NONE (−1) is the value for no page; the other ids run from 0 to 6.
     */
    public static final int PAGE_NONE = -1;
    public static final int PAGE_LOGIN = 0;
    public static final int PAGE_PERSONAL_CENTER = 1;
    public static final int PAGE_OTA_MANAGER = 2;
    public static final int PAGE_TALKIE_JOIN = 3;
    public static final int PAGE_WECHAT_PERMISSION = 4;
    public static final int PAGE_TRUE_MIRROR = 5;
    public static final int PAGE_DANGER_PERMISSION = 6;

    /**
     * Lint limits ints annotated with CoverTransientState to these ids. SOURCE retention means the
     * annotation is gone at runtime, so nothing checks the values then.
     */
    @IntDef({PAGE_NONE, PAGE_LOGIN, PAGE_PERSONAL_CENTER, PAGE_OTA_MANAGER, PAGE_TALKIE_JOIN, PAGE_WECHAT_PERMISSION, PAGE_TRUE_MIRROR, PAGE_DANGER_PERMISSION})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CoverTransientState {
    }

    public BaseCoverLayout(@NonNull Context context) {
        super(context);
    }

    public BaseCoverLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCoverLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract CoverStateView newCoverLayout(CoverPageType type);

    /**
     * May return null, so callers must check the result.
     */
    @Nullable
    public abstract CoverStateView getTopView();

    public abstract CoverPageType getTopPageType();

    public abstract void addCoverView(@NonNull CoverStateView coverStateView);

    public abstract boolean isShowing();

    public abstract void hideCoverByTag(@NonNull String tag);

    public abstract void addToInput(BackMirrorEditListener callback);

    public abstract void addToCover();

    public abstract void onHide();

    public abstract void showSoftInput();

    public abstract boolean popTop();

    public abstract void onEasyConnect(boolean connect);

    /**
     * Takes key/value string pairs; what is done with them is up to the subclass.
     */
    public abstract void sendDatas(ArrayList<Pair<String, String>> datas);
}
