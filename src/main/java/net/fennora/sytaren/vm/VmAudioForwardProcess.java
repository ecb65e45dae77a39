/*
 * Forwards raw audio from a VM over an Android local socket into an AudioTrack, and can also dump
 * the same bytes to rotating PCM files for debugging. listenForwardAudioSocket binds a server
 * socket named by getSocketName on a pool thread and waits for one connection. It stores that
 * connection's stream in mInputStream, which is shared by all socket ids.
 * handleVmAudioSocketConnectedEvent then builds a track from Bundle parameters and pumps that
 * stream until end of stream, so the accept must finish before that loop starts reading. setVmMute
 * only gates writes to the track, while append2File, getAudioFileStream and deleteOldLogFiles
 * manage the dump files under the log directory's pxsj folder.
 */
package net.fennora.sytaren.vm;

import android.media.AudioTrack;
import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.util.VmThreadPool;
import net.fennora.sytaren.utils.FileStorageManager;
import net.fennora.sytaren.utils.L;

public class VmAudioForwardProcess {
    private static final String TAG = "VmAudioForwardProcess";
    /**
     * Server sockets keyed by socketId; an entry is added only after accept returns, so a destroy
     * call made while accept is still waiting finds nothing to close.
     */
    private final SparseArray<LocalServerSocket> mSocketMap = new SparseArray<>();
    /**
     * Stream of the most recently accepted connection; a later listen overwrites it for every
     * socket id.
     */
    private InputStream mInputStream;
    private boolean mMuted = false;
    /**
     * Elapsed time since boot at construction, appended to socket names so names bound by a new
     * process differ from those of an earlier one.
     */
    private long mSocketNameSuffix = SystemClock.elapsedRealtime();
    public static final boolean DEBUG = false;

    private VmAudioForwardProcess() {
        L.d(TAG, "VmAudioForwardProcess: mSocketNameSuffix=" + mSocketNameSuffix);
    }

