package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.utils.NetUtils;

/** Card of the phone home offering the custom-charge purchase, as KtHomeToCustomView does on the Kotlin home. */
public class ToCustomCard extends AbstractHomeCardView implements IHomeCard {

    public ToCustomCard(@NonNull Context context) {
        super(context);
        inflate(context, R.layout.view_home_to_custom_port, this);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                topClick();
            }
        });
    }

    @Override
    public IHomeType getIHomeType() {
        return IHomeType.TO_CUSTOM;
    }

    @Override
    public float getViewHeight() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
    }

    @Override
    public void topClick() {
        if (!NetUtils.isOpenNetWork(getContext())) {
            CToast.show(getContext().getString(R.string.stander_network_avoid));
            return;
        }
        ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
        if (connectPro != null) {
            connectPro.onPurchase(getContext(), 2, 1, BasePro.getSaveUUid());
        }
    }

    @Override
    public void bottomLeftClick() {
    }

    @Override
    public void bottomRightClick() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }
}
