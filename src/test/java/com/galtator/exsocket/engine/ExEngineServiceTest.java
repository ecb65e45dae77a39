package com.galtator.exsocket.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtator.exsocket.EngineDataCallback;
import com.galtator.exsocket.ResultParcel;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The engine service hands results to the callbacks its clients registered, until they unregister. */
@RunWith(RobolectricTestRunner.class)
public class ExEngineServiceTest {

    @Test
    public void aClientUnregistersWhileAResultIsBeingDelivered() throws Exception {
        ExEngineService service = new ExEngineService();
        CountDownLatch delivering = new CountDownLatch(1);
        AtomicInteger results = new AtomicInteger();
        EngineDataCallback callback = new EngineDataCallback.EngineDataCallbackStub() {
            @Override
            public void onDataReceived(int action, int size, int dataSize, List data) {
            }

            @Override
            public void onResult(ResultParcel result) throws android.os.RemoteException {
                results.incrementAndGet();
                delivering.countDown();
                try {
                    Thread.sleep(300); // a listener still at work on the result
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        };
        service.binder.registerCallback(1, callback);
        Thread engine = new Thread(() -> service.sendResult(1, 21, 0, null, -1, 0, "key", null));
        engine.start();
        assertTrue(delivering.await(2, TimeUnit.SECONDS));
        service.binder.unregisterCallback(1, callback);
        engine.join();
        service.sendResult(1, 21, 0, null, -1, 0, "key", null);
        assertEquals("no result after unregistering", 1, results.get());
    }
}
