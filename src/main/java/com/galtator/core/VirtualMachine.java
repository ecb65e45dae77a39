/*
 * Declares the operations a host uses to control one virtual Android instance. These cover
 * preparing its root and ROM, powering on, rebooting and releasing it, attaching a display
 * surface, passing touch input, installing and launching apps, copying files in and running
 * commands. State is read and set through VmState. Events reach the host through a VmEventListener
 * registered with setCallback. VmFactory picks the implementation from the ROM info.
 */
package com.galtator.core;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.annotation.Nullable;
import com.galtator.core.utils.CameraManagerUtil;
import com.galtator.model.Result;
import com.galtator.model.RomInfo;
import com.galtator.sdk.interfaces.AudioRecorderProxy;
import com.galtator.sdk.interfaces.AudioStreamProxy;
import com.galtator.utils.SevenZUtils;

import java.io.IOException;
import java.util.List;

public interface VirtualMachine
{

    public static final int SDK_N = 24;
    public static final int SDK_N_MR1 = 25;

    enum VmState
    {
        UNINITIALIZED, // 未初始化
        OFF,           // 关机
        ON,            // 开机
        BOOTING,       // 开机（加载中）
        SHUTTING_DOWN  // 关机（过程中）
    }

    interface VmEventListener {

        /**
         * EVENT_CODE_1005 and EVENT_CODE_1005_ALT hold the same value, so a listener can't tell
         * them apart, and one switch can't use both as case labels.
         */
        public static final int EVENT_CODE_1005 = 1005;
        public static final int EVENT_CODE_8003 = 8003;
        public static final int EVENT_CODE_8002 = 8002;
        public static final int EVENT_CODE_1002 = 1002;
        public static final int EVENT_CODE_1005_ALT = 1005;
        public static final int EVENT_CODE_1004 = 1004;
        public static final int EVENT_CODE_1003 = 1003;
        public static final int EVENT_CODE_1001 = 1001;
        public static final int EVENT_CODE_8001 = 8001;
        public static final int EVENT_CODE_8004 = 8004;

        void onStateChanged(int engineEventCode);

        void onOutput(byte[] bArr, int length, int engineId);

        String getLog();

        void onError(int engineEventCode, @Nullable Throwable throwable);

        Pair<String, String> getKeyValue();

        /**
         * Both flags arrive as booleans alongside the machine id, root directory and process id
         * when the process starts.
         */
        void onProcessStarted(String machineId, String rootDir, String processPid, boolean rootFlag, boolean realSnFlag);
    }

    int launchApp(String appPackageName, EngineEventCallback engineEventCallback);

    int installApk(EngineEventCallback engineEventCallback);

    boolean installFromPath(String path, String apkName, EngineEventCallback engineEventCallback);

    /**
     * Extraction can fail with an IOException as well as a false result, so callers must handle
     * both.
     */
    boolean extractRom(Context context, String path, int userId, SevenZUtils.OnSevenZProgressListener onSevenZProgressListener) throws IOException;

    Result runCommand(String cmd, int timeout);

    void setAllowedPackages(List<String> list);

    void setRootPath(String rootPath);

    void setCallback(VmEventListener vmEventListener);

    void release();

    boolean powerOn(int flag);

    void reboot();

    boolean isRunning();

    /**
     * Takes the same placement arguments as startDisplay plus a screenRotate value.
     */
    boolean startDisplayEx(Surface surface, int i, int i2, int leftMargin, int topMargin, float scale, int screenRotate);

    boolean startDisplay(Surface surface, int surfaceWidth, int surfaceHeight, int leftMargin, int topMargin, float scale);

    boolean dispatchTouch(int i, int i2 , MotionEvent event, float i4);

    RomInfo getRomInfo();


    void setCameraEventHandler(CameraManagerUtil.CameraEventHandler cameraEventHandler);

    void setState(VmState vmState);

    boolean setDisplayMode(int i, int i2, int i3);

    int[] getDisplaySize();

    boolean copyFileToVm(String path, String dstPath, EngineEventCallback engineEventCallback);

    void setAudioRecorder(AudioRecorderProxy audioRecorderProxy);

    void setAudioStream(AudioStreamProxy audioStreamProxy);

    VmState getState();

    /**
     * Like extractRom, this reports failure both through its result and through IOException.
     */
    boolean attachDevice(int vmStatus) throws IOException;

    boolean setScreenSize(int width, int hight);

    /** Installs the apk at path in the VM. */
    Result installApp(String path, int id);

    /**
     * The callback is annotated Nullable, so registration may be made without one.
     */
    boolean registerListener(String vmId, String listenerName, @Nullable EngineEventCallback callback);
}
