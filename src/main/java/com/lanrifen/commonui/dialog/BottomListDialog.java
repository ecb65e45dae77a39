package com.lanrifen.commonui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.katafoundation.util.BaseDialogFragment;
import com.lanrifen.commonui.R;

/**
 * Bottom menu of up to five entries (tv_bottom_item0..4). A tap closes it and reports the entry text in the
 * bundle and the tapped view id as the action; cancelling the sheet reports -1.
 */
public class BottomListDialog extends BaseBottomDialogFragment implements View.OnClickListener {
    /** The tapped entry's text. The other keys are older names for the same value. */
    public static final String BTN_TEXT = "btn_text";
    public static final String KEY_ITEM = BTN_TEXT;
    public static final String KEY_SELECTED = BTN_TEXT;
    public static final String KEY_SELECTED_ITEM = BTN_TEXT;
    public static final String KEY_POSITION = "position";
    public static final String ITEMS = "items";
    public static final String ICONS = "icons";

    /** Same callback shape as the base dialog's handle listener. */
    public interface ItemClickListener extends BaseDialogFragment.OnDialogHandleListener {
    }

    public static final int[] ITEM_IDS = {R.id.tv_bottom_item0, R.id.tv_bottom_item1, R.id.tv_bottom_item2,
            R.id.tv_bottom_item3, R.id.tv_bottom_item4};

    public static BottomListDialog newInstance(int[] icons, String[] items, BaseDialogFragment.OnDialogHandleListener onDialogHandleListener, boolean cancelable) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(ITEMS, items);
        bundle.putIntArray(ICONS, icons);
        BottomListDialog dialog = new BottomListDialog();
        dialog.setArguments(bundle);
        dialog.setCancelable(cancelable);
        dialog.onDialogHandleListener = onDialogHandleListener;
        dialog.onCallDialog = new OnCallDialogImpl() {
            @Override
            public int getLayoutResID() {
                return R.layout.dialog_bottom_list;
            }
        };
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] items = getArguments().getStringArray(ITEMS);
        int[] icons = getArguments().getIntArray(ICONS);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            TextView tv = view.findViewById(ITEM_IDS[i]);
            if (tv == null) {
                continue;
            }
            if (items != null && i < items.length && !TextUtils.isEmpty(items[i])) {
                tv.setText(items[i]);
                tv.setVisibility(View.VISIBLE);
                if (icons != null && i < icons.length && icons[i] != 0) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
                }
                tv.setOnClickListener(this);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // an entry picked closes the menu (its callers close it themselves only when it is cancelled)
        dismissAllowingStateLoss();
        Bundle bundle = new Bundle();
        bundle.putString(BTN_TEXT, ((TextView) v).getText().toString());
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (ITEM_IDS[i] == v.getId()) {
                bundle.putInt(KEY_POSITION, i);
            }
        }
        if (onDialogHandleListener != null) {
            onDialogHandleListener.onDialogHandle(bundle, v.getId());
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onDialogHandleListener != null) {
            onDialogHandleListener.onDialogHandle(new Bundle(), -1);
        }
    }
}
