package net.fennora.sytaren.speech.txz.tmp;

/**
 * Answer of ITmpIMediaPlayer.getDisableReason: whether the player takes the command, and the text
 * to speak when it does not.
 */
public class ITmpDisableReason {
    public boolean enable;
    public boolean needSpeak;
    public String text;

    public ITmpDisableReason(boolean enable, boolean needSpeak, String text) {
        this.enable = enable;
        this.needSpeak = needSpeak;
        this.text = text;
    }

    @Override
    public String toString() {
        return "ITmpDisableReason{enable=" + enable + ", needSpeak=" + needSpeak + ", text='" + text + "'}";
    }
}
