/*
 * A screen that lets the user delete their account. The confirm control opens a standard dialog,
 * and confirming it posts a "log-off" request. On success the screen shows a toast and releases
 * the local account through PersonalDetailsFragment, then goes back and notifies the listener 500
 * ms later. A single static INSTANCE is reused by newInstance and cleared in onDestroyView. Views
 * must be bound in assignViews before registListener, doAction or onThemeChanged use them.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.dialog.VirtualDialogFactory;
import net.fennora.sytaren.common.httpapi.BaseJsonHttpResponseListener;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.request.BaseRequest;
import net.fennora.sytaren.common.httpapi.response.BaseResponse;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.theme.Theme;

public class DestroyAccount extends BaseSystemFragment {

    public TextView mTvTitle;
    public TextView mConfirm;
    public RelativeLayout mRlLeft;
    /**
     * Set through setOnClickListener. The delayed success task calls it without a null check, so
     * it must be set before a deletion can succeed.
     */
    private DestroyAccountListener listener;
    /**
     * Created in initPresenter and used only to delay closing the page after a successful
     * deletion.
     */
    private Handler mHandler;
    private ImageView vBack;

    @Nullable
    private StandardDialog confirmDialog;
    public void setOnClickListener(DestroyAccountListener listener) {
        this.listener = listener;
    }
    @Nullable
    public static DestroyAccount INSTANCE;

    @Nullable
    public static DestroyAccount newInstance() {
        return newInstance(null);
    }

    /**
     * Reuses the existing instance if there is one. A non-null bundle replaces its arguments,
     * while a null bundle keeps whatever arguments it already had. For example, newInstance(b)
     * followed by newInstance() returns the same object still holding b.
     */
    @Nullable
    public static DestroyAccount newInstance(@Nullable Bundle bundle) {
        if (INSTANCE == null) {
            INSTANCE = new DestroyAccount();
        }
        if (bundle != null) {
            INSTANCE.setArguments(bundle);
        }
        return INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing it makes the next newInstance build a new fragment instead of returning one
        // whose view is gone.
        if (INSTANCE != null) INSTANCE = null;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_system_personal_destroy_account;
    }
    @Override
    public void getBundleExtras(Bundle bundle) {

    }
    @Override
    public void initPresenter() {
        mHandler = new Handler();
    }
    @Override
    public void assignViews(@NonNull View view) {
        mRlLeft = (RelativeLayout) view.findViewById(R.id.rl_left);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mConfirm = (TextView) view.findViewById(R.id.tv_destroy_account_confirm);
        vBack = view.findViewById(R.id.iv_left);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // Relies on vBack having been bound in assignViews, or this throws.
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    @Override
    public void registListener() {
        // Both views share one listener, which decides what to do by view id.
        mRlLeft.setOnClickListener(mSingleClickListener);
        mConfirm.setOnClickListener(mSingleClickListener);
    }

    @Override
    public void doAction() {
        setTopTitle();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "DestroyAccount";
    }

    /**
     * Carries no fields of its own, so the posted body holds only what BaseRequest defines.
     */
    public class DestroyAccountRequest extends BaseRequest {
    }

    /**
     * Posts to the "log-off" API, and the reply is parsed as a plain BaseResponse.
     */
    public class DestroyAccountHttp extends HttpApiBase<DestroyAccountRequest, Object> {


        @Nullable
        @Override
        public Class getClazz() {
            return BaseResponse.class;
        }

        @NonNull
        @Override
        public String getApiName() {
            return "log-off";
        }
    }

    public void onClickTopLeftButton() {
        // Does nothing when the fragment has no activity, for example after it was detached.
        if (mFragmentActivity != null) {
            mFragmentActivity.onBackPressed();
        }
    }

    public void setTopTitle() {
        mTvTitle.setText(R.string.system_personal_destroy_account);
    }


    public void showDialog() {
        // Stops repeated taps from stacking a second confirmation over one already showing.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return;
        }
        // The factory may return null, in which case no dialog appears and no request is sent.
        confirmDialog = VirtualDialogFactory.create(StandardDialog.class);
        if (confirmDialog != null) {
            // The texts are set only while an activity is attached; otherwise the dialog shows
            // without them.
            if (mFragmentActivity != null) {
                confirmDialog.setTitle(R.string.hint);
                confirmDialog.setEnterText(R.string.system_personal_details_destroy_account_confirm);
                confirmDialog.setContent(R.string.system_personal_details_destroy_account_tip_info);
            }
            confirmDialog.setActionListener(new StandardDialog.OnActionListener() {
                @Override
                public void onEnterClick() {
                    DestroyAccountRequest request = new DestroyAccountRequest();
                    DestroyAccountHttp http = new DestroyAccountHttp();
                    http.setBody(request);
                    http.setOnJsonHttpResponseListener(new BaseJsonHttpResponseListener<Object>() {
                        @Override
                        public void onSuccess(Object o, String s) {
                            CToast.show(R.string.system_personal_details_destroy_account_success);
                            // The local account is released before the page closes, also when the
                            // reply arrives after the page was left.
                            PersonalDetailsFragment.releaseAccount(mFragmentActivity, true);
                            // The close runs 500 ms later on the handler: first it goes back
                            // through the activity, then it calls the listener.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onClickTopLeftButton();
                                    listener.onClickBack();
                                }
                            }, 500);
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            CToast.show(R.string.system_personal_details_destroy_account_failure);
                            // The failure toast comes first, then the base listener's own failure
                            // handling runs.
                            super.onFailure(throwable, s);
                        }
                    });

                    http.post();
                }
            });

            confirmDialog.show();
        }
    }

    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Any other view id is ignored.
            if (v.getId() == R.id.rl_left) {
                onClickTopLeftButton();
            } else if (v.getId() == R.id.tv_destroy_account_confirm) {
                showDialog();
            }
        }
    };

    /**
     * Lets the host learn that the page closed after a successful deletion.
     */
    public interface DestroyAccountListener{
         void onClickBack();
    }
}
