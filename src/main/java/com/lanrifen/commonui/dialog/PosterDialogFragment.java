/*
 * Shows a poster either as a Bitmap or from a local file path, with a close button and optional
 * dismissal by tapping the background. The cancelable flag and path travel in the fragment
 * arguments, and the bitmap in a field. initView binds the views, initData reads the arguments
 * into cancelable and sets the image, and initListener adds the background listener only when
 * cancelable is true. For that reason initData must run before initListener.
 */
package com.lanrifen.commonui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.lanrifen.commonui.R;

import java.io.File;

public class PosterDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public ImageView closeBtn;
    public static final String CANCELABLE = "cancelable";
    public static final String POSTER_URL = "poster_url";
    public static final String POSTER_BITMAP = "poster_bitmap";
    public boolean cancelable = false;


    public ImageView posterLayout;


    /**
     * Kept only in this field, not in the arguments.
     */
    public Bitmap posterBitMap = null;

    public static PosterDialogFragment newInstance(boolean cancelable, Bitmap posterBitmap) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CANCELABLE, cancelable); // 点击空白处是否可以取消
        // A null path makes initData choose the bitmap branch.
        bundle.putString(POSTER_URL, null);
        PosterDialogFragment fragment = new PosterDialogFragment();
        fragment.posterBitMap = posterBitmap;
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The path is opened with Uri.fromFile, so it must be a local file path, not a web address.
     */
    public static PosterDialogFragment newInstance(boolean cancelable, String posterUrl) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CANCELABLE, cancelable); // 点击空白处是否可以取消
        bundle.putString(POSTER_URL, posterUrl);
        PosterDialogFragment fragment = new PosterDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {

        // Every path dismisses, because the background has this listener only when cancelable is
        // true; the check only makes the early return explicit.
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
            return;
        }
        dismiss();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // Both factories set arguments, so the bundle is not null here.
        cancelable = bundle.getBoolean(CANCELABLE);
        String posterUrl = bundle.getString(POSTER_URL);
        if (TextUtils.isEmpty(posterUrl) && posterBitMap!=null) {
            // A non-empty path wins over a bitmap; the bitmap is used only when the path is null
            // or empty.
            posterLayout.setImageBitmap(posterBitMap);
        } else if (!TextUtils.isEmpty(posterUrl)) {
            // Reached only with a non-empty URL; when the bitmap is null as well, e.g. after
            // recreation of the bitmap variant, no poster is set.
            posterLayout.setImageURI(Uri.fromFile(new File(posterUrl)));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // With cancelable false the background has no listener, so the close button is the only
        // way out.
        if(cancelable) {
            View loBackgound = findViewById(R.id.loBackgound);
            loBackgound.setOnClickListener(this);
        }
        closeBtn.setOnClickListener(this);
    }

    @Override
    public void initView() {
        closeBtn = (ImageView) findViewById(R.id.btn_close);

        View loBackgound = findViewById(R.id.loBackgound);
        // The background is made clickable even when no listener is attached.
        loBackgound.setClickable(true);

        posterLayout = (ImageView) findViewById(R.id.layout_content);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.poster_dialog;
    }
}
