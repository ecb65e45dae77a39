package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Local speech enhancement (echo cancellation) library. Calls return 0 on success.
 */
public interface ITmplibissse {
    int setTypeLevel(int serverType);

    int setMachineCode(String machineCode);

    int setLogCfgParam(int logLevel, String logPath);

    int create(ITmpNativeHandle handle, String param);

    int destroy(ITmpNativeHandle handle);

    int setParam(ITmpNativeHandle handle, String key, String param);

    int process(ITmpNativeHandle handle, byte[] in, int inLen, byte[] out, int[] outLen);

    int getPowerAndIndex(ITmpNativeHandle handle, int sampleRate, int[] chTdt, float[] chPower, int powerLen);

    int reset(ITmpNativeHandle handle);

    int setmicstate(ITmpNativeHandle handle);

    int getmicstate(ITmpNativeHandle handle, int[] param);
}
