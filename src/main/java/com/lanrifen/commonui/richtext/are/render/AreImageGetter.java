package com.lanrifen.commonui.richtext.are.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanrifen.commonui.richtext.are.android.inner.Html;

/**
 * Pictures of rich text: a grey box stands in at once, the picture is loaded by Glide and, once
 * there, fills the text's width and the text is laid out again.
 */
public class AreImageGetter implements Html.ImageGetter {
    private final Context mContext;
    private final TextView mTextView;

    public AreImageGetter(Context context, TextView textView) {
        mContext = context;
        mTextView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        Holder holder = new Holder();
        int width = width();
        holder.setInner(new ColorDrawable(0xFFEEEEEE), width, width / 2);
        if (source == null || source.isEmpty()) return holder;
        try {
            Glide.with(mContext.getApplicationContext()).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    int w = Math.min(width(), bitmap.getWidth() * 3);
                    int h = bitmap.getWidth() == 0 ? 0 : bitmap.getHeight() * w / bitmap.getWidth();
                    holder.setInner(new BitmapDrawable(mContext.getResources(), bitmap), w, h);
                    relayout(holder);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    /** Lays the text out again around the picture's new size, keeping an editor's cursor. */
    private void relayout(Drawable drawable) {
        CharSequence text = mTextView.getText();
        if (!(text instanceof Spannable)) {
            mTextView.setText(text);
            return;
        }
        Spannable spannable = (Spannable) text;
        for (ImageSpan span : spannable.getSpans(0, spannable.length(), ImageSpan.class)) {
            if (span.getDrawable() != drawable) continue;
            int start = spannable.getSpanStart(span), end = spannable.getSpanEnd(span), flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(span, start, end, flags);
        }
    }

    private int width() {
        int w = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
        return w > 0 ? w : mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /** Keeps the span's drawable while the picture behind it changes. */
    static class Holder extends Drawable {
        private Drawable inner;

        void setInner(Drawable drawable, int width, int height) {
            inner = drawable;
            inner.setBounds(0, 0, width, height);
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) inner.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) inner.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (inner != null) inner.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
