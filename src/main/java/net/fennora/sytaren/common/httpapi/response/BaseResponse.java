package net.fennora.sytaren.common.httpapi.response;

import java.io.Serializable;

/**
 * The "context" of an answer of the SDK server, read by Gson into a subclass; this base adds no
 * fields.
 */
public class BaseResponse implements Serializable {
}
