/*
 * Shows an account-deletion screen as a mirror layer with a back control and a confirm button,
 * where confirm opens a standard dialog. Accepting the dialog posts a log-off request at once,
 * unless Config.isMotorGy() holds and the TBox is bound; in that case the TBox bridge is first
 * told to unbind, and the log-off is posted only once onUnbindResult reports success. On success a
 * toast is shown, the account is released through AccountManagermentLayer, and after half a second
 * the layer presses back and reports true to the listener. Failed unbinding or a failed request
 * dismisses the loading indicator and reports false instead.
 */
package net.fennora.sytaren.system.layer;

import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.TBoxBridge;
import net.fennora.sytaren.bridge.TBoxBridgeInterface;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.BaseRequest;
import net.fennora.sytaren.common.httpapi.response.BaseResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;

public class DestroyAccountLayer extends BaseLayer {
    /**
     * May stay null, so every callback checks it before use; it is set through setOnClickListener.
     */
    private DestroyAccountListener listener;

    public RelativeLayout mRlLeft;
    public TextView mTvTitle;
    public TextView mConfirm;
    @Nullable
    private MirrorStandardDialog confirmDialog;
    /**
     * Created in onCreate; clicks can only reach netDestroyAccount through views bound there, so
     * it exists by the time the success branch posts to it.
     */
    private Handler mHandler;
    /**
     * One instance serves both clickable views and dispatches on the clicked view's id.
     */
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            if (v.getId() == R.id.rl_left) {
                LayerManager.get().pressMirrorBack();
            } else if (v.getId() == R.id.tv_destroy_account_confirm) {
                showDialog();
            }
        }
    };

    /**
     * Added to the bridge only in the unbind path of the dialog's confirm action; TBox id changes
     * are ignored.
     */
    private TBoxBridgeInterface.OnTBoxStatusChangedListener onTBoxStatusChangedListener = new TBoxBridgeInterface.OnTBoxStatusChangedListener() {
        @Override
        public void onTBoxIdChanged(@Nullable String tboxId) {

        }

        @Override
        public void onUnbindResult(boolean result) {
            L.d(DestroyAccountLayer.this.TAG(), "onUnbindResult() " + result);
            // On true the loading indicator stays up and is dismissed later by the network
            // callbacks, so both steps share one indicator.
            if (result) {
                netDestroyAccount();
            } else {
                MirrorLoadingUtils.dismiss();
                MToast.show(R.string.system_personal_details_destroy_account_failure);
                if (listener != null) {
                    listener.onDestroyAccountResult(false);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        // The layout is picked from orientation at creation; both variants need rl_left, tv_title
        // and tv_destroy_account_confirm, because onCreate uses them without null checks.
        return OrientationManager.get().isLand(getContext()) ?
                R.layout.layer_destroy_account_land : R.layout.layer_destroy_account;
    }

    @Override
    public void onCreate(@NonNull View rootView) {
        super.onCreate(rootView);
        mHandler = new Handler();
        mRlLeft = rootView.findViewById(R.id.rl_left);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mConfirm = rootView.findViewById(R.id.tv_destroy_account_confirm);

        mRlLeft.setOnClickListener(mSingleClickListener);
        mConfirm.setOnClickListener(mSingleClickListener);

        mTvTitle.setText(R.string.system_personal_destroy_account);
    }

    @Override
    public String TAG() {
        return "DestroyAccountLayer";
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the unbind listener so the bridge no longer calls into this layer; this also
        // runs when the listener was never added.
        TBoxBridge.getImpl().removeOnTBoxStatusChangedListener(onTBoxStatusChangedListener);
    }


    public void setTopTitle() {
        mTvTitle.setText(R.string.system_personal_destroy_account);
    }


    public void showDialog() {
        // A new dialog is built only when none exists or the last one is hidden; while one is
        // showing, a repeated tap returns without stacking a second dialog.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
        } else {
            return;
        }
        // The factory result is checked because it can be null.
        if (confirmDialog == null) {
            return;
        }
        confirmDialog.setTitle(R.string.hint);
        confirmDialog.setEnterText(R.string.system_personal_details_destroy_account_confirm);
        confirmDialog.setContent(R.string.system_personal_details_destroy_account_tip_info);
        confirmDialog.setActionListener(new StandardDialog.OnActionListener() {
            @Override
            public void onEnterClick() {
                // For example, with the motor configuration and a bound TBox, the loading
                // indicator appears and unbinding starts; in every other case the request is
                // posted directly, without showing the indicator.
                if (Config.isMotorGy() && TBoxBridge.getImpl().isBinded()) {
                    MirrorLoadingUtils.show(getContext());
                    TBoxBridge.getImpl().unboundTbox(false);
                    TBoxBridge.getImpl().addOnTBoxStatusChangedListener(onTBoxStatusChangedListener);
                } else {
                    netDestroyAccount();
                }
            }
        });
        confirmDialog.show();
    }

    private void netDestroyAccount() {
        // The request carries no fields of its own, so the body holds only what BaseRequest
        // supplies.
        DestroyAccountRequest req = new DestroyAccountRequest();
        DestroyAccountHttp http = new DestroyAccountHttp();
        http.setBody(req);
        http.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener() {
            @Override
            public void onSuccess(Object response, String originalResponse) {
                MirrorLoadingUtils.dismiss();
                CToast.show(R.string.system_personal_details_destroy_account_success);
                AccountManagermentLayer.releaseAccount();
                // The 500 ms delay lets the success toast appear before the layer closes and the
                // listener hears the result.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Back is pressed first, then onClickBack and onDestroyAccountResult(true)
                        // fire in that order.
                        LayerManager.get().pressMirrorBack();
                        if (listener != null) {
                            listener.onClickBack();
                            listener.onDestroyAccountResult(true);
                        }
                    }
                }, 500);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                MirrorLoadingUtils.dismiss();
                MToast.show(R.string.system_personal_details_destroy_account_failure);
                // The base failure handling runs after the indicator is dismissed and the toast is
                // shown, and before the listener is told.
                super.onFailure(error, content);
                if (listener != null) {
                    listener.onDestroyAccountResult(false);
                }
            }
        });
        http.post();
    }

    public void setOnClickListener(DestroyAccountListener listener) {
        this.listener = listener;
    }

    public interface DestroyAccountListener {
        void onClickBack();
        void onDestroyAccountResult(boolean result);
    }

    /**
     * Inner, non-static classes, so each instance keeps a reference to the enclosing layer.
     */
    public class DestroyAccountRequest extends BaseRequest {

    }

    public class DestroyAccountHttp extends HttpApiBase<DestroyAccountRequest, Object> {
        @NonNull
        @Override
        public String getApiName() {
            // Names the endpoint for the post, and the response is parsed as BaseResponse.
            return "log-off";
        }

        @Nullable
        @Override
        public Class getClazz() {
            return BaseResponse.class;
        }
    }
}
