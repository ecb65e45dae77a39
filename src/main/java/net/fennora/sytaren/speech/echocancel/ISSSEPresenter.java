/*
 * Wraps one native ISSSE speech-enhancement handle from the engine's libissse. init creates the
 * handle from the SE resource directory and configures it, process runs one buffer through it, and
 * release destroys it. init must return 0 before process is called. Any nonzero native code is
 * returned as soon as it occurs, and the remaining parameters are then not set.
 */
package net.fennora.sytaren.speech.echocancel;

import java.io.File;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.debug.DebugManager;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.iflytek.IFlytekUnZipUtil;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpNativeHandle;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class ISSSEPresenter {
    private static final String TAG = "ISSSEPresenter";
    private final ITmpNativeHandle handle = new ITmpNativeHandle();

    public synchronized int init(int micCount, int refCount) {
        // The stored high-level engine preference selects type level 1, otherwise 0, before the
        // handle is created.
        if (SpUtil.getSpeechEngineHighLevel(MainApplication.getInstance())) {
            EngineManager.getEngine().libissse().setTypeLevel(1);
        } else {
            EngineManager.getEngine().libissse().setTypeLevel(0);
        }
        // The absolute path of this resource directory is logged and passed to create.
        File dir = IFlytekUnZipUtil.getSeResDir();
        String path = dir.getAbsolutePath();
        L.e(TAG, "libissse.create SeRes = " + path);

        // On a nonzero create result, the files under the resource directory are logged and the
        // code is returned.
        int ret = EngineManager.getEngine().libissse().create(handle, path);
        if (ret != 0) {
            logFileTree(dir);
            L.e(TAG, "libissse.create failed ret = " + ret);
            return ret;
        }

        // 根据调试级别开关算法日志
        if (DebugManager.get().EnableVerboseLevel()) {
            EngineManager.getEngine().libissse().setLogCfgParam(1286, "-1");
            EngineManager.getEngine().libissse().setLogCfgParam(1287, "1");
            L.d(TAG, "enable log to file");
        } else {
            EngineManager.getEngine().libissse().setLogCfgParam(1286, "0");
            EngineManager.getEngine().libissse().setLogCfgParam(1287, "0");
            L.d(TAG, "disable log to file");
        }

        // IFLYTEK EX sampling bits
        ret = EngineManager.getEngine().libissse().setParam(handle, "sampling_digit", "1");
        // Each setParam result is checked at once, and the first failure is returned to the
        // caller.
        if (ret != 0) {
            L.e(TAG, "libissse.ISS_SE_PARAM_SAMPLING_DIGIT failed ret = " + ret);
            return ret;
        }

        ret = EngineManager.getEngine().libissse().setParam(handle, "aec_work_mode", "2");
        if (ret != 0) {
            L.e(TAG, "libissse.ISS_SE_PARAM_AEC_WORK_MODE failed ret = " + ret);
            return ret;
        }

        // IFLYTEK EX configure
        if (micCount == 1 && (refCount == 1 || refCount == 0)) {
            // One mic with 0 or 1 reference channels; for example, micCount 1 and refCount 0 set
            // mic_number 1, aec_ref_number 0, work_mode 2 and output_mode 1.
            ret = EngineManager.getEngine().libissse().setParam(handle, "mic_number", "1");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_MIC_NUMBER failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "aec_ref_number", refCount == 1 ? "1" : "0");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_AEC_REF_NUMBER failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "work_mode", "2");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_WORK_MODE failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "output_mode", "1");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_OUTPUT_MODE failed ret = " + ret);
                return ret;
            }
        } else if (micCount == 2 && refCount == 2) {
            // Two mics with two references use work_mode 3; any other count combination skips
            // channel setup entirely and falls through with ret 0 from aec_work_mode.
            ret = EngineManager.getEngine().libissse().setParam(handle, "mic_number", "2");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_MIC_NUMBER failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "aec_ref_number", "2");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_AEC_REF_NUMBER failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "work_mode", "3");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_WORK_MODE failed ret = " + ret);
                return ret;
            }
            ret = EngineManager.getEngine().libissse().setParam(handle, "output_mode", "1");
            if (ret != 0) {
                L.e(TAG, "libissse.ISS_SE_PARAM_OUTPUT_MODE failed ret = " + ret);
                return ret;
            }
        }
        // ret is always 0 here, because every failure above returned early.
        L.d(TAG, "init succeed with micCount: " + micCount + " ret: " + ret);
        return ret;
    }

    /**
     * Passes the buffers straight to the native process call; outlen[0] receives the output length
     * that ISSSEEchoCancel reads.
     */
    public int process(byte[] input, int length, byte[] output, int[] outlen) {
        return EngineManager.getEngine().libissse().process(handle, input, length, output, outlen);
    }

    /**
     * Destroys the handle, so init must be called again before the next process.
     */
    public int release() {
        return EngineManager.getEngine().libissse().destroy(handle);
    }

    // 递归打印目录下的所有文件
    private void logFileTree(File file) {
        // Recurses into directories and logs only regular files; a missing path, an unreadable
        // listing or an empty directory logs nothing.
        if (!file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    logFileTree(f);
                }
            }
        } else if (file.isFile()) {
            L.d(TAG, String.format("file:%s exist:%s", file.getAbsolutePath(), file.exists()));
        }
    }
}
