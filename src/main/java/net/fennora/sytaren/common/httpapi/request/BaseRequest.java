package net.fennora.sytaren.common.httpapi.request;

import java.io.Serializable;

/**
 * Body of a JSON request to the SDK server; a request's fields are written by Gson, so this base
 * adds none.
 */
public class BaseRequest implements Serializable {
}
