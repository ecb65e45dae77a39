/*
 * Completes SpeechEngine for engines that implement only the TXZ side by answering the four
 * IFlytekEngineInterface accessors with inert binding objects. Each stub is created once per
 * adapter and kept in a final field, so repeated calls to libissmvw() and the others return the
 * same object. The stub methods keep no state, never write to the arrays passed to them and never
 * call the listeners they receive; int methods return 0, boolean ones false and String ones null.
 * Subclasses still supply the other SpeechEngine members and the TXZ-side accessors.
 */
package net.fennora.sytaren.speech.engine;

import androidx.annotation.NonNull;

import net.fennora.sytaren.speech.iflytek.tmp.ITmpIMVWListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpISRListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpNativeHandle;
import net.fennora.sytaren.speech.iflytek.tmp.ITmpTTSListener;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissmvw;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibissse;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisssr;
import net.fennora.sytaren.speech.iflytek.tmp.ITmplibisstts;

public abstract class TxzEngineAdapter implements SpeechEngine {

    /**
     * Synthesis binding stub: create keeps neither handle nor listener, so start yields no audio
     * and the listener is never called back.
     */
    @NonNull
    private final ITmplibisstts ttsLibStub = new ITmplibisstts() {
        @Override
        public void create(ITmpNativeHandle iNativeHandle, ITmpTTSListener iTTSListener) {
        }

        @Override
        public void destroy(ITmpNativeHandle iNativeHandle) {
        }

        // Leaves bytes and the ints array untouched, so a caller reading them afterwards sees only
        // the values they held before the call.
        @Override
        public void getAudioData(ITmpNativeHandle iNativeHandle, byte[] bytes, int i, int[] ints) {
        }

        @Override
        public int initRes(String s, int i) {
            // Returns 0 without loading anything; every int method in these stubs returns the same
            // 0 whatever the input, including null strings.
            return 0;
        }

        @Override
        public int setLogCfgParam(int i, String s) {
            return 0;
        }

        @Override
        public int setMachineCode(String s) {
            return 0;
        }

        @Override
        public void setParam(ITmpNativeHandle iNativeHandle, int i, int i1) {
        }

        @Override
        public void setParamEx(ITmpNativeHandle iNativeHandle, int i, String s) {
        }

        @Override
        public int setTypeLevel(int i) {
            return 0;
        }

        @Override
        public void start(ITmpNativeHandle iNativeHandle, String s) {
        }

        @Override
        public void stop(ITmpNativeHandle iNativeHandle) {
        }

        @Override
        public int unInitRes() {
            return 0;
        }
    };

