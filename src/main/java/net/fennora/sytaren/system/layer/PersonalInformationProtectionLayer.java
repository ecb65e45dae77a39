/*
 * Shows a settings page of privacy rows, each of which opens a web page in a new layer. onCreate
 * looks up five clickable rows and six labels, and sends every row click through one shared
 * listener. That listener maps the clicked row's id to an address from KeyConfig and hands it to
 * gotoWebPage, which pushes a NormalWebviewLayer through LayerManager. onThemeChanged recolours
 * the rows and labels, so it needs onCreate to have filled the view fields first.
 */
package net.fennora.sytaren.system.layer;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.theme.Theme;

/**
 * 关于个人信息保护
 */
public class PersonalInformationProtectionLayer extends SettingBaseLayer {
    public static final String TAG = "PersonalInformationProtectionLayer";

    /**
     * Layout inflated for this layer; every id looked up in onCreate must exist in it, because the
     * fields are used later without null checks.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layer_personal_information_protection;
    }

    /**
     * Clickable row containers; each one gets the shared listener and a themed background.
     */
    private LinearLayout vCollectedInformationManifest;
    private LinearLayout vSharedInformationManifest;
    private LinearLayout vThreedSdkDir;
    private LinearLayout vPermissionRequestUsed;
    private LinearLayout vReporterEmail;

    /**
     * Row labels plus the address label under the feedback row; this class only recolours them and
     * never sets their text.
     */
    private TextView tvCollectedInformationManifest;
    private TextView tvSharedInformationManifest;
    private TextView tvThreedSdkDir;
    private TextView tvPermissionRequestUsed;
    private TextView tvReporterEmail;
    private TextView tvReporterEmailAddr;

    @Override
    public void onCreate(@NonNull View contentView) {
        super.onCreate(contentView);
        vCollectedInformationManifest = contentView.findViewById(R.id.item_collected_information_manifest);
        vSharedInformationManifest = contentView.findViewById(R.id.item_shared_information_manifest);
        vThreedSdkDir = contentView.findViewById(R.id.item_threed_sdk_dir);
        vPermissionRequestUsed = contentView.findViewById(R.id.item_permission_request_used);
        vReporterEmail = contentView.findViewById(R.id.item_reporter_email);
        // All five rows share one listener, which tells them apart by view id, so each row's id
        // must match a branch in it.
        vCollectedInformationManifest.setOnClickListener(listener);
        vSharedInformationManifest.setOnClickListener(listener);
        vThreedSdkDir.setOnClickListener(listener);
        vPermissionRequestUsed.setOnClickListener(listener);
        vReporterEmail.setOnClickListener(listener);

        tvCollectedInformationManifest = contentView.findViewById(R.id.collected_information_manifest);
        tvSharedInformationManifest = contentView.findViewById(R.id.shared_information_manifest);
        tvThreedSdkDir = contentView.findViewById(R.id.threed_sdk_dir);
        tvPermissionRequestUsed = contentView.findViewById(R.id.permission_request_used);
        tvReporterEmail = contentView.findViewById(R.id.reporter_email);
        tvReporterEmailAddr = contentView.findViewById(R.id.reporter_email_addr);
    }

    /**
     * The listener reads each target address from the KeyConfig singleton at click time rather
     * than caching it, so the current value is used on every click.
     */
    private OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v.getId() == R.id.item_collected_information_manifest) {
                // 收集的个人信息清单
                gotoWebPage(KeyConfig.get().getCollectedInformationManifestAddress());
            } else if (v.getId() == R.id.item_shared_information_manifest) {
                // 共享的个人信息清单
                gotoWebPage(KeyConfig.get().getSharedInformationManifestAddress());
            } else if (v.getId() == R.id.item_threed_sdk_dir) {
                // 第三方SDK目录
                gotoWebPage(KeyConfig.get().getThreedSdkDirAddress());
            } else if (v.getId() == R.id.item_permission_request_used) {
                // 请求申请的系统权限
                gotoWebPage(KeyConfig.get().getPermissionRequestUsedAddress());
            } else if (v.getId() == R.id.item_reporter_email) {
                // 上报反馈邮件
            }
        }
    };

    /**
     * Opens a web page over this layer by putting the url in a Bundle under the key "url" and
     * letting LayerManager add the new layer with those arguments. A null address is stored as is,
     * since Bundle.putString accepts null.
     */
    private void gotoWebPage(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        LayerManager.get().add(new NormalWebviewLayer(), args);
    }

    @Override
    public String TAG() {
        return TAG;
    }

    /**
     * Gives every row the same item selector background from the new theme and every label colour
     * c_t12, including the address label. It uses view fields that are set only in onCreate, so it
     * must not run before onCreate.
     */
    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vCollectedInformationManifest.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vSharedInformationManifest.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vThreedSdkDir.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vPermissionRequestUsed.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));
        vReporterEmail.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_music_item));

        tvCollectedInformationManifest.setTextColor(theme.color(R.color.c_t12));
        tvSharedInformationManifest.setTextColor(theme.color(R.color.c_t12));
        tvThreedSdkDir.setTextColor(theme.color(R.color.c_t12));
        tvPermissionRequestUsed.setTextColor(theme.color(R.color.c_t12));
        tvReporterEmail.setTextColor(theme.color(R.color.c_t12));
        tvReporterEmailAddr.setTextColor(theme.color(R.color.c_t12));
    }
}
