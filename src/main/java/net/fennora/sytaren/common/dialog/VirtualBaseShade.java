/*
 * A full-screen FrameLayout overlay shown through a VirtualShadeLayer. Unless initBySelf returns
 * true, the constructor inflates the subclass layout and adds it using the width, height and
 * gravity hooks. It then calls initView and then initListener. show, dismiss, dismissAll and
 * isShowing hand off to the layer.
 */
package net.fennora.sytaren.common.dialog;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class VirtualBaseShade extends FrameLayout {

    private static final int COLOR_BACKGROUND = Color.argb(200, 0, 0, 0);

    private View shadeView;
    private VirtualShadeLayer layer;
    public boolean mCancelable = true;
    public boolean mCanceledOnTouchOutside = true;

    public VirtualBaseShade(@NonNull VirtualShadeLayer layer) {
        super(layer.getContext());
        this.layer = layer;
        // These hooks run inside the superclass constructor, before the subclass's field
        // initializers. Subclass fields read in them still hold default values.
        if (!initBySelf()) {
            View view = LayoutInflater.from(getContext()).inflate(getShadeLayoutId(), null);
            LayoutParams params = new LayoutParams(getDialogWidth(), getDialogHeight());
            params.gravity = getGravity();
            addView(view, params);
            initView();
            initListener();
        }
    }

    /**
     * Only this two-argument overload records the child, so contentView() returns the last view
     * added through it.
     */
    @Override
    public void addView(View v, android.view.ViewGroup.LayoutParams params) {
        this.shadeView = v;
        super.addView(v, params);
    }

    public boolean cancelable() {
        return mCancelable;
    }

    public boolean canceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public View contentView() {
        return shadeView;
    }

    public void dismiss() {
        layer.dismiss(this);
    }

    public void dismissAll() {
        layer.dismissAll();
    }

    /**
     * Any two instances of the same runtime class are equal; once the classes match, the
     * simple-name comparison also holds.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return TextUtils.equals(getClass().getSimpleName(), o.getClass().getSimpleName());
    }

    public int getDialogHeight() {
        return LayoutParams.MATCH_PARENT;
    }

    public int getDialogWidth() {
        return LayoutParams.MATCH_PARENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public abstract int getShadeLayoutId();

    /**
     * Return true to skip inflation and both init hooks and build the views yourself.
     */
    public boolean initBySelf() {
        return false;
    }

    public abstract void initListener();

    public abstract void initView();

    public boolean isCancelAll() {
        return false;
    }

    public boolean isShowing() {
        return layer.isShowing(this);
    }

    public void onDismiss() {

    }

    public void onShow() {

    }

    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void show() {
        layer.show(this);
    }
}
