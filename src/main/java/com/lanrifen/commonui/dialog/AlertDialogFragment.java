package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

/**
 * Message dialog with up to two buttons. The result is 0 for the left button and 1 for the right
 * one. An empty left text hides the left button and its divider; a title or icon is shown only
 * when given and when the layout has a place for it.
 */
public class AlertDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    public static final String LAYOUT = "layout";
    public static final String TITLE = "title";
    public static final String ICON = "icon";
    public static final String MSG = "msg";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String CANCELABLE = "cancelable";

    public boolean cancelable = false;
    public View loBackgound;
    public ImageView ivIcon;
    public TextView tvTitle;
    public TextView tvMsg;
    public TextView tvLeft;
    public TextView tvRight;
    public View vDivider;

    public static AlertDialogFragment newInstance(CharSequence msg, String left, String right,
                                                  BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        return newInstance(R.layout.dialog_alert, null, 0, msg, left, right, onDialogHandleListener, cancelable);
    }

    public static AlertDialogFragment newInstance(int layoutId, CharSequence title, int icon, CharSequence msg, String left, String right,
                                                  BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT, layoutId);
        bundle.putCharSequence(TITLE, title);
        bundle.putInt(ICON, icon);
        bundle.putCharSequence(MSG, msg);
        bundle.putString(LEFT, left);
        bundle.putString(RIGHT, right);
        bundle.putBoolean(CANCELABLE, cancelable);
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(bundle);
        fragment.onDialogHandleListener = onDialogHandleListener;
        return fragment;
    }

    @Override
    public int getLayoutResID() {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(LAYOUT);
        return layoutId != 0 ? layoutId : R.layout.dialog_alert;
    }

    @Override
    public void initView() {
        loBackgound = findViewById(R.id.loBackgound);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMsg = findViewById(R.id.tvMsg);
        tvLeft = findViewById(R.id.tvLeft);
        if (tvLeft == null) {
            tvLeft = findViewById(R.id.tv_left);
        }
        tvRight = findViewById(R.id.tvRight);
        if (tvRight == null) {
            tvRight = findViewById(R.id.tv_right);
        }
        vDivider = findViewById(R.id.vDivider);
        if (vDivider == null) {
            vDivider = findViewById(R.id.v_line);
        }
        if (vDivider == null) {
            vDivider = findViewById(R.id.view_line);
        }
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        cancelable = data.getBoolean(CANCELABLE);
        setCancelable(cancelable);
        CharSequence title = data.getCharSequence(TITLE);
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        int icon = data.getInt(ICON);
        if (ivIcon != null) {
            if (icon != 0) {
                ivIcon.setImageResource(icon);
            }
            ivIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        }
        CharSequence msg = data.getCharSequence(MSG);
        if (tvMsg != null) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
        String left = data.getString(LEFT);
        if (tvLeft != null) {
            tvLeft.setText(left);
            tvLeft.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        }
        if (vDivider != null) {
            vDivider.setVisibility(TextUtils.isEmpty(left) ? View.GONE : View.VISIBLE);
        }
        if (tvRight != null) {
            tvRight.setText(data.getString(RIGHT));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (tvLeft != null) {
            tvLeft.setOnClickListener(this);
        }
        if (tvRight != null) {
            tvRight.setOnClickListener(this);
        }
        if (cancelable && loBackgound != null) {
            loBackgound.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loBackgound) {
            dismiss();
            return;
        }
        int which = v == tvLeft ? 0 : 1;
        dismiss();
        if (onDialogHandleListener != null) {
            onDialogHandleListener.onDialogHandle(new Bundle(), which);
        }
    }
}
