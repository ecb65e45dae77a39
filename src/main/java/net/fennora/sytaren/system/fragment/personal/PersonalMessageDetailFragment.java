/*
 * Shows the page of one message center item in a WebView. getBundleExtras reads the item from the
 * "item" argument. doAction loads the item's URL, or an empty string when the item or its URL is
 * null, then sets zoom and layout by screen density and installs a client that passes one kind of
 * product-detail link to an external app. It ends by asking the helper singleton to reduce its
 * count for this item. Back presses step through the WebView history first, and onDestroy tears
 * the WebView down before the base class runs.
 */
package net.fennora.sytaren.system.fragment.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.httpapi.response.MessageCenterItem;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.fragment.BaseSystemFragment;
import net.fennora.sytaren.system.present.impl.PersonalMessageCenterHelper;
import net.fennora.sytaren.utils.L;

public class PersonalMessageDetailFragment extends BaseSystemFragment{

    @NonNull
    private String TAG = PersonalMessageDetailFragment.class.getSimpleName();
    private ImageView iv_back;
    private WebView wv_message;
    @Nullable
    private MessageCenterItem item;

    @NonNull
    public OnSingleClickListener onSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if (mFragmentActivity != null)
                mFragmentActivity.onBackPressed();
        }
    };

    @NonNull
    @Override
    public String getSelfTag() {
        return TAG;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes back while the WebView has history; only at the first page does it return false
        // and leave back to the host.
        if(wv_message.canGoBack()){
            wv_message.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy with no assigned view; JavaScript is turned off and the
        // view is detached and destroyed before the reference is dropped.
        if (wv_message != null) {
            wv_message.getSettings().setJavaScriptEnabled(false);
            wv_message.clearHistory();
            if(wv_message.getParent() instanceof ViewGroup) {
                ((ViewGroup) wv_message.getParent()).removeView(wv_message);
            }
            wv_message.clearView();
            wv_message.removeAllViews();
            wv_message.destroy();
            wv_message = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.fragment_personal_message_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void getBundleExtras(@NonNull Bundle bundle) {
        item = bundle.getParcelable("item");
    }

    @Override
    public void assignViews(@NonNull View v) {
        iv_back = v.findViewById(R.id.iv_message_detail_back);
        wv_message = v.findViewById(R.id.wv_message_detail);
    }

    @Override
    public void registListener() {
        iv_back.setOnClickListener(onSingleClickListener);
    }

    @Override
    public void doAction() {
        String url = item != null && item.getUrl() != null? item.getUrl():"";
        wv_message.loadUrl(url);
        WebSettings settings = wv_message.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode renders pages at their declared width and
        // starts zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int densityDpi = dm.densityDpi;
        L.p(TAG, "densityDpi = " + densityDpi);
        // Density picks the default zoom: 240, 320 and 213 give FAR, 120 gives CLOSE, and 160 or
        // any other value gives MEDIUM, so a 480 dpi screen gets MEDIUM.
        if(densityDpi == 240){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }else if(densityDpi == 160){
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }else if(densityDpi == 120){
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }else  if(densityDpi == 320){
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else  if (densityDpi == 213) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else{
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        wv_message.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, @Nullable String url) {
                // Only http and https links are checked; other schemes and null fall through to
                // false, and the WebView then loads them itself.
                if(url != null && (url.startsWith("http://") || url.startsWith("https://"))){
                    Activity activity = getActivity();
                    // A link is handed off only when it has the product-detail prefix, the
                    // activity is still attached and checkPackage passes for the target package;
                    // an explicit intent then opens that package's detail activity with the URL as
                    // data.
                    if (activity != null && url.startsWith("https://detail.m.tmall.com/item.htm?") && BaseActivity.checkPackage(activity, "com.taobao.taobao")) {
                        Intent it = new Intent();
                        it.setAction("Android.intent.action.VIEW");
                        it.setData(Uri.parse(url));
                        it.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(it);
                        // After the external screen starts, the fragment's own onBackPressed runs
                        // on the UI thread and steps the WebView back when it has history.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        });
                        // True stops the WebView from loading the URL, because the external app
                        // now shows it.
                        return true;
                    }
                }
                return false;
            }
        });
        PersonalMessageCenterHelper.getInstance().reduceCount(item);
    }
}
