/*
 * An image view that forwards its attach, detach, draw, touch and drawable-check callbacks to one
 * optional listener. Every override first calls PatchProxy.proxy with the shared
 * changeQuickRedirect. When that result reports isSupported, the method returns at once, with the
 * proxied value for the boolean methods, and neither super nor the listener runs. Otherwise super
 * runs, and then the listener, if one is set. Temporary detach and reattach are reported through
 * the same onDetach and onAttach as real window changes.
 */
package com.example.imgpickcrop.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FixImageView extends AppCompatImageView {
    /**
     * Static, so it is shared by all instances, and it is passed into each PatchProxy.proxy call
     * below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only listener slot. While it is null, every override behaves like the base view once the
     * proxy check has passed.
     */
    public OnImageViewListener mOnImageViewListener;
    public FixImageView(Context context) {
        super(context);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        if (this.mOnImageViewListener != null) {
            this.mOnImageViewListener.onAttach();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1296, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (this.mOnImageViewListener != null) {
            this.mOnImageViewListener.onDetach();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1301, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base image is drawn first, so anything the listener paints lands on top of it.
        super.onDraw(canvas);
        if (this.mOnImageViewListener != null) {
            this.mOnImageViewListener.onDraw(canvas);
        }
    }

    /**
     * The end of a temporary detach is reported as onAttach, so listeners pair it with the
     * onDetach from onStartTemporaryDetach.
     */
    public void onFinishTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishTemporaryDetach();
        if (this.mOnImageViewListener != null) {
            this.mOnImageViewListener.onAttach();
        }
    }

    public void onStartTemporaryDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStartTemporaryDetach();
        if (this.mOnImageViewListener != null) {
            this.mOnImageViewListener.onDetach();
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 1302, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this.mOnImageViewListener == null) {
            return super.onTouchEvent(motionEvent);
        } else {
            // The listener gets the event first. If it returns true, short-circuiting skips
            // super.onTouchEvent, so the base view's own touch handling never sees that event.
            return this.mOnImageViewListener.onTouchEvent(motionEvent) || super.onTouchEvent(motionEvent);
        }
    }

    public void setOnImageViewListener(OnImageViewListener onImageViewListener) {
        this.mOnImageViewListener = onImageViewListener;
    }

    public boolean verifyDrawable(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1298, new Class[]{Drawable.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (this.mOnImageViewListener == null || !this.mOnImageViewListener.verifyDrawable(drawable)) {
            return super.verifyDrawable(drawable);
        } else {
            return true;
        }
    }

    /**
     * Callbacks mirror the view hooks above. The two boolean methods let the listener consume
     * touches or accept extra drawables.
     */
    public interface OnImageViewListener {
        void onAttach();

        void onDetach();

        void onDraw(Canvas canvas);

        boolean onTouchEvent(MotionEvent motionEvent);

        boolean verifyDrawable(Drawable drawable);
    }
}
