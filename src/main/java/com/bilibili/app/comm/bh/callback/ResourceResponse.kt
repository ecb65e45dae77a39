/*
 * Holds a web resource reply: MIME type, encoding and body stream, plus optionally an HTTP status,
 * reason and headers. Every property is public to read but can only be set through the
 * constructors and setStatus.
 */
package com.bilibili.app.comm.bh.callback

import java.io.InputStream

open class ResourceResponse {

    var mimeType: String? = null
        private set

    var encoding: String? = null
        private set

    var statusCode: Int = 0
        private set

    var reasonPhrase: String? = null
        private set

    var headers: Map<String, String>? = null
        private set

    var data: InputStream? = null
        private set

    /**
     * With this constructor, statusCode stays 0, and reasonPhrase and headers stay null.
     */
    constructor(mimeType: String?, encoding: String?, data: InputStream?) {
        this.mimeType = mimeType
        this.encoding = encoding
        this.data = data
    }

    constructor(
        mimeType: String?,
        encoding: String?,
        statusCode: Int,
        reasonPhrase: String,
        headers: Map<String, String>?,
        data: InputStream?
    ) : this(mimeType, encoding, data) {
        // The status goes through the open setStatus, so a subclass override of it also runs here.
        setStatus(statusCode, reasonPhrase)
        this.headers = headers
    }

    open fun setStatus(statusCode: Int, reasonPhrase: String) {
        this.statusCode = statusCode
        this.reasonPhrase = reasonPhrase
    }
}
