/*
 * Bluetooth music player that tries a Bluetooth-music ACM voice command for "open" and "play". It
 * falls back to the base class only when the command returns false. Successful commands return
 * false from `open` and true from `play`. Only action 10003 is declared as its type and is always
 * accepted.
 */
package net.fennora.sytaren.music.speech.txzplayer;

import net.fennora.sytaren.music.speech.SlaverNewMusic;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.txz.tmp.ITmpMusicPlayer;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;

public class TxzMusicBluetoothPlayer extends TxzBasePlayer implements ITmpMusicPlayer {

    public TxzMusicBluetoothPlayer(TxzMusicTools.TxzMusicSlaverActionListener actionListener) {
        super(actionListener);
    }

    @Override
    public boolean open(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        boolean doAction = TxzACMTools.getInstance(context).doAction("打开蓝牙音乐");
        if (doAction) {
            return false;
        } else {
            return super.open(srData, result);
        }
    }

    @Override
    public boolean play(SRData srData, SlaverNewMusic.SlaverMusicResult result) {
        boolean doAction = TxzACMTools.getInstance(context).doAction("播放蓝牙音乐");
        if (doAction) {
            return true;
        } else {
            return super.play(srData, result);
        }
    }

    @Override
    public String getName() {
        return "TxzMusicBluetoothPlayer";
    }

    @Override
    public int[] getPlayerType() {
        return new int[]{10003};
    }


    @Override
    public String getDisableReasonForBiz(int action, boolean isAzForSR) {
        // Action 10003 is never refused, which keeps it consistent with `getPlayerType`.
        switch (action) {
            case 10003:
                return null;
            default:
                return super.getDisableReasonForBiz(action, isAzForSR);
        }
    }
}
