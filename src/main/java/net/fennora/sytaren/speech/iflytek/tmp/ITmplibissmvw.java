package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Local wake-word library. Calls return 0 on success; wake-ups arrive through the
 * ITmpIMVWListener given to create or createEx.
 */
public interface ITmplibissmvw {
    int setTypeLevel(int serverType);

    int setMachineCode(String machineCode);

    int setLogCfgParam(int logLevel, String logPath);

    int setMvwLanguage(int sceneidf);

    int create(ITmpNativeHandle handle, String param, ITmpIMVWListener listener);

    int createEx(ITmpNativeHandle handle, String param, ITmpIMVWListener listener);

    int destroy(ITmpNativeHandle handle);

    int setParam(ITmpNativeHandle handle, String key, String param);

    int setThreshold(ITmpNativeHandle handle, int idx, int h, int m);

    int start(ITmpNativeHandle handle, int user);

    int addstartscene(ITmpNativeHandle handle, int sceneidf);

    int stopscene(ITmpNativeHandle handle, int sceneidf);

    int stop(ITmpNativeHandle handle);

    boolean isCouldAppendAudioData();

    int appendAudioData(ITmpNativeHandle handle, byte[] in, int inLen);

    int setMvwKeyWords(ITmpNativeHandle handle, int index, String threshold);

    int setMvwDefaultKeyWords(ITmpNativeHandle handle, int index);

    int ResUpdate(ITmpNativeHandle handle);

    int ResRollBack(ITmpNativeHandle handle);

    String ResVersionQuery(ITmpNativeHandle handle);

    int vprStart(ITmpNativeHandle handle, int mode, int selectGender, int userId);

    int vprStop(ITmpNativeHandle handle, int mode, int selectGender, int userId);

    int vprSetThreshold(ITmpNativeHandle handle, int idx, double threshold);

    int GetCacheAudioData(ITmpNativeHandle handle, int mode, long userId, int audioLen, byte[] audioOut, int[] indexOut);
}
