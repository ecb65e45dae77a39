/*
 * Shows a web page in a NormalWebView under a title bar, inside the full-screen mirror container,
 * taking its title and start URL from the layer arguments. onCreate reads the arguments and starts
 * the first load. After that, the web view listener updates the title and the close button as
 * pages finish. It also routes mailto, tel and a custom-scheme link instead of loading them.
 * Title-bar back steps through the web history before leaving the layer, while close leaves at
 * once. The title and url fields are set once in onCreate, and the listener compares each page
 * against them.
 */
package net.fennora.sytaren.common.base.mirror;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import net.fennora.sytaren.common.R;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.view.NormalWebView;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.BluetoothUtil;
import net.fennora.sytaren.utils.L;

public class NormalWebviewLayer extends BaseLayer {

    /**
     * Argument keys read in onCreate; the caller puts the title and start URL under these names.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    @NonNull
    @Override
    public String TAG() {
        return "NormalWebviewLayer";
    }

    private View rootLayout;
    private LayerWebViewTitleView titleView;
    private NormalWebView webView;

    /**
     * Title from the arguments, "" when the key is absent; null if the layer had no arguments at
     * all.
     */
    private String title;
    /**
     * Start URL; onPageFinished compares each finished page against it to know when the user is
     * back at the first page.
     */
    private String url;

    @Override
    public int containerId() {
        return R.id.mirror_full_container;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layer_normal_webview;
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        rootLayout = view.findViewById(R.id.ll_root);
        titleView = view.findViewById(R.id.title_view);
        titleView.setOnTitleBackClickListener(backClickListener);
        titleView.setOnTitleCloseClickListener(closeClickListener);
        webView = view.findViewById(R.id.normal_web_view);
        webView.setOnWebViewActionListener(webViewListener);

        // With no arguments nothing is loaded and the title field stays null, so page titles from
        // onReceiveTitle are allowed to show.
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(KEY_TITLE, "");
            titleView.setTitle(title);
            url = arguments.getString(KEY_URL);
            L.d(TAG(), "defaultUrl:" + url);
            // A missing or empty URL leaves the web view blank rather than loading an empty
            // address.
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // webView is only assigned in onCreate, so this guards destruction of a layer whose view
        // was never created.
        if (webView != null) {
            webView.onDestroy();
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        // An Activity context gets the default layer background; any other context gets the phone
        // variant.
        if (getContext() instanceof Activity) {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default));
        } else {
            rootLayout.setBackground(theme.drawable(getContext(), R.drawable.theme_bg_layer_default_phone));
        }
    }

    private final NormalWebView.OnWebViewActionListener webViewListener = new NormalWebView.OnWebViewActionListener() {

        @Override
        public void onReceiveTitle(String title) {
            // A page's own title is used only while the title bar is visible and no title came
            // from the arguments; a non-empty argument title always wins.
            if (!TextUtils.isEmpty(title) && titleView.getVisibility() == View.VISIBLE &&
                    TextUtils.isEmpty(NormalWebviewLayer.this.title)) {
                titleView.setTitle(title);
            }
        }

        @Override
        public void onPageFinished(String title, String url) {
            // Only http and https pages change the close button. At the start URL
            // (case-insensitive match) the argument title is restored and close is hidden; on any
            // other page close is shown so the user can leave in one tap.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.equalsIgnoreCase(NormalWebviewLayer.this.url)) {
                    titleView.setTitle(NormalWebviewLayer.this.title);
                    titleView.setCloseVisibility(false);
                } else {
                    titleView.setCloseVisibility(true);
                }
            }
        }

        @Override
        public void refreshViewOnBadNetWork() {

        }

        @Override
        public boolean shouldOverrideUrlLoading(NormalWebView view, String url) {
            if (url.startsWith("mailto:")) {
                Uri uri = Uri.parse(url);
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK lets the start succeed when getContext() is not an Activity, the same
                // case onThemeChanged distinguishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    L.d(TAG(), "no activity for mailto: " + e.getMessage());
                }
            } else if (url.startsWith("tel:")) {
                // Strips the scheme, e.g. "tel:12345" becomes "12345", which is used as both the
                // name and the number of the callout.
                url = url.substring("tel:".length());
                PXCForCar pxcForCar = PXCService.getInstance(getContext()).getPXCForCar();
                // When the car supports Bluetooth calls and a headset is connected, the user
                // confirms in a dialog and the callout command is sent to the car; if the factory
                // returns no dialog, nothing happens.
                if (pxcForCar.isSupportBTCall() && BluetoothUtil.isBlueToothHeadsetConnected()) {
                    String number = url;
                    MirrorStandardDialog dialog = DialogFactory.createDialog(getContext(), MirrorStandardDialog.class);
                    if (dialog != null) {
                        dialog.setContent(number);
                        dialog.setActionListener(new StandardDialog.OnActionListener() {
                            @Override
                            public void onEnterClick() {
                                ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH callout = new ECP_P2C_CAR_CALLOUT_BY_BLUETOOTH(getContext());
                                callout.setName(number);
                                callout.setNumber(number);
                                pxcForCar.addSendCmdIfConnected(callout);
                            }
                        });
                        dialog.show();
                    }
                } else {
                    // Otherwise the phone dialer opens with the number re-prefixed, pre-filled but
                    // not dialled.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            } else if (url.startsWith("edriveneutral:") && url.contains("addWebStatisticsInfo")) {
                // Each name=value pair after "?" is shown as a toast; a pair without "=" is
                // skipped.
                String content = url.substring(url.indexOf("?") + 1);
                // Without "?", indexOf returns -1, so content is the whole URL. A pair like
                // "a=1=2" shows only "a=1".
                String[] infos = content.split("&");
                for (String s : infos) {
                    String[] values = s.split("=");
                    if (values.length > 1) {
                        MToast.show(values[0] + "=" + values[1]);
                    }
                }
                return true;
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    };

    private final OnTitleBackClickListener backClickListener = new OnTitleBackClickListener() {
        @Override
        public void onBackClick() {
            // Back steps through the page history first and leaves the layer only when there is
            // none left.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getLayerManager().pressMirrorBack();
            }
        }
    };

    private final OnTitleActionClickListener closeClickListener = new OnTitleActionClickListener() {
        @Override
        public void onActionClick(@NonNull View v) {
            getLayerManager().pressMirrorBack();
        }
    };
}
