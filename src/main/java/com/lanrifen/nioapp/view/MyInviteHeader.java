/*
 * Header for the invite list: it shows bonus, points and pending-score values plus an
 * invited-count label. Taps on the detail, pending-score and rules views are forwarded to an
 * InviteHeaderListener. The inviteType passed to the constructor decides at build time which block
 * stays visible. Afterwards the setters only change text, except that setSize hides the count at
 * zero.
 */
package com.lanrifen.nioapp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.nioapp.R;

public class MyInviteHeader extends LinearLayout {

    public Context context;
    public InviteHeaderListener listener;
    public LinearLayout starHeadLayout, normalHeadLayout;
    public TextView gainBonusView, preBonusView, integralAllView, pendScoreView, invitedNumView,
            goGainBonusView, goPreBonusView, goRulesView;
    public int inviteType;
    public interface InviteHeaderListener {
        void onIntegralDetailClick();
        void onPendScoreMsgClick();
        void onRulesClick();
    }


    public MyInviteHeader(Context context, InviteHeaderListener listener, int inviteType) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.inviteType = inviteType;
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.header_myinvitelist, this, true);
        integralAllView = findViewById(R.id.tvIntegralAll);
        pendScoreView = findViewById(R.id.tv_drz);
        preBonusView = findViewById(R.id.tv_pre_bonus);
        gainBonusView = findViewById(R.id.tv_gain_bonus);
        invitedNumView = findViewById(R.id.tv_invited_num);
        starHeadLayout = findViewById(R.id.ll_hycanstar_head);
        normalHeadLayout = findViewById(R.id.ll_normal_head);
        goGainBonusView = findViewById(R.id.tv_go_gain_bonus);
        goPreBonusView = findViewById(R.id.tv_go_pre_bonus);
        findViewById(R.id.jf_detail).setOnClickListener(view -> listener.onIntegralDetailClick());
        findViewById(R.id.tv_drz_msg).setOnClickListener(view -> listener.onPendScoreMsgClick());
        // Both bonus links and the rules link all call onRulesClick.
        goGainBonusView.setOnClickListener(view -> listener.onRulesClick());
        goPreBonusView.setOnClickListener(view -> listener.onRulesClick());

        // Type 2 hides the llframe block and keeps the invited count; any other type keeps llframe
        // and hides the count.
        if (inviteType == 2){
            findViewById(R.id.llframe).setVisibility(GONE);
        }else {
            invitedNumView.setVisibility(GONE);
        }

        goRulesView=findViewById(R.id.tv_gorules);
        goRulesView.setOnClickListener(v -> listener.onRulesClick());

    }

    /**
     * The double is appended to an empty string, so 12.5 shows as "12.5" and 3 shows as "3.0".
     */
    public void setGainBouns(double valueGain) {
        gainBonusView.setText(valueGain + "");
    }

    public void setIntegralAll(int valueAll) {
        integralAllView.setText(String.valueOf(valueAll));
    }

    public void setPreBouns(double valuePre) {
        preBonusView.setText(valuePre + "");
    }

    public void setpendScore(int value) {
        pendScoreView.setText(String.valueOf(value));
    }



    public void setSize(int size) {
        // For example, 3 becomes "已邀请3人". A count of 0 hides the label, while a positive count
        // does not make it visible again if the constructor hid it.
        invitedNumView.setText("已邀请" + size + "人");
        if (size == 0) {
            invitedNumView.setVisibility(GONE);
        }
    }

}
