/*
 * Adds topic tags, text wrapped in "#", to the rich text editor. Clicking the toolbar view opens a
 * topic list screen for a result. applyStyle records, in the static JING_INSERT_POS, the position
 * just after a typed "#". inputJing later inserts the chosen topic name and a closing "#" there
 * and spans the whole tag. insertJing instead replaces the current selection with a space and a
 * complete "#name#" tag.
 */
package com.lanrifen.commonui.richtext.are.styles.toolitems.styles;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.EditText;

import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.richtext.are.AREditText;
import com.lanrifen.commonui.richtext.are.spans.DalvirenJingSpan;
import com.lanrifen.commonui.richtext.are.strategies.AtStrategy;
import com.lanrifen.commonui.richtext.are.styles.ARE_ABS_FreeStyle;
import com.rentafen.toolkit.router.ARouterManager;

public class ARE_Style_Jing extends ARE_ABS_FreeStyle {
    public static final String JING = "#";

    public static final int REQUEST_CODE_INPUT_JING = 1007;
    public static final int REQUEST_CODE_INSERT_JING = 1008;

    /**
     * Static, so every instance shares it; it stays -1 until a lone "#" is typed.
     */
    public static int JING_INSERT_POS  = -1;

    public AREditText mEditText;

    public View mItemView;

    public ARE_Style_Jing(AREditText editText, View view) {
        super(editText.getContext());
        mEditText = editText;
        mItemView = view;
        setListenerForImageView(view);
    }

    @Override
    public void setListenerForImageView(View item) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJingPicker(REQUEST_CODE_INSERT_JING);
            }
        });
    }

    @Override
    public void applyStyle(Editable editable, int start, int end) {
        // Only a change that is exactly "#" counts; typing "#" at index 5 gives start 5, end 6, so
        // 6 is stored.
        if(end > start) {
            String content = editable.toString().substring(start, end);
            if(content.equals(JING)) {
                JING_INSERT_POS = end;
            }
        }
    }


    /**
     * The topic list opens whether or not an AtStrategy is set, which opens only the @ page;
     * mContext is cast to Activity, so it must be one.
     */
    public final void openJingPicker(int requestCode) {
        ARouterManager.getInstance().startActivityForResult("/community/TopicListActivity", (Activity) mContext, requestCode);
    }

    public void insertJing(TopicBean topicBean) {
        EditText editText = getEditText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        Editable editable = editText.getText();
        //用于span分块编辑的builder
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(" ");
        builder.append("#" + topicBean.getName() + "#");
        //添加的span
        builder.setSpan(new DalvirenJingSpan(topicBean), 0, builder.length(), Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(start, end, builder);
    }

    public void inputJing(TopicBean topicBean) {
        AtStrategy atStrategy = mEditText.getAtStrategy();
        boolean isAt = false;
        if(atStrategy != null) {
            // A true result means the strategy consumed the selection, so no topic text is added.
            isAt = atStrategy.onItemSelected(topicBean);
        }

        if(isAt) {
            return;
        }

        if(mEditText == null) {
            return;
        }

        DalvirenJingSpan jingSpan = new DalvirenJingSpan(topicBean);
        // With position 6 and name "abc", "abc#" fills 6 to 10, and the span runs from 5, the
        // typed "#", to 6+3+1=10.
        mEditText.getEditableText().insert(JING_INSERT_POS, topicBean.getName() + JING);
        mEditText.getEditableText().setSpan(jingSpan, JING_INSERT_POS - 1, JING_INSERT_POS + topicBean.getName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