    /**
     * The holder class is initialised on first access, and the JVM's class initialisation creates
     * INSTANCE once.
     */
    public static VmAudioForwardProcess getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * An unknown id does nothing; if close throws, the exception is printed and the entry is not
     * removed.
     */
    public void destroyForwardAudioSocket(int socketId) {
        L.d(TAG, "destroyForwardAudioSocket: " + socketId);
        try {
            LocalServerSocket localServerSocket = mSocketMap.get(socketId);
            if (localServerSocket != null) {
                localServerSocket.close();
                mSocketMap.remove(socketId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, socketId 3 with suffix 123456 yields "audio_forward_process_3_123456"; the VM
     * side must connect using this same name.
     */
    public String getSocketName(int socketId) {
        String name = "audio_forward_process_" + socketId + "_" + mSocketNameSuffix;
        L.d(TAG, "getSocketName: " + name);
        return name;
    }

    /**
     * Submits two independent pool tasks, so dump cleanup and socket setup may run in either
     * order.
     */
    public void listenForwardAudioSocket(int socketId) {
        L.d(TAG, "listenForwardAudioSocket: " + socketId);

        VmThreadPool.getInstance().execute(() -> {
            try {
                File pxsjDir = new File(FileStorageManager.getLogDir(), "pxsj");
                deleteOldLogFiles(pxsjDir, "audio_");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        VmThreadPool.getInstance().execute(() -> {
            try {
                LocalServerSocket localServerSocket = new LocalServerSocket(getSocketName(socketId));
                // blocking accept a connection from the VM
                LocalSocket socket = localServerSocket.accept();
                // Published before the map entry; the playback loop reads this field, not the map.
                mInputStream = socket.getInputStream();
                mSocketMap.put(socketId, localServerSocket);
            } catch (Exception e) {
                e.printStackTrace();
                // On failure nothing was put in the map yet unless put itself threw, so this call
                // is usually a no-op.
                destroyForwardAudioSocket(socketId);
            }
        });
    }

    /**
     * 开始播放音频
     *
     * @param bundle 参数
     */
    public void handleVmAudioSocketConnectedEvent(@NonNull Bundle bundle) {
        // Reads until the VM closes the connection; if no connection was accepted yet,
        // mInputStream is null, the read throws, and the catch plus finally release the track.
        VmThreadPool.getInstance().execute(() -> {
            AudioTrack audioTrack = null;
            try {
                int streamType = bundle.getInt("stream_type");
                int sampleRateInHz = bundle.getInt("sample_rate_in_hz");
                int channelConfig = bundle.getInt("channel_config");
                int audioFormat = bundle.getInt("audio_format");
                int bufferSizeInBytes = bundle.getInt("buffer_size");
                int mode = bundle.getInt("mode");
                L.d(TAG, "handleVmAudioSocketConnectedEvent: streamType=" + streamType
                        + " ,sampleRateInHz=" + sampleRateInHz
                        + " ,channelConfig=" + channelConfig
                        + " ,audioFormat=" + audioFormat
                        + " ,bufferSizeInBytes=" + bufferSizeInBytes
                        + " ,mode=" + mode);
                audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode);
                audioTrack.play();

                // Sized to the track buffer; a read may return fewer bytes, so only the first read
                // bytes are played or dumped.
                byte[] buffer = new byte[bufferSizeInBytes];
                int read;
                for (; ; ) {
                    read = mInputStream.read(buffer);
                    if (read == -1) {
                        // The client has closed the connection
                        break;
                    }
                    // Muting keeps reading and discarding, so the stream keeps draining while
                    // silent.
                    if (!mMuted) {
                        audioTrack.write(buffer, 0, read);
                    }
                    // Runs regardless of mute, so muted audio is still dumped.
                    if (DebugManager.get().isWritePxsjAudio2File()) {
                        append2File(buffer, read);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released on both end of stream and any exception, so each call frees its own
                // track.
                if (audioTrack != null) {
                    audioTrack.release();
                }
            }
        });
    }

    /**
     * 设置静音
     *
     * @param mute 是否静音
     */
    public void setVmMute(boolean mute) {
        mMuted = mute;
        L.d(TAG, "setVmMute: " + mute);
    }

    private long mWritedBytes; // 总写入字节数
    private long mLastFlushWritedBytes; // 上一次flush时候的写入字节数
    private FileOutputStream audioOutputStream;
    private File audioFile;

    /**
     * Returns true only when this write pushed the file past MAX_FILE_SIZE and the stream was
     * closed for rotation; returns false for empty input, an unavailable stream, an IOException or
     * an ordinary write.
     */
    private boolean append2File(@Nullable byte[] buffer, int len) {
        if (buffer == null || len == 0) {
            return false;
        }
        FileOutputStream aos = getAudioFileStream();
        if (aos == null) {
            return false;
        }
        try {
            aos.write(buffer, 0, len);
            mWritedBytes += len;
            // 每超过80K数据就flush一次
            long flushLength = mWritedBytes - mLastFlushWritedBytes;
            // Example: with 90,000 bytes written and a last flush at 0, the gap exceeds 81,920, so
            // it flushes and records 90,000.
            if (flushLength > 80 * 1024) {
                L.d(TAG, "append2File: mWritedBytes=" + mWritedBytes + " ,mLastFlushWritedBytes=" + mLastFlushWritedBytes);
                aos.flush();
                mLastFlushWritedBytes = mWritedBytes;
            }
            // 每超过20M就新建一个文件写入
            if (audioFile != null && mWritedBytes > MAX_FILE_SIZE) {
                closeAudioOutputStream();
                return true;
            }
        } catch (IOException e) {
            L.e(TAG, "append2File: " + e);
        }
        return false;
    }
    private static final int MAX_FILE_SIZE = 20 * 1024 * 1024;

    private FileOutputStream getAudioFileStream() {
        // If the dump file was deleted externally, the stale stream is dropped and a fresh file is
        // opened below.
        if (audioFile != null && !audioFile.exists()) {
            closeAudioOutputStream();
        }
        if (audioOutputStream != null) {
            return audioOutputStream;
        }
        File pxsjDir = new File(FileStorageManager.getLogDir(), "pxsj");
        if (!pxsjDir.exists()) {
            pxsjDir.mkdir();
        }
        // Millisecond precision keeps names distinct when rotation happens in quick succession;
        // the leading yyyy_MM_dd part is what deleteOldLogFiles parses.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HHmmss_SSS", Locale.US).format(new Date());
        audioFile = new File(pxsjDir, "audio_" + timeStamp + ".pcm");
        L.e(TAG, "getAudioFile: " + audioFile.getAbsolutePath());
        try {
            // Append mode with counters seeded from the current length keeps the size limit
            // correct if the file already holds data.
            audioOutputStream = new FileOutputStream(audioFile, true);
            mWritedBytes = mLastFlushWritedBytes = audioFile.length();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return audioOutputStream;
    }

    private void closeAudioOutputStream() {
        // The stream is nulled only when close succeeds; if close fails, the old stream is kept
        // and returned again.
        if (audioOutputStream != null) {
            try {
                L.e(TAG, "destroyAudioOutputStream: ");
                audioOutputStream.close();
                audioOutputStream = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void deleteOldLogFiles(@NonNull File file, @NonNull String prefix) {
        String[] list = file.list((dir, name) -> {
            String lowerCase = name.toLowerCase();
            return lowerCase.startsWith(prefix) && lowerCase.matches(".*\\.pcm$");
        });
        // list returns null when the directory is missing or unreadable, so nothing is deleted.
        if (list == null || list.length <= 0) {
            return;
        }
        DateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
        Date currentDate = new Date();
        // 删除日期相差超过一天的旧文件
        for (String fileName : list) {
            // Takes the 10 characters after the prefix, which hold the yyyy_MM_dd date written by
            // getAudioFileStream.
            String dateStr = fileName.substring(prefix.length(), prefix.length() + 10);
            try {
                Date fileDate = dateFormat.parse(dateStr);
                long diff = daysBetween(fileDate, currentDate);
                // The parsed date is midnight, and daysBetween truncates, so a file is removed
                // only at two or more whole days. Example: now is 47 hours after the file's
                // midnight, giving 1, so it is kept; at 49 hours it gives 2 and is deleted.
                if (diff > 1) {
                    L.d(TAG, "deleteOldLogFiles: " + fileName);
                    new File(file, fileName).delete();
                }
            } catch (ParseException e) {
                L.e(TAG, "deleteOldLogFiles: " + e);
            }
        }
    }

    /**
     * Converts the millisecond gap to whole days, truncating toward zero.
     */
    private static long daysBetween(@NonNull Date startDate, @NonNull Date endDate) {
        // 计算相差的毫秒数
        long diff = endDate.getTime() - startDate.getTime();
        // 将毫秒数转换为天数
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    public static final class InstanceHolder {
        public static final VmAudioForwardProcess INSTANCE = new VmAudioForwardProcess();

        private InstanceHolder() {
        }
    }
}
