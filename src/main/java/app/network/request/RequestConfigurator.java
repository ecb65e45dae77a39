package app.network.request;

import okhttp3.Request;

/**
 * Hook that edits a request builder before it is built.
 */
public interface RequestConfigurator {
    /**
     * Update the HTTP request.
     *
     * @param builder the request to be configured.
     */
    void configure(Request.Builder builder);
}
