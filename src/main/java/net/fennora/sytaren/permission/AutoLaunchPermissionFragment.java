/*
 * Guides the user through two permission steps on one screen: first enabling this app's
 * notification listener, then the auto-launch setting. onCreateView inflates the layout, records
 * whether the listener was already on, and wires click handlers that open the system settings
 * screens. onResume re-reads the state each time the user returns from those screens and switches
 * between the first-step and second-step layouts. The flags notificationEnabled and
 * autoStartRequested are shared between the click handlers and onResume.
 */
package net.fennora.sytaren.permission;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import net.fennora.sytaren.common.AutoLaunchManager;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.BaseFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.DangerPermissionCheckHelper;

public class AutoLaunchPermissionFragment extends BaseFragment {

    private LinearLayout itemBackground;
    private ConstraintLayout firstLayout;
    private ConstraintLayout secondLayout;
    private ImageView imgBack;
    private TextView tvAction;
    /**
     * Set once the auto-start settings screen has been opened, so that the next onResume leaves
     * this fragment.
     */
    private boolean autoStartRequested = false;
    private ImageView imgMore;
    /**
     * True only when the listener was already enabled at view creation, and nothing resets it
     * afterwards; when it is false, onResume queries the helper again.
     */
    private boolean notificationEnabled = false;
    private TextView tvFirstNext;

    @Override
    public String getSelfTag() {
        return "AutoLauchPermissionFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        mActivity = (BaseActivity) getActivity();
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_auto_launch_permission, null);
        firstLayout = rootView.findViewById(R.id.cl_1);
        secondLayout = rootView.findViewById(R.id.cl_2);
        tvFirstNext = rootView.findViewById(R.id.tv_first_next);
        imgMore = rootView.findViewById(R.id.img_more);
        itemBackground = rootView.findViewById(R.id.ll_item_bg);
        // This is a snapshot taken at creation; if the listener is already on, onResume goes
        // straight to the second step.
        boolean need = DangerPermissionCheckHelper.notificationListenerEnabled();
        if (need) {
            notificationEnabled = true;
        }
        itemBackground.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean enabled = DangerPermissionCheckHelper.notificationListenerEnabled();
                // Listener settings open only while the listener is still disabled, so taps after
                // it is enabled do nothing.
                if (!enabled) {
                    Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                    startActivity(intent);
                }
            }
        });
        ImageView imageView = rootView.findViewById(R.id.iv_tips);
        // The manufacturer string is compared case-insensitively, so "HUAWEI" and "Huawei" both
        // load the Huawei guide image; every other device gets the generic image.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")){
            Glide.with(this)
                    .load(R.drawable.auto_launch_huawei)
                    .into(imageView);
        }else {
            Glide.with(this)
                    .load(R.drawable.auto_launch_other)
                    .into(imageView);
        }
        imgBack = rootView.findViewById(R.id.img_back);
        imgBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mActivity.onBackPressed();
            }
        });
        tvAction = rootView.findViewById(R.id.tv_action);
        tvAction.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If auto-launch is already open, the tap does nothing and autoStartRequested
                // stays false.
                boolean isOpen = AutoLaunchManager.getAutoLaunchPermissionIsOpen(getContext());
                if (!isOpen) {
                    AutoLaunchManager.goToAutoStartSetting(getContext());
                    // Set after the settings screen is launched; when the user comes back,
                    // onResume sees it and calls onBackPressed.
                    autoStartRequested = true;
                }
            }
        });
        // The user can reach the second step from here only after onResume has enabled
        // tvFirstNext, which it does once the listener is detected.
        tvFirstNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs before the layout logic, and the layout updates below still execute after
        // onBackPressed is called.
        if (autoStartRequested) {
            mActivity.onBackPressed();
        }
        if (notificationEnabled) {
            firstLayout.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
        }else{
            // Read again here because the user may have just granted access in the listener
            // settings opened from itemBackground.
            boolean need = DangerPermissionCheckHelper.notificationListenerEnabled();
            if (need) {
                // Listener granted: stay on step one, but show the success icon and enable the
                // next button so the user can continue.
                itemBackground.setActivated(false);
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                imgMore.setImageResource(R.drawable.permission_success);
                tvFirstNext.setEnabled(true);
            } else {
                // Not yet granted: keep step one visible with the go-to icon and a disabled next
                // button.
                itemBackground.setVisibility(View.VISIBLE);
                firstLayout.setActivated(true);
                secondLayout.setVisibility(View.GONE);
                imgMore.setImageResource(R.drawable.selector_logo_goto);
                tvFirstNext.setEnabled(false);
            }
        }
    }
}
