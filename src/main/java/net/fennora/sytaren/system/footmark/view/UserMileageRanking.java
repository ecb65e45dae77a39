/*
 * Shows a mileage ranking web page inside a custom FrameLayout. display() checks the network,
 * tells the listener, then loads a URL that getUrl builds from the UserInfo snapshot made by
 * getUserInfo. That snapshot draws on SpUtil settings, account data and FootMarkUiHelper's
 * navigation totals. Set the listener with setOnActionListener before calling display(), because
 * both callbacks are skipped while it is null. onDestroyView destroys the web view and nulls it;
 * after that display() loads nothing and getWebView() returns null.
 */
package net.fennora.sytaren.system.footmark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import net.fennora.sytaren.amap3d.database.FootMarkUiHelper;
import net.fennora.sytaren.common.base.BaseActivity;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.TopProgressBarWebView;
import net.fennora.sytaren.utils.Accounts;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.SpUtil;

/**
 * 里程横行榜
 */
public class UserMileageRanking extends FrameLayout {
    private static final String TAG = UserMileageRanking.class.getSimpleName();
    private @NonNull TopProgressBarWebView mWebView;
    private Context mContext;
    private ImageView imgWeb;
    private OnMileageRankingActionListener mActionListener;
    private boolean isLoadFinish; //webView 是否加载好

    public void setOnActionListener(OnMileageRankingActionListener listener) {
        this.mActionListener = listener;
    }

    public UserMileageRanking(@NonNull Context context) {
        super(context);
        init(context);
    }

    public UserMileageRanking(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserMileageRanking(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up its children. mWebBackAction is already
     * assigned when it is registered here, because Java runs field initializers right after the
     * super constructor call and before the constructor body that calls init.
     */
    private void init(Context context) {
        this.mContext = context;
        View.inflate(context, R.layout.foot_mark_mileage_ranking, this);
        mWebView = findViewById(R.id.wb_mileage_ranking);
        imgWeb = findViewById(R.id.img_web);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOnBackActionListener(mWebBackAction);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the image keeps its layout space while hidden.
     */
    public void setImgWebVisiable(boolean isVisiable) {
        if (isVisiable) {
            imgWeb.setVisibility(View.VISIBLE);
        } else {
            imgWeb.setVisibility(View.INVISIBLE);
        }
    }

    @Nullable
    public TopProgressBarWebView getWebView() {
        if (mWebView != null) {
            return mWebView;
        }
        return null;
    }

    /**
     * With a network, onStartLoadUrl fires before the load starts; without one, only
     * onNotOpenNewWork fires and nothing loads.
     */
    public void display() {
        if (NetUtils.isOpenNetWork(mContext)) {
            if (mActionListener != null) {
                mActionListener.onStartLoadUrl();
            }
            if (mWebView != null) {
                mWebView.loadUrl(getUrl(getUserInfo()));
            }
        } else {
            if (mActionListener != null) {
                mActionListener.onNotOpenNewWork();
            }
        }
    }

    /**
     * The base comes from the Config environment and the path from a Config flag; the query
     * parameters follow in a fixed order. Only the avatar is URL-encoded; the others are appended
     * as they are. The t parameter is the current time in milliseconds, so each call gives a
     * different URL. If encoding throws, the exception is logged and the partial string ending in
     * "avatar=" is returned.
     */
    @NonNull
    private String getUrl(@NonNull UserInfo userInfo) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(Config.get().getEnvironment().getUrlPage());
            sb.append((Config.isFord() ? "/help/ford/mileage?" : "/rank/v4/mileage?"));
            sb.append("avatar=");
            sb.append(TextUtils.isEmpty(userInfo.getAvatar()) ? "" : URLEncoder.encode(userInfo.getAvatar(), "utf-8"));
            sb.append("&user=");
            sb.append(userInfo.getUser());
            sb.append("&mileage=");
            sb.append(userInfo.getMileage());
            sb.append("&amount=");
            sb.append(userInfo.getAmount());
            sb.append("&city=");
            sb.append(userInfo.getCity());
            sb.append("&level=");
            sb.append(userInfo.getLevel());
            sb.append("&guest=");
            sb.append(userInfo.getGuest());
            sb.append("&t=");
            sb.append(System.currentTimeMillis());
            L.p(TAG, sb.toString());
        } catch (UnsupportedEncodingException e) {
            L.e(TAG, e);
        }
        return sb.toString();
    }

    @NonNull
    private UserInfo getUserInfo() {
        String avatar = SpUtil.getString(mContext, "avatar", "");
        String user = SpUtil.getString(mContext, "nick_name", "");
        // The distance is divided by 1000 and later formatted with one decimal: a total of 12345
        // becomes 12.345 and is sent as "12.3".
        float mileage =  FootMarkUiHelper.totalNavigationDistance / 1000.0f;
        int amount = FootMarkUiHelper.totalNavigationCount;
        int city = SpUtil.getInt(mContext, "navigation_city_number", 1);
        String level = SpUtil.getString(mContext, "level", "1");
        // guest is "1" when the account has no token and "0" otherwise.
        String guest = TextUtils.isEmpty(Accounts.getToken(MainApplication.getInstance())) ? "1" : "0";

        // An empty nick name falls back to the account user id, and then to an empty string.
        if (TextUtils.isEmpty(user)) {
            user = Accounts.getUserId(mContext);
            if (TextUtils.isEmpty(user)) {
                user = "";
            }
        }

        // The check is an exact float comparison on the unrounded value, so city is reset only
        // when the distance or the count is truly zero. A distance of 40 gives 0.04: city is kept
        // even though the mileage is sent as "0.0".
        if (mileage == 0 || amount == 0) {
            city = 0;
        }
        return new UserInfo(avatar, user, new DecimalFormat("0.0").format(mileage), Integer.toString(amount), Integer.toString(city), level, guest);
    }

    /**
     * Every field is already a formatted string, so getUrl can append it directly.
     */
    public class UserInfo {
        public String avatar;
        public String user;
        public String mileage;
        public String amount;
        public String city;
        public String level; //等级
        public String guest;

        private UserInfo(String avatar, String user, String mileage, String amount, String city, String level, String guest) {
            this.avatar = avatar;
            this.user = user;
            this.mileage = mileage;
            this.amount = amount;
            this.city = city;
            this.level = level;
            this.guest = guest;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUser() {
            return user;
        }

        public String getMileage() {
            return mileage;
        }

        public String getAmount() {
            return amount;
        }

        public String getCity() {
            return city;
        }

        public String getLevel() {
            return level;
        }

        public String getGuest() {
            return guest;
        }
    }

    /**
     * Loading is stopped and the view is detached from its parent before its history and content
     * are cleared and it is destroyed. Nulling the field makes the later null checks in display()
     * and getWebView() skip the destroyed instance.
     */
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.stopLoading();
            if (mWebView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
                viewGroup.removeView(mWebView);
            }
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * webView 点击回退
     */
    private TopProgressBarWebView.OnBackActionListener mWebBackAction = () -> !TextUtils.isEmpty(Accounts.getUserId(getContext())) && getContext() instanceof BaseActivity;

    /**
     * 里程横行榜回调
     */
    public interface OnMileageRankingActionListener {
        /**
         * Called just before the ranking URL is loaded.
         */
        void onStartLoadUrl();
        /**
         * Called instead of loading when NetUtils reports no open network.
         */
        void onNotOpenNewWork();
    }
}
