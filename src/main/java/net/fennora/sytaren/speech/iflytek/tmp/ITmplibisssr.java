package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Local speech recognition / understanding library. Calls return 0 on success; results arrive
 * through the ITmpISRListener given to create or createEx.
 */
public interface ITmplibisssr {
    int setTypeLevel(int serverType);

    int setMachineCode(String machineCode);

    int setLogCfgParam(int logLevel, String logPath);

    int setSerialNumber(String key);

    int getActiveKey(String activeKey);

    int create(String param, ITmpISRListener listener);

    int createEx(int flag, String dir, ITmpISRListener listener);

    int destroy();

    int setParam(String key, String param);

    int start(String key, int audioLen, String params);

    int appendAudioData(byte[] in, int inLen);

    int endAudioData();

    int stop();

    int resetSession();

    int clearResult();

    int setMvwKeyWords(int index, String keys);

    int uploadData(String name, int listId);

    int uploadDict(String name, int listId);

    int querySyncStatusResult(String syncId);

    String mspSearch(String key, String params);

    String localNli(String key, String params);
}