    /**
     * Scene, keyword, language, threshold and vpr calls all return 0 and change nothing, for any
     * handle or argument values.
     */
    @NonNull
    private final ITmplibissmvw mvwLibStub = new ITmplibissmvw() {
        @Override
        public int GetCacheAudioData(ITmpNativeHandle iNativeHandle, int i, long l, int i1, byte[] bytes, int[] ints) {
            // Returns 0 and writes nothing into bytes or ints, whatever the int and long arguments
            // ask for.
            return 0;
        }

        @Override
        public int ResRollBack(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public int ResUpdate(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public String ResVersionQuery(ITmpNativeHandle iNativeHandle) {
            // Null for any handle; every String result in these stubs is null.
            return null;
        }

        @Override
        public int addstartscene(ITmpNativeHandle iNativeHandle, int i) {
            return 0;
        }

        @Override
        public int appendAudioData(ITmpNativeHandle iNativeHandle, byte[] bytes, int i) {
            return 0;
        }

        // The IMVWListener is dropped here and in createEx, so no event ever reaches it.
        @Override
        public int create(ITmpNativeHandle iNativeHandle, String s, ITmpIMVWListener iIMVWListener) {
            return 0;
        }

        @Override
        public int createEx(ITmpNativeHandle iNativeHandle, String s, ITmpIMVWListener iIMVWListener) {
            return 0;
        }

        @Override
        public int destroy(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public boolean isCouldAppendAudioData() {
            // Always false; appendAudioData above returns 0 either way and discards the bytes.
            return false;
        }

        @Override
        public int setLogCfgParam(int i, String s) {
            return 0;
        }

        @Override
        public int setMachineCode(String s) {
            return 0;
        }

        @Override
        public int setMvwDefaultKeyWords(ITmpNativeHandle iNativeHandle, int i) {
            return 0;
        }

        @Override
        public int setMvwKeyWords(ITmpNativeHandle iNativeHandle, int i, String s) {
            return 0;
        }

        @Override
        public int setMvwLanguage(int i) {
            return 0;
        }

        @Override
        public int setParam(ITmpNativeHandle iNativeHandle, String s, String s1) {
            return 0;
        }

        @Override
        public int setThreshold(ITmpNativeHandle iNativeHandle, int i, int i1, int i2) {
            return 0;
        }

        @Override
        public int setTypeLevel(int i) {
            return 0;
        }

        @Override
        public int start(ITmpNativeHandle iNativeHandle, int i) {
            return 0;
        }

        @Override
        public int stop(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public int stopscene(ITmpNativeHandle iNativeHandle, int i) {
            return 0;
        }

        @Override
        public int vprSetThreshold(ITmpNativeHandle iNativeHandle, int i, double v) {
            return 0;
        }

        @Override
        public int vprStart(ITmpNativeHandle iNativeHandle, int i, int i1, int i2) {
            return 0;
        }

        @Override
        public int vprStop(ITmpNativeHandle iNativeHandle, int i, int i1, int i2) {
            return 0;
        }
    };

    /**
     * Its process call leaves both byte arrays and the ints array exactly as the caller passed
     * them.
     */
    @NonNull
    private final ITmplibissse sseLibStub = new ITmplibissse() {
        @Override
        public int create(ITmpNativeHandle iNativeHandle, String s) {
            return 0;
        }

        @Override
        public int destroy(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public int getPowerAndIndex(ITmpNativeHandle iNativeHandle, int i, int[] ints, float[] floats, int i1) {
            // The ints and floats arrays are left as they were and the int arguments are not
            // checked.
            return 0;
        }

        @Override
        public int getmicstate(ITmpNativeHandle iNativeHandle, int[] ints) {
            // The ints array is not filled in.
            return 0;
        }

        @Override
        public int process(ITmpNativeHandle iNativeHandle, byte[] bytes, int i, byte[] bytes1, int[] ints) {
            return 0;
        }

        @Override
        public int reset(ITmpNativeHandle iNativeHandle) {
            return 0;
        }

        @Override
        public int setLogCfgParam(int i, String s) {
            return 0;
        }

        @Override
        public int setMachineCode(String s) {
            return 0;
        }

        @Override
        public int setParam(ITmpNativeHandle iNativeHandle, String s, String s1) {
            return 0;
        }

        @Override
        public int setTypeLevel(int i) {
            return 0;
        }

        @Override
        public int setmicstate(ITmpNativeHandle iNativeHandle) {
            return 0;
        }
    };

    /**
     * Recognition binding stub: create and createEx drop the ISRListener, appendAudioData discards
     * the audio, and start and stop return 0 without effect, so no result is ever produced.
     */
    @NonNull
    private final ITmplibisssr srLibStub = new ITmplibisssr() {
        @Override
        public int appendAudioData(byte[] bytes, int i) {
            return 0;
        }

        @Override
        public int clearResult() {
            return 0;
        }

        @Override
        public int create(String s, ITmpISRListener iISRListener) {
            return 0;
        }

        @Override
        public int createEx(int i, String s, ITmpISRListener iISRListener) {
            return 0;
        }

        @Override
        public int destroy() {
            return 0;
        }

        @Override
        public int endAudioData() {
            return 0;
        }

        @Override
        public int getActiveKey(String s) {
            return 0;
        }

        @Override
        public String localNli(String s, String s1) {
            // Null for any pair of inputs; mspSearch below does the same.
            return null;
        }

        @Override
        public String mspSearch(String s, String s1) {
            return null;
        }

        @Override
        public int querySyncStatusResult(String s) {
            return 0;
        }

        @Override
        public int resetSession() {
            return 0;
        }

        @Override
        public int setLogCfgParam(int i, String s) {
            return 0;
        }

        @Override
        public int setMachineCode(String s) {
            return 0;
        }

        @Override
        public int setMvwKeyWords(int i, String s) {
            return 0;
        }

        @Override
        public int setParam(String s, String s1) {
            return 0;
        }

        @Override
        public int setSerialNumber(String s) {
            return 0;
        }

        @Override
        public int setTypeLevel(int i) {
            return 0;
        }

        @Override
        public int start(String s, int i, String s1) {
            return 0;
        }

        @Override
        public int stop() {
            return 0;
        }

        @Override
        public int uploadData(String s, int i) {
            return 0;
        }

        @Override
        public int uploadDict(String s, int i) {
            return 0;
        }
    };

    @NonNull
    @Override
    public ITmplibissmvw libissmvw() {
        // Returns the field built with the adapter, never null and the same object on each call;
        // the three accessors below work alike.
        return mvwLibStub;
    }

    @NonNull
    @Override
    public ITmplibissse libissse() {
        return sseLibStub;
    }

    @NonNull
    @Override
    public ITmplibisssr libisssr() {
        return srLibStub;
    }

    @NonNull
    @Override
    public ITmplibisstts libisstts() {
        return ttsLibStub;
    }
}
