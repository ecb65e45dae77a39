/*
 * Binds a chat-style list of question and answer messages. Each item's type value picks one of
 * four row layouts: 1 is a question bubble, 2 is an answer, and 3 and 4 are left and right loading
 * rows. Answer rows switch their bottom operation area by the item's question-match value, can
 * show the user who supplied the answer, and switch between praised and unpraised looks. The
 * unpraised look is cached in a view tag on the first bind. A partial bind with the "after_praise"
 * payload updates only the praise widgets of a bound row, without running convert.
 */
package com.rentafen.xiaocan.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rentafen.toolkit.screen.ScreenUtils2;
import com.rentafen.toolkit.string.CountFormatter;
import com.rentafen.xiaocan.ColorRes;
import com.rentafen.xiaocan.DrawableRes;
import com.rentafen.xiaocan.IdRes;
import com.rentafen.xiaocan.LayoutRes;
import com.rentafen.xiaocan.StringRes;
import com.rentafen.xiaocan.bean.TalkingMessageBean;

import java.util.List;

public class TalkListAdapter extends BaseQuickAdapter<TalkingMessageBean, BaseViewHolder> {


    /**
     * No initial list is passed; rows are supplied later through the adapter's data methods.
     */
    public TalkListAdapter() {
        super(null);

        // The delegate takes each row's view type straight from the item's type, so convert can
        // branch on getItemViewType.
        setMultiTypeDelegate(new MultiTypeDelegate<TalkingMessageBean>() {
            @Override
            public int getItemType(TalkingMessageBean item) {
                return item.getType();
            }
        });

        getMultiTypeDelegate()
                .registerItemType(1, LayoutRes.item_talking_right)
                .registerItemType(2, LayoutRes.item_talking_left)
                .registerItemType(3, LayoutRes.item_talking_left_loading)
                .registerItemType(4, LayoutRes.item_talking_right_loading);
    }

    @Override
    public void convert(BaseViewHolder helper, TalkingMessageBean item) {
        // These are four separate checks, so only the binder matching the holder's type runs; any
        // other type binds nothing here.
        if (helper.getItemViewType() == 1) {//question
            bindQuestionItem(helper, item);
        }
        if (helper.getItemViewType() == 2) {//Answer
            bindAnswerItem(helper, item);
        }
        if (helper.getItemViewType() == 3) {
            showLeftLoading(helper, item);
        }
        if (helper.getItemViewType() == 4) {
            showRightLoading(helper, item);
        }
    }

    /**
     * 显示右侧loading
     */
    public final void showRightLoading(BaseViewHolder helper, TalkingMessageBean item) {
        // Both loading binders ignore the item and only start the Lottie animation in the row's
        // loading_view.
        LottieAnimationView loading_view = helper.getView(IdRes.loading_view);
        loading_view.playAnimation();
    }

    /**
     * 显示左侧loading
     */
    public final void showLeftLoading(BaseViewHolder helper, TalkingMessageBean item) {
        LottieAnimationView loading_view = helper.getView(IdRes.loading_view);
        loading_view.playAnimation();
    }

    public final void bindQuestionItem(BaseViewHolder helper, TalkingMessageBean item) {
        helper.setText(IdRes.tv_question, item.getQuestionContent());
    }

