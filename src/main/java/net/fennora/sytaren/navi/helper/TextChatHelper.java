package net.fennora.sytaren.navi.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.eventbus.EventCenter;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.IStore;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IChannel;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.utils.IMUtil;
import net.fennora.sytaren.navi.R;
import net.fennora.sytaren.navi.database.dao.TextChatDao;
import net.fennora.sytaren.navi.driver.bean.TextChatResult;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.utils.TextChatUtils;
import net.fennora.sytaren.utils.GeneralUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

import org.greenrobot.eventbus.EventBus;

public class TextChatHelper {

    private static TextChatHelper sInstance;

    @NonNull
    private Set<OnUpDateListener> listeners = new LinkedHashSet<>();
    @Nullable
    private IRoom cacheRoom;
    @NonNull
    private Set<IUser> members = new HashSet<>();
    @NonNull
    private String tag = TextChatHelper.class.getSimpleName();
    private Context context;
    private Page page;
    private int unreadCount;

    private TextChatHelper(Context context) {
        this.context = context;
    }

    public static synchronized TextChatHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TextChatHelper(context);
        }
        return sInstance;
    }

    @NonNull
    private Handler handler = new TextChatHelperHandler(this);

    public static class TextChatHelperHandler extends WeakReferenceHandler<TextChatHelper> {
        public TextChatHelperHandler(TextChatHelper reference) {
            super(reference);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            TextChatHelper helper = mWeakReferenceInstance.get();
            if (helper == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    CToast.show(R.string.please_pre_login);
                    break;
                case 1:
                    CToast.show(R.string.please_join_group);
                    break;
                case 2:
                    Object obj = msg.obj;
                    if (obj instanceof String) {
                        CToast.show((String) obj);
                    }
                    break;
            }
        }
    }

    public void onMicrophoneClick(@Nullable Page page) {
        Context c = context;
        if (GeneralUtil.isNetworkConnectToast(c)) {
            if (SpUtil.isOnLogin(c)) {
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null) {
                    ImDispatcher.get().reqSpeak(0, 2);
                } else if (page != null) {
                    ActivityBridge.getImpl().toTalkieMainFragment(page.value);
                }
            } else {
                if (page != null)
                ActivityBridge.getImpl().toLoginFragment(page.value);
            }
        }
    }

    public void onMicrophoneLongClick(@Nullable Page page) {
        Context c = context;
        if (GeneralUtil.isNetworkConnectToast(c)) {
            if (SpUtil.isOnLogin(c)) {
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom != null) {
                    if(currentRoom.getPermission() != null && currentRoom.getPermission().allowAdvancedSpeak()){
                        ImDispatcher.get().reqOwnerSpeak(0, 2);
                    }else {
                        onMicrophoneClick(page);
                    }

                } else if (c instanceof BaseActivity) {
                    if (page != null) {
                        ActivityBridge.getImpl().toTalkieMainFragment(page.value);
                    }
                }
            } else {
                if (page != null) {
                    ActivityBridge.getImpl().toLoginFragment(page.value);
                }
            }
        }
    }

    public void destroyRoomData(String roomId, String uid) {
        unreadCount = 0;
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).deleteAll(roomId, uid));
    }

    private void notifyUpDateRoomName(String roomName) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    //控件更新房间名字
                    listener.onUpdateRoomName(roomName);
                }
            }
        });

    }

    @NonNull
    public Set<IUser> getMembers() {
        return members;
    }

    private void notifyNewMessage(ITalkieMessage message) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onReceiverNewMessage(message);
                }
            }
        });
    }

    private void notifyMemberMessage(ITalkieMessage message) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onReceiverMemberMessage(message);
                }
            }
        });
    }

    private void notifyUpDateroomMember(String memeber) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onUpdateRoomMember(memeber);
                }
            }
        });

    }

    private void notifyUpDateRoomMessage(ImMessage message) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onUpdateRoomMessage(message);
                }
            }
        });

    }


    public interface OnUpDateListener {
        //更新房间名字
        void onUpdateRoomName(String roomName);

        //有新的消息来了(把消息更新到对应列表中)
        void onReceiverNewMessage(ITalkieMessage message);

        //更新房间成员数量
        void onUpdateRoomMember(String memberName);

        //更新消息列表
        void onUpdateRoomMessage(ImMessage message);

        //更新未读消息的数量
        void onRefrashnums(int unreadSize);

        //房间成员发来信息
        void onReceiverMemberMessage(ITalkieMessage message);

        void loadLisView(List<ITalkieMessage> totalTextChatList, boolean isRefresh);

        void onClearReadNums();
    }

    public void setPage(Page page) {
        this.page = page;
    }


    public void setCacheRoom(@Nullable IRoom cacheRoom) {
        this.cacheRoom = cacheRoom;
    }

    public synchronized void getTalkBackData() {
        Context c = context;
        if (c != null) {
            if (SpUtil.isOnLogin(c)) {
                IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
                if (currentRoom == null) {
                    handler.sendEmptyMessage(1);
                } else {
                    String roomName = currentRoom.getName();
                    String roomId = currentRoom.getId();
                    roomName = (TextUtils.isEmpty(roomName) ? roomId : roomName);
                    final String name = roomName;
                    handler.post(() -> {
                        for (OnUpDateListener listener : listeners) {
                            if (listener != null) {
                                listener.onUpdateRoomName(name);
                            }
                        }
                    });
                    final String memberSize = currentRoom.getFormatMemberSize();
                    handler.post(() -> {
                        for (OnUpDateListener listener : listeners) {
                            if (listener != null) {
                                listener.onUpdateRoomMember(memberSize);
                            }
                        }
                    });
                    IStore store = ImDispatcher.get().getStore();
                    if (store != null) {
                        IUser user = store.getSpeakingUser();
                        if (user != null && !user.isSelf()) {
                            L.e("IUser","user:"+user.toString());
                            ImMessage talkUser = new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user);
                            handler.post(() -> {
                                for (OnUpDateListener listener : listeners) {
                                    if (listener != null) {
                                        listener.onUpdateRoomMessage(talkUser);
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                handler.sendEmptyMessage(0);
            }
        }

    }

    /**
     * 图片上传
     */
    public void picture(ITalkieMessage message) {
        Context c = context;
        if (SpUtil.isOnLogin(c)) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom == null) {
                handler.sendEmptyMessage(1);
            } else {
                ImDispatcher.get()._pic(message);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    public void text(@NonNull ITalkieMessage message) {
        Context c = context;
        if (SpUtil.isOnLogin(c)) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom == null) {
                handler.sendEmptyMessage(1);
            } else {
                L.p(tag, "uuid send = " + message.getUuid());
                ImDispatcher.get()._text(message);
            }
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    @NonNull
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onMemberJoined(@Nullable IUser user, int onlineCount, int totalCount, @Nullable IRoom room) {
            if (room != null) {
                int type = room.getType();
                String sizeStyle = room.getSizeStyle();
                String formatMemberSize = IMUtil.getFormatMemberSize(type, sizeStyle, onlineCount, totalCount);
                notifyUpDateroomMember(formatMemberSize);  //通知成员数量有变化(1. 成员加入 2.成员离开 3.成员在线 4.成员离线)
            }
            if (user != null) {
                String content;
                String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                Context context = TextChatHelper.this.context;
                content = String.format(context.getString(R.string.member_online), name);
                ImMessage joinMessage = new ImMessage(ImMessage.Type.MEMBER_ONLINE, user, content);
                notifyUpDateRoomMessage(joinMessage);
            }
        }

        @Override
        public void onMemberLeft(IUser troopUser, int onlineCount, int totalCount, @Nullable IRoom room) {
            if (room != null) {
                String sizeStyle = room.getSizeStyle();
                int type = room.getType();
                String formatMemberSize = IMUtil.getFormatMemberSize(type, sizeStyle, onlineCount, totalCount);
                notifyUpDateroomMember(formatMemberSize);  //通知成员数量有变化(1. 成员加入 2.成员离开 3.成员在线 4.成员离线)
            }
        }

        @Override
        public void onMemberOffline(IUser troopUser, int onlineCount, int totalCount, @Nullable IRoom room) {
            if (room != null) {
                String sizeStyle = room.getSizeStyle();
                int type = room.getType();
                String formatMemberSize = IMUtil.getFormatMemberSize(type, sizeStyle, onlineCount, totalCount);
                notifyUpDateroomMember(formatMemberSize);  //通知成员数量有变化(1. 成员加入 2.成员离开 3.成员在线 4.成员离线)
            }
        }

        @Override
        public void onMemberOnline(@Nullable IUser user, int onlineCount, int totalCount, @Nullable IRoom room) {
            if (room != null) {
                String sizeStyle = room.getSizeStyle();
                int type = room.getType();
                String formatMemberSize = IMUtil.getFormatMemberSize(type, sizeStyle, onlineCount, totalCount);
                notifyUpDateroomMember(formatMemberSize);  //通知成员数量有变化(1. 成员加入 2.成员离开 3.成员在线 4.成员离线)
            }
            if (user != null) {
                String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                Context context = TextChatHelper.this.context;
                String content = String.format(context.getString(R.string.member_online), name);
                ImMessage onLineMessage = new ImMessage(ImMessage.Type.MEMBER_ONLINE, user, content);
                notifyUpDateRoomMessage(onLineMessage);
            }
        }

        @Override
        public void onSilenceNtf(int mute,String roomId,String toast){
            super.onSilenceNtf(mute, roomId, toast);
        }

        /**
         * 能否说话状态切换回调
         *
         * @param res 响应结果
         */
        @Override
        public void onGUnmuteResp(@NonNull IResult res) {
            if (res.isOk()) {
                IStore store = ImDispatcher.get().getStore();
                if (store != null && store.getMicrophoneState() == 0) { //当前可讲话状态
                    IUser user = store.getSpeakingUser();
                    if (user != null) {
                        String name = TextUtils.isEmpty(user.getAliasName()) ? user.getId() : user.getAliasName();
                        String content = String.format(context.getString(R.string.on_user_start_speak), name);
                        ImMessage talkUser = new ImMessage(ImMessage.Type.MEMBER_SPEAKING, user, content);
                        notifyUpDateRoomMessage(talkUser);  //通知当前讲话状态

                    }
                }
            }
        }

        /**
         * 文字消息回调
         *
         * @param res     响应结果
         * @param message 自己发送的消息,收到的对方消息
         */
        @Override
        public void onTextResp(IResult res, @NonNull ITalkieMessage message) {
            onTextRespCallBack(res, message);
        }

        /**
         * 房间重命名回调
         *
         * @param res     响应结果
         * @param room    房间
         * @param newName 最新房间名
         * @param who     房间修改者
         */
        @Override
        public void onRoomNameChanged(IResult res, IRoom room, String newName, IUser who) {
            notifyUpDateRoomName(newName);
        }

        @Override
        public void onRoomInfo(@NonNull IResult res, @Nullable IRoom room, boolean isHistory) {
            if (res.isOk()) {
                IRoom troop = ImDispatcher.get().getCurrentRoom();
                if (troop != null && room != null) {
                    if (troop.getId().equals(room.getId())) {
                        notifyUpDateRoomName(room.getName());
                        notifyUpDateroomMember(room.getFormatMemberSize());
                    }
                }
            }
        }

        /**
         * 刷新动态房
         *
         * @param res    响应结果
         * @param troops 有无变化，有变化的troops，无的话为null
         */
        @Override
        public void onRefreshRoomInfoResp(@NonNull IResult res, @Nullable IRoom troops) {
            IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
            if (currentRoom != null && currentRoom.isPublicType() && res.isOk() && troops != null) {
                if (currentRoom.getId().equals(troops.getId())) {
                    notifyUpDateRoomName(troops.getName());
                    notifyUpDateroomMember(troops.getFormatMemberSize());
                }
            }
        }

        @Override
        public void onPicResp(IResult res, @NonNull ITalkieMessage message) {
            if (res != null && res.isOk()) {
                L.p(tag, "uuid receiverd id = " + message.getUuid());
                TextChatUtils.updateTextChatData(message, 1, members);
                L.p(tag, "receiver Id = " + message.getUuid());
                updateTextChat(message);
                notifyNewMessage(message);
            }


        }

        @Override
        public void onMemberTextBcst(@NonNull ITalkieMessage message) {
            onMemberTextRespCallBack(message);
        }

        @Override
        public void onJoinChannelResp(@NonNull IResult res, IChannel troops, int code) {
            super.onJoinChannelResp(res, troops, code);
            if (res.isOk()) {
                unreadCount = 0;
            }
        }

        @Override
        public void onMemberPicBcst(@NonNull ITalkieMessage message) {
            onMemberTextRespCallBack(message);
        }
    };



    public void onExitChat(String roomId) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).clearNotSend(roomId));
    }


    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        ImDispatcher.get().unRegisteImCallback(imCallback);
        cacheRoom = null;
    }

    /**
     * 文字消息接收回调
     *
     * @param res     响应结果
     * @param message 收到的对方消息
     */
    public void onTextRespCallBack(@Nullable IResult res, @NonNull ITalkieMessage message) {
        if (res != null && res.isOk()) {
            L.p(tag, "uuid receiverd id = " + message.getUuid());
            TextChatUtils.updateTextChatData(message, 1, members);
            L.p(tag, "receiver Id = " + message.getUuid());
            updateTextChat(message);
            notifyNewMessage(message);
        }
    }

    /**
     * 消息接收回调
     *
     * @param message 收到的对方消息
     */
    public void onMemberTextRespCallBack(@NonNull ITalkieMessage message) {
        IUser user = message.getUser();
        if (user == null) {
            return;
        }
        IRoom currentRoom = ImDispatcher.get().getCurrentRoom();
        if (currentRoom != null) {
            // 每次收到成员消息进行一次更新和拼装
            TextChatUtils.updateTextChatData(message, 0, members);
            // 如果当前是聊天状态,仅仅更新列表
            if (page == null || Page.MAP_TEXTCHAT != page) {
                unreadCount++;
                add2Dao(message);
                notifyRefrashnums(unreadCount);
            } else {
                message.setState(1);
                add2Dao(message);
                notifyMemberMessage(message);
            }
        }
    }


    public void updateTextChat(@NonNull ITalkieMessage message) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).updateTextChat(message));
    }

    /**
     * 更新未读信息
     */
    public void notifyRefrashnums(int unreadNums) {
        unreadCount = unreadNums;
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onRefrashnums(unreadNums);
                }
            }
        });
    }

    public void queryNotRead(String roomId) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            int nums = TextChatDao.getInstance(context).findNotReadByRoomId(roomId);
            notifyRefrashnums(nums);
        });
    }

    public void add2Dao(ITalkieMessage message) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).putTextChat(message));
    }

    public void queryTextChat(@Nullable String id, String name, long pages, boolean isRefresh) {
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> {
            if (id != null) {
                TextChatDao textChatDao = TextChatDao.getInstance(context);
                textChatDao.setMembers(members);
                TextChatResult source = textChatDao.findByRoomId(id, name, pages);
                notifyUpDateTotalList(source, isRefresh);
            }
        });
    }

    public void clearRoomRead(String id) {
        //清空未读信息数量
        unreadCount = 0;
        notifyClearReadNums();
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).clearNotRead(id));

    }

    public void notifyUpDateTotalList(@NonNull TextChatResult source, boolean isRefresh) {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.loadLisView(source.getTotalTextChatList(), isRefresh);
                }
            }
        });
    }

    public void removeUpdateListener(@Nullable OnUpDateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void registImCallBack() {
        ImDispatcher.get().registeImCallback(imCallback);
    }

    @Nullable
    public IRoom getCacheRoom() {
        return cacheRoom;
    }

    private void notifyClearReadNums() {
        handler.post(() -> {
            for (OnUpDateListener listener : listeners) {
                if (listener != null) {
                    listener.onClearReadNums();
                }
            }
        });
    }

    public void removeData(@NonNull ITalkieMessage message) {
        String uid = message.getUuid().toString();
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(() -> TextChatDao.getInstance(context).delteTextChat(uid));
    }

    public void addUpdateListener(@Nullable OnUpDateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }


    }

    public void showUserResultDialog(@Nullable IUser others) {
        EventCenter<IUser> event = new EventCenter<>(1001, others);
        EventBus.getDefault().post(event);
    }
}
