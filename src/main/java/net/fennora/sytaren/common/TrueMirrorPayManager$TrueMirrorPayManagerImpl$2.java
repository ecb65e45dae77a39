/*
 * Response listener for a pay-function request on one link channel. On success it caches the raw
 * JSON under that channel and replaces the owner's pay response. Failures leave both untouched.
 */
package net.fennora.sytaren.common;

import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.response.UserPayFunctionResponse;

class TrueMirrorPayManager$TrueMirrorPayManagerImpl$2 implements HttpApiBase.JsonHttpResponseListener<UserPayFunctionResponse> {
    public final TrueMirrorPayManager.TrueMirrorPayManagerImpl owner;
    public final String linkChannel;

    public TrueMirrorPayManager$TrueMirrorPayManagerImpl$2(TrueMirrorPayManager.TrueMirrorPayManagerImpl impl, String channel) {
        owner = impl;
        linkChannel = channel;
    }

    @Override
    public void onFailure(Throwable e, String s) {

    }

    @Override
    public void onSuccess(UserPayFunctionResponse response, String s) {
        // The raw JSON string is cached rather than the parsed object, because the owner's
        // constructor re-parses that cached string for the same channel.
        TrueMirrorPayManager.TrueMirrorPayManagerImpl.getCache(owner).saveUserPayFunction(linkChannel, s);
        TrueMirrorPayManager.TrueMirrorPayManagerImpl.setPayResponse(owner, response);
    }
}
