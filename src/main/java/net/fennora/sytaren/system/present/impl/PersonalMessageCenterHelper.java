package net.fennora.sytaren.system.present.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;
import net.fennora.sytaren.common.httpapi.response.MessageCenterNotReadResponse;
import net.fennora.sytaren.common.httpapi.response.MessageCenterResponse;
import net.fennora.sytaren.system.dao.MessageCenterDao;
import net.fennora.sytaren.system.inter.MessageCenterLoadListener;
import net.fennora.sytaren.system.inter.SystemCenterMessageNumListener;
import net.fennora.sytaren.system.model.imodel.impl.MessageCenterModel;
import net.fennora.sytaren.system.view.sub_inter.IPersonalMessageCenterView;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

/**
 * @des    消息中心数据整理类
 */
public class PersonalMessageCenterHelper implements MessageCenterDao.SQLMessageNotReadListener, IPersonalMessageCenterView {

    private static final String TAG = "PersonalMessageCenterHelper";
    @Nullable
    private static PersonalMessageCenterHelper personalMessageCenterHelper;
    /**
     * Static, so the page number survives onDestroy and is reset only by onClear.
     */
    private static int currentPage = 1;
    @Nullable
    private MessageCenterModel model;
    @Nullable
    private String userId;

    @NonNull
    private Set<String> notReadSet = new HashSet<>();

    @Nullable
    private MessageCenterLoadListener messageListener;

    @Nullable
    private SystemCenterMessageNumListener numListener;

    /**
     * itemSet removes duplicates across pages only as far as MessageCenterItem equality allows.
     */
    @NonNull
    private Set<MessageCenterItem> itemSet = new HashSet<>();

    private PersonalMessageCenterHelper() {
        if (model == null) {
            model = new MessageCenterModel();
        }
        if (userId == null) {
            userId = Accounts.getUserId(MainApplication.getInstance());
        }
    }

    @NonNull
    public synchronized static PersonalMessageCenterHelper getInstance() {
        if (personalMessageCenterHelper == null) {
            personalMessageCenterHelper = new PersonalMessageCenterHelper();
        }
        return personalMessageCenterHelper;
    }

    public void setMessageListener(MessageCenterLoadListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setNumListener(@Nullable SystemCenterMessageNumListener numListener) {
        this.numListener = numListener;
    }

    public void resetNumberListener() {
        this.numListener = null;
    }

    public void updateVisiblity() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() ->
                MessageCenterDao.getInstance().updateVisbilisy(notReadSet, Accounts.getUserId(MainApplication.getInstance())));
    }

    /**
     * Marks the item with the same news id as read in memory, in the database and in notReadSet,
     * and stops at the first match. An item already read, or not found, changes nothing.
     */
    public void reduceCount(@NonNull MessageCenterItem temp) {
        for (MessageCenterItem item : itemSet) {
            if(item.getNewsId() != temp.getNewsId()){
                continue;
            }
            if(item.getRead() != 1) {
                item.setRead(1);
                CBThreadPoolExecutor.getThreadPoolExecutor().execute(() ->
                        MessageCenterDao.getInstance().updateRead(temp.getNewsId(), Accounts.getUserId(MainApplication.getInstance())));
                notReadSet.remove(String.valueOf(item.getNewsId()));
            }
            break;
        }
    }

    /**
     * Requests the next page only when a listener is set, but the page counter and the pull time
     * advance either way. onLoadComplete is called at once, before the asynchronous page arrives.
     */
    @Override
    public void onLoadMore() {
        currentPage++;
        SpUtil.put(MainApplication.getInstance(), "last_pull_message_time", System.currentTimeMillis());
        if (messageListener != null) {
            onLoadData(currentPage);
            messageListener.onLoadComplete();
        }
    }

    @Override
    public void onLoadData() {
        SpUtil.put(MainApplication.getInstance(), "last_pull_message_time", System.currentTimeMillis());
        onLoadData(currentPage);
    }

    public void onLoadNotRead() {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() ->
                MessageCenterDao.getInstance().getLastRead(userId, this));
    }

    private void onLoadData(int currentPage) {
        if (model != null) {
            model.getMessageCenterResponse(currentPage)
                    .subscribe(new Observer<MessageCenterResponse>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the listener still receives the items already loaded.
                            showData();
                        }

                        @Override
                        public void onNext(@NonNull MessageCenterResponse messageCenterResponse) {
                            ArrayList<MessageCenterItem> list = messageCenterResponse.getList();
                            // Pages add to everything loaded so far, and the whole accumulated set
                            // is written to the database again each time.
                            itemSet.addAll(list);
                            MessageCenterDao.getInstance().putAllMessage(itemSet, userId);
                            showData();
                        }

                        private void showData() {
                            if (messageListener != null) {
                                ArrayList<MessageCenterItem> temp = new ArrayList<>(itemSet);
                                // Sorted on a copy because a HashSet has no order; the order comes
                                // from MessageCenterItem's natural ordering.
                                Collections.sort(temp);
                                messageListener.finishLoadData(temp);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }


    @Override
    public void findMessageNotRead(@NonNull List<String> notReadList, long lastPullNotReadTime) {
        notReadSet.addAll(notReadList);
        if (model != null) {
            model.getMessageCenterNumResponse(lastPullNotReadTime).subscribe(new Observer<MessageCenterNotReadResponse>() {
                @Override
                public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull MessageCenterNotReadResponse notReadResponse) {
                    List<String> notReadList = new ArrayList<>();
                    if (notReadResponse.getNewsIds() != null) {
                        Collections.addAll(notReadList, notReadResponse.getNewsIds());
                    }
                    //将新获取到的未读消息入库
                    MessageCenterDao.getInstance().putAllNotRead(notReadList, Accounts.getUserId(MainApplication.getInstance()));

                    //更新本地数据,并且个人中心主界面将会接收到消息
                    updateNotReadSet(notReadList);

                    String[] deleds = notReadResponse.getDeledNewsIds();
                    // Removes from the database the ids the server reports as deleted, but leaves
                    // them in notReadSet.
                    MessageCenterDao.getInstance().delete(deleds, Accounts.getUserId(MainApplication.getInstance()));
                }

                @Override
                public void onError(Throwable e) {
                    L.p(TAG, "get not read cont num from F fail");
                    if (numListener != null) {
                        // On failure the badge still shows the local count.
                        numListener.updateMessageNum(notReadSet.size());
                    }
                }

                @Override
                public void onComplete() {

                }

                private void updateNotReadSet(@Nullable List<String> notReadList) {
                    if (notReadList != null) {
                        for (int index = 0; index < notReadList.size(); index++) {
                            notReadSet.add(String.valueOf(notReadList.get(index)));
                        }
                    }
                    if (numListener != null) {
                        numListener.updateMessageNum(notReadSet.size());
                    }
                }
            });
        }
    }


    public void onClear() {
        currentPage = 1;
        itemSet.clear();
        notReadSet.clear();
        if (numListener != null) {
            numListener.updateMessageNum(notReadSet.size());
        }
    }

    public void onDestroy() {
        itemSet.clear();
        notReadSet.clear();
        numListener = null;
        messageListener = null;
        // Dropping the instance makes the next getInstance build a new helper and re-read the user
        // id.
        personalMessageCenterHelper = null;
    }
}
