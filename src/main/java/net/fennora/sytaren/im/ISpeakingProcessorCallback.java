package net.fennora.sytaren.im;

import android.content.Context;

import androidx.annotation.Nullable;

import net.fennora.sytaren.im.bean.IUser;

/**
 * What the speaking processors (who is talking in the room) report to the IM presenter.
 */
public interface ISpeakingProcessorCallback {
    Context getContext();

    /**
     * A member started talking; null when the member is not known yet.
     */
    void onMemberStartSpeak(@Nullable IUser user);

    void onMemberStopSpeak(String userId);
}
