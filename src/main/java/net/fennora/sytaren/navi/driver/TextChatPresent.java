/*
 * Runs a text chat screen by connecting a TextChatView to the TextChatHelper singleton and to the
 * ImDispatcher's current room. init must run first: it starts a background HandlerThread for
 * reading picked images, registers the IM callback and this presenter as a helper update listener,
 * then asks for talk-back data. onDestroy stops the thread, unregisters both and clears the page.
 * The first successful user-info or member-list response refreshes the cached room and member set
 * and starts the first history query. Outgoing pictures are read, compressed when needed, then
 * sent, and two counters track unseen messages and unloaded pictures.
 */
package net.fennora.sytaren.navi.driver;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.field.Page;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.im.SafeImCallback;
import net.fennora.sytaren.im.bean.IResult;
import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.ITalkieMessage;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.music.data.model.Pagination;
import net.fennora.sytaren.navi.driver.view.TextChatView;
import net.fennora.sytaren.navi.helper.TextChatHelper;
import net.fennora.sytaren.navi.helper.bean.ImMessage;
import net.fennora.sytaren.navi.utils.TextChatUtils;
import net.fennora.sytaren.utils.BitmapCompressUtils;
import net.fennora.sytaren.utils.L;

public class TextChatPresent extends TextChatSafeImpl {
    private Context context;
    private TextChatView view;
    /**
     * Starts true and is cleared by the first successful user-info or member-list response, so the
     * initial history query runs at most once.
     */
    private boolean firstLoad = true;
    /**
     * Set by showUserInfo so that a later user-info response opens the user dialog once per
     * request.
     */
    private boolean waitingUserInfo = false;
    /**
     * Created in init and bound to handlerThread's looper, so compressSelectPicture must not be
     * called before init.
     */
    private Handler handler;
    private HandlerThread handlerThread;
    /**
     * Counts messages added while the list is not scrolled to the bottom; only moveTobottom resets
     * it.
     */
    private int notSeeCount = 0;
    /**
     * Raised for each type 101 message received or sent and lowered by onLoadImage.
     */
    private int notLoadImage = 0;

    public TextChatPresent(Context context, TextChatView view) {
        this.context = context;
        this.view = view;
    }

    private static final String TAG = "TextChatPresent";

    public void init() {
        handlerThread = new HandlerThread("textchat");
        handlerThread.start();
        // The handler uses the new thread's looper, so posted work runs on the "textchat" thread
        // rather than on the caller's thread.
        handler = new Handler(handlerThread.getLooper());

        ImDispatcher.get().registeImCallback(imCallback);

        TextChatHelper textChatHelper = TextChatHelper.getInstance(context);
        textChatHelper.addUpdateListener(TextChatPresent.this);

        textChatHelper.setPage(Page.MAP_TEXTCHAT);
        textChatHelper.getTalkBackData();
    }

    @Nullable
    private SafeImCallback imCallback = new SafeImCallback() {
        @Override
        public void onUserInfoResp(@NonNull IResult result, @Nullable IUser user) {
            // The dialog is dismissed before the result check, so a failed response still clears
            // it.
            view.dismissDialog();
            if (!result.isOk() || user == null) {
                return;
            }
            if (isFirstLoad()) {
                IRoom room = ImDispatcher.get().getCurrentRoom();
                TextChatHelper textChatHelper = TextChatHelper.getInstance(context);
                Set<IUser> members = textChatHelper.getMembers();
                // Only a response for the room's own user updates the room; Set.add keeps an
                // existing equal element, so the remove before add is what swaps in the new user
                // object.
                if (null != room && user.equals(room.getSelf())) {
                    room.setSelf(user);
                    members.remove(user);
                    members.add(user);
                    textChatHelper.setCacheRoom(room.clone());
                    queryCurrentChat();
                }
                // Cleared even when the user is not self, so a later self response no longer
                // starts the history query.
                setFirstLoad(false);
            } else {
                // After the first load, a response only opens the dialog when showUserInfo asked
                // for it.
                if (isWaitingUserInfo()) {
                    showUserResult(user);
                    setWaitingUserInfo(false);
                }
            }
        }

        @Override
        public void onRoomUserListResp(@NonNull IResult result, @Nullable List<IUser> users, Pagination pagination) {
            view.dismissDialog();
            if (result.isOk() && users != null) {
                TextChatHelper textChatHelper = TextChatHelper.getInstance(context);
                Set<IUser> members = textChatHelper.getMembers();
                // The member set is replaced as a whole by the returned page of users.
                members.clear();
                members.addAll(users);
                IRoom room = ImDispatcher.get().getCurrentRoom();
                if (null != room) {
                    textChatHelper.setCacheRoom(room.clone());
                    IUser self = room.getSelf();
                    // Points the room's self at the equal instance from the new member list, so
                    // the room holds the freshly loaded user.
                    for (IUser user : members) {
                        if (null != user && user.equals(self)) {
                            room.setSelf(user);
                        }
                    }
                    if (isFirstLoad()) {
                        queryCurrentChat();
                    }
                }
                // Cleared only on success; a failed response leaves firstLoad true, so the next
                // good response still queries the chat.
                setFirstLoad(false);
            }
        }
    };

