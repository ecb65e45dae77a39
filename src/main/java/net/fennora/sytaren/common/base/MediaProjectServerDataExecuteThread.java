/*
 * Runs one client connection as a thread that streams encoded screen frames for a single display.
 * receiveFirstCmd() may read an initial request before run() starts. run() then either reads
 * request headers from the socket, when the capture config has wantFps 0, or pushes frames without
 * waiting for requests. Each served request goes through handleNextCmd(), which picks a source:
 * the cached image, the software encoder buffer or MediaCodec output. Each reply is a 4-byte
 * length followed by the payload, or a zero length when nothing is ready. quit() closes the
 * socket, reports the disconnect and unregisters the thread; static maps keep one debug dump file
 * per display and session.
 */
package net.fennora.sytaren.common.base;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.WritableByteChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.HardCodec;
import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.MediaBitmapCache;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.sdk_communication.AbstractSocket;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.ByteUtils;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.FrameRecordUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.Protocol;
import net.fennora.sytaren.view.model.SoTimeout;

import org.json.JSONObject;

/**
 * Data thread: receives request cmds and sends out the encoded stream.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class MediaProjectServerDataExecuteThread extends Thread {
    public static final String                   TAG               = "ServerDataExecute";
    /**
     * Used as a flag: set to 1 once handleNextCmd completes, and quit() reports a disconnect only
     * when it is above zero.
     */
    private             int                      succeedProcessedCnt;
    /**
     * Cleared whenever a request header arrives; run() checks only the PXC state on a timeout, not
     * this count.
     */
    private             int                      timeOutCnt        = 0;
    @NonNull
    private final AtomicBoolean           mQuit             = new AtomicBoolean(false);
    private final MediaProjectService     sInstance         = MediaProjectService.getInstance();
    private final OutputStream            mOutputStream;
    /**
     * Scratch array for the 4-byte length headers, shared by every reply method of this instance.
     */
    private final byte[]                  intBytes          = new byte[4];
    private final AbstractSocket          clientSocket;
    /**
     * Numbers each served request within one run() for RVLogInfo; reset when run() starts.
     */
    private int frameIndex = 0;
    /**
     * Writes ByteBuffers into the same buffered stream as the length headers, so header and
     * payload bytes stay in order until the next flush.
     */
    private final WritableByteChannel     mWritableByteChannel;
    private       DebugManager            mDebugManager;
    /**
     * Output buffer for software encoding, allocated on first use and dropped by quit().
     */
    private byte[]                        mFFMPEGEncodeData;
    /**
     * Request stored by receiveFirstCmd() when it is command 114; run() serves it before reading
     * further requests.
     */
    private Protocol.ReqBase              mFirstCmd;
    /**
     * In request mode (display 0 has no config, or wantFps 0) the display comes from the first
     * command, or -1 when none was stored; in push mode it is 0.
     */
    public Integer getDisplayId() {
        Protocol.ReqConfigCapture mReqConfigCapture = sInstance.getReqConfigCapture(0);
        if (mReqConfigCapture == null || mReqConfigCapture.getWantFps() == 0) {
            if (mFirstCmd == null)
                return -1;
            else
                return mFirstCmd.getDisplayId();
        } else {
            return 0;
        }
    }


    /**
     * Applies a read timeout before any receive, then wraps the socket output once for all replies
     * of this thread.
     */
    public MediaProjectServerDataExecuteThread(@NonNull AbstractSocket clientSocket) throws IOException {
        super("RV-Data");
        this.clientSocket = clientSocket;
        SoTimeout timeoutObject = clientSocket.getSoTimeoutObj();
        if (timeoutObject != null) {
            // A timeout object attached to the socket takes precedence over the address-based
            // defaults.
            clientSocket.setSoTimeout(timeoutObject.soTimeout);
        } else {
            // usb ip: 5s; wifi: 9s
            if (AbstractSocket.isUSBIP(clientSocket.getHostAddress())) {
                clientSocket.setSoTimeout(5 * 1000);
            } else {
                clientSocket.setSoTimeout(9 * 1000);
            }
        }
        // Buffered, so each reply is written in pieces and sent by the explicit flush() at its
        // end.
        mOutputStream = new BufferedOutputStream(clientSocket.getOutputStream());
        mWritableByteChannel = Channels.newChannel(mOutputStream);
        setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
        mDebugManager = DebugManager.get();
    }

    public int getTimeOutCnt() {
        return timeOutCnt;
    }

    /**
     * Codec config bytes from a format change that came without a frame; the next frame reply puts
     * them in front of its data and clears this field.
     */
    private byte[] firstBufferNeedSend;

    /**
     * Serves one request: wantEncoder 1 sends the cached image, otherwise the service setting
     * chooses software or MediaCodec encoding. The type 1, 2 or 3 tags the log entry. The reply's
     * boolean result is not used here, so any call that does not throw counts as served.
     */
    private void handleNextCmd(@NonNull RVLogInfo logInfo, Protocol.ReqConfigCapture reqConfigCapture) throws Exception {
        long start = System.currentTimeMillis();
        if (reqConfigCapture.getWantEncoder() == 1) {
            logInfo.type = 1;
            replyJEPData(logInfo, reqConfigCapture.getDisplayId());
        } else if (sInstance.isUseSoftEncode()) {
            logInfo.type = 2;
            replyFFMPEGStreamData(logInfo, reqConfigCapture.getDisplayId());
        } else {
            logInfo.type = 3;
            replyMediaCodecStreamData(logInfo);
        }
        // Total time for the whole reply, stored next to the per-step costs that the reply methods
        // fill in.
        logInfo.localCost = System.currentTimeMillis() - start;
        L.v(TAG, logInfo.toString());
        if (DebugManager.get().showEncodeFps()) FrameRecordUtil.writeCost(logInfo.toCSVString());
        // Runs once per session: the first served request reports the version and tells the
        // service on the main thread that projection is connected.
        if (succeedProcessedCnt == 0) {
            succeedProcessedCnt = 1;
            statusProjectionConnect();
            CBThreadPoolExecutor.runOnMainThread(() -> sInstance.onProjectionStatusChanged(true));
        }
    }

    /**
     * Reports the version_name read from a JSON file in the app's private directory, or "OLD" when
     * the file is absent. It runs on a new thread so file IO does not delay the stream; any parse
     * or IO error is only logged.
     */
    private void statusProjectionConnect() {
        // get version file to report
        CBThreadPoolExecutor.runOnNewSubThread(() -> {
            File filesDir = MainApplication.getInstance().getDir("my-bins", Context.MODE_PRIVATE);
            File jsonFile = new File(filesDir.getAbsolutePath() + "/net_fennora_update_5.0.json");
            if (jsonFile.exists()) {
                try (FileInputStream fis = new FileInputStream(jsonFile)) {
                    // Sizes the array from available() and reads it with one read() call, then
                    // builds the string from the count actually read.
                    byte[] bytes = new byte[fis.available()];
                    int len = fis.read(bytes);
                    String json = new String(bytes, 0, len);
                    JSONObject json1 = new JSONObject(json);
                    String ver = json1.optString("version_name");
                    MobclickAgent.onAction(NewMotion.GLOBAL_CAR_MACHINE_CONNECT_VERSION, ver);
                } catch (Throwable e) {
                    L.e(TAG, e);
                }
            } else {
                MobclickAgent.onAction(NewMotion.GLOBAL_CAR_MACHINE_CONNECT_VERSION, "OLD");
            }
        });

    }

    /**
     * Per display, a session counter that the finally block of run() increments, so the next dump
     * goes to a new file.
     */
    private static final Hashtable<Integer, AtomicInteger> mIndex          = new Hashtable<>();
    /**
     * Per display, the session counter value for which mCurrentFile was created; compared against
     * mIndex in getFileName().
     */
    private static final Hashtable<Integer, Integer>       mCurrentIndex  = new Hashtable<>();
    /**
     * Per display, the H.264 dump file that write2File() appends to.
     */
    private static final Hashtable<Integer, File>          mCurrentFile   = new Hashtable<>();
    /**
     * Timestamp pattern for dump file names, for example 2020_01_02_030405678.
     */
    private static final SimpleDateFormat                  format         = new SimpleDateFormat("yyyy_MM_dd_HHmmssSSS", Locale.ENGLISH);

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void run() {
        // Any exception ends the session through the finally block, which calls quit() even after
        // a normal loop exit or an early return.
        try {
            Integer displayId = getDisplayId();
            // Config is read once here; the loop re-checks the service only for presence, so later
            // changes to its fields do not reach this copy.
            final Protocol.ReqConfigCapture localCacheConfigCapture = sInstance.getReqConfigCapture(displayId);
            if (localCacheConfigCapture == null) {
                L.e(TAG, displayId + " reqconfigcapture is null!");
            } else {
                L.d(TAG, "run() ---->>>> displayId:" + displayId + ", timeout:" + clientSocket.getSoTimeout() + ", localCacheConfigCapture:" + localCacheConfigCapture);
                // Counters are reset so each run starts with a fresh connect report and frame
                // numbering.
                succeedProcessedCnt = 0;
                timeOutCnt = 0;
                frameIndex = 0;
                RVLogInfo rvLogInfo = new RVLogInfo();
                // A first command stored by receiveFirstCmd() is served before the loop; any type
                // other than 114 ends the session.
                if (mFirstCmd != null) {
                    short cmdType = mFirstCmd.getCmdType();
                    rvLogInfo.displayId = displayId;
                    rvLogInfo.titleMsg = "First";
                    rvLogInfo.frameIndex = frameIndex++;
                    switch (cmdType) {
                        case 114:
                            MediaProjectServiceDoubleImageCacher serviceDoubleImageCacher = sInstance.getEncodingData(displayId);
                            if (serviceDoubleImageCacher != null) {
                                // Lets the image cacher prepare for the first frame of this
                                // session before the reply is built.
                                serviceDoubleImageCacher.onFirstFrame();
                            }
                            handleNextCmd(rvLogInfo, localCacheConfigCapture);
                            break;
                        default:
                            L.e(TAG, "not support:" + Integer.toHexString(cmdType));
                            return;
                    }
                }

                // The file index for this display is created on the first run only. getFileName()
                // treats a missing entry as index 0.
                if (mIndex.get(displayId) == null) {
                    mIndex.put(displayId, new AtomicInteger(0));
                }
                // cmd
                final Protocol.ReqBase reqBase = new Protocol.ReqBase();
                final int dataLenSize = Protocol.ReqBase.size();
                byte[] bytesOfReqBase = reqBase.toByteArray();
                // buffer for the command body, reused across commands
                byte[] extraData = null;
                // Runs until quit() sets the flag or the service drops this display's capture
                // config.
                while (!mQuit.get() && sInstance.getReqConfigCapture(displayId) != null) {
                    rvLogInfo.reset();
                    // wantFps 0 means request mode: each frame is sent only after the client sends
                    // a request header.
                    if (localCacheConfigCapture.getWantFps() == 0) {
                        long start = System.currentTimeMillis();
                        // Status 0 means the header was read, -2 a socket timeout; any other value
                        // ends the session.
                        final int status = clientSocket.receiveData(bytesOfReqBase, 0, dataLenSize);
                        rvLogInfo.displayId = displayId;
                        rvLogInfo.frameIndex = frameIndex++;
                        rvLogInfo.timeStamp = System.currentTimeMillis();
                        rvLogInfo.cmd = bytesOfReqBase;
                        rvLogInfo.receiveCost = System.currentTimeMillis() - start;
                        switch (status) {
                            case 0:
                                // The header's length field is the size of the request body that
                                // follows; it must be read so the next header starts at the right
                                // byte.
                                short extSize = reqBase.getCmdLength();
                                if (extSize > 0) {
                                    if (extraData == null || extraData.length < extSize) {
                                        extraData = new byte[extSize];
                                    }
                                    // read and discard the command body
                                    clientSocket.receiveData(extraData, 0, extSize);
                                }
                                // reset it which available enter this step
                                timeOutCnt = 0;
                                short cmd = reqBase.getCmdType();
                                switch (cmd) {
                                    case 114:
                                        handleNextCmd(rvLogInfo, localCacheConfigCapture);
                                        break;
                                    default:
                                        L.e(TAG, "not support cmd [" + ByteUtils.join(",", bytesOfReqBase) + "]");
                                        // Replies to an unknown command with the 32514 code and no
                                        // body, then reports the stop reason and ends the session.
                                        clientSocket.sendData(TAG, (short) 32514, null);
                                        if (sInstance.mOutListener != null) {
                                            sInstance.mOutListener.onProjectionDataStopTransfer(ProjectionStopReason.UN_SUPPORT_COMMAND);
                                        }
                                        return;
                                }
                                break;
                            case -2:
                                //wait for pxc ready, prevent dead loop
                                PXCService pxcService = PXCService.getInstance(MainApplication.getInstance());
                                boolean pxcConnectSucceed = pxcService.getPXCForCar().isConnecting();
                                L.d(TAG, "ServerDataExecuteThread status:SyncSocket.SOCKET_TIMEOUT " + (timeOutCnt) + ", cost:" + (System.currentTimeMillis() - start) +", pxc connecting:" + pxcConnectSucceed);
                                // With no PXC connection in progress, the timeout ends the session
                                // and the listener learns the reason.
                                if (!pxcConnectSucceed) {
                                    L.panic(TAG, null, "quit by timeout!");
                                    if (sInstance.mOutListener != null) {
                                        sInstance.mOutListener.onProjectionDataStopTransfer(ProjectionStopReason.TIMEOUT_DATA);
                                    }
                                    return;
                                }
                                break;
                            default:
                                // Negative statuses other than -2 are treated as a broken
                                // connection.
                                L.panic(TAG, null, "ServerDataExecuteThread status:" + status);
                                return;
                        }
                    } else {
                        // Push mode: frames are sent back to back, and the encoder's presentation
                        // time is updated after each reply.
                        handleNextCmd(rvLogInfo, localCacheConfigCapture);
                        HardCodec hardCodec = HardCodec.getInstance(localCacheConfigCapture.getDisplayId());
                        hardCodec.computePresentationTime(rvLogInfo);
                    }
                }
            }
        } catch (Exception e) {
            L.panic(TAG, e, "");
        } finally {
            // Shutdown order: release the socket and session state first, then stop frame
            // recording, then advance the dump file session.
            quit();
            FrameRecordUtil.stop();
            // Incrementing the counter makes getFileName() open a new file on the next session's
            // first dump; for example 0 becomes 1 while mCurrentIndex still holds 0.
            AtomicInteger atomicInteger = mIndex.get(getDisplayId());
            if (atomicInteger != null) atomicInteger.incrementAndGet();
        }
    }

    /**
     * Sends the cached image data of the display, waiting for it up to 100 times 100 ms.
     *
     * @return true if image data was sent
     */
    private boolean replyJEPData(@NonNull RVLogInfo rvLogInfo, int displayId) throws IOException {
        long start = System.currentTimeMillis();
        ByteArrayOutputStreamExt baos = sInstance.getEncodingData(displayId).getMemoryStream();
        int cnt = 100;
        // Up to 100 checks with 100 ms sleeps, so about 10 s at most before the empty reply; an
        // interrupt only logs and the wait continues.
        while (baos == null || baos.size() == 0) {
            if (cnt-- <= 0) {
                break;
            }
            // On quit nothing is written, since the socket is being closed.
            if (mQuit.get()) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            baos = sInstance.getEncodingData(displayId).getMemoryStream();
            L.d(TAG, "wait img data;");
        }
        rvLogInfo.encodeCost = System.currentTimeMillis() - start;
        if (baos != null && baos.size() > 0) {
            // The stream is locked so its size and bytes stay consistent while they are copied to
            // the socket.
            baos.lock();
            try {
                start = System.currentTimeMillis();
                int frameLength = baos.size();
                // The header holds the byte count of the payload that follows.
                mOutputStream.write(ByteUtils.getIntBytes(intBytes, frameLength));
                mOutputStream.write(baos.getRawByteArray(), 0, baos.size());
                mOutputStream.flush();
                rvLogInfo.writeSize = frameLength;
                rvLogInfo.writeCost = System.currentTimeMillis() - start;
            } finally {
                baos.unlock();
            }
            return true;
        } else {
            // The client always receives a length, so a zero tells it this request has no image.
            mOutputStream.write(Protocol.INT_ZERO);
            mOutputStream.flush();
            L.e(TAG, "write 0");
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private ByteBuffer getOutputBuffer(@NonNull HardCodec encoder, @NonNull MediaCodec.BufferInfo bufferInfo, int outputBufferIndex) throws IOException {
        // Returns the codec buffer narrowed to the valid data, or null in two cases: no buffer,
        // where nothing is written, or an empty buffer, where a zero length has already been sent
        // to the client.
        ByteBuffer encodedData = encoder.getOutputBuffer(outputBufferIndex);
        if (encodedData == null) {
            L.e(TAG, new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null"));
            return null;
        }
        // adjust the ByteBuffer values to match BufferInfo
        if (bufferInfo.size == 0) {
            mOutputStream.write(Protocol.INT_ZERO);
            mOutputStream.flush();
            return null;
        }
        // Position and limit are set from BufferInfo so later get() or channel writes copy exactly
        // bufferInfo.size bytes starting at offset.
        encodedData.position(bufferInfo.offset);
        encodedData.limit(bufferInfo.offset + bufferInfo.size);

        return encodedData;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private synchronized boolean replyMediaCodecStreamData(@NonNull RVLogInfo rvLogInfo) throws Exception {
        // decide what runs after the codec is unlocked
        boolean needFeedNextFrame = false, didChange = false;
        // Sends one MediaCodec output buffer per request. needFeedNextFrame and didChange are
        // acted on in the finally block, after the codec lock is released. A zero length is sent
        // whenever no frame goes out, except when quitting.
        HardCodec encoder = HardCodec.getInstance(getDisplayId());
        if (encoder == null) {
            L.e(TAG, "encoder  is null,id: " + getDisplayId());
            mOutputStream.write(Protocol.INT_ZERO);
            mOutputStream.flush();
            return false;
        }
        // Checked before locking to skip the lock wait, and checked again after locking because
        // the state can change while waiting.
        if (encoder.isRelease()) {
            L.e(TAG, "encoder  is released,id: " + getDisplayId());
            mOutputStream.write(Protocol.INT_ZERO);
            mOutputStream.flush();
            return false;
        }
        // On quit no reply is written, since the socket is being closed.
        if (mQuit.get()) {
            return false;
        }
        final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        long start = System.currentTimeMillis();
        // Held across dequeue, write and release so no other thread uses the codec buffers
        // meanwhile; the finally block always unlocks it.
        encoder.lockCodec(TAG);
        try {
            if (encoder.isRelease()) {
                L.e(TAG, "encoder  is released!!");
                mOutputStream.write(Protocol.INT_ZERO);
                mOutputStream.flush();
                return false;
            }
            if (mQuit.get()) {
                return false;
            }
            // dequeue timeouts are in microseconds
            int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 200000);
            // The raw dequeue result and its wait time go into the log entry before any special
            // index is handled.
            rvLogInfo.dequeueIndex = outputBufferIndex;
            rvLogInfo.dequeueCost = System.currentTimeMillis() - start;
            // After a format change the next buffer normally holds the codec config (SPS/PPS). It
            // is joined with the following frame into one reply so the client gets the config and
            // decodable data together.
            if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat mediaFormat = encoder.getOutputFormat();
                rvLogInfo.mediaFormat = mediaFormat;
                // Waits up to 400 ms for the config buffer, twice the normal dequeue wait.
                outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 400000);
                if (outputBufferIndex >= 0) {
                    ByteBuffer encodedPPSSPSData;
                    int pps_sps_len = 0;
                    byte[] pps_sps_data;
                    try {
                        encodedPPSSPSData = getOutputBuffer(encoder, bufferInfo, outputBufferIndex);
                        if (encodedPPSSPSData != null) {
                            int vpsSpsPpsSize = bufferInfo.size;
                            pps_sps_data = new byte[vpsSpsPpsSize];
                            // The hex dump reads from a duplicate so the original buffer's
                            // position stays at the config start for the copy below.
                            rvLogInfo.spspps = bytesToHexString(encodedPPSSPSData.duplicate(), vpsSpsPpsSize);
                            encodedPPSSPSData.get(pps_sps_data, 0, bufferInfo.size);
                            pps_sps_len = bufferInfo.size;
                            // The frame buffer is dequeued into the same BufferInfo, so
                            // bufferInfo.size now describes the frame rather than the config.
                            int frameBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 400000);
                            if (frameBufferIndex < 0) {
                                // only the codec config is available, send it along with the next frame
                                L.e(TAG, "only csd??");
                                // The config is kept for the next frame reply. Returning true with
                                // a zero length tells the client to ask again; the config buffer
                                // is still released by the outer finally.
                                firstBufferNeedSend = pps_sps_data;
                                mOutputStream.write(Protocol.INT_ZERO);
                                mOutputStream.flush();
                                needFeedNextFrame = true;
                                return true;
                            }
                            try {
                                ByteBuffer encodedData = getOutputBuffer(encoder, bufferInfo, frameBufferIndex);
                                if (encodedData != null) {
                                    // write frame length header
                                    int dataLength = pps_sps_len + bufferInfo.size;
                                    // In delay-test mode an 8-byte time value goes between header
                                    // and payload; for example 30 config bytes and a 5000-byte
                                    // frame give a header of 5038.
                                    if (mDebugManager.isEnableTestDelay()) {
                                        // + 8 bytes for the frame clock timestamp
                                        mOutputStream.write(ByteUtils.getIntBytes(intBytes, dataLength + 8));
                                        long frameClock = sInstance.frameClockTimeMillis.get();
                                        // Falls back to the current time when no frame clock has
                                        // been recorded.
                                        mOutputStream.write(ByteUtils.getDoubleBytes(frameClock <= 0L ? System.currentTimeMillis() : frameClock));
                                        mOutputStream.write(pps_sps_data);
                                        // The channel writes the remaining bytes of the buffer,
                                        // which getOutputBuffer() limited to the frame data.
                                        mWritableByteChannel.write(encodedData);
                                    } else {
                                        mOutputStream.write(ByteUtils.getIntBytes(intBytes, dataLength));
                                        // The dump takes a duplicate of the frame so the socket
                                        // write below still sees the full buffer.
                                        if (mDebugManager.isEnableSaveH264ToFile()) {
                                            write2File(ByteBuffer.wrap(pps_sps_data));
                                            write2File(encodedData.duplicate());
                                        }
                                        mOutputStream.write(pps_sps_data);
                                        mWritableByteChannel.write(encodedData);
                                    }
                                    mOutputStream.flush();
                                    needFeedNextFrame = true;
                                    if (mDebugManager.showEncodeFps()) FrameRecordUtil.start();
                                    return true;
                                }
                            } finally {
                                // Releases the frame buffer on every path after it was dequeued,
                                // including when the write throws.
                                encoder.releaseOutputBuffer(frameBufferIndex, false);
                            }
                        }
                    } finally {
                        // Releases the config buffer on every path, including the early return
                        // that keeps only the config.
                        encoder.releaseOutputBuffer(outputBufferIndex, false);
                    }
                }
                // Reached when no config plus frame reply was sent. The client gets a zero length,
                // and the image cacher is told about the format change after unlock.
                mOutputStream.write(Protocol.INT_ZERO);
                mOutputStream.flush();
                didChange = true;
                needFeedNextFrame = true;
                return false;
            } else if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // No output yet: the display's root view is asked to redraw so new content reaches
                // the encoder, but only when the listener reports that display as attached.
                if (sInstance.mOutListener != null && sInstance.mOutListener.isDisplayAttached(getDisplayId())) {
                    View rootView = sInstance.mOutListener.getDisplayRootView(getDisplayId());
                    if (rootView != null) {
                        L.d(TAG, "postInvalidate ");
                        rootView.postInvalidate();
                    }
                }
                // no output available yet
                needFeedNextFrame = true;
                mOutputStream.write(Protocol.INT_ZERO);
                mOutputStream.flush();
                return false;
            } else if (outputBufferIndex >= 0) {
                // write encoded frame to the socket
                try {
                // Normal frame path; the buffer is released in the finally below whether or not
                // the write succeeds.
                final ByteBuffer encodedData = getOutputBuffer(encoder, bufferInfo, outputBufferIndex);
                if (encodedData == null) {
                    L.e(TAG, "send: 0 by encodedData null");
                    // getOutputBuffer already replied with a zero length for an empty buffer
                    if (bufferInfo.size != 0) {
                        // A buffer that was null rather than empty has written nothing yet, so the
                        // zero length is sent here.
                        mOutputStream.write(Protocol.INT_ZERO);
                    }
                } else {
                    int frameLength = bufferInfo.size;
                    // write frame length header
                    if (firstBufferNeedSend != null) {
                        // Pending config bytes count toward the header; for example 30 config
                        // bytes and a 5000-byte frame give 5030.
                        frameLength += firstBufferNeedSend.length;
                    }
                    if (mDebugManager.isEnableTestDelay()) {
                        // + 8 bytes for the frame clock timestamp
                        mOutputStream.write(ByteUtils.getIntBytes(intBytes, frameLength + 8));
                        long frameClock = sInstance.frameClockTimeMillis.get();
                        mOutputStream.write(ByteUtils.getDoubleBytes(frameClock <= 0L ? System.currentTimeMillis() : frameClock));
                        if (firstBufferNeedSend != null) {
                            mOutputStream.write(firstBufferNeedSend);
                            firstBufferNeedSend = null;
                        }
                        mWritableByteChannel.write(encodedData);
                    } else {
                        mOutputStream.write(ByteUtils.getIntBytes(intBytes, frameLength));
                        if (mDebugManager.isEnableSaveH264ToFile()) {
                            if (firstBufferNeedSend != null) {
                                write2File(ByteBuffer.wrap(firstBufferNeedSend));
                            }
                            write2File(encodedData.duplicate());
                        }
                        if (firstBufferNeedSend != null) {
                            mOutputStream.write(firstBufferNeedSend);
                            firstBufferNeedSend = null;
                        }
                        long writeStart = System.currentTimeMillis();
                        mWritableByteChannel.write(encodedData);
                        rvLogInfo.writeCost = System.currentTimeMillis() - writeStart;
                    }
                    // Records the full payload length, pending config included, for the send
                    // statistics.
                    MediaBitmapCache.recordSendFrameLength(frameLength);
                    rvLogInfo.writeSize = frameLength;
                }
                mOutputStream.flush();
                } finally {
                // This index is released after the write, also when the write throws.
                encoder.releaseOutputBuffer(outputBufferIndex, false);
                }
                // Set only after a normal return from the write, so a thrown IO error does not
                // feed another image.
                needFeedNextFrame = true;
                return true;
            } else {
                // Any other negative dequeue result gets a zero reply and does not feed a new
                // image.
                L.e(TAG, "send: 0 by outputBufferIndex is " + outputBufferIndex);
                mOutputStream.write(Protocol.INT_ZERO);
                mOutputStream.flush();
                return false;
            }
        } finally {
            // Unlocking first means onFormatChanged() and feedNextImage() run without this thread
            // holding the codec lock.
            encoder.unlockCodec();
            Integer displayId = getDisplayId();
            // Only set on the format change path where no combined config and frame reply was
            // sent.
            if (didChange) {
                onFormatChanged(displayId);
            }
            // Set on every path that got a dequeue answer it could handle, so the encoder receives
            // the newest image for the next request.
            if (needFeedNextFrame) {
                feedNextImage(encoder, displayId, rvLogInfo, start);
            }
        }
    }

    /**
     * Lets the display's image cacher react to a new encoder output format.
     */
    private void onFormatChanged(int displayId) {
        sInstance.getEncodingData(displayId).onFormatChanged();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void feedNextImage(HardCodec encoder, int displayId, @NonNull RVLogInfo rvLogInfo, long start) throws IllegalStateException {
        // start is the time taken before dequeueing, so the cacher can measure the whole request.
        MediaProjectServiceDoubleImageCacher cacher = sInstance.getEncodingData(displayId);
        cacher.encodeNewestImage(encoder, rvLogInfo, start);
    }

    /**
     * Soft encoding fills a buffer that is allocated once and reused until quit(). On no data it
     * replies with a zero length, sleeps 50 ms and asks for a redraw. Errors are logged and give
     * false, except socket IO errors, which are passed on so run() ends the session.
     */
    private synchronized boolean replyFFMPEGStreamData(@NonNull RVLogInfo rvLogInfo, int displayId) {
        // Frame bytes are written straight from the reused buffer; frameLength is the number of
        // valid bytes the cacher wrote into it.
        try {
            long start = 0;
            int frameLength = 0;
            MediaProjectServiceDoubleImageCacher encodingData = sInstance.getEncodingData(displayId);
            if (encodingData != null) {
                // The cacher allocates the buffer once; a null result also leads to the zero reply
                // below.
                if (mFFMPEGEncodeData == null) {
                    mFFMPEGEncodeData = encodingData.allocImageData();
                }
                if (mFFMPEGEncodeData != null) {
                    start = System.currentTimeMillis();
                    // A result of 0 or less means no encoded frame is ready.
                    frameLength = encodingData.getFFMPEGEncodeData(mFFMPEGEncodeData, getDisplayId(), rvLogInfo);
                    rvLogInfo.encodeCost = System.currentTimeMillis() - start;
                    if (frameLength > 0) {
                        MediaBitmapCache.recordSendFrameLength(frameLength);
                        start = System.currentTimeMillis();
                        mOutputStream.write(ByteUtils.getIntBytes(intBytes, frameLength));
                        mOutputStream.write(mFFMPEGEncodeData, 0, frameLength);
                        if (mDebugManager.isEnableSaveH264ToFile()) {
                            write2File(ByteBuffer.wrap(mFFMPEGEncodeData, 0, frameLength));
                        }
                        mOutputStream.flush();
                        rvLogInfo.writeSize = frameLength;
                        rvLogInfo.writeCost = System.currentTimeMillis() - start;
                        // The encoder pacing is adjusted after each sent frame using the times
                        // recorded in the log entry.
                        encodingData.controlFrameRate(HardCodec.getInstance(displayId), rvLogInfo);
                        return true;
                    }
                }

            }
            // The zero length answers the request. The 50 ms sleep keeps a request loop from
            // polling at full speed while no frame is ready.
            mOutputStream.write(Protocol.INT_ZERO);
            mOutputStream.flush();
            Thread.sleep(50);
            L.e(TAG, "postInvalidate bitmap null!!!mFrameSize=" + frameLength);
            if (sInstance.mOutListener != null && sInstance.mOutListener.isDisplayAttached(getDisplayId())) {
                View rootView = sInstance.mOutListener.getDisplayRootView(getDisplayId());
                if (rootView != null) {
                    rootView.postInvalidate();
                }
            }
        } catch (Throwable e) {
            L.e(TAG, e);
            // Wrapping the IO error lets it pass the Throwable catch and reach run(), which then
            // ends the session.
            if (e instanceof IOException) {
                throw new RuntimeException(e);
            }
        }
        return false;
    }

    public boolean isQuit() {
        return mQuit.get();
    }

    /**
     * May run twice, from run()'s finally and from outside; the mQuit check means the disconnect
     * notice is sent at most once.
     */
    public void quit() {
        long start = System.currentTimeMillis();
        // Closing the socket first makes a blocking receive in run() return, so the loop can end.
        if (clientSocket != null) {
            clientSocket.close();
        }
        firstBufferNeedSend = null;
        // A disconnect is reported only if this session had reported a connect, and quit() waits
        // up to 1 s for the main thread to handle it.
        if (!mQuit.get() && succeedProcessedCnt > 0) {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            CBThreadPoolExecutor.runOnMainThread(() -> {
                sInstance.onProjectionStatusChanged(false);
                countDownLatch.countDown();
            });
            synchronized (countDownLatch) {
                try {
                    countDownLatch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ignore) {
                }
            }
        }
        succeedProcessedCnt = 0;
        mFFMPEGEncodeData = null;
        // Set after the notice so the check above still sees the running state.
        mQuit.set(true);
        // Unregisters this display's data thread from the service.
        sInstance.removeDataThread(getDisplayId());
        HardCodec hardCodec = HardCodec.getInstance(getDisplayId());
        // Frees the encoder lock through HardCodec so it is not left locked while this thread
        // shuts down.
        if (hardCodec != null) {
            hardCodec.unlockCodecIfLock();
        }
        L.e(TAG, "quit! cost:" + (System.currentTimeMillis() - start));
    }

    @NonNull
    @Override
    public String toString() {
        return "name:" + getName() +
                "\nrunning:" + !mQuit.get() +
                "\nsocket:" + clientSocket +
                "\n\n";
    }

    public boolean isSameClientAddress(@NonNull final AbstractSocket clientSocket) {
        // With its own socket closed or absent this thread counts as matching any address.
        if (this.clientSocket != null && !this.clientSocket.isClosed()) {
            return this.clientSocket.isSameClientAddress(clientSocket);
        } else {
            return true;
        }
    }

    /**
     * receive first cmd
     */
    public boolean receiveFirstCmd() {
        // Must be called before start() if a first request is expected. In push mode nothing is
        // read and the call succeeds.
        Protocol.ReqConfigCapture mReqConfigCapture = sInstance.getReqConfigCapture(0);
        if (mReqConfigCapture == null || mReqConfigCapture.getWantFps() == 0) {
            int dataLenSize = Protocol.ReqBase.size();
            Protocol.ReqBase reqBase = new Protocol.ReqBase();
            byte[] bytesOfReqBase = reqBase.toByteArray();
            // Reads one request header; like run(), status -2 means the socket timed out.
            final int status = clientSocket.receiveData(bytesOfReqBase, 0, dataLenSize);
            // handle cmd
            switch (status) {
                case 0:
                    // Only command 114 is accepted; its body is read into the request as extra
                    // data.
                    if (reqBase.getCmdType() == 114) {
                        mFirstCmd = reqBase;
                        short extSize = reqBase.getCmdLength();
                        L.v(TAG, "receive <<<<<<<<<<<< first cmd " + String.format("0x%04X", reqBase.getCmdType()) + " body length:0x" + Integer.toHexString(extSize));
                        // paddingData
                        if (extSize > 0) {
                            byte[] extraData = new byte[extSize];
                            clientSocket.receiveData(extraData, 0, extSize);
                            reqBase.setExtData(extraData);
                        }
                        return true;
                    }
                    return false;
                // A timeout still succeeds when the default display is configured for request
                // mode, so the session starts without a first command.
                case -2:
                    // timeout: accepted when the default display works by request
                    int displayId = sInstance.getDefaultDisplayId();
                    Protocol.ReqConfigCapture config = sInstance.getReqConfigCapture(displayId);
                    // A missing capture config for the default display is not accepted.
                    return config != null && config.getWantFps() == 0;
                default:
                    return false;
            }
        } else {
            // In push mode (display 0 configured with wantFps other than 0) no first request is
            // needed.
            return true;
        }

    }

    /**
     * Appends the buffer's remaining bytes to this display's dump file. It reopens the file on
     * each call, and any error is only logged.
     */
    public void write2File(ByteBuffer buffer) {
        File file = getFileName(getDisplayId());
        if (file == null) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // The true flag appends, so the config and the frame parts of one reply end up back to
            // back in the same file.
            fos = new FileOutputStream(file, true);
            WritableByteChannel channel = Channels.newChannel(fos);
            channel.write(buffer);
            fos.flush();
        } catch (Exception e) {
            L.e(TAG, e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns the current dump file for the display, making a new one when the session counter has
     * moved past the value the file was made for.
     */
    private static File getFileName(int displayId) {
        AtomicInteger integer = mIndex.get(displayId);
        Integer integerCurrent = mCurrentIndex.get(displayId);
        // For example, first use: mCurrentIndex is absent, a file is created and 0 is stored;
        // later calls reuse it until run() ends and mIndex becomes 1.
        if (integer == null || integerCurrent == null || integer.get() != integerCurrent || mCurrentFile.get(displayId) == null) {
            String name = format.format(new Date());
            // Timestamp and thread id make the name distinct between sessions.
            File f = new File(FileStorageManager.getH264Dir(), "mirror" + name + "_" + Thread.currentThread().getId() + ".h264");
            mCurrentFile.put(displayId, f);
            // With no session counter yet, 0 is stored, which matches the counter run() creates
            // later.
            mCurrentIndex.put(displayId, integer == null ? 0 : integer.get());
        }
        return mCurrentFile.get(displayId);
    }

    /**
     * Formats bytes from the buffer's position as two-digit uppercase hex, for example 0x0A and
     * 0xFF give "[0A,FF]".
     */
    private static String bytesToHexString(ByteBuffer buffer, int size) {
        // Caps the count at the buffer capacity, not at its remaining bytes.
        int minSize = Math.min(buffer.capacity(), size);
        byte[] src = new byte[minSize];
        // This moves the buffer position, which is why the caller passes a duplicate.
        buffer.get(src, 0, minSize);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        int v;
        String hv;
        for (int i = 0; i < src.length; i++) {
            v = src[i] & 0xFF;
            hv = Integer.toHexString(v);
            // Single-digit values get a leading zero, so 0x0A prints as 0A.
            if (hv.length() < 2)
                stringBuilder.append(0);
            stringBuilder.append(hv.toUpperCase(Locale.getDefault())).append(",");
        }
        // Turns the last comma into the closing bracket; with no bytes the lone "[" becomes "]".
        stringBuilder.replace(stringBuilder.length()-1,stringBuilder.length(),"]");
        return stringBuilder.toString();
    }
}
