/*
 * Shows a dialog-style panel that explains how to connect over Wi-Fi. Its title and body are both
 * formatted with one of two type labels, chosen by whether the configured projection type is the
 * virtual-map one. Tapping the backdrop or the acknowledge button dismisses the panel. The help
 * icon opens a web page through the static toHelp, and the contact link is set up by the static
 * initContactUs; the Wi-Fi Direct fragment reuses both. onThemeChanged recolours views bound in
 * onCreateView, so it depends on the view having been created.
 */
package net.fennora.sytaren.fragment;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.httpapi.HttpConstants;
import net.fennora.sytaren.common.utils.CToast;
import net.fennora.sytaren.common.view.NormalWebviewFragment;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.system.fragment.personal.ContactUsFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.NetUtils;

public class WifiConnectFragment extends ConnectFragment {
    private TextView titleView;
    private TextView contentText;
    private TextView hintText;
    private TextView iKnownView;
    private View spaceView;
    private View contentView;

    @Override
    public String getSelfTag() {
        return "WifiConnectFragment";
    }

    @Nullable
    @Override
    public View getContent() {
        return contentView;
    }

    @Nullable
    @Override
    public View getSpace() {
        return spaceView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wifi_connect, container, false);
        View iv_help = v.findViewById(R.id.iv_help);
        // The help icon is hidden under this Config flag, but its click listener is still attached
        // below; it simply cannot be tapped while GONE.
        if (Config.isFord()) {
            iv_help.setVisibility(View.GONE);
        }
        iv_help.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toHelp(getActivity(), HttpConstants.getWifiConnectHelpPageUrl());
            }
        });
        v.findViewById(R.id.v_root);
        titleView = v.findViewById(R.id.tv_title);
        contentText = v.findViewById(R.id.tv_content);
        hintText = v.findViewById(R.id.tv_hint);
        iKnownView = v.findViewById(R.id.tv_iknown);
        // The acknowledge button is optional in the layout, so it is null-checked here and again
        // in onThemeChanged.
        if (iKnownView != null) {
            iKnownView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
        }
        // The backdrop is not null-checked, so the layout must contain v_space; tapping outside
        // the content dismisses the panel just like the acknowledge button.
        spaceView = v.findViewById(R.id.v_space);
        spaceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        contentView = v.findViewById(R.id.cl_content);
        TextView tvContactUs = v.findViewById(R.id.tv_contact_us);
        initContactUs(tvContactUs);

        // The label is picked once and reused in both format strings. For example, a virtual-map
        // project fills the %s of both title and content with ni_type, and any other project type
        // uses standard_type.
        final boolean isVirtualMap = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value();
        String title = String.format(mActivity.getString(R.string.wifi_connect_title), mActivity.getString(isVirtualMap ?
                net.fennora.sytaren.common.R.string.ni_type : net.fennora.sytaren.common.R.string.standard_type));
        titleView.setText(title);
        String content = String.format(mActivity.getString(R.string.wifi_connect_content), mActivity.getString(isVirtualMap ?
                net.fennora.sytaren.common.R.string.ni_type : net.fennora.sytaren.common.R.string.standard_type));
        contentText.setText(content);
        return v;
    }

    /**
     * Accepts null and then does nothing. Otherwise the text is always underlined, but the link is
     * only visible and clickable (adding a ContactUsFragment) when Config.isStand() is true; in
     * every other case it is GONE.
     */
    public static void initContactUs(TextView tvContactUs) {
        if (tvContactUs != null) {
            tvContactUs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            if (Config.isStand()) {
                tvContactUs.setVisibility(View.VISIBLE);
                tvContactUs.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ActivityBridge.getImpl().addFragment(new ContactUsFragment());
                    }
                });
            } else {
                tvContactUs.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Does nothing unless activity is a BaseActivity, which also covers null because instanceof is
     * false for null. With a network it adds a NormalWebviewFragment whose arguments carry the url
     * and isChangeTitle=true; without one it only shows a toast.
     */
    public static void toHelp(@Nullable final Activity activity, @NonNull final String url) {
        if (activity instanceof BaseActivity) {
            if (NetUtils.isOpenNetWork(activity)) {
                Bundle arg = new Bundle();
                arg.putBoolean("isChangeTitle", true);
                arg.putString("url", url);
                ActivityBridge.getImpl().addFragment(new NormalWebviewFragment(), arg);
            } else {
                CToast.show(R.string.stander_network_avoid);
            }
        }
    }

    /**
     * The three text views are dereferenced without null checks, so this must not run before
     * onCreateView. Only the optional acknowledge button is guarded.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        contentText.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        hintText.setTextColor(theme.color(R.color.C_Pop_Text_Scend));
        if (iKnownView != null) {
            iKnownView.setTextColor(theme.colorStateList(R.color.theme_color_focus_text));
            iKnownView.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_close_bg));
        }
    }
}
