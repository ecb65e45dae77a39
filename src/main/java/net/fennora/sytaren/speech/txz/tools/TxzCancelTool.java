/*
 * Routes cancel, back, exit, error and interrupt results to registered cancel listeners. When one
 * applies, the listener at index 0, which is the earliest one still registered, gets
 * onDomainCancel(false) on the main thread. With no listener, the fallback depends on screen
 * projection: a mirror back press, or passing the spoken text to TxzACMTools as a car command.
 */
package net.fennora.sytaren.speech.txz.tools;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Vector;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.speech.inter.SpeechStatsAction;
import net.fennora.sytaren.speech.txz.OnTxzCancelListener;
import net.fennora.sytaren.speech.txz.TxzShowingObject;
import net.fennora.sytaren.utils.L;

public class TxzCancelTool implements SpeechStatsAction {

    private Context context;

    /**
     * 退出监听器栈
     */
    @NonNull
    private Vector<OnTxzCancelListener> listeners = new Vector<>();

    public TxzCancelTool(Context context) {
        this.context = context;
    }

    public void addCancelListener(@NonNull OnTxzCancelListener cancelListener) {
        L.d("TxzCancelTool", "addCancelListener() ->>> listener: " + cancelListener);
        listeners.add(cancelListener);
    }

    /**
     * Delegates to the object's own interruptChat flag.
     */
    public boolean needInterrupt(@NonNull TxzShowingObject object) {
        return object.interruptChat();
    }

    /**
     * Also true for objects flagged isErrorAndExit, even though execute acts on the error domain
     * only when a listener exists.
     */
    public boolean matchDomain(@NonNull TxzShowingObject object) {
        return "com.txznet.cancel".equals(object.getDomain()) ||
                "com.txznet.back".equals(object.getDomain()) ||
                "com.txznet.exit".equals(object.getDomain()) ||
                object.isErrorAndExit();
    }

    /**
     * For cancel with no listener, the text goes to car control only while projection is
     * disconnected; when projection is connected, nothing happens. For back or exit with no
     * listener, projection decides between pressMirrorBack and car control. The fromSpeech flag
     * does not affect the outcome.
     */
    public void execute(@NonNull TxzShowingObject object, boolean fromSpeech) {
        String domain = object.getDomain();
        if ("com.txznet.cancel".equals(domain)) {
            L.d("TxzCancelTool", "matchDomain() -> mCancelListenerContainer size: " + listeners.size());
            if (listeners.size() > 0) {
                // The listener is read before posting, so the main-thread call reaches this
                // instance even if the list changes meanwhile.
                final OnTxzCancelListener top = listeners.get(0);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    L.d("TxzCancelTool", "onDomainCancel() ->>> top: " + top);
                    top.onDomainCancel(false);
                });
            } else {
                //镜像投屏未连接时走指令调车控、本地或是其它功能做相应处理
                if (!MediaProjectService.getInstance().isProjectionConnected()) {
                    TxzACMTools.getInstance(context).doAction(object.getText());
                }
            }
        } else if ("com.txznet.back".equals(domain) ||
                "com.txznet.exit".equals(domain) ||
                ("com.txznet.error".equals(domain) && listeners.size() > 0 && listeners.get(0) instanceof OnTxzCancelListener) ||
                (object.interruptChat() && listeners.size() > 0 && listeners.get(0) instanceof OnTxzCancelListener)) {
            // Error and interrupt objects reach this branch only when a listener exists, so with
            // an empty list they are ignored entirely.
            L.d("TxzCancelTool", "matchDomain() -> mCancelListenerContainer size: " + listeners.size());
            if (listeners.size() > 0) {
                final OnTxzCancelListener top = listeners.get(0);
                CBThreadPoolExecutor.runOnMainThread(() -> {
                    L.d("TxzCancelTool", "onDomainCancel() ->>> top: " + top);
                    top.onDomainCancel(false);
                });
            } else {
                //如果镜像投屏连接状态下则执行返回操作；否则走指令调车控、本地或是其它功能做相应处理
                if (MediaProjectService.getInstance().isProjectionConnected()) {
                    CBThreadPoolExecutor.runOnMainThread(() -> LayerManager.get().pressMirrorBack());
                } else {
                    TxzACMTools.getInstance(context).doAction(object.getText());
                }
            }
        }
    }

    /**
     * Drops every listener; any later execute falls through to the projection or car-control
     * fallback.
     */
    public void onDestroy() {
        L.d("TxzCancelTool", "onDestroy() ->>> mCancelListener size: " + listeners.size());
        listeners.clear();
    }

    /**
     * Vector.remove drops only the first equal entry, and add performs no duplicate check, so a
     * listener added twice needs two removals.
     */
    public void removeCancelListener(@NonNull OnTxzCancelListener cancelListener) {
        L.d("TxzCancelTool", "removeCancelListener() ->>> listener: " + cancelListener);
        listeners.remove(cancelListener);
    }

    @NonNull
    @Override
    public String getStatFriendlyName() {
        return "退出";
    }
}
