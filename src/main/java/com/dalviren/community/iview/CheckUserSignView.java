/*
 * Sign-in check view with paired success and failure callbacks for the rule request and for
 * cancellation; each failure carries a code and a message.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface CheckUserSignView extends BaseDetailView {
    void onSignRullSuccess(String response);

    void onSignRullFail(int code, String msg);

    void onSignCancleSuccess(String prizeCode, String prizeMsg);

    void onSignCancleFail(int code, String msg);
}
