package net.fennora.sytaren.bridge;

/** The WeChat assistant, as seen from the car-screen SDK. */
public interface WechatBridgeInterface {
    /**
     * The kind of message the WeChat assistant is sending at the moment (6: a voice message is
     * being recorded), 0 when none.
     */
    int getSendMsgType();
}
