/*
 * Wraps an `IOException` so offline-marked request failures are distinguishable by type.
 */
package app.network.rx;

import java.io.IOException;

public class RequestIOException extends IOException {

    public RequestIOException(IOException e) {
        super(e);
    }

}
