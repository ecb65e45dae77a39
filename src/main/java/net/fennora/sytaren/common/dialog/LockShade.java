/*
 * A bottom shade with a close button, shown only while a media projection is connected. onShow
 * changes the shade layer's layout params to content height at the bottom. onDismiss notifies the
 * close listener and restores the layer height to match parent. The close button dismisses every
 * shade through VirtualShadeFactory rather than only this one.
 */
package net.fennora.sytaren.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.utils.L;

public class LockShade extends VirtualBaseShade {
    /**
     * Kept so onShow and onDismiss can edit the layer's layout params; both check it for null.
     */
    private VirtualShadeLayer shadeLayer;
    private RelativeLayout closeButton;
    private OnCloseListener closeListener;

    public LockShade(final @NonNull VirtualShadeLayer dialogLayer) {
        super(dialogLayer);
        this.shadeLayer = dialogLayer;
    }

    @Override
    public int getShadeLayoutId() {
        return R.layout.shade_lock;
    }

    @Override
    public void initView() {
        closeButton = findViewById(R.id.btn_close);
    }

    @Override
    public void initListener() {
        OnSingleClickListener listener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The listener is attached only to closeButton, so only btn_close reaches this
                // branch.
                if (R.id.btn_close == v.getId()) {
                    VirtualShadeFactory.dismissAll();
                }
            }
        };
        closeButton.setOnClickListener(listener);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isCancelAll() {
        return true;
    }

    public void setOnCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public int getDialogHeight() {
        // The dimension is returned in pixels and truncated to an int.
        return (int) getResources().getDimension(R.dimen.x240);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        if (closeListener != null) {
            // The close listener is notified after the base dismiss and before the layer height is
            // restored.
            closeListener.onClose();
        }
        // reset params.
        if (shadeLayer != null) {
            // The cast assumes the layer sits in a FrameLayout; the existing params object is
            // changed in place.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shadeLayer.getLayoutParams();
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void onShow() {
        if (shadeLayer != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) shadeLayer.getLayoutParams();
            // Content height with bottom gravity makes the layer occupy only the shade area;
            // onDismiss sets the height back to match parent.
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }
    }

    public void showWhenECConnect() {
        L.p("LockShade", "show");
        // When no projection is connected, the call only logs and the shade is not shown.
        if (MediaProjectService.getInstance().isProjectionConnected()) {
            super.show();
        }
    }

    /**
     * Single callback invoked from onDismiss.
     */
    public interface OnCloseListener {
        void onClose();
    }
}
