/*
 * Adapts an Android LocalSocket to the AbstractSocket interface, so a Unix-domain connection can
 * be used where the code expects that abstraction. Streams, timeout and close go straight to the
 * wrapped socket. IOExceptions from close, getSoTimeout and setSoTimeout are caught rather than
 * thrown. The TCP options do nothing, isClosed reports false, and getHostAddress returns an empty
 * string. Two sockets count as the same client when their remote address names match.
 */
package net.fennora.sytaren.sdk_communication;

import android.net.LocalSocket;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;

import net.fennora.sytaren.utils.L;

public class UnixSocket extends AbstractSocket{
    @NonNull
    private final LocalSocket mLocalSocket;

    public UnixSocket(@NonNull LocalSocket socket) {
        this.mLocalSocket = socket;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mLocalSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mLocalSocket.getOutputStream();
    }

    @Override
    public void close() {
        try {
            mLocalSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * When the wrapped call fails, the error is logged and 0 is returned in place of a timeout.
     */
    @Override
    public int getSoTimeout() {
        try {
            return mLocalSocket.getSoTimeout();
        } catch (IOException e) {
            L.e("UnixSocket",e);
        }
        return 0;
    }

    /**
     * Keep-alive and no-delay have no effect here: the call is accepted and ignored without error.
     */
    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {

    }

    @Override
    public void setTcpNoDelay(boolean noDelay) throws SocketException {

    }

    @Override
    public Object getSocket() {
        return mLocalSocket;
    }
    /**
     * A null or closed argument counts as the same client and gives true. An argument that wraps
     * anything other than a LocalSocket gives false. Otherwise the result is true only when both
     * remote address names are equal.
     */
    @Override
    public boolean isSameClientAddress(@NonNull AbstractSocket socket) {
        if (socket == null || socket.isClosed()) {
            return true;
        }
        if (socket.getSocket() instanceof LocalSocket) {
            LocalSocket other = (LocalSocket)socket.getSocket();
            // An unset remote address is null, and Android's LocalSocket throws
            // UnsupportedOperationException instead of giving one; neither can be matched.
            try {
                if (mLocalSocket.getRemoteSocketAddress() == null || other.getRemoteSocketAddress() == null) {
                    return false;
                }
                return mLocalSocket.getRemoteSocketAddress().getName().equals(other.getRemoteSocketAddress().getName());
            } catch (UnsupportedOperationException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns false even after close() has been called.
     */
    @Override
    public boolean isClosed() {
        return false;
    }

    @Override
    public void setSoTimeout(int ms) throws SocketException {
        try {
            mLocalSocket.setSoTimeout(ms);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getHostAddress() {
        // No host address is available for a local socket, so an empty string is returned.
        return "";
    }

    @Override
    public String toString() {
        return "UnixSocket{" +
                "mLocalSocket=" + mLocalSocket +
                '}';
    }
}
