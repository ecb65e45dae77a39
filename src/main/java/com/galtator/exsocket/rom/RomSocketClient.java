/*
 * Runs one client connection over either a TCP socket or an Android local socket, exchanging
 * length-prefixed marshalled Parcels on two threads that the constructor starts. The sender thread
 * takes RomMessages from requestQueue, records each one whose type is not 1 in pendingRequests by
 * serial, and writes a 4-byte big-endian length followed by the Parcel bytes. The receiver thread
 * reads frames with readFrame, unmarshalls each into a Parcel and lets processResponse route it by
 * a leading type int to the solicited, unsolicited or unsolicited-query handler. Those handlers
 * mostly build ParsedTransfer objects from an ArgsParcel and put them on the caller-supplied
 * responseQueue, while solicited replies are matched back to pendingRequests by serial.
 */
package com.galtator.exsocket.rom;

import android.net.LocalSocket;
import android.os.Parcel;
import android.system.Os;
import android.util.ArrayMap;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.protocol.ParsedTransfer;
import com.galtator.exsocket.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class RomSocketClient {
    /**
     * Upper bound on each read while gathering a frame body, and cap on the body buffer's starting
     * capacity, so a large declared length does not allocate that much up front.
     */
    public static final int BUFFER_SIZE = 8192;

    public String name;
    /**
     * Every stream lookup prefers socket when it is non-null and falls back to localSocket
     * otherwise, so one of the two is expected to be set.
     */
    public LocalSocket localSocket;
    public Socket socket;

    public int clientId;
    /**
     * Shared with the caller: the receiver thread puts parsed results here, and close clears it,
     * which also drops results no consumer has taken yet.
     */
    public LinkedBlockingQueue<Object> responseQueue;
    /**
     * Outbound messages, filled by enqueueRequest from any thread and drained only by the sender
     * thread.
     */
    public LinkedBlockingQueue<RomMessage> requestQueue;
    public SenderTask sender;
    public ReceiverTask receiver;
    public Thread senderThread;
    public Thread receiverThread;
    /**
     * Loop flag read by both tasks; only close sets it to false.
     */
    public boolean running;
    /**
     * Requests awaiting an answer, keyed by serial; the sender adds and findAndRemoveRequest
     * removes, both under this map's own monitor because ArrayMap is not thread-safe.
     */
    public ArrayMap<String, RomMessage> pendingRequests = new ArrayMap<>();
    /**
     * pongCount counts heartbeat requests that expired unanswered; processHeartBeat resets it and
     * countPongTimeout increments it, both under pongLock.
     */
    public final Object pongLock = new Object();
    public int pongCount;

    /**
     * Both threads start inside the constructor, so every field the tasks read (queues, sockets,
     * name, clientId) is assigned before the start calls.
     */
    public RomSocketClient(LocalSocket localSocket, Socket socket, String name, LinkedBlockingQueue queue, int clientId) {
        this.requestQueue = new LinkedBlockingQueue<>();
        running = true;
        this.clientId = clientId;
        responseQueue = queue;
        this.name = name;
        this.localSocket = localSocket;
        this.socket = socket;
        sender = new SenderTask();
        senderThread = new Thread(sender, "ExSender " + name);
        senderThread.start();
        receiver = new ReceiverTask();
        receiverThread = new Thread(receiver, "ExReceiver " + name);
        receiverThread.start();
    }

    /**
     * Stops the loops, interrupts the sender so a blocked take returns, clears both queues and
     * pendingRequests, then closes the sockets. The receiver thread is not interrupted and ends
     * when its read returns end of stream or fails. One try block covers all steps, so an
     * exception skips the rest and is only printed.
     */
    public void close() {
        running = false;
        if (senderThread != null)
            senderThread.interrupt();
        try {
            if (requestQueue != null)
                requestQueue.clear();

            if (responseQueue != null)
                responseQueue.clear();

            if (pendingRequests != null)
                pendingRequests.clear();

            if (localSocket != null)
                localSocket.close();

            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The queue is created with no capacity bound, so put returns at once; an interrupt drops the
     * message after printing the trace.
     */
    public void enqueueRequest(RomMessage req) {
        try {
            requestQueue.put(req);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a code-9 request whose payload is the clientId int. The sender thread calls this
     * before its loop, so it is normally the first frame written, though a request enqueued by
     * another thread before the sender reaches this call goes ahead of it.
     */
    public final void sendClientId() {
        RomMessage rm = new RomMessage(9);
        rm.mParcel.writeInt(clientId);
        enqueueRequest(rm);
    }

    /**
     * Reads in a single message off the wire. A message consists
     * of a 4-byte big-endian length and a subsequent series of bytes.
     * <p>
     * 从流中读取数据
     * <p>
     * 4 个字节存储 length ,实际数据跟在后面
     *
     * @param is non-null; Stream to read from
     * @return null if the end of the stream was reached, or the byte array read from the stream
     * @throws IOException
     */
    public final byte[] readFrame(InputStream is) throws IOException {
        // A read may return fewer bytes than asked, so offset and count track progress until all
        // four header bytes have arrived; end of stream before that returns null.
        int count = 4;
        int messageLength;
        int offset;
        final byte[] messageLengthArray = new byte[4];
        for (offset = 0; ; ) {
            int countRead;
            countRead = is.read(messageLengthArray, offset, count);
            if (countRead < 0) {
                if (ExConstants.DEBUG_LOG)
                    DebugLog.d("exvmosR", name + " Hit EOS reading message length");
                return null;
            }
            offset += countRead;
            count -= countRead;
            if (count <= 0) {
                break;
            }
        }
        // Example: header bytes 00 00 01 2C give (1 << 8) | 0x2C = 300. Masking with 0xff keeps
        // each signed byte in 0..255 before shifting.
        messageLength
                = ((messageLengthArray[0] & 0xff) << 24)
                | ((messageLengthArray[1] & 0xff) << 16)
                | ((messageLengthArray[2] & 0xff) << 8)
                | (messageLengthArray[3] & 0xff);
        // A first byte of 0x80 or above makes the int negative, and it is rejected before it is
        // used as a loop bound. A zero length skips the body loop and returns an empty array, not
        // null.
        if (messageLength < 0) {
            throw new IOException("Invalid message length " + messageLength);
        }
        // For a length of 300 the buffer starts at 300 bytes; for 1,000,000 it starts at 8192 and
        // grows as chunks arrive.
        final ByteArrayOutputStream messageStream = new ByteArrayOutputStream(Math.min(messageLength, BUFFER_SIZE));
        final byte[] chunk = new byte[BUFFER_SIZE];
        for (count = messageLength; count > 0; ) {
            int countRead;
            // Asks for at most the smaller of the remaining count and 8192, so no bytes of the
            // next frame are consumed; with 300 remaining it asks for 300.
            countRead = is.read(chunk, 0, Math.min(count, BUFFER_SIZE));
            if (countRead < 0) {
                if (ExConstants.DEBUG_LOG)
                    DebugLog.d("exvmosR", name + " Hit EOS reading message.  messageLength=" + messageLength
                            + " remaining=" + count);
                // End of stream partway through a body also returns null and discards the partial
                // bytes, which ends the receiver loop.
                return null;
            }
            messageStream.write(chunk, 0, countRead);
            count -= countRead;
        }
        return messageStream.toByteArray();
    }

    /**
     * Dispatches a response Parcel to the appropriate handler
     *
     * @param p A response from the socket
     */
    public final void processResponse(Parcel p) {
        int type;
        // The first int of each frame picks the handler: 0 solicited, 1 unsolicited, 3 unsolicited
        // query. Any other value is ignored, and the rest of the Parcel goes unread.
        type = p.readInt();
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", name + " processResponse type: " + type);
        if (type == 1) {

            processUnsolicited(p, type);
        } else if (type == 3) {
            processUnsolicitedQuery(p, type);
        } else if (type == 0) {
            processSolicited(p, type);
        }
    }

    /**
     * 心跳处理
     */
    public void processHeartBeat(String sn) {
        // Resetting to zero on each heartbeat answer means pongCount counts only consecutive
        // timeouts.
        synchronized (pongLock) {
            pongCount = 0;
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", "processHeartBeat " + sn + " pong mPongCount " + pongCount);
            }
        }
    }

    /**
     * Called for a heartbeat with serial sn whose answer did not arrive in time. It counts only if
     * the request was still pending, so a request already answered and removed is not counted; the
     * removal also makes a later reply with that serial unexpected. Returns the current count,
     * read after the lock is released.
     */
    public int countPongTimeout(String sn) {
        RomMessage rr = findAndRemoveRequest(sn);
        if (rr != null) {
            synchronized (pongLock) {
                pongCount++;
                // Reaching two only logs here; this method takes no action on the sockets.
                if (pongCount >= 2) {
                    if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "pong timeout too many times, to close sokcet, and reconnect");
                }
            }
        }

        return pongCount;
    }

    /**
     * Shuts down output, then input, before closing, and nulls each field in finally so it is
     * cleared even if shutdown throws. The two transports use separate try blocks, so a failure on
     * localSocket does not stop the TCP socket from being processed.
     */
    public void closeSockets() {
        if (localSocket != null) {
            try {
                localSocket.shutdownOutput();
                localSocket.shutdownInput();
                localSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                localSocket = null;
            }
        }
        if (socket != null) {
            try {
                socket.shutdownOutput();
                socket.shutdownInput();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                socket = null;
            }
        }
    }

    /**
     * Handles the answer to a request sent earlier, matched by its serial
     */
    public final RomMessage processSolicited(Parcel p, int type) {
        int error;
        Object ret;
        String sn;
        RomMessage rr;
        ret = null;
        // After the type int, a solicited frame carries a serial string, an error int, and then a
        // body whose layout depends on the original request's mRequest code.
        sn = p.readString();
        error = p.readInt();
        if (ExConstants.DEBUG_LOG)
            DebugLog.d("exvmosR", name + " processSolicited serial: " + sn + ",error:" + error);
        // Removing the entry here means a second reply with the same serial finds nothing.
        rr = findAndRemoveRequest(sn);
        if (rr == null) {
            if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", name + "Unexpected solicited response! sn: " + sn
                    + " error: " + error);
        }
        // An error with no remaining data yields no response object. Success, or an error with
        // trailing data, is parsed by request code, and codes other than 8 and 25 leave ret null.
        if (error != 0 && p.dataAvail() <= 0) {
        } else {
            try {
                if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "processSolicited " + rr.mRequest);
                switch (rr.mRequest) {
                    case 8:
                        ret = createSolicitedResponse(type, rr.mRequest, sn, error, p);
                        break;
                    case 25:
                        ret = readTestResponse(p);
                        break;
                }
            } catch (Exception ex) {
                ret = null;
            }
        }
        // Only non-null results reach responseQueue; the matched RomMessage is returned either
        // way.
        if (ret != null)
            try {
                responseQueue.put(ret);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        return rr;
    }

    /**
     * Ignores the Parcel: the result carries only the type, request code, serial and error, with
     * -1 for the response code and the numeric slots.
     */
    public final Object createSolicitedResponse(int type, int req, String sn, int err, Parcel p) {
        return new ParsedTransfer<>(type, -1, req, sn, err, null, -1, -1);
    }

    /**
     * Reads an int and a string only for the log line and always returns null, so code-25 replies
     * put nothing on responseQueue.
     */
    public final Object readTestResponse(Parcel p) {
        Object ret;
        int responseId;
        String responseTxt;
        ret = null;
        responseId = p.readInt();
        responseTxt = p.readString();
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", responseId + " responseTest " + responseTxt);
        return ret;
    }

    /**
     * 从服务端解析数据
     */
    public final void processUnsolicited(Parcel p, int type) {
        int response;
        Object ret;
        // After the type int, an unsolicited frame carries a response code and no serial, so each
        // builder receives "0". Codes not listed fall through to createSimpleDescResponse, which
        // expects an ArgsParcel.
        response = p.readInt();
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", " processUnsolicited response " + response);
        ret = null;
        try {
            switch (response) {
                case 1:
                    ret = createBareResponse(type, response, "0", p);
                    break;
                case 10:
                    ret = createDescOnlyResponse(type, response, "0", p);
                    break;
                case 48:
                case 49:
                case 51:
                case 54:
                case 55:
                    ret = createNumEventResponse(type, response, p);
                    break;
                // -25 is read only for logging and queues nothing, because readUnsolicitedTest
                // returns null.
                case -25:
                    ret = readUnsolicitedTest(p);
                    break;
                case 16:
                    ret = createEmptyResponse(type, response, "0", p);
                    break;
                case 17:
                    ret = createArgsDescResponse(type, response, "0", p);
                    break;
                case 22:
                    ret = createDescResponse(type, response, "0", p);
                    break;
                default:
                    ret = createSimpleDescResponse(type, response, "0", p);
                    break;
            }
        } catch (Exception ex) {
            ret = null;
        }
        if (ret != null) {
            try {
                responseQueue.put(ret);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * {@link ArgsParcel#mDesc}
     */
    public final Object createDescResponse(int type, int response, String sn, Parcel p) {
        // Reads an ArgsParcel and keeps only mDesc. None of the unsolicited builders set romId,
        // unlike the query builders.
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        return new ParsedTransfer<>(type, response, -1, sn, 0, in.mDesc, -1, -1);
    }

    /**
     * {@link ArgsParcel#mDesc}
     */
    public final Object createArgsDescResponse(int type, int response, String sn, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        return new ParsedTransfer<>(type, response, -1, sn, 0, in.mDesc, -1, -1);
    }

    /**
     * Leaves the Parcel unread after the response code.
     */
    public final Object createEmptyResponse(int type, int response, String sn, Parcel p) {
        return new ParsedTransfer<>(type, response, -1, sn, 0, null, -1, -1);
    }

    /**
     * Reads an int and a string only for the log line and returns null.
     */
    public final Object readUnsolicitedTest(Parcel p) {
        Object ret;
        int data;
        String txt;
        ret = null;
        data = p.readInt();
        txt = p.readString();
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", " responseUnsilTest data " + data + " txt " + txt);
        return ret;
    }

    /**
     * After the type int, a query frame carries a response code and then a serial string that each
     * result keeps, so the receiver of the result can pair it with its request. Codes not listed
     * produce nothing. Unlike solicited replies, these frames are not looked up in
     * pendingRequests.
     */
    public final void processUnsolicitedQuery(Parcel p, int type) {
        int response;

        String serial;
        Object ret;
        response = p.readInt();
        serial = p.readString();
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", " processUnsolicitedQuerry response " + response + ",serial:" + serial);

        ret = null;
        try {
            switch (response) {
                case 38:
                case 59:
                case 61:
                    ret = createReadDisplayInfoResponse(type, response, serial, p);
                    break;
                case 118:
                    ret = createReadRomPkgResponse(type, response, serial, p);
                    break;
                case 2:
                    ret = createReadRomPkgListResponse(type, response, serial, p);
                    break;
                case -26:
                    ret = readUnsolicitedQueryTest(serial, p);
                    break;
                case 3:
                    ret = createInstallApkResponse(type, response, serial, p);
                    break;
                case 13:
                    ret = createUninstallApkResponse(type, response, serial, p);
                    break;
                case 29:
                    ret = createQueryInstallQueueResponse(type, response, serial, p);
                    break;
                case 4:
                    ret = createQueryFilesByTypeResponse(type, response, serial, p);
                    break;
                case 5:
                    ret = createQueryFilesByLikeResponse(type, response, serial, p);
                    break;
                case 6:
                    ret = createSetPropertyResponse(type, response, serial, p);
                    break;
                case 39:
                    ret = createUninstallApkStatusResponse(type, response, serial, p);
                    break;
                case 23:
                    ret = createLaunchAppResponse(type, response, serial, p);
                    break;
                case 36:
                    ret = createStartRomIntentResponse(type, response, serial, p);
                    break;
                case 41:
                    ret = createStartRomIntentFromJsonResponse(type, response, serial, p);
                    break;
                // Code 16 here is separate from code 16 in processUnsolicited; the type int
                // decides which switch a code belongs to.
                case 16:
                case 44:
                case 45:
                case 46:
                case 47:
                case 50:
                case 52:
                case 53:
                    ret = createDescEventResponse(type, response, serial, p);
                    break;
                case 43:
                    ret = createStringParamsResponse(type, response, serial, p);
                    break;
            }
        } catch (Exception ex) {
            ret = null;
        }
        if (ret != null) {
            try {
                responseQueue.put(ret);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * This and the other create*Response methods called from processUnsolicitedQuery share one
     * pattern. Each reads one ArgsParcel, copies chosen fields into the ParsedTransfer argument
     * slots, and tags the result with this connection's clientId as romId. They differ in which of
     * mDesc, mNum and mEvent fill which slot.
     */
    public final Object createLaunchAppResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolQueryLaunchApp " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createStartRomIntentResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolStartRomIntent " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createStartRomIntentFromJsonResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseStartRomIntentFromJson " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createDescEventResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseDesc " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createStringParamsResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseStringParams " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * Only this builder fills all three argument slots: mDesc, mNum, then mEvent.
     */
    public final Object createSetPropertyResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolSetProperty --------------" + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mNum, in.mEvent);
        trans.romId = clientId;
        return trans;
    }

    public final Object createQueryFilesByLikeResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolQueryFilesByLike " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, -1, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createQueryInstallQueueResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolQueryInstallQueue " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, -1, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * Puts mNum rather than mDesc in the first argument slot, as createReadRomPkgListResponse and
     * createReadDisplayInfoResponse also do.
     */
    public final Object createQueryFilesByTypeResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolQueryFilesByType " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mNum, -1, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * Besides the ArgsParcel fields, attaches file descriptors as items. Over a local socket they
     * come from ancillary data received on the socket. Over TCP the path in mKrnDesc is opened on
     * this side with flags 0 (read-only), and only if the file exists. Errors are printed, and
     * items stays null unless arr was assigned before the error.
     */
    public final Object createInstallApkResponse(int type, int response, String serial, Parcel p) {
        FileDescriptor[] arr = null;
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmosR", "get bdescriptor responseUnsolInstallApk  ");
        }

        try {
            if (socket == null) {
                // Returns the descriptor set most recently received on this socket, so the result
                // depends on this running on the receiver thread after the frame that carried
                // them.
                arr = localSocket.getAncillaryFileDescriptors();
            } else {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmosR", "responseUnsolInstallApk : args.mDesc = " + in.mDesc + " args.mKrnDesc = " + in.mKrnDesc);
                }

                File file = new File(in.mKrnDesc);
                FileDescriptor fd = null;
                if (file.exists()) {
                    fd = Os.open(in.mKrnDesc, 0, 0);
                }

                if (fd != null) {
                    arr = new FileDescriptor[1];
                    arr[0] = fd;
                }
            }

            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", "getAncillaryFileDescriptors arr is : " + arr);
            }

            if (arr != null) {
                // getInt$ is reached by reflection, and the int it returns is only logged. A
                // failure here leaves arr as already set and affects only the log.
                Method method = FileDescriptor.class.getMethod("getInt$");
                method.setAccessible(true);
                for (FileDescriptor fd : arr) {
                    Integer fdInt = (Integer) method.invoke(fd);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.d("exvmosR", "get FileDescriptor: " + fdInt);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "lchdsc responseUnsolInstallApk " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mNum, -1);
        // Arrays.asList wraps arr, so items is a fixed-size list view of the same array.
        trans.items = arr != null ? Arrays.asList(arr) : null;
        trans.romId = clientId;
        return trans;
    }

    public final Object createUninstallApkResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolUnInstallApk " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial,
                0, in.mDesc, in.mNum, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * Uses the same log tag as createUninstallApkResponse but keeps only mDesc.
     */
    public final Object createUninstallApkStatusResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsolUnInstallApk " + in.toString());
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial,
                0, in.mDesc, -1, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * Answers on this connection instead of reporting upward. It reads the ArgsParcel for logging,
     * enqueues a code-100 RomMessage carrying the incoming serial, and returns null so nothing is
     * queued for the caller.
     */
    public final Object readUnsolicitedQueryTest(String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", "responseUnsilQurryTest " + in.toString());
        RomMessage rr = new RomMessage(serial, 100);
        enqueueRequest(rr);
        return null;
    }

    public final Object createReadRomPkgListResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", in + " responseUnsolReadRomPkgList " + clientId);
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mNum, in.mEvent, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createReadRomPkgResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", in + " responseUnsolReadRomPkg " + clientId);
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mDesc, in.mNum, -1);
        trans.romId = clientId;
        return trans;
    }

    public final Object createReadDisplayInfoResponse(int type, int response, String serial, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", in + " responseUnsolReadDisplayInfo " + clientId);
        ParsedTransfer trans = new ParsedTransfer<>(type, response, -1, serial, 0,
                in.mNum, -1, -1);
        trans.romId = clientId;
        return trans;
    }

    /**
     * The unsolicited builders use the sn they are given; processUnsolicited always passes "0",
     * and createNumEventResponse sets "0" itself.
     */
    public final Object createBareResponse(int type, int response, String sn, Parcel p) {
        return new ParsedTransfer<>(type, response, -1, sn, 0, null, -1, -1);
    }

    public final Object createDescOnlyResponse(int type, int response, String sn, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        return new ParsedTransfer<>(type, response, -1, sn, 0, in.mDesc, -1, -1);
    }

    /**
     * Keeps mDesc and mNum. It serves five response codes, which stay distinct through the
     * response field.
     */
    public final Object createNumEventResponse(int type, int response, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        return new ParsedTransfer<>(type, response, -1, "0", 0, in.mDesc, in.mNum, -1);
    }

    public final Object createSimpleDescResponse(int type, int response, String sn, Parcel p) {
        ArgsParcel in = p.readParcelable(ArgsParcel.class.getClassLoader());
        return new ParsedTransfer<>(type, response, -1, sn, 0, in.mDesc, -1, -1);
    }

    /**
     * Lookup and removal run under the same lock as the sender's put, so the map is never read
     * mid-update. An unknown serial returns null and leaves the map unchanged.
     */
    public final RomMessage findAndRemoveRequest(String sn) {
        RomMessage rr = null;
        synchronized (pendingRequests) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmosR", name + "findAndRemoveRequestFromList " + sn + " in " + pendingRequests);
            }
            rr = pendingRequests.get(sn);
            if (rr != null) {
                pendingRequests.remove(sn);
            }
        }
        if (ExConstants.DEBUG_LOG)
            DebugLog.d("exvmosR", name + " find " + sn + " as  " + rr + ",remove from " + pendingRequests);
        return rr;
    }

    /**
     * Owns the output stream. It sends the client id first, then loops taking messages. An
     * exception ends the inner loop, and while running stays true the outer loop resumes on the
     * same stream with the next message.
     */
    public class SenderTask implements Runnable {
        /**
         * Reused for every frame; only the sender thread touches it.
         */
        public byte[] header = new byte[4];

        private SenderTask() {
        }

        @Override
        public void run() {
            OutputStream os = null;
            try {
                if (socket != null) {
                    os = socket.getOutputStream();
                } else {
                    os = localSocket.getOutputStream();
                }
                sendClientId();
            } catch (IOException ex) {
                ex.printStackTrace();
                return;
            }
            while (running) {
                try {
                    // keeps sending until an error occurs, then re-checks running
                    while (true) {
                        // Blocks until a message arrives. The interrupt from close makes take
                        // throw, the catch below logs it, and with running now false the outer
                        // loop exits.
                        RomMessage rm = requestQueue.take();
                        if (rm == null) {
                            break;
                        }
                        // Type-1 messages expect no reply and are not tracked. All others are
                        // registered before the write so that a quick reply on the receiver thread
                        // can find them.
                        if (rm.mType != 1) {
                            synchronized (pendingRequests) {
                                if (ExConstants.DEBUG_LOG)
                                    DebugLog.d("exvmosR", name + " append " + rm.mSerial);
                                pendingRequests.put(rm.mSerial, rm);
                            }
                        }
                        // The Parcel is marshalled and recycled before the write, so a message
                        // whose write fails cannot be resent from here.
                        byte[] dataArray = rm.mParcel.marshall();
                        rm.mParcel.recycle();
                        rm.mParcel = null;
                        // This is the same big-endian header that readFrame decodes: a 300-byte
                        // body gives 00 00 01 2C.
                        header[0] = (byte) ((dataArray.length >> 24) & 0xff);
                        header[1] = (byte) ((dataArray.length >> 16) & 0xff);
                        header[2] = (byte) ((dataArray.length >> 8) & 0xff);
                        header[3] = (byte) ((dataArray.length) & 0xff);
                        os.write(header);
                        os.write(dataArray);
                    }
                } catch (Exception ex) {
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.e("exvmosR", "rom socket error " + ex.getMessage());
                    }
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Owns the input stream and passes frames through processResponse one at a time, so every
     * handler and responseQueue put runs on this thread.
     */
    public class ReceiverTask implements Runnable {

        @Override
        public void run() {
            InputStream is = null;
            try {
                if (socket != null) {
                    is = socket.getInputStream();
                } else {
                    is = localSocket.getInputStream();
                }

                while (running) {
                    byte[] buffer = null;
                    buffer = readFrame(is);
                    // null means end of stream, possibly partway through a frame. The task then
                    // ends without closing anything, and an IOException likewise only ends it.
                    if (buffer == null) {
                        return;
                    }
                    Parcel p = Parcel.obtain();
                    // Rewinds after unmarshall so the handlers' reads start at the first int, the
                    // type.
                    p.unmarshall(buffer, 0, buffer.length);
                    p.setDataPosition(0);
                    if (ExConstants.DEBUG_LOG) DebugLog.d("exvmosR", name + " Read packet: " + buffer.length + " bytes");
                    processResponse(p);
                    // The Parcel is recycled once processResponse returns, so handlers must keep
                    // only values read from it, not the Parcel.
                    p.recycle();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
