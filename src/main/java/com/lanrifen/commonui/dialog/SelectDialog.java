/*
 * Shows a full-width popup with album, camera and cancel choices. The constructor inflates the
 * layout, sets up the window and wires the three text views. Each tap reports the choice to an
 * optional OnSelectListener and then closes the popup.
 */
package com.lanrifen.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrifen.commonui.R;

public class SelectDialog extends PopupWindow implements View.OnClickListener {
    public Context mContext;
    public TextView mTvAlbum, mTvCamera, mTvCancel;
    /**
     * Optional; when it is null, taps still dismiss the popup but report nothing.
     */
    public OnSelectListener selectListener;

    public SelectDialog(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so the root's own layout params are dropped and the window
        // width and height set below decide the size.
        View view = inflater.inflate(R.layout.layout_select, null);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable but accepts outside touches, so a tap outside it can close
        // it.
        setFocusable(false);
        setOutsideTouchable(true);
        update();
        // A transparent background drawable lets the layout's own background show through.
        ColorDrawable dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.transparent));
        setBackgroundDrawable(dw);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initViews(view);
    }

    /**
     * Must run after inflation, since it looks up the three choices by id and sends all their
     * clicks to onClick.
     */
    public final void initViews(View view) {
        mTvAlbum = view.findViewById(R.id.tv_album);
        mTvCamera = view.findViewById(R.id.tv_camera);
        mTvCancel = view.findViewById(R.id.tv_cancel);

        mTvAlbum.setOnClickListener(this);
        mTvCamera.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls the listener first and dismisses afterwards, so the callback runs
        // while the popup is still showing.
        if (v.getId() == R.id.tv_album) {
            if (null != selectListener) selectListener.onAlbum();
            dismiss();
        } else if (v.getId() == R.id.tv_camera) {
            if (null != selectListener) selectListener.onCamera();
            dismiss();
        } else if (v.getId() == R.id.tv_cancel) {
            if (null != selectListener) selectListener.onCancel();
            dismiss();
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public interface OnSelectListener {
        void onCamera();

        void onAlbum();

        void onCancel();
    }
}
