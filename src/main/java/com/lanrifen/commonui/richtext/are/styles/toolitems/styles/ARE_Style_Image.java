package com.lanrifen.commonui.richtext.are.styles.toolitems.styles;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;

import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.spans.ARE_Span;
import com.lanrifen.commonui.richtext.are.styles.ARE_ABS_FreeStyle;

import java.io.InputStream;

/** Inserts pictures: the tool view starts the picker; an uploaded picture is inserted by its URL. */
public class ARE_Style_Image extends ARE_ABS_FreeStyle {
    public static final int REQUEST_CODE = 1001;
    private final AREditText mEditText;
    private final View mItemView;

    public ARE_Style_Image(AREditText editText, View view) {
        super(editText.getContext());
        mEditText = editText;
        mItemView = view;
        setListenerForImageView(view);
    }

    @Override
    public void setListenerForImageView(View view) {
        if (view != null && mContext instanceof android.app.Activity) {
            view.setOnClickListener(v -> com.lanrifen.commonui.ImagePicker.openAlbum((android.app.Activity) mContext, false, null, 1, REQUEST_CODE));
        }
    }

    /** Inserts the picture at [localUri] (shown) that was uploaded to [url] (written to HTML). */
    public void insertImage(Uri localUri, String url) {
        Bitmap bitmap = null;
        try (InputStream in = mContext.getContentResolver().openInputStream(localUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap == null) return;
        int width = mEditText.getWidth() - mEditText.getPaddingLeft() - mEditText.getPaddingRight();
        if (width > 0 && bitmap.getWidth() > width) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("\uFFFC");
        builder.setSpan(new UrlImageSpan(mContext, bitmap, url), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("\n");
        Editable editable = mEditText.getEditableText();
        editable.replace(mEditText.getSelectionStart(), mEditText.getSelectionEnd(), builder);
    }

    static class UrlImageSpan extends ImageSpan implements ARE_Span {
        private final String url;

        UrlImageSpan(android.content.Context context, Bitmap bitmap, String url) {
            super(context, bitmap);
            this.url = url;
        }

        @Override
        public String getHtml() {
            return "<img src=\"" + TextUtils.htmlEncode(url == null ? "" : url) + "\" />";
        }
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
    }

    @Override
    public EditText getEditText() {
        return mEditText;
    }

    @Override
    public void setChecked(boolean isChecked) {
    }

    @Override
    public View getImageView() {
        return mItemView;
    }
}
