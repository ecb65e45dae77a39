/*
 * Pairs an action tag with the raw bytes of one outgoing command frame, so each builder in the
 * parser returns both the kind of command and its encoded bytes; each action carries a fixed
 * description string.
 */
package net.fennora.sytaren.bluetooth.ble.tpms;

class Instruct {
    public enum Action {
        CHANGE_LOW_PRESSURE_THRESHOLD("调整低压阈值"),
        CHANGE_HIGH_PRESSURE_THRESHOLD("调整高压阈值"),
        CHANGE_TEMPERATURE_THRESHOLD("调整温度阈值"),
        STUDY_PAIR("学习配对"),
        AUTO_STUDY("洩压学习"),
        CANCEL_STUDY("洩压学习取消"),
        VOICE_ALARM_CLOSE("语音警报关"),
        VOICE_ALARM_OPEN("语音警报开"),
        QUERY_ID("查询ID"),
        QUERY_SETTING("查询设置"),
        CHANGE_TYRE("更换轮胎位置");

        public String describe;
        Action(String describe) {
            this.describe = describe;
        }
    }
    public Action action;
    public byte[] value;

    public Instruct(Action action, byte[] value) {
        this.action = action;
        this.value = value;
    }
}
