/*
 * Fills each row of the item_postcomment layout from a comment bean: author name, avatar, medal
 * and up to three identity icons, time, the pinned or selected-answer marker, plain or rich
 * content, a Lottie praise toggle with its count, and a nested list of at most three replies plus
 * a "more" row. Taps on content, praise, avatar and name go out through the base adapter's item
 * and child listeners. Reply taps go to the comment click and long-click listeners given at
 * construction. A partial bind with the "PRAISECHANGE" or "CHILDCHANGE" payload refreshes only the
 * praise views or only the reply list. When contentType is 20, the praise views are hidden before
 * every bind, full or partial.
 */
package com.dalviren.community.adapter;

import android.animation.Animator;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrifen.common.bean.ScreenEnum;
import com.lanrifen.commonservice.rn.wrap.ReactNativeWrapService;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.lanrifen.commonui.mentions.text.MentionTextViewEllipsizingTextView;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.rentafen.toolkit.HapticsUtil;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.string.StringUtils;
import com.rentafen.toolkit.utils.TimeAsyncManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.listener.ClickableMovementMethod;
import com.dalviren.community.listener.OnCommentClickListener;
import com.dalviren.community.listener.OnCommentLongClickListener;
import com.dalviren.community.listener.OnReplyClickLisenter;
import com.dalviren.community.listener.OnReplyLongClickListener;
import com.dalviren.community.utils.SpannableUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

  public static final int CLICK_USER_NAME = 4;
  public static final int COMMENT = 1;
  /**
   * Type passed to each inline reply's click listener so the receiver can tell a reply tap from
   * other comment events.
   */
  public static final int REPLY = 2;
  public static final int SHOWMORE = 3;
  public static final int SHOWRECOMMENT = 3;
  /**
   * Every constructor shown assigns false, so within this code it is always false.
   */
  public final boolean fromCommentDetail;
  public final OnCommentClickListener onCommentClickListener;
  public final OnCommentLongClickListener onCommentLongClickListener;
  /**
   * Caps the inline replies per comment and is also the child count above which a "more" row is
   * added. For example, a child count of 5 gives three replies plus a "more" row, while a count of
   * 3 gives no "more" row.
   */
  public static final int MAXRECOMMENT = 3;
  public static final int FAST_CLICK_DELAY_TIME = 500;
  /**
   * Wall-clock time of the last tap on a user mention in rich content. The content click listener
   * ignores clicks within FAST_CLICK_DELAY_TIME of it, so lifting a finger off a mention does not
   * also fire the row's item click. The starting value of -1 lets the first click through.
   */
  public long lastSpanClickTime = -1;
  public int contentType = 0;
  /**
   * Content type 20 swaps the pinned label for the selected-answer icon in convert and hides the
   * praise views in onBindViewHolder.
   */
  public final boolean isQA() {
    return contentType == 20;
    }
  /**
   * Instantiates a new Comment adapter.
   *
   * @param onCommentClickListener     the onCommentClickListener
   * @param contentType     the ContentType
   */
  public CommentAdapter(OnCommentClickListener onCommentClickListener, OnCommentLongClickListener onCommentLongClickListener,int contentType) {
    // Same as the two-listener form, but it also stores contentType so the isQA checks can apply.
    super(R.layout.item_postcomment);
    fromCommentDetail = false;
    this.onCommentClickListener = onCommentClickListener;
    this.onCommentLongClickListener = onCommentLongClickListener;
    this.contentType = contentType;
  }

  /**
   * Instantiates a new Comment adapter.
   *
   * @param onCommentClickListener     the on comment click listener
   * @param onCommentLongClickListener the on comment long click listener
   */
  public CommentAdapter(OnCommentClickListener onCommentClickListener, OnCommentLongClickListener onCommentLongClickListener) {
    // Leaves contentType at 0, so isQA is false for adapters built this way.
    super(R.layout.item_postcomment);
    fromCommentDetail = false;
    this.onCommentClickListener = onCommentClickListener;
    this.onCommentLongClickListener = onCommentLongClickListener;
  }

  /**
   * Instantiates a new Comment adapter.
   *
   * @param listener the listener
   */
  public CommentAdapter(OnCommentClickListener listener) {
    // The long-click listener is null, so inline replies get no long-click handler.
    this(listener, null);
  }

  /**
   * Plays the praise animation and forwards the tap to the child-click listener only once the
   * animation ends, so the praise change follows the visual. Clearing listeners before adding one
   * keeps a single end callback per play on a recycled view.
   */
  public final void clickPrise(LottieAnimationView tvPraiseLottie, View v, int position) {
    tvPraiseLottie.setVisibility(View.VISIBLE);
    tvPraiseLottie.playAnimation();
    tvPraiseLottie.removeAllAnimatorListeners();
    tvPraiseLottie.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }
      @Override
      public void onAnimationEnd(Animator animation) {
        // lastClickTime is one field for the whole adapter, so two praises ending within 500 ms of
        // each other are collapsed into one even when they are on different rows.
        long currentTime = TimeAsyncManager.getCurrentTimeMillis();
        // 防止重复点击
        if (currentTime - lastClickTime < 500) {
          return;
        }
        lastClickTime = TimeAsyncManager.getCurrentTimeMillis();
        // Pins the animation on its last frame so the praised state stays visible after the
        // cancel.
        tvPraiseLottie.setProgress(1.0f);
        tvPraiseLottie.cancelAnimation();
        if (getOnItemChildClickListener() != null) {
          getOnItemChildClickListener().onItemChildClick(CommentAdapter.this, v, position);
        }
        // Detaches this row's callback so a later play on the same recycled view does not report
        // this position again.
        tvPraiseLottie.removeAllAnimatorListeners();
      }
      @Override
      public void onAnimationCancel(Animator animation) {
      }
      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });
  }

  @Override
  public void convert(@NonNull BaseViewHolder holder, CommentBean item) {

    // Adapter position minus header rows, which is the bean's index. The click lambdas below
    // capture it, so they report the position as it was at bind time.
    final int position = holder.getLayoutPosition()- getHeaderLayoutCount();

    ImageView ivAvatar = holder.getView(R.id.ivAvatar);
    LinearLayout loComments = holder.getView(R.id.loComments);

    String userName = item.getCreateName();
    ((TextView) holder.getView(R.id.tvUserName)).setText(userName);

    ImageView identityOne = holder.getView(R.id.iv_identity_one);
    ImageView identityTwo = holder.getView(R.id.iv_identity_two);
    ImageView identityThree = holder.getView(R.id.iv_identity_three);
    // All three slots are hidden first because a recycled holder may still show icons from an
    // earlier bean.
    ImageView[] identitys = new ImageView[]{identityOne, identityTwo, identityThree};
    for (int i = 0; i < identitys.length; i++) {
      identitys[i].setVisibility(View.GONE);
    }
    // Hidden by default for the same reason and shown only when a medal URL is present.
    holder.getView(R.id.carTypeView).setVisibility(View.GONE);
    if (item.getUserIconModel() != null) {
      if (!TextUtils.isEmpty(item.getUserIconModel().getMedal())) {
        holder.setVisible(R.id.carTypeView, true);
        ImageView imageView = holder.getView(R.id.carTypeView);
        ImageLoaderDelegate.getInstance().showImage(item.getUserIconModel().getMedal(), imageView);
      }
      List<String> identityIcons;
      boolean hasData = item.getUserIconModel().getIdentityIcons() != null
          && item.getUserIconModel().getIdentityIcons().size() > 0;
      if (hasData) {
        identityIcons = item.getUserIconModel().getIdentityIcons();
        for (int i = 0; i < identitys.length; i++) {
          identitys[i].setVisibility(View.GONE);
        }
        // Fills the slots in order, up to three. Extra URLs are dropped and an empty URL leaves
        // its slot hidden. For example, [a, "", c, d] shows a in slot one, hides slot two, shows c
        // in slot three and ignores d.
        for (int i = 0; i < identityIcons.size() && i < identitys.length; i++) {
          ImageView icon = identitys[i];
          String url = identityIcons.get(i);
          if (TextUtils.isEmpty(url)) {
            icon.setVisibility(View.GONE);
          } else {
            icon.setVisibility(View.VISIBLE);
            ImageLoaderDelegate.getInstance().showImage(url, icon);
          }
        }
      }
    }

    holder.setText(R.id.tvTimeName, item.getTimeStamp());

    // The pin label shows only for pinned comments outside QA mode. In QA mode a pinned comment
    // shows the selected-answer icon instead.
    holder.setVisible(R.id.tvSetTop, item.isSetTop() && !isQA());

    if (isQA() && item.isSetTop()) {
      holder.setVisible(R.id.iv_selectedAnswer,  true);
    } else {
      holder.getView(R.id.iv_selectedAnswer).setVisibility(View.GONE);
    }

    MentionTextView tvContent = holder.getView(R.id.tvContent);

    // A long press on the content is reported through the base adapter's child long-click listener
    // with this view id.
    holder.addOnLongClickListener(R.id.tvContent);

    // Adds 4dp of extra spacing between content lines, with the multiplier left at 1.
    float add = AppInfoManager.getInstance().getContext().getResources().getDimension(R.dimen.dimen_4);

    tvContent.setLineSpacing(add,1.0f);

    if (TextUtils.isEmpty(item.getCommentRichText())) {
      holder.setText(R.id.tvContent, item.getContent());
    } else {
      // Rich text is converted by the newline-to-br helper and turned into spans by the Parser.
      // Only spans of type "user" react, opening the user status screen with the span id as
      // userId.
      String richContent = StringUtils.parseContentSlashNToBr(item.getCommentRichText());
      tvContent.setMovementMethod(new LinkMovementMethod());
      tvContent.setSpanClickListener(bean -> {
        if ("user".equals(bean.getType())) {
          // ss事件发完手指松开会发送一次点击请求，加延时处理
          lastSpanClickTime = System.currentTimeMillis();
          Map params = new HashMap<>();
          params.put("userId", bean.getId());
          ReactNativeWrapService.getInstance().startRnActivity(ScreenEnum.userStatus.getScreenType(),
              true, params, false);
        }
      });
      Parser parser = new Parser();
      tvContent.setParserConverter(parser);
      tvContent.setText(richContent);
    }

    // For example, a mention tapped at t=1000 ms and a click at t=1200 ms gives 200 < 500, so the
    // click is ignored. A click at t=1600 ms reaches the item click listener.
    tvContent.setOnClickListener(v -> {
      long l = System.currentTimeMillis() - lastSpanClickTime;
      if (l < FAST_CLICK_DELAY_TIME) {
        return;
      }
      getOnItemClickListener().onItemClick(this, tvContent, position);
    });

    TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);
    LottieAnimationView tvPraiseLottie = holder.getView(R.id.tvPraiseLottie);
    holder.addOnClickListener(R.id.ivAvatar,R.id.tvUserName);

    // Stops any animation still running on a recycled view before this bean's praise state is
    // applied.
    tvPraiseLottie.cancelAnimation();
    tvPraiseLottie.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        HapticsUtil.setHaptics();
        // When praiseLogo is not 1, the tap plays the animation before forwarding. When it is 1,
        // the tap is forwarded at once with no animation.
        if (item.getPraiseLogo() != 1) {
          clickPrise(tvPraiseLottie, v, position);
        } else {
          if (getOnItemChildClickListener() != null) {
            getOnItemChildClickListener().onItemChildClick(CommentAdapter.this, v, position);
          }
        }
      }
    });
    // Sets a still frame, the first for praiseLogo other than 1 and the last for 1, so binding
    // shows the state without playing the animation.
    tvPraiseLottie.setProgress((item.getPraiseLogo() != 1) ? 0.0f : 1.0f);
    tvPraiseCount.setText(item.getPraiseCount());

    tvPraiseCount.setTextColor(item.getPraiseLogo() == 1 ? mContext.getResources().getColor(R.color.primary) : mContext.getResources().getColor(R.color.contentSub));

    ImageLoaderDelegate.getInstance().showImage(item.getCreateAvatar(), ivAvatar, R.drawable.ic_default_avatar);

    // The reply list is rebuilt from empty on every bind so a recycled row never keeps replies
    // from another comment.
    List<CommentBean> recommendList = item.getRecords();
    int numRecommend = 0;
    loComments.removeAllViews();
    if (recommendList == null || recommendList.isEmpty()) {
      loComments.setVisibility(View.GONE);
    } else {
      loComments.setVisibility(View.VISIBLE);
      for (CommentBean commentBean : recommendList) {
        // Inflating with a null parent means the layout_ attributes on the reply layout's root are
        // not applied. The view gets the container's default params in addView.
        MentionTextViewEllipsizingTextView tvReply = (MentionTextViewEllipsizingTextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_postcomment_reply, null);
        tvReply.setText(SpannableUtil.getCommentSpannable(commentBean, onCommentClickListener));
        tvReply.setMovementMethod(ClickableMovementMethod.getInstance());
        tvReply.setOnClickListener(new OnReplyClickLisenter(onCommentClickListener, commentBean, REPLY, position));
        if (onCommentLongClickListener != null) {
          tvReply.setOnLongClickListener(new OnReplyLongClickListener(commentBean, onCommentLongClickListener, position));
        }
        loComments.addView(tvReply);
        numRecommend++;
        // Stops after the third reply even when the bean holds more records.
        if (numRecommend == MAXRECOMMENT) {
          break;
        }
      }

      // Compares the bean's child count, not the size of the records list. A comment with 2
      // records but a child count of 5 therefore still gets a "more" row.
      if (item.getChildCommentCount() > MAXRECOMMENT) {
        MentionTextViewEllipsizingTextView tvReply = (MentionTextViewEllipsizingTextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_postcomment_reply, null);
        tvReply.setText(SpannableUtil.getCommentMoreSpannable(onCommentClickListener, item, position));
        tvReply.setMovementMethod(LinkMovementMethod.getInstance());
        loComments.addView(tvReply);
      }
    }
  }

  /**
   * Shared by every row's praise end callback to space forwarded praises at least 500 ms apart.
   * Starting at 0 lets the first one through.
   */
  public long lastClickTime = 0;


  @Override
  public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {

    // Runs before any delegation, so QA mode hides the praise views on full and partial binds
    // alike. The null checks let layouts without these views pass.
    if(isQA()) {
      LottieAnimationView tvPraiseLottie = holder.getView(R.id.tvPraiseLottie);
      TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);
      if(tvPraiseLottie != null && tvPraiseCount != null){
        tvPraiseLottie.setVisibility(View.GONE);
        tvPraiseCount.setVisibility(View.GONE);
      }
    }

    // With no payload, the base class performs a full bind through convert.
    if (payloads == null || payloads.isEmpty()) {
      super.onBindViewHolder(holder, position, payloads);
    } else {
      // Only the first payload is examined, so any others queued in the same batch are ignored.
      if (payloads.get(0).equals("PRAISECHANGE")) {
        TextView tvPraiseCount = holder.getView(R.id.tvPraiseCount);
        // The position here counts header rows, so the header count is removed to index the data
        // list.
        CommentBean item = getItem(position - getHeaderLayoutCount());
        tvPraiseCount.setText(item.getPraiseCount());

        LottieAnimationView tvPraiseLottie = holder.getView(R.id.tvPraiseLottie);
        tvPraiseLottie.setProgress((item.getPraiseLogo() != 1) ? 0.0f : 1.0f);

        tvPraiseCount.setTextColor(item.getPraiseLogo() == 1 ? mContext.getResources().getColor(R.color.primary) : mContext.getResources().getColor(R.color.contentSub));
      }


      // Rebuilds the replies exactly as convert does, using the header-adjusted pos for the
      // listeners.
      if (payloads.get(0).equals("CHILDCHANGE")) {

        LinearLayout loComments = holder.getView(R.id.loComments);

        int pos = position - getHeaderLayoutCount();
        CommentBean currentItem = getItem(pos);

        List<CommentBean> recommendList = currentItem.getRecords();
        int numRecommend = 0;
        loComments.removeAllViews();
        if (recommendList == null || recommendList.isEmpty()) {
          loComments.setVisibility(View.GONE);
        } else {
          loComments.setVisibility(View.VISIBLE);
          for (CommentBean commentBean : recommendList) {
            MentionTextViewEllipsizingTextView tvReply = (MentionTextViewEllipsizingTextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_postcomment_reply, null);
            tvReply.setText(SpannableUtil.getCommentSpannable(commentBean, onCommentClickListener));
            tvReply.setMovementMethod(ClickableMovementMethod.getInstance());
            tvReply.setOnClickListener(new OnReplyClickLisenter(onCommentClickListener, commentBean, REPLY, pos));
            if (onCommentLongClickListener != null) {
              tvReply.setOnLongClickListener(new OnReplyLongClickListener(commentBean, onCommentLongClickListener, pos));
            }
            loComments.addView(tvReply);
            numRecommend++;
            if (numRecommend == MAXRECOMMENT) {
              break;
            }
          }

          // As in convert, the "more" row depends on the child count rather than the number of
          // records.
          if (currentItem.getChildCommentCount() > MAXRECOMMENT) {
            MentionTextViewEllipsizingTextView tvReply = (MentionTextViewEllipsizingTextView) LayoutInflater.from(mContext)
                .inflate(R.layout.item_postcomment_reply, null);
            tvReply.setText(SpannableUtil.getCommentMoreSpannable(onCommentClickListener, currentItem, pos));
            tvReply.setMovementMethod(LinkMovementMethod.getInstance());
            loComments.addView(tvReply);
          }
        }
      }
    }
  }
}
