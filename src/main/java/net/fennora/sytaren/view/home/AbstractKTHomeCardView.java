/*
 * Base class for home cards. When a card is attached, it attaches a long-press handler to the
 * child view chosen by the subclass. On a non-Ford configuration, for any card type other than
 * APP, a long press opens the card rearrange fragment. While projection is connected, it shows a
 * toast refusing to rearrange instead. getIHomeType() defaults to DEFAULT, and getRecordedString()
 * reports that type's value.
 */
package net.fennora.sytaren.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.home.IHomeView;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.fragment.FixCardFragment;
import net.fennora.sytaren.utils.Config;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义 View
 */
public abstract class AbstractKTHomeCardView extends RelativeLayout implements IHomeView {
    public AbstractKTHomeCardView(@NonNull Context context) {
        super(context);
    }

    public AbstractKTHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractKTHomeCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自定义 View 中的某个子 View 作为长按的 touch 用于重排的控制
     *
     * @return topView
     */
    @Nullable
    public abstract View getTopView();

    /**
     * 给自定义 View 中的某个子 View 设置长按 touch 用于重排的控制
     */
    private void setupTopViewLongClick() {
        final View topView = getTopView();
        if (topView != null) {
            // Returns true (consumed) in both the toast and the fragment branch; APP cards and
            // Ford builds return false, so the long press passes on.
            topView.setOnLongClickListener(v -> {
                if (getIHomeType() != IHomeType.APP && !Config.isFord()) {
                    if (MediaProjectService.getInstance().isProjectionConnected()){
                        CToast.show(R.string.cannot_rearrange_during_ec_connect);
                    } else {
                        ActivityBridge.getImpl().addFragment(new FixCardFragment());
                    }
                    return true;
                }
                return false;
            });
        }
    }


    @NotNull
    @Override
    public IHomeType getIHomeType() {
        return IHomeType.DEFAULT;
    }

    /**
     * Runs on every attach and replaces any earlier long-click listener; a null top view means the
     * card has no rearrange gesture.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupTopViewLongClick();
    }

    @NotNull
    @Override
    public String getRecordedString() {
        // Derived from getIHomeType(), so a subclass that overrides the type also changes the
        // recorded string.
        return getIHomeType().getValue();
    }
}
