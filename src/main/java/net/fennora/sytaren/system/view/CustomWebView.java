/*
 * A WebView that draws its own horizontal progress bar, runs page JavaScript, hands downloads to
 * another app and lets page scripts store a points value. The constructor builds the bar, applies
 * the settings and installs the download listener, the two client objects and the script bridge.
 * On page start the bar is shown at 0, progress reports advance it, and page finish hides it once
 * the page has content height. Load errors go to the optional listener given to setErroListener.
 * Scripts call IntegralObject, which writes to shared preferences and then notifies
 * PersonalInfoChangeManager.
 */
package net.fennora.sytaren.system.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.utils.PersonalInfoChangeManager;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

public class CustomWebView extends WebView {
	public static final String TAG = CustomWebView.class.getSimpleName();
	private Context context;

	@Nullable
	private ProgressBar mProgressBar;

	@NonNull
	private WebChromeClient mWebChromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(@NonNull WebView view, int newProgress) {
			L.e(TAG, "onProgressChanged:newProgress:" + newProgress
					+ ",contentHeight:" + view.getContentHeight()
					+ ",progress:" + view.getProgress());
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setProgress(newProgress);
				mProgressBar.invalidate();
			}
			super.onProgressChanged(view, newProgress);
		}
	};

	@Nullable
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(@NonNull WebView view, String url) {
			// The bar is only hidden once the page has rendered content; a finish with zero
			// content height leaves it showing at its last progress.
			if (view.getContentHeight() != 0) {
				mProgressBar.setProgress(100);
				mProgressBar.setVisibility(GONE);
			}
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Called after the default handling; with no listener set, the error only gets the
			// default handling.
			if (loadErroListener != null) {
				loadErroListener.refreshViewOnBadNetWork();
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (mProgressBar != null) {
				if (mProgressBar.getVisibility() == GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}
				// Resets to 0 so a new load does not start from the value the previous page
				// reached.
				mProgressBar.setProgress(0);
			}
			super.onPageStarted(view, url, favicon);
		}
	};

	public CustomWebView(@NonNull Context context) {
		this(context, null);
		this.context = context;
	}

	public CustomWebView(@NonNull Context context, AttributeSet attrs) {
		this(context, attrs, -1);
		this.context = context;
	}

	/**
	 * Both shorter constructors chain here, so all setup runs once whichever one a layout or
	 * caller uses.
	 */
	public CustomWebView(@NonNull Context context, AttributeSet attrs, int def) {
		super(context, attrs, def);
		this.context = context;
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Width -1 is MATCH_PARENT, so the bar spans the view, with its height taken from a
		// dimension resource.
		mProgressBar.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) context.getResources().getDimension(R.dimen.x4)));
		mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.webview_horizontal_progress_bar_drawable));
		mProgressBar.setVisibility(GONE);
		// Added as a child of the web view so the bar is drawn over the page content.
		addView(mProgressBar);
		WebSettings webSettings = getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		requestFocus();
		requestFocusFromTouch();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setMediaPlaybackRequiresUserGesture(false);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webSettings.setSavePassword(false);
		setDownloadListener(new CustomWebViewDownLoadListener());
		setWebViewClient(mWebViewClient);
		setWebChromeClient(mWebChromeClient);
		// Page scripts reach IntegralObject as window.Credit; only its @JavascriptInterface
		// methods can be called.
		addJavascriptInterface(new IntegralObject(), "Credit");
	}

	/**
	 * Stays null until setErroListener is called.
	 */
	private LoadErroListener loadErroListener;

	public void setErroListener(LoadErroListener loadErroListener) {
		this.loadErroListener = loadErroListener;
	}

	public interface LoadErroListener {
		void refreshViewOnBadNetWork();
	}

	public class CustomWebViewDownLoadListener implements DownloadListener {

		private CustomWebViewDownLoadListener() {
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

			// Any ActivityNotFoundException or other failure from startActivity is caught and
			// logged, so the download is simply dropped.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				L.e(TAG, e);
			}
		}

	}

	public static class IntegralObject {

		@JavascriptInterface
		public void saveCredit(String credit) {
			L.i(TAG, "--------saveCredit---------");
			SpUtil.put(MainApplication.getInstance(), "integral", credit);
			SpUtil.put(MainApplication.getInstance(), "sign", "1");
			PersonalInfoChangeManager.get().notifyChange(14);
		}

		@JavascriptInterface
		public void refreshIntegral(@NonNull String credit) {
			if (TextUtils.isEmpty(credit)) {
				return;
			}
			// Integer.valueOf throws on non-numeric text; a negative value such as "-5" is stored
			// as "0", while "12" is stored unchanged.
			if (Integer.valueOf(credit) < 0) {
				credit = "0";
			}
			SpUtil.put(MainApplication.getInstance(), "integral", credit);
			PersonalInfoChangeManager.get().notifyChange(8);
		}

		@JavascriptInterface
		public void toast(String toast) {

		}
	}
}
