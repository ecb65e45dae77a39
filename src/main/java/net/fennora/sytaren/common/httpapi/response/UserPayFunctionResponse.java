package net.fennora.sytaren.common.httpapi.response;

/**
 * Data of the SDK server's API (UserPayFunctionResponse).
 */
public class UserPayFunctionResponse {
    private PayFunction pay_function;

    public PayFunction getPay_function() {
        return pay_function;
    }
}
