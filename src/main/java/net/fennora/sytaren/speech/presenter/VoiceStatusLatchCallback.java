/*
 * Adapts a VR status request to a CountDownLatch so that a waiting thread can block until the
 * request ends. Each overridden outcome counts the latch down once: response, error, response
 * error or removal. Errors reach the superclass handlers first.
 */
package net.fennora.sytaren.speech.presenter;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_VR_STATUS;
import net.fennora.sytaren.utils.L;

class VoiceStatusLatchCallback extends ECP_P2C_VR_STATUS {
    public final CountDownLatch latch;

    public VoiceStatusLatchCallback(VoicePresenter presenter, Context context, CountDownLatch latch) {
        super(context);
        this.latch = latch;
    }

    @Override
    public int onResponse() {
        L.d("ECP_P2C_VR_STATUS", "on response.");
        this.latch.countDown();
        return 0;
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        this.latch.countDown();
    }

    @Override
    public void onResponseError() {
        super.onResponseError();
        this.latch.countDown();
    }

    @Override
    public void onRemove() {
        // Removal also counts down, so a waiter is released even when no reply arrives.
        this.latch.countDown();
    }
}
