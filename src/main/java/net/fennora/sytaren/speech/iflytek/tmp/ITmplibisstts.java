package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Local text-to-speech library. Result codes of the handle calls are left in handle.err_ret.
 */
public interface ITmplibisstts {
    int setTypeLevel(int serverType);

    int setMachineCode(String machineCode);

    int setLogCfgParam(int logLevel, String logPath);

    int initRes(String dir, int res);

    int unInitRes();

    void create(ITmpNativeHandle handle, ITmpTTSListener listener);

    void destroy(ITmpNativeHandle handle);

    void setParam(ITmpNativeHandle handle, int key, int param);

    void setParamEx(ITmpNativeHandle handle, int key, String param);

    void start(ITmpNativeHandle handle, String str);

    void stop(ITmpNativeHandle handle);

    /**
     * Copies up to psize bytes of synthesized audio into params; result[0] gets the byte count.
     */
    void getAudioData(ITmpNativeHandle handle, byte[] params, int psize, int[] result);
}