    private void showUserResult(IUser user) {
        view.dismissDialog();
        TextChatHelper.getInstance(context).showUserResultDialog(user);
    }


    /**
     * Receives loaded history from the helper and passes resetList through to the view unchanged.
     */
    @Override
    public void loadLisView(List<ITalkieMessage> addList, boolean resetList) {
        view.dismissDialog();
        view.notifyContent(addList, resetList);
    }

    /**
     * Same lookup as queryCurrentChat, but it uses the caller's timestamp and a false final flag,
     * and it is not gated by firstLoad.
     */
    public void onLoadMore(long timestamp) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            IUser self = room.getSelf();
            if (self != null) {
                String userId = self.getId();
                IRoom currentRoom1 = ImDispatcher.get().getCurrentRoom();
                if (currentRoom1 != null && currentRoom1.getId() != null) {
                    TextChatHelper.getInstance(context).queryTextChat(currentRoom1.getId(), userId, timestamp, false);
                }
            }
        }

    }

    public void onDestroy() {
        // quitSafely lets messages already due finish before the loop stops;
        // removeCallbacksAndMessages then drops anything still pending.
        handlerThread.quitSafely();
        handler.removeCallbacksAndMessages(null);
        ImDispatcher.get().unRegisteImCallback(imCallback);
        TextChatHelper textChatHelper = TextChatHelper.getInstance(context);
        textChatHelper.removeUpdateListener(TextChatPresent.this);
        textChatHelper.setPage(null);
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null && room.getId() != null) {
            // Tells the helper the chat is left for the room that is current at destroy time, when
            // it has an id.
            TextChatHelper.getInstance(context).onExitChat(room.getId());

        }
        // Nulled only after unregistering, so the dispatcher is not left holding a reference to
        // it.
        imCallback = null;
    }

    public void onDriverMicrophoneLongClick(Page page) {
        TextChatHelper.getInstance(context).onMicrophoneLongClick(page);
    }

    public void onDriverMicrophoneClick(Page page) {
        TextChatHelper.getInstance(context).onMicrophoneClick(page);
    }

    /**
     * Resets progress to 1 and the timestamp to now, persists that through updateTextChat, then
     * gives the view a new random uuid string for the retried entry.
     */
    public void retryTextChatContent(@NonNull ITalkieMessage data) {
        if (view != null) {
            data.setProgress(1);
            data.setTimestamp(System.currentTimeMillis());
            UUID uuid = UUID.randomUUID();
            TextChatHelper.getInstance(context).updateTextChat(data);
            view.retryContent(data, uuid.toString());
        }
        try {
            IRoom room = ImDispatcher.get().getCurrentRoom();
            if (room != null) {
                L.p(TAG, "重新开始发送消息" + data.getData() + "房间为" + room.getName());
            }
            // Type 0 is resent through text and type 101 through picture; any other type is
            // updated in the view but not resent.
            if (data.getType() == 0) {
                TextChatHelper.getInstance(context).text(data);
            } else if (101 == data.getType()) {
                TextChatHelper.getInstance(context).picture(data);
            }
        } catch (Exception e) {
            L.e(TAG, e);
            view.updateListData(data.getUuid().toString(), 0);
        }
    }

    /**
     * Room updates from the helper are passed to the view only while it is set.
     */
    @Override
    public void onUpdateRoomMessage(ImMessage data) {
        if (view != null) {
            view.onUpdateRoomMessage(data);
        }
    }

    @Override
    public void onUpdateRoomName(String name) {
        if (view != null) {
            view.onUpdateRoomName(name);
        }

    }

    @Override
    public void onUpdateRoomMember(String members) {
        if (view != null) {
            view.onUpdateRoomMember(members);
        }

    }


    private boolean isFirstLoad() {
        return firstLoad;
    }

    /**
     * Returns the value just assigned.
     */
    private boolean setFirstLoad(boolean firstLoad) {
        return this.firstLoad = firstLoad;
    }


    /**
     * The flag is set before the request so onUserInfoResp can tell this response from the
     * first-load one; with no current room nothing is requested and the flag is unchanged.
     */
    public void showUserInfo(String userId) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (null != room) {
            // 拿用户详情
            waitingUserInfo = true;
            ImDispatcher.get().userInfo(userId, room.getId());
        }
    }

    /**
     * Needs a current room with a self user and a non-null id; it queries from the current time
     * with a true final flag.
     */
    private void queryCurrentChat() {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (null != room) {
            IUser self = room.getSelf();
            if (self != null) {
                long timestamp = System.currentTimeMillis();
                String userId = self.getId();
                IRoom currentRoom1 = ImDispatcher.get().getCurrentRoom();
                if (currentRoom1 != null && currentRoom1.getId() != null) {
                    TextChatHelper.getInstance(context).queryTextChat(currentRoom1.getId(), userId, timestamp, true);
                }
            }
        }
    }

    public void compressSelectPicture(@NonNull final Uri uri) {
        // Both resolving the Uri and checking the compressed copy run on the handler thread, off
        // the caller's thread.
        handler.post(() -> {
            File resourceFile = BitmapCompressUtils.getResourceFile(context, uri);
            dealWithPicture(resourceFile);
        });
    }

    /**
     * A null file gives a toast; a null compressed path returns silently.
     */
    public void dealWithPicture(@Nullable File file) {
        if (file != null) {
            L.p(TAG, "call()->>: 原图路径 file:" + file);
            final File compressFile = BitmapCompressUtils.getCompressFile(context, file);
            L.p(TAG, "call()->>: 压缩图片路径 file:" + compressFile);
            if (compressFile == null) {
                return;
            }

            // An existing compressed copy is reused only if its length is between 1 and 307200
            // bytes; for example, 200000 bytes is sent at once, while 0, 400000 or a missing file
            // goes to compressPicture.
            if (compressFile.exists() && compressFile.length() > 0 && compressFile.length() <= 307200L) {
                onResultPicture(compressFile);
            } else {
                compressPicture(file, compressFile);
            }


        } else {
            CToast.show("文件打开失败.");
        }
    }

    /**
     * Shows a progress message on the view, compresses on the io scheduler and sends the result on
     * the main thread. When compression fails, the error is logged, the progress message is
     * dismissed and a toast is shown.
     */
    private void compressPicture(@NonNull final File finalFile, @NonNull final File compressFile) {
        view.sendMsg(3, "压缩中...");
        // The emitter hands back the same compressFile once compress returns; an exception thrown
        // by compress reaches onError instead of onNext.
        io.reactivex.rxjava3.core.Observable.create((io.reactivex.rxjava3.core.ObservableOnSubscribe<File>) emitter -> {
            BitmapCompressUtils.compress(context, finalFile, compressFile);
            L.d(TAG, "compress size:" + compressFile.length());
            emitter.onNext(compressFile);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.core.Observer<File>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull File file1) {
                        onResultPicture(file1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(TAG, e);
                        view.dismissDialog();
                        CToast.show("图片压缩失败.");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Zero-length files are refused with a toast; otherwise TextChatUtils builds the message from
     * the file and sendTextChatContent sends it.
     */
    public void onResultPicture(@NonNull final File file) {
        view.dismissDialog();
        if (file.length() > 0) {
            ITalkieMessage message = TextChatUtils.getITalkieMessageAccordingContent(file);
            sendTextChatContent(message);
        } else {
            L.e(TAG, "skip upload zero file ");
            CToast.show("文件长度为零!");
        }
    }

    /**
     * Incoming messages from this path go to the view's updateList, while member messages use
     * notifyContent.
     */
    public void onTextRespCallBack(@NonNull final ITalkieMessage bean) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            L.p(TAG, "接受到新的消息" + bean.getData() + "房间为" + room.getName());
        }
        if (view != null) {
            view.updateList(bean);
        }
    }

    public void deleteOne(@NonNull final ITalkieMessage bean) {
        TextChatHelper.getInstance(context).removeData(bean);
    }

    public void deleteAll(String roomId, String userId) {
        TextChatHelper.getInstance(context).destroyRoomData(roomId, userId);
    }

    /**
     * Raises the unseen and unloaded-picture counters before showing the message, using the view's
     * scroll state at arrival.
     */
    @Override
    public void onReceiverNewMessage(@NonNull final ITalkieMessage data) {
        if (!view.isBottom()) {
            notSeeCount++;
        }
        if (data.getType() == 101) {
            notLoadImage++;
        }
        onTextRespCallBack(data);
    }

    /**
     * Counts like onReceiverNewMessage but is shown through onMemberTextRespCallBack.
     */
    @Override
    public void onReceiverMemberMessage(@NonNull final ITalkieMessage data) {
        if (!view.isBottom()) {
            notSeeCount++;
        }
        if (data.getType() == 101) {
            notLoadImage++;
        }
        onMemberTextRespCallBack(data);
    }

    public int getNotSeeCount() {
        return notSeeCount;
    }

    /**
     * Resets only the unseen count; notLoadImage is left unchanged.
     */
    public void moveTobottom() {
        notSeeCount = 0;
    }

    public void onMemberTextRespCallBack(@NonNull final ITalkieMessage bean) {
        IRoom room = ImDispatcher.get().getCurrentRoom();
        if (room != null) {
            L.p(TAG, "接受到新的消息" + bean.getData() + "房间为" + room.getName());
        }
        if (view != null) {
            view.notifyContent(bean);
        }
    }

    /**
     * A message without room or user is dropped. With a view it is filled from the member set,
     * stored through add2Dao, counted and shown; the send below runs even without a view.
     */
    public void sendTextChatContent(@Nullable ITalkieMessage message) {
        if (message == null || message.getRoom() == null || message.getUser() == null) {
            return;
        }
        if (view != null) {
            TextChatHelper textChatHelper = TextChatHelper.getInstance(context);
            Set<IUser> members = textChatHelper.getMembers();
            TextChatUtils.updateTextChatData(message, members);
            textChatHelper.add2Dao(message);
            if (!view.isBottom()) {
                notSeeCount++;
            }
            if (message.getType() == 101) {
                notLoadImage++;
            }
            view.notifyContent(message);
        }
        // Only types 0 and 101 are sent; other types are stored and shown but not sent.
        if (message.getType() == 0) {
            TextChatHelper.getInstance(context).text(message);
        } else if (101 == message.getType()) {
            TextChatHelper.getInstance(context).picture(message);
        }
    }

    /**
     * Builds a message from the IM data and routes it through the helper's member callback; any
     * Throwable is logged and not rethrown.
     */
    public void anchorOnline(ImMessage imData) {
        ITalkieMessage message = TextChatUtils.getAnchorOnlineMessage(imData);
        try {
            TextChatHelper.getInstance(context).onMemberTextRespCallBack(message);
        } catch (Throwable e) {
            L.e(TAG, e);
        }
    }

    public int getNotLoadImage() {
        L.d(TAG, "image count = " + notLoadImage);
        return notLoadImage;
    }

    /**
     * Lowers the counter raised for each type 101 message and logs the new value.
     */
    public void onLoadImage() {
        notLoadImage--;
        L.d(TAG, "image count = " + notLoadImage);
    }

    private boolean isWaitingUserInfo() {
        return waitingUserInfo;
    }

    /**
     * Returns the value just assigned.
     */
    private boolean setWaitingUserInfo(boolean flag) {
        return waitingUserInfo = flag;
    }
}
