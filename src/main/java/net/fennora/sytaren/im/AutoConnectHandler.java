/*
 * Re-runs setup of the IM presenter on the main thread. Messages 257 and 260 both call initialize,
 * and 260 also logs a socket-disconnect tag; message 258 calls startup. The presenter is held
 * weakly, so once it is gone every message and string-resource toast is dropped quietly.
 */
package net.fennora.sytaren.im;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.utils.LogUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

class AutoConnectHandler extends WeakReferenceHandler<IImPresenter> {
    public AutoConnectHandler(IImPresenter presenter) {
        super(presenter, Looper.getMainLooper());
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);
        IImPresenter presenter = mWeakReferenceInstance.get();
        if (presenter != null) {
            switch (msg.what) {
                case 257:
                    presenter.initialize();
                    break;
                case 260:
                    LogUtil.LOG("Im-AutoConnectHandler", "hand-checked-socket-disconnect");
                    presenter.initialize();
                    break;
                case 258:
                    presenter.startup();
                    break;
            }
        }
    }

    /**
     * Removing the pending 257 before posting a new one debounces requests: calls at 0 ms and 400
     * ms give a single initialize at 1000 ms, not two.
     */
    public void scheduleAutoConnect() {
        this.removeMessages(257);
        this.sendEmptyMessageDelayed(257, 600);
    }

    /**
     * Resolves the resource through the presenter's context and does nothing if the presenter has
     * been collected.
     */
    public void toast(int string_id) {
        Context context = getContext();
        if (context != null) {
            toast(context.getString(string_id));
        }
    }

    public void toast(String content) {
        CToast.show(content);
    }

    private Context getContext() {
        IImPresenter presenter = mWeakReferenceInstance.get();
        return presenter != null ? presenter.getContext() : null;
    }
}
