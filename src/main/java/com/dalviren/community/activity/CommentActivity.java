/*
 * Lets the user write a comment for the CommentTransBean passed to one of the start overloads,
 * optionally with draft text and a content type. initData restores the stored draft only when its
 * bean equals the current one, and otherwise falls back to the passed text. Typing is capped at
 * 500 characters, and a typed '@' opens a friend picker whose result replaces the '@' with a
 * mention. onSubmit validates the text, parses the rich text so that HtmlTagHandler collects
 * mentioned user ids into idList, posts the bean on RxBus, clears the draft and finishes. The back
 * key and onDismiss save the draft.
 */
package com.dalviren.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.mentions.edit.MentionEditText;
import com.lanrifen.commonui.mentions.text.parser.BaseTagHandler;
import com.lanrifen.commonui.mentions.text.utils.HtmlParserUtil;
import com.rentafen.toolkit.KeyboardUtil;
import com.rentafen.toolkit.WindowSoftModeAdjustResizeExecutor;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.rx.RxBus;
import com.rentafen.toolkit.storage.SharePreferenceUtil;
import com.rentafen.toolkit.string.ValidateUtil;
import com.google.gson.Gson;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentTransBean;

import java.util.ArrayList;
import java.util.Map;

import org.xml.sax.XMLReader;

/**
 * 评论页面
 */
public class CommentActivity extends BaseActivity {

    /**
     * Single preferences key, so only one draft exists at a time and each save replaces the last.
     */
    public static final String SAVEKEY = "CommentActivity";

    public MentionEditText etContent;
    public TextView tvSubmit;
    public CommentTransBean data;
    public static final int REQUEST_CODE_FRIEND_LIST = 123;
    // 当前内容
    public String saveContent = null;

    public static final int CONTENTCOUNT_MAX = 500;//帖子文字最大长度
    /**
     * Defaults to 0 when no start overload passes it. A value of 20 disables the @ picker and
     * requires five characters for a comment without a parent comment.
     */
    public int contentType;

    /**
     * Filled by HtmlTagHandler while onSubmit parses the rich text, then copied into the bean as
     * the mentioned user ids.
     */
    public ArrayList<Integer> idList = new ArrayList<>();

    public static void start(Activity activity, CommentTransBean data, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("data", data);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    public static void start(Activity activity, CommentTransBean data,int requestCode,int contentType) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("contentType", contentType);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    public static void start(Activity activity, CommentTransBean data, String currContent, int requestCode, int contentType) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("saveContent", currContent);
        intent.putExtra("contentType", contentType);
        UserInfoManager.getInstance().startActivity(activity, intent, requestCode);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        etContent = findViewById(R.id.etContent);
        tvSubmit = findViewById(R.id.tvSubmit);
    }

    @Override
    public void initData() {
        contentType = getIntent().getIntExtra("contentType",0);
        data = getIntent().getParcelableExtra("data");
        saveContent = getIntent().getStringExtra("saveContent");
        // data must be non-null here. A reply name switches the hint to address that user.
        if(!TextUtils.isEmpty(data.getReplyName()))
            etContent.setHint(AppInfoManager.getInstance().getContext().getString(R.string.replyWho, data.getReplyName()));

        // A stored draft that matches this bean wins over the passed saveContent. The passed text
        // is used only when no matching draft exists, and it is then cleared.
        String restoreContent = restoreContent();
        if(!TextUtils.isEmpty(restoreContent)) {
            etContent.setText(restoreContent);
            tvSubmit.setEnabled(true);
        }
        if (!TextUtils.isEmpty(saveContent) && TextUtils.isEmpty(restoreContent)) {
            etContent.setText(saveContent);
            saveContent = null;
            tvSubmit.setEnabled(true);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trims any overflow, for example a paste reaching 520 characters loses characters
                // 500 to 519. The delete fires this watcher again at 500 characters, which passes
                // the check.
                if (s.length() > CONTENTCOUNT_MAX) {
                    s.delete(CONTENTCOUNT_MAX, s.length());
                    showToast(AppInfoManager.getInstance().getContext().getString(R.string.contentMaxError,CONTENTCOUNT_MAX));
                }
                // Submit stays enabled only while the trimmed text is non-empty.
                tvSubmit.setEnabled(!TextUtils.isEmpty(etContent.getText().toString().trim()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count == 1 means one character was inserted at start, so only a single typed '@'
                // opens the picker. Pasting "@x" inserts two characters and does not.
                if (count == 1 && !TextUtils.isEmpty(s) && s.toString().charAt(start) == '@') {
                    if(contentType != 20)
                        openUserList();
                }
            }
        });
    }

