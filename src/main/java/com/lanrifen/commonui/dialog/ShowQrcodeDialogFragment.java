/*
 * Shows an image loaded from a URL in an alert dialog fragment. The URL travels in the fragment
 * arguments and is loaded in initData. A tap on the surrounding background closes the dialog,
 * while taps on the content area are absorbed.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.lanrifen.commonui.R;
import com.rentafen.toolkit.extension.ImageViewExtensionKt;

public class ShowQrcodeDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {

    public static final String POSTER_URL = "poster_url";

    /**
     * Read when the listeners are attached and again on each click, so set it before the view is
     * set up.
     */
    public boolean cancelable = true;
    public ImageView imageView;


    public static ShowQrcodeDialogFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(POSTER_URL, url);
        ShowQrcodeDialogFragment showQrcodeDialogFragment = new ShowQrcodeDialogFragment();
        // Keeping the URL in the arguments lets the framework restore it if the fragment is
        // recreated.
        showQrcodeDialogFragment.setArguments(bundle);
        return showQrcodeDialogFragment;
    }

    @Override
    public void initView() {
        // Made clickable so that touches on the background are consumed by the dialog.
        findViewById(R.id.loBackgound).setClickable(true);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.show_qrcode_dialog;
    }

    @Override
    public void onClick(View v) {
        // Background taps close the dialog only when it is cancelable; content taps return without
        // doing anything, and any other clicked view closes it.
        if (v.getId() == R.id.loBackgound && cancelable) {
            dismiss();
            return;
        }
        if (v.getId() == R.id.layout_content) {
            return;
        }
        dismiss();
    }

    @Override
    public void initData() {
        String url = getArguments().getString(POSTER_URL);
        // Reads the URL stored by newInstance and passes it, with 8f, to the image-view load
        // extension.
        ImageViewExtensionKt.load(imageView,url,8f);
    }

    @Override
    public void initListener() {
        super.initListener();
        if (cancelable) {
            findViewById(R.id.loBackgound).setOnClickListener(this);
            findViewById(R.id.layout_content).setOnClickListener(this);
        }
    }
}
