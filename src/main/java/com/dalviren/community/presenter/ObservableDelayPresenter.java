package com.dalviren.community.presenter;

import com.lanrifen.common.bean.UserBean;
import com.dalviren.community.bean.CollectRequestModel;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.bean.CommentTransBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.PostDetailView;

/**
 * Presenter of PostDetailActivity: the post detail presenter under the names the activity calls
 * (load, praise, comment, report, delete, follow, share record and the header-added
 * flags). Delays and bus events come from the base presenter (onCallObservableDelay,
 * toObservable, post).
 */
public class ObservableDelayPresenter extends PostDetailPresenter<PostDetailView> {

    /** Records a play of the live or pgv video shown in the live header. */
    public void loadVideoPage(int status) {
        onLivePlayClick(status);
    }

    public void setPgv(boolean isPgv) {
        setIsPgv(isPgv);
    }

    public void setPostInfo(String id, int contentType) {
        setProperty(id, contentType);
    }

    /** Articles (types 4 and 6) opened from a special topic or hot list. */
    public void loadArticle(int sourceType, String articleId) {
        onLoadDetailSpecialHot(sourceType, articleId);
    }

    public void loadLive() {
        onLoadLiveDetail();
    }

    public void loadPost() {
        onLoadDetail();
    }

    public void praiseComment(CommentBean bean) {
        onClickPraise(bean);
    }

    public void updatePraise(PostBean post) {
        onClickPraise(post);
    }

    public void sendComment(CommentTransBean bean) {
        onComment(bean);
    }

    public void collect(CollectRequestModel model) {
        onClickCollect(model);
    }

    public void reportComment(CommentTransBean bean) {
        onReport(bean);
    }

    public void deleteComment(CommentTransBean bean) {
        onDeleteMyComment(bean);
    }

    public void deleteContent() {
        onDelete();
    }

    public void follow(UserBean user, int status) {
        toFollowOrCancle(user, status);
    }

    public void recordShare(PostBean post) {
        onShareNotice(post);
    }

    /** Id of the shown content (the order comment when the page shows one). */
    public String getOrderId() {
        return id;
    }

    public boolean isHeaderAdded() {
        return isHasFirstHead();
    }

    public void setHeaderAdded(boolean added) {
        setHasFirstHead(added);
    }

    public boolean isArticleHeaderAdded() {
        return isHasSecondHead();
    }

    public void setArticleHeaderAdded(boolean added) {
        setHasSecondHead(added);
    }

    public boolean isLiveHeaderAdded() {
        return isHasLiveHead();
    }

    public void setLiveHeaderAdded(boolean added) {
        setHasLiveHead(added);
    }
}
