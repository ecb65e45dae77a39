/*
 * A home card of type TO_CUSTOM. When the network is open, tapping the card starts a purchase
 * through the ConnectPro held by CustomChargeManger; otherwise it shows a network toast. The edit
 * and click callbacks of IHomeView are all empty. isSupportEdit() and getItemEditStatus() return
 * false, so this card never enters an edit state.
 */
package net.fennora.sytaren.view.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.home.IHomeView;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.pay.BasePro;
import net.fennora.sytaren.system.pay.ConnectPro;
import net.fennora.sytaren.system.pay.CustomChargeManger;
import net.fennora.sytaren.utils.NetUtils;

import org.jetbrains.annotations.NotNull;

public class KtHomeToCustomView extends RelativeLayout implements IHomeView {


    public KtHomeToCustomView(Context context) {
        this(context, null);
    }

    public KtHomeToCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KtHomeToCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Instance field initializers run right after super() returns, so clickListener is already
        // set when inflateLayout() attaches it.
        inflateLayout();
    }

    @NotNull
    @Override
    public View getItemView() {
        // The card itself is the item view; the inflated layout sits inside it.
        return this;
    }

    @NotNull
    @Override
    public IHomeType getIHomeType() {
        return IHomeType.TO_CUSTOM;
    }

    @Override
    public void cancelEditStatus() {

    }

    @Override
    public void enterEditStatus() {

    }

    @Override
    public boolean getItemEditStatus() {
        return false;
    }

    @Override
    public void topClick() {

    }

    @Override
    public void bottomLeftClick() {

    }

    @Override
    public void reArrangeFinish() {

    }

    @Override
    public void bottomRightClick() {

    }

    @Override
    public boolean isSupportEdit() {
        return false;
    }

    @Override
    public void resetDefaultStatus() {

    }

    @Override
    public void executeShakeAnimation(@NotNull View rootView) {

    }

    @NotNull
    @Override
    public String getRecordedString() {
        // Uses the TO_CUSTOM constant directly, the same value getIHomeType() returns.
        return IHomeType.TO_CUSTOM.getValue();
    }

    private void inflateLayout() {
        // Clearing the children first means a repeated call leaves exactly one inflated layout,
        // not two stacked copies.
        removeAllViews();
        inflate(getContext(), R.layout.view_home_to_custom_port, this);
        // The listener is set on the whole card, so a tap anywhere that children do not consume
        // reaches it.
        setOnClickListener(clickListener);
    }

    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Only a click whose source is the card itself is handled.
            if (v == KtHomeToCustomView.this) {
                ConnectPro connectPro = CustomChargeManger.getInstance().getConnectPro();
                if (NetUtils.isOpenNetWork(getContext())) {
                    // With the network open but no ConnectPro available, the tap does nothing and
                    // shows no toast.
                    if (connectPro != null){
                        connectPro.onPurchase(getContext(), 2, 1, BasePro.getSaveUUid());
                    }
                } else {
                    CToast.show(getContext().getString(R.string.stander_network_avoid));
                }

            }
        }
    };

}
