// Stand-in for the Tencent LiteAV SDK live player TXLivePlayer, as far as the app reaches it
// through SuperPlayerView: screen recording is a part of the SDK that is not rebuilt, so
// startRecord and stopRecord refuse (-1) and no record callback is ever made.
package com.tencent.rtmp;

import com.tencent.ugc.TXRecordCommon;

public class TXLivePlayer {
    public static final int RECORD_NOT_SUPPORTED = -1;
    private TXRecordCommon.ITXVideoRecordListener recordListener;

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.recordListener = listener;
    }

    public int startRecord(int recordType) {
        return RECORD_NOT_SUPPORTED;
    }

    public int stopRecord() {
        return RECORD_NOT_SUPPORTED;
    }
}
