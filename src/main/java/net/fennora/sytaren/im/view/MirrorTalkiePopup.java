/*
 * Static front end that drives two talkie dialogs, the mirror one and the virtual-map one. Each
 * show method takes a shared lock and fetches or creates its dialog with the common listener. It
 * then swaps in the wanted content, registers a dismiss listener that nulls the stored reference,
 * and shows the dialog. The common listener turns a finished countdown, an error-timer removal or
 * a click into destroy(). onDialogStop counts dialogs down, and only when the count reaches zero
 * does it stop speaking, play the stop sound and notify the car.
 */
package net.fennora.sytaren.im.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.utils.L;

public class MirrorTalkiePopup {

    @NonNull
    private static Lock lock = new ReentrantLock();
    @Nullable
    private static MirrorTalkieDialog talkieDialog;
    /**
     * Counts open talkie dialogs: raised when MirrorTalkieDialog creates its instance, lowered in
     * onDialogStop, and never left below zero.
     */
    public static int showTalkieCount = 0;
    @Nullable
    private static VirtualMapTalkieDialog virtualMapTalkieDialog;

    @NonNull
    private static MirrorTalkieDialog.OnActionListener dialogListener = new MirrorTalkieDialog.OnActionListener() {
        @Override
        public void onCountdownFinish() {
            destroy();
        }

        @Override
        public void onDialogStop(@NonNull Context context, boolean forceDismiss, boolean needPlayStopSound) {
            L.d("MirrorTalkiePopup", "stopSpeak " + "所有停止说话调用ImTalikngPopup.destory()方法 防止调用多次imAction.stopSpeak()");
           {
               // Example: with a count of 2, the first stop leaves 1 and does nothing else; the
               // second brings it to 0 and runs the stop sequence.
               --showTalkieCount;
                if(showTalkieCount <=0) {
                    showTalkieCount = 0;
                }
                if (showTalkieCount == 0) {
                    // Passes stop type 2 for a forced dismissal and 0 otherwise; the second
                    // argument is the inverse of needPlayStopSound.
                    ImDispatcher.get().stopSpeak(forceDismiss ? 2 : 0, !needPlayStopSound);
                    HintSoundPlayer.playStop(context, needPlayStopSound);
                    ImDispatcher.get().sendStopVoice2Car();
                }
            }
        }

        @Override
        public void onErrorViewTimerRemove() {
            destroy();
        }

        @Override
        public void onTalkingDialogClick(int type) {
            destroy();
        }
    };

    private MirrorTalkiePopup() {

    }

    public static void destroy(){
        destroy(false);
    }

    /**
     * Dismisses both dialogs under the lock; each dismissal reaches onDialogStop with this
     * forceDismiss value.
     */
    public static void destroy(boolean forceDismiss) {
        try {
            lock.lock();
            if(virtualMapTalkieDialog != null) {
                virtualMapTalkieDialog.dismiss(forceDismiss);
            }
            if(talkieDialog != null) {
                talkieDialog.dismiss(forceDismiss);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Called from MirrorTalkieDialog.onDismiss when it closes with who 3; takes no lock.
     */
    public static void dismissOnVirtualMap() {
        if(virtualMapTalkieDialog != null && virtualMapTalkieDialog.isShowing()) {
            virtualMapTalkieDialog.dismiss();
        }
    }

    public static boolean isTalkingPopupShowing() {
        return talkieDialog != null && talkieDialog.isShowing();
    }

    public static boolean isTalkingPopupShowingOnVirtualMap() {
        return virtualMapTalkieDialog != null && virtualMapTalkieDialog.isShowing();
    }

    /**
     * The lock orders dialog creation and content swaps against destroy and updateVolume.
     */
    public static void showCountdown(String content, String title, int countdown) {
        try {
            lock.lock();
            talkieDialog = MirrorTalkieDialog.get(dialogListener);
            if (talkieDialog != null) {
                talkieDialog.replaceCountdown(content, title, countdown);
                // Clears the stored reference when this dialog closes, so later checks see no
                // dialog.
                talkieDialog.setOnDismissListener(who -> talkieDialog = null);
                talkieDialog.show();
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * Same sequence as showCountdown, applied to the virtual-map dialog.
     */
    public static void showCountdownOnVirtualMap(String content, String title, int countdown) {
        try {
            lock.lock();
            virtualMapTalkieDialog = VirtualMapTalkieDialog.getOnVirtualMap(dialogListener);
            if (virtualMapTalkieDialog != null) {
                virtualMapTalkieDialog.replaceCountdown(content, title, countdown);
                virtualMapTalkieDialog.setOnDismissListener(who -> virtualMapTalkieDialog = null);
                virtualMapTalkieDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }

    public static void showRequestError(String content, String title) {
        try {
            lock.lock();
            talkieDialog = MirrorTalkieDialog.get(dialogListener);
            if (talkieDialog != null) {
                talkieDialog.replaceRequestError(content, title);
                talkieDialog.setOnDismissListener(who -> talkieDialog = null);
                talkieDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }

    public static void showRequestErrorOnVirtualMap(String content, String title) {
        try {
            lock.lock();
            virtualMapTalkieDialog = VirtualMapTalkieDialog.getOnVirtualMap(dialogListener);
            if (virtualMapTalkieDialog != null) {
                virtualMapTalkieDialog.replaceRequestError(content, title);
                virtualMapTalkieDialog.setOnDismissListener(who -> virtualMapTalkieDialog = null);
                virtualMapTalkieDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * The content swap also starts the dialog's ten-second request timeout.
     */
    public static void showRequesting() {
        try {
            lock.lock();
            talkieDialog = MirrorTalkieDialog.get(dialogListener);
            if (talkieDialog != null) {
                talkieDialog.replaceRequesting();
                talkieDialog.setOnDismissListener(who -> talkieDialog = null);
                talkieDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }

    public static void showRequestingOnVirtualMap() {
        try {
            lock.lock();
            virtualMapTalkieDialog = VirtualMapTalkieDialog.getOnVirtualMap(dialogListener);
            if (virtualMapTalkieDialog != null) {
                virtualMapTalkieDialog.replaceRequesting();
                virtualMapTalkieDialog.setOnDismissListener(who -> virtualMapTalkieDialog = null);
                virtualMapTalkieDialog.show();
            }
        } finally {
            lock.unlock();
        }
    }

    public static synchronized void stopCountdown() {
    }

    /**
     * Sends the level only to dialogs that are showing; each ignores it unless a countdown view is
     * in place.
     */
    public static void updateVolume(float decibel) {
        try {
            lock.lock();
            if(talkieDialog != null && talkieDialog.isShowing()) {
                talkieDialog.refreshVolume(decibel);
            }
            if(virtualMapTalkieDialog != null && virtualMapTalkieDialog.isShowing()) {
                virtualMapTalkieDialog.refreshVolume(decibel);
            }
        } finally {
            lock.unlock();
        }
    }

}
