/*
 * Tracks which user currently holds the floor in a room and turns speaking events into calls to
 * the subclass's startSpeaking and stopSpeaking, delivered through a Handler. speakingStarted
 * records a new speaker under a write lock, queues a start message, and re-arms a 3 second
 * watchdog. If neither speakingStarted nor finishSpeaking arrives before the watchdog fires, the
 * handler reports an error to the server and then finishes the speaker. Query methods read the
 * speaker id under a read lock and compare it with the signed-in user's id, which is loaded lazily
 * from Accounts.
 */
package net.fennora.sytaren.im;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.dao.ReqSpeakErrorReport;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.WeakReferenceHandler;

abstract class ISpeakingProcessor {

    /**
     * Holds the processor weakly, so queued messages do not keep it alive; messages arriving after
     * it is collected are ignored.
     */
    public static class SpeakingProcessorHandler extends WeakReferenceHandler<ISpeakingProcessor> {
        public SpeakingProcessorHandler(ISpeakingProcessor instance) {
            super(instance);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ISpeakingProcessor processor = mWeakReferenceInstance.get();
            if (processor != null) {
                switch (msg.what) {
                    // msg.obj is the id captured when the message was sent, not the speaker at
                    // handling time.
                    case MSG_SPEAKING_STARTED:
                        processor.startSpeaking((String) msg.obj);
                        break;
                    case MSG_SPEAKING_ASSERT:
                        // The report names the speaker at the moment the watchdog fires, plus the
                        // room id, or an empty string when no room is set.
                        String userId = processor.speakingUserId;
                        ReqSpeakErrorReport.get().report2Server(processor.mCallback.getContext(),
                                String.format("Client assert: {%s} 3s without play content", userId),
                                processor.currentRoom == null ? "" : processor.currentRoom.getId());
                        // fall through: a speaker without content is finished as well
                    case MSG_FINISH_SPEAKING:
                        // Stops whoever is the speaker when the message is handled, which may
                        // differ from the speaker when finishSpeaking was called.
                        String stoppedUserId = processor.speakingUserId;
                        processor.stopSpeaking(stoppedUserId);
                        // Clearing happens on the handler thread after the message was queued, so
                        // it only clears the id if no other user has started in between.
                        try {
                            processor.writeLock.lock();
                            if (TextUtils.equals(processor.speakingUserId, stoppedUserId)) {
                                processor.speakingUserId = null;
                            }
                        } finally {
                            processor.writeLock.unlock();
                        }
                        break;
                }
            }
        }
    }

    private static final int MSG_SPEAKING_STARTED = 1;
    private static final int MSG_SPEAKING_ASSERT = 2;
    private static final int MSG_FINISH_SPEAKING = 3;

    @NonNull
    private Handler handler = new SpeakingProcessorHandler(this);

    /**
     * Cached after the first non-empty lookup in getCurrentUserId.
     */
    @Nullable
    private String currentUserId = null;
    /**
     * Null or empty means nobody is speaking; every read and write goes through readLock or
     * writeLock.
     */
    @Nullable
    private String speakingUserId;
    @Nullable
    public IRoom currentRoom;
    public ISpeakingProcessorCallback mCallback;

    private Lock readLock;
    private Lock writeLock;

    @Nullable
    abstract public IUser getSpeakingUser(String userId);

    abstract public void startSpeaking(String userId);

    abstract public void stopSpeaking(String userId);

    public void onSpeakingUserUpdate(String userId, IUser user) {}

    public void onUserChanged(IUser user) {}

    public void onRoomChanged(IRoom currentRoom) {}

    @Nullable
    public IUser getUser(String userId) {
        return null;
    }

    public void onSpeakingUpdate(String userId, String content) {}

    public ISpeakingProcessor(ISpeakingProcessorCallback callback) {
        this.mCallback = callback;
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        writeLock = lock.writeLock();
        readLock = lock.readLock();
    }

    /**
     * Clears the speaker without calling stopSpeaking and without cancelling queued start, finish
     * or watchdog messages.
     */
    public void clearSpeaking() {
        try {
            writeLock.lock();
            this.speakingUserId = null;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * getSpeakingUser runs while the read lock is held. A ReentrantReadWriteLock cannot upgrade a
     * read lock to a write lock, so an override that calls a method taking writeLock on this
     * thread would block forever.
     */
    @Nullable
    public IUser getCurrentSpeakingUser() {
        try {
            readLock.lock();
            return TextUtils.isEmpty(speakingUserId) ? null :
                    getSpeakingUser(speakingUserId);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Null or empty ids are ignored. A repeat call for the current speaker posts no new start but
     * still re-arms the watchdog; for example, calls every second keep the speaker alive, while 3
     * seconds of silence fire the assert.
     */
    public void speakingStarted(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            try {
                writeLock.lock();
                if (TextUtils.isEmpty(this.speakingUserId) ||
                        !this.speakingUserId.equals(userId)) {
                    this.speakingUserId = userId;
                    // Sent while the write lock is held and carries this user's id, so the
                    // handler starts the user that was set here.
                    handler.sendMessage(Message.obtain(handler, MSG_SPEAKING_STARTED, userId));
                }
            } finally {
                writeLock.unlock();
            }
            // Cancels a pending finish, so a speaker who resumes before that finish is handled is
            // not stopped.
            handler.removeMessages(MSG_FINISH_SPEAKING);
            handler.removeMessages(MSG_SPEAKING_ASSERT);
            handler.sendMessageDelayed(Message.obtain(handler, MSG_SPEAKING_ASSERT), 3000);
        }
    }

    public boolean isCurrentUserSpeaking() {
        try {
            readLock.lock();
            return !TextUtils.isEmpty(speakingUserId) && speakingUserId.equals(getCurrentUserId());
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Sets the id directly, without queuing a start message or arming the watchdog.
     */
    public void setSpeakingUserId(String speakingUserId){
        try {
            writeLock.lock();
            this.speakingUserId = speakingUserId;
        } finally {
            writeLock.unlock();
        }
    }

    public boolean hasSpeakingUser() {
        try {
            readLock.lock();
            return !TextUtils.isEmpty(speakingUserId);
        } finally {
            readLock.unlock();
        }
    }

    /**
     * Returns 1 when nobody speaks, 2 when the speaker is the signed-in user, and 0 otherwise; for
     * example, speaker "u7" with signed-in user "u7" gives 2.
     */
    public int checkSpeakingState() {
        try {
            readLock.lock();
            if (TextUtils.isEmpty(speakingUserId)) {
                return 1;
            } else {
                return speakingUserId.equals(getCurrentUserId()) ? 2 : 0;
            }
        } finally {
            readLock.unlock();
        }
    }

    @Nullable
    private String getCurrentUserId() {
        // Retries the lookup on each call while no id has been found yet. It returns null if there
        // is no callback or no context.
        if (TextUtils.isEmpty(currentUserId) && mCallback != null) {
            Context context = mCallback.getContext();
            if (context != null) {
                currentUserId = Accounts.getUserId(context);
            }
        }
        return currentUserId;
    }

    public void resetSpeakingUser() {
        try {
            writeLock.lock();
            this.speakingUserId = null;
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Removing the watchdog keeps a normally ended speech from being reported as an error.
     * Removing earlier finishes keeps only one finish message queued.
     */
    public void finishSpeaking() {
        handler.removeMessages(MSG_FINISH_SPEAKING);
        handler.removeMessages(MSG_SPEAKING_ASSERT);
        handler.sendMessage(Message.obtain(handler, MSG_FINISH_SPEAKING));
    }
}
