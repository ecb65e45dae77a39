/*
 * Keeps three fixed header conversations for the message home screen and refreshes their preview
 * text, unread count and time from three separate notification requests. The constructor builds
 * the headers once. refreshBadgeView returns a merged stream whose map steps write each reply into
 * its header as it arrives, so the headers change only while that stream is subscribed. The
 * regular load does no network work.
 */
package com.dalviren.community.presenter;

import android.annotation.SuppressLint;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.SysMsgNumber;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.toolkit.rx.MainThread;
import com.dalviren.community.R;
import com.dalviren.community.bean.NumberBean;
import com.dalviren.community.bean.UnreadRedPackBean;
import com.dalviren.community.service.HttpMineService;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;

public class HomeMsgPresenter extends BaseDetailPresenter<BaseDetailView> {

    /**
     * Filled in the constructor in the order ugcNotifyConv, redPacketNotifyConv, msgNotifyConv;
     * getHeaders returns this same list, not a copy.
     */
    public final ArrayList<ConversationInfo> headers = new ArrayList<>();
    public ConversationInfo ugcNotifyConv;
    public ConversationInfo redPacketNotifyConv;
    public ConversationInfo msgNotifyConv;

    /**
     * Builds the headers at construction, so the three fields are non-null before any refresh
     * writes to them.
     */
    public HomeMsgPresenter() {
        initHeaders();
    }

    public ArrayList<ConversationInfo> getHeaders() {
        return headers;
    }

    /**
     * Appends to headers without clearing it, so a second call would add three more entries and
     * point the fields at the new ones.
     */
    public void initHeaders() {
        //添加头布局数据
        ugcNotifyConv = new ConversationInfo();
        ugcNotifyConv.setTitle("社区互动");
        ugcNotifyConv.setId("-100");
        ugcNotifyConv.setIconResId(R.drawable.ic_my_communite);
        headers.add(ugcNotifyConv);

        redPacketNotifyConv = new ConversationInfo();
        redPacketNotifyConv.setTitle("积分红包");
        redPacketNotifyConv.setId("-101");
        redPacketNotifyConv.setIconResId(R.drawable.ic_my_jifen_red_packet);
        headers.add(redPacketNotifyConv);

        msgNotifyConv = new ConversationInfo();
        msgNotifyConv.setTitle("消息通知");
        msgNotifyConv.setId("-102");
        msgNotifyConv.setIconResId(R.drawable.find_icon_blue_lb);
        headers.add(msgNotifyConv);
    }

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        // Emits one ok result at once, so the base load finishes without a request.
        return Observable.just(HttpResult.ok());
    }

    /**
     * 刷新社区信息内容
     */
    @SuppressLint("CheckResult")
    public Observable<HttpResult> refreshBadgeView() {
        // merge subscribes to all three requests together and emits each reply in arrival order,
        // not in the listed order; the first error ends the merged stream.
        return Observable.merge(HttpServiceGenerator.create(HttpMineService.class).getNotification("COMMUNITY")
                        .map((result) -> {
                            // Each map step copies the reply's data into one header and passes the
                            // reply on unchanged to the subscriber.
                            SysMsgNumber notification = result.getData();
                            MessageInfo info = new MessageInfo();
                            info.setExtra(notification.getTitle());
                            msgNotifyConv.setLastMessage(info);
                            msgNotifyConv.setUnRead(notification.getUnreadNum());
                            msgNotifyConv.setLastMessageTimeStr(notification.getTimeName());
                            return result;
                        }),
                HttpServiceGenerator.create(HttpMineService.class).getUserActionNumber()
                        .map((result) -> {
                            NumberBean messages = result.getData();
                            MessageInfo info = new MessageInfo();
                            info.setExtra(messages.getMessge());
                            ugcNotifyConv.setLastMessage(info);
                            ugcNotifyConv.setUnRead(messages.getNumbers());
                            ugcNotifyConv.setLastMessageTimeStr(messages.getTime());
                            return result;
                        }),
                HttpServiceGenerator.create(HttpMineService.class).getUnreadRedPack()
                        .map(result -> {
                            UnreadRedPackBean messages = result.getData();
                            MessageInfo info = new MessageInfo();
                            info.setExtra(messages.getScoreSendInfo());
                            redPacketNotifyConv.setLastMessage(info);
                            redPacketNotifyConv.setUnRead(messages.getScoreSendNum());
                            redPacketNotifyConv.setLastMessageTimeStr(messages.getTime());
                            return result;
                        })
        )
                .compose(MainThread.io())
                .compose(RxLifecycle.bindUntilEvent(lifecycleSubject, ActivityEvent.DESTROY));
    }


}
