/*
 * Builds the header of a question PK screen. The constructor inflates the layout and binds the
 * question text, the invite button and the help message. initData(PkFriendBean) then fills in the
 * question, the current user's avatar and nickname, four highlighted stat lines and the rule
 * texts. It keeps the bean so that getQuestionContentId and getAbout can read it later, which
 * means both getters need initData to have run first, because pkFriendBean is null until then.
 */
package com.dalviren.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.imageloader.ImageLoaderDelegate;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.PkFriendBean;

import java.util.List;

public class HeaderQuestionPk extends FrameLayout {

    public Context context;
    public TextView contentView;
    public TextView btnInvite;
    public TextView tvHelpMsg;
    public PkFriendBean pkFriendBean;

    public HeaderQuestionPk(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * Expects a non-null bean. The avatar and nickname come from the logged-in user, not from the
     * bean.
     */
    public void initData(PkFriendBean pkFriendBean) {

        this.pkFriendBean = pkFriendBean;

        contentView.setText(pkFriendBean.getQuestionContent());
        String avatar = UserInfoManager.getInstance().getAvatar();
        ImageView avatarIv = findViewById(R.id.ivAvatar);
        // With no avatar URL, the image view keeps its layout default.
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoaderDelegate.getInstance().showImage(avatar, avatarIv, R.drawable.ic_default_photo);
        }
        TextView tvNickName = (TextView) findViewById(R.id.tvNickName);
        tvNickName.setText(UserInfoManager.getInstance().getNickname());
        TextView tvTime = (TextView) findViewById(R.id.tvTime);

        // Each stat line is a fixed prefix, then the bean's value in the theme's primary colour
        // for the current day or night mode, then a fixed suffix.
        Spanny tNumbbers = new Spanny();
        tNumbbers.append("通关耗时 ")
                .append(this.pkFriendBean.getUserTimes(),
                        new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)))
                .append(" 秒");
        tvTime.setText(tNumbbers);

        TextView tvPkNumbers = (TextView) findViewById(R.id.tv_pk_numbers);

        Spanny spanny = new Spanny();
        spanny.append("每日最多可与 ").append(this.pkFriendBean.getRuleBrift(),
                new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)))
                .append(" 人PK");
        tvPkNumbers.setText(spanny);

        TextView tvWin = (TextView) findViewById(R.id.tvWin);
        Spanny winPoints = new Spanny();
        winPoints.append("战胜TA得 ").append(this.pkFriendBean.getRuleTip(), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)))
                .append(" 积分");
        tvWin.setText(winPoints);

        TextView tvTodayNumbers = (TextView) findViewById(R.id.tv_today_number);

        Spanny todayNumbers = new Spanny();
        // Concatenating with an empty string turns the numeric PK count into text for the span.
        todayNumbers.append("战今日已PK ").append("" + this.pkFriendBean.getPkNumber(), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)))
                .append("人");
        tvTodayNumbers.setText(todayNumbers);


        List<PkFriendBean.PKRuleBean> rules = this.pkFriendBean.getRules();
        // Rules are written only when at least three exist; the first three fill the three fixed
        // rule views in list order.
        if (rules != null && rules.size() >= 3) {
            for (int i = 0; i < rules.size(); i++) {
                PkFriendBean.PKRuleBean pkRuleBean = rules.get(i);
                TextView item;
                if (i == 0) {
                    item = findViewById(R.id.tv_new);
                } else if (i == 1) {
                    item = findViewById(R.id.tv_lose);
                } else if (i == 2) {
                    item = findViewById(R.id.tv_old);
                } else {
                    item = new TextView(context);
                }
                item.setText(pkRuleBean.getFirstTip());
            }
        }

        //显示求助信息
        if (this.pkFriendBean.getHelp() == 1) {
            tvHelpMsg.setVisibility(View.VISIBLE);
        } else {
            tvHelpMsg.setVisibility(View.GONE);
        }
    }

    public final void initView() {
        // Inflates with attachToRoot true so the header itself holds the layout; the lookups below
        // depend on it, and the constructor runs this before initData.
        LayoutInflater.from(context).inflate(R.layout.header_question_pk, this, true);
        contentView = findViewById(R.id.tv_question_today_content);
        btnInvite = findViewById(R.id.tv_invite_friend);
        tvHelpMsg = findViewById(R.id.tv_help_msg);
    }

    public TextView getBtnInvite() {
        return btnInvite;
    }

    public int getQuestionContentId() {
        return pkFriendBean.getQuestionContentId();
    }

    public String getAbout() {
        return pkFriendBean.getAbout();
    }
}
