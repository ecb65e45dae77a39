/*
 * Keeps chat messages in an insertion-ordered set in which adding a message equal to one already
 * held moves it to the end, and remembers the message most recently added. Only add and getLast
 * take the ReentrantLock, so iteration, size and getMessages run without it. writeToParcel writes
 * the last message, a count and then each element, and the parcel constructor reads them back in
 * that same order.
 */
package net.fennora.sytaren.im.utils;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.im.bean.ITalkieMessage;

public class ITalkieMessageContainer extends LinkedHashSet<ITalkieMessage> implements Parcelable {

    private ITalkieMessage lastMessage;
    private Lock lock;

    public ITalkieMessageContainer() {
        lock = new ReentrantLock();
    }

    public ITalkieMessageContainer(@NonNull Parcel in) {
        lock = new ReentrantLock();
        lastMessage = in.readParcelable(ITalkieMessage.class.getClassLoader());
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // super.add keeps the parcel order and leaves lastMessage as read, where the
            // overriding add would set it to the final element.
            super.add(in.readParcelable(ITalkieMessage.class.getClassLoader()));
        }
    }

    public static final Creator<ITalkieMessageContainer> CREATOR = new Creator<ITalkieMessageContainer>() {
        @Override
        public ITalkieMessageContainer createFromParcel(@NonNull Parcel in) {
            return new ITalkieMessageContainer(in);
        }

        @Override
        public ITalkieMessageContainer[] newArray(int size) {
            return new ITalkieMessageContainer[size];
        }
    };

    @Override
    public boolean add(ITalkieMessage msg) {
        try {
            lock.lock();
            lastMessage = msg;
            // Removing first moves an equal message to the end, where LinkedHashSet alone would
            // keep its old place; the add that follows therefore returns true even for a
            // duplicate.
            super.remove(msg);
            return super.add(msg);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ITalkieMessage getLast() {
        try {
            lock.lock();
            return lastMessage;
        } finally {
            lock.unlock();
        }
    }

    /**
     * The last message is parcelled followed by the messages of the set in order, so a container
     * rebuilt from a parcel holds lastMessage and the same set.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(lastMessage, flags);
        dest.writeInt(size());
        for (ITalkieMessage message : this) {
            dest.writeParcelable(message, flags);
        }
    }

    @NonNull
    public List<ITalkieMessage> getMessages(ITalkieMessage msg) {
        List<ITalkieMessage> messageList = new ArrayList<>();
        Iterator<ITalkieMessage> ite = this.iterator();
        while (ite.hasNext()) {
            messageList.add(ite.next());
        }
        return messageList;
    }
}