    public final void bindAnswerItem(BaseViewHolder helper, TalkingMessageBean item) {
        // Rows are recycled, so the bottom layout and guide button are hidden first, and each
        // match case below re-shows only what it needs.
        ViewGroup parentLayout = helper.getView(IdRes.operateParentLayout);
        LottieAnimationView lottieShowGuide = helper.getView(IdRes.lottie_show_guide);

        helper.setGone(IdRes.bottom_layout, false); //默认底部下拉布局不显示
        lottieShowGuide.setVisibility(View.GONE); //引导页按钮

        boolean isHideBtn = item.isHideBtn();
        //外层布局根据数据状态传来确定显示与否
        if (isHideBtn) {
            parentLayout.setVisibility(View.GONE);
        } else {
            parentLayout.setVisibility(View.VISIBLE);
        }

        //根据问答匹配类型切换底部操作布局
        switch (item.getQuestionMatch()) {
            // Match 1 shows the bottom layout with the self layout and the edit button, and hides
            // the operate layout and the source-user layout.
            case 1:
                helper.setGone(IdRes.bottom_layout, true);
                helper.setGone(IdRes.from_user_layout, false);
                helper.setGone(IdRes.self_layout, true);
                helper.setGone(IdRes.operateLayout, false);
                helper.setGone(IdRes.tv_item_edit, true);

                break;
            // Matches 2 and 3 show the operate layout and hide edit and praise by default. Match 3
            // adds nothing more, so its bottom layout stays hidden from the reset above.
            case 2:
            case 3:
                helper.setGone(IdRes.operateLayout, true);
                helper.setGone(IdRes.tv_item_edit, false);
                helper.setGone(IdRes.praise_layout, false);

                if (item.getUserProvide() == 1 && item.getQuestionMatch() == 2) {
                    //他人提供的问答，显示来源用户
                    helper.setGone(IdRes.bottom_layout, true);
                    CircleImageView avatar = helper.getView(IdRes.avatar);
                    helper.setGone(IdRes.self_layout, false);
                    helper.setGone(IdRes.from_user_layout, true);
                    com.bigkoo.imageloader.ImageLoaderDelegate.getInstance().showImage(item.getUserAvatar(), avatar, DrawableRes.ic_default_avatar);
                    String userName = item.getUserName();
                    // Names longer than six characters are cut, e.g. "abcdefgh" becomes
                    // "abcdef..."; a null name is passed on unchanged.
                    if (userName != null && userName.length() > 6) {
                        userName = userName.substring(0, 6) + "...";
                    }
                    helper.setText(IdRes.tv_from_user, mContext.getResources().getString(StringRes.talk_bottom_msg, userName));
                }

                if (item.getQuestionMatch() == 2) {
                    helper.setGone(IdRes.praise_layout, true);

                    TextView praiseText = helper.getView(IdRes.tv_item_praise);
                    // The praise count is passed to CountFormatter as a string, with false as the
                    // second argument.
                    praiseText.setText(CountFormatter.format(String.valueOf(item.getPraise()), false));
                    LottieAnimationView likeImage = helper.getView(IdRes.likeImage);

                    ViewGroup praiseLayout = helper.getView(IdRes.praise_layout);

                    // The row's unpraised look is kept on first bind so it can be restored later.
                    if (praiseText.getTag(IdRes.tv_item_praise) == null) {
                        // The tag array order is background, text colors, compound drawables,
                        // drawable padding, likeImage visibility. The restore branch reads it back
                        // by these indexes 0 to 4, so both places must change together.
                        praiseText.setTag(IdRes.tv_item_praise, new Object[]{praiseLayout.getBackground(), praiseText.getTextColors(),
                                praiseText.getCompoundDrawables(), praiseText.getCompoundDrawablePadding(), likeImage.getVisibility()});
                    }

                    //判断是否已点赞
                    praiseLayout.setEnabled(item.getHasPraise() == 0);

                    // The praised look is applied here; otherwise the kept unpraised look is
                    // restored, so a recycled row does not keep the praised style.
                    if (!praiseLayout.isEnabled()) {
                        likeImage.setVisibility(View.GONE);
                        praiseLayout.setBackgroundResource(DrawableRes.bg_btn_blue_radius_16);
                        praiseText.setTextColor(mContext.getResources().getColor(ColorRes.white));
                        praiseText.setCompoundDrawablePadding(ScreenUtils2.dpToPx(mContext, 1.0F));
                        praiseText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.hc_icon_mz_sel, 0, 0, 0);
                    } else {
                        Object[] normal = (Object[]) praiseText.getTag(IdRes.tv_item_praise);
                        Drawable[] drawables = (Drawable[]) normal[2];
                        likeImage.setVisibility((Integer) normal[4]);
                        // This rewinds the like animation to its first frame, so a recycled row
                        // does not show a finished animation.
                        likeImage.setProgress(0f);
                        praiseLayout.setBackground((Drawable) normal[0]);
                        praiseText.setTextColor((ColorStateList) normal[1]);
                        praiseText.setCompoundDrawablePadding((Integer) normal[3]);
                        praiseText.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                    }

                }
                break;
        }

        // Answer text and the click targets are set for every answer row, whatever its match
        // value. Taps on these views go to the adapter's child-click listener.
        helper.setText(IdRes.tv_answer, item.getAnswerContent());
        helper.addOnClickListener(IdRes.tv_item_train, IdRes.tv_item_share, IdRes.lottie_show_guide, IdRes.tv_item_edit, IdRes.praise_layout);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        TalkingMessageBean item = getItem(position);

        // With no payloads this is a full bind; super then calls convert for the row.
        if (payloads == null || payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {

            // Only the first payload is checked, and any other value changes nothing. This path
            // sets the new count, white text, the selected icon and a disabled layout. It leaves
            // the background and likeImage as they are.
            if (payloads.get(0).equals("after_praise")) {
                TextView praiseText = holder.getView(IdRes.tv_item_praise);
                ViewGroup praiseLayout = holder.getView(IdRes.praise_layout);
                praiseText.setText(CountFormatter.format(String.valueOf(item.getPraise()), false));
                praiseText.setTextColor(mContext.getResources().getColor(ColorRes.white));
                praiseText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.hc_icon_mz_sel, 0, 0, 0);
                praiseLayout.setEnabled(false);
            }

        }
    }
}
