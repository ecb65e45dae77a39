/*
 * Runs one framed, Parcel-based conversation with a peer over either a TCP Socket or an Android
 * LocalSocket, using three threads that the constructor starts. A PacketWriter takes
 * EngineMessages from outgoingQueue. It records each one with messageType 3 in pendingRequests
 * under its uuid, then writes the marshalled Parcel behind a 4-byte big-endian length. A
 * PacketReader reads those frames, rebuilds a Parcel and dispatches it by packet type to query or
 * response decoders, which put ParsedTransfer or Integer results on incomingQueue. A
 * ResponseDispatcher turns each result into a Handler message. Over a LocalSocket, command 3 also
 * hands open file descriptors to a native send call.
 */
package com.galtator.exsocket.engine;

import android.net.LocalSocket;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.util.ArrayMap;
import android.util.Pair;

import com.galtator.exsocket.ArgsParcel;
import com.galtator.exsocket.ExConstants;
import com.galtator.exsocket.protocol.ExFileParcel;
import com.galtator.exsocket.protocol.ParsedTransfer;
import com.galtator.exsocket.utils.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONArray;

/**
 * Every field is public and shared by the writer, reader and dispatcher threads. Only
 * pendingRequests is accessed under a lock.
 */
public class EngineSession {

    /**
     * Used both as the read chunk size and as the cap on the initial capacity of the frame buffer
     * in readFrame.
     */
    public static final int BUFFER_SIZE = 8192;

    /**
     * Maps a request uuid to the message sent with it. The writer fills it for messageType 3
     * before the bytes go out. removePendingRequest drains it when a response arrives whose serial
     * equals that uuid. Both sides lock on the map itself because they run on different threads.
     */
    public ArrayMap<String, EngineMessage> pendingRequests = new ArrayMap<>();
    /**
     * Unbounded queue fed by enqueue. PacketWriter is its only consumer, so messages go out in the
     * order they were queued.
     */
    public LinkedBlockingQueue<EngineMessage> outgoingQueue = new LinkedBlockingQueue<>();

    /**
     * Holds decoded results from the reader thread: ParsedTransfer objects from most decoders, and
     * a bare Integer from the test request. ResponseDispatcher is the only consumer.
     */
    public LinkedBlockingQueue<Object> incomingQueue = new LinkedBlockingQueue<>();

    public int sessionId;
    /**
     * Receives every outbound notification. Depending on the message code, msg.obj is a
     * ParsedTransfer, a Pair of this session and a serial, an ExFileParcel, or an exception
     * message string.
     */
    public Handler handler;
    public String socketName;
    public LocalSocket localSocket;
    /**
     * When non-null, both the reader and the writer use this socket and ignore localSocket.
     * Otherwise localSocket is used, so at least one of the two must be set.
     */
    public Socket socket;
    public PacketReader reader;
    public PacketWriter writer;
    public Thread senderThread;
    public Thread receiverThread;

    /**
     * Holds the id from the last sign query (request 9) handled by processRomSign. It starts at 0.
     * The writer reports it as arg1 of message 6018 whenever sending a message fails.
     */
    public int romSignResult;

    /**
     * handler and sessionId are assigned before the dispatcher thread starts, because that thread
     * only needs the handler, sessionId and incomingQueue. The writer and reader threads start
     * only after socketName and both sockets are set, because their run methods read those fields
     * straight away.
     */
    public EngineSession(LocalSocket localSocket, Socket socket, String socketName, Handler roomOutputHandler, int sessionId) {
        this.sessionId = sessionId;
        this.handler = roomOutputHandler;
        new Thread(new ResponseDispatcher()).start();

        this.socketName = socketName;
        this.localSocket = localSocket;
        this.socket = socket;

        // The writer starts before the reader. Its thread name carries socketName so the two
        // directions can be told apart in thread dumps.
        writer = new PacketWriter();
        senderThread = new Thread(writer, "ExSender " + this.socketName);
        senderThread.start();

        reader = new PacketReader();
        receiverThread = new Thread(reader, "ExReceiver " + this.socketName);
        receiverThread.start();
    }

