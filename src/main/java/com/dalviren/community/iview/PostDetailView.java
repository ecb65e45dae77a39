package com.dalviren.community.iview;

import com.lanrifen.common.bean.UserBean;
import com.dalviren.community.bean.PostBean;

/**
 * Inherits the comment callbacks; onFocusStatusChange repeats the PostListView signature, but this
 * interface does not extend PostListView.
 */
public interface PostDetailView extends BaseCommentView {

    /**
     * 帖子更新
     *
     * @param postBean
     */
    void onDatailDataChange(PostBean postBean);

    /**
     * 帖子删除成功
     *
     * @param msg
     */
    void onDeleteSuccess(String msg);

    /**
     * 抽奖成功
     */
    void onLuckSuccess();

    /**
     * 抽奖失败
     *
     * @param msg
     */
    void onLuckFail(String msg);

    /**
     * 已被删除，或者出错
     */
    void onDatailError(int code,String msg);

    /**
     * 提示文字
     */
    void onMsgResult(String msg);

    /**
     * 关注状态变更
     *
     * @param userBean 用户
     * @param layoutId layout 在recyclerview中的position
     */
    void onFocusStatusChange(UserBean userBean, int layoutId);
}
