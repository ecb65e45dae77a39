// Stand-in for Tencent TUIKit 4.x (source module, not served): the chat input bar: a text field, a
// send button and a "+" panel of actions (photo, red pack, video call) that the host handles through
// DalvirenListener. @-mentions picked by the host are inserted as "@name " and sent with the text.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.UserBean;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class InputLayout extends LinearLayout {

    /** The host's side of the input bar. */
    public interface DalvirenListener {
        void onRedPackSend(boolean isGroup);

        void startSendPhoto();

        void startVideoCall();

        void onInputTextChanged(CharSequence s, int start, int before, int count);

        void onShowSoftInput();
    }

    /** Sends what the user typed. */
    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    private final EditText input;
    private final Button more;
    private final Button send;
    private final TextView forbiddenView;
    private final LinearLayout actions;
    private final Button photoAction;
    private final Button redPackAction;
    private final Button videoCallAction;
    private DalvirenListener dalvirenListener;
    private MessageHandler messageHandler;
    private boolean group;
    private String groupId;
    private final List<String> atUsers = new ArrayList<>();

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(8);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setId(R.id.chat_message_input);
        input.setMaxLines(4);
        more = new Button(context);
        more.setText("+");
        send = new Button(context);
        send.setText("发送");
        bar.addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(more);
        bar.addView(send);
        forbiddenView = new TextView(context);
        forbiddenView.setGravity(Gravity.CENTER);
        forbiddenView.setPadding(pad, pad, pad, pad);
        forbiddenView.setVisibility(GONE);
        actions = new LinearLayout(context);
        actions.setVisibility(GONE);
        photoAction = actionButton("照片", v -> {
            if (dalvirenListener != null) dalvirenListener.startSendPhoto();
        });
        redPackAction = actionButton("红包", v -> {
            if (dalvirenListener != null) dalvirenListener.onRedPackSend(group);
        });
        videoCallAction = actionButton("视频通话", v -> {
            if (dalvirenListener != null) dalvirenListener.startVideoCall();
        });
        addView(bar);
        addView(forbiddenView);
        addView(actions);
        more.setOnClickListener(v -> {
            hideSoftInput();
            actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE);
        });
        send.setOnClickListener(v -> sendText());
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                actions.setVisibility(GONE);
                if (dalvirenListener != null) dalvirenListener.onShowSoftInput();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (dalvirenListener != null) dalvirenListener.onInputTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private Button actionButton(String label, OnClickListener click) {
        Button b = new Button(getContext());
        b.setText(label);
        b.setOnClickListener(click);
        actions.addView(b);
        return b;
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void sendText() {
        String text = input.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || messageHandler == null) return;
        MessageInfo info = MessageInfoUtil.buildTextMessage(text);
        if (!atUsers.isEmpty()) {
            JsonObject body = new JsonObject();
            body.addProperty("msgType", "@");
            body.addProperty("groupId", groupId);
            body.addProperty("isAtAll", atUsers.contains("-100"));
            JsonArray to = new JsonArray();
            for (String id : atUsers) to.add(id);
            body.add("atUflagTo", to);
            TIMCustomElem at = new TIMCustomElem();
            at.setData(body.toString().getBytes(StandardCharsets.UTF_8));
            info.getTIMMessage().addElement(at);
        }
        messageHandler.sendMessage(info);
        input.setText("");
        atUsers.clear();
    }

    public void setMessageHandler(MessageHandler handler) {
        messageHandler = handler;
    }

    public void setDalvirenListener(DalvirenListener listener) {
        dalvirenListener = listener;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public EditText getInputText() {
        return input;
    }

    public void disableSendFileAction(boolean disable) {
        // this bar has no file action
    }

    public void disableVideoRecordAction(boolean disable) {
        // this bar has no video recording action
    }

    public void disableVideoCallAction(boolean disable) {
        videoCallAction.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableRedPackAction(boolean disable) {
        redPackAction.setVisibility(disable ? GONE : VISIBLE);
    }

    /** Mutes the input (the field, "+" and send) with the reason shown in its place. */
    public void setForbidden(boolean forbidden, String reason) {
        input.setEnabled(!forbidden);
        more.setEnabled(!forbidden);
        send.setEnabled(!forbidden);
        forbiddenView.setText(reason);
        forbiddenView.setVisibility(forbidden ? VISIBLE : GONE);
        if (forbidden) actions.setVisibility(GONE);
    }

    /** Inserts "@name " at the cursor (the "@" itself only when the user did not type it). */
    public void handleAtData(UserBean user, boolean isTypeAt) {
        if (user == null) return;
        String insert = (isTypeAt ? "" : "@") + user.getNickName() + " ";
        int at = Math.max(0, input.getSelectionStart());
        input.getText().insert(at, insert);
        if (user.getUserId() != null && !atUsers.contains(user.getUserId())) {
            atUsers.add(user.getUserId());
        }
    }

    public void showSoftInput() {
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(input, 0);
        if (dalvirenListener != null) dalvirenListener.onShowSoftInput();
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }
}
