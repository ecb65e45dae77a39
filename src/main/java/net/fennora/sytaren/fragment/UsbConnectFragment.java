/*
 * Shows the USB connection prompt as a concrete ConnectFragment. It inflates its own layout and
 * hands the v_space and cl_content views to the base class, which handles the slide-in and
 * slide-out. Tapping the close button or the mask area calls dismiss(). The title is a format
 * string filled with either the "ni" or the standard type label, depending on the project type in
 * the SDK config. Theme changes recolour the title, description and close button.
 */
package net.fennora.sytaren.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.ProjectionType;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.theme.Theme;

/**
 * ClassName:    UsbConnectFragment
 * Package:    net.fennora.sytaren.fragment
 * Description: 有线连接页
 *
 */
public class UsbConnectFragment extends ConnectFragment {

    private TextView titleView;
    private TextView descView;
    private TextView closeButton;
    private View spaceView;
    private View contentView;

    @Nullable
    @Override
    public View getSpace() {
        return spaceView;
    }

    @Override
    public String getSelfTag() {
        return "UsbConnectFragment";
    }

    @Nullable
    @Override
    public View getContent() {
        return contentView;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragment_usb_connect, container, false);
        this.titleView = parent.findViewById(R.id.tv_title);
        this.descView = parent.findViewById(R.id.tv_content);
        closeButton = parent.findViewById(R.id.tv_iknown);
        // The close button is optional in the layout. v_space is used without a check, so the
        // layout must contain it.
        if (closeButton != null) {
            closeButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dismiss();
                }
            });
        }
        spaceView = parent.findViewById(R.id.v_space);
        spaceView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        // Set before onCreateView returns, so the base onViewCreated can read it through
        // getContent() and attach its layout listener.
        contentView = parent.findViewById(R.id.cl_content);
        TextView contactUsTv = parent.findViewById(R.id.tv_contact_us);
        // The contact-us text view is set up by the shared static helper on WifiConnectFragment.
        WifiConnectFragment.initContactUs(contactUsTv);
        // The project type counts as "ni" only when it equals ProjectionType.VIRTUAL_MAP's value;
        // every other type gets the standard label in the title.
        boolean isNiTable = KeyConfig.sdkConfig().getProjectType() == ProjectionType.VIRTUAL_MAP.value();
        String title = mActivity.getString(R.string.usb_connect_title);
        title = String.format(title, isNiTable ? mActivity.getString(net.fennora.sytaren.common.R.string.ni_type) : mActivity.getString(net.fennora.sytaren.common.R.string.standard_type));
        titleView.setText(title);
        return parent;
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        this.titleView.setTextColor(theme.color(R.color.C_Pop_Text_Title));
        this.descView.setTextColor(theme.color(R.color.C_Pop_Text_Main));
        // Only the close button is null-checked. titleView and descView are assumed to exist in
        // the layout.
        if (closeButton != null) {
            closeButton.setTextColor(theme.colorStateList(R.color.theme_color_focus_text));
            closeButton.setBackground(theme.drawable(getContext(), R.drawable.theme_phone_dialog_close_bg));
        }
    }
}
