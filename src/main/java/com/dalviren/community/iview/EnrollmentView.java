/*
 * Enrollment view with a single callback that reports the sign-up outcome as a code and a message.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface EnrollmentView extends BaseDetailView {
    void onSignUpResult(int code, String msg);
}
