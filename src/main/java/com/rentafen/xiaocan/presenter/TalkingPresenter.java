package com.rentafen.xiaocan.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.xiaocan.ChatState;
import com.rentafen.xiaocan.bean.TalkingMessageBean;
import com.rentafen.xiaocan.bean.VoiceToTextBean;
import com.rentafen.xiaocan.iview.TalkingView;
import com.rentafen.xiaocan.service.XiaoCanService;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The chat with the robot: questions in text or recorded, the answers, likes and sharing an answer.
 * Holds the chat's state: the question asked last and its answer, the chat and shared-answer ids.
 */
public class TalkingPresenter extends BaseListRAMPresenter<TalkingView> {
    /** The error state of a request that did not reach the back end. */
    private static final int NETWORK_ERROR = -100;
    private String message;
    private int actionType;
    private String sessionId;
    private ChatState chatState = ChatState.end;
    private TalkingMessageBean currentMessage;
    private int chatId;
    private String answer;
    private int trainId;

    public void onUserPopupCheck(final int type) {
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).userPopupCheck(type), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                JsonObject object = JsonUtil.fromJson(data, JsonObject.class);
                if (object != null && object.has("popup") && getView() != null) {
                    getView().onUserPopupCheckSuccess(type, object.get("popup").getAsBoolean());
                }
            }
        });
    }

    /** Asks the question in text; the answer comes to onChatResult. */
    public void sendText(String text) {
        message = text;
        Map<String, Object> body = new HashMap<>();
        body.put("question", text);
        body.put("sessionId", sessionId);
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).textChat(body), new ChatObserver<TalkingMessageBean>() {
            @Override
            public void onHttpSuccess(TalkingMessageBean bean, String msg) {
                if (getView() != null) getView().onChatResult(bean);
            }
        });
    }

    /** Asks the recorded question (base64); what was heard comes to onVoiceToText. */
    public void sendVoice(String base64) {
        Map<String, Object> body = new HashMap<>();
        body.put("voice", base64);
        body.put("sessionId", sessionId);
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).voiceChat(body), new ChatObserver<VoiceToTextBean>() {
            @Override
            public void onHttpSuccess(VoiceToTextBean bean, String msg) {
                if (getView() != null) getView().onVoiceToText(bean);
            }
        });
    }

    /** Likes the teaching that answered (row at position). */
    public void praise(int matchId, final int position) {
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).praise(matchId), new HttpResultObserver<Integer>() {
            @Override
            public void onHttpSuccess(Integer praise, String msg) {
                if (getView() != null && praise != null) getView().onPraiseResult(position, praise);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }
        });
    }

    /** Makes the answer of that chat shareable, then offers the share dialog. */
    public void shareChat(int chatId) {
        onCallHttpRequest(HttpServiceGenerator.create(XiaoCanService.class).shareChat(chatId), new HttpResultObserver<Integer>() {
            @Override
            public void onHttpSuccess(Integer id, String msg) {
                if (id == null) return;
                trainId = id;
                if (getView() != null) getView().onShareReady();
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) getView().showToast(msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                if (getView() != null) getView().showToast(msg);
            }
        });
    }

    public void postShareLink(PostShareBean shareBean, HttpResultObserver<HsdBean> observer) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(shareBean));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).postShareLink(body), observer);
    }

    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(HttpUtil.generateBody(params)), observer);
    }

    /** A chat request's errors: business errors with their code, transport errors as NETWORK_ERROR. */
    private abstract class ChatObserver<T> extends HttpResultObserver<T> {
        @Override
        public void onHttpFail(int code, String msg) {
            if (getView() != null) getView().onChatError(code, msg);
        }

        @Override
        public void onNetWorkError(String msg) {
            if (getView() != null) getView().onChatError(NETWORK_ERROR, msg);
        }
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public ChatState getChatState() {
        return chatState;
    }

    public void setChatState(ChatState chatState) {
        this.chatState = chatState;
    }

    public void setCurrentMessage(TalkingMessageBean currentMessage) {
        this.currentMessage = currentMessage;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTrainId() {
        return trainId;
    }
}
