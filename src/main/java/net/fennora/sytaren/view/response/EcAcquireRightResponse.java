package net.fennora.sytaren.view.response;

/**
 * Data of the SDK server's API (EcAcquireRightResponse).
 */
public class EcAcquireRightResponse {
}
