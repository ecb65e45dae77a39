/*
 * Keeps at most one talking dialog at a time behind a static lock. Each show method asks
 * TalkingDialog.get for a dialog for the activity and mode, replaces the stored reference, fills
 * in countdown, error or requesting content and shows it. Dialog callbacks route back here.
 * Clicks, countdown end and error-timer removal dismiss through destroy, while the stop callback
 * ends speaking, plays the stop tone and tells the car.
 */
package net.fennora.sytaren.im.view;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ImDispatcher;
import net.fennora.sytaren.common.dialog.VirtualBaseDialog;
import net.fennora.sytaren.utils.L;

public class ImTalkingPopup {

    private ImTalkingPopup() {}

    public static final int DEFAULT_MODE = 0;

    /** 唯一一个对话框 */
    @Nullable
    private static TalkingDialog dialog;
    @NonNull
    private static Lock dialogLock = new ReentrantLock();
    @NonNull
    private static TalkingDialog.OnActionListener dialogListener = new TalkingDialog.OnActionListener() {
        @Override
        public void onTalkingDialogClick(int mode) {
            destroy();
        }

        @Override
        public void onCountdownFinish() {
            destroy();
        }

        @Override
        public void onDialogStop(@NonNull BaseActivity activity, boolean fromForce, boolean withSound) {
            L.d("ImTalkingPopup", "stopSpeak 所有停止说话调用ImTalikngPopup.destory()方法 防止调用多次imAction.stopSpeak()");
            // Forced stops pass 2 and others 0, and the second argument is the inverse of
            // withSound.
            ImDispatcher.get().stopSpeak(fromForce ? 2 : 0, !withSound);
            // withSound is passed as hasError, so true plays the error tone and false the end
            // tone; playStop blocks this callback until the tone ends.
            HintSoundPlayer.playStop(activity, withSound);
            ImDispatcher.get().sendStopVoice2Car();
        }

        @Override
        public void onErrorViewTimerRemove() {
            destroy();
        }
    };

    public static void destroy() {
        destroy(false);
    }

    /**
     * onlyDismissView is forwarded to the dialog's dismiss, and the reference is cleared so
     * isTalkingPopupShowing and updateVolume see no dialog afterwards; a second call finds null
     * and does nothing.
     */
    public static void destroy(boolean onlyDismissView) {
        L.d("ImTalkingPopup", "ImTalkingPopup destroy:" + onlyDismissView);
        try {
            dialogLock.lock();
            if (dialog != null) {
                dialog.dismiss(onlyDismissView);
                dialog = null;
            }
        } finally {
            dialogLock.unlock();
        }
    }

    public static boolean isTalkingPopupShowing() {
        // Reads without the lock; the local copy makes the null check and isShowing use the same
        // reference.
        VirtualBaseDialog current = dialog;
        return current != null && current.isShowing();
    }

    public static void showCountdown(BaseActivity activity, String talkingTitleJson, String talkingContentJson, int countdown, int mode) {
        try {
            dialogLock.lock();
            // The stored reference is replaced by whatever get returns, so a null result leaves no
            // tracked dialog.
            dialog = TalkingDialog.get(activity, mode, dialogListener);
            if (dialog != null) {
                dialog.replaceCountdown(talkingTitleJson, talkingContentJson, countdown);
                dialog.show();
            }
        } finally {
            dialogLock.unlock();
        }
    }

    public static void showRequestError(BaseActivity activity, String msg, String code, int mode) {
        try {
            dialogLock.lock();
            dialog = TalkingDialog.get(activity, mode, dialogListener);
            if (dialog != null) {
                dialog.replaceRequestError(msg, code);
                dialog.show();
            }
        } finally {
            dialogLock.unlock();
        }
    }

    public static void showRequesting(BaseActivity activity, int mode) {
        try {
            dialogLock.lock();
            dialog = TalkingDialog.get(activity, mode, dialogListener);
            if (dialog != null) {
                dialog.replaceRequesting();
                dialog.show();
            }
        } finally {
            dialogLock.unlock();
        }
    }

    public static void updateVolume(float value) {
        try {
            dialogLock.lock();
            if (dialog != null && dialog.isShowing()) {
                // Volume updates are dropped when no dialog is showing.
                dialog.refreshVolume(value);
            }
        } finally {
            dialogLock.unlock();
        }
    }
}
