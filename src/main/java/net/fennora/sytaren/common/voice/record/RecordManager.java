/*
 * Loads the sample data of a WAV asset after checking its header, asks the user to turn on
 * Bluetooth or make the phone discoverable, and holds a lazily created manager that passes
 * recording control and callbacks on to Recorder. getWavByte reads the header strictly in file
 * order through checkTag and readLittleEndianInt, since each call consumes bytes from the same
 * stream. The Bluetooth helpers are static and launch system dialogs from an activity.
 * startRecorder decides, from the car connection state and the stored speech engine setting,
 * whether local recording starts.
 */
package net.fennora.sytaren.common.voice.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

import net.fennora.sytaren.ActivityStackManager;
import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.RecordCallBack;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MediaProjectService;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.bluetoothpair.BluetoothAutoLinkHelper;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

public class RecordManager {
    private final static String TAG = "RecordManager";
    private static RecordManager instance;

    /**
     * Returns the bytes of the data chunk, or null if anything fails, because every Throwable is
     * caught and logged. The RIFF size counts the bytes after its first 8, so subtracting 36 gives
     * the payload length of a 44-byte header. For example, a 32044-byte asset has a RIFF size of
     * 32036, so bodyLenght is 32000.
     */
    public static byte[] getWavByte(@NonNull Context context, String name) {
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(name);
            InputStream is = afd.createInputStream();
            byte[] wavBytes = null;
            checkTag(is, "RIFF");
            int bodyLenght = readLittleEndianInt(is) - 44 + 8;

            checkTag(is, "WAVE");
            checkTag(is, "fmt ");

            int fmtLenght = readLittleEndianInt(is);
            // Two bytes are combined low byte first to form the 16-bit audio format code; the same
            // pattern reads the channel count, block align and bits per sample below.
            int l = is.read() | is.read() << 8;
            short format = (short) l;
            l = is.read() | is.read() << 8;
            short channel = (short) l;
            int SampleRate = readLittleEndianInt(is);
            int ByteRate = readLittleEndianInt(is);
            short BlockAlign = (short) (is.read() | is.read() << 8);
            l = is.read() | is.read() << 8;
            short BitsPerSample = (short) l;

            L.d(TAG, "wav format:format:" + format + ",channel:" + channel + ",SampleRate" + SampleRate + ",Fmt:" + fmtLenght + ",ByteRate:"
                    + ByteRate + ",BlockAlign:" + BlockAlign + ",BitsPerSample:" + BitsPerSample);
            // Only a 16-byte fmt chunk is accepted, so the data tag must sit directly at offset
            // 36, where the next checkTag expects it.
            if (16 == fmtLenght) {
                // The derived fields must agree with the sample format. For 16000 Hz mono 16-bit
                // audio, ByteRate must be 32000 and BlockAlign must be 2.
                if (ByteRate != SampleRate * channel * BitsPerSample / 8) {
                    throw new IOException("fmt.ByteRate field inconsistent");
                }
                if (BlockAlign != (channel * BitsPerSample) / 8) {
                    throw new IOException("fmt.BlockAlign field inconsistent");
                }
                checkTag(is, "data");
                int size = readLittleEndianInt(is);
                // The data chunk must fit in the body, and the body must fill the whole asset
                // after the 44-byte header, so a file with extra chunks is rejected. In the
                // example, 32044 - 44 = 32000 matches.
                if (bodyLenght >= size) {
                    if (bodyLenght == (afd.getLength() - 44)) {
                        wavBytes = new byte[size];
                        // The buffer is filled in slices of at most 8 KB until size bytes are in.
                        // A read that returns 0 or -1 throws instead of looping without progress.
                        int rLength = 8 * 1024;
                        int ret = 0, offset = 0;
                        while (offset < size) {
                            int canLength = size - offset;
                            if (canLength > rLength) {
                                canLength = rLength;
                            }
                            ret = is.read(wavBytes, offset, canLength);
                            if (ret <= 0) {
                                throw new IOException("Unable to read socket! readed=" + ret);
                            } else {
                                offset += ret;
                            }
                        }
                    } else {
                        throw new IOException("not support format!size not match:" + size + "!=" + bodyLenght + " or " + (afd.getLength() - 44));
                    }
                } else {
                    throw new IOException("not support format!size not match:" + size + "!=" + bodyLenght + " or " + (afd.getLength() - 44));
                }
                is.close();
                afd.close();
            } else {
                throw new IOException("fmt chunk length not 16");
            }
            return wavBytes;
        } catch (Throwable throwable) {
            L.e(TAG, throwable);
        }
        return null;
    }

    /**
     * Assembles four bytes, least significant first, into a 32-bit int, as WAV header fields are
     * stored.
     */
    private static int readLittleEndianInt(InputStream in) throws IOException {
        int ret = in.read() | in.read() << 8 | in.read() << 16 | in.read() << 24;
        return ret;
    }

    /**
     * Compares each character of the tag with the next byte of the stream and throws at the first
     * mismatch; the bytes stay consumed either way.
     */
    private static void checkTag(InputStream is, String tag) throws IOException {
        for (int i = 0; i < tag.length(); i++) {
            if (tag.charAt(i) != is.read()) {
                throw new IOException(tag + " tag not present");
            }
        }
    }

    /**
     * Does nothing if there is no adapter or it is already on. Otherwise it opens the system
     * enable dialog with request code 10001 and catches any exception.
     */
    @SuppressLint("MissingPermission")
    public static void enableBlueTooth(@NonNull Activity activity) {
        try {
            BluetoothAdapter adapter = BluetoothUtil.getDefaultBluetoothAdapter();
            if (adapter != null) {
                if (!adapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activity.startActivityForResult(enableBtIntent, 10001);
                    if (activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        // While projection is connected on a configuration other than moto or
                        // easy-ride, the user is told to act on the phone, and the screen is lit,
                        // because the dialog appears there.
                        if (MediaProjectService.getInstance().isProjectionConnected() && !Config.isMotoOrEasyRide()) {
                            MToast.show(R.string.please_operation_phone);
                            baseActivity.lightScreenAndDarkLater();
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    /**
     * The null check runs outside the lock, and the lock covers only the construction; after the
     * first call, the same instance is returned.
     */
    @NotNull
    public static RecordManager getManager() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                instance = new RecordManager();
            }
        }
        return instance;
    }

    /**
     * Acts only when the adapter is enabled and not already discovering, and exits early if an
     * A2DP or headset device is connected.
     */
    @SuppressLint("MissingPermission")
    public static void startBluetoothDiscoverIfNeed() {
        try {
            BluetoothAdapter adapter = BluetoothUtil.getDefaultBluetoothAdapter();
            if (adapter != null && adapter.isEnabled()) {
                if (!adapter.isDiscovering()) {
                    if (adapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED ||
                            adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                        return;
                    }
                    boolean isStartDiscovery = adapter.startDiscovery();
                    L.d(TAG, "startDiscovery " + isStartDiscovery + ", isStartDiscoverable = " + BluetoothAutoLinkHelper.getInstance().isStartDiscoverable);
                    // The discoverable request is made only when discovery actually started and
                    // the auto-link helper has not already requested it. It is posted to the main
                    // thread and launched from the last remaining activity with request code
                    // 10014; if there is no such activity, nothing is shown.
                    if (isStartDiscovery && !BluetoothAutoLinkHelper.getInstance().isStartDiscoverable) {
                        CBThreadPoolExecutor.runOnMainThread(() -> {
                            Activity activity = ActivityStackManager.getInstance().getLastRemainActivity();
                            if (activity != null) {
                                try {
                                    activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE),
                                            10014);
                                    L.d(TAG, "startDiscovery " + BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                                } catch (Throwable e) {
                                    L.e(TAG, e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
    }

    private RecordManager() {

    }

    /**
     * Synchronized on the manager, like removeCallBack, so adding and removing callbacks through
     * it are serialized.
     */
    public synchronized void addCallBack(@NonNull RecordCallBack cb) {
        Recorder.getRecorder().addCallBack(cb);
        L.i(TAG, "--------addCallBack---------" + cb.toString());
    }

    public void addMVMCallBack(RecordCallBack cb) {
        Recorder.getRecorder().addMVMCallBack(cb);
    }

    /**
     * Stops the Recorder's recording only when getRecorder returns a non-null value.
     */
    public void destroy() {
        if (Recorder.getRecorder() != null) {
            Recorder.getRecorder().stopRecorder();
        }
    }

    public boolean isIMRecording() {
        return Recorder.getRecorder().isIMRecording();
    }

    public synchronized void removeCallBack(RecordCallBack cb) {
        Recorder.getRecorder().removeCallBack(cb);
    }

    public void setIMCallBack(RecordCallBack cb) {
        Recorder.getRecorder().setIMCallBack(cb);
    }

    public void setMVMStatus(boolean flag) {
        Recorder.getRecorder().setMVMStatus(flag);
    }

    /**
     * Always asks for a 16000 Hz rate, whatever arguments are passed.
     */
    public void startIMRecorder(@NonNull Context context, boolean isUserT2) {
        int rate = 16000;
        Recorder.getRecorder().startIMRecorder(rate);
    }

    public void startRecorder(@NonNull Context context) {
        PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        // When the car reports its own microphone, no local recording starts at all.
        if (pxcForCar.isSupportMic()) {
            L.d(TAG, "skip start local record by use car mic");
        } else {
            L.i(TAG, "-----startRecorder------");
            int speechEngine = SpUtil.getInt(context, "KEY_SPEECH_ENGINE", -1);
            // Local recording is skipped when a DA product is connected and speech engine 1 is
            // selected (the default -1 never matches), or when nothing is connecting or received.
            if (!pxcForCar.isDAProduct() || !pxcForCar.isConnecting() || speechEngine != 1) {
                // Even when not skipped for the speech engine, recording starts only while a car
                // connection is in progress or projection data is being received.
                if (!pxcForCar.isConnecting() && !MediaProjectService.isDataReceiving()) {
                    L.d(TAG, "skip start record by not connecting");
                } else {
                    L.i(TAG, "-----startRecorder------");
                    Recorder.getRecorder().startRecorder();
                }
            } else {
                L.d(TAG, "skip start local record by use txz");
            }
        }
    }

    public void stopIMRecorder(@NonNull Context context) {
        L.i(TAG, "-----stopIMRecorder------");
        Recorder.getRecorder().stopIMRecorder();
    }

    /**
     * Recording stops only when isStop is false; the tag is used just for the log. For example,
     * stopRecorder(true, "x") only logs.
     */
    public void stopRecorder(boolean isStop, String tag) {
        L.i(TAG, "-----stopRecorder------" + tag);
        if (!isStop) {
            Recorder.getRecorder().stopRecorder();
        }
    }
}
