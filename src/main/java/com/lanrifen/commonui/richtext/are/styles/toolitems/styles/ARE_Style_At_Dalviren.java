package com.lanrifen.commonui.richtext.are.styles.toolitems.styles;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.spans.DalvirenAtSpan;
import com.lanrifen.commonui.richtext.are.strategies.AtStrategy;
import com.lanrifen.commonui.richtext.are.styles.ARE_ABS_FreeStyle;
import com.rentafen.toolkit.router.ARouterManager;

/**
 * @mentions: typing "@" (request 1005) or tapping the tool (request 1006) opens the friend list;
 * the picked user is written as a mention span.
 */
public class ARE_Style_At_Dalviren extends ARE_ABS_FreeStyle {
    public static final String AT = "@";
    public static final int REQUEST_CODE_INPUT_AT = 1005;
    public static final int REQUEST_CODE_INSERT_AT = 1006;
    public static int AT_INSERT_POS = -1;

    public AREditText mEditText;
    public View mItemView;

    public ARE_Style_At_Dalviren(AREditText editText, View view) {
        super(editText.getContext());
        mEditText = editText;
        mItemView = view;
        setListenerForImageView(view);
    }

    @Override
    public void setListenerForImageView(View item) {
        if (item != null) item.setOnClickListener(v -> openAtPicker(REQUEST_CODE_INSERT_AT));
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        if (end > start && AT.equals(editable.toString().substring(start, end))) {
            AT_INSERT_POS = end;
            openAtPicker(REQUEST_CODE_INPUT_AT);
        }
    }

    public final void openAtPicker(int requestCode) {
        AtStrategy atStrategy = mEditText.getAtStrategy();
        if (atStrategy != null) {
            atStrategy.openAtPage();
        } else if (mContext instanceof Activity) {
            ARouterManager.getInstance().startActivityForResult("/community/AtFriendUserListActivity", (Activity) mContext, requestCode);
        }
    }

    /** The user picked after a typed "@": the name follows that "@" and both become the span. */
    public void inputAt(UserBean user) {
        AtStrategy atStrategy = mEditText.getAtStrategy();
        if (atStrategy != null && atStrategy.onItemSelected(user)) return;
        if (AT_INSERT_POS < 1 || AT_INSERT_POS > mEditText.length()) {
            insertAt(user);
            return;
        }
        Editable editable = mEditText.getEditableText();
        String name = user.getNickName() + " ";
        editable.insert(AT_INSERT_POS, name);
        editable.setSpan(new DalvirenAtSpan(user), AT_INSERT_POS - 1, AT_INSERT_POS + name.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The user picked from the tool: "@name" replaces the selection. */
    public void insertAt(UserBean user) {
        EditText editText = getEditText();
        SpannableStringBuilder builder = new SpannableStringBuilder(AT + user.getNickName());
        builder.setSpan(new DalvirenAtSpan(user), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        editText.getText().replace(editText.getSelectionStart(), editText.getSelectionEnd(), builder);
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
