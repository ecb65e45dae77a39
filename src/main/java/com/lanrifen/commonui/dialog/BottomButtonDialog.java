package com.lanrifen.commonui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

/**
 * Bottom sheet with a title, an optional notice and one button (dialog_bottom_button). The button
 * closes it and reports 1; the close icon and cancelling report -1.
 */
public class BottomButtonDialog extends BaseBottomDialogFragment {
    public static final String TITLE = "title";
    public static final String BTN_TEXT = "btn_text";
    public static final String CONTENT = "content";

    public static BottomButtonDialog newInstance(String title, String btnText, String content,
                                                 BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(BTN_TEXT, btnText);
        bundle.putString(CONTENT, content);
        BottomButtonDialog dialog = new BottomButtonDialog();
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        dialog.onDialogHandleListener = onDialogHandleListener;
        dialog.onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_button;
            }
        };
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        TextView tvNotices = view.findViewById(R.id.tvNotices);
        TextView tvButton = view.findViewById(R.id.tvButton);
        tvTitle.setText(data.getString(TITLE));
        String content = data.getString(CONTENT);
        tvNotices.setText(content);
        tvNotices.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        tvButton.setText(data.getString(BTN_TEXT));
        tvButton.setOnClickListener(v -> {
            dismiss();
            report(1);
        });
        view.findViewById(R.id.tvClose).setOnClickListener(v -> {
            dismiss();
            report(-1);
        });
    }

    private void report(int which) {
        if (onDialogHandleListener != null) {
            onDialogHandleListener.onDialogHandle(new Bundle(), which);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(-1);
    }
}