    /**
     * Hands a message to the writer thread. With the default unbounded capacity, put does not wait
     * for space. If the calling thread is interrupted, the message is dropped and only a stack
     * trace is printed.
     */
    public void enqueue(EngineMessage message) {
        try {
            outgoingQueue.put(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The lookup and the removal happen in one synchronized block, so a given uuid can be claimed
     * only once. A second response with the same serial, or one with an unknown serial, gets null.
     */
    public final EngineMessage removePendingRequest(String uuid) {
        EngineMessage result = null;
        synchronized (pendingRequests) {
            if (ExConstants.DEBUG_LOG) {
                DebugLog.d("exvmoseng", socketName + "findAndRemoveRequestFromList " + uuid + " in " + pendingRequests);
            }
            // ArrayMap.get returns null for an absent key, so the removal below runs only when the
            // request was actually pending.
            result = pendingRequests.get(uuid);
            if (result != null) {
                pendingRequests.remove(uuid);
            }
        }
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", socketName + " find " + uuid + " as  " + result + ",remove from " + pendingRequests);
        }
        return result;
    }

    // A frame is a 4-byte big-endian length followed by that many bytes of payload.
    public final byte[] readFrame(InputStream input) throws IOException {
        // InputStream.read may return fewer bytes than asked, so the loop keeps reading until all
        // four header bytes have arrived. rcved is the write offset and left is the count still
        // missing.
        byte[] headerBuffer = new byte[4];
        int rcved = 0;
        int left = 4;
        do {
            int len = input.read(headerBuffer, rcved, left);
            // A negative count means end of stream. Returning null tells PacketReader to stop its
            // loop, and any header bytes already read are discarded.
            if (len < 0) {
                // Probably EOS.
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.e("exvmoseng", socketName + " Hit EOS reading message length");
                }
                return null;
            }
            rcved += len;
            left -= len;
        } while (left > 0);

        // Each byte is masked with 0xFF so that sign extension cannot leak into the higher bits.
        // For example, the header bytes 00 00 01 2C give (1 << 8) | 0x2C = 300.
        int messageLength = (((int) headerBuffer[0] & 0xFF) << 24)
                | (((int) headerBuffer[1] & 0xFF) << 16)
                | (((int) headerBuffer[2] & 0xFF) << 8)
                | (((int) headerBuffer[3] & 0xFF));

        // A first byte of 0x80 or higher sets the sign bit and yields a negative length. The
        // IOException propagates to PacketReader's catch, which ends the reader thread.
        if (messageLength < 0) {
            throw new IOException("Invalid message length " + messageLength);
        }

        // The payload is collected as it arrives, so memory grows only with the bytes actually received.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(messageLength, BUFFER_SIZE));
        // A single reusable chunk. It is never larger than BUFFER_SIZE, whatever length the header
        // claims.
        byte[] chunk = new byte[BUFFER_SIZE];

        // With a length of zero the loop below never runs and an empty array is returned.
        // dispatchParcel then receives an empty Parcel.
        left = messageLength;
        while (left > 0) {
            // Each read asks for at most the bytes still owed, so it never consumes the start of
            // the next frame. For example, a 20000-byte payload is requested as 8192, 8192 and
            // then 3616 bytes, or in smaller pieces if the stream returns less.
            int len = input.read(chunk, 0, Math.min(left, chunk.length));
            // End of stream in the middle of a payload also returns null and drops the partial
            // data, so the reader stops rather than dispatching a truncated Parcel.
            if (len < 0) {
                // Probably EOS.
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.e("exvmoseng", socketName + " Hit EOS reading message.  messageLength=" + messageLength
                            + " remaining=" + left);
                }
                return null;
            }
            buffer.write(chunk, 0, len);
            left -= len;
        }

        return buffer.toByteArray();
    }

    /**
     * The first int of every packet selects its kind. Type 0 is handled without consulting
     * pendingRequests, type 1 is matched against a pending request, and any other value is read
     * and then ignored.
     */
    public final void dispatchParcel(Parcel p) {
        int type = p.readInt();
        if (type == 0) {
            processRomQuerry(p, type);
        } else if (type == 1) {
            processRomResponse(p, type);
        }
    }

    /**
     * Reads the request code and serial that every type-0 packet carries after its type, then lets
     * the chosen decoder read the rest. The Parcel is read strictly in order, so each decoder must
     * match the sender's layout field by field. Codes not in the switch leave oResult null:
     * nothing is queued and the rest of the Parcel stays unread. The session-id argument passed to
     * each decoder is always 0.
     */
    public final void processRomQuerry(Parcel p, int pType) {
        String sn = null;
        int request = 0;
        Object oResult = null;

        request = p.readInt();
        sn = p.readString();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", socketName + " processRomQuerry type: " + pType + " serial " + sn + " request " + request);
        }

        // Codes 11, 26, 27 and 37 all use processInvokeTransfer, and the dispatcher sends all four
        // under message code 6008. Code 25 is the only one whose decoder returns a bare Integer
        // instead of a ParsedTransfer.
        switch (request) {
            case 25:
                oResult = processRomTestRequest(p, pType);
                break;
            case 9:
                oResult = processRomSign(pType, sn, 0, request, p);
                break;
            case 8:
                oResult = processRomPing(pType, sn, 0, request, p);
                break;
            case 11:
                oResult = processInvokeTransfer(pType, sn, 0, request, p);
                break;
            case 26:
                oResult = processInvokeTransfer(pType, sn, 0, request, p);
                break;
            case 7:
                oResult = processRomReportInstallStatus(pType, sn, 0, request, p);
                break;
            case 14:
                oResult = processRomReportUninstallStatus(pType, sn, 0, request, p);
                break;
            case 40:
                oResult = processRomReportTransferStatus(pType, sn, 0, request, p);
                break;
            case 12:
                oResult = processInvokeSettings(pType, sn, 0, request, p);
                break;
            case 18:
                oResult = processRomClip(pType, sn, 0, request, p);
                break;
            case 19:
                oResult = processRomVolumeMute(pType, sn, 0, request, p);
                break;
            case 20:
                oResult = processRomCommonCmd(pType, sn, 0, request, p);
                break;
            case 15:
                oResult = processTraceEvent(pType, sn, 0, request, p);
                break;
            case 42:
                oResult = processInvokeCustom(pType, sn, 0, request, p);
                break;
            case 27:
                oResult = processInvokeTransfer(pType, sn, 0, request, p);
                break;
            case 37:
                oResult = processInvokeTransfer(pType, sn, 0, request, p);
                break;
        }

