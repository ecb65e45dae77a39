/*
 * Speaking processor that adds its own user container to the room lookup. Users arrive through
 * onUserChanged and onSpeakingUserUpdate, and the container is emptied whenever the processor
 * leaves a room or switches to a room with a different id. Lookups check the current room first,
 * but only when it is of private type, and then the container. Start and stop events go to the
 * callback when one is set.
 */
package net.fennora.sytaren.im;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;
import net.fennora.sytaren.im.utils.IUserContainer;
import net.fennora.sytaren.utils.LogUtil;

public class SpeakingProcessorV1 extends ISpeakingProcessor{

    /**
     * Users collected for the current room, keyed by id; cleared together with finishSpeaking in
     * onRoomChanged.
     */
    private IUserContainer<IUser> userContainer = IUserContainer.getEmptyContainer();

    public SpeakingProcessorV1(ISpeakingProcessorCallback iSpeakingProcessorCallback) {
        super(iSpeakingProcessorCallback);
    }

    @Override
    @Nullable
    public IUser getSpeakingUser(String userId){
        LogUtil.LOG("IM-getSpeakingUser:", userId);
        IUser speakUser = currentRoom != null && currentRoom.isPrivateType()?currentRoom.getUser(userId):null;
        if (speakUser == null) {
            speakUser = userContainer.get(userId);
        }
        if (speakUser == null) {
            speakUser = new IUser();
            speakUser.setId(userId);
        }
        return speakUser;
    }

    @Override
    @Nullable
    public IUser getUser(String id){
        // Same lookup as getSpeakingUser without the id-only fallback, so this one can return
        // null.
        IUser user = currentRoom != null && currentRoom.isPrivateType()?currentRoom.getUser(id):null;
        return user == null?userContainer.get(id):user;
    }

    @Override
    public void onSpeakingUpdate(String userId, String name) {
        IUser user = userContainer.get(userId);
        if(user != null)user.setAliasName(name);
    }

    @Override
    public void onSpeakingUserUpdate(String roomId, @NonNull IUser user) {
        if(currentRoom != null && currentRoom.getId().equals(roomId)){
            userContainer.put(user.getId(),user);
            IUser su = getCurrentSpeakingUser();
            if((su != null && su.equals(user)) && mCallback != null)mCallback.onMemberStartSpeak(user);
        }
    }

    @Override
    public void onRoomChanged(@Nullable IRoom room) {
        if(room != null && currentRoom != null && !TextUtils.equals(currentRoom.getId(),room.getId())){
            finishSpeaking();
            userContainer.clear();
        }else if(room == null){
            finishSpeaking();
            userContainer.clear();
        }
        currentRoom = room;
    }

    @Override
    public void onUserChanged(@Nullable IUser user) {
        if(user != null)
            userContainer.put(user.getId(),user);
    }

    @Override
    public void startSpeaking(String userId) {
        if(mCallback != null && !TextUtils.isEmpty(userId))
            mCallback.onMemberStartSpeak(getSpeakingUser(userId));
    }

    @Override
    public void stopSpeaking(String userId) {
        if(mCallback != null)mCallback.onMemberStopSpeak(userId);
    }
}
