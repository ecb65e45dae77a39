/*
 * Comment release view on the detail contract; its only addition delivers the list of comment
 * labels.
 */
package com.dalviren.community.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.community.bean.CommentLabelBean;

import java.util.List;

public interface CommentReleaseView extends BaseDetailView {

    /**
     * get label
     *
     * @param list list
     */
    void onCommentLabelGet(List<CommentLabelBean> list);

}
