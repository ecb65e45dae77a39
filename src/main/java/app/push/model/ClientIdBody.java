/*
 * Gson model that serializes clientId under the JSON name client_id.
 */
package app.push.model;

import com.google.gson.annotations.SerializedName;

public class ClientIdBody {
    @SerializedName("client_id")
    public String clientId;
}
