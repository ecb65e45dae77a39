/*
 * Holds the listener through which environment check tasks report outcomes.
 */
package com.quariria.key.security2;

public class CheckCallbacks {

    /**
     * 安全环境检查结果回调
     */
    public interface CheckResultListener {

        void onSuccess();

        void onFailure(int statusCode);
    }
}
