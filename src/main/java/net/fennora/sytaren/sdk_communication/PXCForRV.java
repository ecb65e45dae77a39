/*
 * Link for reverse control. It registers auth, mirror start and stop, info and screen touch
 * processors. The class tracks a mirroring flag and size, and passes the flag's on and off changes
 * to mPxcCallback. It reports connect and disconnect through onPxcForRvConnectChanged after the
 * base dispatch. It also stores a version and a control type set by callers. dump adds the base
 * dump, the mirroring state and the head of a config file.
 */
package net.fennora.sytaren.sdk_communication;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_AUTH_HUID;
import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_MIRROR_START;
import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_MIRROR_STOP;
import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_RVINFO;
import net.fennora.sytaren.sdk_communication.R2A.ECP_R2A_SCREEN_TOUCH;

/**
 * Reverse Control communication pair.
 *
 */

public class PXCForRV extends PXCBasePair {
    public static final String TAG = "PXCForRV";

    /*
     * 当前投射状态
     */
    private boolean mMirroring;
    private boolean mStartImageCover;
    /**
     * Stays -1 until setControlType is called.
     */
    private int mRV_ControlType = -1;
    private int mRV_Version;

    public PXCForRV(Context context, IPxcCallback pxcCallback) {
        super(context, "PXCForRV", pxcCallback);
        registerReceiveCommand(new ECP_R2A_AUTH_HUID(pxcCallback));
        registerReceiveCommand(new ECP_R2A_MIRROR_START(pxcCallback));
        registerReceiveCommand(new ECP_R2A_MIRROR_STOP(pxcCallback));
        registerReceiveCommand(new ECP_R2A_RVINFO(pxcCallback));
        registerReceiveCommand(new ECP_R2A_SCREEN_TOUCH(pxcCallback));
    }

    /**
     * Get mirror state.
     *
     * @return mirroring state w/r.
     */
    public boolean isMirroring() {
        // Needs both the stored flag and a live reverse connection, so this reads false after a
        // disconnect even when the flag was never cleared.
        return mMirroring && isConnecting();
    }


    public boolean isStartImageCover() {
        return mStartImageCover;
    }

    /**
     * release
     */
    @Override
    public void release() {
        super.release();
        // Runs after the base release, so if mirroring was on, onRVSetMirrorStateOff fires.
        setMirrorState(false);
    }

    /*
     * 投射的宽
     */
    private int mMirrorWidth;
    /*
     * 投射的高
     */
    private int mMirrorHeight;

    public int getMirrorWidth() {
        return mMirrorWidth;
    }

    public int getMirrorHeight() {
        return mMirrorHeight;
    }

    /**
     * Read by setMirrorState(true), so the size should be set before mirroring is switched on.
     */
    public void setMirrorSize(int width, int height) {
        mMirrorWidth = width;
        mMirrorHeight = height;
    }

    /**
     * 设置投射状态
     *
     * @param mirroring 投射状态
     */
    public void setMirrorState(boolean mirroring) {
        // Turning on calls onRVSetMirrorStateOn on every call, even when already on. Turning off
        // calls onRVSetMirrorStateOff only for a true-to-false change. For example, false then
        // false gives no callback, and true then true gives two on-callbacks.
        boolean changed = mMirroring && !mirroring;
        if (mirroring) {
            mMirroring = mirroring;
            mPxcCallback.onRVSetMirrorStateOn(mMirrorWidth, mMirrorHeight);
        } else if (changed) {
            mPxcCallback.onRVSetMirrorStateOff();
        }
        mMirroring = mirroring;
    }

    @NonNull
    @Override
    public String dump() {
        // Tries the first config path, then the rv_new directory. Lines are copied up to and
        // including the first line containing "RV_VERSION". Read errors are ignored and keep any
        // lines already appended.
        File file = new File("/data/local/tmp/rv.cfg");
        StringBuilder sb = new StringBuilder("RV:" + super.dump() + "\nMirroring:" + isMirroring());
        sb.append("\n");
        if (!file.exists()) {
            file = new File("/data/local/tmp/rv_new/" + "rv.cfg");
        }

        if (!file.exists()) {
            sb.append("RV4X not install!\n");
        } else {
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                try {
                    String temp;
                    while ((temp = reader.readLine()) != null) {
                        sb.append(temp);
                        sb.append('\n');
                        if (temp.contains("RV_VERSION")) {
                            break;
                        }
                    }

                } finally {
                    try {
                        reader.close();
                    } catch (IOException e) {//ignore
                    }
                }
            } catch (IOException e) {//ignore
            }
        }
        return sb.toString();
    }


    @Override
    public void onConnect() {
        super.onConnect();
        // Runs after the base connect callbacks, so those see the connection before mPxcCallback
        // is told.
        mPxcCallback.onPxcForRvConnectChanged(true);
    }

    @Override
    public void onDisconnect() {
        super.onDisconnect();
        mPxcCallback.onPxcForRvConnectChanged(false);
    }


    @Override
    public String toString() {
        return TAG;
    }

    public void setVersion(int version) {
        // Only stored; nothing in this class reads it besides getVersion.
        mRV_Version = version;
    }

    public int getVersion() {
        return mRV_Version;
    }

    public void setControlType(int controlType) {
        this.mRV_ControlType = controlType;
    }

    public int getControlType() {
        return mRV_ControlType;
    }
}
