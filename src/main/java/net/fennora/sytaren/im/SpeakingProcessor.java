/*
 * Speaking processor that resolves speakers from the current room only and forwards start and stop
 * events to the callback when one is set. Room tracking and the remaining hooks are inherited from
 * ISpeakingProcessor.
 */
package net.fennora.sytaren.im;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IRoom;
import net.fennora.sytaren.im.bean.IUser;

public class SpeakingProcessor extends ISpeakingProcessor{

    public SpeakingProcessor(ISpeakingProcessorCallback iSpeakingProcessorCallback) {
        super(iSpeakingProcessorCallback);
    }

    /**
     * Never returns null: a missing room or unknown id yields a new IUser holding only the id.
     */
    @Override
    @Nullable
    public IUser getSpeakingUser(String userId){
        IUser speakUser = currentRoom != null ? currentRoom.getUser(userId):null;

        if (speakUser == null) {
            speakUser = new IUser();
            speakUser.setId(userId);
        }
        return speakUser;
    }

    @Override
    public void startSpeaking(String userId) {
        if(mCallback != null)mCallback.onMemberStartSpeak(getSpeakingUser(userId));
    }

    @Override
    public void stopSpeaking(String userId) {
        if(mCallback != null)mCallback.onMemberStopSpeak(userId);
    }
}