        // Only non-null results reach the dispatcher. If the reader thread is interrupted while
        // putting, the result is lost and only a stack trace is printed.
        if (oResult != null) {
            try {
                incomingQueue.put(oResult);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads an int id followed by an ArgsParcel, then wraps the ArgsParcel as the payload of a
     * ParsedTransfer that carries the packet type, request code and serial. The id is copied into
     * romId. The volume, clip, trace-event and the three status-report decoders read the same
     * layout and build the same kind of result.
     */
    public final Object processRomCommonCmd(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;

        sendId = pP.readInt();

        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomCommonCmd " + objParcel);
        }

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Same layout and result as processRomCommonCmd: an int id then an ArgsParcel, which becomes
     * the payload. Only the log text differs.
     */
    public final Object processRomVolumeMute(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;

        sendId = pP.readInt();

        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomVolumeMute " + objParcel);
        }

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Same layout and result as processRomCommonCmd. The dispatcher sends it under message code
     * 6013.
     */
    public final Object processRomClip(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;

        sendId = pP.readInt();

        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomClip " + objParcel);
        }

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Same layout as processRomCommonCmd: an int id then an ArgsParcel carried as the payload. The
     * dispatcher sends it under message code 6012.
     */
    public final Object processTraceEvent(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;

        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processTraceEvent " + objParcel);
        }

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * The ArgsParcel is read only to move the Parcel past it. The payload is the id integer
     * itself, so both the value and romId equal sendId. For example, an id of 42 yields a
     * ParsedTransfer whose value and romId are both 42.
     */
    public final Object processInvokeSettings(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, sendId, -1, -1);
        data.romId = sendId;
        oResult = data;

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", "processInvokeSettings " + data);
        }

        return oResult;
    }

