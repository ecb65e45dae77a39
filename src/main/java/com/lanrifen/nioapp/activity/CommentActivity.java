/*
 * Full-screen comment editor opened for a result with a CommentTransBean. Text is capped at 500
 * characters, and submit is enabled only for non-blank text. Leaving by dismiss or back saves a
 * draft in SharedPreferences under one fixed key. On open, that draft is restored only when the
 * stored bean equals the current one. Submitting checks the text, posts the bean with the text to
 * EventTracker and deletes the draft.
 */
package com.lanrifen.nioapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.CommentTransBean;

import g.l.c.f.UserManager;
import g.m.d.KeyboardUtils;
import g.m.d.ViewInjector;
import g.m.d.v.SharedPrefsUtils;
import g.m.d.w.ContentChecker;
import g.m.d.m.AppContextHolder;
import g.m.d.t.EventTracker;
import g.o.d.JsonParser;

public class CommentActivity extends BaseActivity {
    public EditText contentEdit;
    public TextView submitView;

    /**
     * Taken from the launch intent. saveDraft and onSubmit write the typed text into this same
     * object.
     */
    public CommentTransBean commentData;

    public static void launch(Activity activity, CommentTransBean data, int reqCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("data", data);
        UserManager.getInstance().startActivityForResult(activity, intent, reqCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_comment;
    }

    @Override
    public void initData() {
        // launch always puts "data", so commentData is not null here. The reply hint is set only
        // when the bean names someone to reply to.
        commentData = getIntent().getParcelableExtra("data");

        if(!TextUtils.isEmpty(commentData.getReplyName()))
            contentEdit.setHint(AppContextHolder.getInstance().getContext().getString(R.string.replyWho, commentData.getReplyName()));

        String draft = loadDraft();
        if (!TextUtils.isEmpty(draft)) {
            contentEdit.setText(draft);
            // Enabled directly rather than left to the text watcher, so a restored draft can be
            // sent at once.
            submitView.setEnabled(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 520 characters deletes 500 to 520, leaving 500, and shows a toast. The
                // delete calls this method again, but the length is then 500, so it does not
                // repeat.
                if (s.length() > 500) {
                    s.delete(500, s.length());
                    showToast(AppContextHolder.getInstance().getContext().getString(R.string.contentMaxError, 500));
                }
                // Trimming keeps submit disabled for whitespace-only input.
                submitView.setEnabled(!TextUtils.isEmpty(contentEdit.getText().toString().trim()));
            }
        });
    }

    @Override
    public void initView() {
        ViewInjector.inject(this);
        contentEdit = findViewById(R.id.etContent);
        submitView = findViewById(R.id.tvSubmit);
    }

    public void clearDraft() {
        SharedPrefsUtils.remove(AppContextHolder.getInstance().getContext(), CommentActivity.class.getSimpleName());
    }

    public String loadDraft() {
        // The key is the class's simple name, so there is one draft slot shared by every comment
        // target. The default is "" when nothing is stored.
        String json = (String) SharedPrefsUtils.get(AppContextHolder.getInstance().getContext(), CommentActivity.class.getSimpleName(), "");
        CommentTransBean comment = new JsonParser().fromJson(json, CommentTransBean.class);
        // A draft written for a different target is ignored here but stays stored until the next
        // save or clear.
        if (commentData.equals(comment))
            return comment.getContent();
        return "";
    }

    public void saveDraft() {
        String content = contentEdit.getText().toString().trim();
        // Stores the trimmed text, even if empty, so an empty draft replaces an earlier one.
        commentData.setContent(content);
        String json = new JsonParser().toJson(commentData);
        SharedPrefsUtils.put(AppContextHolder.getInstance().getContext(), CommentActivity.class.getSimpleName(), json);
    }

    public void onDismiss(View view) {
        saveDraft();
        finish();
        // Called after finish() to close with no exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the draft and closes exactly like onDismiss. Returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveDraft();
            finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the keyboard reopens when the user returns.
        contentEdit.requestFocus();
        KeyboardUtils.showSoftInput();
    }

    public void onSubmit(View view) {
        String content = contentEdit.getText().toString().trim();
        String checkContent = ContentChecker.check(content);
        // A non-empty result from ContentChecker is shown as a toast, and nothing is submitted or
        // cleared.
        if (!TextUtils.isEmpty(checkContent)) {
            showToast(checkContent);
            return;
        }

        commentData.setContent(content);
        EventTracker.getInstance().post(commentData);
        // The field is emptied and the draft removed before finish, and finish here does not go
        // through saveDraft.
        contentEdit.setText("");
        clearDraft();
        finish();
    }
}
