package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (VmTrackRequest).
 */
public class VmTrackRequest extends BaseRequest {
}