    /**
     * Same as processInvokeSettings: the ArgsParcel is read and then dropped, and the id serves as
     * both payload and romId. Four request codes share this decoder, so the request field in the
     * result is the only thing that tells them apart.
     */
    public final Object processInvokeTransfer(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, sendId, -1, -1);
        data.romId = sendId;
        oResult = data;

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", "processInvokeTransfer " + data);
        }

        return oResult;
    }

    /**
     * Unlike the other ArgsParcel decoders, this one carries only the ArgsParcel's mDesc string as
     * the payload. The id still goes into romId.
     */
    public final Object processInvokeCustom(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel.mDesc, -1, -1);
        data.romId = sendId;
        oResult = data;

        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", "processInvokeCustom " + data);
        }

        return oResult;
    }

    /**
     * A sign packet carries only one int after the header. It becomes both the payload and romId,
     * and it is also stored in romSignResult so the writer's error path can report it. The
     * dispatcher answers with message 6007, holding this session and the serial.
     */
    public final Object processRomSign(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, sendId, -1, -1);
        data.romId = sendId;
        oResult = data;
        romSignResult = sendId;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", "processRomSign " + data);
        }
        return oResult;
    }

    /**
     * A ping carries only the id. The payload is null, so handlers of message 6006 must rely on
     * romId and the serial.
     */
    public final Object processRomPing(int pType, String pSerial, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int objRomId;
        objRomId = pP.readInt();
        data = new ParsedTransfer<>(pType, 0, pResquest, pSerial, 0, null, -1, -1);
        data.romId = objRomId;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", objRomId + " processRomPing " + data);
        }
        oResult = data;
        return oResult;
    }

    /**
     * Same layout as processRomCommonCmd: an int id then an ArgsParcel, which becomes the payload.
     * The dispatcher sends it under message code 6002.
     */
    public final Object processRomReportInstallStatus(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomReportInstallStatus " + objParcel);
        }
        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Same layout as processRomReportInstallStatus. The dispatcher sends it under message code
     * 6011.
     */
    public final Object processRomReportUninstallStatus(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomReportUnInstallStatus " + objParcel);
        }
        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Same int-then-ArgsParcel layout. The dispatcher sends it under message code 6024.
     */
    public final Object processRomReportTransferStatus(int pType, String sn, int pSessionId, int pResquest, Parcel pP) {
        Object oResult = null;
        ParsedTransfer data = null;
        int sendId;
        sendId = pP.readInt();
        ArgsParcel objParcel = pP.readParcelable(ArgsParcel.class.getClassLoader());
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", sendId + " processRomReportTransferFileInRomInsideStatus " + objParcel);
        }

        data = new ParsedTransfer<>(pType, 0, pResquest, sn, 0, objParcel, -1, -1);
        data.romId = sendId;
        oResult = data;
        return oResult;
    }

    /**
     * Reads an int id and a text string. The text is only logged. The id is returned as a bare
     * Integer, which the dispatcher handles apart from ParsedTransfer results: it sends message
     * 100 carrying sessionId rather than this id.
     */
    public final Object processRomTestRequest(Parcel p, int pType) {
        Object oResult = null;
        int romId = p.readInt();
        String testInfo = p.readString();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", socketName + " processRomQuerry EX_ROM_REQUEST_TEST: " + romId + " txt " + testInfo);
        }
        oResult = romId;
        return oResult;
    }

    /**
     * After the type come the serial string and a response int. The serial is the uuid under which
     * the writer recorded the request. The decoder is chosen from the command of the matched
     * pending request, not from anything in the response, so a request only gets decoded replies
     * if it went out through the writer with messageType 3.
     */
    public final void processRomResponse(Parcel p, int pType) {
        Object oResult = null;
        String sn = "";
        EngineMessage rr = null;
        int response = 0;

        sn = p.readString();
        response = p.readInt();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.e("exvmoseng", socketName + " processRomResponse type: " + pType + " serial " + sn + " error " + response);
        }

        // Claiming the request also removes it, so each pending request is answered at most once.
        rr = removePendingRequest(sn);
        if (rr == null && ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", socketName + "Unexpected solicited response! sn: " + sn + " error: " + response);
        }

        // Decoding happens when the response int is 0, or when more bytes follow it. A nonzero
        // response with nothing after it produces no result. For example, response 5 with an empty
        // remainder queues nothing.
        if (response == 0 || p.dataAvail() > 0) {
            try {
                if (ExConstants.DEBUG_LOG) {
                    DebugLog.d("exvmoseng", "processRomResponse " + rr.command);
                }
                // Any exception inside this block is caught by the surrounding catch and leaves
                // oResult null, so that packet produces no message. This includes the case where
                // no pending request matched, or where a decoder's reads do not fit the Parcel.
                switch (rr.command) {
                    case 2: {
                        oResult = responseReadPkgFromRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 3: {
                        oResult = responseInstallApkInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 4: {
                        oResult = responseQueryFilesByTypeInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 5: {
                        oResult = responseQueryFilesByLikeList(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 6: {
                        oResult = responseQueryFilesByLike(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 13: {
                        oResult = responseUnInstallApkInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 23: {
                        oResult = responseQueryLaunchAppInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 29: {
                        oResult = responseQueryInstallQueueInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 36: {
                        oResult = responseQueryStartIntentInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 41: {
                        oResult = responseQueryStartIntentFromJson(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 43: {
                        oResult = responseNullData(pType, sn, response, rr.command, p);
                        break;
                    }
                    // These ten commands share one layout, an int id, an int and a string, and
                    // differ only in the message code the dispatcher later picks.
                    case 16:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 50:
                    case 52:
                    case 53:
                    case 59:
                    case 61: {
                        oResult = responseDataInRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 118: {
                        oResult = responseReadPkgFilepathFromRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 38: {
                        oResult = responseReadDisplayInfoFromRom(pType, sn, response, rr.command, p);
                        break;
                    }
                    case 39: {
                        oResult = responseUninstallApkInRomAlt(pType, sn, response, rr.command, p);
                        break;
                    }
                }
            } catch (Exception ex) {
            }
        }

        // As in processRomQuerry, only a non-null result is queued, and an interrupt while putting
        // drops it with a stack trace.
        if (oResult != null) {
            try {
                incomingQueue.put(oResult);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The layout is an int id, a package string and then two ints. The constructor receives those
     * two ints in reverse reading order: the second int read comes first. The package string is
     * also stored in likeCondition, next to the payload.
     */
    public final Object responseQueryLaunchAppInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        int romId = -1;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        // These reads must stay in the sender's exact order, because Parcel reads are positional
        // and there are no tags.
        romId = p.readInt();
        packName = p.readString();
        objInt1 = p.readInt();
        objInt = p.readInt();

        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, packName, objInt, objInt1);
        data.likeCondition = packName;
        data.romId = romId;
        oResult = data;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", " responseQueryLaunchAppInRom  data " + data);
        }
        return oResult;
    }

    /**
     * Reads just two ints: the first becomes romId and the second the extra int argument. The
     * payload is the empty string packName, because this layout carries no text.
     */
    public final Object responseQueryStartIntentInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();

        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, packName, objInt, -1);
        data.romId = objInt1;
        oResult = data;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", " responseQueryStartIntentInRom  data " + data);
        }
        return oResult;
    }

    /**
     * Same two-int layout and result shape as responseQueryStartIntentInRom. The dispatcher sends
     * it under message code 6025.
     */
    public final Object responseQueryStartIntentFromJson(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();
        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, packName, objInt, -1);
        data.romId = objInt1;
        oResult = data;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", " responseQueryStartIntentFromJson  data " + data);
        }
        return oResult;
    }

    /**
     * Same two-int layout. The payload is again the empty string, which suits a reply that carries
     * only an id and a status value.
     */
    public final Object responseNullData(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, packName, objInt, -1);
        data.romId = objInt1;
        oResult = data;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", " responseNullData  data " + data);
        }

        return oResult;
    }

    /**
     * Shared decoder for ten commands. It reads an int id, an int and a string, in that order. The
     * string becomes the payload and the middle int is passed as the extra argument.
     */
    public final Object responseDataInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();
        packName = p.readString();
        objValue = packName;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseDataInRom data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, objInt, -1);
        data.romId = objInt1;
        oResult = data;

        return oResult;
    }

    /**
     * The string comes before the id here, the reverse of responseDataInRom, so the two layouts
     * cannot be swapped. No extra int is carried, so both trailing constructor arguments are -1.
     */
    public final Object responseQueryFilesByLike(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        String packName = "";
        packName = p.readString();
        objValue = packName;
        objInt1 = p.readInt();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseQueryFilesByLike  data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, -1, -1);
        data.romId = objInt1;
        oResult = data;

        return oResult;
    }


    /**
     * Reads an int id, a JSON array of path strings and then a condition string. Each path is
     * wrapped in an ExFileParcel. For example, ["/a.apk","/b.apk"] yields a list of two entries.
     */
    public final Object responseQueryInstallQueueInRom(int pType, String sn, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        ExFileParcel fileParcel;
        String flPath = "";
        int romId = p.readInt();
        List<ExFileParcel> fileList = new ArrayList<ExFileParcel>();
        String json = p.readString();
        // If the JSON cannot be parsed, the exception is only printed and the list keeps whatever
        // was added before the failure, possibly nothing. The condition string is still read
        // afterwards because the JSON string was consumed before parsing.
        try {
            JSONArray jarr = new JSONArray(json);
            final int length = jarr.length();
            for (int i = 0; i < length; i++) {
                flPath = jarr.getString(i);
                fileParcel = new ExFileParcel(flPath);
                fileList.add(fileParcel);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String condition = p.readString();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", (condition) + " responseQueryInstallQueueInRom  data " + fileList);
        }
        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, sn, pResponse, fileList, -1, -1);
        // The condition travels in likeCondition next to the file list, so handlers can tell which
        // query the list answers.
        data.likeCondition = condition;
        data.romId = romId;
        oResult = data;
        return oResult;
    }

    /**
     * Reads an int id, a Parcel-encoded list of ExFileParcel read with its class loader, and a
     * condition string. The result has the same shape as the JSON-based install-queue decoder, but
     * the list arrives already typed.
     */
    public final Object responseQueryFilesByLikeList(int pType, String sn, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        int romId = p.readInt();
        List<ExFileParcel> fileList = new ArrayList<ExFileParcel>();
        p.readList(fileList, ExFileParcel.class.getClassLoader());
        String condition = p.readString();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", (condition) + " responseQueryFilesByLike  data " + fileList);
        }
        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, sn, pResponse, fileList, -1, -1);
        data.likeCondition = condition;
        data.romId = romId;
        oResult = data;
        return oResult;
    }

    /**
     * Reads an int id, a media-type int and a Parcel list of ExFileParcel. The media type is
     * passed as the extra int, so handlers can tell which type the list holds.
     */
    public final Object responseQueryFilesByTypeInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        List<ExFileParcel> fileList = new ArrayList<ExFileParcel>();

        int objInt1 = p.readInt();
        int objInt = p.readInt();
        p.readList(fileList, ExFileParcel.class.getClassLoader());

        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseQueryFilesByTypeInRom data mediaType " + objInt + "," + fileList);
        }

        ParsedTransfer data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, fileList, objInt, -1);
        data.romId = objInt1;
        return data;
    }

    /**
     * Reads a package string followed by an int id. The string becomes the payload and the id
     * becomes romId.
     */
    public final Object responseInstallApkInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        String packName = "";
        packName = p.readString();
        objValue = packName;
        objInt1 = p.readInt();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseInstallApkInRom data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, -1, -1);
        data.romId = objInt1;
        oResult = data;
        return oResult;
    }

    /**
     * Same string-then-id layout as responseInstallApkInRom. The dispatcher sends it under message
     * code 6010.
     */
    public final Object responseUnInstallApkInRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        String packName = "";
        packName = p.readString();
        objValue = packName;
        objInt1 = p.readInt();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseUnInstallApkInRom data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, -1, -1);
        data.romId = objInt1;
        oResult = data;
        return oResult;
    }

    /**
     * Same string-then-id layout as responseUnInstallApkInRom. It is used for command 39, and the
     * dispatcher sends that under message code 6023.
     */
    public final Object responseUninstallApkInRomAlt(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        String packName = "";
        packName = p.readString();
        objValue = packName;
        objInt1 = p.readInt();
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseUnInstallApkInRom data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, -1, -1);
        data.romId = objInt1;
        oResult = data;
        return oResult;
    }

    /**
     * Reads an int id, an int and then a JSON array of paths. The paths become an ExFileParcel
     * list as in responseQueryInstallQueueInRom, and the second int is passed as the extra
     * argument.
     */
    public final Object responseReadPkgFromRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue;
        ParsedTransfer data;
        int objInt1;
        int objInt;
        objInt1 = p.readInt();
        objInt = p.readInt();
        List<ExFileParcel> fileList = new ArrayList<ExFileParcel>();

        // Here the JSON string is read inside the try block, so a parse failure still leaves the
        // Parcel positioned after it. Any paths added before the failure stay in the list.
        try {
            String json = p.readString();
            JSONArray jarr = new JSONArray(json);
            String flPath;
            ExFileParcel fileParcel;
            final int length = jarr.length();
            for (int i = 0; i < length; i++) {
                flPath = jarr.getString(i);
                fileParcel = new ExFileParcel(flPath);
                fileList.add(fileParcel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        objValue = fileList;
        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseReadPkgFromRom data " + objValue);
        }
        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, objInt, -1);
        data.romId = objInt1;
        oResult = data;

        return oResult;
    }

    /**
     * Reads an int id, an int and a string, the same layout as responseDataInRom, with the string
     * as the payload. The dispatcher sends it under message code 6022.
     */
    public final Object responseReadPkgFilepathFromRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();
        packName = p.readString();
        objValue = packName;

        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseReadPkgFilepathFromRom data " + objValue);
        }

        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, objInt, -1);
        data.romId = objInt1;
        oResult = data;
        return oResult;
    }

    /**
     * Same id, int, string layout as responseReadPkgFilepathFromRom. The dispatcher sends it under
     * message code 6021.
     */
    public final Object responseReadDisplayInfoFromRom(int pType, String pSerial, int pResponse, int pCommand, Parcel p) {
        Object oResult = null;
        Object objValue = null;
        ParsedTransfer data = null;
        int objInt1 = -1;
        int objInt = -1;
        String packName = "";
        objInt1 = p.readInt();
        objInt = p.readInt();
        packName = p.readString();
        objValue = packName;

        if (ExConstants.DEBUG_LOG) {
            DebugLog.d("exvmoseng", objInt1 + " responseReadDisplayInfoFromRom data " + objValue);
        }

        data = new ParsedTransfer<>(pType, pCommand, 0, pSerial, pResponse, objValue, objInt, -1);
        data.romId = objInt1;
        oResult = data;
        return oResult;
    }

    /**
     * Shorthand for the obtain, fill and send steps that the dispatcher otherwise writes out
     * inline. It posts to the session's handler, so delivery happens on that handler's thread.
     */
    public final void sendTo(ParsedTransfer obj, int what) {
        Message msg = Message.obtain();
        msg.obj = obj;
        msg.what = what;
        handler.sendMessage(msg);
    }

    /**
     * Reads frames until readFrame returns null at end of stream or an exception escapes. Either
     * way the thread ends, with nothing sent to the handler.
     */
    public class PacketReader implements Runnable {
        @Override
        public void run() {
            try {
                // The TCP socket takes precedence when both are set, matching the choice the
                // writer makes.
                InputStream in = socket != null ? socket.getInputStream() : localSocket.getInputStream();
                while (true) {
                    byte[] payload = readFrame(in);
                    if (payload == null) {
                        break;
                    }
                    Parcel parcel = Parcel.obtain();
                    // unmarshall leaves the data position at the end of the copied bytes, so it
                    // must be reset to 0. Otherwise the first readInt in dispatchParcel would
                    // start past the data.
                    parcel.unmarshall(payload, 0, payload.length);
                    parcel.setDataPosition(0);
                    if (ExConstants.DEBUG_LOG) {
                        DebugLog.e("exvmoseng", socketName + " Read packet: " + payload.length + " bytes");
                    }
                    dispatchParcel(parcel);
                    // The Parcel is recycled right after dispatch, so no decoder may keep the
                    // Parcel itself. They copy values out into ParsedTransfer fields instead.
                    parcel.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes every outgoing message on one thread. Frames therefore never interleave on the
     * stream, and pendingRequests registration happens in the same order as sending.
     */
    public class PacketWriter implements Runnable {

        /**
         * Reused for every frame. Only the writer thread touches it, and it is also handed to the
         * native call when descriptors are sent.
         */
        public byte[] headerBuffer = new byte[4];

        private PacketWriter() {}

        @Override
        public void run() {
            try {
                while (true) {
                    try {
                        // Blocks until a message is available.
                        EngineMessage rr = outgoingQueue.take();
                        if (rr != null) {
                            // The request is recorded before its bytes are written. A reply that
                            // arrives before the write call returns can therefore still find its
                            // pending entry.
                            if (rr.messageType == 3) {
                                synchronized (pendingRequests) {
                                    if (ExConstants.DEBUG_LOG) {
                                        DebugLog.e("exvmoseng", socketName + " append " + rr.uuid);
                                    }
                                    pendingRequests.put(rr.uuid, rr);
                                }
                            }
                            // The message's Parcel is recycled and cleared once marshalled.
                            // Queuing the same EngineMessage again would reach this point with a
                            // null parcel and fall into the error path below.
                            byte[] binData = rr.parcel.marshall();
                            rr.parcel.recycle();
                            rr.parcel = null;
                            // Big-endian length header, the inverse of the decoding in readFrame.
                            // For example, a 300-byte payload gives 00 00 01 2C.
                            headerBuffer[0] = (byte) ((binData.length >> 24) & 0xff);
                            headerBuffer[1] = (byte) ((binData.length >> 16) & 0xff);
                            headerBuffer[2] = (byte) ((binData.length >> 8) & 0xff);
                            headerBuffer[3] = (byte) (binData.length & 0xff);

                            // On TCP, no descriptors are passed: the header and then the payload
                            // are written directly.
                            if (socket != null) {
                                OutputStream out = socket.getOutputStream();
                                out.write(headerBuffer);
                                out.write(binData);
                            } else {
                                // Stays true unless the native descriptor send happens. When true,
                                // the header is written through the ordinary stream below.
                                boolean isDefaultLocalSocket = true;
                                // Command 3 treats rr.desc as a filesystem path. A directory
                                // contributes every file whose name ends in .apk or .apks, and a
                                // plain file contributes itself. A path that does not exist sends
                                // no descriptors.
                                if (rr.command == 3) {
                                    try {
                                        File searchFolder = new File(rr.desc);
                                        if (searchFolder.exists()) {
                                            List<FileDescriptor> fdList = new ArrayList<FileDescriptor>();
                                            if (searchFolder.isDirectory()) {
                                                if (ExConstants.DEBUG_LOG) {
                                                    DebugLog.d("exvmoseng", rr.desc + ">>>> " + searchFolder.getAbsolutePath());
                                                }
                                                FilenameFilter filenameFilter = new FilenameFilter() {
                                                    @Override
                                                    public boolean accept(File file, String name) {
                                                        // Names are lowercased first, so for example
                                                        // "Base.APK" and "split.Apks" both match.
                                                        boolean isAPK = name.toLowerCase().endsWith(".apk");
                                                        boolean isXAPK = name.toLowerCase().endsWith(".apks");
                                                        return isAPK || isXAPK;
                                                    }
                                                };
                                                // Each matching file is opened and its descriptor is
                                                // collected. The streams stay open here, so the
                                                // descriptors are still valid when the native call
                                                // sends them.
                                                for (File xapk : searchFolder.listFiles(filenameFilter)) {
                                                    FileInputStream stream = new FileInputStream(xapk);
                                                    fdList.add(stream.getFD());
                                                }
                                            } else {
                                                FileInputStream stream = new FileInputStream(searchFolder);
                                                fdList.add(stream.getFD());
                                            }
                                            // With no matching files the list is empty, the native
                                            // call is skipped, and the frame goes out with the
                                            // ordinary header.
                                            if (!fdList.isEmpty()) {
                                                int fdsSize = fdList.size();
                                                FileDescriptor[] fileDescriptors = new FileDescriptor[fdsSize];
                                                int[] fds = new int[fdsSize];
                                                for (int i = 0; i < fdsSize; i++) {
                                                    fileDescriptors[i] = fdList.get(i);
                                                    // The platform's getInt$ method is reached by
                                                    // reflection to get the raw integer descriptor
                                                    // number, which is what the native function takes.
                                                    Method getInt = FileDescriptor.class.getMethod("getInt$");
                                                    getInt.setAccessible(true);
                                                    Integer nFd = (Integer) getInt.invoke(fileDescriptors[i]);
                                                    if (ExConstants.DEBUG_LOG) {
                                                        DebugLog.d("exvmoseng", nFd + "===get apk fd====" + rr.desc + " ");
                                                    }
                                                    fds[i] = nFd;
                                                }
                                                Method getInt$ = FileDescriptor.class.getMethod("getInt$");
                                                getInt$.setAccessible(true);
                                                // The same reflective accessor gives the
                                                // LocalSocket's own descriptor number, which tells
                                                // the native code which socket to use.
                                                int socketFd = (Integer) getInt$.invoke(localSocket.getFileDescriptor());
                                                // The native call sends the length header along with the file
                                                // descriptors, so the header is not written again below.
                                                setFileDescriptorsForSend(socketFd, fds, fdsSize, headerBuffer);
                                                // The header has already gone out with the
                                                // descriptors, so only the payload remains for the
                                                // stream write.
                                                isDefaultLocalSocket = false;

                                                try {
                                                    if (ExConstants.DEBUG_LOG) {
                                                        DebugLog.e("exvmoseng", "setFileDescriptorsForSend success! ");
                                                    }
                                                } catch (Exception exx) {
                                                    exx.printStackTrace();
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                // The payload is always written through the Java stream, whether
                                // or not descriptors were passed natively.
                                OutputStream out = localSocket.getOutputStream();
                                // If any step of the descriptor path threw before the flag was
                                // cleared, the header is still written here as usual.
                                if (isDefaultLocalSocket) {
                                    out.write(headerBuffer);
                                }
                                out.write(binData);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Message msg = handler.obtainMessage(6018);
                        msg.arg1 = romSignResult;
                        msg.obj = ex.getMessage();
                        msg.sendToTarget();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Consumes incomingQueue forever on its own thread. Type-0 results are routed by their request
     * code and type-1 results by their response field, each to a fixed Handler message code. Codes
     * with no case are dropped silently.
     */
    public class ResponseDispatcher implements Runnable {

        @Override
        public void run() {
            while (true) {
                try {
                    Object takeResult = incomingQueue.take();
                    if (takeResult != null) {
                        // Integer results skip this branch and are handled by the instanceof
                        // Integer check below.
                        if (takeResult instanceof ParsedTransfer) {
                            final ParsedTransfer transfer = (ParsedTransfer) takeResult;
                            int pType = transfer.type;
                            int response = transfer.response;
                            int pResquest = transfer.request;
                            if (ExConstants.DEBUG_LOG) {
                                DebugLog.d("exvmoseng", "take item form transfor queue " + transfer);
                            }
                            if (pType == 0) {
                                switch (pResquest) {
                                    case 7:
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6002;
                                        handler.sendMessage(msg);
                                        break;
                                    case 8:
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6006;
                                        handler.sendMessage(msg);
                                        break;
                                    // Request 9 does not pass the transfer. Instead it sends its
                                    // romId in arg1 and a Pair of this session and the serial, so
                                    // the handler can address later messages back through this
                                    // session.
                                    case 9:
                                        msg = Message.obtain();
                                        int romId = transfer.romId;
                                        msg.what = 6007;
                                        msg.arg1 = romId;
                                        msg.obj = new Pair<>(EngineSession.this, transfer.serial);
                                        handler.sendMessage(msg);
                                        break;
                                    // These four request codes reach the handler under the same
                                    // message code, so the handler has to read the transfer's
                                    // request to tell them apart.
                                    case 11:
                                    case 26:
                                    case 27:
                                    case 37: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6008;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 12: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6009;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 14: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6011;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 15: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6012;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 40: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6024;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 42: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6026;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 18: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6013;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 19: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6014;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 20: {
                                        msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6015;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                }
                            } else if (pType == 1) {
                                switch (response) {
                                    case 2: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6004;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 3: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6001;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 4: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6005;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 5: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6000;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 6: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6003;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 13: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6010;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 23: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6017;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 29: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6019;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 36: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6020;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 41: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6025;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 50: {
                                        sendTo(transfer, 6032);
                                        break;
                                    }
                                    // Response 59 is posted twice, under two message codes, with
                                    // the same ParsedTransfer object. Both handlers therefore
                                    // share one instance.
                                    case 59: {
                                        sendTo(transfer, 6036);
                                        sendTo(transfer, 6037);
                                        break;
                                    }
                                    // Response 61 posts only the second of the two codes used for
                                    // 59.
                                    case 61: {
                                        sendTo(transfer, 6037);
                                        break;
                                    }
                                    case 118: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6022;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 38: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6021;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 39: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6023;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 52: {
                                        sendTo(transfer, 6033);
                                        break;
                                    }
                                    case 53: {
                                        sendTo(transfer, 6034);
                                        break;
                                    }
                                    case 43: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6027;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 44: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6028;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 45: {
                                        Message msg = Message.obtain();
                                        msg.obj = transfer;
                                        msg.what = 6029;
                                        handler.sendMessage(msg);
                                        break;
                                    }
                                    case 46: {
                                        sendTo(transfer, 6030);
                                        break;
                                    }
                                    case 47: {
                                        sendTo(transfer, 6031);
                                        break;
                                    }
                                }
                            }
                        }
                        if (ExConstants.DEBUG_LOG) {
                            DebugLog.d("exvmoseng", "processParsedMsg reuslt " + takeResult);
                        }
                        // Only the test request produces an Integer. The message sent carries
                        // sessionId wrapped as a string in an ExFileParcel, not the Integer
                        // itself. For example, sessionId 3 gives an ExFileParcel built from "3".
                        if (takeResult instanceof Integer) {
                            if (ExConstants.DEBUG_LOG) {
                                DebugLog.d("exvmoseng", "processParsedMsg reuslt2 " + takeResult);
                            }
                            Message msg = Message.obtain();
                            msg.obj = new ExFileParcel("" + sessionId);
                            msg.what = 100;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Native helper used only on the LocalSocket path for command 3. It receives the socket
     * descriptor, the file descriptor numbers and their count, and the filled length header.
     */
    private static native int setFileDescriptorsForSend(int fd, int[] val, int len, byte[] sendBuf);

    static {
        // Loaded when the class is initialized, so the native method is bound before any session
        // can call it. If the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("vmnative-lib");
    }

}
