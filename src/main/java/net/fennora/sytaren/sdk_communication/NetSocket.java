/*
 * Wraps a java.net.Socket behind AbstractSocket and passes stream, option and close calls straight
 * through, keeping an optional SoTimeout object alongside. Failures in close and in reading the
 * timeout are caught and logged. The option setters and stream getters let their exceptions reach
 * the caller.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.view.model.SoTimeout;

public class NetSocket extends AbstractSocket {


    @NonNull
    private final Socket mRealSocket;

    @Nullable
    private final SoTimeout soTimeout;

    public NetSocket(@NonNull Socket socket) {
        this(socket, null);
    }

    public NetSocket(@NonNull Socket socket, @Nullable SoTimeout soTimeout) {
        this.mRealSocket = socket;
        this.soTimeout = soTimeout;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return mRealSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return mRealSocket.getOutputStream();
    }

    @Override
    public String getHostAddress() {
        return mRealSocket.getInetAddress().getHostAddress();
    }

    @Override
    public void close() {
        try {
            mRealSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isClosed() {
        return mRealSocket.isClosed();
    }

    /**
     * Returns 0 both when no timeout is set and when reading it fails, so a caller cannot tell the
     * two cases apart.
     */
    @Override
    public int getSoTimeout() {
        try {
            return mRealSocket.getSoTimeout();
        } catch (IOException e) {
            L.e("NetSocket", e);
        }
        return 0;
    }

    /**
     * Returns the object given at construction. It is not updated by setSoTimeout, which changes
     * only the live socket option.
     */
    @Nullable
    @Override
    public SoTimeout getSoTimeoutObj() {
        return soTimeout;
    }

    @Override
    public Object getSocket() {
        return mRealSocket;
    }

    @Override
    public boolean isSameClientAddress(@NonNull AbstractSocket socket) {
        if (mRealSocket != null && !mRealSocket.isClosed()) {
            if (!(socket.getSocket() instanceof Socket)) return false;
            Socket real = (Socket) socket.getSocket();
            Object socketAddress = real.getRemoteSocketAddress();
            if (!(socketAddress instanceof InetSocketAddress)) return false;
            if (!(mRealSocket.getRemoteSocketAddress() instanceof InetSocketAddress)) return false;
            InetSocketAddress socketAddress1 = (InetSocketAddress) real.getRemoteSocketAddress();
            InetSocketAddress socketAddress2 = (InetSocketAddress) mRealSocket.getRemoteSocketAddress();
            return socketAddress1.getHostString() != null && socketAddress1.getHostString().equalsIgnoreCase(socketAddress2.getHostString());
        }
        return true;
    }

    @Override
    public void setTcpNoDelay(boolean on) throws SocketException {
        mRealSocket.setTcpNoDelay(on);
    }

    @Override
    public void setKeepAlive(boolean keepAlive) throws SocketException {
        mRealSocket.setKeepAlive(keepAlive);
    }

    @Override
    public void setSoTimeout(int timeout) throws SocketException {
        mRealSocket.setSoTimeout(timeout);
    }

    @NonNull
    @Override
    public String toString() {
        return "NetSocket{" +
                "mRealSocket=" + mRealSocket +
                '}';
    }
}
