/*
 * Supplies the global headers, query params, token and signing key for requests.
 */
package app.network.client;

import java.util.Map;

public interface ClientConfig {

    Map<String, String> getHeaders();

    Map<String, String> getParams();

    String getToken();

    String getSignKey();

}
