/*
 * Shows a message dialog with a top line, a body and two buttons, and reports which button was
 * tapped. The factories put cancelable, both texts and an optional right-button label into the
 * arguments Bundle, while the listener stays in a field. initData reads these values back. If
 * initListener ran before it, cancelable would still be false and the background would never get a
 * click listener.
 */
package com.lanrifen.commonui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseAlertDialogFragment;
import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

public class IdeaSuccessDialogFragment extends BaseAlertDialogFragment implements View.OnClickListener {
    /**
     * Starts false and is set only from the arguments in initData.
     */
    public boolean cancelable = false;
    public static final String MSG = "msg";
    public static final String CANCELABLE = "cancelable";
    public static final String TOP_MSG = "top_msg";
    public static final String BTN_MSG = "btn_msg";

    public View loBackgound;
    public TextView tvMsg;
    public TextView tvTopMsg;
    public TextView tvLeft;
    public TextView tvRight;

    public static IdeaSuccessDialogFragment newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable, String top_msg, String msg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CANCELABLE, cancelable);
        bundle.putString(TOP_MSG, top_msg);
        bundle.putString(MSG, msg);

        IdeaSuccessDialogFragment tDialogFragment = new IdeaSuccessDialogFragment();
        tDialogFragment.setArguments(bundle);
        tDialogFragment.onDialogHandleListener = onDialogHandleListener;
        return tDialogFragment;
    }

    /**
     * Same as the other factory plus BTN_MSG, which replaces the right button's text when it is
     * non-empty.
     */
    public static IdeaSuccessDialogFragment newInstance(BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable, String top_msg, String msg, String btn_msg) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(CANCELABLE, cancelable);
        bundle.putString(TOP_MSG, top_msg);
        bundle.putString(MSG, msg);
        bundle.putString(BTN_MSG, btn_msg);

        IdeaSuccessDialogFragment tDialogFragment = new IdeaSuccessDialogFragment();
        tDialogFragment.setArguments(bundle);
        tDialogFragment.onDialogHandleListener = onDialogHandleListener;
        return tDialogFragment;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.dialog_idea_success;
    }

    @Override
    public void onClick(View v) {
        // A background tap closes the dialog only when cancelable, and it never notifies the
        // listener.
        if (v.getId() == R.id.loBackgound) {
            if (cancelable) dismiss();
            return;

        } else {
            // Action code 0 means the left button; any other view routed here gets 1, and with the
            // wiring below that is tvRight. The listener receives null data.
            int id = 0;
            if (v.getId() == R.id.tvLeft) {
                id = 0;
            } else {
                id = 1;
            }
            // The dialog is dismissed even when no listener was set.
            if (onDialogHandleListener != null)
                onDialogHandleListener.onDialogHandle(null, id);
            dismiss();
        }
    }

    @Override
    public void initData() {
        Bundle data = getArguments();
        cancelable = data.getBoolean(CANCELABLE);
        tvMsg.setText(data.getString(MSG));
        tvTopMsg.setText(data.getString(TOP_MSG));
        // A missing or empty label leaves the layout's own right-button text in place.
        if (!TextUtils.isEmpty(data.getString(BTN_MSG))) {
            tvRight.setText(data.getString(BTN_MSG));
        }
    }

    @Override
    public void initView() {
        loBackgound = findViewById(R.id.loBackgound);
        tvMsg = findViewById(R.id.tvMsg);
        tvTopMsg = findViewById(R.id.tv_top_msg);
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // The background is clickable only when the cancelable value read in initData is true.
        if (cancelable)
            loBackgound.setOnClickListener(this);

    }
}
