/*
 * Wraps a car-bound audio-stop command so that a waiting thread is always released: each of the
 * four outcome callbacks (response, error, removal, unsupported) counts the shared latch down
 * once, then defers to the base behaviour.
 */
package net.fennora.sytaren.speech.tts;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_STOP;

class AudioStopCallback extends ECP_P2C_AUDIO_STOP {

	public final CountDownLatch countDownLatch;

	public AudioStopCallback(IFlytekTTS tts, Context context, CountDownLatch countDownLatch) {
		super(context);
		this.countDownLatch = countDownLatch;
	}

	@Override
	public int onResponse() {
		countDownLatch.countDown();
		return super.onResponse();
	}

	@Override
	public void onError(Throwable e) {
		countDownLatch.countDown();
		super.onError(e);
	}

	@Override
	public void onRemove() {
		countDownLatch.countDown();
		super.onRemove();
	}

	@Override
	public void unsupported() {
		countDownLatch.countDown();
		super.unsupported();
	}
}
