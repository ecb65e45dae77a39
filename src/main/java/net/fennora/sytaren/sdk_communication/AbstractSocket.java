package net.fennora.sytaren.sdk_communication;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.view.model.SoTimeout;

/**
 * A connected socket of the car link, over TCP ({@link NetSocket}) or a local Unix socket
 * ({@link UnixSocket}), with the framed reads and writes of the projection protocol: an 8-byte
 * {@link Protocol.ReqBase} header followed by the body.
 */
public abstract class AbstractSocket {

    public abstract InputStream getInputStream() throws IOException;

    public abstract OutputStream getOutputStream() throws IOException;

    public abstract String getHostAddress();

    public abstract void close();

    public abstract boolean isClosed();

    public abstract int getSoTimeout();

    public abstract void setSoTimeout(int timeout) throws SocketException;

    public abstract void setKeepAlive(boolean keepAlive) throws SocketException;

    public abstract void setTcpNoDelay(boolean on) throws SocketException;

    public abstract Object getSocket();

    public abstract boolean isSameClientAddress(@NonNull AbstractSocket socket);

    /** Timeouts that the listener gave its sockets; none unless a subclass carries them. */
    @Nullable
    public SoTimeout getSoTimeoutObj() {
        return null;
    }

    /**
     * Reads exactly len bytes into buffer at offset. 0: read; -2: the read timeout expired; -1: the
     * peer closed the stream; -3: any other read error.
     */
    public int receiveData(@NonNull byte[] buffer, int offset, int len) {
        try {
            InputStream in = getInputStream();
            int read = 0;
            while (read < len) {
                int n = in.read(buffer, offset + read, len - read);
                if (n < 0) {
                    throw new EOFException("peer closed after " + read + "/" + len + " bytes");
                }
                read += n;
            }
            return 0;
        } catch (SocketTimeoutException e) {
            return -2;
        } catch (EOFException e) {
            L.w("AbstractSocket", "receiveData: " + e.getMessage());
            return -1;
        } catch (IOException e) {
            L.e("AbstractSocket", e);
            return -3;
        }
    }

    /** Writes one framed command (header with the command type, body length and token, then the body). 0 when sent. */
    public int sendData(String tag, short cmdType, @Nullable byte[] data) {
        Protocol.ReqBase head = new Protocol.ReqBase();
        head.setCmdType(cmdType);
        head.setCmdLength((short) (data == null ? 0 : data.length));
        head.setCmdToken(Protocol.TOKEN);
        try {
            OutputStream out = getOutputStream();
            out.write(head.toByteArray());
            if (data != null && data.length > 0) {
                out.write(data);
            }
            out.flush();
            return 0;
        } catch (IOException e) {
            L.e(tag, e);
            return -1;
        }
    }

    /** A peer on the loopback address is the car reached over USB (port forwarding), not over Wi-Fi. */
    public static boolean isUSBIP(@Nullable String hostAddress) {
        if (hostAddress == null) {
            return false;
        }
        String h = hostAddress.startsWith("/") ? hostAddress.substring(1) : hostAddress;
        return h.startsWith("127.") || "::1".equals(h) || "0:0:0:0:0:0:0:1".equals(h) || "localhost".equalsIgnoreCase(h);
    }
}
