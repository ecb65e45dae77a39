/*
 * Shows the header of a question PK screen. It inflates header_question_pk into a FrameLayout and,
 * in bind, fills it from a PkFriendBean. The avatar and nickname come from the signed-in user
 * through UserManager, not from the bean. Elapsed time, daily limit, points and today's count come
 * from the bean, with each value shown in the accent colour. The bean is kept in a field for
 * getQuestionContentId and getAbout, so both must be called only after bind.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanrifen.nioapp.R;
import com.lanrifen.nioapp.bean.PkFriendBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import core.app.common.account.UserManager;
import core.app.ui.text.SpanBuilder;
import core.base.util.context.AppContextHolder;
import core.image.loader.ImageLoader;

import java.util.List;

public class HeaderQuestionPk extends FrameLayout
{
    public TextView questionContentView;
    public TextView inviteButton;
    public TextView helpMsgView;
    public PkFriendBean pkFriend;
    public Context context;

    /**
     * initViews runs from the constructor, so the three cached views exist before bind is called.
     */
    public HeaderQuestionPk(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public TextView getBtnInvite()
    {
        return inviteButton;
    }

    public int getQuestionContentId()
    {
        return pkFriend.getQuestionContentId();
    }

    public String getAbout()
    {
        return pkFriend.getAbout();
    }

    /**
     * Most views are looked up by id on each call. Only the question text, invite button and help
     * message are cached in initViews.
     */
    public void bind(PkFriendBean pkFriend)
    {
        this.pkFriend = pkFriend;

        questionContentView.setText(pkFriend.getQuestionContent());

        String url = UserManager.getInstance().getAvatar();
        ImageView avatarView = findViewById(R.id.ivAvatar);
        // With no avatar URL, the image view keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(url))
        {
            ImageLoader.getInstance().loadImage(url, avatarView, R.drawable.ic_default_photo);
        }

        TextView textNick = findViewById(R.id.tvNickName);
        textNick.setText(UserManager.getInstance().getNickName());

        TextView textTime = findViewById(R.id.tvTime);
        // Each of the four lines is a plain prefix, an accent-coloured value and a plain suffix.
        // For example, a user time of "12" reads 通关耗时 12 秒 with only the 12 coloured.
        SpanBuilder spanTime = new SpanBuilder();
        spanTime.appendPlain("通关耗时 ");
        spanTime.appendWithSpan(pkFriend.getUserTimes(), new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanTime.appendPlain(" 秒");
        textTime.setText(spanTime);

        TextView mTvWeek = (TextView) findViewById(R.id.tv_pk_numbers);
        SpanBuilder spanWeek = new SpanBuilder();
        spanWeek.appendPlain("每日最多可与 ");
        spanWeek.appendWithSpan(pkFriend.getRuleBrift(), new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanWeek.appendPlain(" 人PK");
        mTvWeek.setText(spanWeek);

        TextView mTvWin = (TextView) findViewById(R.id.tvWin);
        SpanBuilder spanWin = new SpanBuilder();
        spanWin.appendPlain("战胜TA得 ");
        spanWin.appendWithSpan(pkFriend.getRuleTip(), new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanWin.appendPlain(" 积分");
        mTvWin.setText(spanWin);

        TextView mTvToday = (TextView) findViewById(R.id.tv_today_number);
        SpanBuilder spanToday = new SpanBuilder();
        spanToday.appendPlain("战今日已PK ");
        // The PK count is an int, turned into text by concatenating an empty string.
        spanToday.appendWithSpan(pkFriend.getPkNumber() + "", new ForegroundColorSpan(ContextCompat.getColor(AppContextHolder.getInstance().getContext(), R.color.colorAccent_2CCCD3)));
        spanToday.appendPlain("人");
        mTvToday.setText(spanToday);

        List<PkFriendBean.PKRuleBean> rules = pkFriend.getRules();
        // Rules fill the three fixed tip views in order. With fewer than three rules, none of
        // these views is changed.
        if (rules != null && rules.size() >= 3)
        {
            //展示的是固定三条
            for (int i = 0; i < rules.size(); i++)
            {
                PkFriendBean.PKRuleBean mRules = rules.get(i);
                TextView mTextView = null;
                if (i == 0)
                {
                    mTextView = findViewById(R.id.tv_new);
                } else if (i == 1)
                {
                    mTextView = findViewById(R.id.tv_lose);
                } else if (i == 2)
                {
                    mTextView = findViewById(R.id.tv_old);
                } else
                {
                    mTextView = new TextView(context);
                }

                mTextView.setText(mRules.getFirstTip());
            }
        }

        // The help message shows only when the help flag equals 1; any other value hides it.
        if (pkFriend.getHelp() == 1)
        {
            helpMsgView.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(helpMsgView, VISIBLE);
        } else
        {
            helpMsgView.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(helpMsgView, GONE);
        }
    }

    public final void initViews()
    {
        // attachToRoot is true, so the layout's children become children of this FrameLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.header_question_pk, this, true);

        questionContentView = (TextView) findViewById(R.id.tv_question_today_content);
        inviteButton = (TextView) findViewById(R.id.tv_invite_friend);
        helpMsgView = (TextView) findViewById(R.id.tv_help_msg);
    }
}
