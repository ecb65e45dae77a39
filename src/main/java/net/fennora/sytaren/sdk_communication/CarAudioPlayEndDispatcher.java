/*
 * Keeps a process-wide set of listeners for the end of car audio playback and notifies each of
 * them, on a pool thread, with the audio type that finished.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import net.fennora.sytaren.CBThreadPoolExecutor;

public class CarAudioPlayEndDispatcher {

    private static CarAudioPlayEndDispatcher sInstance;
    /**
     * A synchronized list, so add and remove are individually atomic. Iteration still has to lock
     * on the list itself, as dispatch does.
     */
    private final Collection<ICarAudioPlayEndListener> mListenerContainer = Collections.synchronizedList(new ArrayList<>());

    private CarAudioPlayEndDispatcher(){
    }

    /**
     * Lazily creates the single instance, checking again inside the class lock so that concurrent
     * first calls build only one.
     */
    public static CarAudioPlayEndDispatcher get(){
        if(sInstance == null){
            synchronized (CarAudioPlayEndDispatcher.class){
                if(sInstance == null){
                    sInstance = new CarAudioPlayEndDispatcher();
                }
            }
        }

        return sInstance;
    }

    public void addListener(@NonNull ICarAudioPlayEndListener listener){
        // Duplicates are ignored, but the contains-then-add pair is not atomic as a whole.
        if(!mListenerContainer.contains(listener)){
            mListenerContainer.add(listener);
        }
    }

    public void removeListener(@NonNull ICarAudioPlayEndListener listener){
        mListenerContainer.remove(listener);
    }

    public void dispatchAudioPlayEnd(@NonNull ECP_AUDIO_TYPE audio_type){
        // Notification runs asynchronously, so listeners are not called on the caller's thread.
        CBThreadPoolExecutor.getThreadPoolExecutor().execute(()->{
            // Holding the list's lock makes add and remove from other threads wait until every
            // listener has been called.
            synchronized (mListenerContainer){
                for (ICarAudioPlayEndListener listener : mListenerContainer) {
                    listener.onCarAudioPlayEnd(audio_type);
                }
            }
        });
    }

    public interface ICarAudioPlayEndListener {
        void onCarAudioPlayEnd(@NonNull ECP_AUDIO_TYPE audio_type);
    }

}
