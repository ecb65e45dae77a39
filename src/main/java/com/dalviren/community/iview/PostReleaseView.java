/*
 * Post release view with callbacks that close the screen after a video is published and show the
 * Q&A or car type labels.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;

public interface PostReleaseView extends BaseDetailView {
    /**
     * release video finish Activity
     */
    void publishVideoFinishActivity();


    void showQATypeLabel();

    void showCarTypeLabel();

}
