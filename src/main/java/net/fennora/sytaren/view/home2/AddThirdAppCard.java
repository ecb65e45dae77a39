/*
 * Home card that inflates its own layout and forwards taps on its background view to
 * MirrorManageAppCard.topClick. The shorter constructors chain into the three-argument one, which
 * inflates, looks up the background view, then binds the listener, in that order.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.mirror.MirrorManageAppCard;

public class AddThirdAppCard extends AppBaseCard {
    private View cardBgView;//view id view_card_bg

    public AddThirdAppCard(@NonNull Context context) {
        this(context, null);
    }

    public AddThirdAppCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddThirdAppCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before findViews; otherwise cardBgView stays null and
        // bindClickListener fails when it sets the listener.
        inflate(context, R.layout.card_add_third_app, this);
        findViews();
        bindClickListener();
    }

    // 点击整个卡片
    @Override
    public void topClick() {
        MirrorManageAppCard.topClick();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroy() {

    }

    //绑定view点击
    private void bindClickListener(){
        // The tap is handled by an OnSingleClickListener and routed through topClick, so any
        // subclass override of topClick also receives it.
        cardBgView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                AddThirdAppCard.this.topClick();
            }
        });
    }

    //绑定view
    private void findViews() {
        cardBgView = findViewById(R.id.view_card_bg);
    }

}
