/*
 * Customizes a chat screen and renders and sends JSON-based custom messages. customizeChatLayout
 * gives the layout to the shared video-call instance, styles avatars and bubbles, and installs a
 * CustomMessageDraw on the message list. For each custom message drawn, CustomMessageDraw reads
 * the element's bytes as JSON and passes its integer "type" to CustomMessageMessageHandler with
 * the stored click listener. CustomInputFragment offers two buttons that serialize a
 * CustomMessageData to JSON and send it through the fragment's chat layout.
 */
package com.dalviren.chat.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.chat.CustomMessageMessageHandler;
import com.dalviren.chat.R;
import com.dalviren.chat.iview.MessageItemClickListener;
import com.dalviren.chat.model.TRTCVideoCallImpl;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 辅助工具类，用于TUIKit聊天界面的定制
 */
public class ChatLayoutHelper {

    public static final String TAG = "ChatLayoutHelper";

    /**
     * 对聊天界面进行定制
     *
     * @param chatLayout 聊天面板
     */
    public static void customizeChatLayout(Context context, ChatLayout chatLayout, MessageItemClickListener listener) {
        TRTCVideoCallImpl.sharedInstance(context).setUISender(chatLayout);

        // 获取消息列表样式
        final MessageLayoutUI mMessageLayout = chatLayout.getMessageLayout();
        // 设置头像圆角角度
        mMessageLayout.setAvatarRadius(50);
        // 设置聊天气泡背景
        mMessageLayout.setRightBubble(context.getDrawable(R.drawable.chat_bubble_blue_talk_right));
        mMessageLayout.setLeftBubble(context.getDrawable(R.drawable.chat_bubble_while_talk_left));

        // 消息列表自定义卡片消息
        mMessageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw(context,listener));

        // 获取输入区域
        chatLayout.getInputLayout();
    }

    /**
     * 自定义消息的绘制，按消息中的 type 交给处理器
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        public Context context;

        public MessageItemClickListener messageItemClickListener;

        public CustomMessageDraw(Context context, MessageItemClickListener messageItemClickListener) {
            this.context = context;
            this.messageItemClickListener = messageItemClickListener;
        }

        @Override
        public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo, int postion) {
            // Only custom elements carry the JSON payload; any other element returns without
            // adding anything to parent.
            if (!(messageInfo.getElement() instanceof TIMCustomElem)) {
                return;
            }
            TIMCustomElem e = (TIMCustomElem) messageInfo.getElement();
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String param = new String(e.getData());
            // Gson returns null for empty input and throws on malformed JSON; both an empty and a
            // broken payload are skipped.
            int type;
            try {
                JsonObject jsonObject =  new Gson().fromJson(param, JsonObject.class);
                // A payload without a "type" key stops here; the JSON built from CustomMessageData
                // holds only version, text and link, so messages sent by the fragment's buttons
                // end at this check.
                if (jsonObject == null || !jsonObject.has("type")) {
                    return;
                }
                // {"type":3} or {"type":"3"} yields 3, while {"type":"card"} or {"type":{}} makes
                // getAsInt throw, and the catch below turns that into a silent skip.
                type = jsonObject.get("type").getAsInt();
            } catch (RuntimeException ex) {
                return;
            }
            // All per-type view building happens in the handler, which gets the parsed type, the
            // target view group and the list position.
            CustomMessageMessageHandler.handle(messageItemClickListener,context,type,parent,messageInfo,postion);
        }
    }

    /**
     * Gson serializes this as an object with version, text and link fields only, with no "type"
     * field.
     */
    public static class CustomMessageData {

        public int version = 1;
        public String text = "欢迎加入云通信IM大家庭！";
        public String link = "https://cloud.tencent.com/document/product/269/3794";

    }

    public static class CustomInputFragment extends BaseInputFragment {

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false because the fragment framework adds the returned
            // view to the container itself.
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button button1 = view.findViewById(R.id.test_send_message_btn1);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    // When no chat layout is attached, the click only shows the toast and sends
                    // nothing.
                    if (getChatLayout() != null) {
                        String json = new Gson().toJson(new CustomMessageData());
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(json,"");
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            // Sends the same CustomMessageData payload as the first button; only the toast text
            // differs.
            Button button2 = view.findViewById(R.id.test_send_message_btn2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (getChatLayout() != null) {
                        String json = new Gson().toJson(new CustomMessageData());
                        MessageInfo info = MessageInfoUtil.buildCustomMessage(json,"");
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            return view;
        }
    }

}
