/*
 * Contract for the XMLY HTTP backend: GET and POST send an XMLYRequest and report to a Callback,
 * and two more methods supply auth info and a login URL. The negative constants are failure codes
 * passed to Callback.failure, which keeps them apart from HTTP status codes.
 */
package net.fennora.sytaren.music.xmly;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuthInfo;

import net.fennora.sytaren.music.xmly.request.XMLYRequest;

public interface IXMLYManager {
    String TAG = "XMLYManager";

    void GET(@NonNull XMLYRequest request, @NonNull Callback callback);

    void POST(@NonNull XMLYRequest request, @NonNull Callback callback);

    @NonNull
    XmlyAuthInfo getAuthInfo();

    int NO_NETWORK = -1001;
    int OKHTTP_FAILURE = -1002;
    int OKHTTP_RESPONSE_EXCEPTION = -1003;
    int HTTP_CODE_FAILURE = -1004;
    int CREATE_HTTPS_CLIENT_ERROR = -1005;
    int OKHTTP_JSON_EXCEPTION = -1006;
    int TSP_CALLBACK_ERROR = -1007;
    int TSP_RESPONSE_BODY_NULL = -1008;


    @Nullable
    String getLoginUrl();
}