    /**
     * 跳转到@的列表
     */
    public final void openUserList() {
        KeyboardUtil.hideKeyboardForced(etContent);
        AtFriendUserListActivity.start(this, REQUEST_CODE_FRIEND_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择@的联系人
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_FRIEND_LIST) {
            //  删除掉@
            int selectionStart = etContent.getSelectionStart();
            // Removes the character just before the cursor, expected to be the '@' that opened the
            // picker. This relies on the cursor still sitting right after it.
            etContent.getText().delete(selectionStart - 1, selectionStart);

            // The picker returns the chosen user under "atItem", and insert adds it as a mention
            // at the cursor.
            UserBean userEntity = data.getParcelableExtra("atItem");

            // 加上@
            etContent.insert(userEntity);
        }
    }

    public void onSubmit(View view) {
        if (data == null) return;
        String content = etContent.getText().toString().trim();
        // A non-empty tip from ValidateUtil.comment means the text is rejected, and the tip is
        // shown.
        String validTip = ValidateUtil.comment(content);
        if (!TextUtils.isEmpty(validTip)) {
            showToast(validTip);
            return;
        }

        // For example, a top-level comment "abcd" with contentType 20 is refused, while the same
        // text as a reply passes.
        if(contentType == 20 && TextUtils.isEmpty(data.getParentCommentId()) && content.length() < 5) {
            showToast("请输入至少5个字");
            return;
        }
        CharSequence richText = etContent.getFormatCharSequence();
        // The parsed result is discarded. The call is made so that HtmlTagHandler fills idList
        // before ids is built.
        Html.fromHtml(richText.toString(), null, new HtmlTagHandler());
        data.setCommentRichText(richText.toString());
        data.setContent(content);
        int[] ids = new int[idList.size()];
        for (int i=0;i<idList.size();i++) {
            ids[i] = idList.get(i);
        }
        data.setByAUserId(ids);
        // The finished bean goes to RxBus subscribers, and no activity result is set.
        RxBus.getInstance().post(data);
        etContent.setText("");
        // Drops the stored draft so the next open for this bean does not restore sent text.
        clearContent();
        KeyboardUtil.hideKeyboardForced(etContent);
        finish();
    }

    /**
     * 保存当前文字
     */
    public void saveContent() {
        // Stores the formatted text in the bean and saves the whole bean as JSON, so
        // restoreContent can match a draft by bean equality.
        String rawText = etContent.getFormatCharSequence().toString().trim();
        data.setCommentRichText(rawText);
        Gson gson = new Gson();
        SharePreferenceUtil.put(AppInfoManager.getInstance().getContext(), SAVEKEY, gson.toJson(data));
    }

    /**
     * 获取上次保存的文字
     */
    public String restoreContent() {
        Gson gson = new Gson();
        String string = (String)SharePreferenceUtil.get(AppInfoManager.getInstance().getContext(), SAVEKEY, "");
        // An empty stored string gives null from Gson, so data.equals returns false and no draft
        // is restored.
        CommentTransBean commentTransBean = gson.fromJson(string, CommentTransBean.class);
        if(data.equals(commentTransBean)) {
            return commentTransBean.getCommentRichText();
        }
        return "";
    }

    public void clearContent() {
        SharePreferenceUtil.remove(AppInfoManager.getInstance().getContext(), SAVEKEY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键：保存当前文字，下次打开时恢复
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveContent();
            finish();
            // Removes the close animation.
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onDismiss(View view) {
        saveContent();
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focuses the input each time the screen resumes.
        etContent.requestFocus();
    }

    public class HtmlTagHandler extends BaseTagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            // Only "tag" and "user" elements are handled here; other tags go to the base handler.
            // Of these, only type "user" adds an id, so the id attribute must be a decimal integer
            // or parseInt throws.
            if (tag.toLowerCase().equals("tag") || tag.toLowerCase().equals("user")) {
                if (opening) {
                    Map<String, String> mAttributes = HtmlParserUtil.parseStart(tag, output, xmlReader);
                    String id = mAttributes.get("id");
                    String type = mAttributes.get("type");
                    if ("user".equals(type)) {
                        idList.add(Integer.parseInt(id));
                    } else if ("topic".equals(type)) {
                    }
                }
            } else {
                super.handleTag(opening, tag, output, xmlReader);
            }
        }
    }
}
