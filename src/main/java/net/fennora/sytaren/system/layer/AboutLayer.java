package net.fennora.sytaren.system.layer;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Calendar;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.NormalWebviewLayer;
import net.fennora.sytaren.common.debug.AppUtil;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.view.fragment.DebugFragment;
import net.fennora.sytaren.system.view.fragment.FennoraActiveFragment;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.custom.home.utils.OutlineProvider;

/**
 * 关于界面
 */

public class AboutLayer extends SettingBaseLayer {

    /**
     * View references are bound once in onCreate and then shared by setAboutData and
     * onThemeChanged.
     */
    private TextView vAppName;
    private TextView vAppVersion;
    private TextView mStatement;
    private TextView mTvPolicy;
    private TextView mTvPrivacy;
    private ImageView mApplogo;
    private TextView mCopyRight;

    @Override
    public int getLayoutId() {
        // Orientation is checked each time the layout is requested, so a landscape context gets
        // the _land variant.
        if (OrientationManager.get().isLand(getContext())) {
            return R.layout.layer_about_land;
        } else {
            return R.layout.layer_about;
        }
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        mApplogo = view.findViewById(R.id.iv_applogo);
        vAppName = view.findViewById(R.id.tv_appname);
        vAppVersion = view.findViewById(R.id.tv_version);
        mStatement = view.findViewById(R.id.tv_about_statement);
        mTvPolicy = view.findViewById(R.id.tv_about_policy);
        mTvPrivacy = view.findViewById(R.id.tv_about_privacy);
        mCopyRight = view.findViewById(R.id.tv_copyright);
        // All three text links share one listener that branches on the view id.
        mStatement.setOnClickListener(listener);
        mTvPrivacy.setOnClickListener(listener);
        mTvPolicy.setOnClickListener(listener);
        // Must run after the findViewById calls above, because it writes into those fields.
        setAboutData();
    }

    private void setAboutData() {
        OutlineProvider.clipRoundRect(mApplogo, R.dimen.r_2);
        try {
            // If the package lookup throws, the logo keeps whatever it had and the error is only
            // logged.
            mApplogo.setImageDrawable(getContext().getPackageManager().getApplicationIcon(getContext().getPackageName()));
        } catch (PackageManager.NameNotFoundException e) {
            L.e(TAG(), e);
        }
        vAppName.setText(getContext().getString(R.string.app_name));
        vAppVersion.setText(AppUtil.getAboutVersionInfo(getContext()));
        // Lets links inside the version text respond, while a tap elsewhere on the text is passed
        // to the parent's click handler.
        vAppVersion.setMovementMethod(new MyLinkMovementMethod());
        // The gesture screens are added as fragments, so they are wired up only when this layer is
        // hosted by an Activity.
        if (getContext() instanceof Activity) {
            // The logo gesture exists only when Config reports neutral or stand mode; the version
            // gesture below needs only the Activity check.
            if (Config.isNeutral() || Config.isStand()) {
                mApplogo.setOnClickListener(new OnSingleClickListener(0) {
                    // Holds the last ten tap times: the oldest is at index 0 and the newest at
                    // index 9.
                    @NonNull public long[] mHints = new long[10];//初始全部为0

                    @Override public void onSingleClick(View v) {
                        System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);//数组整体左移一位
                        mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                        // Index 3 holds the tap six before the newest, so this fires when seven
                        // taps fall within 3000 ms. For example, taps at 0, 400, …, 2400 ms give
                        // 2400 − 0 = 2400 ≤ 3000. Clearing the array afterwards stops an eighth
                        // tap from firing again at once.
                        if (SystemClock.uptimeMillis() - mHints[3] <= 3000) {
                            mHints = new long[10];//初始全部为0
                            ActivityBridge.getImpl().addFragment(new FennoraActiveFragment());
                        }
                    }
                });
            }
            vAppVersion.setOnClickListener(new OnSingleClickListener(0) {
                @NonNull public long[] mHints = new long[10];//初始全部为0

                @Override public void onSingleClick(View v) {
                    System.arraycopy(mHints, 1, mHints, 0, mHints.length - 1);//数组整体左移一位
                    mHints[mHints.length - 1] = SystemClock.uptimeMillis();
                    // Index 5 is four taps before the newest, so five taps within 3000 ms open
                    // DebugFragment. For example, taps every 700 ms span 2800 ms and qualify.
                    if (SystemClock.uptimeMillis() - mHints[5] <= 3000) {
                        mHints = new long[10];//初始全部为0
                        ActivityBridge.getImpl().addFragment(new DebugFragment());
                    }
                }
            });
        }
        String cyrightInfo = getContext().getString(R.string.setting_about_copyright);
        // Every literal "year" in the string resource is replaced with the current calendar year
        // taken from the device clock.
        cyrightInfo = cyrightInfo.replace("year", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        mCopyRight.setText(cyrightInfo);
    }


    @Override
    public String TAG() {
        return "AboutLayer";
    }

    /**
     * Touch handling that lets a link consume a tap when one is hit, and otherwise forwards the
     * finger-up to the parent container.
     */
    public static class MyLinkMovementMethod extends LinkMovementMethod {
        /**
         * The constructor is private, so only AboutLayer can create an instance.
         */
        private MyLinkMovementMethod() {}

        @Override
        public boolean onTouchEvent(@NonNull TextView widget, Spannable buffer, @NonNull MotionEvent event) {
            boolean isHyperlinkClick = super.onTouchEvent(widget, buffer, event);//如果在超链接上,则超链接响应,超链接上下左右也可以点击
            if (!isHyperlinkClick && event.getAction() == MotionEvent.ACTION_UP) {//如果超链接没响应,则父类响应
                ViewParent parentView = widget.getParent();
                if (parentView instanceof ViewGroup) {
                    isHyperlinkClick = ((ViewGroup) parentView).performClick();//如果外部容器有点击,则响应点击,父类没处理点击,则父类显性调用
                }
            }
            // True when either a link or the parent's performClick handled the tap.
            return isHyperlinkClick;
        }
    }

    /**
     * Only the three text views are registered with this listener, so one of the three branches
     * always matches.
     */
    private final OnSingleClickListener listener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            Bundle bundle = new Bundle();
            if (v.getId() == R.id.tv_about_privacy) {
                bundle.putString("url", KeyConfig.get().getUserPrivacyPolicy());
            } else if (v.getId() == R.id.tv_about_policy) {
                bundle.putString("url", KeyConfig.get().getUserAgreement());
            } else if (v.getId() == R.id.tv_about_statement) {
                Bundle statementBundle = new Bundle();
                // The statement page opens with style 2 and returns early, so it skips the network
                // check that the two web pages need.
                statementBundle.putInt("style", 2);
                LayerManager.get().add(new StatementPageLayer(), statementBundle);
                return;
            }
            // The web pages load remote URLs from KeyConfig. Without a network a toast is shown
            // and no layer is added.
            if (NetUtils.isOpenNetWork(getContext())) {
                LayerManager.get().add(new NormalWebviewLayer(), bundle);
            } else {
                MToast.show(R.string.stander_network_avoid);
            }
        }
    };

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vAppName.setTextColor(theme.color(R.color.c_t12));
        vAppVersion.setTextColor(theme.color(R.color.c_t13));
        mStatement.setTextColor(theme.colorStateList(R.color.theme_personal_login_password));
        mTvPrivacy.setTextColor(theme.colorStateList(R.color.theme_personal_login_password));
        mTvPolicy.setTextColor(theme.colorStateList(R.color.theme_personal_login_password));
        mCopyRight.setTextColor(theme.color(R.color.c_t13));
    }

}
