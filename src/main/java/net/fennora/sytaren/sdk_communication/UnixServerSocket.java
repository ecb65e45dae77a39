/*
 * Adapts Android's LocalServerSocket to AbstractServerSocket, wrapping each accepted connection in
 * a UnixSocket.
 */
package net.fennora.sytaren.sdk_communication;

import android.net.LocalServerSocket;

import androidx.annotation.NonNull;

import java.io.IOException;

import net.fennora.sytaren.utils.L;

public class UnixServerSocket extends AbstractServerSocket {
	private final LocalServerSocket mServerSocket;
	private boolean isClosed;

	public UnixServerSocket(@NonNull LocalServerSocket serverSocket) {
		mServerSocket = serverSocket;
		isClosed = false;
	}

	@Override
	public boolean isClosed() {
		return isClosed;
	}

	/**
	 * Returns null when accept fails; the IOException is only logged, so callers must check for
	 * null.
	 */
	@Override
	public AbstractSocket accept() {
		AbstractSocket socket = null;
		try {
			socket = new UnixSocket(mServerSocket.accept());
		} catch (IOException e) {
			L.e("UnixServerSocket",e);
		}
		return socket;
	}

	/**
	 * Marks the wrapper closed even if closing the underlying socket throws.
	 */
	@Override
	public void close() {
		try {
			mServerSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		isClosed = true;
	}
}
