/*
 * Adapts a java.net.ServerSocket to the AbstractServerSocket contract. Each accepted connection is
 * wrapped in a NetSocket carrying the same optional SoTimeout. I/O failures are logged instead of
 * thrown, so callers get null from accept and a silent return from close.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.ServerSocket;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.model.SoTimeout;

public class NetServerSocket extends AbstractServerSocket {

    @NonNull
    private final ServerSocket mServerSocket;
    @Nullable
    private final SoTimeout soTimeout;

    /**
     * Passes a null SoTimeout, so every socket this server accepts reports no timeout object.
     */
    public NetServerSocket(@NonNull ServerSocket serverSocket) {
        this(serverSocket, null);
    }

    public NetServerSocket(@NonNull ServerSocket serverSocket, @Nullable SoTimeout soTimeout) {
        this.mServerSocket = serverSocket;
        this.soTimeout = soTimeout;
    }


    @Override
    public boolean isClosed() {
        return mServerSocket.isClosed();
    }

    /**
     * Blocks until a client connects. Returns null when accept throws, which includes the server
     * socket being closed while waiting, so callers must check for null.
     */
    @Override
    public AbstractSocket accept() {
        try {
            return new NetSocket(mServerSocket.accept(), soTimeout);
        } catch (IOException e) {
            L.e("NetServerSocket", e);
        }
        return null;
    }

    @Override
    public void close() {
        try {
            mServerSocket.close();
        } catch (IOException e) {
            L.e("NetServerSocket", e);
        }
    }

    @Override
    public String toString() {
        return "{" +
                "mServerSocket=" + mServerSocket +
                '}';
    }
}
