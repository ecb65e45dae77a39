package com.lanrifen.commonui.mentions.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.commonui.mentions.edit.util.FormatRangeManager;
import com.lanrifen.commonui.mentions.text.listener.OnSpanClickListener;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.mentions.text.parser.TagBean;

/**
 * Input for posts and comments that holds @user and #topic# mentions as marked ranges;
 * getFormatCharSequence gives the text in the rich form the server stores, restoreInsert reads
 * that form back.
 */
public class MentionEditText extends AppCompatEditText {
    private static final int MENTION_COLOR = Color.parseColor("#3E7BFA");
    private final FormatRangeManager rangeManager = new FormatRangeManager();

    public MentionEditText(Context context) {
        super(context);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Inserts "@name" for the user at the cursor (replacing a typed "@" just before it). */
    public void insert(UserBean user) {
        if (user == null) {
            return;
        }
        insertMark(new TagBean("user", user.getUserId(), user.getNickName()), "@" + user.getNickName(), '@');
    }

    /** Inserts "#name#" for the topic at the cursor (replacing a typed "#" just before it). */
    public void insertTopic(TopicBean topic) {
        if (topic == null) {
            return;
        }
        insertMark(new TagBean("topic", topic.getId(), topic.getName()), "#" + topic.getName() + "#", '#');
    }

    private void insertMark(TagBean tag, String shown, char trigger) {
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        int start = Math.max(getSelectionStart(), 0);
        if (start > 0 && editable.charAt(start - 1) == trigger) {
            editable.delete(start - 1, start);
            start--;
        }
        SpannableString mark = new SpannableString(shown);
        mark.setSpan(new FormatRangeManager.RangeSpan(tag), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mark.setSpan(new ForegroundColorSpan(MENTION_COLOR), 0, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.insert(start, mark);
        editable.insert(start + shown.length(), " ");
        setSelection(Math.min(start + shown.length() + 1, editable.length()));
    }

    /** The text with its mentions in the stored rich form. */
    public CharSequence getFormatCharSequence() {
        return rangeManager.getFormatCharSequence(getText());
    }

    /** Shows a stored rich text (e.g. a draft's content) again, with its mentions as marked ranges. */
    public void restoreInsert(CharSequence richText) {
        restoreInsert(richText == null ? null : richText.toString());
    }

    /** Shows a stored rich text again, with its mentions as marked ranges. */
    public void restoreInsert(String richText) {
        CharSequence restored = new Parser() {
            @Override
            protected Object markSpan(TagBean bean, OnSpanClickListener listener) {
                return new FormatRangeManager.RangeSpan(bean);
            }
        }.convert(richText, null);
        setText(restored);
        Editable editable = getText();
        if (editable != null) {
            for (FormatRangeManager.RangeSpan span : editable.getSpans(0, editable.length(), FormatRangeManager.RangeSpan.class)) {
                editable.setSpan(new ForegroundColorSpan(MENTION_COLOR), editable.getSpanStart(span),
                        editable.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setSelection(editable.length());
        }
    }
}
